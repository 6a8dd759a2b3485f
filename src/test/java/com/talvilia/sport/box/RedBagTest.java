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

    static Intent started(java.util.function.Consumer<Activity> launch) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void douPacketKeepsItsInputLimitsThenSends() throws Exception {
        login("9");
        answer("/app/apis/getuserdetail", ok("{\"userid\":\"9\",\"Yd\":100}"));
        answer("/app/apis/sendredpacket", "{\"err\":0}");
        final BoxBean box = new BoxBean().setBoxid("bx1").setNamiid(77);
        final Activity a = Robolectric.buildActivity(RedBagMenuActivity.class,
                started(from -> RedBagMenuActivity.luanchActivity(from, 0, box))).setup().get();
        a.findViewById(R.id.box_red_bag_menu_dou).performClick();
        waitUntil(() -> String.valueOf(((android.widget.TextView) a.findViewById(R.id.red_bag_dou_dou)).getText()).contains("100"));
        EditText count = (EditText) a.findViewById(R.id.red_bag_dou_ed), total = (EditText) a.findViewById(R.id.red_bag_dou_ed2);
        // count 0; more packets than dou; more than the balance: no confirm dialog.
        String[][] refused = {{"0", "10"}, {"5", "3"}, {"5", "101"}};
        for (String[] in : refused) {
            count.setText(in[0]);
            total.setText(in[1]);
            a.findViewById(R.id.box_red_bag_dou_btn).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(in[0] + "/" + in[1], d == null || !d.isShowing());
        }
        count.setText("5");
        total.setText("100");
        a.findViewById(R.id.box_red_bag_dou_btn).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.box_redbag_tip_submit).performClick();
        JSONObject sent = new JSONObject(request("/sendredpacket").body);
        assertEquals(5, sent.getInt("Redpacketcount"));
        assertEquals(100, sent.getInt("Count"));
        assertEquals(0, sent.getInt("Propid"));
        assertEquals(2, sent.getInt("Paytype"));
        waitUntil(a::isFinishing);
    }
}
