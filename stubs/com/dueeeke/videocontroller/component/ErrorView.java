/* Stand-in for DKPlayer's ErrorView, in the app's modified form (not served): shown when the player
 * reports an error; a tap calls the listener's chongshi() (retry). */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class ErrorView extends FrameLayout implements IControlComponent {

    public interface ErrorViewListener {
        void chongshi();
    }

    private ErrorViewListener mListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (mListener != null) mListener.chongshi();
            }
        });
    }

    public void setListener(ErrorViewListener listener) {
        mListener = listener;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
    }
}
