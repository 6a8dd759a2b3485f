/*
 * Measures the soft keyboard height with an invisible popup. The popup is zero pixels wide and as
 * tall as the window, and it resizes when the input method shows. On each layout pass it reports
 * the gap between the highest visible-frame bottom seen so far and the current bottom. Callers
 * construct it, set a listener and then call init to show it.
 */
package com.talvilia.sport.ui.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 软键盘工具类
 */

public class HideKeyboard extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity mActivity;
    private View mView;

    private HeightListener mListener;
    /**
     * Starts at 0 and only grows, so the first layout with the keyboard hidden becomes the
     * baseline for every later height.
     */
    private int mHeightMax;

    public HideKeyboard(Activity activity) {
        mActivity = activity;

        mView = new View(mActivity);
        setContentView(mView);

        mView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        setBackgroundDrawable(new ColorDrawable(0));
        // 设置宽度为0
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ADJUST_RESIZE together with INPUT_METHOD_NEEDED makes the popup shrink when the keyboard
        // opens, and that shrink is what moves the visible frame's bottom.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public HideKeyboard init() {
        if (!isShowing()) {
            // 等待 DecorView 就绪后再显示
            View view = mActivity.getWindow().getDecorView();
            // Posting defers the show until the decor view has been attached. Showing a popup
            // against an anchor that has no window token yet can fail.
            view.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
        return this;
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    public HideKeyboard setHeightListener(HeightListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mView.getWindowVisibleDisplayFrame(rect);
        if (rect.bottom > mHeightMax) {
            mHeightMax = rect.bottom;
        }

        // 键盘高度 = 记录的最大可见底部 - 当前可见底部
        int height = mHeightMax - rect.bottom;
        if (mListener != null) {
            mListener.onHeightChanged(height);
        }
    }
}
