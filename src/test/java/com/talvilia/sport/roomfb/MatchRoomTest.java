/*
 * Drives the live football room, MatchDetailsRoomActivity, through the entry the match list uses,
 * with each backend path answered by JSON set inside the test. detail builds the match-detail
 * answer that every test serves first. The helpers chain as follows: openRoom opens the room, then
 * the tests wait for the tab strip match_menu_vp to show, pick a tab's fragment by class and
 * index, click, and start the activity whose intent the click produced. The tests cover the
 * header, the live-text feed and its ten-second refresh, follow and share, stream playback and
 * casting, the watch-together box, schemes (free, paid, tipping, reporting and paging), odds
 * colours and minimums, the line-up, intelligence and the analysis filters. Results are read from
 * view texts and visibility, adapter contents, recorded request bodies and counts of requests per
 * path.
 */
package com.talvilia.sport.roomfb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.talvilia.sport.chat.RoomTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.model.MatchFootBallBean;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.function.room.bq.BqZhiboListActivity;


import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailSgratisActivity;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailsBuyActivity;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeListFragment;
import com.talvilia.sport.ui.function.room.fb.tlive.RoomTLiveFragment;

import java.time.Duration;

import standin.BackendServer;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.ui.function.room.fb.odds.AsiaDiskFragment;
import com.talvilia.sport.ui.function.room.fb.odds.EuFragment;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

import com.talvilia.sport.ui.function.room.fb.lineup.LineUpFragment;

import com.talvilia.sport.ui.function.room.fb.analysis.AnalysisFragment;
import com.talvilia.sport.ui.function.room.fb.analysis.IntelligenceListFragment;
import com.talvilia.sport.ui.function.room.fb.analysis.IntelligenceMenuActivity;
import com.talvilia.sport.ui.model.MatchEvents;
import com.talvilia.sport.ui.model.MatchTeams;


import com.talvilia.sport.ui.dialog.DialogTipSchemeAx;
import com.talvilia.sport.ui.dialog.DialogGift;
import com.talvilia.sport.ui.dialog.DialogProjection;
import com.talvilia.sport.ui.dialog.DialogBqCreate;
import com.talvilia.sport.ui.function.room.box.BoxChatActivity;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeJuBaoActivity;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import com.talvilia.sport.ui.utils.SPHelp;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live football room, opened as a match row opens it, on the stand-in's answers. */
public class MatchRoomTest extends RoomTestBase {

    /**
     * The match id set on the bean. Request bodies are checked for it, and the follow test relies
     * on 34567 containing its digits.
     */
    static final int ID = 3456;

    /**
     * Builds a getfootballdetail payload for the given status id: match times and weather, the
     * event name, the home and away names with scores 2 and 1, two live-text entries at 10' and
     * 30', and stats rows of types 2, 1 and 25. The live-text test reads type 2's home 5 and away
     * 3 as corners, and type 25's home 55 as possession.
     */
    static String detail(int status) {
        return "{\"info\":{\"statusid\":" + status + ",\"matchtime\":1700000000,\"realtime\":1700000000,"
                + "\"environment\":{\"weather_id\":3,\"weather\":\"晴\",\"temperature\":\"21°C\"}},"
                + "\"matchevent\":{\"name_zh\":\"英超\"},"
                + "\"home_team\":{\"name_zh\":\"阿森纳\",\"score\":2},\"away_team\":{\"name_zh\":\"切尔西\",\"score\":1},"
                + "\"tlive\":[{\"time\":\"10'\",\"data\":\"开球\",\"type\":0},{\"time\":\"30'\",\"data\":\"进球\",\"type\":1}],"
                + "\"stats\":[{\"type\":2,\"home\":5,\"away\":3},{\"type\":1,\"home\":60,\"away\":40},{\"type\":25,\"home\":55,\"away\":45}]}";
    }

    /** Opens the room through MatchDetailsRoomActivity.luanchActivity, as the match list does. */
    protected MatchDetailsRoomActivity openRoom(int status) {
        // The bean's match type takes the same status as the detail answer; the tests use 1 and 2.
        return openRoom(new MatchFootBallBean().setNmId(ID).setMatchesType(status));
    }

    protected MatchDetailsRoomActivity openRoom(MatchFootBallBean bean) {
        // Tests that need more than the id and type pass a filled bean, as analysisFormFilters
        // does with team and event names.
        return openFootballRoom(bean);
    }

    /**
     * Text of the TextView with this id. The cast fails if the view is not a TextView, and a
     * missing view gives a NullPointerException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void roomShowsHeaderTabsAndPlaysStream() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(2)));
        answer("/app/try/go/isshowscheme", "{\"err\":0,\"ok\":\"1\",\"state\":\"on\"}");
        // One stream as a name and URL pair. Its presence is what shows the video button and lets
        // the casting dialog open.
        answer("/app/try/go/getgamezhibo", "{\"err\":0,\"ok\":[[\"高清\",\"http://cdn.example/live.m3u8\"]]}");
        final MatchDetailsRoomActivity room = openRoom(2);
        // The tab strip turning visible marks the detail answer as applied to the header.
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        assertEquals("阿森纳", text(room, R.id.match_room_home_name));
        assertEquals("切尔西", text(room, R.id.match_room_guest_name));
        // Scores 2 and 1 from detail join as "2 : 1".
        assertEquals("2 : 1", text(room, R.id.match_room_score));
        assertEquals("英超", text(room, R.id.match_room_event_name));
        assertTrue(text(room, R.id.match_tianqi_weather).contains("晴"));
        // A live match, status 2, opens on the first tab, while analysisFormFilters finds a status
        // 1 match on tab 5.
        assertEquals(0, room.match_menu_vp.getCurrentItem());
        // The isshowscheme request must carry this match's id.
        assertTrue(request("/isshowscheme").body.contains(String.valueOf(ID)));
        // getgamezhibo's stream shows the video button; it opens the shared streams (getgamezhibo2),
        // and a tapped stream plays in the room's player
        answer("/app/try/go/getgamezhibo2", "{\"err\":0,\"user\":[{\"Namiid\":" + ID
                + ",\"Nickname\":\"球迷A\",\"Count\":3,\"Zhibo\":\"http://cdn.example/user.m3u8\"}]}");
        // casting: the device dialog opens for the stream, and the Lelink stand-in finds no device
        waitUntil(() -> {   // a tap opens it once getgamezhibo's stream is in
            // The click repeats inside the wait because a tap opens nothing until the stream is
            // in. The loop ends once a DialogProjection is showing.
            room.findViewById(R.id.match_room_wv_tv).performClick();
            return ShadowDialog.getLatestDialog() instanceof DialogProjection && ShadowDialog.getLatestDialog().isShowing();
        });
        // The projection dialog's adapter lists no devices.
        assertEquals(0, ((DialogProjection) ShadowDialog.getLatestDialog()).adapter.getItemCount());
        final BqZhiboListActivity streams = streams(room);
        final RecyclerView rv = streams.getListView().getRecyclerView();
        // Each pass measures and lays out the list at 1000 by 2000 until the getgamezhibo2 rows
        // are bound as child views.
        waitUntil(() -> { rv.measure(0, 0); rv.layout(0, 0, 1000, 2000); return rv.getChildCount() > 0; });
        // The first shared stream's button posts its work. Idling runs it, after which the room's
        // video frame holds a VideoView playing that stream's Zhibo URL, and the stream screen is
        // finishing.
        rv.getChildAt(0).findViewById(R.id.item_bq_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout fl = room.findViewById(R.id.match_details_video_fl);
        assertEquals("http://cdn.example/user.m3u8", ((VideoView) fl.getChildAt(0)).getUrl());
        assertTrue(streams.isFinishing());
    }

    /** Taps the video button (shown once getgamezhibo has a stream) and starts the shared streams screen it opens. */
    BqZhiboListActivity streams(final MatchDetailsRoomActivity room) throws Exception {
        // The video button turns visible only once getgamezhibo's stream is in, so an earlier tap
        // would start nothing.
        waitUntil(() -> room.findViewById(R.id.match_zhibo).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.match_zhibo).performClick();
        // started finds the intent the room fired for BqZhiboListActivity, and start runs that
        // activity from it so the test can use its views.
        return start(BqZhiboListActivity.class, started(room, BqZhiboListActivity.class));
    }

    /** "Watch together": the shared streams' create sheet (DialogBqCreate) makes a box (createvipbox) and opens its chat. */
    @Test
    public void watchTogetherCreatesABoxAndOpensItsChat() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(2)));
        answer("/app/try/go/getgamezhibo", "{\"err\":0,\"ok\":[[\"高清\",\"http://cdn.example/live.m3u8\"]]}");
        answer("/app/try/go/getgamezhibo2", "{\"err\":0,\"user\":[]}");
        answer("/app/apis/createvipbox", "{\"err\":0,\"boxid\":\"nb1\"}");
        // The tickets are set on the bean that login returns before the room opens, so the create
        // sheet can see them.
        login("77").setPacket("[[30001,2]]");   // two room tickets
        final BqZhiboListActivity streams = streams(openRoom(2));
        streams.findViewById(R.id.bq_yqk_faqi).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogBqCreate);
        // Picks the first box kind, then asks to create it. The create dialog shows next, with a
        // name field.
        ShadowDialog.getLatestDialog().findViewById(R.id.bq_box_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_box_btn_create).performClick();
        android.app.Dialog create = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) create.findViewById(R.id.box_create_un)).setText("看球包厢");
        create.findViewById(R.id.box_create_btn_submit).performClick();
        // The box request carries the typed Name, this match's id as Namiid, and Type1 set to 1.
        org.json.JSONObject sent = new org.json.JSONObject(request("/createvipbox").body);
        assertEquals("看球包厢", sent.getString("Name"));
        assertEquals(ID, sent.getInt("Namiid"));
        assertEquals(1, sent.getInt("Type1"));
        final Intent[] chat = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can capture only
        // effectively final locals. Once BoxChatActivity's intent appears, the stream screen must
        // be finishing.
        waitUntil(() -> (chat[0] = started(streams, BoxChatActivity.class)) != null);
        assertTrue(streams.isFinishing());
    }

    /** Backing out of a first try without an address, then trying with one, sends that address. */
    @Test
    public void watchTogetherSecondTrySendsTheEnteredAddress() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(2)));
        answer("/app/try/go/getgamezhibo", "{\"err\":0,\"ok\":[[\"高清\",\"http://cdn.example/live.m3u8\"]]}");
        answer("/app/try/go/getgamezhibo2", "{\"err\":0,\"user\":[]}");
        answer("/app/apis/createvipbox", "{\"err\":0,\"boxid\":\"nb1\"}");
        login("77").setPacket("[[30001,2]]");   // two room tickets
        final BqZhiboListActivity streams = streams(openRoom(2));
        streams.findViewById(R.id.bq_yqk_faqi).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.bq_box_1).performClick();
        sheet.findViewById(R.id.view_box_btn_create).performClick();
        // Cancelling the name dialog leaves the create sheet open, which the next line checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.box_create_btn_cancel).performClick();
        assertTrue(sheet.isShowing());
        ((android.widget.EditText) sheet.findViewById(R.id.box_create_un)).setText("http://cdn.example/mine.m3u8");
        // The address typed into the sheet's own box_create_un field is read when
        // view_box_btn_create2 opens the name dialog. The Url sent must be that address.
        sheet.findViewById(R.id.view_box_btn_create2).performClick();
        android.app.Dialog create = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) create.findViewById(R.id.box_create_un)).setText("看球包厢");
        create.findViewById(R.id.box_create_btn_submit).performClick();
        org.json.JSONObject sent = new org.json.JSONObject(request("/createvipbox").body);
        assertEquals("http://cdn.example/mine.m3u8", sent.getString("Url"));
    }

    @Test
    public void followAndShare() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        // An empty followed list, sent as a string, so the room starts unfollowed.
        answer("/app/apis/getguanzhu", "{\"err\":0,\"ok\":\"[]\"}");
        // After the follow, guanzhu answers a list that holds this id.
        answer("/app/apis/guanzhu", "{\"err\":0,\"ok\":\"[" + ID + "]\"}");
        login("77");
        final MatchDetailsRoomActivity room = openRoom(1);
        request("/getguanzhu");
        waitUntil(() -> !room.like && room.match_menu_vp.getVisibility() == View.VISIBLE);
        room.findViewById(R.id.match_room_like).performClick();
        // The follow request sends matchid as the id in quotes, as a string.
        assertTrue(request("/app/apis/guanzhu").body.contains("\"matchid\":\"" + ID + "\""));
        waitUntil(() -> room.like);
        // Share posts the dialog; idling shows it before the checks run.
        room.findViewById(R.id.match_room_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anotherFollowedMatchDoesNotMarkThisOneFollowed() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        // the user follows match 34567 only, whose id holds this room's 3456
        answer("/app/apis/getguanzhu", ok("[[\"2023-11-14\"," + ID + "7]]"));
        login("77");
        final MatchDetailsRoomActivity room = openRoom(1);
        request("/getguanzhu");
        // An empty stored value means the answer has not been kept yet. After it has, like must
        // stay false, because 34567 is another match even though its text holds 3456.
        waitUntil(() -> !"".equals(SPHelp.getUserParam("77SP_GUANZHU", "")));   // the answer is in
        assertFalse(room.like);
    }

    @Test
    public void liveTextNewestFirstAndTenSecondRefresh() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(2)));
        final MatchDetailsRoomActivity room = openRoom(2);
        // fragment(manager, class, index) picks the live-text fragment at index 0.
        final RoomTLiveFragment live = fragment(room.getSupportFragmentManager(), RoomTLiveFragment.class, 0);
        // The two tlive entries come out reversed: the 30' goal entry is item 0, ahead of the 10'
        // kick-off.
        waitUntil(() -> live.getPresenter().getAdapter().getCount() == 2);
        assertEquals("进球", live.getPresenter().getAdapter().getItem(0).getData());
        // technical stats: the header above the feed shows corners and possession
        layout(room);
        // layout gives the room's views sizes; the wait ends once the stats header's views can be
        // found.
        waitUntil(() -> room.findViewById(R.id.view_t_live_home_jiao) != null);
        // Corners come from the type 2 row (home 5, away 3). The possession row shows type 25's
        // home value, 55.
        assertEquals("5", text(room, R.id.view_t_live_home_jiao));
        assertEquals("3", text(room, R.id.view_t_live_guest_jiao));
        assertEquals("控球率", text(room, R.id.view_t_live_type6));
        assertEquals("55", text(room, R.id.view_t_live_type61));
        // The count is taken before the clock moves. idleFor of ten seconds runs the room's
        // delayed refresh, which must add one getfootballdetail call.
        int before = count("/getfootballdetail");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> count("/getfootballdetail") == before + 1);
    }

    /**
     * Counts recorded requests whose path ends with the suffix, so "/getscheme" counts pages of
     * every mode.
     */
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
        // Two schemes: Id 11 is free at Price 0, and Id 12 costs 20.
        schemePages("[{\"Id\":11,\"Price\":0},{\"Id\":12,\"Price\":20}]");
        // The scheme field is a JSON string inside the answer, so its quotes are escaped once
        // more.
        String paid = "{\\\"Id\\\":12,\\\"Price\\\":20,\\\"Reason\\\":\\\"主胜\\\"}";
        // The three detail answers serve, in order, the free scheme, then the paid one with hinfo
        // "1", which stays locked, and with "1,3", which shows as bought. These match the loop's
        // "no" and "ok" rounds.
        answer("/app/apis/getschemedetail.1", "{\"err\":0,\"hinfo\":\"\",\"scheme\":\"{\\\"Id\\\":11,\\\"Price\\\":0}\"}");
        answer("/app/apis/getschemedetail.2", "{\"err\":0,\"hinfo\":\"1\",\"scheme\":\"" + paid + "\"}");
        answer("/app/apis/getschemedetail.3", "{\"err\":0,\"hinfo\":\"1,3\",\"scheme\":\"" + paid + "\"}");
        final MatchDetailsRoomActivity room = openRoom(1);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        final SchemeListFragment list = fragment(room.getSupportFragmentManager(), SchemeListFragment.class, 0);
        waitUntil(() -> list.getPresenter().getAdapter().getCount() == 2);
        // Before login, a tap starts LoginActivity and no detail screen.
        list.getPresenter().onItemClick(0);
        assertTrue(started(room, LoginActivity.class) != null);
        login("77");
        // After login, the same tap on the free scheme starts the free detail screen.
        list.getPresenter().onItemClick(0);
        final Intent[] free = new Intent[1];
        waitUntil(() -> (free[0] = started(room, SchemeDetailSgratisActivity.class)) != null);
        // the free scheme: like it (jubaoorzan, handle 1)
        answer("/app/apis/jubaoorzan", "{\"err\":0}");
        SchemeDetailSgratisActivity f = start(SchemeDetailSgratisActivity.class, free[0]);
        layout(f);
        f.findViewById(R.id.scheme_details_zan_btn).performClick();
        String like = request("/jubaoorzan").body;
        // The like sends Handle 1 with the scheme id 11. Passing the body as the assertion message
        // prints it if the check fails.
        assertTrue(like, like.contains("\"Handle\":1") && like.contains("11"));
        // Two taps on the paid scheme. The first detail answer leaves it locked and the second
        // marks it bought, so ok_ll and no_ll swap visibility.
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

    /** The four scheme lists' first pages (modes 1 to 4) hold these schemes; a page after them is empty, as the
     *  server answers past the end (a short list shows its load-more row at once, which asks for the next page). */
    void schemePages(String schemes) throws Exception {
        // The numbered suffix counts calls to the one path. The four lists' first requests take
        // answers 1 to 4 in whatever order they come, and the next request takes answer 5.
        for (int n = 1; n <= 4; n++) answer("/app/try/go/getscheme." + n, ok(schemes));
        answer("/app/try/go/getscheme.5", ok("[]"));
    }

    /** The room's scheme list of this mode (0 to 3), once the tab strip shows. */
    SchemeListFragment schemes(final MatchDetailsRoomActivity room, int mode) throws Exception {
        // Waiting for the tab strip makes sure the scheme fragments exist. Mode 0 picks the first
        // list, whose requests carry Mode 1.
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        return fragment(room.getSupportFragmentManager(), SchemeListFragment.class, mode);
    }

    /** Taps a scheme row and starts the detail screen it opens (from the given activity). */
    <A extends Activity> A openScheme(final Activity from, SchemeListFragment list, int pos, final Class<A> cls) throws Exception {
        // A null list skips the tap, for screens that a click already made by the caller starts,
        // such as the report screen and the bought screen.
        if (list != null) list.getPresenter().onItemClick(pos);
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(from, cls)) != null);
        A a = start(cls, next[0]);
        // layout gives the new screen sizes before its views are clicked.
        layout(a);
        return a;
    }

    /** Four lists, modes 1 to 4, each refreshed with limit 10; load-more asks the next offset in its own mode. */
    @Test
    public void schemeListsPageInFourModes() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        answer("/app/try/go/isshowscheme", "{\"err\":0,\"ok\":\"1\",\"state\":\"on\"}");
        StringBuilder page = new StringBuilder("[");
        // Ten schemes, Ids 1 to 10, fill a page of limit 10, so the list offers more.
        for (int i = 1; i <= 10; i++) page.append(i > 1 ? "," : "").append("{\"Id\":").append(i).append("}");
        for (int n = 1; n <= 4; n++) answer("/app/try/go/getscheme." + n, ok(page + "]"));
        // The fifth call, the first load-more, adds Ids 11 and 12, making 10 + 2 = 12 rows.
        answer("/app/try/go/getscheme.5", ok("[{\"Id\":11},{\"Id\":12}]"));
        final MatchDetailsRoomActivity room = openRoom(1);
        final SchemeListFragment list = schemes(room, 0);
        // Four first-page requests, one for each mode, must come in before the load-more.
        waitUntil(() -> count("/getscheme") == 4 && list.getPresenter().getAdapter().getCount() == 10);
        java.util.Set<Integer> modes = new java.util.TreeSet<>();
        for (BackendServer.Record r : server.requests())
            if (r.path.endsWith("/getscheme")) modes.add(new org.json.JSONObject(r.body).getInt("Mode"));
        assertEquals("[1, 2, 3, 4]", modes.toString());
        list.getPresenter().onLoadMore();   // as the list's footer does when it comes into view
        waitUntil(() -> list.getPresenter().getAdapter().getCount() == 12);
        org.json.JSONObject more = null;
        // The loop keeps the last getscheme body, which is the load-more's: Offset 10, the rows
        // already shown, in the first list's Mode 1.
        for (BackendServer.Record r : server.requests()) if (r.path.endsWith("/getscheme")) more = new org.json.JSONObject(r.body);
        assertEquals(10, more.getInt("Offset"));
        assertEquals(1, more.getInt("Mode"));
    }

    /** A free scheme: tip the expert a gift from the gift sheet (gifttouser), and report it with a reason (jubaoorzan, handle 2). */
    @Test
    public void freeSchemeTipAndReport() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        // One free scheme whose detail names Uid 88, the expert tipped below.
        schemePages("[{\"Id\":11,\"Price\":0}]");
        answer("/app/apis/getschemedetail", "{\"err\":0,\"hinfo\":\"\",\"scheme\":\"{\\\"Id\\\":11,\\\"Price\\\":0,\\\"Uid\\\":\\\"88\\\"}\"}");
        // getuserdetail supplies gold 50 and an empty backpack for the gift sheet.
        answer("/app/apis/getuserdetail", ok("{\"Gold\":50,\"Packet\":\"[]\"}"));
        answer("/app/apis/gifttouser", "{\"err\":0,\"ok\":1}");
        answer("/app/apis/jubaoorzan", "{\"err\":0}");
        login("77");
        final MatchDetailsRoomActivity room = openRoom(1);
        final SchemeListFragment list = schemes(room, 0);
        waitUntil(() -> list.getPresenter().getAdapter().getCount() == 1);
        SchemeDetailSgratisActivity free = openScheme(room, list, 0, SchemeDetailSgratisActivity.class);
        free.findViewById(R.id.scheme_details_ds_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogGift && ShadowDialog.getLatestDialog().isShowing());
        // Submitting the sheet as it opens sends one gift: Suid is the scheme's Uid 88, SchemeId
        // is 11 and Count is 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sumbit_btn).performClick();
        org.json.JSONObject tip = new org.json.JSONObject(request("/gifttouser").body);
        assertEquals("88", tip.getString("Suid"));
        assertEquals(11, tip.getInt("SchemeId"));
        assertEquals(1, tip.getInt("Count"));
        waitUntil(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        free.findViewById(R.id.scheme_details_jubao_btn).performClick();
        // The report choice in the tip dialog starts SchemeJuBaoActivity. openScheme with a null
        // list only waits for that intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_scheme_jb_left).performClick();
        SchemeJuBaoActivity report = openScheme(free, null, 0, SchemeJuBaoActivity.class);
        ((android.widget.EditText) report.findViewById(R.id.scheme_jb_ed_connect)).setText("广告");
        report.findViewById(R.id.scheme_jb_btn).performClick();
        String body = request("/jubaoorzan").body;
        // Handle 2 carries the typed reason and the id 11. After the report is sent, the report
        // screen must finish.
        assertTrue(body, body.contains("\"Handle\":2") && body.contains("广告") && body.contains("11"));
        waitUntil(report::isFinishing);
    }

    /** A paid scheme with enough gold: pay (buyscheme), the detail is fetched again and shows the content only as the server marks it bought. */
    @Test
    public void paidSchemeBoughtWithGoldShowsItsContent() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        schemePages("[{\"Id\":12,\"Price\":20}]");
        String paid = "{\\\"Id\\\":12,\\\"Price\\\":20,\\\"Reason\\\":\\\"主胜\\\"}";
        answer("/app/apis/getschemedetail.1", "{\"err\":0,\"hinfo\":\"1\",\"scheme\":\"" + paid + "\"}");
        answer("/app/apis/getschemedetail.2", "{\"err\":0,\"hinfo\":\"1,3\",\"scheme\":\"" + paid + "\"}");
        answer("/app/apis/buyscheme", "{\"err\":0,\"ok\":1}");
        // Gold 50 covers the price of 20.
        login("77").setGold(50);
        final MatchDetailsRoomActivity room = openRoom(1);
        final SchemeListFragment list = schemes(room, 0);
        waitUntil(() -> list.getPresenter().getAdapter().getCount() == 1);
        SchemeDetailsBuyActivity buy = openScheme(room, list, 0, SchemeDetailsBuyActivity.class);
        // The first detail answer, hinfo "1", keeps the content hidden.
        assertEquals(View.GONE, buy.findViewById(R.id.scheme_details_buy_ok_ll).getVisibility());
        buy.findViewById(R.id.scheme_details_buy_btn_rl).performClick();
        // Confirming the price dialog sends buyscheme for scheme 12.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_scheme_right).performClick();
        org.json.JSONObject sent = new org.json.JSONObject(request("/buyscheme").body);
        assertEquals(12, sent.getInt("SchemeId"));
        assertEquals(2, sent.getInt("Flag"));   // paid in gold
        // After the purchase the buy screen starts a fresh detail screen. The second answer, hinfo
        // "1,3", shows the content and hides the buy block.
        SchemeDetailsBuyActivity bought = openScheme(buy, null, 0, SchemeDetailsBuyActivity.class);
        assertEquals(View.VISIBLE, bought.findViewById(R.id.scheme_details_buy_ok_ll).getVisibility());
        assertEquals(View.GONE, bought.findViewById(R.id.scheme_details_buy_no_ll).getVisibility());
    }

    /** Odds tab: per bookmaker (company_index.json), latest against opening, a rise red and a fall green. */
    @Test
    public void oddsMarkRiseRedFallGreen() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        answer("/app/try/go/isshowscheme", "{\"err\":0,\"ok\":\"0\",\"state\":\"on\"}");
        // rows newest first: [time, ?, home, line, away]
        answer("/app/try/go/getfootballoddhistory", ok("{\"2\":{\"asia\":[[2,0,\"0.90\",\"0.5\",\"0.95\"],[1,0,\"0.85\",\"0.5\",\"1.00\"]]}}"));
        // Company 2's Asian rows: latest 0.90 / 0.5 / 0.95 against opening 0.85 / 0.5 / 1.00.
        final MatchDetailsRoomActivity room = openRoom(1);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        // changeFragment picks the tab by its title string.
        room.changeFragment(room.getString(R.string.room_menu_zs));
        final AsiaDiskFragment asia = fragment(room.getSupportFragmentManager(), AsiaDiskFragment.class, 0);
        waitUntil(() -> asia.getPresenter().getAdapter().getCount() == 1);
        RecyclerArrayAdapter<RoomAsiaEuBs> adapter = asia.getPresenter().getAdapter();
        RecyclerView rv = asia.getListView().getRecyclerView();
        int pos = adapter.getHeaderCount();
        // The row is built and bound by calling the adapter directly, with no layout pass of the
        // list.
        com.jude.easyrecyclerview.adapter.BaseViewHolder h = (com.jude.easyrecyclerview.adapter.BaseViewHolder) adapter.onCreateViewHolder(rv, adapter.getItemViewType(pos));
        adapter.onBindViewHolder(h, pos);
        assertEquals("BET365", ((TextView) h.itemView.findViewById(R.id.item_asia_company)).getText().toString());
        int red = room.getResources().getColor(R.color.color_red_fa), green = room.getResources().getColor(R.color.color_green_00);
        // Home rose from 0.85 to 0.90, so it is red. The line stayed at 0.5, so it is black. Away
        // fell from 1.00 to 0.95, so it is green.
        assertEquals(red, ((TextView) h.itemView.findViewById(R.id.item_asia_tv5)).getCurrentTextColor());
        assertEquals(room.getResources().getColor(R.color.color_black_33), ((TextView) h.itemView.findViewById(R.id.item_asia_tv6)).getCurrentTextColor());
        assertEquals(green, ((TextView) h.itemView.findViewById(R.id.item_asia_tv7)).getCurrentTextColor());
    }

    /** European odds header: a bookmaker without a value in a column does not pull that column's minimum to 0.00. */
    @Test
    public void euMinimumSkipsABookmakerWithoutAValue() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        answer("/app/try/go/isshowscheme", "{\"err\":0,\"ok\":\"0\",\"state\":\"on\"}");
        // rows newest first: [time, ?, home, draw, away]; 皇冠 gives no latest draw
        answer("/app/try/go/getfootballoddhistory", ok("{\"2\":{\"eu\":[[2,0,\"1.90\",\"3.40\",\"4.00\"],[1,0,\"2.00\",\"3.30\",\"3.80\"]]},"
                + "\"3\":{\"eu\":[[2,0,\"1.95\",\"\",\"4.10\"],[1,0,\"2.05\",\"3.20\",\"3.90\"]]}}"));
        // Company 2 has a full latest row. Company 3's latest draw is the empty string.
        final MatchDetailsRoomActivity room = openRoom(1);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        room.changeFragment(room.getString(R.string.room_menu_zs));
        final EuFragment eu = fragment(room.getSupportFragmentManager(), EuFragment.class, 0);
        // Two companies give two rows.
        waitUntil(() -> eu.getPresenter().getAdapter().getCount() == 2);
        RecyclerArrayAdapter<RoomAsiaEuBs> adapter = eu.getPresenter().getAdapter();
        RecyclerView rv = eu.getListView().getRecyclerView();
        // Position 0 is bound; the minimum fields read below are taken from that row.
        com.jude.easyrecyclerview.adapter.BaseViewHolder h = (com.jude.easyrecyclerview.adapter.BaseViewHolder) adapter.onCreateViewHolder(rv, adapter.getItemViewType(0));
        adapter.onBindViewHolder(h, 0);
        // Latest draw minimum: company 2 gives 3.40 and company 3 gives nothing, so 3.40 and not
        // 0.00. Opening draw minimum: the lower of 3.30 and 3.20 is 3.20.
        assertEquals("3.40", ((TextView) h.itemView.findViewById(R.id.item_eu_min_tv6)).getText().toString());
        assertEquals("3.20", ((TextView) h.itemView.findViewById(R.id.item_eu_min_tv3)).getText().toString());
    }

    /** Line-up tab: starters drawn on the pitch, a substitution row, bench, then the injuries of the analysis answer. */
    @Test
    public void lineUpWithBenchAndInjuries() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        // the home substitute came on for the keeper (an incident of type 9 naming the player who went off)
        answer("/app/try/go/gameproxy", ok("{\"confirmed\":1,\"home_formation\":\"4-4-2\",\"away_formation\":\"4-3-3\","
                + "\"home\":[{\"id\":1,\"first\":1,\"name\":\"门将\",\"shirt_number\":1,\"x\":50,\"y\":10},"
                + "{\"id\":2,\"first\":0,\"name\":\"替补甲\",\"shirt_number\":12,"
                + "\"incidents\":[{\"type\":9,\"minute\":60,\"out_player\":{\"id\":1,\"name\":\"门将\"}}]}],"
                + "\"away\":[{\"id\":3,\"first\":1,\"name\":\"前锋\",\"shirt_number\":9,\"x\":50,\"y\":90}]}"));
        // One home injury and none away, so the away injury block hides.
        answer("/app/try/go/getfootballanalysis", ok("{\"injury\":{\"home\":[{\"id\":9,\"name\":\"伤员\",\"reason\":\"膝伤\"}],\"away\":[]}}"));
        final MatchDetailsRoomActivity room = openRoom(1);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        room.changeFragment(room.getString(R.string.room_menu_zr));
        final LineUpFragment lineUp = fragment(room.getSupportFragmentManager(), LineUpFragment.class, 0);
        // The away injury block turning GONE marks the analysis answer as applied.
        waitUntil(() -> lineUp.getView().findViewById(R.id.lineup_injury_away_team_rl).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, lineUp.getView().findViewById(R.id.lineup_tibu_ll).getVisibility());
        assertEquals(View.VISIBLE, lineUp.getView().findViewById(R.id.lineup_injury_ll).getVisibility());
        assertEquals(View.GONE, lineUp.getView().findViewById(R.id.lineup_no_data).getVisibility());
        // the starters are drawn on the pitch once it has its size (the pitch waits for a layout pass)
        final android.view.ViewGroup points = lineUp.getView().findViewById(R.id.layouPoints);
        // Each pass lays out the room and fires the global-layout callback, until both starters
        // (the home keeper and the away forward) are drawn. The player with first 0 does not go on
        // the pitch.
        waitUntil(() -> {
            layout(room);
            lineUp.getView().getViewTreeObserver().dispatchOnGlobalLayout();   // as a frame does after layout
            return points.getChildCount() == 2;
        });
        java.util.List<String> onPitch = new java.util.ArrayList<>();
        for (int i = 0; i < points.getChildCount(); i++)
            onPitch.add(((TextView) points.getChildAt(i).findViewById(R.id.view_zhen_player_name)).getText().toString());
        // Each name shows as shirt number, a dash, then the name, in the order home then away.
        assertEquals("[1-门将, 9-前锋]", onPitch.toString());
        assertTrue(points.getChildAt(0).isShown());
        // the substitution row: the minute, the starter who went off and the substitute who came on
        assertEquals(View.VISIBLE, lineUp.getView().findViewById(R.id.lineup_substitution_ll).getVisibility());
        RecyclerView subs = lineUp.getView().findViewById(R.id.lineup_substitution_player_rv);
        // Laying out again binds the substitution rows before they are read.
        layout(room);
        // One row: minute 60 with an apostrophe, the keeper named by out_player, and the
        // substitute who came on.
        assertEquals("[60']", shown(subs, R.id.item_substitution_time).toString());
        assertEquals("[门将]", shown(subs, R.id.item_substitution_player_name).toString());
        assertEquals("[替补甲]", shown(subs, R.id.item_substitution_player_name2).toString());
    }

    /** The texts that a list's laid-out rows show in views of this id. */
    static java.util.List<String> shown(RecyclerView rv, int id) {
        // Only attached child views are visited, so the list must be laid out first. Views that
        // are hidden or are not TextViews are skipped.
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = rv.getChildAt(i).findViewById(id);
            if (t instanceof TextView && t.isShown()) out.add(((TextView) t).getText().toString());
        }
        return out;
    }

    /** Analysis tab: getfootballintelligence's good, bad and neutral items open the intelligence screen, home and away lists. */
    @Test
    public void intelligenceScreenListsHomeAndAway() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        // good holds one home item, bad holds two away items, and neutral holds one item.
        answer("/app/try/go/getfootballintelligence", ok("{\"info\":{\"good\":{\"home\":[[1,\"主力回归\"]],\"away\":[]},"
                + "\"bad\":{\"home\":[],\"away\":[[2,\"门将受伤\"],[3,\"客场三连败\"]]},\"neutral\":[[4,\"雨战\"]]}}"));
        final MatchDetailsRoomActivity room = openRoom(1);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        final AnalysisFragment analysis = fragment(room.getSupportFragmentManager(), AnalysisFragment.class, 0);
        final Intent[] next = new Intent[1];   // a tap opens the screen once the answer is in
        waitUntil(() -> {
            // The click repeats inside the wait because the screen opens only once the
            // intelligence answer is in.
            analysis.getView().findViewById(R.id.analysis_intelligence_info_ll).performClick();
            return (next[0] = started(room, IntelligenceMenuActivity.class)) != null;
        });
        IntelligenceMenuActivity screen = start(IntelligenceMenuActivity.class, next[0]);
        IntelligenceListFragment home = fragment(screen.getSupportFragmentManager(), IntelligenceListFragment.class, 0);
        IntelligenceListFragment away = fragment(screen.getSupportFragmentManager(), IntelligenceListFragment.class, 1);
        // Away gets bad's two items plus the neutral one, 3. Home gets good's one plus the neutral
        // one, 2. The neutral item comes last, at away index 2.
        waitUntil(() -> away.getPresenter().getAdapter().getCount() == 3);
        assertEquals(2, home.getPresenter().getAdapter().getCount());
        assertEquals("主力回归", home.getPresenter().getAdapter().getItem(0).getDesc());
        // getType gives each item's first number: 1 for the home good item and 2 for the first
        // away bad item.
        assertEquals(1, home.getPresenter().getAdapter().getItem(0).getType());
        assertEquals("门将受伤", away.getPresenter().getAdapter().getItem(0).getDesc());
        assertEquals(2, away.getPresenter().getAdapter().getItem(0).getType());
        assertEquals("雨战", away.getPresenter().getAdapter().getItem(2).getDesc());
        // turned: the restored pages keep their lists
        org.robolectric.android.controller.ActivityController<IntelligenceMenuActivity> turned =
                org.robolectric.Robolectric.buildActivity(IntelligenceMenuActivity.class, next[0]).setup().recreate();
        // recreate destroys and rebuilds the activity, as a rotation does. Adding the controller
        // to started keeps it with the other activities this test opened.
        started.add(turned);
        IntelligenceListFragment away2 = fragment(turned.get().getSupportFragmentManager(), IntelligenceListFragment.class, 1);
        // The restored away page must list all three items again.
        waitUntil(() -> away2.getPresenter().getAdapter().getCount() == 3);
        assertEquals("门将受伤", away2.getPresenter().getAdapter().getItem(0).getDesc());
    }

    /** Data tab (a not-started match opens on it): the league table, head-to-head and recent-form rows, and the form filters (same home / same event). */
    @Test
    public void analysisFormFilters() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(detail(1)));
        answer("/app/try/go/getfootballanalysis", ok("{\"teams\":{\"10\":{\"name_zh\":\"阿森纳\"},\"20\":{\"name_zh\":\"切尔西\"},\"30\":{\"name_zh\":\"热刺\"}},"
                + "\"matchevents\":{\"1\":{\"name_zh\":\"英超\"},\"2\":{\"name_zh\":\"足总杯\"}},"
                // the league table's rows of both teams (info[5] and info[6] hold the home and away team ids)
                + "\"info\":[0,0,0,0,0,[10],[20]],\"table\":{\"data\":{\"all\":["
                + "{\"team_id\":10,\"position\":1,\"pts\":33,\"played\":13,\"won\":11,\"drawn\":0,\"lost\":2,\"goals\":31,\"against\":9,\"diff\":22},"
                + "{\"team_id\":20,\"position\":3,\"pts\":26,\"played\":13,\"won\":8,\"drawn\":2,\"lost\":3,\"goals\":24,\"against\":15,\"diff\":9},"
                // another team whose id holds the home id's digits
                + "{\"team_id\":110,\"position\":7,\"pts\":15,\"played\":13,\"won\":4,\"drawn\":3,\"lost\":6,\"goals\":14,\"against\":18,\"diff\":-4}]}},"
                + "\"history\":{\"vs\":[[5,1,8,1600000000,1600000000,[10,\"1\",3,1,0,0,0,0,0],[20,\"2\",1,1,0,0,0,0,0],[\"0.9,0.5,0.9,0\"]]],\"away\":[],\"home\":[[1,1,8,1600000000,1600000000,[10,\"1\",2,1,0,0,0,0,0],[30,\"2\",1,0,0,0,0,0,0],[\"0.9,0.5,0.9,0\"]],[1,2,8,1600000000,1600000000,[30,\"1\",2,1,0,0,0,0,0],[10,\"2\",1,0,0,0,0,0,0],[\"0.9,0.5,0.9,0\"]],[1,2,8,1600000000,1600000000,[10,\"1\",2,1,0,0,0,0,0],[20,\"2\",1,0,0,0,0,0,0],[\"0.9,0.5,0.9,0\"]],[1,1,8,1600000000,1600000000,[30,\"1\",2,1,0,0,0,0,0],[10,\"2\",1,0,0,0,0,0,0],[\"0.9,0.5,0.9,0\"]]]}}"));
        // The bean carries the team and event names. With status 1, the room opens on tab 5.
        MatchFootBallBean bean = new MatchFootBallBean().setNmId(ID).setMatchesType(1)
                .setHomeTeamInfo(new MatchTeams().setName_zh("阿森纳")).setGuestTeamInfo(new MatchTeams().setName_zh("切尔西"))
                .setEventsInfo(new MatchEvents().setShort_name_zh("英超"));
        final MatchDetailsRoomActivity room = openRoom(bean);
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        assertEquals(5, room.match_menu_vp.getCurrentItem());
        final View v = fragment(room.getSupportFragmentManager(), AnalysisFragment.class, 0).getView();
        final RecyclerView.Adapter home = ((RecyclerView) v.findViewById(R.id.analysis_near_rvh)).getAdapter();
        waitUntil(() -> home.getItemCount() >= 4 + 2);   // all four recent matches, with head and foot rows
        // the league table, the head-to-head and the recent-form rows show
        layout(room);
        assertTrue(v.findViewById(R.id.analysis_league_home_ll).isShown());
        assertTrue(v.findViewById(R.id.analysis_league_away_ll).isShown());
        // Team 110 also holds the home id's digits, yet the home row shows position 1, not 7. The
        // away row shows 26 points, and the home goals and against read 31/9.
        assertEquals("排名：1", ((TextView) v.findViewById(R.id.analysis_league_home_position)).getText().toString());
        assertEquals("积分：26", ((TextView) v.findViewById(R.id.analysis_league_away_pts)).getText().toString());
        assertEquals("31/9", ((TextView) v.findViewById(R.id.analysis_league_home_goals_against)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.analysis_league_nothing).getVisibility());
        RecyclerView vs = v.findViewById(R.id.analysis_history_rvh);
        assertEquals("[阿森纳]", shown(vs, R.id.item_analysis_home_name).toString());
        assertEquals("[切尔西]", shown(vs, R.id.item_analysis_guest_name).toString());
        assertEquals("[3]", shown(vs, R.id.item_analysis_home_score).toString());
        // The four recent matches of the home list, by each match's home team: 10, 30, 10, 30.
        assertEquals("[阿森纳, 热刺, 阿森纳, 热刺]", shown((RecyclerView) v.findViewById(R.id.analysis_near_rvh), R.id.item_analysis_home_name).toString());
        // extra counts the rows that are not matches, so the filtered counts below compare matches
        // only.
        int extra = home.getItemCount() - 4;
        // Same home keeps the two matches where team 10 is at home, the first and the third: 2 +
        // extra.
        v.findViewById(R.id.his_btn_one).performClick();       // same home
        assertEquals(2 + extra, home.getItemCount());
        // Of those two, only the first is also in event 1, this match's event, which leaves 1 +
        // extra.
        v.findViewById(R.id.his_vs_btn_two).performClick();    // same home and same event
        assertEquals(1 + extra, home.getItemCount());
        // A second tap on his_btn_one turns same home off, leaving only same event: the first and
        // fourth matches, 2 + extra.
        v.findViewById(R.id.his_btn_one).performClick();       // same event
        assertEquals(2 + extra, home.getItemCount());
    }
}
