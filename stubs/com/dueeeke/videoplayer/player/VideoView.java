/* Stand-in for DKPlayer's VideoView (not served): no video is rendered. A plain FrameLayout that
 * holds the URL, the play state and the player (normal/full screen) state, and reports every change
 * to its listeners and to its controller. */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.render.RenderViewFactory;

import java.util.ArrayList;
import java.util.List;

public class VideoView<P> extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    /** Listener with empty bodies, so callers override only what they need. */
    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }

    private final List<OnStateChangeListener> mListeners = new ArrayList<>();
    private BaseVideoController mController;
    private RenderViewFactory mRenderViewFactory;
    private String mUrl;
    private boolean mLooping;
    private int mPlayState = STATE_IDLE;
    private int mPlayerState = PLAYER_NORMAL;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setRenderViewFactory(RenderViewFactory factory) {
        mRenderViewFactory = factory;
    }

    /** The controller is shown on top of this view and is told of every state change. */
    public void setVideoController(BaseVideoController controller) {
        if (mController != null) removeView(mController);
        mController = controller;
        if (controller != null) {
            if (controller.getParent() != null) ((ViewGroup) controller.getParent()).removeView(controller);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(mPlayState);
            controller.setPlayerState(mPlayerState);
        }
    }

    /** Replaces all listeners with this one. */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListeners.clear();
        if (listener != null) mListeners.add(listener);
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    /** Idle: preparing, then playing (error without a URL). Paused: playing again. */
    public void start() {
        if (mPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        } else if (mPlayState == STATE_IDLE || mPlayState == STATE_ERROR) {
            if (TextUtils.isEmpty(mUrl)) {
                setPlayState(STATE_ERROR);
            } else {
                setPlayState(STATE_PREPARING);
                setPlayState(STATE_PLAYING);
            }
        }
    }

    public void pause() {
        if (mPlayState == STATE_PLAYING) setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (mPlayState == STATE_PAUSED) setPlayState(STATE_PLAYING);
    }

    /** Back to idle; listeners hear of it only if the view was not idle already. */
    public void release() {
        if (mPlayState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    public int getCurrentPlayState() {
        return mPlayState;
    }

    public boolean isFullScreen() {
        return mPlayerState == PLAYER_FULL_SCREEN;
    }

    public void stopFullScreen() {
        if (mPlayerState == PLAYER_FULL_SCREEN) setPlayerState(PLAYER_NORMAL);
    }

    private void setPlayState(int playState) {
        mPlayState = playState;
        if (mController != null) mController.setPlayState(playState);
        for (OnStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayStateChanged(playState);
    }

    private void setPlayerState(int playerState) {
        mPlayerState = playerState;
        if (mController != null) mController.setPlayerState(playerState);
        for (OnStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayerStateChanged(playerState);
    }
}
