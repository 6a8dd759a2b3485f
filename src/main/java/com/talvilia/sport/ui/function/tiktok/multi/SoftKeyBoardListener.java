/* Tells when the soft keyboard opens or closes, from changes of the activity window's visible
 * height (a change of more than 200 px counts as the keyboard). */
package com.talvilia.sport.ui.function.tiktok.multi;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * In pixels, not dp, so the threshold is the same on every display density.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    /**
     * The last accepted visible height; 0 means no layout has been seen yet.
     */
    private int mVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    public SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        mListener = listener;
        // With a null activity no layout listener is added, so no callbacks ever fire.
        if (activity == null) return;
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the starting height and reports nothing.
                if (mVisibleHeight == 0) {
                    mVisibleHeight = visibleHeight;
                    return;
                }
                if (mVisibleHeight == visibleHeight) return;
                int diff = mVisibleHeight - visibleHeight;
                // Example: the height goes from 1800 to 1000, so diff is 800 and keyBoardShow(800)
                // fires; going back to 1800 gives diff -800 and keyBoardHide(800).
                if (diff > KEYBOARD_MIN_HEIGHT) {
                    if (mListener != null) mListener.keyBoardShow(diff);
                    // The height is kept only on a change above 200 px, so smaller changes are
                    // each measured against the old height.
                    mVisibleHeight = visibleHeight;
                } else if (-diff > KEYBOARD_MIN_HEIGHT) {
                    if (mListener != null) mListener.keyBoardHide(-diff);
                    mVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        mListener = listener;
    }
}
