/*
 * Shows one match in a screen with a collapsing header, a strip of nine tab pages, a live-video
 * player, an animation web overlay and a Facebook share path. The match bean arrives through the
 * intent built by luanchActivity. getExtra reads it and picks the starting tab. initView binds
 * views, builds the pager and applies that tab. initData asks the presenter for room data, which
 * comes back as an RxBus "EVENT_ROOM_DATA" event that calls setData. Tab switching goes through
 * checkOne and checkTwo into changeFragment, which shares the fields name and twoChoice with
 * CloseWebView and setSco to decide whether the header may scroll away. The video and web overlays
 * share match_details_wv_rl, and its visibility drives the back key, the scroll flags and the
 * pause and resume handling.
 */
package com.talvilia.sport.ui.function.room;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.view.MarqueeTextView;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.dialog.DialogZhibo;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.ai.AIFragment;
import com.talvilia.sport.ui.function.room.analysis.AnalysisFragment;
import com.talvilia.sport.ui.function.room.asia.AsiaDiskFragment;
import com.talvilia.sport.ui.function.room.bs.BsFragment;
import com.talvilia.sport.ui.function.room.chat.ChatFragment;
import com.talvilia.sport.ui.function.room.eu.EuFragment;
import com.talvilia.sport.ui.function.room.intelligence.IntelligenceFragment;
import com.talvilia.sport.ui.function.room.lineup.LineUpFragment;
import com.talvilia.sport.ui.function.room.tlive.RoomTLiveFragment;
import com.talvilia.sport.ui.function.video.VideoUtil;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.RoomInfo;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.utils.SoftKeyboardUtils;
import com.talvilia.sport.ui.utils.StatusBarUtil;
import com.talvilia.sport.ui.view.AppBarStateChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(MatchDetailsRoomActivityPresenter.class)
public class MatchDetailsRoomActivity extends BeamToolBarActivity<MatchDetailsRoomActivityPresenter> implements DialogShare.fbShareListener, MarqueeTextView.Listneer {
    /**
     * Pager pages in fixed order: 0 live text, 1 chat, 2 AI plan, 3 analysis, 4 lineup, 5
     * intelligence, 6 Asian odds, 7 European odds, 8 over/under; changeFragment, checkOne and
     * checkTwo hard-code these indexes, so reordering this list breaks every tab jump.
     */
    private List<Fragment> fragments = new ArrayList<>();
    //视频直播页面
    public WebView match_details_wv;
    /**
     * Container shared by the video and animation overlays; while it is VISIBLE, setSco keeps the
     * header fixed and the back key closes the overlay instead of the screen.
     */
    private RelativeLayout match_details_wv_rl;
    LinearLayout match_details_root_ll;
    FrameLayout match_details_root_rl;
    public ProgressBar match_details_wv_pb;
    //顶部界面
    public LinearLayout match_zhibo_ll, match_temp_ll,match_tianqi_ll;
    ImageView match_room_back2, match_room_like;
    public ImageView match_details_top_iv;

    /**
     * Full-size header texts; setData fills them, and the *_shan views are shown only while a
     * match is in play.
     */
    TextView match_room_event_name, match_room_start_time, match_room_type_time, match_room_type_time_shan, match_room_home_name, match_room_guest_name, match_room_type, match_room_score;
    ImageView match_room_team_iv, match_room_team_iv2;
    ImageView match_room_small_iv, match_room_small_rl_back, match_room_small_rl_iv, match_room_small_rl_iv2;
    /**
     * setData applies weather only when the reported weather id differs from this value; nothing
     * in this class assigns it, so a reported id of 0 takes the no-weather branch.
     */
    int weather_id = 0;
    RelativeLayout match_room_small_rl;
    /**
     * Compact header shown when the app bar collapses; setData fills it alongside the full header.
     */
    TextView match_room_small_rl_score, match_room_small_rl_score2, match_room_small_rl_time, match_room_small_rl_time_shan,match_tianqi_weather;
    //app滚动
    private AppBarLayout app_bar_layout;
    private CollapsingToolbarLayout collapsingToolbar;
    ConstraintLayout match_details_video_cl;
    FrameLayout match_details_video_fl;

    PrepareView match_details_video_pv;

    private CoordinatorLayout main_content;//root
    //菜单
    private RelativeLayout room_menu_fb2_rl2;
    private TextView room_menu_fb2_tv1, room_menu_fb2_tv2, room_menu_fb2_tv3, room_menu_fb2_tv4, room_menu_fb2_tv5;
    private TextView match_zhibo, match_donghua, match_temp_zhibo, match_temp_donghua;

    private RelativeLayout room_menu_fb_rl3;
    private TextView room_menu_fb_tv1, room_menu_fb_tv2, room_menu_fb_tv4, room_menu_fb_tv5;
    private TextView room_menu_fb_line1, room_menu_fb_line2, room_menu_fb_line4, room_menu_fb_line5;
    public ViewPager match_menu_vp;
    LinearLayout match_details_menu_two_ll;


    //比赛类型
    public int matchType;

    /**
     * Passed to the share dialog on each initShare; it is public and is not assigned in this
     * class.
     */
    public int aiBuy;
    /**
     * Launch mode from the intent; 2 makes the screen open on the plan tab when the channel allows
     * it.
     */
    int todo;
    /**
     * Starting primary tab chosen in getExtra: 2 opens the plan group, 3 the data page, any other
     * value the live page.
     */
    int oneChoice;
    /**
     * Selected item in the second menu row, 0..4; item 0 maps to page 2, items 1..4 to pages 5..8
     * (4 + twoChoice), and "小应方案" reopens whichever item this holds.
     */
    int twoChoice;
    //公用
    MatchBean data;
    /**
     * RxBus subscription made in onCreate; onDestroy unsubscribes it.
     */
    Subscription subscribe;

    /**
     * Last label passed to changeFragment; CloseWebView reads it to restore the header scroll rule
     * after an overlay closes.
     */
    String name;//当前选择了那个标题
    /**
     * True while the player is full screen; onKeyDown then consumes every key except volume.
     */
    boolean screenFlag;
    /**
     * likeCjFlag records a like state reported with type 0 and forces the heart visible in
     * setData; channel_flag is set in onCreate and gates the plan tab.
     */
    boolean like, channel_flag, likeCjFlag;
    protected CompleteView mCompleteView;
    protected ErrorView mErrorView;
    protected TitleView mTitleView;
    protected VideoView mVideoView;
    protected StandardVideoController mController;
    private VodControlView vodControlView1;
    /**
     * -1 means no video is attached; startPlay sets 0, and releaseVideoView or the IDLE state
     * reset it.
     */
    protected int mCurPos = -1;//当前播放的位置
    protected int mLastPos = mCurPos;//上次播放的位置
    /**
     * When true, onDestroy broadcasts a refresh event; it is not set in this class.
     */
    boolean changeLike;

    /**
     * Tears down in order: notify listeners, drop the RxBus subscription, free the web view,
     * player and marquee handler, clear the full-screen flag in preferences, then close any live
     * dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changeLike)RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_NEW_INFO"));
        // subscribe is assigned in onCreate, so it exists whenever the activity got that far.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (match_details_wv != null) match_details_wv.destroy();
        if (mVideoView != null) mVideoView.release();
        // Removes pending marquee callbacks so none run against a destroyed view.
        if (match_room_sp_desc.handler != null) match_room_sp_desc.handler.removeCallbacksAndMessages(null);
        // Resets the stored full-screen marker so a screen closed while in full screen does not
        // leave it set to 1.
        SPHelp.setUserParam("SP_SHOW_JQ",0);
        closeZhiboDialog();
        // The match-specific check from MatchJson decides whether an open-time change is broadcast
        // to other screens.
        if (MatchJson.getData(this,data.getNmId())) {
            JLog.e("EVENT_CHANGE_OPEN_TIME--send");
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_OPEN_TIME"));
        }
    }

    /**
     * Starts this screen with the launch mode and the match bean; the bean travels as a
     * Serializable extra and getExtra reads it back the same way.
     */
    public static void luanchActivity(Context context, int todo, MatchBean bean) {
        Intent intent = new Intent(context, MatchDetailsRoomActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a substring search in one comma-joined string, not a list lookup, so any channel
        // name that matches part of it also counts as listed; channel_flag becomes true only for
        // names not found.
        if (!"promotion_channel,xiaomi".contains(LhjUtlis.getChannelName(this, "talvilia_channel_name"))) channel_flag = true;
        StatusBarUtil.with(this).init();
        // Each message is tested independently, so one event can match only its own branch, but
        // none of the checks stop the others from running.
        subscribe=RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                // Jumps to the plan group and then to its first item; checkOne returns early when
                // the pager is already on page 2 or on a second-row page.
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_TODO_AI")) {
                    checkOne("小应方案", 2);
                    checkTwo("方案", 0);
                }
                // Room data from the presenter arrives here and is drawn by setData; events
                // without data are ignored.
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_DATA") && eventBusEntity.getData() != null) {
                    JLog.e("send===2");
                    setData((RoomDetailsBean) eventBusEntity.getData());
                    JLog.e("send===3");
                }
                // Reveals the intelligence item of the second row, which initView hides for
                // logged-out users.
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_QB")) {
                    room_menu_fb2_rl2.setVisibility(View.VISIBLE);
                }
                // On a successful share result, closes the dialog and shows the reward values
                // carried by its share bean.
                if (eventBusEntity.getMsg().equals("SHARE_WX")&&eventBusEntity.getData()!=null&&eventBusEntity.getData().toString().equals("分享成功")) {
                    if (dialogShare!=null){
                        if (dialogShare.isShowing())dialogShare.dismiss();
                        new MyToastUtil().Tip(MatchDetailsRoomActivity.this,"分享成功",dialogShare.getShareBean().getAddexp(),dialogShare.getShareBean().getAddcoin());
                    }
                }
            }
        });
        setContentView(R.layout.activity_match_details_room);
    }

    /**
     * Reads the launch extras and chooses oneChoice, which initView turns into the first selected
     * tab.
     */
    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        data = (MatchBean) getIntent().getSerializableExtra("bean");
        if (null != data) matchType = data.getMatchesType();
        if (todo == 2) {
            JLog.e("channel_flag" + channel_flag);
            oneChoice = channel_flag ? 2 : 0;
        } else if (data.getMatchesType() == 1) {
            oneChoice = 3;
        }
    }

    /**
     * Sets whether the collapsing header may scroll away with content (flag true) or stays pinned
     * (flag false), then re-expands the app bar so a change never leaves it half collapsed.
     */
    public void setSco(boolean flag) {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        if (flag) {
            JLog.e("yes=============");
            // An open overlay also keeps the header pinned, because without SCROLL_FLAG_SCROLL the
            // AppBarLayout child does not scroll off.
            if (match_details_wv_rl.getVisibility() == View.VISIBLE) {
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            } else {
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            }
            collapsingToolbar.getLayoutParams();
        } else {
            JLog.e("no=============");
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            collapsingToolbar.getLayoutParams();
        }
        app_bar_layout.setExpanded(true);
    }

    /**
     * Marquee line above the video; setZhibo starts it, wancheng and CloseWebView hide it, and
     * onDestroy clears its handler.
     */
    public MarqueeTextView match_room_sp_desc;

    /**
     * Binds every view, builds the pager, wires the header collapse listener and selects the start
     * tab; initViewPager reads data, so the bean must already be loaded by getExtra.
     */
    @Override
    public void initView() {
        super.initView();
        match_room_sp_desc = get(R.id.match_room_sp_desc);
        match_details_top_iv = get(R.id.match_details_top_iv);
        match_details_wv_rl = get(R.id.match_details_wv_rl);
        match_details_wv_pb = get(R.id.match_details_wv_pb);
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
        collapsingToolbar = get(R.id.ctl);
        room_menu_fb_rl3 = get(R.id.room_menu_fb_rl3);
        // The plan tab appears only when the channel check in onCreate set channel_flag.
        room_menu_fb_rl3.setVisibility(channel_flag ? View.VISIBLE : View.GONE);
        room_menu_fb_tv1 = get(R.id.room_menu_fb_tv1);
        room_menu_fb_tv2 = get(R.id.room_menu_fb_tv2);
        room_menu_fb_tv4 = get(R.id.room_menu_fb_tv4);
        room_menu_fb_tv5 = get(R.id.room_menu_fb_tv5);
        room_menu_fb_line1 = get(R.id.room_menu_fb_line1);
        room_menu_fb_line2 = get(R.id.room_menu_fb_line2);
        room_menu_fb_line4 = get(R.id.room_menu_fb_line4);
        room_menu_fb_line5 = get(R.id.room_menu_fb_line5);
        room_menu_fb2_tv1 = get(R.id.room_menu_fb2_tv1);
        room_menu_fb2_tv2 = get(R.id.room_menu_fb2_tv2);
        room_menu_fb2_tv3 = get(R.id.room_menu_fb2_tv3);
        room_menu_fb2_tv4 = get(R.id.room_menu_fb2_tv4);
        room_menu_fb2_tv5 = get(R.id.room_menu_fb2_tv5);
        room_menu_fb2_rl2 = get(R.id.room_menu_fb2_rl2);
        match_details_menu_two_ll = get(R.id.match_details_menu_two_ll);
        match_menu_vp = get(R.id.match_menu_vp);
        // Must run before the tab selection below, because changeFragment calls setCurrentItem on
        // this pager.
        initViewPager();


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
        // The intelligence item is shown only to logged-in users; an "EVENT_ROOM_QB" event can
        // reveal it later.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus())
            room_menu_fb2_rl2.setVisibility(View.VISIBLE);
        else room_menu_fb2_rl2.setVisibility(View.GONE);

        smallfind();
        app_bar_layout = get(R.id.app_bar_layout);
        match_room_small_rl = get(R.id.match_room_small_rl);
        match_room_small_iv = get(R.id.match_room_small_iv);
        // Fades the compact header in and out with the app bar: expanded shows the full header,
        // collapsed shows the compact bar, and positions in between set its alpha from the scroll
        // fraction.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
                if (state == State.EXPANDED) {
                    JLog.e("展开状态" + state);
                    match_room_small_rl.setVisibility(View.GONE);
                    match_room_small_rl.setAlpha(0);
                    // setData clears the weather text when no weather is known, so the weather row
                    // returns only if text is present.
                    match_tianqi_ll.setVisibility(TextUtils.isEmpty(match_tianqi_weather.getText().toString())?View.GONE: View.VISIBLE);
                    match_zhibo_ll.setVisibility(View.VISIBLE);
                    match_temp_ll.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    JLog.e("折叠状态" + state);
                    match_room_small_rl.setVisibility(View.VISIBLE);
                    match_room_small_rl.setAlpha(1);
                    match_tianqi_ll.setVisibility(View.GONE);
                    match_zhibo_ll.setVisibility(View.GONE);
                    // A temp row that is GONE stays GONE; otherwise it is kept INVISIBLE so it
                    // still reserves its space.
                    match_temp_ll.setVisibility(match_temp_ll.getVisibility() == View.GONE ? View.GONE : View.INVISIBLE);
                } else {   // 中间状态
                    // Example: an offset of 120 with a total scroll range of 300 gives alpha 0.4
                    // for the compact bar.
                    float percentage = (float) offset / appBarLayout.getTotalScrollRange();
                    match_room_small_rl.setVisibility(View.VISIBLE);
                    if (state == State.IDLE_DOWN) {
                        JLog.e(percentage + "========IDLE_DOWN");
                        match_room_small_rl.setAlpha(percentage);
                    } else if (state == State.IDLE_UP) {
                        match_room_small_rl.setAlpha(percentage);
                        JLog.e(percentage + "========IDLE_UP");
                    }
                }
            }
        });
        // The plan group goes through checkOne, so it requires login; the data and live pages call
        // changeFragment directly and skip both the login check and clear().
        if (oneChoice == 2) checkOne("小应方案", -1);
        else if (oneChoice == 3) changeFragment("数据", -1);
        else changeFragment("直播", -1);
        // A null outline provider removes the app bar's elevation shadow, and the collapsing
        // toolbar casts one from its own bounds instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            app_bar_layout.setOutlineProvider(null);
            collapsingToolbar.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    /**
     * Each fragment receives the match id, and most also receive the bean; the three odds pages
     * receive neither here.
     */
    public void initViewPager() {
        fragments.add(new RoomTLiveFragment().setNmId(data.getNmId()));
        fragments.add(new ChatFragment().setNmId(data.getNmId()).setBean(data));
        fragments.add(new AIFragment().setNmId(data.getNmId()).setBean(data));
        fragments.add(new AnalysisFragment().setNmId(data.getNmId()).setBean(data));
        fragments.add(new LineUpFragment().setNmId(data.getNmId()).setBean(data));
        fragments.add(new IntelligenceFragment().setNmId(data.getNmId()).setBean(data));
        fragments.add(new AsiaDiskFragment());
        fragments.add(new EuFragment());
        fragments.add(new BsFragment());
        match_menu_vp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // An offscreen limit equal to the page count keeps all nine pages alive, so tab jumps
        // never recreate a fragment or lose its state.
        match_menu_vp.setOffscreenPageLimit(fragments.size());
    }

    /**
     * zhiboUrl is the selected stream address, from disZhibo or the live dialog; zhiboUrl2 is the
     * animation page built in setDonghua.
     */
    String zhiboUrl, zhiboUrl2;

    /**
     * Stores the stream address and shows the live button only when it is non-empty; the divider
     * between the live and animation buttons needs both addresses.
     */
    public void disZhibo(String url) {
        zhiboUrl = url;
        if (TextUtils.isEmpty(zhiboUrl2) || TextUtils.isEmpty(zhiboUrl)){
            get(R.id.match_zhibo_line).setVisibility(View.GONE);
            get(R.id.match_temp_line).setVisibility(View.GONE);
        }else {
            get(R.id.match_zhibo_line).setVisibility(View.VISIBLE);
            get(R.id.match_temp_line).setVisibility(View.INVISIBLE);
        }
        match_zhibo.setVisibility(TextUtils.isEmpty(zhiboUrl) ? View.GONE : View.VISIBLE);
        // The temp-row counterparts pass the same emptiness test but stay INVISIBLE, so they hold
        // layout space without drawing.
        match_temp_zhibo.setVisibility(TextUtils.isEmpty(zhiboUrl) ? View.GONE : View.INVISIBLE);
        match_zhibo_ll.setVisibility(View.VISIBLE);
        match_temp_ll.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the animation address from the match id; after concatenation it is never empty, so
     * the divider here depends only on whether zhiboUrl is set.
     */
    public void setDonghua() {
        zhiboUrl2 = "http://www.sportroom.example/app/try/go/avatar/static/donghua/detail.html?id=" + data.getNmId();
        if (TextUtils.isEmpty(zhiboUrl2) || TextUtils.isEmpty(zhiboUrl)){
            get(R.id.match_zhibo_line).setVisibility(View.GONE);
            get(R.id.match_temp_line).setVisibility(View.GONE);
        }else {
            get(R.id.match_zhibo_line).setVisibility(View.VISIBLE);
            get(R.id.match_temp_line).setVisibility(View.INVISIBLE);
        }
        match_donghua.setVisibility(TextUtils.isEmpty(zhiboUrl2) ? View.GONE : View.VISIBLE);
        match_temp_donghua.setVisibility(TextUtils.isEmpty(zhiboUrl2) ? View.GONE : View.INVISIBLE);
        match_zhibo_ll.setVisibility(View.VISIBLE);
        match_temp_ll.setVisibility(View.INVISIBLE);
    }

    /**
     * Requests room data first; its result returns through the "EVENT_ROOM_DATA" event. Streams
     * are requested only for types 1..7, and the follow state only for logged-in users.
     */
    @Override
    public void initData() {
        super.initData();
        getPresenter().requestData(data.getNmId());
        BaseApplication.getInstance().getPointUp("点击比赛");
        if (matchType > 0 && matchType < 8) {
            getPresenter().getzhibo(data.getNmId(), 0);
        }
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus())
            getPresenter().getguanzhu();
        setDonghua();
    }

    /**
     * Updates the heart icon and the like field that the next tap toggles; only type 0 updates
     * likeCjFlag, which setData uses to keep the heart visible.
     */
    public void setLike(boolean like, int type) {
        if (type == 0) likeCjFlag = like;
        match_room_like.setImageResource(like ? R.mipmap.like2 : R.mipmap.like);
        this.like = like;
    }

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
     * Redraws both headers from fresh room data; it may run many times, each time replacing
     * matchType with the latest status id.
     */
    public void setData(RoomDetailsBean data) {
        JLog.e("send===4");
        int type = data.getInfo().getStatusid();
        matchType = type;
        match_room_event_name.setText(data.getMatchevent().getName_zh());
        // Status ids 1..8 show the formatted kickoff time; any other id shows the fixed postponed
        // label.
        match_room_start_time.setText((type > 0 && type < 9) ? SdfUtils.tenStamp2str9(data.getInfo().getMatchtime()) : "比赛推迟");
        match_room_home_name.setText(data.getHome_team().getName_zh());
        match_room_guest_name.setText(data.getAway_team().getName_zh());

        //设置球队图片
        RequestOptions iv2 = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.pic_bg3)
                .error(R.mipmap.pic_bg3);
        // The home and away logos are loaded twice each, once for the full header and once for the
        // compact bar, all cropped to circles with the same placeholder.
        Glide.with(this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + data.getHome_team().getLogo())
                .apply(iv2)
                .into(match_room_team_iv);
        RequestOptions iv22 = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.pic_bg3)
                .error(R.mipmap.pic_bg3);
        Glide.with(this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + data.getAway_team().getLogo())
                .apply(iv22)
                .into(match_room_team_iv2);

        match_room_type.setText(MatchJson.matchType(type));
        RequestOptions iv3 = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.pic_bg3)
                .error(R.mipmap.pic_bg3);
        Glide.with(this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + data.getHome_team().getLogo())
                .apply(iv3)
                .into(match_room_small_rl_iv);
        RequestOptions iv4 = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.pic_bg3)
                .error(R.mipmap.pic_bg3);
        Glide.with(this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + data.getAway_team().getLogo())
                .apply(iv4)
                .into(match_room_small_rl_iv2);
        match_room_small_rl_time.setText(MatchJson.matchType(type));
        String score = data.getHome_team().getScore() + " : " + data.getAway_team().getScore();
        // Status ids 2..7 are treated as in play: the elapsed minutes are computed from the real
        // start time, and time and score are saved for this match id.
        if (type >= 2 && type <= 7) {
            long min = SdfUtils.stamp2min(data.getInfo().getRealtime(), new Date());
            String time_real = "";
            MatchJson.saveDateAndScore(this, this.data.getNmId(), data.getInfo().getRealtime(), data.getHome_team().getScore(), data.getAway_team().getScore());
            if (min > -1) {
                time_real = "";
                // Only status 2 and 4 show a minute count. Example: status 4 with a real start 10
                // minutes ago gives 10 + 45 + 1 = 56; other in-play ids leave the minute text
                // empty.
                switch (type) {
                    case 2:
                        min = min + 1;
                        time_real = min + "";
                        break;
                    case 4:
                        min = min + 45;
                        min = min + 1;
                        time_real = min + "";
                        break;

                }
            }
            match_room_type_time.setText(time_real);
            match_room_small_rl_time.setText(MatchJson.matchType(type) + time_real);
            match_room_type_time.setVisibility(View.VISIBLE);
            match_room_small_rl_time.setVisibility(View.VISIBLE);
            match_room_type_time_shan.setVisibility(View.VISIBLE);
            match_room_small_rl_time_shan.setVisibility(View.VISIBLE);
            match_room_score.setText(score);
            match_room_small_rl_score.setText(data.getHome_team().getScore() + "");
            match_room_small_rl_score2.setText(data.getAway_team().getScore() + "");
            // Status 3 shows only its status label, with no minute count and no blinking marker.
            if (type == 3) {
                match_room_type_time.setText("");
                match_room_small_rl_time.setText(MatchJson.matchType(type));
                match_room_type_time_shan.setVisibility(View.GONE);
                match_room_small_rl_time_shan.setVisibility(View.GONE);
            }
        } else {
            match_room_type_time.setVisibility(View.GONE);
            match_room_type_time_shan.setVisibility(View.GONE);
            match_room_small_rl_time.setVisibility(View.VISIBLE);
            match_room_small_rl_time_shan.setVisibility(View.GONE);
            match_room_small_rl_score.setText(data.getHome_team().getScore() + "");
            match_room_small_rl_score2.setText(data.getAway_team().getScore() + "");
            // Outside play, status 8 still shows the final score, and every other status shows
            // "VS".
            if (type == 8) {
                match_room_score.setText(score);
            } else match_room_score.setText("VS");
        }


        // The heart hides for status 8, or when the kickoff date is not today and the kickoff
        // time, in epoch seconds, is already past. Example: a match from yesterday hides it, while
        // one earlier today keeps it.
        match_room_like.setVisibility((!SdfUtils.tenStamp2str(data.getInfo().getMatchtime()).equals(SdfUtils.talvilia_sdf.format(new Date())) && data.getInfo().getMatchtime() < Calendar.getInstance().getTimeInMillis() / 1000) || type == 8 ? View.GONE : View.VISIBLE);
        if (likeCjFlag) match_room_like.setVisibility(View.VISIBLE);
        // The compact back button is GONE when the heart is hidden and INVISIBLE otherwise, so it
        // keeps matching space only beside a visible heart.
        match_room_back2.setVisibility(match_room_like.getVisibility() != View.VISIBLE ? View.GONE : View.INVISIBLE);

        RoomInfo.EnvironmentBean environment = data.getInfo().getEnvironment();
        if (environment!=null&&weather_id!=environment.getWeather_id()) {
            JLog.e("environment========" + environment.toString());
            int weatherId=environment.getWeather_id();
            // Weather and temperature are joined by a full-width colon, which is left out when the
            // temperature is empty.
            match_tianqi_weather.setText(environment.getWeather() + (TextUtils.isEmpty(environment.getTemperature())?"":"："+environment.getTemperature()));
            RequestOptions iv = new RequestOptions()
                    .centerCrop()
                    .error(R.mipmap.game_bg_formal)
                    .placeholder(R.mipmap.game_bg_formal);
            // The full and compact backgrounds come from MatchJson.weatherBg with false and true,
            // each falling back to its own default image.
            Glide.with(this)
                    .asBitmap()
                    .load(MatchJson.weatherBg(weatherId,false))
                    .apply(iv)
                    .into(match_details_top_iv);

             RequestOptions iv2Small = new RequestOptions()
                    .centerCrop()
                    .error(R.mipmap.game_bg_formal_small)
                    .placeholder(R.mipmap.game_bg_formal_small);
            Glide.with(this)
                    .asBitmap()
                    .load(MatchJson.weatherBg(weatherId,true))
                    .apply(iv2Small)
                    .into(match_room_small_iv);
            match_tianqi_ll.setVisibility(View.VISIBLE);
        } else {
            JLog.e("environment======null");
            match_tianqi_weather.setText("");
            match_tianqi_ll.setVisibility(View.GONE);
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, new int[]{R.id.match_donghua, R.id.match_room_wv_back,
                R.id.match_zhibo,
                R.id.match_room_left_ll, R.id.match_room_share, R.id.match_room_like, R.id.match_room_small_rl_back,
                R.id.room_menu_fb2_rl1, R.id.room_menu_fb2_rl2, R.id.room_menu_fb2_rl3, R.id.room_menu_fb2_rl4, R.id.room_menu_fb2_rl5,
                R.id.room_menu_fb_rl1, R.id.room_menu_fb_rl2, R.id.room_menu_fb_rl3, R.id.room_menu_fb_rl4, R.id.room_menu_fb_rl5});
    }

    /**
     * Resets the first menu row: all items dimmed to 0.6 and unbolded, underlines hidden, and the
     * plan item back to its normal background, since that item is marked by background rather than
     * text.
     */
    public void clear() {
        room_menu_fb_line1.setVisibility(View.GONE);
        room_menu_fb_line2.setVisibility(View.GONE);
        room_menu_fb_line4.setVisibility(View.GONE);
        room_menu_fb_line5.setVisibility(View.GONE);
        room_menu_fb_tv1.setAlpha(0.6f);
        room_menu_fb_tv2.setAlpha(0.6f);
        room_menu_fb_tv4.setAlpha(0.6f);
        room_menu_fb_tv5.setAlpha(0.6f);
        room_menu_fb_tv1.getPaint().setFakeBoldText(false);
        room_menu_fb_tv2.getPaint().setFakeBoldText(false);
        room_menu_fb_tv4.getPaint().setFakeBoldText(false);
        room_menu_fb_tv5.getPaint().setFakeBoldText(false);
        room_menu_fb_rl3.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_yuce_bg));
        room_menu_fb_tv1.postInvalidate();
        room_menu_fb_tv2.postInvalidate();
        room_menu_fb_tv4.postInvalidate();
        room_menu_fb_tv5.postInvalidate();
    }

    /**
     * Resets the second menu row to dimmed black text; changeFragment then highlights the one
     * chosen item.
     */
    public void clear2() {
        room_menu_fb2_tv1.setAlpha(0.6f);
        room_menu_fb2_tv2.setAlpha(0.6f);
        room_menu_fb2_tv3.setAlpha(0.6f);
        room_menu_fb2_tv4.setAlpha(0.6f);
        room_menu_fb2_tv5.setAlpha(0.6f);
        room_menu_fb2_tv1.setTextColor(ContextCompat.getColor(this,R.color.color_black_33));
        room_menu_fb2_tv2.setTextColor(ContextCompat.getColor(this,R.color.color_black_33));
        room_menu_fb2_tv3.setTextColor(ContextCompat.getColor(this,R.color.color_black_33));
        room_menu_fb2_tv4.setTextColor(ContextCompat.getColor(this,R.color.color_black_33));
        room_menu_fb2_tv5.setTextColor(ContextCompat.getColor(this,R.color.color_black_33));
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    private DialogShare dialogShare;

    /**
     * Creates the share dialog once, then refreshes its page index, purchase state and match type
     * on every open, so it reflects the tab showing at that moment.
     */
    public void initShare() {
        if (null == dialogShare)
            dialogShare = new DialogShare(this, true, data, this);
        dialogShare.setDisType(match_menu_vp.getCurrentItem());
        dialogShare.setAiBuy(aiBuy);
        dialogShare.setMatchType(matchType);
        dialogShare.show();
    }

    /**
     * 释放视频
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

    /**
     * Builds the player once, on the first setZhibo: a standard controller with error, complete,
     * title, live and gesture components, plus listeners that track detach and full screen.
     */
    public void initVideo() {
        mVideoView = new VideoView(this);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                JLog.e(playState + "");
                // Idle means stopped, so the player view is detached and the position is recorded
                // as last played.
                if (playState == VideoView.STATE_IDLE) {
                    VideoUtil.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        LiveControlView liveControlView = new LiveControlView(this);
        mController.addControlComponent(liveControlView);
        mController.addControlComponent(new GestureView(this));
        mVideoView.setVideoController(mController);
        mVideoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                // Full screen is mirrored into screenFlag for onKeyDown and into the "SP_SHOW_JQ"
                // preference; onDestroy resets the preference to 0.
                switch (playerState){
                    case VideoView.PLAYER_FULL_SCREEN:
                        screenFlag=true;
                        SPHelp.setUserParam("SP_SHOW_JQ",1);
                        break;
                    case VideoView.PLAYER_NORMAL:
                        screenFlag=false;
                        SPHelp.setUserParam("SP_SHOW_JQ",0);
                        break;
                }
            }
            @Override
            public void onPlayStateChanged(int playState) {

            }
        });

    }

    /**
     * Restarts the player on a new address: an attached player is released first, then the prepare
     * view is added, and the player is re-parented at index 0 of the frame so the frame's other
     * children draw over it.
     */
    protected void startPlay(String url) {
        if (mCurPos != -1) {
            releaseVideoView();
        }
        JLog.e(url);
        mVideoView.setUrl(url);
        mTitleView.setTitle(data.getNmId() + "");
        mController.addControlComponent(match_details_video_pv, true);
        VideoUtil.removeViewFormParent(mVideoView);
        match_details_video_fl.addView(mVideoView, 0);
        mVideoView.start();
        mCurPos = 0;
        // Reports the play action to the presenter with code 2, and the animation path in
        // setZhiboDh uses 3.
        getPresenter().userhandle(2);
        BaseApplication.getInstance().getPointUp("比赛视频");
    }

    /**
     * Opens the video overlay: status ids below 2 are refused with a toast, the header is pinned
     * before the overlay shows, and the player is built on first use.
     */
    public void setZhibo() {
        if (matchType < 2) {
            JUtils.Toast("未开赛");
            return;
        }
        setSco(false);
        if (mVideoView == null) initVideo();
        get(R.id.match_details_top_ll).setVisibility(View.INVISIBLE);
        match_details_video_cl.setVisibility(View.VISIBLE);
        match_details_wv_rl.setVisibility(View.VISIBLE);//显示视频直播
        startPlay(zhiboUrl);
        match_room_sp_desc.setVisibility(View.VISIBLE);
        // The marquee runs once; when the loop ends, MarqueeTextView calls wancheng through the
        // listener registered here.
        match_room_sp_desc.setMarqueeRepeatLimit(1);
        match_room_sp_desc.shouldMarquee=true;
        if (match_room_sp_desc.getListneer() == null) match_room_sp_desc.setListneer(this);
    }

    @Override
    public void wancheng() {
        JLog.e("Again====");
        match_room_sp_desc.shouldMarquee = false;
        match_room_sp_desc.setVisibility(View.GONE);
    }

    /**
     * 动画直播
     */
    public void setZhiboDh() {
        // Uses the same overlay container as the video but loads the animation page in the WebView
        // with JavaScript on; both leave the header pinned until CloseWebView.
        setSco(false);
        get(R.id.match_details_top_ll).setVisibility(View.INVISIBLE);
        match_details_wv.setVisibility(View.VISIBLE);
        match_details_wv.getSettings().setJavaScriptEnabled(true);
        match_details_wv.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent)); // 设置背景颜色 实现透明背景
        match_details_wv.setBackgroundResource(R.color.color_black_33); // 设置背景颜色
        match_details_wv.setWebChromeClient(new WebChromeClient());
        match_details_wv.setWebViewClient(new WebViewClient());
        match_details_wv.loadUrl(zhiboUrl2);
        match_details_wv_rl.setVisibility(View.VISIBLE);
        getPresenter().userhandle(3);
        BaseApplication.getInstance().getPointUp("比赛动画");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        } else if (!screenFlag){
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && match_details_wv_rl.getVisibility() == View.VISIBLE) {
                CloseWebView();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (match_details_wv != null && match_details_wv.getVisibility() == View.VISIBLE) {
            match_details_wv.onPause();
        }
        if (match_details_video_cl.getVisibility() == View.VISIBLE && mVideoView != null)
            mVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (match_details_wv != null && match_details_wv.getVisibility() == View.VISIBLE) {
            match_details_wv.onResume();
        }
        if (match_details_video_cl.getVisibility() == View.VISIBLE && mVideoView != null)
            mVideoView.resume();
    }

    /**
     * Closes both overlays: restores the header, hides the marquee, loads an empty address so the
     * page stops, and releases the player. It then reapplies the scroll rule from name, which
     * changeFragment set during initView.
     */
    public void CloseWebView() {
        get(R.id.match_details_top_ll).setVisibility(View.VISIBLE);
        get(R.id.match_details_wv_rl).setVisibility(View.GONE);
        match_details_video_cl.setVisibility(View.GONE);
        match_details_wv.setVisibility(View.GONE);
        match_room_sp_desc.shouldMarquee=false;
        match_room_sp_desc.setVisibility(View.GONE);
        match_details_wv.loadUrl("");
        if (mVideoView != null) mVideoView.release();
        setSco(name.equals("聊天") || name.equals("方案") || (name.equals("小应方案") && twoChoice == 0) ? false : true);
    }


    DialogZhibo dialogZhibo;

    /**
     * Closes the live dialog only if it exists and is showing; onDestroy calls this to close the
     * dialog with the screen.
     */
    public void closeZhiboDialog(){
        if (dialogZhibo!=null&&dialogZhibo.isShowing()) dialogZhibo.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (SoftKeyboardUtils.isSoftShowing(MatchDetailsRoomActivity.this)) {
            hideInput();
            return;
        }
        switch (v.getId()) {
            case R.id.match_room_wv_back:
                CloseWebView();
                return;
            case R.id.match_room_left_ll:
            case R.id.match_room_small_rl_back:
                break;
            case R.id.match_room_share:
                initShare();
                return;
            case R.id.match_donghua:
                JLog.e(zhiboUrl2);
                setZhiboDh();
                return;
            case R.id.match_zhibo:
                JLog.e(zhiboUrl);
                // The dialog and its listener are created once: choosing an entry stores that
                // address and plays it, and a refresh asks the presenter again with code 2 while
                // the status id is still 1..7.
                if (dialogZhibo==null) dialogZhibo = new DialogZhibo(this,true, new DialogZhibo.Listener() {
                    @Override
                    public void zhiboChoice(String url_zhibo) {
                        zhiboUrl=url_zhibo;
                        setZhibo();
                    }

                    @Override
                    public void zhiboRqeuest() {
                        if (matchType > 0 && matchType < 8) {
                            getPresenter().getzhibo(data.getNmId(), 2);
                        }else {
                            closeZhiboDialog();
                            JUtils.Toast("比赛直播已结束");
                        }
                    }
                });
                // Opening the dialog requests streams with code 1, and only for status ids 1..7;
                // other ids get the ended toast.
                if (matchType > 0 && matchType < 8) {
                    getPresenter().getzhibo(data.getNmId(),1);
                    return;
                }
                JUtils.Toast("比赛直播已结束");
                return;
            case R.id.match_room_like:
                // Logged-out users are sent to login and this screen finishes; otherwise the
                // opposite of the current like state is submitted.
                if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    getPresenter().submitLike(!like);
                } else {
                    LoginActivity.luanchActivity(this, 1);
                    finish();
                }
                return;
            case R.id.room_menu_fb2_rl1:
                checkTwo("方案", 0);
                return;
            case R.id.room_menu_fb2_rl2:
                checkTwo("情报", 1);
                return;
            case R.id.room_menu_fb2_rl3:
                checkTwo("亚盘", 2);
                return;
            case R.id.room_menu_fb2_rl4:
                checkTwo("欧赔", 3);
                return;
            case R.id.room_menu_fb2_rl5:
                checkTwo("大小", 4);
                return;
            case R.id.room_menu_fb_rl1:
                checkOne("直播", 0);
                return;
            case R.id.room_menu_fb_rl2:
                checkOne("聊天", 1);
                return;
            case R.id.room_menu_fb_rl3:
                checkOne("小应方案", 2);
                return;
            case R.id.room_menu_fb_rl4:
                checkOne("数据", 3);
                return;
            case R.id.room_menu_fb_rl5:
                checkOne("阵容", 4);
                return;
            default:
                return;
        }
        finish();
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Maps a tab label to its pager page and highlights it; type is only logged. Every path ends
     * by storing the label in name and setting the header scroll rule, pinned for chat and for the
     * plan group when it shows its first item.
     */
    public void changeFragment(String v, int type) {
        JLog.e(match_menu_vp.getCurrentItem() + "====" + v + "====" + type);
        switch (v) {
            case "直播":
                room_menu_fb_tv1.setAlpha(1);
                room_menu_fb_tv1.getPaint().setFakeBoldText(true);
                room_menu_fb_tv1.postInvalidate();
                room_menu_fb_line1.setVisibility(View.VISIBLE);
                match_menu_vp.setCurrentItem(0, false);
                match_details_menu_two_ll.setVisibility(View.GONE);
                break;
            case "聊天":
                room_menu_fb_tv2.setAlpha(1);
                room_menu_fb_tv2.getPaint().setFakeBoldText(true);
                room_menu_fb_tv2.postInvalidate();
                room_menu_fb_line2.setVisibility(View.VISIBLE);
                match_menu_vp.setCurrentItem(1, false);
                match_details_menu_two_ll.setVisibility(View.GONE);
                break;
            // The plan group reopens its remembered second-row item. Example: twoChoice 2 gives
            // page 6. When twoChoice is 0 it recurses into "方案" for page 2, and name is then
            // overwritten with this label.
            case "小应方案":
                room_menu_fb_rl3.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_yuce_bg2));
                if (twoChoice == 0) {
                    changeFragment("方案", -1);
                } else {
                    match_menu_vp.setCurrentItem(4 + twoChoice, false);
                }
                match_details_menu_two_ll.setVisibility(View.VISIBLE);
                break;
            case "数据":
                room_menu_fb_tv4.setAlpha(1);
                room_menu_fb_tv4.getPaint().setFakeBoldText(true);
                room_menu_fb_tv4.postInvalidate();
                room_menu_fb_line4.setVisibility(View.VISIBLE);
                match_menu_vp.setCurrentItem(3, false);
                match_details_menu_two_ll.setVisibility(View.GONE);
                break;
            case "阵容":
                room_menu_fb_tv5.setAlpha(1);
                room_menu_fb_tv5.getPaint().setFakeBoldText(true);
                room_menu_fb_tv5.postInvalidate();
                room_menu_fb_line5.setVisibility(View.VISIBLE);
                match_menu_vp.setCurrentItem(4, false);
                match_details_menu_two_ll.setVisibility(View.GONE);
                break;
            // Second-row labels set twoChoice and highlight text colour only, and they leave the
            // first-row highlight unchanged.
            case "方案":
                room_menu_fb2_tv1.setAlpha(1);
                room_menu_fb2_tv1.setTextColor(ContextCompat.getColor(this,R.color.color_yew_ff));
                twoChoice = 0;
                match_menu_vp.setCurrentItem(2, false);
                match_details_menu_two_ll.setVisibility(View.VISIBLE);
                break;
            case "情报":
                room_menu_fb2_tv2.setAlpha(1);
                room_menu_fb2_tv2.setTextColor(ContextCompat.getColor(this,R.color.color_yew_ff));
                twoChoice = 1;
                match_menu_vp.setCurrentItem(5, false);
                match_details_menu_two_ll.setVisibility(View.VISIBLE);
                break;
            case "亚盘":
                room_menu_fb2_tv3.setAlpha(1);
                room_menu_fb2_tv3.setTextColor(ContextCompat.getColor(this,R.color.color_yew_ff));
                twoChoice = 2;
                match_menu_vp.setCurrentItem(6, false);
                match_details_menu_two_ll.setVisibility(View.VISIBLE);
                break;
            case "欧赔":
                room_menu_fb2_tv4.setAlpha(1);
                room_menu_fb2_tv4.setTextColor(ContextCompat.getColor(this,R.color.color_yew_ff));
                twoChoice = 3;
                match_menu_vp.setCurrentItem(7, false);
                match_details_menu_two_ll.setVisibility(View.VISIBLE);
                break;
            case "大小":
                room_menu_fb2_tv5.setAlpha(1);
                room_menu_fb2_tv5.setTextColor(ContextCompat.getColor(this,R.color.color_yew_ff));
                twoChoice = 4;
                match_menu_vp.setCurrentItem(8, false);
                match_details_menu_two_ll.setVisibility(View.VISIBLE);
                break;
        }
        name = v;
        boolean show = v.equals("聊天") || v.equals("方案") || (v.equals("小应方案") && twoChoice == 0) ? false : true;
        setSco(show);
    }

    /**
     * Handles a first-row tap. It returns when the pager already shows that page, or when the plan
     * item is tapped while a second-row page (index above 4) is open. Live, data and lineup open
     * freely, while chat and plan require login.
     */
    public void checkOne(String v, int type) {
        int i = match_menu_vp.getCurrentItem();
        if (i == type || (type == 2 && i > 4)) return;
        switch (v) {
            case "阵容":
            case "数据":
            case "直播":
                clear();
                changeFragment(v, i);
                break;

            default:
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity(this, 1);
                    finish();
                } else {
                    clear();
                    changeFragment(v, i);
                }
                break;
        }
    }

    /**
     * Handles a second-row tap. Item n maps to page n + 4, except item 0, which is page 2.
     * Example: item 3 is skipped while page 7 shows. Every item requires login, and logged-out
     * users are sent to login while this screen finishes.
     */
    public void checkTwo(String v, int type) {
        int i = match_menu_vp.getCurrentItem();
        if ((type + 4) == i || (type == 0 && i == 2)) return;
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            LoginActivity.luanchActivity(this, 1);
            finish();
        } else {
            clear2();
            changeFragment(v, i);
        }
    }

    /**
     * Returns the stored fragment instances from the fragments list, so the pager reuses them
     * instead of creating new pages.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Created on the first initFaceBook; onActivityResult forwards results to it so the share
     * callbacks fire.
     */
    private CallbackManager callbackManager;

    /**
     * Builds a share image: the background layout is rendered at full screen size, and the room
     * view is captured, shrunk and placed on top. match_details_root_ll is shown only for the
     * capture, so it appears in the image but not on screen.
     */
    public Bitmap shareImg() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewtest = inflater.inflate(R.layout.view_room_share_bg, null);;//自己在xml写的布局
// 开启图片缓存
        viewtest.setDrawingCacheEnabled(true);
// UNSPECIFIED 代表不对view进行测量  可以设置具体的数值  例如 View.MeasureSpec.makeMeasureSpec(param0, View.MeasureSpec.EXACTLY);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(JUtils.getScreenWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(JUtils.getScreenHeight(), View.MeasureSpec.EXACTLY);
        viewtest.measure(widthSpec, heightSpec);
        viewtest.layout(0, 0, viewtest.getMeasuredWidth(), viewtest.getMeasuredHeight());
        viewtest.buildDrawingCache();
// 获取缓存图片
        Bitmap cbitmap = viewtest.getDrawingCache();
        match_details_root_ll.setVisibility(View.VISIBLE);
        Bitmap bitmap = LhjUtlis.getBitmapByView(match_details_root_rl, false);
        match_details_root_ll.setVisibility(View.INVISIBLE);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
// 设置想要的大小
        int newWidth = width - JUtils.dip2px(100);
        int newHeight = height - JUtils.dip2px(160);
// 计算压缩的比率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
// 获取想要缩放的matrix
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
// 获取新的bitmap
        Bitmap obitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);


        return combineBitmap(cbitmap, obitmap);
    }

    /**
     * Draws onto a white ARGB_8888 canvas the size of the background: the background at the
     * origin, then the foreground centred horizontally 30dp from the top. A null background
     * returns null. Example: 1080 and 780 wide give x = 150.
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);

        JLog.e(bgWidth + "==bg==" + bgHeight);
        JLog.e(fgWidth + "==bg==" + fgHeight);
        newmap.eraseColor(Color.WHITE);//填充颜色

        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, (bgWidth - fgWidth) / 2, JUtils.dip2px(30), null);
        canvas.save();
        canvas.restore();
        return newmap;
    }

    private ShareDialog shareDialog;

    /**
     * The share dialog is created and its callback registered only once. callbackManager is
     * also created only once.
     */
    public void initFaceBook() {
        if (callbackManager == null) callbackManager = CallbackManager.Factory.create();
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            // Share results only show a toast and a log line.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    JUtils.Toast("分享成功");
                    JLog.e(result.toString());
                }

                @Override
                public void onCancel() {
                    JUtils.Toast("分享取消");
                    JLog.e("onCancel");
                }

                @Override
                public void onError(FacebookException error) {
                    JUtils.Toast("分享错误" + error.getLocalizedMessage());
                    JLog.e(error.getMessage());
                }
            });
        }
    }

    @Override
    public void shareFb(String url, String msg, String desc, Bitmap bitmap) {
        initFaceBook();
        ShareDialog.Mode mode = ShareDialog.Mode.AUTOMATIC;
        if (bitmap == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(content, mode);
        } else {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build();
            SharePhotoContent content2 = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            shareDialog.show(content2, mode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        // callbackManager stays null until the first Facebook share, so results that arrive before
        // then are not forwarded.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, intentData);
    }

}
