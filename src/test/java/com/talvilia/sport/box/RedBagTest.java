/*
 * Tests the box red packet menu: sending a dou packet, sending a gift packet from the backpack,
 * and the record list with its detail screen. getuserdetail replies supply the balance or backpack
 * that the forms check input against. Each send test first tries refused inputs, expecting no
 * confirm dialog. It then enters a valid amount whose confirm-dialog submit sends sendredpacket
 * and finishes the menu. started, shared by all the box tests, turns a luanchActivity call into
 * the Intent used to build the screen.
 */
package com.talvilia.sport.box;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.redbag.RedBagMenuActivity;
import com.talvilia.sport.ui.model.BoxBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets: sending a dou packet within the limits the form checks; opening one. */
public class RedBagTest extends AppTestBase {

    /**
     * Builds a plain Activity, lets the launch code start from it, and returns the Intent
     * Robolectric recorded instead of starting anything. It returns null if the lambda starts
     * nothing.
     */
    static Intent started(java.util.function.Consumer<Activity> launch) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void douPacketKeepsItsInputLimitsThenSends() throws Exception {
        login("9");
        // Yd 100 is the balance the dou form shows; the third refused case, 101, is just above it.
        answer("/app/apis/getuserdetail", ok("{\"userid\":\"9\",\"Yd\":100}"));
        answer("/app/apis/sendredpacket", "{\"err\":0}");
        final BoxBean box = new BoxBean().setBoxid("bx1").setNamiid(77);
        final Activity a = Robolectric.buildActivity(RedBagMenuActivity.class,
                started(from -> RedBagMenuActivity.luanchActivity(from, 0, box))).setup().get();
        a.findViewById(R.id.box_red_bag_menu_dou).performClick();
        // Polled because the balance label is filled only when the getuserdetail reply arrives.
        waitUntil(() -> String.valueOf(((android.widget.TextView) a.findViewById(R.id.red_bag_dou_dou)).getText()).contains("100"));
        EditText count = (EditText) a.findViewById(R.id.red_bag_dou_ed), total = (EditText) a.findViewById(R.id.red_bag_dou_ed2);
        // count 0; more packets than dou; more than the balance: no confirm dialog.
        String[][] refused = {{"0", "10"}, {"5", "3"}, {"5", "101"}};
        for (String[] in : refused) {
            count.setText(in[0]);
            total.setText(in[1]);
            a.findViewById(R.id.box_red_bag_dou_btn).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog left over from an earlier press counts only if it is still showing, so both
            // null and hidden pass; the message names the inputs.
            assertTrue(in[0] + "/" + in[1], d == null || !d.isShowing());
        }
        count.setText("5");
        total.setText("100");
        // Five packets sharing 100 dou, equal to the whole balance, is accepted and brings up the
        // confirm dialog.
        a.findViewById(R.id.box_red_bag_dou_btn).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.box_redbag_tip_submit).performClick();
        JSONObject sent = new JSONObject(request("/sendredpacket").body);
        // Redpacketcount is the number of packets and Count the total. Propid 0 with Paytype 2
        // marks dou, while the gift test sends Propid 302 with Paytype 1.
        assertEquals(5, sent.getInt("Redpacketcount"));
        assertEquals(100, sent.getInt("Count"));
        assertEquals(0, sent.getInt("Propid"));
        assertEquals(2, sent.getInt("Paytype"));
        waitUntil(a::isFinishing);
    }

    /**
     * Opens the red packet menu for the given box through the app's launcher, with 0 as the
     * launcher's second argument.
     */
    private static RedBagMenuActivity menu(BoxBean box) {
        return Robolectric.buildActivity(RedBagMenuActivity.class,
                started(from -> RedBagMenuActivity.luanchActivity(from, 0, box))).setup().get();
    }

    @Test
    public void giftPacketFromTheBackpackKeepsItsLimitThenSends() throws Exception {
        login("9");
        // Packet is a JSON string holding [[302,3]], that is, prop 302 with 3 owned.
        answer("/app/apis/getuserdetail", ok("{\"userid\":\"9\",\"Gold\":50,\"Packet\":\"[[302,3]]\"}"));
        answer("/app/apis/sendredpacket", "{\"err\":0}");
        final RedBagMenuActivity a = menu(new BoxBean().setBoxid("bx1").setNamiid(77));
        a.findViewById(R.id.red_bag_gift_sel).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.talvilia.sport.ui.dialog.DialogGift && ShadowDialog.getLatestDialog().isShowing());
        com.talvilia.sport.ui.dialog.DialogGift picker = (com.talvilia.sport.ui.dialog.DialogGift) ShadowDialog.getLatestDialog();
        assertEquals(2, picker.menuType);   // the backpack has gifts, so it opens on the backpack
        picker.findViewById(R.id.dialog_gift_num_rl_jia).performClick();
        picker.findViewById(R.id.dialog_gift_num_rl_jia).performClick();
        picker.findViewById(R.id.dialog_gift_num_rl_jia).performClick();   // no more than the 3 owned
        picker.findViewById(R.id.dialog_sumbit_btn).performClick();
        // After three plus taps the label reads x 3, matching what the backpack holds.
        assertEquals("礼物302 x 3", ((android.widget.TextView) a.findViewById(R.id.red_bag_gift_tv)).getText().toString());
        // Clears the gift picker as the latest dialog, so the refusal checks below see only
        // dialogs opened by the send button.
        ShadowDialog.reset();
        EditText amount = (EditText) a.findViewById(R.id.red_bag_gift_ed);
        // 0 packets, or more packets than the gifts' worth (3 × 1): no confirm dialog.
        for (String in : new String[]{"0", "4"}) {
            amount.setText(in);
            a.findViewById(R.id.box_red_bag_gift_btn).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(in, d == null || !d.isShowing());
        }
        // Three packets for three gifts, the most the form accepts here.
        amount.setText("3");
        a.findViewById(R.id.box_red_bag_gift_btn).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.box_redbag_tip_submit).performClick();
        JSONObject sent = new JSONObject(request("/sendredpacket").body);
        assertEquals(302, sent.getInt("Propid"));
        assertEquals(3, sent.getInt("Count"));
        assertEquals(3, sent.getInt("Redpacketcount"));
        assertEquals(1, sent.getInt("Paytype"));   // from the backpack
        waitUntil(a::isFinishing);
    }

    @Test
    public void recordListShowsStatesAndATakenPacketOpensDetailsWithTheKing() throws Exception {
        login("9");
        // Two records: Id 5 with State 1 and Rptype 0, and Id 6 with State 3 and Rptype 1. The
        // expected labels show Rptype choosing the kind (应豆 or 礼物) and State the status (未领取 or
        // 已领完).
        answer("/app/apis/getredpacketrecord", "{\"err\":0,\"res\":[{\"Flag\":3,\"Msg2\":{\"c\":8,\"redpacket\":{\"Id\":5,\"State\":1,\"Rptype\":0}}},"
                + "{\"Flag\":3,\"Msg2\":{\"c\":8,\"redpacket\":{\"Id\":6,\"State\":3,\"Rptype\":1}}}]}");
        // Lists two takers of packet 6: the logged-in user 9 with Quota 10 and user 4 (他) with
        // Quota 30.
        answer("/app/apis/clickredpacket", "{\"err\":0,\"lq\":1,\"redpac\":{\"Id\":6,\"Nickname\":\"发红包的\",\"Propid\":302,\"Remaincount\":0,\"Isexpire\":0},"
                + "\"res\":[{\"Uid\":\"9\",\"Nickname\":\"我\",\"Quota\":10,\"Propid\":302},{\"Uid\":\"4\",\"Nickname\":\"他\",\"Quota\":30,\"Propid\":302}]}");
        final RedBagMenuActivity m = menu(new BoxBean().setBoxid("bx1").setNamiid(77));
        m.findViewById(R.id.box_red_bag_menu_record).performClick();
        final com.talvilia.sport.ui.function.room.box.redbag.RedBagRecordActivity rec = Robolectric.buildActivity(
                com.talvilia.sport.ui.function.room.box.redbag.RedBagRecordActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals("bx1", new JSONObject(request("/getredpacketrecord").body).getString("Boxid"));
        final android.support.v7.widget.RecyclerView rv = rec.getListView().getRecyclerView();
        // Layout on each poll lets the RecyclerView create the two rows before they are counted.
        waitUntil(() -> { BoxChatTest.layout(rv); return rv.getChildCount() == 2; });
        String shown = BoxChatTest.texts(rv);
        assertTrue(shown, shown.contains("应豆红包|未领取") && shown.contains("礼物红包|已领完"));
        // Child 1 is the Id 6 gift packet, so clickredpacket must carry Id 6.
        rv.getChildAt(1).performClick();
        assertEquals(6, new JSONObject(request("/clickredpacket").body).getInt("Id"));
        // Polled because the detail screen is started only after the clickredpacket reply.
        waitUntil(() -> shadowOf(rec).peekNextStartedActivity() != null);
        Activity d = Robolectric.buildActivity(com.talvilia.sport.ui.function.room.box.redbag.RedBagDetailsActivity.class,
                shadowOf(rec).getNextStartedActivity()).setup().get();
        android.view.View list = d.getWindow().getDecorView();
        BoxChatTest.layout(list);
        String details = BoxChatTest.texts(list);
        // The header names the sender, and the user's own Quota 10 is shown.
        assertTrue(details, details.contains("发红包的 发出的红包") && details.contains("10|"));
        android.support.v7.widget.RecyclerView drv = (android.support.v7.widget.RecyclerView) d.findViewById(R.id.box_red_bag_rv);
        BoxChatTest.layout(drv);
        int kings = 0;
        // Counts rows whose king mark is visible; rows without the view are skipped.
        for (int i = 0; i < drv.getChildCount(); i++) {
            android.view.View king = drv.getChildAt(i).findViewById(R.id.item_bcrbd_type2_king);
            if (king != null && king.getVisibility() == android.view.View.VISIBLE) {
                kings++;
                assertEquals("他", ((android.widget.TextView) drv.getChildAt(i).findViewById(R.id.item_bcrbd_type2_name)).getText().toString());
            }
        }
        // Exactly one mark, on 他's row, whose Quota 30 is above the user's 10.
        assertEquals(1, kings);
    }

    @Test
    public void recordListShowsAnExpiredPacketAsExpired() throws Exception {
        login("9");
        // Same State 1 and Rptype 0 as the unclaimed record above, but with Isexpire 2 the row is
        // expected to read 已过期 instead of 未领取.
        answer("/app/apis/getredpacketrecord", "{\"err\":0,\"res\":[{\"Flag\":3,\"Msg2\":{\"c\":8,\"redpacket\":{\"Id\":8,\"State\":1,\"Isexpire\":2,\"Rptype\":0}}}]}");
        final RedBagMenuActivity m = menu(new BoxBean().setBoxid("bx1").setNamiid(77));
        m.findViewById(R.id.box_red_bag_menu_record).performClick();
        final com.talvilia.sport.ui.function.room.box.redbag.RedBagRecordActivity rec = Robolectric.buildActivity(
                com.talvilia.sport.ui.function.room.box.redbag.RedBagRecordActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        final android.support.v7.widget.RecyclerView rv = rec.getListView().getRecyclerView();
        waitUntil(() -> { BoxChatTest.layout(rv); return rv.getChildCount() == 1; });
        String shown = BoxChatTest.texts(rv);
        assertTrue(shown, shown.contains("应豆红包|已过期"));
    }
}
