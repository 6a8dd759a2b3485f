/*
 * Drives the box chat room end to end under Robolectric. Each test first writes the server's
 * answers, then opens BoxChatActivity through its own launch method from a throwaway activity. It
 * then runs the main looper until the server's request log or the screen shows the expected
 * effect. openBox sets up the same starting room for every test: user 9, the SP_RULE_CHAT
 * preference, the box info and the chat token. shows, videoUrl, text and texts read results back
 * from views and adapters. layout gives lists a fixed size so their rows exist without a window
 * pass.
 */
package com.talvilia.sport.box;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.BoxChatActivity;
import com.talvilia.sport.ui.function.room.box.BoxChatAdapter;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.SPHelp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The box room: history, socket join with the boxid, send and receive through the relay, err 60030. */
public class BoxChatTest extends AppTestBase {

    /**
     * True only once the chat list has an adapter and one of its ChatBeans has exactly this msg;
     * before the adapter is set it returns false, so waitUntil simply keeps polling.
     */
    static boolean shows(Activity a, String text) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.chat_rv);
        if (rv == null || rv.getAdapter() == null) return false;
        for (ChatBean c : ((BoxChatAdapter) rv.getAdapter()).list) if (text.equals(c.getMsg())) return true;
        return false;
    }

    /** Opens the box the way the list does (BoxChatActivity.luanchActivity). */
    Activity openBox(String boxid) throws Exception {
        // An empty extra history leaves the single "历史消息" entry that every box starts with.
        return openBox(boxid, "");
    }

    Activity openBox(String boxid, String moreHistory) throws Exception {
        // Wraps the id in a bare BoxBean, so type2 and url keep their defaults and the room falls
        // back to the match stream.
        return openBox(new BoxBean().setBoxid(boxid), moreHistory);
    }

    Activity openBox(BoxBean box, String moreHistory) throws Exception {
        String boxid = box.getBoxid();
        // Logs in as user 9 and sets SP_RULE_CHAT before the activity exists, since the room reads
        // both while it starts.
        login("9");
        SPHelp.setUserParam("SP_RULE_CHAT", "SP_RULE_CHAT");
        // Three levels of quoting: ok is a JSON string holding the box, vm is a JSON string
        // holding an array, and each entry's Msg is itself a JSON string; moreHistory is pasted
        // inside that array, so it must begin with a comma, as the red packet test's does.
        answer("/app/apis/getvipboxinfobyid", "{\"err\":0,\"ok\":" + JSONObject.quote("{\"Boxid\":\"" + boxid
                + "\",\"Name\":\"我的包厢\",\"Namiid\":77}") + ",\"vm\":" + JSONObject.quote("[{\"Flag\":2,\"Msg\":"
                + JSONObject.quote("{\"c\":1,\"msg\":\"历史消息\",\"uid\":\"5\"}") + "}" + moreHistory + "]") + "}");
        answer("/app/apis/getchattoken", "{\"err\":0,\"ok\":\"tok9\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Match id 77 here is what later requests carry as matchid and what the follow answer
        // lists.
        BoxChatActivity.luanchActivity(from, 5, new MatchFootBallBean().setNmId(77), box);
        // luanchActivity only records the intent on the throwaway activity; the test takes that
        // intent and builds the real room from it, so the room gets exactly the extras the launch
        // method packs.
        android.content.Intent i = shadowOf(from).getNextStartedActivity();
        ActivityController<BoxChatActivity> c = Robolectric.buildActivity(BoxChatActivity.class, i).setup();
        return c.get();
    }

    /**
     * The chat list, laid out by the window itself (no hand measure), takes at least this share of the window's
     * height and shows its rows.
     */
    static void assertChatHasRoom(Activity a, double share) {
        // requestLayout plus an idle lets the window itself lay the room out, instead of the fixed
        // measure that layout uses.
        android.view.View decor = a.getWindow().getDecorView();
        decor.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.chat_rv);
        assertTrue("window " + decor.getHeight(), decor.getHeight() > 0);
        StringBuilder up = new StringBuilder();
        // Builds a chain of class names and heights from the list up to the decor view, so a
        // failing share check shows which ancestor squeezed the list.
        for (android.view.View v = rv; v != null && v != decor; v = (android.view.View) v.getParent()) up.append(v.getClass().getSimpleName()).append(' ').append(v.getHeight()).append(',');
        assertTrue("chat_rv " + rv.getHeight() + " of the window's " + decor.getHeight() + " " + up,
                rv.getHeight() >= share * decor.getHeight());
        // A positive list height alone is not enough: the first row must also have been laid out
        // with a height.
        assertTrue("chat rows shown", rv.getChildCount() > 0 && rv.getChildAt(0).getHeight() > 0);
    }

    /**
     * The qualifiers give the screen a fixed 360×640 dp size, so the 0.4 height share below is
     * checked against a real window size.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void chatLoadsHistoryJoinsSendsAndReceivesThroughRelay() throws Exception {
        final Activity a = openBox("bx1");
        JSONObject join = null;
        // The socket join shows up in the request log as method WS; the test waits for it before
        // reading it.
        waitUntil(() -> server.requests().stream().anyMatch(r -> "WS".equals(r.method) && r.body.contains("joinzhibo")));
        // Scans the whole log and keeps the last joinzhibo record if there is more than one.
        for (standin.BackendServer.Record r : server.requests())
            if ("WS".equals(r.method) && r.body.contains("joinzhibo")) join = new JSONObject(r.body);
        // The join names the box, not the match: its zhibo array starts with the boxid.
        assertEquals("bx1", join.getJSONArray("zhibo").getString(0));
        waitUntil(() -> shows(a, "历史消息"));
        assertChatHasRoom(a, 0.4);

        // The answer must be written before the tap, because the send request goes out as soon as
        // the button is clicked.
        answer("/app/apis/sendvipboxmsg", "{\"err\":0}");
        ((EditText) a.findViewById(R.id.chat_et)).setText("大家好");
        a.findViewById(R.id.chat_send_btn).performClick();
        // request waits for the send and returns its first record; its to field must be the boxid.
        JSONObject sent = new JSONObject(request("/sendvipboxmsg").body);
        assertEquals("bx1", sent.getString("to"));
        // The sent text must come back into the list through the relay; the assertion does not
        // stop at the send request.
        waitUntil(() -> shows(a, "大家好"));
    }

    @Test
    public void sendRefusedWith60030ClosesTheRoom() throws Exception {
        final Activity a = openBox("bx2");
        waitUntil(() -> shows(a, "历史消息"));
        // The send is answered with err 60030 instead of err 0; the test passes only once the
        // activity is finishing.
        answer("/app/apis/sendvipboxmsg", "{\"err\":60030}");
        ((EditText) a.findViewById(R.id.chat_et)).setText("hi");
        a.findViewById(R.id.chat_send_btn).performClick();
        waitUntil(a::isFinishing);
    }

    /**
     * Measures and lays out at an exact 1080×4000 px, so a RecyclerView creates rows for its items
     * without being attached to a laid-out window.
     */
    static void layout(android.view.View v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    @Test
    public void openRedPacketGotItExpiredOrAllTaken() throws Exception {
        // Card c 8 carries redpacket Id 7; that id must come back in the click request.
        String card = "{\"c\":8,\"uid\":\"5\",\"redpacket\":{\"Id\":7,\"Uid\":\"5\",\"State\":1,\"Isexpire\":0}}";
        final Activity a = openBox("bx3", ",{\"Flag\":2,\"Msg\":" + JSONObject.quote(card) + "}");
        String redpac = "{\"Id\":7,\"Uid\":\"5\",\"Nickname\":\"发红包的\",\"Propid\":0,\"Redpacketcount\":3,";
        // The three numbered answer files pair with the three rounds below: .1 grants a share (lq
        // 1, with user 9 in res), .2 has Isexpire 1, and .3 has Remaincount 0.
        answer("/app/apis/clickredpacket.1", "{\"err\":0,\"lq\":1,\"redpac\":" + redpac + "\"Remaincount\":2,\"Isexpire\":0},"
                + "\"res\":[{\"Uid\":\"9\",\"Nickname\":\"我\",\"Quota\":30,\"Propid\":0}]}");
        answer("/app/apis/clickredpacket.2", "{\"err\":0,\"lq\":0,\"redpac\":" + redpac + "\"Remaincount\":2,\"Isexpire\":1},\"res\":[]}");
        answer("/app/apis/clickredpacket.3", "{\"err\":0,\"lq\":0,\"redpac\":" + redpac + "\"Remaincount\":0,\"Isexpire\":0},\"res\":[]}");
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.chat_rv);
        waitUntil(() -> {
            for (ChatBean c : ((BoxChatAdapter) rv.getAdapter()).list) if (c.getC() == 8) return true;
            return false;
        });
        // null means the round should open the details screen; the two texts are what rounds two
        // and three expect in the dialog that replaces the open one.
        String[] expected = {null, "已过期", "已领完"};
        for (int round = 0; round < 3; round++) {
            // The list is laid out again each round so the card's row view exists to be clicked.
            layout(rv);
            rv.findViewById(R.id.item_box_chat_red_bag_rl).performClick();
            android.app.Dialog open = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            open.findViewById(R.id.box_red_bag_open).performClick();
            final int n = round + 1;
            // Waits for both the nth click request and the open dialog closing; n goes 1, 2, 3.
            waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("/clickredpacket")).count() == n
                    && !open.isShowing());
            if (expected[round] == null) {
                // Got it: the details screen opens with my share.
                final android.content.Intent details = shadowOf(a).getNextStartedActivity();
                assertEquals(com.talvilia.sport.ui.function.room.box.redbag.RedBagDetailsActivity.class.getName(),
                        details.getComponent().getClassName());
                Activity d = Robolectric.buildActivity(com.talvilia.sport.ui.function.room.box.redbag.RedBagDetailsActivity.class, details).setup().get();
                assertTrue(texts(d.getWindow().getDecorView()).contains("发红包的"));
            } else {
                final String want = expected[round];
                // A new dialog has to appear, not the open one, and it has to show this round's
                // text.
                waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != open
                        && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(want));
                // Closes the result dialog so the next round starts again from the card.
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.box_red_bag_close).performClick();
            }
        }
        // request returns the first click record; all three clicks are for the same card, so Id 7
        // and Boxid bx3 are expected.
        JSONObject sent = new JSONObject(request("/clickredpacket").body);
        assertEquals(7, sent.getInt("Id"));
        assertEquals("bx3", sent.getString("Boxid"));
    }

    /**
     * Home 2 against away 1 gives the "2 : 1" score; tlive has two entries, and the test expects
     * the second one ("进球") to be the adapter's first item.
     */
    static final String DETAIL = "{\"info\":{\"statusid\":2,\"matchtime\":1700000000,\"realtime\":1700000000,"
            + "\"environment\":{\"weather_id\":3,\"weather\":\"晴\",\"temperature\":\"21°C\"}},\"matchevent\":{\"name_zh\":\"英超\"},"
            + "\"home_team\":{\"name_zh\":\"阿森纳\",\"score\":2},\"away_team\":{\"name_zh\":\"切尔西\",\"score\":1},"
            + "\"tlive\":[{\"time\":\"10'\",\"data\":\"开球\",\"type\":0},{\"time\":\"30'\",\"data\":\"进球\",\"type\":1}],"
            + "\"stats\":[{\"type\":2,\"home\":5,\"away\":3}]}";

    static String videoUrl(Activity a) {
        // Returns the url of the first VideoView child of the video frame, or null while no player
        // has been added yet.
        android.widget.FrameLayout fl = a.findViewById(R.id.match_details_video_fl);
        for (int i = 0; i < fl.getChildCount(); i++)
            if (fl.getChildAt(i) instanceof com.dueeeke.videoplayer.player.VideoView)
                return ((com.dueeeke.videoplayer.player.VideoView) fl.getChildAt(i)).getUrl();
        return null;
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void roomHeaderLiveTextVideoFromGetgamezhiboAndCasting() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(DETAIL));
        // getgamezhibo answers with an array of [label, url] pairs; the room is expected to play
        // this single pair's url.
        answer("/app/try/go/getgamezhibo", "{\"err\":0,\"ok\":[[\"高清\",\"http://cdn.example/live.m3u8\"]]}");
        final Activity a = openBox("bx4");
        waitUntil(() -> "阿森纳".equals(text(a, R.id.match_room_home_name)));
        assertEquals("切尔西", text(a, R.id.match_room_guest_name));
        assertEquals("2 : 1", text(a, R.id.match_room_score));
        assertTrue(text(a, R.id.match_tianqi_weather).contains("晴"));
        // the live text tab, with its stats header filled
        com.talvilia.sport.ui.function.room.fb.tlive.RoomTLiveFragment live = null;
        for (android.support.v4.app.Fragment f : ((BoxChatActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof com.talvilia.sport.ui.function.room.fb.tlive.RoomTLiveFragment) live = (com.talvilia.sport.ui.function.room.fb.tlive.RoomTLiveFragment) f;
        final com.talvilia.sport.ui.function.room.fb.tlive.RoomTLiveFragment tl = live;
        // Waits for both tlive entries to reach the live text adapter.
        waitUntil(() -> tl.getPresenter().getAdapter().getCount() == 2);
        assertEquals("进球", tl.getPresenter().getAdapter().getItem(0).getData());
        RecyclerView rv = tl.getListView().getRecyclerView();
        // The fragment's list is laid out by hand so its rows exist before texts reads them; the
        // home name must appear in the list.
        layout(rv);
        assertTrue(texts(rv).contains("阿森纳"));
        // the stream of getgamezhibo plays
        assertEquals(77, new JSONObject(request("/getgamezhibo").body).getInt("matchid"));
        waitUntil(() -> "http://cdn.example/live.m3u8".equals(videoUrl(a)));
        // casting: the device dialog opens
        a.findViewById(R.id.match_room_wv_tv).performClick();
        // Idling runs whatever the tap posted before the test looks for the dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.talvilia.sport.ui.dialog.DialogProjection);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void boxOwnStreamPlaysAndFollowAndShare() throws Exception {
        answer("/app/try/go/getfootballdetail", ok(DETAIL));
        answer("/app/apis/getguanzhu", "{\"err\":0,\"ok\":\"[]\"}");
        answer("/app/apis/guanzhu", "{\"err\":0,\"ok\":\"[77]\"}");
        // type2 1 and a url make the box play its own stream; the test expects no getgamezhibo
        // request at all.
        final Activity a = openBox(new BoxBean().setBoxid("bx5").setType2(1).setUrl("http://cdn.example/box.flv"), "");
        waitUntil(() -> "http://cdn.example/box.flv".equals(videoUrl(a)));
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/getgamezhibo")));
        // Waits for the room's own follow list request before tapping follow, so the tap comes
        // after that load has gone out.
        request("/getguanzhu");
        a.findViewById(R.id.match_room_like).performClick();
        // The suffix "/app/apis/guanzhu" matches the follow request but not
        // "/app/apis/getguanzhu", so the earlier load cannot satisfy this wait.
        assertTrue(request("/app/apis/guanzhu").body.contains("77"));
        // Reads the activity's private like field; a null value counts as false, so the wait goes
        // on.
        waitUntil(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(a, "like"));
        a.findViewById(R.id.match_room_share).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.talvilia.sport.ui.dialog.DialogShare);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** All the text shown under a view. */
    static String texts(android.view.View v) {
        // Text views add their text followed by a '|', and view groups add their children's text
        // in order, depth first.
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        // A RecyclerView met in the walk is also given the fixed layout; the calls above lay such
        // lists out first, so their rows are there to read.
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            layout(rv);
        }
        return b.toString();
    }
}
