package com.talvilia.sport.roomfb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.talvilia.sport.chat.RoomTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.model.MatchFootBallBean;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.function.room.bq.BqZhiboListActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailSgratisActivity;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailsBuyActivity;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeListFragment;
import com.talvilia.sport.ui.function.room.fb.tlive.RoomTLiveFragment;

import java.time.Duration;

import standin.BackendServer;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.ui.function.room.fb.odds.AsiaDiskFragment;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

import com.talvilia.sport.ui.function.room.fb.lineup.LineUpFragment;

import com.talvilia.sport.ui.function.room.fb.analysis.AnalysisFragment;
import com.talvilia.sport.ui.model.MatchEvents;
import com.talvilia.sport.ui.model.MatchTeams;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import com.talvilia.sport.ui.dialog.DialogTipSchemeAx;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live football room, opened as a match row opens it, on the stand-in's answers. */
public class MatchRoomTest extends RoomTestBase {

    static final int ID = 3456;

    static String detail(int status) {
        return "{\"info\":{\"statusid\":" + status + ",\"matchtime\":1700000000,\"realtime\":1700000000,"
                + "\"environment\":{\"weather_id\":3,\"weather\":\"晴\",\"temperature\":\"21°C\"}},"
                + "\"matchevent\":{\"name_zh\":\"英超\"},"
                + "\"home_team\":{\"name_zh\":\"阿森纳\",\"score\":2},\"away_team\":{\"name_zh\":\"切尔西\",\"score\":1},"
                + "\"tlive\":[{\"time\":\"10'\",\"data\":\"开球\",\"type\":0},{\"time\":\"30'\",\"data\":\"进球\",\"type\":1}],"
                + "\"stats\":[{\"type\":2,\"home\":5,\"away\":3},{\"type\":1,\"home\":60,\"away\":40}]}";
    }

    /** Opens the room through MatchDetailsRoomActivity.luanchActivity, as the match list does. */
    protected MatchDetailsRoomActivity openRoom(int status) {
        return openRoom(new MatchFootBallBean().setNmId(ID).setMatchesType(status));
    }

    protected MatchDetailsRoomActivity openRoom(MatchFootBallBean bean) {
        return openFootballRoom(bean);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void roomShowsHeaderTabsAndPlaysStream() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(2)));
        answer("/app/try/go/isshowscheme", "{\"err\":0,\"ok\":\"1\",\"state\":\"on\"}");
        answer("/app/try/go/getgamezhibo", "{\"err\":0,\"ok\":[[\"高清\",\"http://cdn.example/live.m3u8\"]]}");
        final MatchDetailsRoomActivity room = openRoom(2);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        assertEquals("阿森纳", text(room, R.id.match_room_home_name));
        assertEquals("切尔西", text(room, R.id.match_room_guest_name));
        assertEquals("2 : 1", text(room, R.id.match_room_score));
        assertEquals("英超", text(room, R.id.match_room_event_name));
        assertTrue(text(room, R.id.match_tianqi_weather).contains("晴"));
        assertEquals(0, room.match_menu_vp.getCurrentItem());
        assertTrue(request("/isshowscheme").body.contains(String.valueOf(ID)));
        // getgamezhibo's stream shows the video button; it opens the shared streams (getgamezhibo2),
        // and a tapped stream plays in the room's player
        answer("/app/try/go/getgamezhibo2", "{\"err\":0,\"user\":[{\"Namiid\":" + ID
                + ",\"Nickname\":\"球迷A\",\"Count\":3,\"Zhibo\":\"http://cdn.example/user.m3u8\"}]}");
        waitUntil(() -> room.findViewById(R.id.match_zhibo).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.match_zhibo).performClick();
        Intent list = started(room, BqZhiboListActivity.class);
        final BqZhiboListActivity streams = start(BqZhiboListActivity.class, list);
        final RecyclerView rv = streams.getListView().getRecyclerView();
        waitUntil(() -> { rv.measure(0, 0); rv.layout(0, 0, 1000, 2000); return rv.getChildCount() > 0; });
        rv.getChildAt(0).findViewById(R.id.item_bq_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout fl = room.findViewById(R.id.match_details_video_fl);
        assertEquals("http://cdn.example/user.m3u8", ((VideoView) fl.getChildAt(0)).getUrl());
        assertTrue(streams.isFinishing());
    }

    @Test
    public void followAndShare() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        answer("/app/apis/getguanzhu", "{\"err\":0,\"ok\":\"[]\"}");
        answer("/app/apis/guanzhu", "{\"err\":0,\"ok\":\"[" + ID + "]\"}");
        login("77");
        final MatchDetailsRoomActivity room = openRoom(1);
        request("/getguanzhu");
        waitUntil(() -> !room.like && room.match_menu_vp.getVisibility() == View.VISIBLE);
        room.findViewById(R.id.match_room_like).performClick();
        assertTrue(request("/app/apis/guanzhu").body.contains("\"matchid\":\"" + ID + "\""));
        waitUntil(() -> room.like);
        room.findViewById(R.id.match_room_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void liveTextNewestFirstAndTenSecondRefresh() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(2)));
        final MatchDetailsRoomActivity room = openRoom(2);
        final RoomTLiveFragment live = fragment(room.getSupportFragmentManager(), RoomTLiveFragment.class, 0);
        waitUntil(() -> live.getPresenter().getAdapter().getCount() == 2);
        assertEquals("进球", live.getPresenter().getAdapter().getItem(0).getData());
        int before = count("/getfootballdetail");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> count("/getfootballdetail") == before + 1);
    }

    int count(String suffix) {
        int n = 0;
        for (BackendServer.Record r : server.requests()) if (r.path.endsWith(suffix)) n++;
        return n;
    }

    /** A scheme tap needs login; price 0 opens the free screen, a price the buy screen, locked until hinfo says bought. */
    @Test
    public void schemeFreePaidBoughtBranch() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        answer("/app/try/go/isshowscheme", "{\"err\":0,\"ok\":\"1\",\"state\":\"on\"}");
        answer("/app/try/go/getscheme", "{\"err\":0,\"ok\":\"[{\\\"Id\\\":11,\\\"Price\\\":0},{\\\"Id\\\":12,\\\"Price\\\":20}]\"}");
        String paid = "{\\\"Id\\\":12,\\\"Price\\\":20,\\\"Reason\\\":\\\"主胜\\\"}";
        answer("/app/apis/getschemedetail.1", "{\"err\":0,\"hinfo\":\"\",\"scheme\":\"{\\\"Id\\\":11,\\\"Price\\\":0}\"}");
        answer("/app/apis/getschemedetail.2", "{\"err\":0,\"hinfo\":\"1\",\"scheme\":\"" + paid + "\"}");
        answer("/app/apis/getschemedetail.3", "{\"err\":0,\"hinfo\":\"1,3\",\"scheme\":\"" + paid + "\"}");
        final MatchDetailsRoomActivity room = openRoom(1);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        final SchemeListFragment list = fragment(room.getSupportFragmentManager(), SchemeListFragment.class, 0);
        waitUntil(() -> list.getPresenter().getAdapter().getCount() == 2);
        list.getPresenter().onItemClick(0);
        assertTrue(started(room, LoginActivity.class) != null);
        login("77");
        list.getPresenter().onItemClick(0);
        final Intent[] free = new Intent[1];
        waitUntil(() -> (free[0] = started(room, SchemeDetailSgratisActivity.class)) != null);
        // the free scheme: like it (jubaoorzan, handle 1)
        answer("/app/apis/jubaoorzan", "{\"err\":0}");
        SchemeDetailSgratisActivity f = start(SchemeDetailSgratisActivity.class, free[0]);
        layout(f);
        f.findViewById(R.id.scheme_details_zan_btn).performClick();
        String like = request("/jubaoorzan").body;
        assertTrue(like, like.contains("\"Handle\":1") && like.contains("11"));
        for (String bought : new String[]{"no", "ok"}) {
            list.getPresenter().onItemClick(1);
            final Intent[] buy = new Intent[1];
            waitUntil(() -> (buy[0] = started(room, SchemeDetailsBuyActivity.class)) != null);
            SchemeDetailsBuyActivity a = start(SchemeDetailsBuyActivity.class, buy[0]);
            assertEquals(bought.equals("ok") ? View.VISIBLE : View.GONE, a.findViewById(R.id.scheme_details_buy_ok_ll).getVisibility());
            assertEquals(bought.equals("no") ? View.VISIBLE : View.GONE, a.findViewById(R.id.scheme_details_buy_no_ll).getVisibility());
            if (bought.equals("no")) {   // no hearts, no gold: the recharge prompt, nothing bought
                a.findViewById(R.id.scheme_details_buy_btn_rl).performClick();
                assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTipSchemeAx);
            }
        }
    }

    /** Odds tab: per bookmaker (company_index.json), latest against opening, a rise red and a fall green. */
    @Test
    public void oddsMarkRiseRedFallGreen() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        answer("/app/try/go/isshowscheme", "{\"err\":0,\"ok\":\"0\",\"state\":\"on\"}");
        // rows newest first: [time, ?, home, line, away]
        answer("/app/try/go/getfootballoddhistory", ok("{\"2\":{\"asia\":[[2,0,\"0.90\",\"0.5\",\"0.95\"],[1,0,\"0.85\",\"0.5\",\"1.00\"]]}}"));
        final MatchDetailsRoomActivity room = openRoom(1);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        room.changeFragment(room.getString(R.string.room_menu_zs));
        final AsiaDiskFragment asia = fragment(room.getSupportFragmentManager(), AsiaDiskFragment.class, 0);
        waitUntil(() -> asia.getPresenter().getAdapter().getCount() == 1);
        RecyclerArrayAdapter<RoomAsiaEuBs> adapter = asia.getPresenter().getAdapter();
        RecyclerView rv = asia.getListView().getRecyclerView();
        int pos = adapter.getHeaderCount();
        com.jude.easyrecyclerview.adapter.BaseViewHolder h = (com.jude.easyrecyclerview.adapter.BaseViewHolder) adapter.onCreateViewHolder(rv, adapter.getItemViewType(pos));
        adapter.onBindViewHolder(h, pos);
        assertEquals("BET365", ((TextView) h.itemView.findViewById(R.id.item_asia_company)).getText().toString());
        int red = room.getResources().getColor(R.color.color_red_fa), green = room.getResources().getColor(R.color.color_green_00);
        assertEquals(red, ((TextView) h.itemView.findViewById(R.id.item_asia_tv5)).getCurrentTextColor());
        assertEquals(room.getResources().getColor(R.color.color_black_33), ((TextView) h.itemView.findViewById(R.id.item_asia_tv6)).getCurrentTextColor());
        assertEquals(green, ((TextView) h.itemView.findViewById(R.id.item_asia_tv7)).getCurrentTextColor());
    }

    /** Line-up tab: starters on the pitch, bench, then the injuries of the analysis answer. */
    @Test
    public void lineUpWithBenchAndInjuries() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        answer("/app/try/go/gameproxy", ok("{\"confirmed\":1,\"home_formation\":\"4-4-2\",\"away_formation\":\"4-3-3\","
                + "\"home\":[{\"id\":1,\"first\":1,\"name\":\"门将\",\"x\":50,\"y\":10},{\"id\":2,\"first\":0,\"name\":\"替补甲\"}],"
                + "\"away\":[{\"id\":3,\"first\":1,\"name\":\"前锋\",\"x\":50,\"y\":90}]}"));
        answer("/app/try/go/getfootballanalysis", ok("{\"injury\":{\"home\":[{\"id\":9,\"name\":\"伤员\",\"reason\":\"膝伤\"}],\"away\":[]}}"));
        final MatchDetailsRoomActivity room = openRoom(1);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        room.changeFragment(room.getString(R.string.room_menu_zr));
        final LineUpFragment lineUp = fragment(room.getSupportFragmentManager(), LineUpFragment.class, 0);
        waitUntil(() -> lineUp.getView().findViewById(R.id.lineup_injury_away_team_rl).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, lineUp.getView().findViewById(R.id.lineup_tibu_ll).getVisibility());
        assertEquals(View.VISIBLE, lineUp.getView().findViewById(R.id.lineup_injury_ll).getVisibility());
        assertEquals(View.GONE, lineUp.getView().findViewById(R.id.lineup_no_data).getVisibility());
    }

    /** Data tab (a not-started match opens on it): recent form and its same-home / same-event filters. */
    @Test
    public void analysisFormFilters() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        answer("/app/try/go/getfootballanalysis", ok("{\"teams\":{\"10\":{\"name_zh\":\"阿森纳\"},\"20\":{\"name_zh\":\"切尔西\"},\"30\":{\"name_zh\":\"热刺\"}},"
                + "\"matchevents\":{\"1\":{\"name_zh\":\"英超\"},\"2\":{\"name_zh\":\"足总杯\"}},"
                + "\"history\":{\"vs\":[],\"away\":[],\"home\":[[1,1,8,1600000000,1600000000,[10,\"1\",2,1,0,0,0,0,0],[30,\"2\",1,0,0,0,0,0,0],[\"0.9,0.5,0.9,0\"]],[1,2,8,1600000000,1600000000,[30,\"1\",2,1,0,0,0,0,0],[10,\"2\",1,0,0,0,0,0,0],[\"0.9,0.5,0.9,0\"]],[1,2,8,1600000000,1600000000,[10,\"1\",2,1,0,0,0,0,0],[20,\"2\",1,0,0,0,0,0,0],[\"0.9,0.5,0.9,0\"]],[1,1,8,1600000000,1600000000,[30,\"1\",2,1,0,0,0,0,0],[10,\"2\",1,0,0,0,0,0,0],[\"0.9,0.5,0.9,0\"]]]}}"));
        MatchFootBallBean bean = new MatchFootBallBean().setNmId(ID).setMatchesType(1)
                .setHomeTeamInfo(new MatchTeams().setName_zh("阿森纳")).setGuestTeamInfo(new MatchTeams().setName_zh("切尔西"))
                .setEventsInfo(new MatchEvents().setShort_name_zh("英超"));
        final MatchDetailsRoomActivity room = openRoom(bean);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        assertEquals(5, room.match_menu_vp.getCurrentItem());
        final View v = fragment(room.getSupportFragmentManager(), AnalysisFragment.class, 0).getView();
        final RecyclerView.Adapter home = ((RecyclerView) v.findViewById(R.id.analysis_near_rvh)).getAdapter();
        waitUntil(() -> home.getItemCount() >= 4 + 2);   // all four recent matches, with head and foot rows
        int extra = home.getItemCount() - 4;
        v.findViewById(R.id.his_btn_one).performClick();       // same home
        assertEquals(2 + extra, home.getItemCount());
        v.findViewById(R.id.his_vs_btn_two).performClick();    // same home and same event
        assertEquals(1 + extra, home.getItemCount());
        v.findViewById(R.id.his_btn_one).performClick();       // same event
        assertEquals(2 + extra, home.getItemCount());
    }
}
