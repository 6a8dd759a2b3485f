/*
 * Shows a football match room: a collapsing header with teams, score, clock and weather sits above
 * a two-page pager holding a box chat fragment and a live-text fragment. The launching intent
 * carries the match bean and the box id. getExtra reads them, and the pager setup passes them on
 * to both fragments. The header is filled only by setData, which runs when a bus event with the
 * message EVENT_ROOM_DATA arrives whose code equals this match's NmId. roomData and matchType are
 * shared state that each update replaces, and onDestroy posts EVENT_MAIN_MATCH and ends the bus
 * subscription.
 */
package com.talvilia.sport.ui.function.room.box.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.room.fb.tlive.RoomTLiveFragment;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.RoomInfo;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.utils.SoftKeyboardUtils;
import com.talvilia.sport.ui.utils.StatusBarUtil;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BoxChatDemoActivityPresenter.class)
public class BoxChatDemoActivity extends BeamToolBarActivity<BoxChatDemoActivityPresenter> {
    /**
     * Holds the pager pages in adapter order: the chat fragment first, the live-text fragment
     * second.
     */
    private List<Fragment> fragments = new ArrayList<>();
    ImageView match_room_back2;
    TextView match_room_score;
    int todo;
    /**
     * Starts as the bean's matches type and is overwritten with the latest status id on each
     * setData call.
     */
    public int matchType;
    Subscription subscribe;
    MatchFootBallBean data;
    String Boxid;
    LinearLayout match_details_root_ll;
    FrameLayout match_details_root_rl;
    /**
     * Created in getExtra only to carry the intent's match bean, then replaced by each incoming
     * room detail, which inherits that bean.
     */
    public RoomDetailsBean roomData;
    public ImageView match_details_top_iv;
    public LinearLayout match_zhibo_ll,
            match_temp_ll, match_tianqi_ll;
    public TextView match_tianqi_weather;
    /**
     * Compared with the incoming weather id to decide whether the weather row is shown.
     */
    int weather_id = 0;
    RecyclerView room_menu_rv;
    public ViewPager match_menu_vp;
    TextView match_room_event_name;
    TextView match_room_start_time;

    TextView match_room_type_time;
    TextView match_room_type_time_shan;
    TextView match_room_home_name;
    TextView match_room_guest_name;
    ImageView match_room_team_iv;
    ImageView match_room_team_iv2;
    TextView match_room_type;
    private AppBarLayout app_bar_layout;
    private CollapsingToolbarLayout ctl;
    RelativeLayout match_room_small_rl;
    ImageView match_room_small_iv;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notifies other bus listeners that the room is closing; the subscription is then ended so
        // later room events no longer reach this destroyed activity's views.
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_MATCH"));
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();

        }
        JLog.e("onNewIntent===onDestroy");
    }

    @Override
    public void finish() {
        super.finish();

        JLog.e("onNewIntent===finish");
    }


    public static void luanchActivity(Context context, int todo, MatchFootBallBean data, String roomId) {
        Intent intent = new Intent(context, BoxChatDemoActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("bean", data);
        intent.putExtra("Boxid", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        // Accepts only room-detail events for this match: the message must be EVENT_ROOM_DATA, the
        // payload non-null and the code equal to the bean's NmId, so updates for other matches are
        // ignored.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_DATA")
                        &&eventBusEntity.getData()!=null
                        && eventBusEntity.getCode()==data.getNmId()) {
                    RoomDetailsBean room = (RoomDetailsBean) eventBusEntity.getData();
                    setData(room);
                }
            }
        });

        setContentView(R.layout.activity_box_chat_demo);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        Boxid = getIntent().getStringExtra("Boxid");
        data = (MatchFootBallBean) getIntent().getSerializableExtra("bean");
        if (data != null) {
            matchType = data.getMatchesType();
        }
        // The null check keeps an existing roomData from being reset to a bare wrapper if this
        // runs again.
        if (roomData == null) {
            roomData = new RoomDetailsBean().setMatchBean(data);
        }

    }

    @Override
    public void initView() {
        super.initView();
        match_details_top_iv = get(R.id.match_details_top_iv);
        match_zhibo_ll = get(R.id.match_zhibo_ll);
        match_temp_ll = get(R.id.match_temp_ll);
        match_tianqi_ll = get(R.id.match_tianqi_ll);
        match_tianqi_weather = get(R.id.match_tianqi_weather);
        match_details_root_rl = get(R.id.match_details_root_rl);
        match_details_root_ll = get(R.id.match_details_root_ll);
        match_room_back2 = get(R.id.match_room_back2);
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
        if (Build.VERSION.SDK_INT >= 21) {// Android 5.0
            app_bar_layout.setOutlineProvider(null);//去除阴影
            ctl.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        // EXIT_UNTIL_COLLAPSED lets the header scroll away only down to its collapsed height, and
        // setExpanded opens it fully at start.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ctl.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        ctl.getLayoutParams();


        app_bar_layout.setExpanded(true);
    }


    /**
     * Needs data and Boxid from getExtra, because both fragments are keyed by the bean's NmId and
     * the chat fragment also gets the box id.
     */
    public void initViewPager() {
        fragments.add(new BoxChatDemoFragment().setBoxChatDemoActivity(this).setBoxBean(new BoxBean().setBoxid(Boxid).setNamiid(data.getNmId())));
        fragments.add(new RoomTLiveFragment().setNmId(data.getNmId()));
        match_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // An offscreen limit equal to the page count (2) keeps both fragments alive, so neither is
        // rebuilt when the user switches pages.
        match_menu_vp.setOffscreenPageLimit(fragments.size());
    }


    @Override
    public void initData() {
        super.initData();

    }

    /**
     * Redraws the header from one room-detail update and tells bus listeners the new status id as
     * EVENT_VOTE_MATCH_TYPE.
     */
    public void setData(RoomDetailsBean data) {
        int statusid=data.getInfo().getStatusid();
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_VOTE_MATCH_TYPE").setCode(statusid));
        matchType = statusid;
        // Copies the match bean from the previous roomData before replacing it, so the intent's
        // bean survives every update.
        data.setMatchBean(roomData.getMatchBean());
        roomData = data;
        String temp;
        String wther = "";
        match_room_event_name.setText(data.getMatchevent().getName_zh());
        // Status ids 1 to 8 show the formatted match time; any other id shows the fixed postponed
        // label instead.
        if (statusid > 0 && statusid < 9) {
            temp = SdfUtils.tenStamp2str9(data.getInfo().getMatchtime());
        } else {
            temp = "比赛推迟";
        }
        match_room_start_time.setText(temp);
        match_room_home_name.setText(data.getHome_team().getName_zh());
        match_room_guest_name.setText(data.getAway_team().getName_zh());
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + data.getHome_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(match_room_team_iv);
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + data.getAway_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(match_room_team_iv2);
        String str = "";
        match_room_type_time.setText(MatchJson.matchType(statusid));
        str = data.getHome_team().getScore() + " : " + data.getAway_team().getScore();
        // Ids 2 to 7 count as in play: the score is shown and the minutes since the real start
        // time are saved with the score under the intent bean's NmId.
        if (statusid >= 2 && statusid <= 7) {
            Long op = SdfUtils.stamp2min(data.getInfo().getRealtime(), new Date());
            MatchJson.saveDateAndScore(this.data.getNmId(), data.getInfo().getRealtime(), data.getHome_team().getScore(), data.getAway_team().getScore());
            // A negative elapsed value shows no clock. Status 2 shows elapsed + 1 and status 4
            // shows elapsed + 46; for example, 10 minutes into status 4 shows "56". Other statuses
            // show nothing.
            if (op <= -1) {
                wther = "";
            } else {
                String bucu;
                switch (statusid) {
                    case 2:
                        bucu = (op + 1) + "";
                        break;
                    case 4:
                        bucu = (op + 45 + 1) + "";
                        break;
                    default:
                        bucu = "";
                }
                wther = bucu;
            }
            // The computed minute is used only when MatchJson has no label for this status;
            // otherwise the label wins.
            match_room_type_time.setText(MatchJson.matchType(statusid).equals("") ? wther : MatchJson.matchType(statusid));
            match_room_type_time_shan.setVisibility(View.VISIBLE);
            match_room_score.setText(str);
            // Status 3 keeps the score but hides the blinking marker beside the clock.
            if (statusid == 3) {
                match_room_type_time_shan.setVisibility(View.GONE);
            }
        } else {
            match_room_type_time_shan.setVisibility(View.GONE);
            // Outside 2 to 7, only status 8 shows the score; every other status shows "VS".
            if (statusid==8){
                match_room_score.setText(str);
            }else{
                match_room_score.setText("VS");
            }

        }
        //天气信息
        RoomInfo.EnvironmentBean environment = data.getInfo().getEnvironment();
        // The weather row appears only when environment data exists and its id differs from the
        // weather_id field. The temperature is appended after a full-width colon only when it is
        // non-empty, and the large and small header backgrounds are chosen by weather id.
        if (environment != null && weather_id != environment.getWeather_id()) {
            int weather_id = environment.getWeather_id();
            match_tianqi_weather.setText(environment.getWeather() + (TextUtils.isEmpty(environment.getTemperature()) ? "" : "：" + environment.getTemperature()));
            Glide.with(this).asBitmap().load(MatchJson.weatherBg(weather_id, false)).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.game_bg_formal).error(R.mipmap.game_bg_formal)).into(match_details_top_iv);
            Glide.with(this).asBitmap().load(MatchJson.weatherBg(weather_id, true)).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.game_bg_formal_small).error(R.mipmap.game_bg_formal_small)).into(match_room_small_iv);
            match_tianqi_ll.setVisibility(View.VISIBLE);
        } else {
            match_tianqi_weather.setText("");
            match_tianqi_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Of these ids, only match_room_left_ll and match_room_small_rl_back act in onClick; the
        // rest reach onClick but match no case.
        setOnClickListener(this, R.id.match_room_wv_tv, R.id.match_donghua, R.id.match_room_wv_back, R.id.match_zhibo, R.id.match_room_left_ll, R.id.match_room_share,
                R.id.match_room_like, R.id.match_room_small_rl_back
        );
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // While the soft keyboard is open, a tap only hides it and returns, so a second tap is
        // needed to act on a button.
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            hideInput();
            return;
        }
        switch (view.getId()) {
            case R.id.match_room_small_rl_back:
                finish();
                break;
            case R.id.match_room_left_ll:
                finish();
                break;
        }
    }

    /**
     * peekDecorView gives null when the window has no decor view yet, and hiding is then skipped.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
