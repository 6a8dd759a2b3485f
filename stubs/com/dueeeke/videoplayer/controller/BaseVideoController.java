/* Stand-in for DKPlayer's BaseVideoController (not served): a FrameLayout holding control
 * components; it passes the VideoView's state changes on to them. */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoController extends FrameLayout {

    private final List<IControlComponent> mComponents = new ArrayList<>();
    private int mPlayState = VideoView.STATE_IDLE;
    private int mPlayerState = VideoView.PLAYER_NORMAL;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent c : components) addControlComponent(c, false);
    }

    /** A private component is told of states but its view is not added (it lives elsewhere). */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (component == null || mComponents.contains(component)) return;
        mComponents.add(component);
        View view = component.getView();
        if (!isPrivate && view != null && view.getParent() == null) addView(view);
        component.onPlayStateChanged(mPlayState);
        component.onPlayerStateChanged(mPlayerState);
    }

    /** Called by VideoView. */
    public void setPlayState(int playState) {
        mPlayState = playState;
        for (IControlComponent c : new ArrayList<>(mComponents)) c.onPlayStateChanged(playState);
    }

    /** Called by VideoView. */
    public void setPlayerState(int playerState) {
        mPlayerState = playerState;
        for (IControlComponent c : new ArrayList<>(mComponents)) c.onPlayerStateChanged(playerState);
    }
}
