/*
 * Exercises the match tab's football, basketball and e-sport screens under Robolectric. Each test
 * queues canned JSON answers for backend paths, starts the match menu fragment or the whole app,
 * waits for list presenters to fill, then reads rows, clicks views and checks both the requests
 * the server recorded and the next started activity. Static helpers build match JSON, walk
 * fragment trees to find list pages by type, lay out RecyclerViews so view holders exist, and
 * gather match ids into sorted sets so lists compare as strings. The tests poll with waitUntil
 * rather than sleeping, because loads finish asynchronously.
 */
package com.talvilia.sport.match;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.ui.function.match.MatchMenuFragment;
import com.talvilia.sport.ui.function.match.fb.MatchFootBallListFragment;
import com.talvilia.sport.ui.model.MatchFootBallBean;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.match.basket.MatchBasketBallListFragment;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;

import android.os.Looper;

import com.talvilia.sport.ui.function.match.fb.MatchFootballChoiceActivity;
import com.talvilia.sport.ui.function.match.fb.MatchMajorListFragment;

import com.talvilia.sport.ui.function.match.fb.GuanZhullListFragment;
import com.talvilia.sport.ui.function.match.fb.HistoryGuanZhuActivity;
import com.talvilia.sport.ui.function.match.basket.MatchBasketBallMenuFragment;
import com.talvilia.sport.ui.function.match.basket.MatchBasketMajorListFragment;

import com.talvilia.sport.ui.function.match.basket.MatchBasketChoiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import standin.BackendServer;

/** The match tab's jobs, run in MainActivity against the backend stand-in. */
public class MatchJobsTest extends AppTestBase {

    /** One football match row: [id, event, status, time, kick-off, home, guest, -, intel, stage]. */
    public static String fbRow(int id, int event, int status, long time, int home, int guest) {
        // The time value fills both the time and kick-off slots, and the trailing [1] names stage
        // 1 from fbDay. For example, fbRow(1, 5, 2, 100, 11, 12) gives
        // "[1,5,2,100,100,[11,0,2,1,0,1,3,0,0],[12,0,1,0,1,0,2,0,0],[],[0,0,0,0],[1]]".
        return "[" + id + "," + event + "," + status + "," + time + "," + time + ",[" + home + ",0,2,1,0,1,3,0,0],["
                + guest + ",0,1,0,1,0,2,0,0],[],[0,0,0,0],[1]]";
    }

    /**
     * Wraps rows in one day's payload with fixed lookup maps: teams 11 and 12, events 5 and 6,
     * stage 1. Rows must use these ids for names to resolve. With no rows, String.join yields ""
     * and matches becomes an empty array, which the tests use as an empty day.
     */
    public static String fbDay(String... rows) {
        return "{\"teams\":{\"11\":{\"id\":11,\"name_zh\":\"主队\"},\"12\":{\"id\":12,\"name_zh\":\"客队\"}},"
                + "\"events\":{\"5\":{\"id\":5,\"short_name_zh\":\"英超\",\"name_zh\":\"英超\"},\"6\":{\"id\":6,\"short_name_zh\":\"西甲\",\"name_zh\":\"西甲\"}},"
                + "\"stages\":{\"1\":{\"id\":1}},\"matches\":[" + String.join(",", rows) + "]}";
    }

    /**
     * Seconds since the epoch, the unit of the match times in the rows; the tests step back whole
     * days by subtracting 86400.
     */
    static long now() { return System.currentTimeMillis() / 1000; }

    /**
     * The unchecked cast is guarded by isInstance on the line that adds to the list.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> List<T> find(FragmentManager fm, Class<T> c) {
        List<T> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            // The fragment list may hold empty slots, so nulls are skipped before any call on
            // them.
            if (f == null) continue;
            if (c.isInstance(f)) out.add((T) f);
            // Only added fragments are descended, depth-first, so a match is listed before any
            // matching fragments nested in its own pager. Tests that call get(0) or get(1) on the
            // result rely on this order.
            if (f.isAdded()) out.addAll(find(f.getChildFragmentManager(), c));
        }
        return out;
    }

    static MatchBasketBallListFragment bkList(FragmentActivity a, int type) {
        // Returns the first basketball list whose type matches, or null while that page does not
        // exist yet; the basketball waits guard against the null.
        for (MatchBasketBallListFragment f : find(a.getSupportFragmentManager(), MatchBasketBallListFragment.class))
            if (f.getType() == type) return f;
        return null;
    }

    public static MatchFootBallListFragment fbList(FragmentActivity a, int type) {
        for (MatchFootBallListFragment f : find(a.getSupportFragmentManager(), MatchFootBallListFragment.class))
            if (f.getType() == type) return f;
        return null;
    }

    /** The match tab (MainActivity's first page) in a plain activity, as its pager hosts it. */
    static FragmentActivity startMain() {
        // Set before the activity is built, so the match fragments see this status from creation.
        BaseApplication.getInstance().setmAppStatus(2);
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches synchronously, so the menu's view and its child pages exist once
        // startMain returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MatchMenuFragment()).commitNow();
        return a;
    }

    /** The row view the list shows at this position. */
    public static android.view.View row(com.cos.frame.base.fragment.BeamListFragment list, int pos) {
        // findViewHolderForAdapterPosition only finds rows the layout has bound. Measuring and
        // laying the list out at 1080 by 5000 pixels binds the few rows these tests use. A
        // position outside that area gives a null holder.
        android.support.v7.widget.RecyclerView rv = list.getListView().getRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(android.view.View root, int id) {
        // The id must name a TextView in the row, or the cast throws.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Of match 1 (status 2) and match 2 (status 8), only 1 may appear on the all tab. The request
     * must carry today's date in the app's own format. The first row shows the names from fbDay's
     * maps, and clicking it starts the football room.
     */
    @Test
    public void footballAllTabShowsTodaysUnfinishedRows() throws Exception {
        answer("/app/try/go/getfootballmatchlistbydate", ok(fbDay(fbRow(1, 5, 2, now(), 11, 12), fbRow(2, 6, 8, now(), 11, 12))));
        FragmentActivity main = startMain();
        // request is checked before any wait, because startMain already triggered the first load.
        assertTrue(request("/getfootballmatchlistbydate").body.contains("\"date\":\"" + SdfUtils.talvilia_sdf.format(new Date()) + "\""));
        waitUntil(() -> fbList(main, 0).getPresenter().getAdapter().getCount() > 0);
        // (in the early hours yesterday's rows are merged in: the stand-in serves the same day twice)
        for (MatchFootBallBean b : fbList(main, 0).getPresenter().getAdapter().getAllData()) assertEquals(1, b.getNmId());
        // The row is read after the wait, so the adapter holds data when the list is laid out.
        android.view.View row = row(fbList(main, 0), 0);
        assertEquals("主队", text(row, R.id.item_match_home_name));
        assertEquals("客队", text(row, R.id.item_match_guest_name));
        assertEquals("英超", text(row, R.id.item_match_event_name));
        row.performClick(); // a row opens the football match room
        assertEquals(com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Logged in as user 7, whose requests carry "token-7". Clicking the star on an unfollowed past
     * match sends nothing. Clicking it on today's live match sends a follow with del false. Once
     * the stored followed list names match 3, clicking that past match sends an unfollow with del
     * true.
     */
    @Test
    public void starFollowsAndUnfollowsOnlyWhatMayBe() throws Exception {
        login("7");
        answer("/app/apis/guanzhu", "{\"err\":0,\"ok\":\"\"}");
        // Two days back, matching day(-2) used for the stored followed list.
        long yesterday = now() - 2 * 86400;
        answer("/app/try/go/getfootballmatchlistbydate", ok(fbDay(fbRow(2, 5, 2, now(), 11, 12), fbRow(3, 5, 5, yesterday, 11, 12))));
        FragmentActivity main = startMain();
        waitUntil(() -> fbList(main, 0).getPresenter().getAdapter().getCount() >= 2);
        List<MatchFootBallBean> rows = fbList(main, 0).getPresenter().getAdapter().getAllData();
        // Positions are found by id, since the adapter's order of the two rows is not assumed.
        int live = -1, old = -1;
        for (int i = 0; i < rows.size(); i++) { if (rows.get(i).getNmId() == 2) live = i; else old = i; }
        // a past day's match that is not followed cannot be followed
        row(fbList(main, 0), old).findViewById(R.id.item_like).performClick();
        // the followed list as getguanzhu stores it: only match 3 (its day string holds a "2")
        SPHelp.setUserParam("7SP_GUANZHU", "[[\"" + day(-2) + "\",3]]");
        // today's unfinished match is followed, with the user's token
        row(fbList(main, 0), live).findViewById(R.id.item_like).performClick();
        // The first follow request must be for match 2; if the click on the past match had sent
        // anything, that request would come first.
        BackendServer.Record follow = request("/app/apis/guanzhu");
        assertEquals("token-7", follow.authorization);
        assertTrue(follow.body, follow.body.contains("\"matchid\":\"2\"") && follow.body.contains("\"del\":false"));
        // a followed past match can be unfollowed
        row(fbList(main, 0), old).findViewById(R.id.item_like).performClick();
        // Exactly two follow requests are expected, so the earlier click on the unfollowed past
        // match must not have sent one.
        waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("/guanzhu")).count() == 2);
        List<BackendServer.Record> likes = new ArrayList<>();
        for (BackendServer.Record r : server.requests()) if (r.path.endsWith("/guanzhu")) likes.add(r);
        // The second request unfollows match 3; the match id travels as a quoted string.
        assertTrue(likes.get(1).body, likes.get(1).body.contains("\"matchid\":\"3\"") && likes.get(1).body.contains("\"del\":true"));
    }

    /**
     * The basketball request must carry today's date. Each row shows per-quarter scores and their
     * sums: home 30 + 20 = 50 in fen6, away 25 + 22 = 47. Clicking the row starts the basketball
     * room.
     */
    @Test
    public void basketballAllTabShowsRowsWithQuarterScores() throws Exception {
        answer("/app/try/go/getmatchlanqiu", ok("[{\"Id\":9,\"Name\":\"NBA\",\"Startt\":" + now() + ",\"State\":\"第二节\",\"Zhuname\":\"湖人\",\"Kename\":\"勇士\","
                + "\"Zhufen1\":30,\"Zhufen2\":20,\"Kefen1\":25,\"Kefen2\":22,\"Zhibo\":[]}]"));
        FragmentActivity main = startMain();
        BackendServer.Record req = request("/getmatchlanqiu");
        assertTrue(req.body.contains(SdfUtils.talvilia_sdf.format(new Date())));
        // The page is also checked for null, since it may not exist until the basketball pager is
        // built.
        waitUntil(() -> bkList(main, 0) != null && bkList(main, 0).getPresenter().getAdapter().getCount() > 0);
        android.view.View row = row(bkList(main, 0), 0);
        assertEquals("湖人", text(row, R.id.item_match_basket_home_name));
        assertEquals("30", text(row, R.id.item_match_basket_home_fen1));
        assertEquals("50", text(row, R.id.item_match_basket_home_fen6));
        assertEquals("47", text(row, R.id.item_match_basket_away_fen6));
        row.performClick(); // a row opens the basketball room
        assertEquals(com.talvilia.sport.ui.function.room.basket.BasketDetailsRoomActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A TreeSet sorts and removes duplicates, so toString gives "[1, 2, 7]" whatever the adapter
     * order, and rows merged twice collapse to one id.
     */
    static java.util.Set<Integer> ids(MatchFootBallListFragment list) {
        java.util.Set<Integer> out = new java.util.TreeSet<>();
        for (MatchFootBallBean b : list.getPresenter().getAdapter().getAllData()) out.add(b.getNmId());
        return out;
    }

    /**
     * Idling the main looper runs the work the click posted before the test asserts on its
     * effects.
     */
    static void click(FragmentActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the first football menu found; get(0) throws if none is attached.
     */
    static com.talvilia.sport.ui.function.match.fb.MatchFootBallMenuFragment fbMenu(FragmentActivity a) {
        return find(a.getSupportFragmentManager(), com.talvilia.sport.ui.function.match.fb.MatchFootBallMenuFragment.class).get(0);
    }

    /** Taps cell i of the football menu's date strip. */
    static void clickDate(FragmentActivity a, int i) {
        // The strip is laid out 200 pixels high so cell i is bound; the click goes to the cell's
        // inner view, which holds the listener.
        android.support.v7.widget.RecyclerView rv = fbMenu(a).getView().findViewById(R.id.fragment_match_menu_fb_date_rvh);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 200);
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_match_menu_date_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The started screen's class name, or null when none was started. */
    static String next(android.app.Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // screen and the next call sees the one after.
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static void assertButtons(android.app.Activity a, boolean filter, boolean history, boolean buy) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        assertEquals(filter, a.findViewById(R.id.match_menu_fb_btn).getVisibility() == android.view.View.VISIBLE);
        assertEquals(history, a.findViewById(R.id.match_menu_fb_btn2).getVisibility() == android.view.View.VISIBLE);
        assertEquals(buy, a.findViewById(R.id.match_menu_fb_buy_btn).getVisibility() == android.view.View.VISIBLE);
    }

    /** Waits for the click statistics to carry this tab label. */
    void assertPointSent(String label) throws Exception {
        // Passes once any recorded /loginthreehandle request carries the label as a quoted JSON
        // string.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/loginthreehandle") && r.body.contains("\"" + label + "\"")));
    }

    /**
     * The hub's three buttons (filter, history, buy) depend on the selected sport and tab.
     * Football's followed tab swaps the filter for history, basketball shows only the filter and
     * opens its own choice screen, and e-sport's filter starts nothing. Returning to football
     * restores its followed tab state. Buy opens login when logged out and the bought-schemes
     * screen after login.
     */
    @Test
    public void hubButtonsFollowTheSelectedPage() throws Exception {
        answer("/app/try/go/getrtguanggao", ok("{\"id\":0}"));
        answer("/app/try/go/getfootballmatchlistbydate", ok(fbDay()));
        // Unlike startMain, this starts the full app, so the tab bar and pager exist.
        com.talvilia.sport.ui.function.MainActivity main = startApp();
        click(main, R.id.main_tab_menu_match);   // MainActivity's first tab is the match hub
        assertEquals(0, main.main_vp.getCurrentItem());
        // Drains any screens started during startup, so later next() calls see only those started
        // by clicks.
        while (next(main) != null) { }
        // football: filter and buy; its followed tab swaps the filter for history
        assertButtons(main, true, false, true);
        click(main, R.id.fragment_match_fb_rl5);
        assertButtons(main, false, true, true);
        assertPointSent("足球关注");   // the click statistics carry the tab's label
        // basketball keeps its own state: the filter, no buy; the filter opens the basketball one
        click(main, R.id.fragment_match_menu_rl2);
        assertButtons(main, true, false, false);
        assertPointSent("篮球");
        click(main, R.id.match_menu_fb_btn);
        assertEquals(MatchBasketChoiceActivity.class.getName(), next(main));
        // e-sport: the filter only, which opens nothing
        click(main, R.id.fragment_match_menu_rl3);
        assertButtons(main, true, false, false);
        assertPointSent("电竞");
        click(main, R.id.match_menu_fb_btn);
        // Null proves the e-sport filter started no screen.
        assertEquals(null, next(main));
        // back on football: history and buy again; buy asks a logged-out user to log in
        click(main, R.id.fragment_match_menu_rl1);
        // Football comes back on its followed tab, so its menu kept that tab selected while other
        // sports were shown.
        assertButtons(main, false, true, true);
        click(main, R.id.match_menu_fb_btn2);
        assertEquals(HistoryGuanZhuActivity.class.getName(), next(main));
        click(main, R.id.match_menu_fb_buy_btn);
        assertEquals(com.talvilia.sport.ui.function.login.LoginActivity.class.getName(), next(main));
        login("7");
        click(main, R.id.match_menu_fb_buy_btn);
        assertEquals(com.talvilia.sport.ui.function.mine.buy.AlreadyBuySchemeMenuActivity.class.getName(), next(main));
    }

    /**
     * Five matches with statuses 1, 2, 7, 8 and 9 are split across four football tabs: all [1, 2,
     * 7], tab 1 [2, 7], tab 2 [1], tab 3 [8]. Status 9 appears on none of them. Each tab loads
     * when first selected, hence a wait after each click.
     */
    @Test
    public void eachFootballTabKeepsItsStatuses() throws Exception {
        long t = now();
        answer("/app/try/go/getfootballmatchlistbydate", ok(fbDay(fbRow(1, 5, 1, t, 11, 12), fbRow(2, 5, 2, t, 11, 12),
                fbRow(7, 5, 7, t, 11, 12), fbRow(8, 5, 8, t, 11, 12), fbRow(9, 5, 9, t, 11, 12))));
        FragmentActivity main = startMain();
        waitUntil(() -> fbList(main, 0).getPresenter().getAdapter().getCount() > 0);
        assertEquals("[1, 2, 7]", ids(fbList(main, 0)).toString());
        click(main, R.id.fragment_match_fb_rl2);
        waitUntil(() -> fbList(main, 1).getPresenter().getAdapter().getCount() > 0);
        assertEquals("[2, 7]", ids(fbList(main, 1)).toString());
        click(main, R.id.fragment_match_fb_rl3);
        waitUntil(() -> fbList(main, 2).getPresenter().getAdapter().getCount() > 0);
        assertEquals("[1]", ids(fbList(main, 2)).toString());
        click(main, R.id.fragment_match_fb_rl4);
        waitUntil(() -> fbList(main, 3).getPresenter().getAdapter().getCount() > 0);
        assertEquals("[8]", ids(fbList(main, 3)).toString());
        // with no status 1-7 match the all tab shows the others except finished ones (not in the
        // early hours, when yesterday's merge passes on only the status 1-7 rows)
        if (SdfUtils.belongCalendar(new Date())) return;
        answer("/app/try/go/getfootballmatchlistbydate", ok(fbDay(fbRow(8, 5, 8, t, 11, 12), fbRow(9, 5, 9, t, 11, 12))));
        // The new answer replaces the earlier one. A direct refresh then expects the all tab to
        // show only 9, dropping status 8.
        fbList(main, 0).getPresenter().onRefresh();
        waitUntil(() -> ids(fbList(main, 0)).toString().equals("[9]"));
    }

    /**
     * Calendar.add rolls over month and year boundaries. The result uses the same formatter the
     * app sends, so it can be matched against request bodies.
     */
    public static String day(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        return SdfUtils.talvilia_sdf.format(c.getTime());
    }

    /**
     * Tab 2's date strip cells 1 to 3 must ask for the next three days, and tab 3's cells 0 to 2
     * for three, two and one days ago. For example, tab 3's cell 0 maps to day(0 - 3).
     */
    @Test
    public void dateStripsAskForTheNextAndPastThreeDays() throws Exception {
        answer("/app/try/go/getfootballmatchlistbydate", ok(fbDay()));
        FragmentActivity main = startMain();
        click(main, R.id.fragment_match_fb_rl3);
        for (int i = 1; i <= 3; i++) { clickDate(main, i); assertDateAsked(day(i)); }
        click(main, R.id.fragment_match_fb_rl4);
        for (int i = 0; i <= 2; i++) { clickDate(main, i); assertDateAsked(day(i - 3)); }
    }

    void assertDateAsked(String date) throws Exception {
        // Any recorded request counts, so a request with this date made earlier also satisfies the
        // check.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/getfootballmatchlistbydate") && r.body.contains("\"date\":\"" + date + "\"")));
    }

    /** Lays out a RecyclerView and clicks view id inside the row that shows this text. */
    static void clickRowWithText(android.support.v7.widget.RecyclerView rv, String text, int id) {
        // Only rows attached after the layout are scanned, so the wanted row must fit in 5000
        // pixels. A missing row fails with an AssertionError rather than a null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View c = rv.getChildAt(i);
            if (hasText(c, text)) { c.findViewById(id).performClick(); shadowOf(Looper.getMainLooper()).idle(); return; }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean hasText(android.view.View v, String text) {
        // contentEquals compares character content, so the match holds even when the view's text
        // is not a String.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void competitionFilterNarrowsTheList() throws Exception {
        answer("/app/try/go/getfootballmatchlistbydate", ok(fbDay(fbRow(1, 5, 2, now(), 11, 12), fbRow(2, 6, 2, now(), 11, 12))));
        FragmentActivity main = startMain();
        waitUntil(() -> ids(fbList(main, 0)).toString().equals("[1, 2]"));
        click(main, R.id.match_menu_fb_btn);
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("todo", -1));
        // The choice screen is built from the captured intent, so it receives the same extras the
        // hub sent.
        MatchFootballChoiceActivity choice = Robolectric.buildActivity(MatchFootballChoiceActivity.class, next).setup().get();
        click(choice, R.id.match_choice_btn);   // select all
        click(choice, R.id.match_choice_btn2);  // invert: none
        clickRowWithText(choice.findViewById(R.id.c_p_content_rrv), "英超", R.id.item_match_choice_rl);
        click(choice, R.id.match_choice_btn_rl);
        assertTrue(choice.isFinishing());
        waitUntil(() -> ids(fbList(main, 0)).toString().equals("[1]"));
    }

    /**
     * The hot-game answer lists two football leagues, and the chip strip then holds three items.
     * Clicking the second league's chip asks for its matches over a window of exactly eight days,
     * and a league page shows the answered match.
     */
    @Test
    public void leagueChipOpensThatLeaguesMatches() throws Exception {
        answer("/app/try/go/gethotgame", "{\"err\":0,\"ok\":{\"zq\":[\"英超\",\"西甲\"],\"lq\":[]}}");
        answer("/app/try/go/getfootballmatchlistbydate", ok(fbDay()));
        answer("/app/try/go/getgamematchbysel", ok("[{\"namiid\":31,\"state\":1,\"startt\":" + now() + ",\"name\":[\"英超\"],\"zhuname\":[\"阿森纳\"],\"kename\":[\"切尔西\"]}]"));
        FragmentActivity main = startMain();
        android.support.v7.widget.RecyclerView chips = fbMenu(main).getView().findViewById(R.id.fragment_match_menu_fb_major_rvh);
        waitUntil(() -> chips.getAdapter().getItemCount() == 3);
        clickRowWithText(chips, "西甲", R.id.item_match_menu_date_rl);
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/getgamematchbysel") && r.body.contains("西甲")));
        org.json.JSONObject body = null;
        // When several requests match, the last one is parsed.
        for (BackendServer.Record r : server.requests()) if (r.path.endsWith("/getgamematchbysel") && r.body.contains("西甲")) body = new org.json.JSONObject(r.body);
        // optInt returns 0 for a missing field, so both bounds must be present for the span to
        // work out. For example, Startt 0 needs Endt 691199, since 691199 - 0 + 1 = 8 * 86400.
        assertEquals(8 * 86400, body.optInt("Endt") - body.optInt("Startt") + 1);
        // Index 1 relies on find's depth-first order to pick the league page that was opened.
        MatchMajorListFragment league = find(main.getSupportFragmentManager(), MatchMajorListFragment.class).get(1);
        waitUntil(() -> league.getPresenter().getAdapter().getCount() == 1);
        assertEquals("阿森纳", text(row(league, 0), R.id.item_match_home_name));
    }

    /**
     * Looks up getType by reflection, so any fragment class with a public no-argument getType
     * returning an int works. A class without one makes getMethod throw.
     */
    static <T extends Fragment> T fragmentOfType(FragmentActivity a, Class<T> c, int type) throws Exception {
        for (T f : find(a.getSupportFragmentManager(), c))
            if ((int) c.getMethod("getType").invoke(f) == type) return f;
        return null;
    }

    static java.util.Set<Integer> followedIds(GuanZhullListFragment list) {
        java.util.Set<Integer> out = new java.util.TreeSet<>();
        for (MatchFootBallBean b : list.getPresenter().getAdapter().getAllData()) out.add(b.getNmId());
        return out;
    }

    /**
     * User 7 follows only match 1 today. The followed tab's list (type 99) must show just [1]
     * after a refresh. The history button then opens the follow history, whose page of type 4
     * shows the same match.
     */
    @Test
    public void followedTabAndHistoryShowTheFollowedMatchesOfTheDay() throws Exception {
        login("7");
        // match 1 is followed; match 2 is not, though the day string holds a "2"
        answer("/app/apis/getguanzhu", ok("[[\"" + day(0) + "\",1]]"));
        answer("/app/try/go/getfootballmatchlistbydate", ok(fbDay(fbRow(1, 5, 2, now(), 11, 12), fbRow(2, 6, 2, now(), 11, 12))));
        FragmentActivity main = startMain();
        waitUntil(() -> fbList(main, 0).getPresenter().getAdapter().getCount() > 0);
        click(main, R.id.fragment_match_fb_rl5);
        // The followed tab's list is looked up after the tab click, once that page exists.
        GuanZhullListFragment followed = fragmentOfType(main, GuanZhullListFragment.class, 99);
        followed.getPresenter().onRefresh();
        waitUntil(() -> followedIds(followed).toString().equals("[1]"));
        // the history button shows on this tab and opens the follow history by day
        click(main, R.id.match_menu_fb_btn2);
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryGuanZhuActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity history = Robolectric.buildActivity(HistoryGuanZhuActivity.class, next).setup().get();
        GuanZhullListFragment todayPage = fragmentOfType(history, GuanZhullListFragment.class, 4);
        waitUntil(() -> followedIds(todayPage).toString().equals("[1]"));
    }

    /**
     * Match 3, finished two days ago, is followed. Opening the history screen must make its page
     * of type 42 fill on first view, with exactly one list request for that day.
     */
    @Test
    public void historyPastDayFillsOnFirstView() throws Exception {
        login("7");
        // match 3, finished two days ago, is followed; the -2 day page has not been loaded yet
        answer("/app/apis/getguanzhu", ok("[[\"" + day(-2) + "\",3]]"));
        answer("/app/try/go/getfootballmatchlistbydate", ok(fbDay(fbRow(3, 5, 8, now() - 2 * 86400, 11, 12))));
        FragmentActivity main = startMain();
        // Built without an intent, unlike the history screen in the test above.
        FragmentActivity history = Robolectric.buildActivity(HistoryGuanZhuActivity.class).setup().get();
        GuanZhullListFragment twoDaysAgo = fragmentOfType(history, GuanZhullListFragment.class, 42);
        // the page asks for its day once and shows the followed match without a pull to refresh
        waitUntil(() -> followedIds(twoDaysAgo).toString().equals("[3]"));
        // Counting requests for that date shows the page asked for its day only once.
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/getfootballmatchlistbydate")
                && r.body.contains("\"date\":\"" + day(-2) + "\"")).count());
    }

    /**
     * Basketball rows carry no score fields, and both team names are fixed; only id, league name,
     * start and state vary.
     */
    static String bkRow(int id, String name, long start, String state) {
        return "{\"Id\":" + id + ",\"Name\":\"" + name + "\",\"Startt\":" + start + ",\"State\":\"" + state + "\",\"Zhuname\":\"湖人\",\"Kename\":\"勇士\",\"Zhibo\":[]}";
    }

    /**
     * Basketball follows are stored as comma-separated ids. The stored "19," must not mark match 9
     * as followed, even though "19" contains "9", so the star click must send a follow (del false)
     * for 9 with user 7's token.
     */
    @Test
    public void basketballStarFollowsWithLogin() throws Exception {
        login("7");
        answer("/app/apis/guanzhulanqiu", "{\"err\":0,\"ok\":\"\"}");
        // Starts ten minutes ahead, so the match has not begun.
        answer("/app/try/go/getmatchlanqiu", ok("[" + bkRow(9, "NBA", now() + 600, "未开赛") + "]"));
        SPHelp.setUserParam("7SP_BASKETBALL_GUANZHU", "19,"); // followed: match 19, not 9
        FragmentActivity main = startMain();
        waitUntil(() -> bkList(main, 0).getPresenter().getAdapter().getCount() > 0);
        row(bkList(main, 0), 0).findViewById(R.id.item_like).performClick();
        BackendServer.Record sent = request("/app/apis/guanzhulanqiu");
        assertEquals("token-7", sent.authorization);
        assertTrue(sent.body, sent.body.contains("\"matchid\":\"9\"") && sent.body.contains("\"del\":false"));
    }

    /**
     * Two basketball leagues from the hot-game answer give three chips. Clicking the second
     * league's chip must request its matches and fill some league page with exactly match 21.
     */
    @Test
    public void basketballLeagueChipOpensThatLeaguesMatches() throws Exception {
        answer("/app/try/go/gethotgame", "{\"err\":0,\"ok\":{\"zq\":[],\"lq\":[\"NBA\",\"CBA\"]}}");
        answer("/app/try/go/getgamematchlanqiubysel", ok("[" + bkRow(21, "CBA", now(), "未开赛") + "]"));
        FragmentActivity main = startMain();
        click(main, R.id.fragment_match_menu_rl2);
        MatchBasketBallMenuFragment menu = find(main.getSupportFragmentManager(), MatchBasketBallMenuFragment.class).get(0);
        android.support.v7.widget.RecyclerView chips = menu.getView().findViewById(R.id.fragment_match_menu_fb_major_rvh);
        waitUntil(() -> chips.getAdapter().getItemCount() == 3);
        clickRowWithText(chips, "CBA", R.id.item_match_menu_date_rl);
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/getgamematchlanqiubysel") && r.body.contains("CBA")));
        // Any league page may hold the result, so all of them are searched instead of picking one
        // by index.
        waitUntil(() -> find(main.getSupportFragmentManager(), MatchBasketMajorListFragment.class).stream()
                .anyMatch(f -> f.getPresenter().getAdapter().getCount() == 1 && f.getPresenter().getAdapter().getItem(0).getId() == 21));
    }

    /**
     * The basketball counterpart of ids, keyed by the bean's getId.
     */
    static java.util.Set<Integer> bkIds(MatchBasketBallListFragment list) {
        java.util.Set<Integer> out = new java.util.TreeSet<>();
        for (com.talvilia.sport.ui.model.MatchBasketBallBean b : list.getPresenter().getAdapter().getAllData()) out.add(b.getId());
        return out;
    }

    /**
     * The all tab starts with [9, 21]. The basketball tab is selected first so the filter opens
     * the basketball choice screen. Keeping only the second league narrows the list to [21].
     */
    @Test
    public void basketballFilterNarrowsTheList() throws Exception {
        answer("/app/try/go/getmatchlanqiu", ok("[" + bkRow(9, "NBA", now(), "未开赛") + "," + bkRow(21, "CBA", now(), "未开赛") + "]"));
        FragmentActivity main = startMain();
        waitUntil(() -> bkIds(bkList(main, 0)).toString().equals("[9, 21]"));
        click(main, R.id.fragment_match_menu_rl2);
        click(main, R.id.match_menu_fb_btn);
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchBasketChoiceActivity.class.getName(), next.getComponent().getClassName());
        MatchBasketChoiceActivity choice = Robolectric.buildActivity(MatchBasketChoiceActivity.class, next).setup().get();
        click(choice, R.id.match_choice_btn);
        click(choice, R.id.match_choice_btn2);
        clickRowWithText(choice.findViewById(R.id.c_p_content_rrv), "CBA", R.id.item_match_choice_rl);
        click(choice, R.id.match_choice_btn_rl);
        waitUntil(() -> bkIds(bkList(main, 0)).toString().equals("[21]"));
    }

    /** Today at 01:00, when a refresh of the all tab also asks for yesterday's matches. */
    static Date earlyToday() {
        // Moves today's date to 01:00:00, keeping the current milliseconds, so presenters can be
        // run as if in the early hours without changing the clock.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 1);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        return c.getTime();
    }

    /**
     * After a normal load of [1], an early-hours refresh gets rows 1 and 2 from its first answer,
     * while its second answer carries err 1. The all tab must still show [1, 2], so the failed
     * second call does not discard the first.
     */
    @Test
    public void earlyHoursRefreshShowsTodayWhenYesterdayFails() throws Exception {
        String path = "/app/try/go/getfootballmatchlistbydate";
        answer(path, ok(fbDay(fbRow(1, 5, 2, now(), 11, 12))));
        FragmentActivity main = startMain();
        waitUntil(() -> ids(fbList(main, 0)).toString().equals("[1]"));
        // a refresh in the early hours gets today's list, then the request for yesterday fails
        answer(path + ".1", ok(fbDay(fbRow(1, 5, 2, now(), 11, 12), fbRow(2, 6, 2, now(), 11, 12))));
        answer(path + ".2", "{\"err\":1,\"ok\":\"\"}");
        // Setting the presenter's date field directly makes only this refresh run as at 01:00.
        fbList(main, 0).getPresenter().date = earlyToday();
        fbList(main, 0).getPresenter().onRefresh();
        waitUntil(() -> ids(fbList(main, 0)).toString().equals("[1, 2]"));
    }

    /**
     * An early-hours refresh merges today's match 1 (event 5) with match 3 (event 6, in play, a
     * day back), giving [1, 3]. The filter screen then lists both competitions, so its choices
     * come from the merged rows.
     */
    @Test
    public void earlyHoursFilterOffersTodaysAndYesterdaysCompetitions() throws Exception {
        String path = "/app/try/go/getfootballmatchlistbydate";
        answer(path, ok(fbDay(fbRow(1, 5, 2, now(), 11, 12))));
        FragmentActivity main = startMain();
        waitUntil(() -> ids(fbList(main, 0)).toString().equals("[1]"));
        // early-hours refresh: today has an 英超 match, yesterday a 西甲 match still in play
        answer(path + ".1", ok(fbDay(fbRow(1, 5, 2, now(), 11, 12))));
        answer(path + ".2", ok(fbDay(fbRow(3, 6, 2, now() - 86400, 11, 12))));
        fbList(main, 0).getPresenter().date = earlyToday();
        fbList(main, 0).getPresenter().onRefresh();
        waitUntil(() -> ids(fbList(main, 0)).toString().equals("[1, 3]"));
        click(main, R.id.match_menu_fb_btn);
        MatchFootballChoiceActivity choice = Robolectric.buildActivity(MatchFootballChoiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView rv = choice.findViewById(R.id.c_p_content_rrv);
        // Laid out so the choice rows are bound before hasText walks them.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        assertTrue(hasText(rv, "英超"));
        assertTrue(hasText(rv, "西甲"));
    }

    /**
     * One league name here contains the other. Keeping only the longer name must leave just [21],
     * so the filter compares whole league names rather than substrings.
     */
    @Test
    public void basketballFilterKeepsOnlyTheChosenLeagueWhenNamesOverlap() throws Exception {
        answer("/app/try/go/getmatchlanqiu", ok("[" + bkRow(9, "NBA", now(), "未开赛") + "," + bkRow(21, "WNBA", now(), "未开赛") + "]"));
        FragmentActivity main = startMain();
        waitUntil(() -> bkIds(bkList(main, 0)).toString().equals("[9, 21]"));
        click(main, R.id.fragment_match_menu_rl2);
        click(main, R.id.match_menu_fb_btn);
        MatchBasketChoiceActivity choice = Robolectric.buildActivity(MatchBasketChoiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(choice, R.id.match_choice_btn);
        click(choice, R.id.match_choice_btn2);
        clickRowWithText(choice.findViewById(R.id.c_p_content_rrv), "WNBA", R.id.item_match_choice_rl);
        click(choice, R.id.match_choice_btn_rl);
        waitUntil(() -> bkIds(bkList(main, 0)).toString().equals("[21]"));
    }
}
