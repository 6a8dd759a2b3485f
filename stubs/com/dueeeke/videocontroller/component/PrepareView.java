/* Stand-in for DKPlayer's PrepareView (not served): shown while the player is idle; holds a
 * thumbnail ImageView under the app's id "thumb", for callers that load a cover into it. */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class PrepareView extends FrameLayout implements IControlComponent {

    public PrepareView(Context context) {
        super(context);
        ensureThumb();
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureThumb();
    }

    private void ensureThumb() {
        int id = getResources().getIdentifier("thumb", "id", getContext().getPackageName());
        if (id != 0 && findViewById(id) != null) return;
        ImageView thumb = new ImageView(getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (id != 0) thumb.setId(id);
        addView(thumb, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_IDLE ? VISIBLE : GONE);
    }
}
