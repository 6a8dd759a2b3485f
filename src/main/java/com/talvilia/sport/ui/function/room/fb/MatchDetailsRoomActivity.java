/*
 * Runs the room screen for one football match: a collapsing header with teams, score, clock and
 * weather, a horizontal menu bar kept in step with a seven-page ViewPager, a live video player, an
 * animation web view, screen casting, sharing and a like toggle. The match bean arrives through
 * the launch intent and is read in getExtra, which must run before initView because initViewPager
 * dereferences it. Room details and live sources then arrive as RxBus events: EVENT_ROOM_DATA
 * feeds setData, which triggers the first live request, and EVENT_ROOM_ZHIBO_FB plays a court
 * animation and starts playback through setZhibo. The user param SP_SHOW_JQ is set to 1 while an
 * animation or full-screen video is on screen and back to 0 when it ends. The field name holds the
 * selected tab; tab changes and closing the player use it to choose the header's scroll behaviour.
 */
package com.talvilia.sport.ui.function.room.fb;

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
import com.talvilia.sport.ui.function.room.box.BoxListFragment;
import com.talvilia.sport.ui.function.room.bq.BqZhiboListActivity;
import com.talvilia.sport.ui.function.room.fb.analysis.AnalysisFragment;
import com.talvilia.sport.ui.function.room.fb.lineup.LineUpFragment;
import com.talvilia.sport.ui.function.room.fb.odds.OddsMenuFragment;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeMenuFragment;
import com.talvilia.sport.ui.function.room.fb.tlive.RoomTLiveFragment;
import com.talvilia.sport.ui.function.room.yqk.ChatTwoFragment;
import com.talvilia.sport.ui.function.video.VideoUtil;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.MatchZhiboBean;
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

/**
 * The presenter named in the annotation is the one getPresenter() returns. Implementing the
 * marquee listener lets the description ticker call wancheng when it has scrolled its single pass.
 */
@RequiresPresenter(MatchDetailsRoomActivityPresenter.class)
public class MatchDetailsRoomActivity extends BaseMyActivity<MatchDetailsRoomActivityPresenter> implements MarqueeTextView.Listneer {

    LinearLayout match_details_root_ll;
    FrameLayout match_details_root_rl;
    /**
     * Kept so setZhibo can hide its refresh button when the stream URL is an .flv address.
     */
    LiveControlView liveControlView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;

    protected TitleView mTitleView;
    protected CompleteView mCompleteView;
    private VodControlView vodControlView1;
    protected VideoView mVideoView;
    /**
     * 保存当前播放位置
     */
    protected int mCurPos = -1;
    /**
     * Starts at -1 because it copies mCurPos at construction; the idle-state listener copies
     * mCurPos into it before resetting mCurPos.
     */
    protected int mLastPos = mCurPos;

    RecyclerView room_menu_rv;
    public ViewPager match_menu_vp;
    TextView match_room_score,match_room_start_time, match_room_event_name,match_room_home_name, match_room_guest_name, match_room_type,match_room_type_time,match_room_type_time_shan;
    private CoordinatorLayout main_content;
    private AppBarLayout app_bar_layout;
    private CollapsingToolbarLayout ctl;
    ImageView match_room_team_iv,match_room_team_iv2;
    RelativeLayout match_room_small_rl;
    ImageView match_room_small_iv, match_room_like,match_room_back2,match_room_small_rl_back;
    ImageView match_room_small_rl_iv,match_room_small_rl_iv2;
    TextView match_room_small_rl_score,match_room_small_rl_score2,match_room_small_rl_time,match_room_small_rl_time_shan;
    /**
     * Page order here must match the menu ids 0 to 6 built in initRecycleView, because
     * changeFragment uses a menu id directly as the pager index.
     */
    private List<Fragment> fragments = new ArrayList<>();

    RoomMenuAdapter adapter;
    ArrayList<RoomMenuEntity> roomMenuBeans;
    /**
     * Set only by setLike calls with id 0; while true, setData keeps the like button visible
     * whatever the match time says.
     */
    boolean likeCjFlag;
    /**
     * Makes setData call startSomething only for the first room-data event.
     */
    boolean first_flag;
    /**
     * Launch mode from the intent; the value 5 makes firstType open the box tab instead of
     * choosing by match type.
     */
    int todo;
    /**
     * Starts as the bean's matches type and is overwritten with the status id on every setData;
     * the range 1 to 7 gates live-source requests and the live button.
     */
    public int matchType;
    public boolean like;
    /**
     * Name of the selected menu tab, null until the first changeFragment; changeFragment compares
     * it to skip reselecting the same tab.
     */
    String name;
    MatchFootBallBean data;
    /**
     * When true at destroy time, an EVENT_CHANGE_NEW_INFO event is posted so other screens can
     * refresh.
     */
    public boolean changeLike;
    ConstraintLayout match_details_video_cl;
    FrameLayout match_details_video_fl;
    PrepareView match_details_video_pv;
    /**
     * Empty until setZhibo stores a stream URL; its emptiness decides whether the live button, its
     * spacer and screen casting are offered.
     */
    String zhiboUrl = "";
    String zhiboUrl2;
    SVGAImageView yqk_chat_svga;
    /**
     * setData redraws the weather only when the incoming weather id differs from this value.
     */
    int weather_id = 0;
    /**
     * Guards the presenter's changeTj call so it runs once, on the first room-data event.
     */
    boolean requst_tj_flag;
    /**
     * Guards firstType so the initial tab is chosen only once.
     */
    boolean requst_tj_flag2;
    /**
     * Created on the first cast click and reused; EVENT_MATCH_TOUPING_LIST events push discovered
     * devices into it.
     */
    DialogProjection dialogProjection;
    public LinearLayout match_tianqi_ll, match_zhibo_ll, match_temp_ll;
    private TextView match_zhibo, match_donghua, match_temp_zhibo, match_temp_donghua;
    public TextView match_tianqi_weather;
    private CenterLayoutManager managerHorizontal;
    private RelativeLayout match_details_wv_rl;

    public ImageView match_details_top_iv;
    public MarqueeTextView match_room_sp_desc;
    /**
     * True between starting a cast and the next closeTouPing, which uses it to stop playback only
     * when something is casting.
     */
    boolean toupingFlag;
    private DialogShare dialogShare;
    /**
     * Seeded in getExtra with the intent's match bean; setData replaces it with each new details
     * object but copies the match bean across first.
     */
    public RoomDetailsBean roomData;
    /**
     * The RxBus subscription made in onCreate; onDestroy ends it so no later event touches
     * released views.
     */
    Subscription subscribe;
    SVGAImageView match_details_room_svga;
    /**
     * Tears down in order: posts pending change events, stops the bus subscription, destroys the
     * web view, releases the player, clears the marquee's pending handler work, resets SP_SHOW_JQ
     * and stops any cast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changeLike) {
            RxBus.getDefault().post(new EventBusEntity<RoomDetailsBean>().setMsg("EVENT_CHANGE_NEW_INFO").setCode(1));
        }
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (match_details_wv != null) {
            match_details_wv.destroy();
        }
        if (mVideoView != null) {
            mVideoView.release();
        }
        // removeCallbacksAndMessages with null drops every pending message and runnable, so the
        // ticker cannot run after the views are gone.
        if (match_room_sp_desc.handler != null) {
            match_room_sp_desc.handler.removeCallbacksAndMessages(null);
        }
        SPHelp.setUserParam("SP_SHOW_JQ",0);
        // The open-time event is posted only when MatchJson.getData reports true for this match
        // id.
        if (MatchJson.getData(data.getNmId())) {
            JLog.e("EVENT_CHANGE_OPEN_TIME--send");
            RxBus.getDefault().post(new EventBusEntity<RoomDetailsBean>().setMsg("EVENT_CHANGE_OPEN_TIME"));
        }
        closeTouPing();
        JLog.e("onNewIntent===onDestroy");
    }

    /**
     * Adds only a log line to the normal finish.
     */
    @Override
    public void finish() {
        super.finish();
        JLog.e("onNewIntent===finish");
    }

    public static void luanchActivity(Context mContext, int todo, MatchFootBallBean data) {
        Intent intent = new Intent(mContext, MatchDetailsRoomActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("bean", data);
        mContext.startActivity(intent);
    }
    /**
     * Safe to call repeatedly: after the first call the flag is false and the SDK is not asked to
     * stop again.
     */
    public void closeTouPing(){
        if (toupingFlag) {
            toupingFlag = false;
            LelinkSourceSDK.getInstance().stopPlay();
        }
    }
    /**
     * The bus subscription is made before setContentView, so events may arrive before views are
     * bound; each branch filters by message name and non-null payload.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {
                        if (eventBusEntity.getMsg().equals("EVENT_ROOM_CHAT_SVGA") && eventBusEntity.getData() != null) {
                            // Chat gift animations are shown only while the selected tab is the
                            // yqk menu tab; events on other tabs are dropped, not queued.
                            if (name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_yqk))) {
                                bigLoadAnimation(1, (ChatBean) eventBusEntity.getData());
                            }
                        }
                        if (eventBusEntity.getMsg().equals("EVENT_ROOM_ZHIBO_FB") && eventBusEntity.getData() != null) {
                            MatchZhiboBean data1 = (MatchZhiboBean) eventBusEntity.getData();
                            // Only live sources whose namiid equals this match's id are used; the
                            // court animation starts decoding and playback starts at once, without
                            // waiting for it.
                            if (data1 != null && data1.getNamiid() == data.getNmId()) {
                                loadAnimation();
                                setZhibo(data1.getZhibo());
                            }
                        }
                        if (eventBusEntity.getMsg().equals("EVENT_ROOM_DATA") && eventBusEntity.getData() != null) {
                            // The event code carries the match id, so details for other matches
                            // are ignored.
                            if (eventBusEntity.getCode() == data.getNmId()) {
                                setData((RoomDetailsBean) eventBusEntity.getData());
                            }
                        }
                        if (eventBusEntity.getMsg().equals("EVENT_MATCH_TOUPING_LIST") && eventBusEntity.getData() != null) {
                            if (dialogProjection != null) {
                                dialogProjection.updateBrowseAdapter((List<LelinkServiceInfo>) eventBusEntity.getData());
                            }
                        }
                        // On the success text the share dialog is dismissed and a toast shows the
                        // experience and coin values from its share bean; the "fxbs" task is
                        // credited only when data2 is "webpage0" or "img0".
                        if (eventBusEntity.getMsg().equals("SHARE_WX") && eventBusEntity.getData() != null) {
                            if (eventBusEntity.getData().toString().equals("分享成功")) {
                                if (dialogShare != null) {
                                    if (dialogShare.isShowing())
                                        dialogShare.dismiss();
                                    MyToastUtil myToastUtil = new MyToastUtil();
                                    myToastUtil.Tip(MatchDetailsRoomActivity.this, "分享成功", dialogShare.getShareBean().getAddexp(), dialogShare.getShareBean().getAddcoin());
                                }
                                if (eventBusEntity.getData2() != null) {
                                    if (eventBusEntity.getData2().equals("webpage0") || eventBusEntity.getData2().equals("img0")) {
                                        BaseApplication.getInstance().doTask("fxbs");
                                    }
                                }
                            }
                        }
                    }
                });
        // Setting the layout last keeps the subscription in place before any view lookups that
        // follow.
        setContentView(R.layout.activity_match_details_room);
    }

    /**
     * Marks an animation as showing, then decodes the court asset; on success it hides the live
     * bar and plays once with a zoom animation, after which CourtSvgaCallback calls zidonghua. A
     * decode error calls zidonghua directly, so both paths end in disZhibo.
     */
    private void loadAnimation() {
        SPHelp.setUserParam("SP_SHOW_JQ",1);
        SVGAParser.Companion.shareParser().decodeFromAssets("qby_tyg01.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                match_zhibo_ll.setVisibility(View.GONE);
                match_details_room_svga.setVisibility(View.VISIBLE);
                match_details_room_svga.setVideoItem(svgaVideoEntity);
                match_details_room_svga.setLoops(1);
                match_details_room_svga.startAnimation();
                match_details_room_svga.setAnimation(AnimationUtils.loadAnimation(MatchDetailsRoomActivity.this, R.anim.fangda));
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
     * Ends the court animation: hides it, clears SP_SHOW_JQ and rebuilds the live and animation
     * buttons.
     */
    public void zidonghua() {
        match_details_room_svga.setVisibility(View.GONE);
        SPHelp.setUserParam("SP_SHOW_JQ",0);
        disZhibo();
    }

    /**
     * Reads the launch extras; if no bean was passed, matchType stays 0 and roomData is seeded
     * with a null match bean.
     */
    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        data = (MatchFootBallBean) getIntent().getSerializableExtra("bean");
        if (data != null) {
            matchType = data.getMatchesType();
        }
        // roomData is seeded only when empty, so a details object already stored is not replaced.
        if (roomData == null) {
            roomData = new RoomDetailsBean().setMatchBean(data);
        }

    }

    /**
     * 设置ctl的响应事件
     */
    public void setSco(boolean flag) {
        // With flag true the scroll flags depend on whether the player or web panel is showing, so
        // the header cannot scroll away over a playing stream; with flag false the flags are fixed
        // at 2. Either way the app bar is then expanded; for example, picking the chat tab passes
        // false and leaves the header open.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ctl.getLayoutParams();
        if (flag) {
            JLog.e("yes=============");
            if (match_details_wv_rl.getVisibility() == View.VISIBLE) {
                params.setScrollFlags(2);
            } else {
                params.setScrollFlags(3);
            }
            ctl.getLayoutParams();
        } else {
            JLog.e("no=============");
            params.setScrollFlags(2);
            ctl.getLayoutParams();
        }

        //控制AppBarLayout下滑的时候收起和展开 1.true展开2.false收起
        app_bar_layout.setExpanded(true);
    }

    @Override
    public void initView() {
        super.initView();
        yqk_chat_svga = (SVGAImageView) get(R.id.yqk_chat_svga);
        // Finishing a chat animation hands control to bigSvgClose, which plays the next queued
        // one.
        yqk_chat_svga.setCallback(BigSvgaCallback);

        match_details_room_svga = get(R.id.match_details_room_svga);
        // Finishing the court animation calls zidonghua to restore the buttons.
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
        // These three must follow the lookups above: initViewPager needs match_menu_vp,
        // initRecycleView needs room_menu_rv, and the offset listener uses the compact-bar views.
        initViewPager();
        initRecycleView();
        smallfind();
        // Expanded shows the full header and hides the compact bar, collapsed does the reverse,
        // and in between the compact bar fades with alpha = verticalOffset / total scroll range;
        // an offset of 120 over a range of 400 gives 0.3, so it shows at 30% opacity, and at 0.1
        // or below it is hidden.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    //展开状态
                    JLog.e("展开状态" + state);
                    match_room_small_rl.setVisibility(View.GONE);
                    match_room_small_rl.setAlpha(0);
                    // The weather bar returns only if setData left weather text; an empty text
                    // means no weather data.
                    match_tianqi_ll.setVisibility(TextUtils.isEmpty(match_tianqi_weather.getText().toString()) ? View.GONE : View.VISIBLE);
                    match_zhibo_ll.setVisibility(match_zhibo.getVisibility() == View.VISIBLE || match_donghua.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    // INVISIBLE rather than GONE keeps the spacer's room in the layout.
                    match_temp_ll.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    JLog.e("折叠状态" + state);
                    match_room_small_rl.setVisibility(View.VISIBLE);
                    match_room_small_rl.setAlpha(1);
                    match_tianqi_ll.setVisibility(View.GONE);
                    match_zhibo_ll.setVisibility(View.GONE);
                    // A spacer already gone stays gone; otherwise it only turns invisible so the
                    // layout keeps its height.
                    match_temp_ll.setVisibility(match_temp_ll.getVisibility() == View.GONE ? View.GONE : View.INVISIBLE);
                } else {
                    //中间状态
                    float alpha = (verticalOffset / (float) appBarLayout.getTotalScrollRange());
                    match_room_small_rl.setVisibility(alpha > 0.1 ? View.VISIBLE : View.GONE);
                    if (state == State.IDLE_DOWN) {
                        JLog.e(alpha + "========IDLE_DOWN");
                        match_room_small_rl.setAlpha(alpha);
                    } else if (state == State.IDLE_UP) {
                        match_room_small_rl.setAlpha(alpha);
                        JLog.e(alpha + "========IDLE_UP");
                    }
                }
            }
        });
        // From Lollipop on, the app bar's outline is removed so it casts no shadow, while the
        // collapsing layout keeps a bounds outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上的软件阴影，   把4.0一下需要的AppBarLayout与背景的分隔线去掉
            app_bar_layout.setOutlineProvider(null);
            ctl.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    /**
     * Picks the first tab once: launch mode 5 opens the box tab, otherwise a matches type of 1
     * opens the sj tab and any other value the zb tab; the pager is only made visible after that
     * choice.
     */
    public void firstType() {
        if (requst_tj_flag2) return;
        requst_tj_flag2 = true;

        if (todo == 5) {
            changeFragment(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_bx));
        } else {
            if (data.getMatchesType() == 1) {
                changeFragment(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_sj));
            } else {
                changeFragment(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_zb));
            }
        }
        match_menu_vp.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the seven pages in menu-id order and sets the offscreen limit to the page count, so
     * every page stays alive while switching tabs.
     */
    public void initViewPager() {
        fragments.add(new RoomTLiveFragment().setNmId(data.getNmId()));
        fragments.add(new ChatTwoFragment().setBean(data));
        fragments.add(new BoxListFragment().setBean(data));
        fragments.add(new LineUpFragment().setNmId(data.getNmId()).setBean(data));
        fragments.add(new SchemeMenuFragment().setNmId(data.getNmId()));
        fragments.add(new AnalysisFragment().setNmId(data.getNmId()).setBean(data));
        fragments.add(new OddsMenuFragment().setNmId(data.getNmId()));
        match_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        match_menu_vp.setOffscreenPageLimit(fragments.size());
    }


    /**
     * Ids 0 to 6 are the pager indexes used by changeFragment; the box entry carries a background
     * image and the tj and zs entries carry a set flag.
     */
    public void initRecycleView() {
        roomMenuBeans = new ArrayList<>();
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_zb)).setId(0));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_yqk)).setId(1));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_bx)).setId(2).setIs_img(true).setImg(R.mipmap.room_menu_vip_bg));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_zr)).setId(3));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_tj)).setId(4).setFlag(true));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_sj)).setId(5));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_zs)).setId(6).setFlag(true));
        adapter = new RoomMenuAdapter(this);
        managerHorizontal = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        room_menu_rv.setLayoutManager(managerHorizontal);
        room_menu_rv.setHasFixedSize(true);
        room_menu_rv.setNestedScrollingEnabled(false);
        room_menu_rv.setAdapter(adapter);
        adapter.setHorizontalDataList(roomMenuBeans);
        // Both clicks and the adapter's autoClick end in changeFragment, the latter by performing
        // a click on the holder's view.
        adapter.setOnItemclick(new RoomMenuAdapter.MenuFbListener() {
            @Override
            public void ItemonClick(RoomMenuEntity datas, int position) {

                changeFragment(datas.getName());
            }

            @Override
            public void autoClick(RoomMenuAdapter.HorizontalViewHolder holder) {
                holder.itemView.performClick();
            }
        });
    }


    /**
     * Returns early when the tab is already selected; otherwise marks the matching entry, scrolls
     * the menu and switches the page without animation. If no entry matches, current stays 0 and
     * the first page is shown; selecting the yqk, bx or tj tab passes false to setSco so the
     * header is held open.
     */
    public void changeFragment(String name_new) {
        if (name_new.equals(name)) {
            JLog.e("return");
            return;
        }
        int current = 0;
        for (RoomMenuEntity bean : roomMenuBeans) {
            if (bean.getName().equals(name_new)) {
                bean.setChoice(true);
                current = bean.getId();
            } else {
                bean.setChoice(false);
            }
        }
        adapter.notifyDataSetChanged();
        managerHorizontal.smoothScrollToPosition(room_menu_rv, new RecyclerView.State(), current);
        match_menu_vp.setCurrentItem(current, false);
        name = name_new;

        setSco(!name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_yqk))
                && !name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_bx))
                && !name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_tj)));
    }

    /**
     * Rebuilds the button row under the header. zhiboUrl2 is assigned just before the check, so
     * whether the divider shows depends only on zhiboUrl: with an empty zhiboUrl the live button
     * and both dividers are gone and only the animation button remains.
     */
    public void disZhibo() {
        zhiboUrl2 = "http://www.app-server.example/app/try/go/avatar/static/donghua/detail.html?id=" + data.getNmId();
        if (!TextUtils.isEmpty(zhiboUrl2) && !TextUtils.isEmpty(zhiboUrl)) {
            get(R.id.match_zhibo_line).setVisibility(View.VISIBLE);
            get(R.id.match_temp_line).setVisibility(View.INVISIBLE);
        } else {
            get(R.id.match_zhibo_line).setVisibility(View.GONE);
            get(R.id.match_temp_line).setVisibility(View.GONE);
        }
        match_zhibo.setVisibility(!TextUtils.isEmpty(zhiboUrl) ? View.VISIBLE : View.GONE);
        // Each temp copy mirrors its visible button as INVISIBLE so the spacer row keeps the same
        // widths.
        match_temp_zhibo.setVisibility(!TextUtils.isEmpty(zhiboUrl) ? View.INVISIBLE : View.GONE);
        match_donghua.setVisibility(!TextUtils.isEmpty(zhiboUrl2) ? View.VISIBLE : View.GONE);
        match_temp_donghua.setVisibility(!TextUtils.isEmpty(zhiboUrl2) ? View.INVISIBLE : View.GONE);
        match_zhibo_ll.setVisibility(View.VISIBLE);
        JLog.e("loadAnimation===disZhibo");
        match_temp_ll.setVisibility(View.INVISIBLE);
    }


    /**
     * Records an analytics point for opening a football match.
     */
    @Override
    public void initData() {
        super.initData();
        BaseApplication.getInstance().getPointUp("点击足球比赛");
    }

    /**
     * Marks the first run and requests a live source with argument 0, but only when matchType, by
     * now the status id, lies between 1 and 7.
     */
    public void startSomething() {
        first_flag = true;
        if (this.matchType > 0 && this.matchType < 8) {
            this.getPresenter().getzhibo(data.getNmId(), 0);
        }
    }

    /**
     * Updates the icon and like state; only id 0 also records likeCjFlag, which setData uses to
     * keep the button visible.
     */
    public void setLike(boolean flag, int id) {
        if (id == 0) likeCjFlag = flag;
        match_room_like.setImageResource(flag ? R.mipmap.like2 : R.mipmap.like);
        like = flag;
    }

    /**
     * Binds the compact header views that setData fills alongside the full header.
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
     * Applies one room-details object to both headers. The status id replaces matchType, so later
     * checks in the retry, live-button and share code use it.
     */
    public void setData(RoomDetailsBean data1) {
        int status = data1.getInfo().getStatusid();
        matchType = status;
        // The match bean from the old roomData is copied in before replacing it, because the
        // incoming object does not carry it.
        data1.setMatchBean(roomData.getMatchBean());
        roomData = data1;
        // The first details object triggers the changeTj request with the event name; later ones
        // skip it.
        if (!requst_tj_flag) {
            requst_tj_flag = true;
            getPresenter().changeTj(data1.getMatchevent().getName_zh());
        }
        if (!first_flag)
            startSomething();


        match_room_event_name.setText(data1.getMatchevent().getName_zh());
        // Statuses 1 to 8 show the formatted match time; any other status shows the postponed
        // text.
        match_room_start_time.setText(status > 0 && status < 9 ? SdfUtils.tenStamp2str9(data1.getInfo().getMatchtime()) : "比赛推迟");
        match_room_home_name.setText(data1.getHome_team().getName_zh());
        match_room_guest_name.setText(data1.getAway_team().getName_zh());
        // Team logos go to both headers; home logos fall back to the home placeholder and away
        // logos to the away placeholder on load or error.
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + data1.getHome_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(match_room_team_iv);
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + data1.getAway_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(match_room_team_iv2);
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + data1.getHome_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(match_room_small_rl_iv);
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + data1.getAway_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(match_room_small_rl_iv2);

        match_room_small_rl_time.setText(MatchJson.matchType(status));
        match_room_type_time.setText(MatchJson.matchType(status));

        match_room_small_rl_score.setText(data1.getHome_team().getScore() + "");
        match_room_small_rl_score2.setText(data1.getAway_team().getScore() + "");
        String str = data1.getHome_team().getScore() + " : " + data1.getAway_team().getScore();
        // For statuses 2 to 7 the minute is derived from realtime and the date and score are
        // saved. Status 2 shows elapsed + 1 and status 4 shows elapsed + 45 + 1, so 10 minutes
        // into status 4 shows "56"; other statuses or a negative elapsed time give an empty
        // minute.
        if (status >= 2 && status <= 7) {
            long list = SdfUtils.stamp2min(data1.getInfo().getRealtime(), new Date());
            MatchJson.saveDateAndScore(data.getNmId(), data1.getInfo().getRealtime(), data1.getHome_team().getScore(), data1.getAway_team().getScore());
            String list2;
            if (list > -1) {
                switch (status) {

                    case 2:
                        list2 = list + 1 + "";
                        break;
                    case 4:
                        list2 = list + 45 + 1 + "";
                        break;
                    default:
                        list2 = "";
                        break;
                }
            } else {
                list2 = "";
            }

            // Both headers prefer the status label from MatchJson and fall back to the computed
            // minute only when that label is empty.
            match_room_type_time.setText(MatchJson.matchType(status).equals("") ? list2 : MatchJson.matchType(status));
            match_room_small_rl_time.setText(!MatchJson.matchType(status).equals("") ? MatchJson.matchType(status) : list2);

            // The blinking marks show for statuses 2 to 7 except status 3, where they are hidden
            // again.
            match_room_type_time_shan.setVisibility(View.VISIBLE);
            match_room_small_rl_time_shan.setVisibility(View.VISIBLE);
            match_room_score.setText(str);
            if (status == 3) {
                match_room_type_time_shan.setVisibility(View.GONE);
                match_room_small_rl_time_shan.setVisibility(View.GONE);
            }
        } else {
            match_room_type_time_shan.setVisibility(View.GONE);
            match_room_small_rl_time_shan.setVisibility(View.GONE);
            // Outside the live range, only status 8 shows the final score; any other status shows
            // "VS".
            if (status == 8) {//如果是已完成
                match_room_score.setText(str);
            } else {
                match_room_score.setText("VS");
            }
        }
        // The like button shows when the match date is today or the start time, in seconds, is
        // still ahead, and the status is not 8; likeCjFlag then forces it visible.
        match_room_like.setVisibility((SdfUtils.tenStamp2str(data1.getInfo().getMatchtime()).equals(SdfUtils.talvilia_sdf.format(new Date())) || data1.getInfo().getMatchtime() >= Calendar.getInstance().getTimeInMillis() / 1000) && status != 8 ? View.VISIBLE : View.GONE);
        if (likeCjFlag) {
            match_room_like.setVisibility(View.VISIBLE);
        }
        // The spare back icon stays invisible, keeping its space, while the like button shows, and
        // is removed when the like button is hidden.
        match_room_back2.setVisibility(match_room_like.getVisibility() == View.VISIBLE?View.INVISIBLE:View.GONE);
        RoomInfo.EnvironmentBean environment = data1.getInfo().getEnvironment();
        // Weather is applied only when present and its id differs; the text joins the weather and,
        // if given, the temperature after a colon, and both header backgrounds are loaded by
        // weather id. Otherwise the text is cleared, which the expanded-state listener reads as no
        // weather.
        if (environment != null && weather_id != environment.getWeather_id()) {
            int appIconResource = environment.getWeather_id();
            match_tianqi_weather.setText(environment.getWeather() + (!TextUtils.isEmpty(environment.getTemperature()) ? ("：" + environment.getTemperature()) : ""));
            Glide.with(this).asBitmap().load(MatchJson.weatherBg(appIconResource, false)).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.game_bg_formal).error(R.mipmap.game_bg_formal)).into(match_details_top_iv);
            Glide.with(this).asBitmap().load(MatchJson.weatherBg(appIconResource, true)).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.game_bg_formal_small).error(R.mipmap.game_bg_formal_small)).into(match_room_small_iv);
            match_tianqi_ll.setVisibility(View.VISIBLE);
        } else {
            match_tianqi_weather.setText("");
            match_tianqi_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // This activity handles clicks for the nine listed ids in onClick.
        setOnClickListener(this, new int[]{R.id.match_room_wv_tv2, R.id.match_room_wv_tv, R.id.match_donghua, R.id.match_room_wv_back, R.id.match_zhibo, R.id.match_room_left_ll, R.id.match_room_share, R.id.match_room_like, R.id.match_room_small_rl_back});
    }


    @Override
    public void initTitleBar(BeamToolBarActivity<MatchDetailsRoomActivityPresenter>.BaseTitleBar titleBar) {
        // The base toolbar is hidden because the collapsing header carries its own back and action
        // controls.
        titleBar.toolView.setVisibility(View.GONE);
    }

    /**
     * The share dialog is built once and reused, but matchType is passed again on every show so it
     * reflects the latest status.
     */
    public void initShare() {
        if (dialogShare == null) {
            dialogShare = new DialogShare(this, data, true, 0);
        }
        dialogShare.setMatchType(matchType);
        dialogShare.show();
    }

    /**
     * Returns at once if initVideo never ran. Otherwise it releases the player, leaves full
     * screen, returns orientation to unspecified unless already portrait, and clears mCurPos so
     * startPlay sees no active playback.
     */
    private void releaseVideoView() {
        if (mCompleteView == null) return;
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        JLog.e("aaaaaaaaaaaaaaaa");
        mCurPos = -1;
    }



    /**
     * Creates the player once with its controller and control parts. When playback goes idle the
     * view is detached from its parent and the position moves to mLastPos; the error view's retry
     * asks for a new live source with argument 1 while the status is 1 to 7, else shows a
     * finished-match toast.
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

        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        mErrorView.setListener(new ErrorView.ErrorViewListener() {
            @Override
            public void chongshi() {
                JLog.e(zhiboUrl);
                if (matchType > 0 && matchType < 8) {
                    getPresenter().getzhibo(data.getNmId(), 1);
                } else {
                    JUtils.Toast("比赛直播已结束");
                }
            }
        });
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        liveControlView = new LiveControlView(this);
        mController.addControlComponent(liveControlView);
        mController.addControlComponent(new GestureView(this));

        mVideoView.setVideoController(mController);
        mVideoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                switch (playerState) {
                    // Leaving full screen clears screenFlag and SP_SHOW_JQ; entering it sets both,
                    // so onKeyDown can route keys to the player.
                    case VideoView.PLAYER_NORMAL:        // 普通播放器
                        screenFlag = false;
                        SPHelp.setUserParam("SP_SHOW_JQ",0);
                        break;
                    case VideoView.PLAYER_FULL_SCREEN:      //  全屏播放器
                        screenFlag = true;
                        SPHelp.setUserParam("SP_SHOW_JQ",1);
                        break;
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {

            }
        });

    }

    /**
     * Tracks full screen from the player's callbacks; onKeyDown consumes every non-volume key
     * while it is true.
     */
    boolean screenFlag;
    /**
     * Releases any stream still marked active, then sets the URL and title, attaches the prepare
     * view, moves the player into the frame at index 0 so overlays stay on top, starts it, and
     * records the play for analytics and the "kbs" task.
     */
    protected void startPlay(String url) {
        if (mCurPos != -1) {
            releaseVideoView();
        }
        JLog.e(url);

        mVideoView.setUrl(url);
        mTitleView.setTitle(data.getNmId() + "");
        mController.addControlComponent(match_details_video_pv, true);
        // The player is detached first because addView fails on a view that already has a parent.
        VideoUtil.removeViewFormParent(mVideoView);
        match_details_video_fl.addView(mVideoView, 0);
        mVideoView.start();
        mCurPos = 0;
        BaseApplication.getInstance().getPointUp("足球比赛视频");
        BaseApplication.getInstance().doTask("kbs");
    }

    /**
     * Stores the stream URL, holds the header open, creates the player on first use, switches the
     * header to its playback controls and starts playing. The description ticker then runs once,
     * and the listener is set only if none is registered yet.
     */
    public void setZhibo(String url) {
        this.zhiboUrl = url;
        setSco(false);
        if (mVideoView == null) {
            initVideo();
        }
        if (liveControlView != null) {
            // For .flv URLs the live control's refresh button is hidden.
            if(zhiboUrl.contains(".flv")){
                liveControlView.findViewById(R.id.iv_refresh).setVisibility(View.GONE);
            }
        }
        get(R.id.match_details_top_ll).setVisibility(View.INVISIBLE);
        get(R.id.match_room_wv_tv).setVisibility(View.VISIBLE);
        get(R.id.match_room_wv_tv2).setVisibility(View.VISIBLE);

        match_details_video_cl.setVisibility(View.VISIBLE);
        match_details_wv_rl.setVisibility(View.VISIBLE);
        startPlay(zhiboUrl);
        match_room_sp_desc.setVisibility(View.VISIBLE);
        match_room_sp_desc.setMarqueeRepeatLimit(1);
        match_room_sp_desc.shouldMarquee = true;
        if(match_room_sp_desc.getListneer() == null){
            match_room_sp_desc.setListneer(this);
        }
    }

    /**
     * Called when the ticker has scrolled its single pass; it stops and hides the ticker.
     */
    @Override
    public void wancheng() {
        JLog.e("Again====");
        match_room_sp_desc.shouldMarquee = false;
        match_room_sp_desc.setVisibility(View.GONE);
    }

    /**
     * Shows the animation page: holds the header open, hides the playback buttons and header,
     * enables JavaScript and loads zhiboUrl2, which disZhibo builds from the match id. The
     * presenter is told with userhandle(3) and an analytics point is recorded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setZhiboDh() {
        setSco(false);
        get(R.id.match_room_wv_tv).setVisibility(View.INVISIBLE);
        get(R.id.match_room_wv_tv2).setVisibility(View.INVISIBLE);
        get(R.id.match_details_top_ll).setVisibility(View.INVISIBLE);
        match_details_wv.setVisibility(View.VISIBLE);
        match_details_wv.getSettings().setJavaScriptEnabled(true);
        match_details_wv.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        match_details_wv.setBackgroundResource(R.color.color_black_33);
        match_details_wv.setWebChromeClient(new WebChromeClient());
        match_details_wv.setWebViewClient(new WebViewClient());
        match_details_wv.loadUrl(zhiboUrl2);
        match_details_wv_rl.setVisibility(View.VISIBLE);
        this.getPresenter().userhandle(3);
        BaseApplication.getInstance().getPointUp("足球比赛动画");
    }

    /**
     * Volume keys always go to the default handler. While screenFlag is set, every other key is
     * consumed and, if the player is full screen, it exits to portrait. Otherwise Back with the
     * player or web panel open closes that panel instead of leaving the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        if (screenFlag) {
            //全面屏模式
            if (mVideoView != null && mVideoView.isFullScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoView.stopFullScreen();
                return true;
            }
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_BACK && match_details_wv_rl.getVisibility() == View.VISIBLE) {
            CloseWebView();
            return true;
        }else{
               return super.onKeyDown(keyCode, event);
            }

    }

    /**
     * The web view and player are paused only if they are showing, and resumed the same way in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (match_details_wv != null && match_details_wv.getVisibility() == View.VISIBLE) {
            match_details_wv.onPause();
        }
        if(match_details_video_cl.getVisibility() == View.VISIBLE) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (match_details_wv != null && match_details_wv.getVisibility() == View.VISIBLE) {
            match_details_wv.onResume();
        }
        if (match_details_video_cl.getVisibility() == View.VISIBLE) {
            if (mVideoView != null) {
                mVideoView.resume();
            }
        }
        // Logged-in users have their follow state refreshed on every return to the screen.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            getPresenter().getguanzhu();
        }
    }

    /**
     * Bound in initView; onDestroy, onPause and onResume check it for null before use.
     */
    public WebView match_details_wv;

    /**
     * Restores the header and hides the player and web panels, stops the ticker, loads an empty
     * URL to stop the page, releases the player and any cast, then restores the scroll flags for
     * the current tab as changeFragment would.
     */
    public void CloseWebView() {
        get(R.id.match_details_top_ll).setVisibility(View.VISIBLE);
        get(R.id.match_details_wv_rl).setVisibility(View.GONE);

        match_details_video_cl.setVisibility(View.GONE);

        match_details_wv.setVisibility(View.GONE);
        match_room_sp_desc.shouldMarquee = false;
        match_room_sp_desc.setVisibility(View.GONE);
        match_details_wv.loadUrl("");
        if (mVideoView != null) {
            mVideoView.release();
        }

        closeTouPing();
        setSco(!name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_yqk))
                && !name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_bx))
                && !name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_tj)));
    }


    @Override
    public void onClick(View v) {
        // While the soft keyboard is open, a tap only hides it and the clicked action does not
        // run.
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            hideInput();
            return;
        }
        switch (v.getId()) {
            case R.id.match_room_wv_tv2:
            case R.id.match_room_share:
                initShare();
                break;
            case R.id.match_donghua:
                JLog.e(zhiboUrl2);
                setZhiboDh();
                break;
            case R.id.match_room_wv_tv:
                {
                    // Casting needs a live URL; the device dialog is built once, a browse is
                    // started each time before showing it, and picking a device stops any current
                    // cast, then sends zhiboUrl with type 102 and sets toupingFlag.
                    if(TextUtils.isEmpty(zhiboUrl)){
                        JUtils.Toast("直播源不存在");
                    }else {
                        String title = data.getHomeTeamInfo().getName_zh() + "vs" + data.getGuestTeamInfo().getName_zh();
                    BaseApplication.getInstance().getPointUp2(5, data.getNmId(), title);
                    if (dialogProjection == null)
                        dialogProjection = new DialogProjection(this, true, new DialogProjection.ProjectionListener() {
                            @Override
                            public void ProjectionChoice(LelinkServiceInfo lelinkServiceInfo) {
                                if (lelinkServiceInfo == null) {
                                    JUtils.Toast("设备不存在");
                                } else {
                                    closeTouPing();
                                    LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
                                    lelinkPlayerInfo.setUrl(zhiboUrl);
                                    lelinkPlayerInfo.setType(102);
                                    lelinkPlayerInfo.setLelinkServiceInfo(lelinkServiceInfo);
                                    LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
                                    toupingFlag = true;
                                    dialogProjection.dismiss();
                                }
                            }

                            @Override
                            public void ProjectionRqeuest() {
                                JUtils.Toast("正在搜索设备");
                                LelinkSourceSDK.getInstance().startBrowse();
                            }
                        });
                    LelinkSourceSDK.getInstance().startBrowse();
                    dialogProjection.show();
                    }
                    break;
                }
            case R.id.match_room_wv_back:
                CloseWebView();
                break;
            // Opens the live source list only for statuses 1 to 7; otherwise it shows a
            // finished-match toast.
            case R.id.match_zhibo://直播
                {
                    JLog.e(zhiboUrl);
                    if (matchType > 0 && matchType < 8) {
                        BqZhiboListActivity.luanchActivity(this, todo, data, roomData);
                    } else {
                        JUtils.Toast("比赛直播已结束");
                    }
                    break;
                }
            case R.id.match_room_small_rl_back:
                finish();
                break;
            // Logged-in users toggle the like through the presenter; others are sent to login and
            // this screen closes.
            case R.id.match_room_like:
                if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    this.getPresenter().submitLike(!like);
                } else {
                    LoginActivity.luanchActivity(this, 1);
                    finish();
                }
                break;
            case R.id.match_room_left_ll:
                finish();
                break;
        }
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, and then nothing is
     * hidden.
     */
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Handles the chat gift animation; only onFinished acts, advancing the queue.
     */
    SVGACallback BigSvgaCallback = new SVGACallback() {
        @Override
        public void onPause() {
            JLog.e("loadAnimation===onPause");
        }

        @Override
        public void onFinished() {
            JLog.e("loadAnimation===onFinished");
            bigSvgClose();
        }

        @Override
        public void onRepeat() {
            JLog.e("loadAnimation===onRepeat");
        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    /**
     * Handles the court animation; onFinished restores the live buttons through zidonghua.
     */
    SVGACallback CourtSvgaCallback = new SVGACallback() {
        @Override
        public void onPause() {
            JLog.e("loadAnimation===onPause");
        }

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
        public void onStep(int i, double v) {

        }
    };
    /**
     * Pending chat animations; the head is the next to play, and the current user's own gifts are
     * put at the head.
     */
    List<ChatBean> svgaList = new ArrayList<>();

    /**
     * Plays the queue head with flag 2 if any remain; otherwise hides the view and clears
     * SP_SHOW_JQ.
     */
    public void bigSvgClose() {
        JLog.e(yqk_chat_svga.getVisibility() + "===" + svgaList.size());
        if (svgaList.size() > 0) {
            bigLoadAnimation(2, svgaList.get(0));
        } else {
            yqk_chat_svga.setVisibility(View.GONE);
            SPHelp.setUserParam("SP_SHOW_JQ",0);
        }
    }

    /**
     * A new event, flag 1, is queued when an animation is showing or the queue is not empty: the
     * user's own gift goes to the front, others to the back. For example, with A playing and [B]
     * queued, the user's own C makes [C, B], so C plays next. Otherwise it decodes at once.
     */
    private void bigLoadAnimation(int flag, ChatBean bean) {
        JLog.e(flag + "===" + bean.getH5_svga() + "===" + yqk_chat_svga.getVisibility() + "===" + svgaList.size());
        if (flag == 1 && (yqk_chat_svga.getVisibility() == View.VISIBLE || svgaList.size() > 0)) {
            if (bean.getUid().equals(UserDataManager.newInstance().getUserInfo().getUserid())) {
                svgaList.add(0, bean);
            } else {
                svgaList.add(svgaList.size(), bean);
            }
        } else {
            SPHelp.setUserParam("SP_SHOW_JQ",1);
            // The queue head is decoded if one exists, so a queued gift plays before the bean
            // passed in.
            SVGAParser.Companion.shareParser().decodeFromAssets(svgaList.size() > 0 ? svgaList.get(0).getH5_svga() : bean.getH5_svga(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    yqk_chat_svga.setVisibility(View.VISIBLE);
                    yqk_chat_svga.setVideoItem(svgaVideoEntity);
                    yqk_chat_svga.setLoops(1);
                    yqk_chat_svga.startAnimation();
                    // The queued entry is removed once its decode ends, so it keeps its
                    // place while loading.
                    if (flag == 2 && svgaList.size() > 0) {
                        svgaList.remove(bean);
                    }
                    JLog.e("loadAnimation===onComplete");
                }

                @Override
                public void onError() {
                    JLog.e("loadAnimation===onError");
                    // A failed decode also drops the queued entry and moves on, so one bad asset
                    // does not stall the queue.
                    if (flag == 2 && svgaList.size() > 0) {
                        svgaList.remove(bean);
                    }
                    bigSvgClose();
                }
            });
        }
    }
}
