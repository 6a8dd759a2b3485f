/* A ViewPager that pages vertically: each page is moved back into place and slid up or down by a
 * page transformer, and touch coordinates are swapped so a vertical swipe drives the pager. */
package com.talvilia.sport.ui.function.tiktok.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Undoes the horizontal slide and slides the page vertically instead. */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        }
    }

    /** Maps the vertical movement onto the horizontal axis the ViewPager reads. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = ev.getY() / height * width;
            float newY = ev.getX() / width * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
