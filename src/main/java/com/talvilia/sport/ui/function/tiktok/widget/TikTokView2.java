/* A video page's overlay (title, thumb, like/comment/share) laid over the player. Its children come
 * from the item layout; as a control component it hides the thumb while the video plays. */
package com.talvilia.sport.ui.function.tiktok.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.talvilia.sport.R;

public class TikTokView2 extends FrameLayout implements IControlComponent {

    private boolean mShowBottomProgress = true;

    public TikTokView2(Context context) {
        super(context);
    }

    public TikTokView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The stand-in player reports no progress; the flag is only kept. */
    public void showBottomProgress(boolean show) {
        mShowBottomProgress = show;
    }

    public boolean isShowBottomProgress() {
        return mShowBottomProgress;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        View thumb = findViewById(R.id.iv_thumb);
        if (thumb == null) return;
        if (playState == VideoView.STATE_IDLE) {
            thumb.setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_PLAYING) {
            thumb.setVisibility(GONE);
        }
    }
}
