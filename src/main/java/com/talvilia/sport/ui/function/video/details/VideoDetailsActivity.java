/*
 * Shows one video's detail screen. It reads a VideoBean and an int from the launching intent. The
 * list puts a player header and a title header above the comment rows that the presenter loads,
 * and an RxBus subscription passes refresh and share-success events on to the presenter. Scrolling
 * fades the custom title bar from transparent to white and pauses or resumes the player. A bottom
 * input bar and a report/reply dialog send their actions back through the presenter. initView and
 * the title-bar methods dereference bean, so getExtra must have filled it first.
 */
package com.talvilia.sport.ui.function.video.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogReportReply;
import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.dialog.DialogTipHuaTi;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.video.VideoUtil;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.model.VideoBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtil;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.utils.StatusBarUtilsss;
import com.talvilia.sport.ui.view.HideKeyboard;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(VideoDetailsActivityPresenter.class)
public class VideoDetailsActivity extends BeamListActivity<VideoDetailsActivityPresenter, SubjectTalkDbean> implements View.OnClickListener, DialogReportReply.Listener {

    /**
     * Request parameters with cid 1 and the user id read once, when the activity instance is
     * constructed; a login that happens later does not update this uid.
     */
    RequestHt obj = new RequestHt().setCid(1).setUid(UserDataManager.newInstance().getUserInfo().getUserid());

    private VideoDetailsPlayHeaderAdapter palyVideoHeader;
    VideoDetailsHeaderAdapter titleVideoHeader;

    int todo;
    VideoBean bean;
    TextView view_video_details_play_title;
    ImageView view_video_details_play_back, view_video_details_play_zan, view_video_details_play_share;
    protected TitleView mTitleView;
    protected VodControlView vodControlView;
    protected CompleteView mCompleteView;
    protected  ErrorView mErrorView;
    protected StandardVideoController mController;
    protected VideoView mVideoView;
    int statusBarHeight, titleHeight;
    Subscription subscribe;
    RelativeLayout video_details_rl, sot_details_bottom_rl;
    DialogReportReply dialogReportZan;
    EditText sot_details_ed;
    TextView sot_details_send_btn;
    private HideKeyboard hideKeyboard;
    private DialogShare dialogShare;
    private DialogTipHuaTi dialogTipHt;

    public static void luanchActivity(Context context, VideoBean palyBean, int todo) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("VideoBean", palyBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is kept in a field so that onDestroy can unsubscribe it; each
        // EventBusEntity posted on the default bus reaches this callback, and the message string
        // picks the action.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_HT_DETAILS_REFLUSH")) {
                    getPresenter().onRefresh();
                }
                // A share counts only when the event carries non-null data whose string form
                // equals this exact text; then the presenter fetches share info.
                if (eventBusEntity.getMsg().equals("SHARE_WX") && eventBusEntity.getData() != null && eventBusEntity.getData().toString().equals("分享成功")) {
                    getPresenter().getShareInfo();
                }
            }
        });
    }

    @Override
    public void getExtra() {
        super.getExtra();
        bean = (VideoBean) getIntent().getSerializableExtra("VideoBean");
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // subscribe is assigned in onCreate; unsubscribing stops bus events from calling the
        // presenter after the screen is gone.
        if (!subscribe.isUnsubscribed())
            subscribe.unsubscribe();
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (hideKeyboard != null)
            hideKeyboard.dismiss();
        // Resets the flag to 0, the same value the player listener writes for normal mode, so a 1
        // left by full screen does not outlive this screen.
        SPHelp.setUserParam("SP_SHOW_JQ", 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();

        video_details_rl = (RelativeLayout) get(R.id.video_details_rl);
        view_video_details_play_title = (TextView) get(R.id.view_video_details_play_title);
        view_video_details_play_back = (ImageView) get(R.id.view_video_details_play_back);
        view_video_details_play_zan = (ImageView) get(R.id.view_video_details_play_zan);
        view_video_details_play_share = (ImageView) get(R.id.view_video_details_play_share);
        sot_details_bottom_rl = (RelativeLayout) get(R.id.sot_details_bottom_rl);
        sot_details_ed = (EditText) get(R.id.sot_details_ed);
        sot_details_send_btn = (TextView) get(R.id.sot_details_send_btn);

        // Header order matters: the player header is added first and the title header second, and
        // comment rows follow them in the adapter.
        palyVideoHeader = new VideoDetailsPlayHeaderAdapter(this, bean.getHeng());
        getPresenter().getAdapter().addHeader(palyVideoHeader);
        titleVideoHeader = new VideoDetailsHeaderAdapter(this, bean);
        getPresenter().getAdapter().addHeader(titleVideoHeader);
        // Starts with the input bar unlocked; a later setTalk call with a positive status locks
        // it.
        setTalk(0);
        getListView().getRecyclerView().addOnScrollListener(recyclerScrollListener);

        StatusBarUtilsss.setGradientColor(this, video_details_rl);
        titleHeight = (int) JUtils.dip2px(50);
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // Scroll distance over which the title bar fades. It is the header height minus the title
        // and status bars, with integer division done first. Example: width 1080 with heng 1 gives
        // 1080/4*3 = 810, and minus 150 and 72 this is 588; any other heng gives 1080/9*16 = 1920,
        // which becomes 1698.
        height = (bean.getHeng() == 1 ? (JUtils.getScreenWidth() / 4 * 3) : (JUtils.getScreenWidth() / 9 * 16)) - titleHeight - statusBarHeight;
        JLog.e("" + height);

        initVideo();

        // Hides the soft keyboard on down and move; returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        getListView().getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideInput();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        hideInput();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });

        // The listener lifts the bottom input bar by the reported keyboard height so it sits above
        // the keyboard; a height of 0 puts it back at translation 0.
        hideKeyboard = new HideKeyboard(this).init().setHeightListener(new HideKeyboard.HeightListener() {
            @Override
            public void onHeightChanged(int height) {
                sot_details_bottom_rl.setTranslationY(-height);
            }
        });
    }


    /**
     * Builds the player and its controller without adding either to a layout; startPlay supplies
     * the URL, and the listener below detaches the player when it goes idle.
     */
    public void initVideo() {
        mVideoView = new VideoView(this);
        mController = new StandardVideoController(this);

        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);

        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);

        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);

        vodControlView = new VodControlView(this);
        mController.addControlComponent(vodControlView);

        mController.addControlComponent(new GestureView(this));

        mVideoView.setVideoController(mController);

        // Player state maps to SP_SHOW_JQ: 1 in full screen, 0 in normal mode.
        mVideoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                switch (playerState) {
                    case VideoView.PLAYER_NORMAL:
                        SPHelp.setUserParam("SP_SHOW_JQ", 0);
                        break;
                    case VideoView.PLAYER_FULL_SCREEN:
                        SPHelp.setUserParam("SP_SHOW_JQ", 1);
                        break;
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
                JLog.e("onPlayStateChanged=====" + playState);
                switch (playState) {
                    // On idle the player is detached from its parent, the current position moves
                    // to mLastPos, and mCurPos becomes -1 (nothing playing).
                    case VideoView.STATE_IDLE:
                        //从父布局移除播放器
                        VideoUtil.removeViewFormParent(mVideoView);
                        mLastPos = mCurPos;
                        mCurPos = -1;
                        break;
                }
            }
        });
    }


    /**
     * -1 means no position is playing; mLastPos is initialised from it, so it also starts at -1.
     */
    protected int mCurPos = -1;
    protected int mLastPos = mCurPos;

    /**
     * Calling again with the playing position does nothing. A different position first releases
     * the current playback. Example: playing 0, startPlay(x, 1) releases, starts the new URL and
     * sets mCurPos to 1.
     */
    protected void startPlay(VideoBean bean, int pos) {
        JLog.e("" + pos);
        if (mCurPos == pos) return;
        if (mCurPos != -1) {
            releaseVideoView();
        }
        mVideoView.setUrl(bean.getUrl());
        mTitleView.setTitle(bean.getTitle());
        vodControlView.setVod_title(bean.getTitle());
        mVideoView.start();
        mCurPos = pos;
    }

    /**
     * The null check on mCompleteView returns early if initVideo has not run yet. Otherwise this
     * stops playback, leaves full screen, and returns the orientation to unspecified unless it is
     * portrait.
     */
    private void releaseVideoView() {
        if (mCompleteView == null) return;
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        JLog.e("aaaaaaaaaaaaaaaa");
        mCurPos = -1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player whenever the activity leaves the foreground.
        videoPause();
    }

    public void videoPause() {
        if (mVideoView != null)
            mVideoView.pause();
    }

    public void videoResume() {
        if (mVideoView != null)
            mVideoView.resume();
    }


    /**
     * Placeholder fade distance that initView replaces with the header-based value.
     */
    private int height = 640;
    /**
     * Running total of every vertical dy since the listener was attached, used as the list's
     * scroll offset.
     */
    private int overallXScroll = 0;
    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            overallXScroll += dy;//累加y值
            int count = linearLayoutManager.getItemCount();
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int visibleChildCount = linearLayoutManager.findLastVisibleItemPosition();
            int visibleCompleteChildCount = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            // Lists with 1 to 9 items get an extra case, explained at the check on first == 0
            // below. In both branches the bar stays transparent while the offset is not positive
            // or the first fully visible item is position 0. Past height the bar goes solid white
            // and the video pauses.
            if (count > 0 && count < 10) {
                if (overallXScroll > 0 && visibleCompleteChildCount != 0) {
                    if (overallXScroll > 0 && overallXScroll <= height) {//设置标题的背景颜色
                        // Maps the offset to an alpha of 0 to 255. Example: height 588 and offset
                        // 294 give 127.5.
                        float a = (float) overallXScroll / height * 255;
                        JLog.e(a + "===========" + first + "====" + count);
                        // When the header is still the first visible item and the last item is on
                        // screen, the whole short list fits, so the bar goes solid instead of
                        // partly faded.
                        if (first == 0 && visibleChildCount == (count - 1) && a < 255) {
                            TitleBarBlack();
                        } else {
                            TitleBarAlpha(a);
                        }
                        // Within the fade zone the player header is still partly visible, so
                        // playback resumes.
                        videoResume();
                    } else {
                        TitleBarBlack();
                        videoPause();
                    }
                } else {
                    TitleBaTouMing();
                }
            } else {
                // Longer lists skip the fits-on-screen case and fade purely by offset.
                if (overallXScroll > 0 && visibleCompleteChildCount != 0) {
                    if (overallXScroll > 0 && overallXScroll <= height) {//设置标题的背景颜色
                        float a = (float) overallXScroll / height * 255;
                        JLog.e(a + "");
                        TitleBarAlpha(a);
                        videoResume();
                    } else {
                        TitleBarBlack();
                        videoPause();
                    }
                } else {
                    TitleBaTouMing();
                }
            }
        }
    };

    /**
     * a is truncated to ai for the colour. Status-bar icon mode is chosen by how light the
     * resulting white-with-alpha colour is. For videos whose heng is not 1, the bottom bar appears
     * only once a exceeds 100 (127.5 shows it, 90 hides it).
     */
    private void TitleBarAlpha(float a) {
        int ai=(int)a;
        if (StatusBarUtils.isLightColor(Color.argb(ai, 255, 255, 255))) {
            StatusBarUtilsss.setDarkMode(this);
        } else {
            StatusBarUtilsss.setLightMode(this);
        }
        video_details_rl.setBackgroundColor(Color.argb(ai, 255, 255, 255));
        view_video_details_play_title.setAlpha(a / 255f);
        view_video_details_play_back.setImageAlpha((int) a);
        view_video_details_play_share.setImageAlpha((int) a);
        view_video_details_play_zan.setImageAlpha((int) a);
        if (bean.getHeng() != 1)
            sot_details_bottom_rl.setVisibility((a > 100) ? View.VISIBLE : View.GONE);
    }

    /**
     * Fully transparent state with the light icon set; the tag "bai" records which set the like
     * icon currently uses, and the icon depends on isZaned.
     */
    public void TitleBaTouMing() {
        video_details_rl.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
        view_video_details_play_title.setAlpha(0);
        view_video_details_play_back.setImageAlpha(255);
        view_video_details_play_back.setImageResource(R.mipmap.ic_back1);
        view_video_details_play_share.setImageAlpha(255);
        view_video_details_play_share.setImageResource(R.mipmap.share);
        view_video_details_play_zan.setImageAlpha(255);
        view_video_details_play_zan.setImageResource(bean.isZaned()?R.mipmap.up3:R.mipmap.zan_w);
        view_video_details_play_zan.setTag("bai");
        StatusBarUtilsss.setLightMode(this);
        if (bean.getHeng() != 1)
            sot_details_bottom_rl.setVisibility(View.GONE);
    }

    /**
     * Fully opaque state with the dark icon set and dark title text; the tag "hei" marks it, and
     * for videos whose heng is not 1 the bottom bar is shown.
     */
    public void TitleBarBlack() {
        video_details_rl.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
        view_video_details_play_title.setAlpha(1);
        view_video_details_play_title.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        view_video_details_play_back.setImageAlpha(255);
        view_video_details_play_back.setImageResource(R.mipmap.ic_return);
        view_video_details_play_share.setImageAlpha(255);
        view_video_details_play_share.setImageResource(R.mipmap.share2);
        view_video_details_play_zan.setImageAlpha(255);
        view_video_details_play_zan.setImageResource(bean.isZaned()?R.mipmap.up4:R.mipmap.zan_w2);
        view_video_details_play_zan.setTag("hei");
        StatusBarUtilsss.setDarkMode(this);
        if (bean.getHeng() != 1)
            sot_details_bottom_rl.setVisibility(View.VISIBLE);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_video_details;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }


    /**
     * peekDecorView returns null before the window exists, so the keyboard is hidden only once a
     * decor view is present.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //获取当前界面可视部分
        View v = getWindow().peekDecorView();
        if (null != v) {
            //关闭软键盘
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * A positive status locks the input: disabled, unfocusable, grey styling and a locked hint.
     * Zero or negative re-enables it. Both paths leave the bar visible.
     */
    public void setTalk(int status) {
        if (status > 0) {
            sot_details_ed.setHint("该帖已锁定，暂不能回复");
            sot_details_ed.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_garye4_radius16));
            sot_details_send_btn.setTextColor(ContextCompat.getColor(this, R.color.color_gary_8b));
            sot_details_ed.setFocusable(false);
            sot_details_ed.setEnabled(false);
            sot_details_send_btn.setEnabled(false);
            sot_details_send_btn.setFocusable(false);
        } else {
            sot_details_ed.setHint("说点什么");
            sot_details_ed.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_garyf8_radius16));
            sot_details_send_btn.setTextColor(ContextCompat.getColor(this, R.color.color_yew_ff));
            sot_details_ed.setFocusable(true);
            sot_details_ed.setEnabled(true);
            sot_details_send_btn.setEnabled(true);
            sot_details_send_btn.setFocusable(true);
        }
        sot_details_bottom_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the presenter's data load and sends two analytics points; the id and title fall back
     * to 0 and "" when bean is null.
     */
    @Override
    public void initData() {
        super.initData();
        getPresenter().requestData();
        BaseApplication.getInstance().getPointUp("点击视频");
        BaseApplication.getInstance().getPointUp2(1, bean == null ? 0 : bean.getId(), bean == null ? "" : bean.getTitle());
    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes the send button and the three title-bar icons to onClick.
        setOnClickListener(this, R.id.sot_details_send_btn, R.id.view_video_details_play_back, R.id.view_video_details_play_share, R.id.view_video_details_play_zan);
    }

    /**
     * Creates the dialog once and reuses it; the share URL is rebuilt from the bean id on every
     * call, before the dialog is shown.
     */
    public void initShare(String title) {
        if (dialogShare == null) {
            dialogShare = new DialogShare(this, true, 3);
        }
        bean.setShare_url("http://video.example:8080/video?id=" + bean.getId());
        dialogShare.setVideo(bean);
        dialogShare.setVideo_title(title);
        dialogShare.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_video_details_play_back:
                finish();
                break;
            case R.id.view_video_details_play_zan:
                // A like goes through the same presenter call as a comment, with empty text and
                // the second argument 1.
                getPresenter().PinlunHt("", 1);
                break;
            case R.id.view_video_details_play_share:
                initShare(bean != null ? bean.getTitle() : "");
                break;
            case R.id.sot_details_send_btn:
                // Sending first passes through checkHuDong, which may open login or a tip dialog
                // and return false.
                if (!checkHuDong(1))
                    return;
                String pl = sot_details_ed.getText().toString();
                // Only an empty string is rejected; text made only of spaces is still sent.
                if (TextUtils.isEmpty(pl)) {
                    JUtils.Toast("说点什么...");
                    return;
                }
                getPresenter().PinlunHt(pl, 0);
                break;

        }
    }

    public boolean checkHuDong(int todo) {
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        if (userInfo.isLoginStatus()) {
            int limitZan = (int) SPHelp.getUserParam("EVENT_HT_LIMIT_ZAN", -1);
            int limitComment = (int) SPHelp.getUserParam("EVENT_HT_LIMIT_COMMENT", -1);
            if (limitZan == -1 && limitComment == -1)
                return true;
            if (userInfo.getVip() > 0 || (todo == 2 ? userInfo.getViplevel() >= limitZan : userInfo.getViplevel() >= limitComment))
                return true;
            else {
                if (dialogTipHt == null)
                    dialogTipHt = new DialogTipHuaTi(this, false, todo);
                dialogTipHt.setTip(todo);
                dialogTipHt.show();
            }
        } else {
            LoginActivity.luanchActivity(this, 1);
        }
        return false;
    }

    public void initReportZan(SubjectTalkDbean subjectTalkDbeanTwo, int position) {
        // The dialog is created once and reused; only the position is updated before each show,
        // and it comes back through reply or report.
        if (dialogReportZan == null) {
            dialogReportZan = new DialogReportReply(this, true, this);
        }
        dialogReportZan.setPos(position);
        dialogReportZan.show();
    }

    public void closeReportZan() {
        if (dialogReportZan != null && dialogReportZan.isShowing()) {
            dialogReportZan.dismiss();
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new VideoDetailsViewHolder(this, parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Load-more is on, pull-to-refresh is off, and no "no more" view is shown; the presenter's
        // refresh is reached through the bus event instead.
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(false);
        config.setLoadMoreRes(R.layout.view_empty_more);
        return config;
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<VideoDetailsActivityPresenter>.BaseTitleBar tb) {
        // Hides the base toolbar because the screen draws its own fading bar in video_details_rl.
        tb.toolView.setVisibility(View.GONE);
    }

    @Override
    public void reply(int position) {
        closeReportZan();
        // position - 1 turns the dialog's position into the adapter item index; the second-level
        // screen also gets the video's uid.
        VideoSecDetailsActivity.luanchActivity(this, 0, position, ((VideoDetailsActivityPresenter) getPresenter()).getAdapter().getItem(position-1), bean.getUid());
    }

    @Override
    public void report(int position) {
        closeReportZan();
        // Uses the same position - 1 mapping as reply; the original position is passed on to the
        // presenter as well.
        SubjectTalkDbean item = ((VideoDetailsActivityPresenter) getPresenter()).getAdapter().getItem(position - 1);
        getPresenter().Report(item, position);
    }
}
