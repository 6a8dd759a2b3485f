/* The video feed's player controller: a plain controller whose components (the page's TikTokView2)
 * hear the player's state; it draws nothing of its own. */
package com.talvilia.sport.ui.function.tiktok.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
