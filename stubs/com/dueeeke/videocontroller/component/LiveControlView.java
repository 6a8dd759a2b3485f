/* Stand-in for DKPlayer's LiveControlView (not served): a control component holding a refresh
 * button under the app's id "iv_refresh", which callers hide for some streams. */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class LiveControlView extends FrameLayout implements IControlComponent {

    public LiveControlView(Context context) {
        this(context, null);
    }

    public LiveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView refresh = new ImageView(context);
        int id = getResources().getIdentifier("iv_refresh", "id", context.getPackageName());
        if (id != 0) refresh.setId(id);
        addView(refresh, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }
}
