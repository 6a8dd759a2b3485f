/* Stand-in for DKPlayer's TitleView (not served): a control component that shows the title. */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * Puts a plain TextView filling the width, whose text setTitle sets; in this stub it stays visible
 * in every player state, unlike DKPlayer's TitleView, which shows its bar only in full screen.
 */
public class TitleView extends FrameLayout implements IControlComponent {

    private final TextView mTitle;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitle = new TextView(context);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
