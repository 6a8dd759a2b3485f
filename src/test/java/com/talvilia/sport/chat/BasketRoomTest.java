/*
 * Drives the basketball match room through its score header, its ten-second refresh, following,
 * sharing and casting, the text-live tab, statistics and shared streams. Tests register canned
 * answers for the paths the room requests before starting it from an intent built by roomIntent.
 * MATCH is the match record whose quarter fields the room adds up into the score line, and tests
 * change the score or add a stream by string replacement on it. Looper time is moved forward by
 * hand so the periodic refresh runs, and fragment finds a tab's fragment once the room has created
 * it.
 */
package com.talvilia.sport.chat;

import android.content.Intent;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.basket.BasketDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.MatchBasketBallBean;

import org.junit.Test;
import android.view.ViewGroup;
import com.dueeeke.videoplayer.player.VideoView;
import com.talvilia.sport.ui.function.room.bq.BqBasketZhiboListActivity;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import android.widget.ListView;
import com.talvilia.sport.ui.function.room.basket.tlive.BasketTLiveFragment;
import com.talvilia.sport.ui.function.room.basket.census.BasketCensusFragment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.talvilia.sport.ui.dialog.DialogProjection;
import com.talvilia.sport.ui.dialog.DialogShare;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The basketball room: header, quarter sums, follow. */
public class BasketRoomTest extends RoomTestBase {

    /**
     * Home quarters 25 + 30 give 55 and away quarters 20 + 22 + 3 give 45, the "55 - 45" the tests
     * wait for; the empty Zhibo list means the match has no stream.
     */
    static final String MATCH = "{\"Id\":7,\"Name\":\"NBA\",\"State\":\"第二节\",\"Zhuname\":\"湖人\",\"Kename\":\"勇士\","
            + "\"Zhufen1\":25,\"Zhufen2\":30,\"Kefen1\":20,\"Kefen2\":22,\"Kefen5\":3,\"Zhibo\":[]}";

    /**
     * The intent carries the match parsed from MATCH as the "bean" extra; MatchChatTest reuses it
     * to open the same room.
     */
    static Intent roomIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), BasketDetailsRoomActivity.class)
                .putExtra("bean", JsonManager.jsonToBean(MATCH, MatchBasketBallBean.class));
    }

    @Test
    public void roomShowsTeamsAndScoreSummedFromQuarters() throws Exception {
        // The header answer is registered before the room starts, because starting it requests the
        // header.
        answer("/app/try/go/getmatchlanqiuzhibo", ok(MATCH));
        login("5");
        answer("/app/apis/getguanzhulanqiu", ok("[]"));
        // The follow call answers with the match id, so the follow request can be checked for
        // "matchid" 7.
        answer("/app/apis/guanzhulanqiu", ok("[7]"));
        final BasketDetailsRoomActivity room = start(BasketDetailsRoomActivity.class, roomIntent());
        request("/getmatchlanqiuzhibo");
        final TextView score = room.findViewById(R.id.match_room_score);
        // The score is set when the header answer is handled, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> "55 - 45".equals(score.getText().toString()));
        assertEquals("湖人", ((TextView) room.findViewById(R.id.match_room_home_name)).getText().toString());
        assertEquals("第二节", ((TextView) room.findViewById(R.id.match_room_type_time)).getText().toString());
        room.findViewById(R.id.match_room_like).performClick();
        // Tapping like sends the follow request, whose body carries this match's id as a string.
        assertTrue(request("/guanzhulanqiu").body.contains("\"matchid\":\"7\""));
        // live: the header refreshes every 10 s
        answer("/app/try/go/getmatchlanqiuzhibo", ok(MATCH.replace("\"Kefen5\":3", "\"Kefen5\":13")));
        // Robolectric's paused looper runs nothing posted with a delay until its clock moves, so
        // ten seconds are idled to run the refresh; with Kefen5 now 13 the away side is 20 + 22 +
        // 13 = 55.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        waitUntil(() -> "55 - 55".equals(score.getText().toString()));
    }

    /** Share opens the share sheet; casting opens the device dialog, whose search finds no device (the Lelink stand-in). */
    @Test
    public void shareSheetAndCastingDialog() throws Exception {
        // Adds one stream pair, a label and a URL, so the room has something to cast.
        String live = MATCH.replace("\"Zhibo\":[]", "\"Zhibo\":[[\"高清\",\"http://streams.example/7.m3u8\"]]");
        answer("/app/try/go/getmatchlanqiuzhibo", ok(live));
        // The intent is copied from roomIntent and its "bean" extra replaced with the match that
        // has a stream.
        final BasketDetailsRoomActivity room = start(BasketDetailsRoomActivity.class, new Intent(roomIntent())
                .putExtra("bean", JsonManager.jsonToBean(live, MatchBasketBallBean.class)));
        room.findViewById(R.id.match_room_share).performClick();
        // The share tap must show the share dialog at once, with no answer needed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare && ShadowDialog.getLatestDialog().isShowing());
        // The header request is awaited before casting, so the stream from live has been loaded
        // when the cast button is tapped.
        request("/getmatchlanqiuzhibo");
        room.findViewById(R.id.match_room_wv_tv).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogProjection);
        DialogProjection cast = (DialogProjection) ShadowDialog.getLatestDialog();
        assertTrue(cast.isShowing());
        cast.findViewById(R.id.dialog_projection_btn).performClick();
        // Searching shows a toast, and the test server offers no device, so the list stays empty.
        assertEquals("正在搜索设备", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cast.adapter.getItemCount());
    }

    /**
     * Returns the first fragment in the room's own manager that has this class, and fails the test
     * if there is none; child fragments are not searched.
     */
    private static <T> T fragment(BasketDetailsRoomActivity room, Class<T> type) {
        for (Object f : room.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type);
    }

    @Test
    public void textLiveOpensTheLatestQuarterWithText() throws Exception {
        answer("/app/try/go/getmatchlanqiuzhibo", ok(MATCH));
        answer("/app/try/go/getlanqiulivetextstatus", ok("[1,1,0,0,0]"));
        answer("/app/try/go/getlanqiulivetext", ok("[{\"T\":\"08:12\",\"Score\":\"40-30\",\"Text\":\"詹姆斯 三分命中\",\"Team\":1}]"));
        final BasketDetailsRoomActivity room = start(BasketDetailsRoomActivity.class, roomIntent());
        // the pages exist only after a layout (or the first answer); the next 10 s refresh reaches them
        layout(room);
        // the 10 s refresh is posted only when the first header answer is in
        waitUntil(() -> "55 - 45".equals(((TextView) room.findViewById(R.id.match_room_score)).getText().toString()));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // The text-live fragment exists only after the layout above, so it is looked up after the
        // refresh.
        final BasketTLiveFragment live = fragment(room, BasketTLiveFragment.class);
        waitUntil(() -> live.getPresenter().getAdapter().getAllData().toString().contains("三分命中"));
        // The status answer marks quarters one and two as having text, so the room asks for the
        // latest of them, quarter 2.
        assertTrue(request("/getlanqiulivetext").body.contains("\"jie\":2"));
        // The totals column shows the same sums as the header: 25 + 30 = 55 at home and 20 + 22 +
        // 3 = 45 away.
        assertEquals("55", ((TextView) live.getView().findViewById(R.id.view_basket_t_live_home_fen6)).getText().toString());
        assertEquals("45", ((TextView) live.getView().findViewById(R.id.view_basket_t_live_away_fen6)).getText().toString());
    }

    @Test
    public void statisticsShowTeamTotalsAndPlayerTables() throws Exception {
        answer("/app/try/go/getmatchlanqiuzhibo", ok(MATCH));
        answer("/app/try/go/getlanqiudetailcount", "{\"err\":0,\"ok\":{"
                + "\"Team1\":{\"Name\":\"勇士\",\"Count\":[\"45\",\"9\"],\"Player\":[[\"库里\",\"20\"]]},"
                + "\"Team2\":{\"Name\":\"湖人\",\"Count\":[\"55\",\"12\"],\"Player\":[[\"詹姆斯\",\"30\"],[\"戴维斯\",\"15\"]]}}}");
        final BasketDetailsRoomActivity room = start(BasketDetailsRoomActivity.class, roomIntent());
        // The tab is chosen by its menu title, the same string the room's menu uses.
        room.changeFragment(room.getString(R.string.room_menu_basket_tj));
        final BasketCensusFragment census = fragment(room, BasketCensusFragment.class);
        // The view can be missing until the fragment inflates its layout, so the null check guards
        // the wait.
        waitUntil(() -> census.getView().findViewById(R.id.view_census_defen_zhu) != null
                && "55".equals(((TextView) census.getView().findViewById(R.id.view_census_defen_zhu)).getText().toString()));
        assertEquals("45", ((TextView) census.getView().findViewById(R.id.view_census_defen_ke)).getText().toString());
        ListView left = census.getView().findViewById(R.id.left_container_listview);
        ListView right = census.getView().findViewById(R.id.right_container_listview);
        // The home team here is Team2 with two players, so each table starts with two rows.
        assertEquals(2, left.getAdapter().getCount());
        assertEquals(2, right.getAdapter().getCount());
        census.getView().findViewById(R.id.view_census_menu_ke).performClick();
        // Switching to the away tab shows Team1, which has one player.
        assertEquals(1, left.getAdapter().getCount());
    }

    @Test
    public void aSharedStreamTappedInTheListPlaysInTheRoom() throws Exception {
        answer("/app/try/go/getmatchlanqiuzhibo", ok(MATCH));
        // The shared-stream list has one entry; its nickname and Count 3 make up the row text
        // checked below.
        answer("/app/try/go/getgamezhibolanqiu", "{\"err\":0,\"user\":[{\"Namiid\":7,\"Count\":3,\"Nickname\":\"阿明\",\"Zhibo\":\"http://streams.example/7.m3u8\"}]}");
        final BasketDetailsRoomActivity room = start(BasketDetailsRoomActivity.class, roomIntent());
        request("/getmatchlanqiuzhibo");
        room.findViewById(R.id.match_zhibo).performClick();
        // Robolectric only records activities a screen starts, so the list screen is started by
        // hand from the recorded intent.
        Intent next = shadowOf(room).getNextStartedActivity();
        final BqBasketZhiboListActivity list = start(BqBasketZhiboListActivity.class, next);
        waitUntil(() -> list.findViewById(R.id.item_bq_btn) != null);
        assertEquals("阿明分享的比赛视频 · 3位观众", ((TextView) list.findViewById(R.id.item_bq_yqk_desc)).getText().toString());
        list.findViewById(R.id.item_bq_btn).performClick();
        // Idling lets the pick reach the room before the room's player is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(list.isFinishing());
        // The room plays the picked stream in a player placed first in its video frame.
        VideoView<?> player = (VideoView<?>) ((ViewGroup) room.findViewById(R.id.match_details_video_fl)).getChildAt(0);
        assertEquals("http://streams.example/7.m3u8", player.getUrl());
    }
}
