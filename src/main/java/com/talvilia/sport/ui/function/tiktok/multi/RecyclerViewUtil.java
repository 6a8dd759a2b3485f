/* Watches the comment list: when the user starts dragging it, the soft keyboard is put away.
 * destroy() detaches the listener. */
package com.talvilia.sport.ui.function.tiktok.multi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;

public class RecyclerViewUtil {

    /**
     * The list the listener is attached to, or null when none; destroy needs it to remove the
     * listener.
     */
    private RecyclerView mRecyclerView;
    /**
     * One shared listener instance, so the same object that was added can be removed again.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the start of a finger drag hides the keyboard; flings and settling do not.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                InputMethodManager imm = (InputMethodManager) recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
            }
        }
    };

    public void initScrollListener(RecyclerView recyclerView) {
        // Detaches from any earlier list first, so repeated calls never leave the listener on two
        // lists.
        destroy();
        if (recyclerView == null) return;
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mScrollListener);
    }

    public void destroy() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView = null;
        }
    }
}
