/*
 * Plays a match video stream in a screen launched with an int id and, optionally, a match bean.
 * getExtra reads both extras. initView shows the bean as JSON and builds a VideoView with its
 * controller components. The VideoView is not attached to the layout at that point. initData asks
 * the presenter to fetch a stream address, and the presenter's callback passes it to startPlay.
 * startPlay puts the VideoView into player_container and starts it. mCurPos is 0 while a video is
 * attached and -1 otherwise; the idle-state listener and releaseVideoView reset it.
 */
package com.talvilia.sport.test;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.video.VideoUtil;
import com.talvilia.sport.ui.model.MatchFootBallBean;

@RequiresPresenter(VideoMatchActivityPresenter.class)
public class VideoMatchActivity extends BeamToolBarActivity<VideoMatchActivityPresenter> {

    int todo;
    MatchFootBallBean item;
    TextView match_info, match_rtmp;
    FrameLayout player_container;
    /**
     * Only 0 (a video is attached, set by startPlay) or -1 (none) are ever assigned.
     */
    protected int mCurPos = -1; //当前播放的位置
    /**
     * Starts at -1, copied from mCurPos at construction, and is updated only when playback goes
     * idle.
     */
    protected int mLastPos = mCurPos; //上次播放的位置
    public PrepareView mPrepareView;//准备播放界面
    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;//错误界面
    protected CompleteView mCompleteView;//完成界面
    protected TitleView mTitleView;//标题栏
    private VodControlView vodControlView;


    /**
     * Without a bean extra, getExtra leaves item null, so initView does not fill match_info.
     */
    public static void luanchActivity(Context context, int todo) {
        Intent intentEntity = new Intent(context, VideoMatchActivity.class);
        intentEntity.putExtra("todo", todo);
        context.startActivity(intentEntity);
    }

    /**
     * The bean travels as an extra and is read back with getSerializableExtra, so
     * MatchFootBallBean must be Serializable.
     */
    public static void luanchActivity(Context context, int todo, MatchFootBallBean item) {
        Intent intentEntity = new Intent(context, VideoMatchActivity.class);
        intentEntity.putExtra("todo", todo);
        intentEntity.putExtra("bean", item);
        context.startActivity(intentEntity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaa_video_match);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // Falls back to 0 when the extra is missing; the presenter uses this value as the request
        // id.
        todo = getIntent().getIntExtra("todo", 0);
        item = (MatchFootBallBean) getIntent().getSerializableExtra("bean");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        // Hides the toolbar's tool view, so the screen shows no toolbar actions.
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        match_info = (TextView) get(R.id.match_info);
        match_rtmp = (TextView) get(R.id.match_rtmp);
        // Shows the whole bean serialized to JSON text, so every field of the match appears in
        // match_info.
        if (item != null)
            match_info.setText("比赛信息：" + new Gson().toJson(item));
        player_container = (FrameLayout) get(R.id.player_container);
        mPrepareView = (PrepareView) get(R.id.prepare_view);
        initVideo();
    }

    public void initVideo() {
        // Created in code rather than taken from the layout; it stays detached until startPlay
        // adds it to player_container.
        mVideoView = new VideoView(this);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                JLog.e(playState + "");
                //监听VideoView播放状态
                if (playState == VideoView.STATE_IDLE) {
                    VideoUtil.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        // Each component is registered with the controller, which then shows or hides it according
        // to the player state.
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        vodControlView = new VodControlView(this);
        mController.addControlComponent(vodControlView);
        mController.addControlComponent(new GestureView(this));
        // The controller only affects playback once it is attached here.
        mVideoView.setVideoController(mController);
    }

    protected void startPlay(String url) {
        // A video is still attached, so the old player is released before the new address is
        // loaded.
        if (mCurPos != -1) {
            releaseVideoView();
        }
        match_rtmp.setText("直播流：" + url);
        ImageView thumb = mPrepareView.findViewById(R.id.thumb);
        mVideoView.setUrl(url); //设置视频地址
        mTitleView.setTitle(todo + ""); //设置视频标题
        vodControlView.setVod_title(todo + "");   //设置视频标题
        mController.addControlComponent(mPrepareView, true); //把准备播放界面添加到控制界面
        // A View can have only one parent, so it is detached first; otherwise addView would throw
        // IllegalStateException when the view is already attached somewhere.
        VideoUtil.removeViewFormParent(mVideoView);
        // Index 0 places the player under the container's other children.
        player_container.addView(mVideoView, 0);
        mVideoView.start();
        mCurPos = 0;
    }

    private void releaseVideoView() {
        // Returns early if initVideo has not built the components yet.
        if (mCompleteView == null) return;
        mVideoView.release();
        // Leaves fullscreen after the release so the activity's window returns to normal layout.
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        // Any orientation other than portrait is reset to unspecified, so the system chooses the
        // rotation again.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        JLog.e("aaaaaaaaaaaaaaaa");
        mCurPos = -1;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the activity is in the background; onResume resumes it.
        videoPause();
    }

    /**
     * 视频暂停,切换到后台
     */
    public void videoPause() {
        if (mVideoView != null)
            mVideoView.pause();
    }

    /**
     * 视频继续
     */
    public void videoResume() {
        if (mVideoView != null)
            mVideoView.resume();
    }


    @Override
    protected void onResume() {
        super.onResume();
        videoResume();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the network request. Playback begins only after its response arrives and calls
        // startPlay.
        getPresenter().Report();
    }


    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View view) {
        // No view id is handled, so every click falls through to the default case.
        switch (view.getId()) {
            default:
                break;
        }
    }


}
