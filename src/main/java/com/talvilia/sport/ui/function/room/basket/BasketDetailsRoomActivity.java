/*
 * Runs the basketball match room screen: a header with teams, logos, score and state, which
 * collapses into a compact bar, and a tab strip whose entries drive a six-page ViewPager. Match
 * data arrives as a serializable intent extra in getExtra and is pushed again through setData,
 * which rebuilds every header field from one MatchBasketBallBean. RxBus messages received in
 * onCreate close the room, start live video, feed device lists to the casting dialog and confirm
 * shares. Live video runs in a VideoView built on first use, animation pages open in a WebView,
 * and casting goes through LelinkSourceSDK. Once setStarHeart starts it, a Handler re-requests
 * data every ten seconds until onDestroy removes it.
 */
package com.talvilia.sport.ui.function.room.basket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.talvilia.sport.test.KongFragment;
import com.talvilia.sport.ui.dialog.DialogProjection;
import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.RoomMenuAdapter;
import com.talvilia.sport.ui.function.room.basket.census.BasketCensusFragment;
import com.talvilia.sport.ui.function.room.basket.tlive.BasketTLiveFragment;
import com.talvilia.sport.ui.function.room.bq.BqBasketZhiboListActivity;
import com.talvilia.sport.ui.function.room.chat.ChatFragment;
import com.talvilia.sport.ui.function.video.VideoUtil;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.model.MatchZhiboBean;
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
 * Implements MarqueeTextView.Listneer so the scrolling video description can call wancheng when
 * its single marquee pass ends.
 */
@RequiresPresenter(BasketDetailsRoomActivityPresenter.class)
public class BasketDetailsRoomActivity extends BaseMyActivity<BasketDetailsRoomActivityPresenter> implements MarqueeTextView.Listneer {
    /**
     * Ten seconds in milliseconds; used both as the first delay in setStarHeart and as the re-post
     * delay inside heartBeatRunnable.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * Page order here must equal the RoomMenuEntity ids 0 to 5, because changeFragment passes the
     * chosen entry's id straight to setCurrentItem.
     */
    private List<Fragment> fragments =new ArrayList<>();
    private DialogShare dialogShare;
    RecyclerView room_menu_rv;
    /**
     * Tab entries whose names changeFragment compares against the requested name, so two entries
     * with the same name would both be selected.
     */
    ArrayList<RoomMenuEntity> roomMenuBeans;
    RoomMenuAdapter adapter;
    private CenterLayoutManager managerHorizontal;
    /**
     * Name of the currently selected tab; null until the first changeFragment call, and
     * CloseWebView calls name.equals, so a tab must already be chosen (initData does this).
     */
    String name;
    /**
     * RxBus subscription opened in onCreate and released in onDestroy; onDestroy does not
     * null-check it, so onCreate must have run.
     */
    Subscription subscribe;
    private CollapsingToolbarLayout ctl;
    public ViewPager match_menu_vp;
    private AppBarLayout app_bar_layout;
    /**
     * Result of MatchJson.basket_state for the current state string; compared against 2, 8, the
     * range 1 to 7 and the range 1 to 8 in setData and onClick.
     */
    public int matchType;
    //顶部
    TextView match_room_home_name, match_room_guest_name, match_room_score, match_room_start_time, match_room_event_name,
            match_room_type_time, match_room_type_time_shan, match_room_type;
    ImageView match_room_team_iv, match_room_team_iv2, match_room_back2, match_room_like;

    //顶部小布局
    RelativeLayout match_room_small_rl;
    ImageView match_room_small_rl_back, match_room_small_rl_iv, match_room_small_iv, match_room_small_rl_iv2;
    TextView match_room_small_rl_score, match_room_small_rl_time, match_room_small_rl_time_shan, match_room_small_rl_score2;

    public LinearLayout match_zhibo_ll,match_temp_ll;
    ConstraintLayout match_details_video_cl;//视频整体
    FrameLayout match_details_video_fl;//视频底部
    PrepareView match_details_video_pv;//视频界面
    public ImageView match_details_top_iv;
    private TextView match_zhibo, match_donghua,match_temp_zhibo, match_temp_donghua;
    public WebView match_details_wv;
    private RelativeLayout match_details_wv_rl;
    private VodControlView vodControlView1;
    FrameLayout match_details_root_rl;
    LinearLayout match_details_root_ll;
    SVGAImageView match_details_room_svga;
    private CoordinatorLayout main_content;
    public boolean changeLike;int todo;
    /**
     * Current match; set from the intent in getExtra and replaced on every setData call.
     */
    MatchBasketBallBean data;
    /**
     * Callback for the one-shot SVGA animation; onFinished hands control to zidonghua, the same
     * path loadAnimation takes when parsing fails.
     */
    SVGACallback CourtSvgaCallback  = new SVGACallback() {
        @Override
        public void onPause() {
            JLog.e( "loadAnimation===onPause");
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
     * Cleanup runs after super.onDestroy: stops the heartbeat and pending marquee steps, releases
     * the web and video players, resets the SP_SHOW_JQ flag and stops any cast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changeLike) {
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_NEW_INFO").setCode(2));
        }
        if (!subscribe.isUnsubscribed()) subscribe.unsubscribe();
        // Passing null removes every pending callback, including heartBeatRunnable, which
        // otherwise re-posts itself forever.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if(match_details_wv!=null)
            match_details_wv.destroy();
        if (mVideoView != null)
            mVideoView.release();
        // The marquee view keeps its own handler; clearing it stops queued scroll steps from
        // running against a destroyed screen.
        if (match_room_sp_desc.handler != null) {
            match_room_sp_desc.handler.removeCallbacksAndMessages(null);
        }
        // Forces SP_SHOW_JQ back to 0, because loadAnimation and player state 11 set it to 1 and
        // might not have cleared it before the screen closed.
        SPHelp.setUserParam("SP_SHOW_JQ",0);
        // When MatchJson.getData reports true for this match id, other screens are told through
        // EVENT_CHANGE_OPEN_TIME.
        if (MatchJson.getData(data.getId())){
            JLog.e("EVENT_CHANGE_OPEN_TIME--send" );
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_OPEN_TIME"));
        }
        closeTouPing();
    }
    public static void luanchActivity(Context mContext, int todo, MatchBasketBallBean data) {
        Intent intent = new Intent(mContext, BasketDetailsRoomActivity.class);
        intent.putExtra("todo",todo);
        intent.putExtra("bean",data);
        mContext.startActivity(intent);
    }
    DialogProjection dialogProjection;
    /**
     * Set only after startPlayMedia is called in ProjectionChoice, so closeTouPing calls stopPlay
     * only when a cast was actually started.
     */
    boolean toupingFlag;
    public void closeTouPing(){
        if(toupingFlag) {
            toupingFlag = false;
            LelinkSourceSDK.getInstance().stopPlay();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        // Subscribes before setContentView; each message is checked against every if below in
        // turn, so one message can match more than one branch only if names repeat.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                // EVENT_ROOM_BASKET_CLOSE lets another screen close this room.
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_BASKET_CLOSE")) {
                    finish();
                }
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_ZHIBO_BASKET")) {
                    if (eventBusEntity.getData() != null) {
                        MatchZhiboBean bean=(MatchZhiboBean)eventBusEntity.getData();

                        // Only a bean whose namiid equals this match's id is used; the entry
                        // animation starts and setZhibo begins playback at the same time, and the
                        // animation's end later rebuilds the buttons through zidonghua.
                        if(bean!=null&&bean.getNamiid()==data.getId()) {
                            loadAnimation();
                            setZhibo(bean.getZhibo());
                        }
                    }
                }
                // Device lists from a browse reach the dialog only if it exists, which happens
                // once the match_room_wv_tv button has been pressed.
                if (eventBusEntity.getMsg().equals("EVENT_MATCH_TOUPING_LIST")) {
                    if (eventBusEntity.getData() != null) {
                        if(dialogProjection!=null)
                            dialogProjection.updateBrowseAdapter((List<LelinkServiceInfo>)eventBusEntity.getData());

                    }
                }
                if (eventBusEntity.getMsg().equals("SHARE_WX")) {
                    // Acts only when data is exactly "分享成功"; the toast shows the exp and coin
                    // values held by the dialog's share bean.
                    if ((eventBusEntity.getData() != null) && eventBusEntity.getData().toString().equals("分享成功")) {

                        if (dialogShare != null) {
                            if (dialogShare.isShowing()) dialogShare.dismiss();
                            new MyToastUtil().Tip(BasketDetailsRoomActivity.this, "分享成功", dialogShare.getShareBean().getAddexp(), dialogShare.getShareBean().getAddcoin());
                        }
                        // The "fxbs" task is reported only for the webpage4 and img4 share kinds
                        // carried in data2.
                        if ((eventBusEntity.getData2() != null) && (eventBusEntity.getData2().equals("webpage4")|| eventBusEntity.getData2().equals("img4"))){
                            BaseApplication.getInstance().doTask("fxbs");
                        }
                    }
                }
            }
        });
        setContentView(R.layout.activity_basket_room);
    }
    /**
     * Sets SP_SHOW_JQ to 1 for the length of the animation; decodeFromAssets completes
     * asynchronously, and either callback path ends in zidonghua, which sets it back to 0.
     */
    private void loadAnimation() {
        SPHelp.setUserParam("SP_SHOW_JQ",1);

        SVGAParser.Companion.shareParser().decodeFromAssets("qby_tyg02.svga", new SVGAParser.ParseCompletion(){

            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                // The link row is hidden while the animation plays and shown again by disZhibo
                // inside zidonghua.
                match_zhibo_ll.setVisibility(View.GONE);
                match_details_room_svga.setVisibility(View.VISIBLE);
                match_details_room_svga.setVideoItem(svgaVideoEntity);
                // One loop makes onFinished fire after a single pass, which is what calls
                // zidonghua.
                match_details_room_svga.setLoops(1);
                match_details_room_svga.startAnimation();
                match_details_room_svga.setAnimation(AnimationUtils.loadAnimation(BasketDetailsRoomActivity.this, R.anim.fangda));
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
     * Ends the animation phase: hides the SVGA view, clears SP_SHOW_JQ and recomputes which link
     * buttons to show from the current URLs.
     */
    public void zidonghua(){
                            match_details_room_svga.setVisibility(View.GONE);

        SPHelp.setUserParam("SP_SHOW_JQ",0);
        disZhibo();

    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo=getIntent().getIntExtra("todo",0);
        data=(MatchBasketBallBean)getIntent().getSerializableExtra("bean");
        setMatchType(data);
    }


    public void setMatchType(MatchBasketBallBean data){
        // A null bean leaves matchType at its previous value (0 on first use).
        if(data!=null)
            matchType=MatchJson.basket_state(data.getState());
    }
    /**
     * isSo true lets the header scroll away with content (SCROLL plus EXIT_UNTIL_COLLAPSED) unless
     * the video or web panel is showing; false or a showing panel pins it with
     * EXIT_UNTIL_COLLAPSED only. Either way the bar is re-expanded, so the header is visible after
     * a tab switch.
     */
    public void setSco(boolean isSo){
        AppBarLayout.LayoutParams ctlLayoutParams =
                (AppBarLayout.LayoutParams) ctl.getLayoutParams();
        if (isSo) {
            JLog.e("yes=============");
            if(match_details_wv_rl.getVisibility()==View.VISIBLE)
            ctlLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            else
                ctlLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL| AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            ctl.getLayoutParams();
        } else {
            JLog.e("no=============");
            ctlLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            ctl.getLayoutParams();
        }
        app_bar_layout.setExpanded(true);
    }

    /**
     * Binds views; the SVGA callback is attached before any loadAnimation call, and initViewPager
     * reads data, so getExtra must have filled it first.
     */
    @Override
    public void initView() {
        super.initView();
        match_details_room_svga=get(R.id.match_details_room_svga);
        match_details_room_svga.setCallback(CourtSvgaCallback);

        match_room_sp_desc=get(R.id.match_room_sp_desc);
        match_details_top_iv=get(R.id.match_details_top_iv);
        match_details_wv_rl=get(R.id.match_details_wv_rl);
        match_details_wv=get(R.id.match_details_wv);
        match_zhibo_ll=get(R.id.match_zhibo_ll);
        match_temp_ll=get(R.id.match_temp_ll);
        match_details_video_cl=get(R.id.match_details_video_cl);
        match_details_video_fl=get(R.id.match_details_video_fl);
        match_details_video_pv=get(R.id.match_details_video_pv);
        match_zhibo=get(R.id.match_zhibo);
        match_donghua=get(R.id.match_donghua);
        match_temp_zhibo=get(R.id.match_temp_zhibo);
        match_temp_donghua=get(R.id.match_temp_donghua);
        match_details_root_rl=get(R.id.match_details_root_rl);
        match_details_root_ll=get(R.id.match_details_root_ll);
        match_room_back2=get(R.id.match_room_back2);
        match_room_like=get(R.id.match_room_like);
        main_content=get(R.id.main_content);
        ctl=get(R.id.ctl);
        room_menu_rv=get(R.id.room_menu_rv);
        match_menu_vp=get(R.id.match_menu_vp);
        match_room_event_name=get(R.id.match_room_event_name);
        match_room_start_time=get(R.id.match_room_start_time);
        match_room_type_time=get(R.id.match_room_type_time);
        match_room_type_time_shan=get(R.id.match_room_type_time_shan);
        match_room_home_name=get(R.id.match_room_home_name);
        match_room_guest_name=get(R.id.match_room_guest_name);
        match_room_team_iv=get(R.id.match_room_team_iv);
        match_room_team_iv2=get(R.id.match_room_team_iv2);
        match_room_type=get(R.id.match_room_type);
        match_room_score=get(R.id.match_room_score);
        app_bar_layout=get(R.id.app_bar_layout);
        match_room_small_rl=get(R.id.match_room_small_rl);
        match_room_small_iv=get(R.id.match_room_small_iv);
        initViewPager();
        initRecycleView();
        smallfind();
        // Switches between the full header and the compact bar as the app bar collapses.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    JLog.e("展开状态" + state);
                    match_room_small_rl.setVisibility(View.GONE);
                    match_room_small_rl.setAlpha(0);
                    // In the expanded state the link row appears only if at least one of zhiboUrl
                    // and zhiboUrl2 is non-empty.
                    match_zhibo_ll.setVisibility(TextUtils.isEmpty(zhiboUrl2)&&TextUtils.isEmpty(zhiboUrl)?View.GONE:View.VISIBLE);
                    match_temp_ll.setVisibility(View.INVISIBLE);


                } else if (state == State.COLLAPSED) {
                    JLog.e("折叠状态" + state);
                    match_room_small_rl.setVisibility(View.VISIBLE);
                    match_room_small_rl.setAlpha(1);
                    match_zhibo_ll.setVisibility(View.GONE);
                    // match_temp_ll stays GONE if it was GONE, otherwise INVISIBLE, so it keeps
                    // reserving space without drawing.
                    match_temp_ll.setVisibility(match_temp_ll.getVisibility()==View.GONE?View.GONE:View.INVISIBLE);

                } else {
                    // Between states the compact bar fades by offset ratio: with verticalOffset 30
                    // and a total range of 200, alpha is 0.15, above the 0.1 cutoff, so the bar
                    // shows at 15% opacity; at 0.05 it is hidden.
                    float alpha = (float) verticalOffset / appBarLayout.getTotalScrollRange();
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
        // setOutlineProvider exists from API 21; removing the app bar's outline drops its
        // elevation shadow while the toolbar layout uses its bounds.
        if (Build.VERSION.SDK_INT >= 21) {
            app_bar_layout.setOutlineProvider(null);
            ctl.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    /**
     * Builds the six pages in tab-id order, each given this match's bean or id.
     */
    public void initViewPager() {
        fragments.add(new BasketTLiveFragment().setBean(data));
        fragments.add(new BasketCensusFragment().setBean(data));
        fragments.add(new KongFragment().setType(data.getId()).setName("推荐"));
        fragments.add(new ChatFragment().setSport_type(1).setNmId(data.getId()).setEvent_name(data.getName()));
        fragments.add(new KongFragment().setType(data.getId()).setName("数据"));
        fragments.add(new KongFragment().setType(data.getId()).setName("指数"));

        match_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeping every page offscreen means no page is destroyed and rebuilt while switching
        // tabs.
        match_menu_vp.setOffscreenPageLimit(fragments.size());

    }

    /**
     * Builds six tab entries with ids 0 to 5 matching the fragment order; names come from string
     * resources, and changeFragment later matches by these names.
     */
    public void initRecycleView() {
        roomMenuBeans = new ArrayList<>();
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_zb)).setId(0));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_basket_tj)).setId(1));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_tj)).setId(2).setFlag(true));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_lt)).setId(3));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_sj)).setId(4).setFlag(true));
        roomMenuBeans.add(new RoomMenuEntity().setName(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_zs)).setId(5).setFlag(true));
        adapter = new RoomMenuAdapter(this);
        adapter.setBili(3.f);
        managerHorizontal = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        room_menu_rv.setLayoutManager(managerHorizontal);
        room_menu_rv.setHasFixedSize(true);
        room_menu_rv.setNestedScrollingEnabled(false);
        room_menu_rv.setAdapter(adapter);
        adapter.setHorizontalDataList(roomMenuBeans);
        // A tap goes through ItemonClick to changeFragment; autoClick performs a click on the
        // holder, so adapter-driven selection follows the same path.
        adapter.setOnItemclick(new RoomMenuAdapter.MenuFbListener() {
            @Override
            public void ItemonClick(RoomMenuEntity bean, int postion) {
                changeFragment(bean.getName());
            }

            @Override
            public void autoClick(RoomMenuAdapter.HorizontalViewHolder holder) {
                holder.itemView.performClick();
            }
        });
    }
    /**
     * Selects a tab by name: marks the matching entry chosen, centres it in the strip, jumps the
     * pager to its id and updates the scroll flags. Asking for the current name returns at once; a
     * name that matches nothing deselects all and goes to page 0.
     */
    public void changeFragment(String name) {
        if (name.equals(this.name)){
            JLog.e("return");return;
        }
        int id=0;
        for (RoomMenuEntity bean : roomMenuBeans) {
            if(bean.getName().equals(name)) {
                bean.setChoice(true);
                id=bean.getId();
            } else {
                bean.setChoice(false);
            }
        }
        adapter.notifyDataSetChanged();
        // A fresh RecyclerView.State is passed because the custom manager's smooth scroll only
        // needs a target position.
        managerHorizontal.smoothScrollToPosition(room_menu_rv, new RecyclerView.State(), id);
        // false switches pages without the slide animation.
        match_menu_vp.setCurrentItem(id,false);

        this.name = name;
        // Only the room_menu_lt tab pins the header; every other tab lets it scroll.
        setSco(!name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_lt)));

    }
    /**
     * Recomputes the link buttons from the two URLs; TextUtils.isEmpty treats a null zhiboUrl2 the
     * same as an empty one.
     */
    public void disZhibo(){
        // The divider lines appear only when both links exist, so a single button never gets a
        // separator.
        if(!TextUtils.isEmpty(zhiboUrl2)&&!TextUtils.isEmpty(zhiboUrl)){
            get(R.id.match_zhibo_line).setVisibility(View.VISIBLE);
            get(R.id.match_temp_line).setVisibility(View.INVISIBLE);
        }else {
            get(R.id.match_zhibo_line).setVisibility(View.GONE);
            get(R.id.match_temp_line).setVisibility(View.GONE);
        }
        match_zhibo.setVisibility(!TextUtils.isEmpty(zhiboUrl)?View.VISIBLE:View.GONE);
        // Each match_temp_* view mirrors its real button as INVISIBLE or GONE, so the placeholder
        // row takes the same width without drawing.
        match_temp_zhibo.setVisibility(!TextUtils.isEmpty(zhiboUrl)?View.INVISIBLE:View.GONE);
        match_donghua.setVisibility(!TextUtils.isEmpty(zhiboUrl2)?View.VISIBLE:View.GONE);
        match_temp_donghua.setVisibility(!TextUtils.isEmpty(zhiboUrl2)?View.INVISIBLE:View.GONE);
        match_zhibo_ll.setVisibility(TextUtils.isEmpty(zhiboUrl2) && TextUtils.isEmpty(zhiboUrl)?View.GONE:View.VISIBLE);
        match_temp_ll.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches follow status only for a logged-in user, selects the first tab, renders the header
     * from the intent bean and requests data with argument 0; the heartbeat later uses 1.
     */
    @Override
    public void initData() {
        super.initData();
        BaseApplication.getInstance().getPointUp("点击篮球比赛");
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            getPresenter().getguanzhu();
        }
        changeFragment(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_zb));
        setData(data);
        match_menu_vp.setVisibility(View.VISIBLE);
        getPresenter().requestData(0);

    }
    public boolean like;boolean likeCjFlag;
    /**
     * chu equal to 0 also records the value in likeCjFlag, which setData uses to force the like
     * button visible; other calls only update the icon and like.
     */
    public void setLike(boolean like,int chu ) {
        if(chu==0)
            likeCjFlag=like;
        match_room_like.setImageResource(like ? R.mipmap.like2 : R.mipmap.like);
        this.like = like;

    }

    /**
     * Binds the compact-bar views; setData writes to them, so this must run before setData
     * (initView calls it before initData).
     */
    public void smallfind(){
        match_room_small_rl_back=get(R.id.match_room_small_rl_back);
        match_room_small_rl_iv=get(R.id.match_room_small_rl_iv);
        match_room_small_rl_iv2=get(R.id.match_room_small_rl_iv2);
        match_room_small_rl_score=get(R.id.match_room_small_rl_score);
        match_room_small_rl_score2=get(R.id.match_room_small_rl_score2);
        match_room_small_rl_time=get(R.id.match_room_small_rl_time);
        match_room_small_rl_time_shan=get(R.id.match_room_small_rl_time_shan);
    }

    /**
     * Rebuilds the full header and compact bar from a bean, recomputing matchType first because
     * every choice below depends on it.
     */
    public void setData( MatchBasketBallBean data) {
        this.data=data;
        JLog.e("send===4");
        setMatchType(data);
        match_room_event_name.setText(data.getName());
        // The formatted start time is shown only for matchType 1 to 8; any other value shows the
        // fixed postponed text.
        match_room_start_time.setText(matchType>0&&matchType<9?SdfUtils.tenStamp2str9( data.getStartt()):"比赛推迟");
        match_room_home_name.setText(data.getZhuname());
        match_room_guest_name.setText(data.getKename());
        Glide.with(this).asBitmap().load(data.getZhulogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(match_room_team_iv);
        Glide.with(this).asBitmap().load(data.getKelogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(match_room_team_iv2);
        Glide.with(this).asBitmap().load(data.getZhulogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(match_room_small_rl_iv);
        Glide.with(this).asBitmap().load(data.getKelogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(match_room_small_rl_iv2);
        match_room_small_rl_time.setText(data.getState());match_room_type_time.setText(data.getState());
        // Totals are the sum of five period fields per side; for example home periods 20, 25, 22,
        // 18 and 0 give 85.
        int score1=data.getZhufen1()+data.getZhufen2()+data.getZhufen3()+data.getZhufen4()+data.getZhufen5();
        match_room_small_rl_score.setText(score1+"");
        int score2=data.getKefen1()+data.getKefen2()+data.getKefen3()+data.getKefen4()+data.getKefen5();
        match_room_small_rl_score2.setText(score2+"");
        String score=score1+" - "+score2;
        // matchType 2 shows the score plus both shan indicators; 8 shows the score without them;
        // any other value shows "VS".
        if (matchType==2) {
            match_room_type_time.setText(data.getState());
            match_room_small_rl_time.setText(data.getState());
            match_room_type_time_shan.setVisibility(View.VISIBLE);
            match_room_small_rl_time_shan.setVisibility(View.VISIBLE);
            match_room_score.setText(score);
        } else {
            match_room_type_time_shan.setVisibility(View.GONE);
            match_room_small_rl_time_shan.setVisibility(View.GONE);
            if(matchType==8){
                match_room_score.setText(score);
            }else {
                match_room_score.setText("VS");
            }
        }
        // && binds tighter than ||, so the like button hides when the start date is not today and
        // startt (seconds, compared with milliseconds over 1000) is already past, or when
        // matchType is 8.
        match_room_like.setVisibility(!SdfUtils.tenStamp2str(data.getStartt()).equals(SdfUtils.talvilia_sdf.format(new Date())) && data.getStartt()<Calendar.getInstance().getTimeInMillis()/1000 || matchType==8 ?View.GONE:View.VISIBLE);
        // A like state recorded through setLike with chu 0 keeps the button visible regardless of
        // the rule above.
        if (likeCjFlag) match_room_like.setVisibility(View.VISIBLE);
        // back2 takes INVISIBLE rather than GONE while the like button shows, so both sides of the
        // header keep their spacing.
        match_room_back2.setVisibility(match_room_like.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
        // Takes element 1 of the first zhibo entry, only once the video view exists, the list is
        // non-empty and isshow is not 1.
        if(mVideoView!=null&&data.getZhibo().size()>0 && data.getIsshow()!=1 ) {
            zhiboUrl=data.getZhibo().get(0).get(1);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Registers every clickable id handled in onClick.
        setOnClickListener(this, R.id.match_room_wv_tv2, R.id.match_room_wv_tv, R.id.match_donghua, R.id.match_room_wv_back, R.id.match_zhibo, R.id.match_room_left_ll, R.id.match_room_share, R.id.match_room_like, R.id.match_room_small_rl_back);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<BasketDetailsRoomActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }


    /**
     * The share dialog is created once with the bean at first use; later calls reuse it and only
     * update matchType before showing.
     */
    public void initShare() {
        if (dialogShare == null) {
            dialogShare = new DialogShare(this, data, true,4);
        }
        dialogShare.setMatchType(matchType);
        dialogShare.show();
    }


    /**
     * zhiboUrl starts as the empty string and zhiboUrl2 as null; every check uses
     * TextUtils.isEmpty, so both count as missing.
     */
    String zhiboUrl = "";
    String zhiboUrl2;

    /**
     * Switches the header into video mode: stores the URL, pins the app bar, builds the player on
     * first use, shows the panel and buttons, plays, and starts one pass of the description
     * marquee.
     */
    public void setZhibo(String zhiboUrl) {
        this.zhiboUrl=zhiboUrl;
        setSco(false);
        if (mVideoView == null) {
            initVideo();
        }
        get(R.id.match_details_top_ll).setVisibility(View.INVISIBLE);
        get(R.id.match_room_wv_tv2).setVisibility(View.VISIBLE);
        get(R.id.match_room_wv_tv).setVisibility(View.VISIBLE);
        match_details_video_cl.setVisibility(View.VISIBLE);
        match_details_wv_rl.setVisibility(View.VISIBLE);
        startPlay(this.zhiboUrl);
        match_room_sp_desc.setVisibility(View.VISIBLE);
        match_room_sp_desc.setMarqueeRepeatLimit(1);
        match_room_sp_desc.shouldMarquee = true;
        // The listener is attached once; later calls reuse it.
        if(match_room_sp_desc.getListneer()==null)
        match_room_sp_desc.setListneer(this);
    }

    /**
     * Called when the marquee finishes its single pass; stops marquee and hides the text.
     */
    @Override
    public void wancheng() {
        JLog.e("Again====");
        match_room_sp_desc.shouldMarquee=false;
        match_room_sp_desc.setVisibility(View.GONE);
    }


    /**
     * 视频
     */

    protected int mCurPos = -1;
    /**
     * mCurPos -1 means no video is attached; startPlay sets it to 0 and the idle listener moves it
     * to mLastPos before resetting.
     */
    protected int mLastPos = mCurPos;

    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    public MarqueeTextView match_room_sp_desc;

    /**
     * Returns early when the controller components were never built; otherwise releases playback,
     * leaves fullscreen and unlocks orientation unless it is already portrait.
     */
    private void releaseVideoView() {
        if (mCompleteView == null) return;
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
     * Creates the player and its controller; the first listener detaches the view and resets
     * positions when playback goes idle, and the second maps player states to screenFlag and
     * SP_SHOW_JQ.
     */
    public void initVideo() {
        mVideoView = new VideoView(this);

        //监听VideoView状态的改变
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                JLog.e("" + playState);
                //监听VideoViewManager释放，重置状态
                if (playState == VideoView.STATE_IDLE) {
                    VideoUtil.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        //创建控制器
        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        LiveControlView mControlView = new LiveControlView(this);
        mController.addControlComponent(mControlView);
        // Components are added in this order to the controller, then the controller is attached to
        // the view.
        mController.addControlComponent(new GestureView(this));

        mVideoView.setVideoController(mController);
        mVideoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
                // Player state 10 clears screenFlag and SP_SHOW_JQ, 11 sets both to true or 1;
                // onKeyDown reads screenFlag to decide how to treat keys.
                switch (playerState) {
                    case 10:
                        screenFlag=false;

                        SPHelp.setUserParam("SP_SHOW_JQ",0);
                        break;
                    case 11:

                        screenFlag=true;

                        SPHelp.setUserParam("SP_SHOW_JQ",1);
                        break;
                }
            }
        });

    }


    /**
     * Requires mVideoView to exist (setZhibo builds it first); any earlier playback is released
     * before the new URL is set.
     */
    protected void startPlay(String url) {
        if (mCurPos != -1) {
            releaseVideoView();
        }

        JLog.e(url);
        mVideoView.setUrl(url);

        // The title shown on the player is the match id.
        mTitleView.setTitle(data.getId() + "");
        mController.addControlComponent(match_details_video_pv, true);
        // The view is detached from any previous parent before being added, because a view can
        // only have one parent; index 0 puts it beneath the panel's other children.
        VideoUtil.removeViewFormParent(mVideoView);
        match_details_video_fl.addView(mVideoView, 0);
        mVideoView.start();
        mCurPos = 0;
        BaseApplication.getInstance().getPointUp("篮球比赛视频");
        BaseApplication.getInstance().doTask("kbs");

    }



    /**
     * Opens the zhiboUrl2 page in the WebView with JavaScript on, hides the casting and share
     * buttons, pins the header and reports userhandle(3) to the presenter.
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

        getPresenter().userhandle(3);
        BaseApplication.getInstance().getPointUp("篮球比赛动画");
    }

    boolean screenFlag;

    /**
     * Volume keys always pass through; while screenFlag is true every other key is consumed,
     * leaving fullscreen if active; otherwise Back closes an open video or web panel before the
     * default action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        if (screenFlag) {
            if (mVideoView != null && mVideoView.isFullScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoView.stopFullScreen();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (match_details_wv_rl.getVisibility() == View.VISIBLE) {
                CloseWebView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created on the main thread during construction, so heartbeat requests run on the UI thread.
     */
    private Handler mHandler = new Handler();


    /**
     * Requests data with argument 1 and re-posts itself every 10 seconds; only onDestroy's
     * removeCallbacksAndMessages stops the loop.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        public void run() {
            getPresenter().requestData(1);
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * Pauses the web page and the player only when their panels are visible, and resumes them the
     * same way in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (match_details_wv != null&&match_details_wv.getVisibility()==View.VISIBLE) {
            match_details_wv.onPause();

        }
        if (match_details_video_cl.getVisibility()==View.VISIBLE) {
            if (mVideoView != null)
                mVideoView.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (match_details_wv != null&&match_details_wv.getVisibility()==View.VISIBLE) {
            match_details_wv.onResume();

        }
        if (match_details_video_cl.getVisibility()==View.VISIBLE) {
            if (mVideoView != null)
                mVideoView.resume();
        }
    }

    /**
     * Restores the header: hides both panels, stops the marquee, loads an empty URL so the page
     * stops running, releases the player, stops casting and re-applies the current tab's scroll
     * flags.
     */
    public void CloseWebView() {
        get(R.id.match_details_top_ll).setVisibility(View.VISIBLE);
        get(R.id.match_details_wv_rl).setVisibility(View.GONE);
        match_details_video_cl.setVisibility(View.GONE);
        match_details_wv.setVisibility(View.GONE);
        match_room_sp_desc.shouldMarquee=false;
        match_room_sp_desc.setVisibility(View.GONE);
        match_details_wv.loadUrl("");
        if (mVideoView!=null){
            mVideoView.release();
        }
        closeTouPing();
        setSco(!name.equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_lt)));

    }

    /**
     * While the soft keyboard is showing, the first tap only hides it and the click is dropped.
     */
    @Override
    public void onClick(View v) {
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            hideInput();
            return;
        }
        switch (v.getId()) {
            case R.id.match_room_wv_tv2:
            // The share icon and the panel's share button open the same dialog.
            case R.id.match_room_share:
                initShare();
                break;
            case R.id.match_room_wv_back:
                CloseWebView();
                break;
            case R.id.match_donghua:
                JLog.e(zhiboUrl2);
                setZhiboDh();
                break;
            case R.id.match_zhibo:
                JLog.e(zhiboUrl);
                // The live list opens only for matchType 1 to 7; otherwise a toast says the live
                // stream has ended.
                if(matchType>0&&matchType<8) {
                    BqBasketZhiboListActivity.luanchActivity(this,0,data);
                }else JUtils.Toast("比赛直播已结束");
                break;
            case R.id.match_room_small_rl_back:
            case R.id.match_room_left_ll:
                finish();
                break;

            case R.id.match_room_wv_tv:
                // Casting needs a stream URL; with none, a toast is shown and nothing else
                // happens.
                if(TextUtils.isEmpty(zhiboUrl)){
                    JUtils.Toast("直播源不存在");return;
                }
                BaseApplication.getInstance().getPointUp2(6,data.getId(),data.getZhuname()+"vs"+data.getKename());
                if (dialogProjection == null) {
                    // The dialog and its listener are created once; choosing a device stops any
                    // current cast before starting the stream on the new one.
                    dialogProjection = new DialogProjection(this, true, new DialogProjection.ProjectionListener() {
                        @Override
                        public void ProjectionChoice(LelinkServiceInfo info) {
                            if (info == null) {
                                JUtils.Toast("设备不存在");
                                return;
                            }
                            closeTouPing();
                            LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
                            lelinkPlayerInfo.setUrl(zhiboUrl);
                            lelinkPlayerInfo.setType(102);

                            lelinkPlayerInfo.setLelinkServiceInfo(info);
                            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
                            // Marks casting active so closeTouPing will stop it later.
                            toupingFlag=true;
                            dialogProjection.dismiss();
                        }

                        @Override
                        public void ProjectionRqeuest() {
                            JUtils.Toast("正在搜索设备");
                            LelinkSourceSDK.getInstance().startBrowse();
                        }
                    });
                }
                // A device browse starts on every open; results arrive through
                // EVENT_MATCH_TOUPING_LIST and refresh the dialog's list.
                LelinkSourceSDK.getInstance().startBrowse();
                dialogProjection.show();
                break;

            case R.id.match_room_like:
                if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    // Sends the inverted like state; a guest is sent to login and this room is
                    // closed.
                    getPresenter().submitLike(!like);
                } else {
                    LoginActivity.luanchActivity(this, 1);
                    finish();
                }
                break;
        }
    }

    /**
     * Starts the heartbeat only for states mapping to 1 to 7 and only once, guarded by startFlag;
     * the first refresh happens after 10 seconds.
     */
    public void setStarHeart(MatchBasketBallBean data) {
        if (mHandler != null && 1 <= MatchJson.basket_state(data.getState()) && MatchJson.basket_state(data.getState()) <= 7 && !startFlag) {
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            startFlag = true;
        }
    }

    boolean startFlag;

    //    强制隐藏输入框
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
