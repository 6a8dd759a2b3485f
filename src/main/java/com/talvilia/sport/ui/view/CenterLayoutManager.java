/*
 * Centres the target item when a RecyclerView smooth-scrolls to it. smoothScrollToPosition builds
 * a CenterSmoothScroller for each call. That scroller computes its offset from the midpoints of
 * the item and the list, and takes its speed from the outer manager's speedSlow field.
 */
package com.talvilia.sport.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smoothScrollToPosition brings the item to the middle of the list.
 * setSpeedSlow sets the scroll time in milliseconds per inch (larger is slower; 25 by default).
 */
public class CenterLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds per inch of scroll distance; divided by the screen dpi to get milliseconds per
     * pixel.
     */
    private float speedSlow = 25f;

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSpeedSlow(float speedSlow) {
        this.speedSlow = speedSlow;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Moves the item's midpoint onto the list's midpoint and ignores snapPreference. For a
            // box 0..1000 and an item at 700..900, this returns 500 - 800 = -300, so the item
            // moves 300 px toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // At 25 and 480 dpi this gives about 0.052 ms per pixel, so 1000 px takes roughly 52
            // ms before the scroller slows down.
            return speedSlow / displayMetrics.densityDpi;
        }
    }
}
