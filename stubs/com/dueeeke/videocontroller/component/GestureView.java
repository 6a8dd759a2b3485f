/* Stand-in for DKPlayer's GestureView (not served): an empty control component view. */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class GestureView extends FrameLayout implements IControlComponent {

    public GestureView(Context context) {
        super(context);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
