/* Stand-in for DKPlayer's StandardVideoController (not served): a plain controller holding the
 * components added to it. */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {

    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
