package com.talvilia.sport.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that floats above the soft keyboard: when the keyboard covers the anchor view,
 * the layout is shifted up until the anchor sits just above it, and back down when the keyboard
 * goes. Each change of keyboard state is reported to the popup listener.
 */
public class FloatOnKeyboardLayout extends RelativeLayout {

    public interface OnKeyboardPopupListener {
        void onKeyboardPopup(boolean popup);
    }

    private View anchor;
    private OnKeyboardPopupListener popupListener;
    private boolean popup;
    private final Rect visible = new Rect();
    private final int[] location = new int[2];

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = getRootView();
            root.getWindowVisibleDisplayFrame(visible);
            int rootHeight = root.getHeight();
            boolean nowPopup = rootHeight > 0 && rootHeight - visible.bottom > rootHeight / 4;
            if (nowPopup) {
                View target = anchor != null ? anchor : FloatOnKeyboardLayout.this;
                target.getLocationInWindow(location);
                // Bottom of the anchor without the shift already applied.
                float bottom = location[1] + target.getHeight() - getTranslationY();
                float shift = bottom - visible.bottom;
                setTranslationY(shift > 0 ? -shift : 0);
            } else {
                setTranslationY(0);
            }
            if (nowPopup != popup) {
                popup = nowPopup;
                if (popupListener != null) {
                    popupListener.onKeyboardPopup(popup);
                }
            }
        }
    };

    public FloatOnKeyboardLayout(Context context) {
        super(context);
    }

    public FloatOnKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setPopupListener(OnKeyboardPopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
