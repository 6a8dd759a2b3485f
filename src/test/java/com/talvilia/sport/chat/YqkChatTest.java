/*
 * Robolectric tests of the 一起看 fan-stand tab in the football room. Each test scripts backend
 * answers by path with answer and ok, and logs in where a chat token is needed. It opens the room
 * through openStand, which waits for the tab strip and then switches to the 一起看 tab. From there it
 * drives the tab's views, dialogs and started activities and checks the bodies recorded by server.
 * Most tests wait for a joinzhibo request before touching the chat, because only then has the chat
 * token come in. The Yqk dialogs are found through ShadowDialog.getLatestDialog, so each test
 * checks the newest dialog only.
 */
package com.talvilia.sport.chat;

import android.content.Intent;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.YqkPageActivity;
import com.talvilia.sport.ui.function.room.yqk.ChatTwoFragment;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.MatchFootBallBean;

import org.junit.Test;
import com.talvilia.sport.ui.dialog.DialogGiftYqk;
import com.talvilia.sport.ui.dialog.DialogChatJiangli;
import com.talvilia.sport.ui.function.room.yqk.rewards.AllRewardsActivity;
import android.view.View;
import com.talvilia.sport.ui.dialog.DialogChatStand;
import com.talvilia.sport.ui.dialog.DialogChatFuli;
import static android.os.Looper.getMainLooper;
import android.webkit.WebView;
import org.robolectric.shadows.ShadowDialog;
import com.talvilia.sport.ui.dialog.DialogChatGamePlay;
import com.talvilia.sport.ui.function.room.yqk.MyPacketActivity;
import android.widget.SeekBar;
import android.widget.TextView;
import org.robolectric.shadows.ShadowToast;
import com.talvilia.sport.ui.function.room.yqk.StandVipAdapter;
import com.talvilia.sport.ui.function.room.yqk.StandNeiChangAdapter;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 一起看 fan-stand tab of the football room. */
public class YqkChatTest extends RoomTestBase {

    /**
     * Match row JSON with nmId 11 and matchesType 2. Tests make other match states by replacing
     * text in it, as the rewards test does with matchesType 8. The "to":"11" and "11" checks rely
     * on nmId 11. YqkPagesTest reads it too, which is why it is package-visible.
     */
    static final String MATCH = "{\"nmId\":11,\"matchesType\":2,\"homeTeamInfo\":{\"name_zh\":\"巴萨\"},\"guestTeamInfo\":{\"name_zh\":\"皇马\"},\"eventsInfo\":{\"name_zh\":\"西甲\"}}";

    /** Opens the football room as a match row does, and its 一起看 tab once the tab strip shows. */
    private MatchDetailsRoomActivity openStand(String match) throws Exception {
        // The detail answer copies the bean's matchesType into statusid, so the room's fetched
        // detail has the same status as the row it was opened from. MATCH gives statusid 2, and
        // the rewards test gives 8.
        MatchFootBallBean bean = JsonManager.jsonToBean(match, MatchFootBallBean.class);
        answer("/app/try/go/getfootballdetail", ok("{\"info\":{\"statusid\":" + bean.getMatchesType() + "},\"matchevent\":{\"name_zh\":\"西甲\"},"
                + "\"home_team\":{\"name_zh\":\"巴萨\"},\"away_team\":{\"name_zh\":\"皇马\"}}"));
        final MatchDetailsRoomActivity room = openFootballRoom(bean);
        // changeFragment picks the tab by its title string, so it runs only once the menu pager is
        // visible.
        waitUntil(() -> room.match_menu_vp.getVisibility() == View.VISIBLE);
        room.changeFragment(room.getString(R.string.room_menu_yqk));
        // Drains the main looper so the tab's fragment transaction and posted work are done before
        // callers look the fragment up.
        shadowOf(getMainLooper()).idle();
        return room;
    }

    private MatchDetailsRoomActivity openStand() throws Exception {
        return openStand(MATCH);
    }

    /**
     * Uses the base class's fragment lookup for the first ChatTwoFragment in the room's support
     * fragment manager.
     */
    private static ChatTwoFragment stand(MatchDetailsRoomActivity room) {
        return fragment(room.getSupportFragmentManager(), ChatTwoFragment.class, 0);
    }

    @Test
    public void firstVisitOpensTheIntroPages() throws Exception {
        login("5");
        answer("/app/apis/getchattoken", ok("chat-tk"));
        MatchDetailsRoomActivity room = openStand();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        Intent next;
        // intro is OR-ed over every queued start, because the intro page need not be the first
        // activity the room started.
        boolean intro = false;
        while ((next = shadowOf(room).getNextStartedActivity()) != null) intro |= YqkPageActivity.class.getName().equals(next.getComponent().getClassName());
        assertEquals(true, intro);
    }

    @Test
    public void loggedInFanSendsATextAndSeesItThroughTheSocket() throws Exception {
        login("5");
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/sendzhibomsg2", "{\"err\":0,\"ok\":\"\"}");
        final MatchDetailsRoomActivity room = openStand();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        ((EditText) room.findViewById(R.id.chat_et)).setText("巴萨加油");
        room.findViewById(R.id.chat_send_btn).performClick();
        // The message goes to the match's nmId, 11 in MATCH.
        assertTrue(request("/sendzhibomsg2").body.contains("\"to\":\"11\""));
        final ChatAdapter rows = (ChatAdapter) ((RecyclerView) room.findViewById(R.id.chat_rv)).getAdapter();
        // Waits on the adapter's rows rather than the HTTP answer, since the row arrives through
        // the chat socket.
        waitUntil(() -> rows.list.toString().contains("巴萨加油"));
        // joined again, as after a login: the history it resends is not shown twice
        com.kymjs.rxvolley.rx.RxBus.getDefault().post(new com.talvilia.sport.ui.model.EventBusEntity().setMsg("EVENT_ROOM_CHAT"));
        // Counts the joinzhibo requests. A second one shows the RxBus event made the stand join
        // again.
        waitUntil(() -> server.requests().stream().filter(r -> r.toString().contains("joinzhibo")).count() == 2);
        ((EditText) room.findViewById(R.id.chat_et)).setText("再来");
        room.findViewById(R.id.chat_send_btn).performClick();
        waitUntil(() -> rows.list.toString().contains("再来"));
        String shown = rows.list.toString();
        // indexOf equals lastIndexOf only when the first text appears exactly once. The message
        // argument prints the whole list if it fails.
        assertEquals(shown, shown.indexOf("巴萨加油"), shown.lastIndexOf("巴萨加油"));
    }

    /**
     * Chat info with 11 users, support of 5 home against 95 away, a user who backs zhu, and 11
     * stand entries u1 to u11.
     */
    private static final String HEAT = "{\"err\":0,\"usercount\":11,\"support\":{\"Zhucount\":5,\"Kecount\":95},\"usersupport\":{\"Who\":\"zhu\"},\"stand\":["
            + "{\"Uid\":\"u1\"},{\"Uid\":\"u2\"},{\"Uid\":\"u3\"},{\"Uid\":\"u4\"},{\"Uid\":\"u5\"},{\"Uid\":\"u6\"},"
            + "{\"Uid\":\"u7\"},{\"Uid\":\"u8\"},{\"Uid\":\"u9\"},{\"Uid\":\"u10\"},{\"Uid\":\"u11\"}]}";

    @Test
    public void heatBarAndSeatsFollowTheServer() throws Exception {
        login("5");
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/getchatinfo", HEAT);
        final MatchDetailsRoomActivity room = openStand();
        final SeekBar bar = room.findViewById(R.id.yqk_chat_seekbar);
        // A max of 100 shows the chat info has been applied. The 11 progress is the same value
        // checkProgress(5, 95) gives below.
        waitUntil(() -> bar.getMax() == 100);
        assertEquals(11, bar.getProgress());
        assertEquals("11人已入场", ((TextView) room.findViewById(R.id.yqk_stand_ll_people)).getText().toString());
        StandVipAdapter vip = (StandVipAdapter) ((RecyclerView) room.findViewById(R.id.yqk_stand_ll_vip_rv)).getAdapter();
        // The VIP seats take the first nine stand entries in order, and the fifth one is flagged.
        assertEquals(9, vip.data.size());
        assertEquals("u1", vip.data.get(0).getUid());
        assertTrue(vip.data.get(4).isDisFlag());
        StandNeiChangAdapter inner = (StandNeiChangAdapter) ((RecyclerView) room.findViewById(R.id.yqk_stand_ll_neichang_rv)).getAdapter();
        // After the nine VIP seats only u10 and u11 remain, yet the inner adapter holds 22
        // entries, starting at u10.
        assertEquals(22, inner.data.size());
        assertEquals("u10", inner.data.get(0).getUid());
        RecyclerView seats = room.findViewById(R.id.yqk_stand_ll_kantai_rv);
        // The RecyclerView creates no view holders until it is measured and laid out, so it is
        // given a 1080-pixel width before position 0 is read.
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        seats.layout(0, 0, 1080, seats.getMeasuredHeight());
        assertEquals("1", ((TextView) seats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_yqk_stand_kt_name)).getText().toString());
    }

    /** The bar never shows a side as empty or full; the band narrows with the home count's digits. */
    @Test
    public void heatBarIsClamped() throws Exception {
        MatchDetailsRoomActivity room = openStand();
        SeekBar bar = room.findViewById(R.id.yqk_chat_seekbar);
        // With no votes the bar sits at the middle, progress 1 of max 2. No login is needed for
        // these direct calls.
        stand(room).checkProgress(0, 0);
        assertEquals(1, bar.getProgress());
        assertEquals(2, bar.getMax());
        // The raw shares in these cases are 5%, 99% and 80%. They show as 11, 87 and 80: the first
        // two are pulled in from the edges, and the four-digit 1200 leaves 80 as it is.
        stand(room).checkProgress(5, 95);
        assertEquals(11, bar.getProgress());
        stand(room).checkProgress(99, 1);
        assertEquals(87, bar.getProgress());
        stand(room).checkProgress(1200, 300);
        assertEquals(80, bar.getProgress());
    }

    /** Sponsorship costs 10 gold a unit: + is refused locally past the cached gold; the server has the last word. */
    @Test
    public void sponsorshipChecksGoldLocallyThenAsksTheServer() throws Exception {
        // The cached gold is 25. One unit costs 10, so two units (20) fit and a third (30) does
        // not.
        login("5").setGold(25);
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/usersponsor", "{\"err\":0,\"ok\":\"\"}");
        MatchDetailsRoomActivity room = openStand();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));   // the chat token is in
        TextView money = room.findViewById(R.id.yqk_zanzhu_money);
        // The first + raises the amount to two units, shown as 20金币.
        room.findViewById(R.id.yqk_zanzhu_num_rl_jia).performClick();
        assertEquals("20金币", money.getText().toString());
        // A second + would need 30 gold against 25 cached, so the label stays at 20 and a toast
        // explains.
        room.findViewById(R.id.yqk_zanzhu_num_rl_jia).performClick();
        assertEquals("20金币", money.getText().toString());
        assertEquals("金币不够了！", ShadowToast.getTextOfLatestToast());
        room.findViewById(R.id.yqk_zanzhu_btn).performClick();
        // The sponsor request carries the count chosen locally, 2.
        assertTrue(request("/usersponsor").body.contains("\"Count\":2"));
        // Once the server answers, the label goes back to one unit, 10金币.
        waitUntil(() -> "10金币".equals(money.getText().toString()));
    }

    @Test
    public void gameOpensItsPageWhosePacksackLinkShowsTheBackpack() throws Exception {
        login("5");
        answer("/app/apis/getchattoken", ok("chat-tk"));
        // The gamelogin "ok" field is itself a JSON string holding the game URL, hence the double
        // escaping.
        answer("/app/try/go/gamelogin", "{\"err\":0,\"gold\":30,\"ok\":\"{\\\"gameUrl\\\":\\\"http://games.example/manghe\\\"}\"}");
        answer("/app/apis/getmyblock", ok("[{\"Name\":\"优惠券\",\"Quota\":5,\"Fuliid\":1,\"Value\":[{\"Count\":2},{\"Count\":3}]}]"));
        answer("/app/apis/getuserdetail", ok("{\"Gold\":30,\"Packet\":\"[[302,4]]\"}"));
        MatchDetailsRoomActivity room = openStand();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));   // the chat token is in
        room.findViewById(R.id.yqk_round_game).performClick();
        // The gamelogin request names the same game that the answered URL contains.
        assertTrue(request("/gamelogin").body.contains("manghe"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogChatGamePlay);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.yqk_game_webView);
        // Calling the page's WebViewClient with the packsack URL acts like a link tap inside the
        // game, which should start the backpack screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://packsack/");
        // Skips other started activities until the MyPacketActivity intent turns up.
        Intent next = shadowOf(room).getNextStartedActivity();
        while (next != null && !MyPacketActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(room).getNextStartedActivity();
        final MyPacketActivity packet = start(MyPacketActivity.class, next);
        // Both rows are awaited because they come from two answers, getmyblock and getuserdetail.
        waitUntil(() -> packet.findViewById(R.id.item_packet_flake_num) != null && packet.findViewById(R.id.item_packet_gift_num) != null);
        assertEquals("余5", ((TextView) packet.findViewById(R.id.item_packet_flake_num)).getText().toString());
        assertEquals("5元优惠券", ((TextView) packet.findViewById(R.id.item_packet_flake_name)).getText().toString());
        assertEquals("余4", ((TextView) packet.findViewById(R.id.item_packet_gift_num)).getText().toString());
    }

    @Test
    public void fanPicksASideThenSeesTheBannerAndTheWelfarePrompt() throws Exception {
        login("5");
        answer("/app/apis/getchattoken", ok("chat-tk"));
        // An empty Who means the user has not picked a side yet, so the stand shows
        // DialogChatStand.
        answer("/app/apis/getchatinfo", "{\"err\":0,\"usercount\":1,\"support\":{\"Zhucount\":0,\"Kecount\":0},\"usersupport\":{\"Who\":\"\"}}");
        answer("/app/apis/usersupport", "{\"err\":0,\"ok\":\"\"}");
        final MatchDetailsRoomActivity room = openStand();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogChatStand && ShadowDialog.getLatestDialog().isShowing());
        // Before a side is picked, the joined banner's name is not shown.
        assertTrue(!room.findViewById(R.id.yqk_chat_join_ll_name).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yqk_stand_zhu_btn).performClick();
        String body = request("/usersupport").body;
        // The usersupport body carries both the side code zhu and the home team name from MATCH.
        assertTrue(body, body.contains("\"Who\":\"zhu\"") && body.contains("巴萨"));
        final View banner = room.findViewById(R.id.yqk_chat_join_ll);
        final TextView joined = room.findViewById(R.id.yqk_chat_join_ll_name);
        // the name slides with its banner: inside it, hidden while the banner is
        assertTrue(inside(joined, banner));
        waitUntil(() -> banner.getVisibility() == View.VISIBLE && "巴萨".equals(joined.getText().toString()));
        assertTrue(joined.isShown());
        // Tries at most ten one-second steps for the welfare dialog. Each step idles the looper
        // and evaluates any banner animation at the current animation time, so an animation whose
        // time has passed reaches its end.
        for (int k = 0; k < 10 && !(ShadowDialog.getLatestDialog() instanceof DialogChatFuli); k++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            if (banner.getAnimation() != null) banner.getAnimation().getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), new android.view.animation.Transformation());
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogChatFuli);
    }

    /**
     * Walks v's ancestors up to the root, where getParent returns null. It returns true only when
     * container is one of them.
     */
    private static boolean inside(View v, View container) {
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) if (p == container) return true;
        return false;
    }

    @Test
    public void afterTheMatchTheFanSeesThePrizeThenAllRewards() throws Exception {
        login("5");
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/getchatinfo", "{\"err\":0,\"usercount\":1,\"usersupport\":{\"Who\":\"zhu\"}}");
        String rewards = ok("[{\"Uid\":\"a\",\"Nickname\":\"阿强\",\"Winteam\":\"zhu\",\"Block\":[{\"Count\":2,\"Url\":[\"http://img.example/1.png\"]}]}]");
        answer("/app/apis/getuserroomblock", rewards);
        // matchesType 8 opens the room in the after-match state that shows the prize dialog.
        MatchDetailsRoomActivity room = openStand(MATCH.replace("\"matchesType\":2", "\"matchesType\":8"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogChatJiangli && ShadowDialog.getLatestDialog().isShowing());
        // The prize dialog asks for at most 5 rewards.
        assertTrue(request("/getuserroomblock").body.contains("\"Limit\":5"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yqk_jl_btn).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        while (next != null && !AllRewardsActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(room).getNextStartedActivity();
        // the rewards list gets the one reward as its first page and an empty next page
        answer("/app/apis/getuserroomblock.1", rewards);
        answer("/app/apis/getuserroomblock.2", ok("[]"));
        // The page is started with the intent the dialog button queued.
        final AllRewardsActivity all = start(AllRewardsActivity.class, next);
        // A size of 1 means the empty second page added nothing.
        waitUntil(() -> all.getPresenter().getAdapter().getAllData().size() == 1);
        assertEquals("阿强", all.getPresenter().getAdapter().getAllData().get(0).getNickname());
    }

    @Test
    public void giftForTheHomeTeamShowsItsRowAndRefreshesTheHeat() throws Exception {
        login("5");
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/getchatinfo", "{\"err\":0,\"usercount\":1,\"usersupport\":{\"Who\":\"zhu\"}}");
        answer("/app/apis/getuserdetail", ok("{\"Gold\":50,\"Packet\":\"[]\"}"));
        answer("/app/apis/sendzhibomsg2", "{\"err\":0,\"ok\":\"\"}");
        final MatchDetailsRoomActivity room = openStand();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        room.findViewById(R.id.chat_gift_ll).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogGiftYqk && ShadowDialog.getLatestDialog().isShowing());
        // Records the request count before sending, so the later getchatinfo wait sees only
        // requests made after the gift.
        int before = server.requests().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sumbit_btn).performClick();
        final ChatAdapter rows = (ChatAdapter) ((RecyclerView) room.findViewById(R.id.chat_rv)).getAdapter();
        // Accepts giftId 9 in either the field form or the JSON form of the row's toString.
        waitUntil(() -> rows.list.toString().contains("giftId=9") || rows.list.toString().contains("\"giftId\":9"));
        waitUntil(() -> server.requests().subList(before, server.requests().size()).toString().contains("/getchatinfo"));
        // Creates and binds a holder directly at adapter position list.size(), without laying out
        // the list, and then reads its message text.
        RecyclerView.ViewHolder h = rows.createViewHolder((RecyclerView) room.findViewById(R.id.chat_rv), rows.getItemViewType(rows.list.size()));
        rows.bindViewHolder(h, rows.list.size());
        // The row names the home team picked in getchatinfo, gift 9 and a count of 1.
        assertTrue(((TextView) h.itemView.findViewById(R.id.item_chat_msg)).getText().toString().startsWith("为巴萨送出了(礼物9 X 1)"));
    }
}
