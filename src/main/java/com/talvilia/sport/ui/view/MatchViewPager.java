/*
 * A ViewPager that claims a touch gesture as soon as the horizontal position moves more than 10
 * pixels between consecutive intercept checks.
 */
package com.talvilia.sport.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MatchViewPager extends ViewPager {
    private int preX = 0;
    public MatchViewPager(Context context) {
        super(context);
    }

    public MatchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            preX = (int) ev.getX();
        } else if (Math.abs((int) ev.getX() - preX) > 10) {
            return true;
        } else {
            preX = (int) ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
