package com.talvilia.sport.ui.view;

import android.support.design.widget.AppBarLayout;

/**
 * Turns AppBarLayout offsets into states. EXPANDED and COLLAPSED are reported once when reached;
 * in between every change is reported as IDLE_UP (collapsing) or IDLE_DOWN (expanding). The
 * offset passed on is positive: 0 when expanded, getTotalScrollRange() when collapsed.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE_DOWN,
        IDLE_UP
    }

    private State currentState;
    private int lastOffset;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int offset = Math.abs(verticalOffset);
        int range = appBarLayout.getTotalScrollRange();
        State state;
        if (offset == 0) {
            state = State.EXPANDED;
        } else if (offset >= range) {
            state = State.COLLAPSED;
        } else if (offset > lastOffset) {
            state = State.IDLE_UP;
        } else if (offset < lastOffset) {
            state = State.IDLE_DOWN;
        } else {
            state = currentState == State.IDLE_DOWN ? State.IDLE_DOWN : State.IDLE_UP;
        }
        lastOffset = offset;
        boolean idle = state == State.IDLE_UP || state == State.IDLE_DOWN;
        if (idle || state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state, offset);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
