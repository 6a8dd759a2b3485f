/*
 * Runs a match room screen: a header with teams, logos, score, status and weather, a horizontal
 * menu that switches a two-page ViewPager, and optional panels for a live video stream, a WebView
 * animation page, casting to a device, sharing and liking. Extras from luanchActivity are read in
 * getExtra, and initViewPager needs both `data` and `boxBean` to be set by then. Room details
 * arrive through an RxBus subscription made in onCreate and go to setData. The first setData call
 * runs startSomething, which plays an SVGA intro and then calls disZhibo to show the live and
 * animation entry buttons. The user param "SP_SHOW_JQ" is set to 1 during the intro and in
 * full-screen playback, and reset to 0 afterwards and in onDestroy.
 */
package com.talvilia.sport.ui.function.room.box;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.LiveControlView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.BaseMyActivity;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogProjection;
import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.RoomMenuAdapter;
import com.talvilia.sport.ui.function.room.fb.tlive.RoomTLiveFragment;
import com.talvilia.sport.ui.function.video.VideoUtil;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.RoomInfo;
import com.talvilia.sport.ui.model.RoomMenuEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.utils.SoftKeyboardUtils;
import com.talvilia.sport.ui.utils.StatusBarUtil;
import com.talvilia.sport.ui.view.AppBarStateChangeListener;
import com.talvilia.sport.ui.view.CenterLayoutManager;
import com.talvilia.sport.ui.view.MarqueeTextView;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BoxChatActivityPresenter.class)
public class BoxChatActivity extends BaseMyActivity<BoxChatActivityPresenter> implements MarqueeTextView.Listneer {

    /**
     * Holds the pages in menu order: index 0 is the live fragment and index 1 the chat fragment,
     * matching the RoomMenuEntity ids used as ViewPager positions in changeFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    RoomMenuAdapter adapter;
    private CenterLayoutManager managerHorizontal;
    RecyclerView room_menu_rv;
    /**
     * Display name of the selected menu entry. changeFragment compares against it to ignore a
     * reselect, and CloseWebView reads it to restore the header scroll behaviour, so initData's
     * first changeFragment call sets it.
     */
    String name;

    ArrayList<RoomMenuEntity> roomMenuBeans;
    ImageView match_room_like;
    TextView match_room_event_name;
    TextView match_room_start_time;
    TextView match_room_type_time;
    TextView match_room_home_name;
    TextView match_room_guest_name;
    ImageView match_room_team_iv;
    ImageView match_room_team_iv2;
    TextView match_room_type;
    TextView match_room_score;
    ImageView match_room_back2;
    public ViewPager match_menu_vp;
    /**
     * Set by startSomething so that only the first setData call starts the intro animation and the
     * live stream lookup.
     */
    boolean first_flag;
    /**
     * Overwritten with the status id on every setData call. Ranges used below: under 2 blocks live
     * playback in setZhibo, 2 to 7 triggers the intro, 1 to 7 lets the live button fetch a stream,
     * and 8 shows the final score.
     */
    public int matchType;//比赛类型

    //简介
    ImageView match_room_small_rl_back;
    ImageView match_room_small_rl_iv;
    ImageView match_room_small_rl_iv2;
    TextView match_room_small_rl_score;
    TextView match_room_small_rl_score2;
    TextView match_room_small_rl_time;
    //右下角缩小
    RelativeLayout match_room_small_rl;
    ImageView match_room_small_iv;

    /**
     * Seeded in getExtra with only the match bean; setData replaces it with each new details bean
     * but copies the previous match bean onto it first.
     */
    public RoomDetailsBean roomData;
    MatchFootBallBean data;
    BoxBean boxBean;
    /**
     * Animation page URL, rebuilt from the match id in disZhibo and loaded by setZhiboDh.
     */
    String zhiboUrl2;
    /**
     * Live stream URL; empty until setZhibo stores one. Its emptiness decides whether disZhibo
     * shows the live button and whether the cast button may open the device dialog.
     */
    String zhiboUrl = "";
    LinearLayout match_details_root_ll;
    FrameLayout match_details_root_rl;
    public WebView match_details_wv;
    private RelativeLayout match_details_wv_rl;
    public ImageView match_details_top_iv;
    private TextView match_zhibo;
    private TextView match_temp_zhibo;
    private TextView match_donghua;
    private TextView match_temp_donghua;
    LiveControlView liveControlView;
    /**
     * Last flag passed to setLike with boo 0; while true, setData keeps the like icon visible even
     * for past or finished matches.
     */
    boolean likeCjFlag;
    private AppBarLayout app_bar_layout;
    /**
     * True while the player is in full screen, set by the player-state listener in initVideo;
     * onKeyDown consumes non-volume keys while it is set.
     */
    boolean screenFlag;
    private CollapsingToolbarLayout ctl;
    private CoordinatorLayout main_content;
    public LinearLayout match_zhibo_ll;

    //===========================天气
    public TextView match_tianqi_weather;
    public LinearLayout match_tianqi_ll;
    /**
     * setData compares the incoming environment's weather id against this field to decide whether
     * to load the weather text and backgrounds.
     */
    int weather_id = 0;

    public LinearLayout match_temp_ll;

    /**
     * Current liked state; clicking the like icon asks the presenter to submit its inverse.
     */
    public boolean like;
    /**
     * Read in onDestroy, where true makes it post "EVENT_CHANGE_NEW_INFO" with code 1.
     */
    public boolean changeLike;

    private DialogShare dialogShare;

    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    protected VideoView mVideoView;
    /**
     * -1 means no stream is attached. startPlay sets 0, and both releaseVideoView and the
     * idle-state callback reset it to -1; startPlay releases first whenever it is not -1.
     */
    protected int mCurPos = -1;
    /**
     * Keeps the position that was active just before the idle-state callback reset mCurPos.
     */
    protected int mLastPos = mCurPos;

    public MarqueeTextView match_room_sp_desc;
    ConstraintLayout match_details_video_cl;
    FrameLayout match_details_video_fl;
    SVGAImageView match_details_room_svga;
    PrepareView match_details_video_pv;
    private VodControlView vodControlView1;
    DialogProjection dialogProjection;
    /**
     * True only after a device was chosen and casting started; closeTouPing checks it so stopPlay
     * is called only for an active cast.
     */
    boolean toupingFlag;
    /**
     * RxBus subscription created in onCreate; onDestroy unsubscribes it so events stop reaching
     * this activity after destruction.
     */
    Subscription subscribe;
    int todo;

    /**
     * Tear-down order: notify listeners, drop the bus subscription, free the WebView and marquee
     * callbacks, reset the shared flag, stop casting and release the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every exit, whatever happened in the room.
        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_MATCH"));
        if (changeLike)
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_NEW_INFO").setCode(1));
        // Unsubscribing stops setData and the dialog callbacks from running on views that are
        // being destroyed.
        if (!subscribe.isUnsubscribed())
            subscribe.unsubscribe();
        if (match_details_wv != null) {
            match_details_wv.destroy();
        }
        // Drops any pending marquee runnables queued on the text view's handler so none runs after
        // the activity is gone.
        if (match_room_sp_desc.handler != null) {
            match_room_sp_desc.handler.removeCallbacksAndMessages(null);
        }
        // Clears the flag that loadAnimation and full-screen playback set to 1, so it is 0 after
        // leaving the room.
        SPHelp.setUserParam("SP_SHOW_JQ", 0);
        // MatchJson.getData is queried with the match id; only a true result posts
        // "EVENT_CHANGE_OPEN_TIME".
        if (MatchJson.getData(data.getNmId())) {
            JLog.e("EVENT_CHANGE_OPEN_TIME--send");
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_OPEN_TIME"));
        }
        // Stops any cast before the player is released, so the remote device does not keep playing
        // the stream.
        closeTouPing();
        if (mVideoView != null)
            mVideoView.release();
        JLog.e("onNewIntent===onDestroy");
    }

    @Override
    public void finish() {
        super.finish();
        JLog.e("onNewIntent===finish");
    }

    public static void luanchActivity(Context context, int todo, MatchFootBallBean bean, BoxBean boxBean) {
        Intent intent = new Intent(context, BoxChatActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("bean", bean);
        intent.putExtra("boxBean", boxBean);
        context.startActivity(intent);
    }

    /**
     * Clears the flag before stopping, so a second call (CloseWebView, a new cast choice,
     * onDestroy) does nothing.
     */
    public void closeTouPing() {
        if (toupingFlag) {
            toupingFlag = false;
            LelinkSourceSDK.getInstance().stopPlay();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        // Subscribed before setContentView so room-data events posted while the views are built
        // still reach the handler; messages are matched by their string tag.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_DATA")) {
                    // Room data is accepted only when the event code equals this room's match id;
                    // for example a code of 123 in a room with id 456 is ignored, so updates for
                    // other matches never reach setData.
                    if (eventBusEntity.getData() != null && eventBusEntity.getCode() == data.getNmId())
                        setData((RoomDetailsBean) eventBusEntity.getData());
                }
                if (eventBusEntity.getMsg().equals("EVENT_MATCH_TOUPING_LIST") && eventBusEntity.getData() != null) {
                    // Device lists from casting discovery are forwarded only once the projection
                    // dialog exists, i.e. after the cast button was pressed once.
                    if (dialogProjection != null)
                        dialogProjection.updateBrowseAdapter((List<LelinkServiceInfo>) eventBusEntity.getData());
                }

                // Only a share event whose payload text equals "分享成功" counts; it closes the share
                // dialog if still open and shows a toast with the exp and coin gained from the
                // dialog's share bean.
                if (eventBusEntity.getMsg().equals("SHARE_WX") && eventBusEntity.getData() != null && eventBusEntity.getData().toString().equals("分享成功")) {
                    if (dialogShare != null) {
                        if (dialogShare.isShowing()) {
                            dialogShare.dismiss();
                        }
                        new MyToastUtil().Tip(BoxChatActivity.this, "分享成功", dialogShare.getShareBean().getAddexp(), dialogShare.getShareBean().getAddcoin());
                    }
                }
            }
        });
        // The layout is set last, after the status bar setup and the bus subscription.
        setContentView(R.layout.activity_match_details_room);
    }

    /**
     * Plays a one-shot SVGA intro from assets. On success the entry-button row is hidden and the
     * clip runs once with the fangda view animation; CourtSvgaCallback.onFinished then calls
     * zidonghua. If decoding fails, onError calls zidonghua directly, so both paths end with the
     * entry buttons shown and the flag reset.
     */
    private void loadAnimation() {
        // Marks the intro as playing; zidonghua sets it back to 0.
        SPHelp.setUserParam("SP_SHOW_JQ", 1);
        SVGAParser svgaParser = SVGAParser.Companion.shareParser();
        svgaParser.decodeFromAssets("qby_tyg01.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                match_zhibo_ll.setVisibility(View.GONE);
                match_details_room_svga.setVisibility(View.VISIBLE);
                match_details_room_svga.setVideoItem(videoItem);
                match_details_room_svga.setLoops(1);
                match_details_room_svga.startAnimation();
                match_details_room_svga.setAnimation(AnimationUtils.loadAnimation(BoxChatActivity.this, R.anim.fangda));
                JLog.e("loadAnimation===onComplete");
            }

            @Override
            public void onError() {
                JLog.e("loadAnimation===onError");
                zidonghua();
            }
        });
    }

    /**
     * Ends the intro phase: hides the SVGA view, resets "SP_SHOW_JQ" to 0 and rebuilds the entry
     * buttons through disZhibo.
     */
    public void zidonghua() {
        match_details_room_svga.setVisibility(View.GONE);
        SPHelp.setUserParam("SP_SHOW_JQ", 0);
        disZhibo();
    }

    /**
     * matchType starts from the bean's status and is later replaced by setData. roomData is only
     * seeded when still null, so an existing details bean is not overwritten.
     */
    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        boxBean = (BoxBean) getIntent().getSerializableExtra("boxBean");
        data = (MatchFootBallBean) getIntent().getSerializableExtra("bean");
        if (data != null)
            matchType = data.getMatchesType();
        if (roomData == null)
            roomData = new RoomDetailsBean().setMatchBean(data);
    }

    /**
     * Attached to the SVGA view in initView; because loadAnimation sets one loop, onFinished fires
     * after a single run and hands over to zidonghua.
     */
    SVGACallback CourtSvgaCallback = new SVGACallback() {
        @Override
        public void onFinished() {
            JLog.e("loadAnimation===onFinished");
            zidonghua();
        }

        @Override
        public void onRepeat() {
            JLog.e("loadAnimation===onRepeat");
        }

        @Override
        public void onPause() {
            JLog.e("loadAnimation===onPause");
        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    /**
     * Chooses how the collapsing header reacts to scrolling, then re-expands it. With flag true
     * and the video/web panel visible it gets EXIT_UNTIL_COLLAPSED alone; with the panel hidden it
     * also gets SCROLL, so the header can collapse as the page scrolls. Without SCROLL the
     * AppBarLayout ignores the other flag, so flag false pins the header in place.
     */
    public void setSco(boolean flag) {
        AppBarLayout.LayoutParams localLayoutParams = (AppBarLayout.LayoutParams) ctl.getLayoutParams();
        if (flag) {
            JLog.e("yes=============");
            if (match_details_wv_rl.getVisibility() == View.VISIBLE) {
                localLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            } else {
                localLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            }
            ctl.getLayoutParams();
        } else {
            localLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            ctl.getLayoutParams();
        }
        app_bar_layout.setExpanded(true);
    }

    /**
     * Binds every view, then builds the pager, the menu and the small-bar views in that order;
     * initViewPager needs data and boxBean, so getExtra has to have run before this.
     */
    @Override
    public void initView() {
        super.initView();
        match_details_room_svga = get(R.id.match_details_room_svga);
        match_details_room_svga.setCallback(CourtSvgaCallback);
        match_room_sp_desc = get(R.id.match_room_sp_desc);
        match_details_top_iv = get(R.id.match_details_top_iv);
        match_details_wv_rl = get(R.id.match_details_wv_rl);
        match_details_wv = get(R.id.match_details_wv);
        match_zhibo_ll = get(R.id.match_zhibo_ll);
        match_temp_ll = get(R.id.match_temp_ll);
        match_tianqi_ll = get(R.id.match_tianqi_ll);
        match_tianqi_weather = get(R.id.match_tianqi_weather);
        match_details_video_cl = get(R.id.match_details_video_cl);
        match_details_video_fl = get(R.id.match_details_video_fl);
        match_details_video_pv = get(R.id.match_details_video_pv);
        match_zhibo = get(R.id.match_zhibo);
        match_donghua = get(R.id.match_donghua);
        match_temp_zhibo = get(R.id.match_temp_zhibo);
        match_temp_donghua = get(R.id.match_temp_donghua);
        match_details_root_rl = get(R.id.match_details_root_rl);
        match_details_root_ll = get(R.id.match_details_root_ll);
        match_room_back2 = get(R.id.match_room_back2);
        match_room_like = get(R.id.match_room_like);
        main_content = get(R.id.main_content);
        ctl = get(R.id.ctl);
        room_menu_rv = get(R.id.room_menu_rv);
        match_menu_vp = get(R.id.match_menu_vp);
        match_room_event_name = get(R.id.match_room_event_name);
        match_room_start_time = get(R.id.match_room_start_time);
        match_room_type_time = get(R.id.match_room_type_time);
        match_room_type_time_shan = get(R.id.match_room_type_time_shan);
        match_room_home_name = get(R.id.match_room_home_name);
        match_room_guest_name = get(R.id.match_room_guest_name);
        match_room_team_iv = get(R.id.match_room_team_iv);
        match_room_team_iv2 = get(R.id.match_room_team_iv2);
        match_room_type = get(R.id.match_room_type);
        match_room_score = get(R.id.match_room_score);
        app_bar_layout = get(R.id.app_bar_layout);
        match_room_small_rl = get(R.id.match_room_small_rl);
        match_room_small_iv = get(R.id.match_room_small_iv);
        initViewPager();
        initRecycleView();
        smallfind();

        /**
         * 添加偏移监听
         */
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            // Expanded: hides the small bar and shows the weather row only if it has text, and the
            // entry row only if the live or animation button is visible. Collapsed: shows the
            // small bar at full opacity and hides both rows. In between, u is i divided by the
            // total scroll range and drives the small bar: i of 150 with a range of 300 gives 0.5,
            // so the bar shows at half opacity; i of 20 gives about 0.07, below 0.1, so it is
            // hidden.
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                if (state == State.EXPANDED) {
                    //展开状态
                    JLog.e("展开状态" + state);
                    match_room_small_rl.setVisibility(View.GONE);
                    match_room_small_rl.setAlpha(0);
                    match_tianqi_ll.setVisibility(TextUtils.isEmpty(match_tianqi_weather.getText().toString()) ? View.GONE : View.VISIBLE);
                    match_zhibo_ll.setVisibility(match_zhibo.getVisibility() == View.VISIBLE || match_donghua.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    match_temp_ll.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    JLog.e("折叠状态" + state);
                    match_room_small_rl.setVisibility(View.VISIBLE);
                    match_room_small_rl.setAlpha(1);
                    match_tianqi_ll.setVisibility(View.GONE);
                    match_zhibo_ll.setVisibility(View.GONE);
                    // A GONE placeholder row stays GONE; any other state becomes INVISIBLE so it
                    // keeps its layout space.
                    match_temp_ll.setVisibility(match_temp_ll.getVisibility() == View.GONE ? View.GONE : View.INVISIBLE);
                } else {
                    float u = (float) i / (float) appBarLayout.getTotalScrollRange();
                    match_room_small_rl.setVisibility(u > 0.1 ? View.VISIBLE : View.GONE);
                    if (state == State.IDLE_DOWN) {
                        JLog.e(u + "========IDLE_DOWN");
                        match_room_small_rl.setAlpha(u);
                    } else if (state == State.IDLE_UP) {
                        match_room_small_rl.setAlpha(u);
                        JLog.e(u + "========IDLE_UP");
                    }
                }
            }
        });
        // Outline providers exist from Lollipop on; removing the app bar's outline drops its
        // elevation shadow, and the collapsing layout gets a plain bounds outline instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            app_bar_layout.setOutlineProvider(null);
            ctl.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    /**
     * The live fragment and the chat fragment are created for this match id, and the box bean gets
     * the same id before the chat fragment receives it. The offscreen limit equals the page count,
     * so both pages stay alive when switching.
     */
    public void initViewPager() {
        RoomTLiveFragment liveFragment = new RoomTLiveFragment().setNmId(data.getNmId());
        fragments.add(liveFragment);
        BoxChatFragment chatFragment = new BoxChatFragment().setBoxChatActivity(this).setBoxBean(boxBean.setNamiid(data.getNmId()));
        fragments.add(chatFragment);
        match_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        match_menu_vp.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Two menu entries with ids 0 and 1, equal to the fragment indices; a tap switches by entry
     * name through changeFragment, and autoClick just forwards a click to the item view.
     */
    public void initRecycleView() {
        roomMenuBeans = new ArrayList<>();
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_zb)).setId(0));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_bx)).setId(1));

        adapter = new RoomMenuAdapter(this);
        managerHorizontal = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        room_menu_rv.setLayoutManager(managerHorizontal);
        room_menu_rv.setHasFixedSize(true);
        room_menu_rv.setNestedScrollingEnabled(false);
        room_menu_rv.setAdapter(adapter);
        adapter.setHorizontalDataList(roomMenuBeans);
        adapter.setOnItemclick(new RoomMenuAdapter.MenuFbListener() {
            @Override
            public void ItemonClick(RoomMenuEntity menuEntity, int position) {
                changeFragment(menuEntity.getName());
            }

            @Override
            public void autoClick(RoomMenuAdapter.HorizontalViewHolder holder) {
                holder.itemView.performClick();
            }
        });
    }

    /**
     * Switches by display name. For example, the room_menu_bx name marks entry id 1 chosen,
     * scrolls the menu to it, jumps the pager to page 1 without animation and calls setSco(false),
     * because bx is one of the three names that pin the header; any other name calls setSco(true).
     * A name matching no entry leaves id at 0.
     */
    public void changeFragment(String res) {
        // Reselecting the current tab returns early, so nothing is redrawn or reset.
        if (res.equals(name)) {
            JLog.e("return");
            return;
        }
        int id = 0;
        for (RoomMenuEntity entity : roomMenuBeans) {
            if (entity.getName().equals(res)) {
                entity.setChoice(true);
                id = entity.getId();
            } else entity.setChoice(false);
        }
        adapter.notifyDataSetChanged();
        managerHorizontal.smoothScrollToPosition(room_menu_rv, new RecyclerView.State(), id);
        match_menu_vp.setCurrentItem(id, false);
        name = res;
        setSco(res.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_yqk))
                || res.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_bx))
                || res.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_tj))
                ? false : true);
    }


    /**
     * Shows the entry buttons that have a URL. zhiboUrl2 is always rebuilt here from the match id,
     * so the separator line between the two buttons depends only on zhiboUrl. Each temp view
     * mirrors its real button as INVISIBLE (keeping space) or GONE, so the temp row keeps the same
     * layout as the visible row.
     */
    public void disZhibo() {

        zhiboUrl2 = "http://www.sports-app.example/app/try/go/avatar/static/donghua/detail.html?id=" + data.getNmId();

        if (!TextUtils.isEmpty(zhiboUrl2) && !TextUtils.isEmpty(zhiboUrl)) {
            get(R.id.match_zhibo_line).setVisibility(View.VISIBLE);
            get(R.id.match_temp_line).setVisibility(View.INVISIBLE);
        } else {
            get(R.id.match_zhibo_line).setVisibility(View.GONE);
            get(R.id.match_temp_line).setVisibility(View.GONE);
        }

        match_zhibo.setVisibility(TextUtils.isEmpty(zhiboUrl) ? View.GONE : View.VISIBLE);
        match_temp_zhibo.setVisibility(TextUtils.isEmpty(zhiboUrl) ? View.GONE : View.INVISIBLE);
        match_donghua.setVisibility(TextUtils.isEmpty(zhiboUrl2) ? View.GONE : View.VISIBLE);
        match_temp_donghua.setVisibility(TextUtils.isEmpty(zhiboUrl2) ? View.GONE : View.INVISIBLE);
        match_zhibo_ll.setVisibility(View.VISIBLE);
        JLog.e("loadAnimation===disZhibo");
        match_temp_ll.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the menu, records the analytics point, requests the follow state only for a logged-in
     * user, and opens the chat page, which also sets `name` for later use.
     */
    @Override
    public void initData() {
        super.initData();
        room_menu_rv.setVisibility(View.GONE);
        BaseApplication.getInstance().getPointUp("点击足球比赛");
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            getPresenter().getguanzhu();
        }
        changeFragment(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_bx));
        match_menu_vp.setVisibility(View.VISIBLE);
    }

    /**
     * Status 2 to 7 plays the intro and looks up a stream: a box bean with type2 equal to 1
     * supplies its URL directly, otherwise the presenter fetches one for the match. Any other
     * status skips the intro and shows the entry buttons through zidonghua.
     */
    public void startSomething() {
        first_flag = true;
        //获取比赛直播状态判断是否需要进行更新可进行直播
        if (1 < matchType && matchType < 8) {
            JLog.e("loadAnimation===initdata");
            loadAnimation();
            if (boxBean.getType2() == 1) {
                setZhibo(boxBean.getUrl());
            } else {
                //获取直播
                getPresenter().getzhibo(data.getNmId(), 0);
            }
        } else {
            zidonghua();
        }
    }

    /**
     * boo 0 also records the flag in likeCjFlag, which setData uses to keep the icon visible;
     * other boo values only update the icon and the like field.
     */
    public void setLike(boolean flag, int boo) {
        if (boo == 0) {
            likeCjFlag = flag;
        }
        match_room_like.setImageResource(flag ? R.mipmap.like2 : R.mipmap.like);
        like = flag;
    }

    //===========================简介===============================================================
    /**
     * 简介
     */
    TextView match_room_small_rl_time_shan;
    TextView match_room_type_time_shan;

    /**
     * Binds the views of the small bar that appears when the header collapses; setData fills them
     * alongside the large header.
     */
    public void smallfind() {
        match_room_small_rl_back = get(R.id.match_room_small_rl_back);
        match_room_small_rl_iv = get(R.id.match_room_small_rl_iv);
        match_room_small_rl_iv2 = get(R.id.match_room_small_rl_iv2);
        match_room_small_rl_score = get(R.id.match_room_small_rl_score);
        match_room_small_rl_score2 = get(R.id.match_room_small_rl_score2);
        match_room_small_rl_time = get(R.id.match_room_small_rl_time);
        match_room_small_rl_time_shan = get(R.id.match_room_small_rl_time_shan);
    }

    /**
     * Refreshes the whole header from a details bean; the status id drives the time label, score
     * text, like icon and the _shan markers.
     */
    public void setData(RoomDetailsBean data2) {
        int info = data2.getInfo().getStatusid();

        //赛程tab进行返回刷新状态
        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_VOTE_MATCH_TYPE").setCode(info));
        matchType = info;

        // The match bean is carried over from the previous roomData, since getExtra stored it only
        // there.
        data2.setMatchBean(roomData.getMatchBean());
        this.roomData = data2;
        // Only the first update starts the intro and stream lookup; first_flag is set inside
        // startSomething.
        if (!first_flag) {
            startSomething();
        }
        match_room_event_name.setText(data2.getMatchevent().getName_zh());
        // Statuses 1 to 8 show the formatted start time; any other status shows the "比赛推迟" text
        // instead.
        match_room_start_time.setText(info > 0 && info < 9 ? SdfUtils.tenStamp2str9(data2.getInfo().getMatchtime()) : "比赛推迟");
        match_room_home_name.setText(data2.getHome_team().getName_zh());
        match_room_guest_name.setText(data2.getAway_team().getName_zh());

        // Home and away logos are each loaded twice, into the large header and the small bar,
        // circle-cropped with a team-specific placeholder that is also used on error.
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + data2.getHome_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(match_room_team_iv);
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + data2.getAway_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(match_room_team_iv2);
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + data2.getHome_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(match_room_small_rl_iv);
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + data2.getAway_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(match_room_small_rl_iv2);
        // Default status text; the in-progress branch below may replace it with a minute count.
        match_room_small_rl_time.setText(MatchJson.matchType(info));
        match_room_type_time.setText(MatchJson.matchType(info));


        match_room_small_rl_score.setText(data2.getHome_team().getScore() + "");
        match_room_small_rl_score2.setText(data2.getAway_team().getScore() + "");
        String score = data2.getHome_team().getScore() + " : " + data2.getAway_team().getScore();

        // Statuses 2 to 7 count as in progress. `time` is the minute difference between the
        // match's realtime stamp and now; status 2 shows time plus 1, status 4 shows time plus 46,
        // other statuses show an empty count. For example, time 10 gives "11" for status 2 and
        // "56" for status 4. A time of -1 or less keeps the count empty. The status text from
        // MatchJson wins whenever it is not empty.
        if (info >= 2 && info <= 7) {
            //如果比赛状态是上半场法就去获取当前实时的比赛时间在判断那个
            long time = SdfUtils.stamp2min(data2.getInfo().getRealtime(), new Date());

            //存时间戳
            MatchJson.saveDateAndScore(data.getNmId(), data2.getInfo().getRealtime(), data2.getHome_team().getScore(), data2.getAway_team().getScore());
            String ALL = "";
            if (time <= -1) {
            } else {
                ALL = (info == 4 ? (++time) + 45 : info == 2 ? (++time) : "") + "";
            }
            match_room_type_time.setText(MatchJson.matchType(info).equals("") ? ALL : MatchJson.matchType(info));
            match_room_small_rl_time.setText(MatchJson.matchType(info).equals("") ? ALL : MatchJson.matchType(info));
            match_room_type_time_shan.setVisibility(View.VISIBLE);
            match_room_small_rl_time_shan.setVisibility(View.VISIBLE);
            match_room_score.setText(score);
            // Status 3 hides both _shan markers while still showing the score.
            if (info == 3) {
                match_room_type_time_shan.setVisibility(View.GONE);
                match_room_small_rl_time_shan.setVisibility(View.GONE);
            }
        } else {
            match_room_type_time_shan.setVisibility(View.GONE);
            match_room_small_rl_time_shan.setVisibility(View.GONE);
            // Status 8 shows the final score; every other status outside 2 to 7 shows "VS".
            if (info == 8) {
                match_room_score.setText(score);
            } else
                match_room_score.setText("VS");
        }
        // The like icon is hidden for status 8, or for a match whose start time is already past
        // and falls on a different date than today; a match earlier today stays visible.
        // likeCjFlag then overrides this and forces it visible.
        match_room_like.setVisibility((!SdfUtils.tenStamp2str(data2.getInfo().getMatchtime()).equals(SdfUtils.talvilia_sdf.format(new Date())) && (data2.getInfo().getMatchtime() < (Calendar.getInstance().getTimeInMillis() / 1000)) || info == 8) ? View.GONE : View.VISIBLE);
        if (likeCjFlag) {
            match_room_like.setVisibility(View.VISIBLE);
        }
        // The second back icon takes up space (INVISIBLE) only while the like icon is visible, and
        // disappears entirely otherwise.
        match_room_back2.setVisibility(match_room_like.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
        RoomInfo.EnvironmentBean environment = data2.getInfo().getEnvironment();

        // A present environment with a different weather id sets the text as weather plus
        // "：temperature" when a temperature exists, and loads large and small weather backgrounds.
        // Otherwise the text is cleared, which also keeps the expanded-state listener from showing
        // the weather row.
        if (environment != null && this.weather_id != environment.getWeather_id()) {
            int weather_id = environment.getWeather_id();
            match_tianqi_weather.setText(environment.getWeather() + (!TextUtils.isEmpty(environment.getTemperature()) ? "：" + environment.getTemperature() : ""));
            Glide.with(this).asBitmap().load(MatchJson.weatherBg(weather_id, false)).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.game_bg_formal).error(R.mipmap.game_bg_formal)).into(match_details_top_iv);
            Glide.with(this).asBitmap().load(MatchJson.weatherBg(weather_id, true)).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.game_bg_formal_small).error(R.mipmap.game_bg_formal_small)).into(match_room_small_iv);
            match_tianqi_ll.setVisibility(View.VISIBLE);
        } else {
            match_tianqi_weather.setText("");
            match_tianqi_ll.setVisibility(View.GONE);
        }
    }

    //=================================直播相关=================================start======================

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this
                , R.id.match_room_wv_tv2
                , R.id.match_room_wv_tv
                , R.id.match_donghua
                , R.id.match_room_wv_back
                , R.id.match_zhibo
                , R.id.match_room_left_ll
                , R.id.match_room_share
                , R.id.match_room_like
                , R.id.match_room_small_rl_back
        );
    }

    /**
     * The base toolbar is hidden; this layout draws its own header.
     */
    @Override
    public void initTitleBar(BeamToolBarActivity<BoxChatActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    /**
     * The share dialog is built once and reused; only its match type is refreshed before each
     * show.
     */
    public void initShare() {
        if (dialogShare == null) {
            dialogShare = new DialogShare(this, data, true, 6);
        }
        dialogShare.setMatchType(matchType);

        dialogShare.show();
    }

    /**
     * mCompleteView is created only by initVideo, so a null value means no player exists.
     * Otherwise the player is released, full screen is exited, orientation is handed back unless
     * already portrait, and mCurPos returns to -1.
     */
    private void releaseVideoView() {
        if (mCompleteView == null) {
            return;
        }
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        JLog.e("aaaaaaaaaaaaaaaa");
        mCurPos = -1;
    }

    /**
     * Builds the player and its controller once; setZhibo only calls this when mVideoView is null.
     * Reaching the idle state detaches the player from its parent and records the positions.
     */
    public void initVideo() {
        mVideoView = new VideoView<>(this);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                JLog.e(playState + "");
                if (playState == VideoView.STATE_IDLE) {
                    VideoUtil.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        //初始化控制器
        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        // The error view's retry re-clicks the live button, which fetches or reuses a stream URL
        // and plays it again.
        mErrorView.setListener(new ErrorView.ErrorViewListener() {
            @Override
            public void chongshi() {
                JLog.e(zhiboUrl);
                match_zhibo.performClick();
            }
        });
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        //配置直播控制条
        liveControlView = new LiveControlView(this);
        mController.addControlComponent(liveControlView);
        mController.addControlComponent(new GestureView(this));

        mVideoView.setVideoController(mController);
        // Full screen sets screenFlag and "SP_SHOW_JQ" to 1; returning to normal sets both back.
        mVideoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                switch (playerState) {
                    case VideoView.PLAYER_NORMAL:
                        screenFlag = false;
                        SPHelp.setUserParam("SP_SHOW_JQ", 0);
                        break;
                    case VideoView.PLAYER_FULL_SCREEN:
                        screenFlag = true;
                        SPHelp.setUserParam("SP_SHOW_JQ", 1);
                        break;
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
            }
        });
    }

    /**
     * Releases a running stream first, then adds the prepare view to the controller each time,
     * detaches the player from any old parent and inserts it at index 0 of the frame so it sits
     * under the frame's other children, starts playback and marks mCurPos 0.
     */
    protected void startPlay(String url) {
        if (this.mCurPos != -1) {
            releaseVideoView();
        }
        JLog.e(url);
        mVideoView.setUrl(url);
        mTitleView.setTitle(data.getNmId() + "");
        mController.addControlComponent(match_details_video_pv, true);//增量
        VideoUtil.removeViewFormParent(mVideoView);
        match_details_video_fl.addView(mVideoView, 0);
        mVideoView.start();
        mCurPos = 0;
        BaseApplication.getInstance().getPointUp("足球比赛视频");
        BaseApplication.getInstance().doTask("kbs");

    }

    /**
     * The URL is stored even when the status is below 2, but then only a toast appears and nothing
     * plays. Otherwise the header is pinned, the player is created if needed, and the refresh
     * control is hidden for ".flv" URLs. Then the video panel is shown and the description marquee
     * runs once, with this activity registered a single time as its completion listener.
     */
    public void setZhibo(String url) {
        zhiboUrl = url;
        if (matchType < 2) {
            JUtils.Toast("未开赛");
            return;
        }
        setSco(false);
        if (mVideoView == null) initVideo();
        if (liveControlView != null) {
            if (zhiboUrl.contains(".flv")) {
                liveControlView.findViewById(R.id.iv_refresh).setVisibility(View.GONE);
            }
        }
        get(R.id.match_details_top_ll).setVisibility(View.INVISIBLE);
        get(R.id.match_room_wv_tv).setVisibility(View.VISIBLE);
        get(R.id.match_room_wv_tv2).setVisibility(View.VISIBLE);
        match_details_video_cl.setVisibility(View.VISIBLE);
        match_details_wv_rl.setVisibility(View.VISIBLE);
        //一使用完毕就销毁再创建开始新的播放
        startPlay(zhiboUrl);
        match_room_sp_desc.setVisibility(View.VISIBLE);
        match_room_sp_desc.setMarqueeRepeatLimit(1);
        match_room_sp_desc.shouldMarquee = true;
        if (match_room_sp_desc.getListneer() == null) {
            match_room_sp_desc.setListneer(this);
        }
    }

    /**
     * Called when the marquee finishes its single run; the description is hidden and its scrolling
     * switched off.
     */
    @Override
    public void wancheng() {
        JLog.e("Again====");
        //跑完就消失
        match_room_sp_desc.shouldMarquee = false;
        match_room_sp_desc.setVisibility(View.GONE);
    }
    //=================================直播相关=================================end======================

    //=================================动画相关=================================start======================

    @SuppressLint("SetJavaScriptEnabled")
    public void setZhiboDh() {
        setSco(false);
        get(R.id.match_room_wv_tv2).setVisibility(View.INVISIBLE);
        get(R.id.match_details_top_ll).setVisibility(View.INVISIBLE);
        match_details_wv.setVisibility(View.VISIBLE);
        match_details_wv.getSettings().setJavaScriptEnabled(true);//设置为true
        match_details_wv.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));//设置背景色
        match_details_wv.setBackgroundResource(R.color.color_black_33);//设置背景色
        match_details_wv.setWebChromeClient(new WebChromeClient());
        match_details_wv.setWebViewClient(new WebViewClient());
        match_details_wv.loadUrl(zhiboUrl2);
        match_details_wv_rl.setVisibility(View.VISIBLE);
        getPresenter().userhandle(3);
        BaseApplication.getInstance().getPointUp("足球比赛动画");
    }
    //=================================动画相关=================================end========================

    /**
     * 重写按键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys always keep their default behaviour. While screenFlag is set, every other
        // key is consumed, and if the player is still full screen it returns to portrait and
        // normal size. Back with the video/web panel open closes the panel instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        } else if (screenFlag) {
            if (mVideoView != null && mVideoView.isFullScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoView.stopFullScreen();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && match_details_wv_rl.getVisibility() == View.VISIBLE) {
            CloseWebView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //=======================生命周期=====================

    @Override
    public void onPause() {
        // The WebView and the player are paused only when their panels are visible; onResume
        // applies the same checks.
        super.onPause();
        if (match_details_wv != null && match_details_wv.getVisibility() == View.VISIBLE)
            match_details_wv.onPause();
        if (match_details_video_cl.getVisibility() == View.VISIBLE) {
            if (mVideoView != null)
                mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (match_details_wv != null && match_details_wv.getVisibility() == View.VISIBLE)
            match_details_wv.onResume();
        if (match_details_video_cl.getVisibility() == View.VISIBLE) {
            if (mVideoView != null)
                mVideoView.resume();
        }
    }

    /**
     * Restores the top header, hides the video and web panels and the marquee, and loads an empty
     * URL so the page stops. It then releases the player, stops any cast and restores the header
     * scroll rule for the current tab, using the same three names as changeFragment.
     */
    public void CloseWebView() {
        get(R.id.match_details_top_ll).setVisibility(View.VISIBLE);
        match_details_wv_rl.setVisibility(View.GONE);
        match_details_video_cl.setVisibility(View.GONE);
        match_details_wv.setVisibility(View.GONE);
        match_room_sp_desc.shouldMarquee = false;
        match_room_sp_desc.setVisibility(View.GONE);
        match_details_wv.loadUrl("");
        if (mVideoView != null)
            mVideoView.release();
        closeTouPing();
        setSco(name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_yqk))
                || name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_bx))
                || name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_tj))
                ? false : true);
    }

    @Override
    public void onClick(View v) {
        // When the soft keyboard is open, the first tap only hides it and the tapped control does
        // nothing.
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            hideInput();
            return;
        }
        switch (v.getId()) {
            case R.id.match_room_left_ll:
            case R.id.match_room_small_rl_back:
                finish();
                break;

            case R.id.match_room_share:
            case R.id.match_room_wv_tv2:
                initShare();
                break;

            case R.id.match_room_like:
                // A logged-out user is sent to the login screen and this room is finished.
                if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    getPresenter().submitLike(!like);
                } else {
                    LoginActivity.luanchActivity(this, 1);
                    finish();
                }
                break;

            case R.id.match_room_wv_back:
                CloseWebView();
                break;

            case R.id.match_room_wv_tv:
                // Casting needs a live URL, so it is refused until setZhibo has stored one.
                if (TextUtils.isEmpty(zhiboUrl)) {
                    JUtils.Toast("直播源不存在");
                    return;
                }
                // The analytics title is the home name, "vs" and the guest name.
                String title = data.getHomeTeamInfo().getName_zh() + "vs" + data.getGuestTeamInfo().getName_zh();
                BaseApplication.getInstance().getPointUp2(5, data.getNmId(), title);
                // The dialog and its listener are built once. Choosing a device stops any earlier
                // cast, sends zhiboUrl as media type 102 and sets toupingFlag; a null device only
                // shows a toast.
                if (dialogProjection == null) {
                    dialogProjection = new DialogProjection(this, true, new DialogProjection.ProjectionListener() {
                        @Override
                        public void ProjectionChoice(LelinkServiceInfo service) {
                            if (service == null) {
                                JUtils.Toast("设备不存在");
                                return;
                            }
                            closeTouPing();
                            LelinkPlayerInfo obj = new LelinkPlayerInfo();
                            obj.setUrl(zhiboUrl);
                            obj.setType(102);//视频
                            obj.setLelinkServiceInfo(service);
                            LelinkSourceSDK.getInstance().startPlayMedia(obj);
                            toupingFlag = true;
                            dialogProjection.dismiss();
                        }

                        @Override
                        public void ProjectionRqeuest() {
                            JUtils.Toast("正在搜索设备");
                            LelinkSourceSDK.getInstance().startBrowse();
                        }
                    });
                }
                // Device discovery restarts every time the dialog opens; results arrive through
                // the "EVENT_MATCH_TOUPING_LIST" bus event.
                LelinkSourceSDK.getInstance().startBrowse();
                dialogProjection.show();
                break;
            //=====================直播相关===================
            case R.id.match_zhibo:
                JLog.e(zhiboUrl);
                // Statuses 1 to 7 may request a stream; setZhibo still refuses statuses below 2
                // with its own toast. The box bean's own URL is used when type2 is 1, otherwise
                // the presenter is asked with 1 as the second argument, where startSomething
                // passes 0.
                if (matchType > 0 && matchType < 8) {
                    //获取直播
                    if (boxBean.getType2() == 1) {
                        setZhibo(boxBean.getUrl());
                    } else
                        getPresenter().getzhibo(data.getNmId(), 1);
                } else {
                    JUtils.Toast("比赛直播已结束");
                }
                break;
            //=====================动画相关===================
            case R.id.match_donghua:
                // zhiboUrl2 was already built by disZhibo, since the animation button is only
                // shown after it runs.
                JLog.e(zhiboUrl2);
                setZhiboDh();
                break;
        }
    }


    /**
     * peekDecorView returns null when the window has no decor view yet; in that case there is no
     * token to hide the keyboard with, so nothing is done.
     */
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
