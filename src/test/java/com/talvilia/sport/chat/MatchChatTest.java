/*
 * Exercises the chat tab of the basketball room: joining, sending text and gifts, the gift sheet's
 * two tabs, reporting a message, the community rules, recharge, and a guest reading history.
 * openChat loads the room with BasketRoomTest's match and switches to the chat tab, so a test sets
 * login and the chat answers before calling it. History is seeded by posting messages to the test
 * server with post before the room opens. rows exposes the adapter's message list and shown binds
 * one row to read its text. What the room sends is checked in the server's record, usually through
 * waitUntil because requests arrive after the tap.
 */
package com.talvilia.sport.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.basket.BasketDetailsRoomActivity;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.UserDataBean;

import org.junit.Test;
import android.content.Intent;
import org.robolectric.shadows.ShadowToast;
import com.talvilia.sport.ui.dialog.DialogChatJubao;
import com.talvilia.sport.ui.dialog.DialogRuleSheQu;
import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;
import com.talvilia.sport.ui.dialog.DialogGift;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match chat tab of the basketball room, through the stand-in's socket. */
public class MatchChatTest extends RoomTestBase {

    /**
     * Waiting for the home name makes sure the header answer was handled before the chat tab is
     * chosen by its menu title.
     */
    private BasketDetailsRoomActivity openChat() throws Exception {
        answer("/app/try/go/getmatchlanqiuzhibo", ok(BasketRoomTest.MATCH));
        final BasketDetailsRoomActivity room = start(BasketDetailsRoomActivity.class, BasketRoomTest.roomIntent());
        waitUntil(() -> "湖人".equals(((android.widget.TextView) room.findViewById(R.id.match_room_home_name)).getText().toString()));
        room.changeFragment(room.getString(R.string.room_menu_lt));
        return room;
    }

    /**
     * The adapter is read directly, so tests check its list without laying out the RecyclerView.
     */
    private static ChatAdapter rows(BasketDetailsRoomActivity room) {
        return (ChatAdapter) ((RecyclerView) room.findViewById(R.id.chat_rv)).getAdapter();
    }

    @Test
    public void loggedInUserJoinsSendsAndSeesTheMessage() throws Exception {
        login("5");
        answer("/app/apis/getguanzhulanqiu", ok("[]"));
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/sendzhibomsg", "{\"err\":0,\"ok\":\"\"}");
        final BasketDetailsRoomActivity room = openChat();
        // The chat is only usable once the join request has reached the server.
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        EditText et = room.findViewById(R.id.chat_et);
        et.setText("加油");
        room.findViewById(R.id.chat_send_btn).performClick();
        // The message is addressed to the match id, 7, sent as a string.
        assertTrue(request("/sendzhibomsg").body.contains("\"to\":\"7\""));
        // Success means the text reached the adapter's list, not only the request.
        waitUntil(() -> rows(room).list.toString().contains("加油"));
    }

    @Test
    public void giftFromTheSheetIsSentAndShownAsAGiftRow() throws Exception {
        login("5");
        answer("/app/apis/getguanzhulanqiu", ok("[]"));
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/sendzhibomsg", "{\"err\":0,\"ok\":\"\"}");
        // Gold 50 covers the default gift; Packet holds two pairs, prop 302 with count 3 and prop
        // 9 with count 0.
        answer("/app/apis/getuserdetail", ok("{\"Gold\":50,\"Packet\":\"[[302,3],[9,0]]\"}"));
        final BasketDetailsRoomActivity room = openChat();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        room.findViewById(R.id.chat_gift_ll).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogGift && ShadowDialog.getLatestDialog().isShowing());
        DialogGift sheet = (DialogGift) ShadowDialog.getLatestDialog();
        assertEquals("50", sheet.dialog_gift_money.getText().toString());
        // The pack tab's gift takes its count, 3, from the pair for prop 302.
        assertEquals(3, sheet.packAdapter.gift.getNum());
        sheet.findViewById(R.id.dialog_sumbit_btn).performClick();
        // From the gift tab the default is prop 9, one of it, paid with gold, so usepacket is 0.
        waitUntil(() -> server.requests().toString().contains("\"propid\":9,\"propnum\":1,\"usepacket\":0"));
        // A row with c equal to 2 is the gift row the send produced.
        waitUntil(() -> rows(room).list.size() > 0 && rows(room).list.get(rows(room).list.size() - 1).getC() == 2);
        // Idling runs any pending main-thread work before the row is bound.
        shadowOf(getMainLooper()).idle();
        // The adapter positions are the list index plus one, as the guest test shows, so position
        // list.size() is the last row.
        assertTrue(shown(room, rows(room).list.size()).contains("(送出礼物9 X 1)"));
    }

    /** Short of gold for the gift count, the pack tab still offers send, with the pack's own count. */
    @Test
    public void packTabSendsItsOwnCountAfterTheGiftTabRanShortOfGold() throws Exception {
        login("5");
        answer("/app/apis/getguanzhulanqiu", ok("[]"));
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/sendzhibomsg", "{\"err\":0,\"ok\":\"\"}");
        // Only 2 gold is held, so raising the gift count to 3 at 1 gold each leaves the gift tab
        // short.
        answer("/app/apis/getuserdetail", ok("{\"Gold\":2,\"Packet\":\"[[302,3],[9,0]]\"}"));
        final BasketDetailsRoomActivity room = openChat();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        room.findViewById(R.id.chat_gift_ll).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogGift && ShadowDialog.getLatestDialog().isShowing());
        DialogGift sheet = (DialogGift) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.dialog_gift_num_rl_jia).performClick();
        sheet.findViewById(R.id.dialog_gift_num_rl_jia).performClick(); // 3 gifts at 1 gold, 2 gold held
        // Running short shows the second button area in place of send.
        assertEquals(android.view.View.VISIBLE, sheet.findViewById(R.id.dialog_gift_btn_rl2).getVisibility());
        sheet.findViewById(R.id.dialog_gift_menu_rl2).performClick();
        assertEquals(android.view.View.VISIBLE, sheet.findViewById(R.id.dialog_gift_btn_rl).getVisibility());
        // The pack tab offers send again, with its count back at 1.
        assertEquals("1", sheet.dialog_gift_num_rl_tv.getText().toString());
        sheet.findViewById(R.id.dialog_sumbit_btn).performClick();
        // Sending from the pack tab uses prop 302 with usepacket 1, so no gold is needed.
        waitUntil(() -> server.requests().toString().contains("\"propid\":302,\"propnum\":1,\"usepacket\":1"));
    }

    @Test
    public void textAfterAGiftIsSentWithoutTheGift() throws Exception {
        login("5");
        answer("/app/apis/getguanzhulanqiu", ok("[]"));
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/sendzhibomsg", "{\"err\":0,\"ok\":\"\"}");
        answer("/app/apis/getuserdetail", ok("{\"Gold\":50,\"Packet\":\"[[302,3],[9,0]]\"}"));
        final BasketDetailsRoomActivity room = openChat();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        room.findViewById(R.id.chat_gift_ll).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogGift && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sumbit_btn).performClick();
        // Only the prop id and count are checked here; the later text request is what matters.
        waitUntil(() -> server.requests().toString().contains("\"propid\":9,\"propnum\":1"));
        ((EditText) room.findViewById(R.id.chat_et)).setText("加油");
        room.findViewById(R.id.chat_send_btn).performClick();
        // the text goes out on its own, not as a second gift of the one just sent
        final String[] text = new String[1];
        // The requests are scanned for a send that carries the text, since the earlier gift send
        // also used this path.
        waitUntil(() -> {
            for (standin.BackendServer.Record r : server.requests()) if (r.path.endsWith("/sendzhibomsg") && r.body.contains("加油")) text[0] = r.body;
            return text[0] != null;
        });
        // Zero prop, zero count and no pack show the text went out with no gift attached; the body
        // is the failure message.
        assertTrue(text[0], text[0].contains("\"propid\":0,\"propnum\":0,\"usepacket\":0"));
    }

    @Test
    public void reportRulesAndRechargeFromTheChat() throws Exception {
        login("5");
        answer("/app/apis/getguanzhulanqiu", ok("[]"));
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/sendzhibomsg", "{\"err\":0,\"ok\":\"\"}");
        answer("/app/apis/jubaochatmsg", "{\"err\":0,\"ok\":\"\"}");
        // Posted before the room opens, this message from uid 9 is in the history the chat loads.
        post("/app/apis/sendzhibomsg", new org.json.JSONObject().put("to", "7").put("data", "{\"c\":1,\"msg\":\"广告\",\"uid\":\"9\",\"nickname\":\"阿坏\"}").toString());
        final BasketDetailsRoomActivity room = openChat();
        waitUntil(() -> rows(room).list.size() >= 1);
        ChatAdapter a = rows(room);
        // Position 1 is the first list row, the seeded message, bound here by hand to reach its
        // click handler.
        RecyclerView.ViewHolder h = a.createViewHolder((RecyclerView) room.findViewById(R.id.chat_rv), a.getItemViewType(1));
        a.bindViewHolder(h, 1);
        h.itemView.performClick();
        DialogChatJubao report = (DialogChatJubao) ShadowDialog.getLatestDialog();
        // The first report reason sends the report at once.
        report.findViewById(R.id.dialog_chat_jubao_tv1).performClick();
        String body = request("/jubaochatmsg").body;
        // The report names the message's sender 9, the match 7 and the logged-in user 5.
        assertTrue(body, body.contains("\"Dstuid\":\"9\"") && body.contains("\"Dstid\":\"7\"") && body.contains("\"Srcuid\":\"5\""));
        waitUntil(() -> "举报成功~".equals(ShadowToast.getTextOfLatestToast()));

        room.findViewById(R.id.chat_shequ_rule).performClick();
        DialogRuleSheQu rules = (DialogRuleSheQu) ShadowDialog.getLatestDialog();
        // All three rule rows and the agree choice are ticked before submit.
        for (int id : new int[]{R.id.subject_rule_ll1, R.id.subject_rule_ll2, R.id.subject_rule_ll3, R.id.subject_rule_choice_ll}) rules.findViewById(id).performClick();
        rules.findViewById(R.id.subject_rule_submit).performClick();
        // Once the rules are accepted the rule button is hidden.
        assertEquals(android.view.View.GONE, room.findViewById(R.id.chat_shequ_rule).getVisibility());

        room.findViewById(R.id.chat_recharge_ll).performClick();
        Intent next;
        boolean wallet = false;
        while ((next = shadowOf(room).getNextStartedActivity()) != null) wallet |= next.getComponent().getClassName().endsWith("MyWalletActivity");
        assertTrue(wallet);
    }

    /** History rows: c=0 is skipped, c=3 is a welcome row, c=1 a message row; a guest only reads. */
    @Test
    public void guestSeesHistoryButCannotSend() throws Exception {
        // A blank user record leaves no one logged in, so the room acts as a guest.
        UserDataManager.newInstance().setUserInfo(new UserDataBean());
        answer("/app/apis/sendzhibomsg", "{\"err\":0,\"ok\":\"\"}");
        // Of the three seeded items, the c=0 one is skipped, so two rows follow: a welcome and
        // then a message.
        for (String item : new String[]{"{\"c\":3,\"nickname\":\"阿强\"}", "{\"c\":0,\"msg\":\"skip\"}", "{\"c\":1,\"msg\":\"好球\",\"uid\":\"9\"}"}) {
            post("/app/apis/sendzhibomsg", new org.json.JSONObject().put("to", "7").put("data", item).toString());
        }
        // A guest gets its chat token from the open path under /app/try/go, not the logged-in one.
        answer("/app/try/go/getchattoken", "{\"err\":0,\"ok\":{\"act\":\"g1\",\"tk\":\"guest-tk\"}}");
        final BasketDetailsRoomActivity room = openChat();
        waitUntil(() -> rows(room).list.size() == 2);
        RecyclerView rv = room.findViewById(R.id.chat_rv);
        // Position 1 maps to list index 0, the welcome row, with view type 2; position 2 is the
        // message row, type 1.
        assertEquals(2, rows(room).getItemViewType(1));
        assertEquals(1, rows(room).getItemViewType(2));
        assertTrue(server.requests().toString().contains("\"token\":\"guest-tk\""));
        // Only requests made after this count are checked, so earlier sends by post do not count.
        int before = server.requests().size();
        ((EditText) room.findViewById(R.id.chat_et)).setText("想说话");
        room.findViewById(R.id.chat_send_btn).performClick();
        shadowOf(getMainLooper()).idle();
        // A guest's send opens the login screen and sends nothing.
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.requests().subList(before, server.requests().size()).toString().contains("sendzhibomsg"));
        // logged in, the chat joins again and the history it resends is not shown twice
        login("5");
        answer("/app/apis/getchattoken", ok("chat-tk"));
        // This bus event makes the chat join again, now with the logged-in token.
        com.kymjs.rxvolley.rx.RxBus.getDefault().post(new com.talvilia.sport.ui.model.EventBusEntity().setMsg("EVENT_ROOM_CHAT"));
        waitUntil(() -> server.requests().toString().contains("chat-tk"));
        post("/app/apis/sendzhibomsg", new org.json.JSONObject().put("to", "7").put("data", "{\"c\":1,\"msg\":\"再来\",\"uid\":\"9\"}").toString());
        waitUntil(() -> rows(room).list.toString().contains("再来"));
        String shownRows = rows(room).list.toString();
        // The first and last index of the old message being equal means it is shown once, though
        // the history came again.
        assertEquals(shownRows, shownRows.indexOf("好球"), shownRows.lastIndexOf("好球"));
    }

    /** The text of a chat row's message, as the adapter binds it. */
    private static String shown(BasketDetailsRoomActivity room, int position) {
        // A fresh holder is bound, so the text is read without the RecyclerView drawing any rows.
        ChatAdapter a = rows(room);
        RecyclerView.ViewHolder h = a.createViewHolder((RecyclerView) room.findViewById(R.id.chat_rv), a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return ((TextView) h.itemView.findViewById(R.id.item_chat_msg)).getText().toString();
    }

    /**
     * Posts JSON straight to the test server and closes the response, as another user's client
     * would send a chat message.
     */
    private void post(String path, String json) throws Exception {
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.url() + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build()).execute().close();
    }
}
