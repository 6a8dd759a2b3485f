/*
 * Tests the 包厢 tab inside a small host activity that adds BoxListFragment for match 77, with no
 * football room around it. open answers the section list, marks the fragment visible and waits for
 * the first section to fill; the tests then tap the list, the swap button, or the create and join
 * dialogs. Each test checks the JSON bodies the server logged and the activity the fragment
 * starts. Negative checks sleep briefly, idle the looper and count requests with count, because
 * there is nothing to wait for.
 */
package com.talvilia.sport.box;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.box.BoxChatActivity;
import com.talvilia.sport.ui.function.room.box.BoxListFragment;
import com.talvilia.sport.ui.json.TalviliaMd5;
import com.talvilia.sport.ui.model.MatchFootBallBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 包厢 tab of the football room: sections, 换一换, create, and joining a square box (pay-to-join). */
public class BoxListTest extends AppTestBase {

    /** Hosts the tab the way the football room does: a BoxListFragment with the match bean. */
    public static class Host extends BeamBaseActivity {
        /**
         * Kept so tests can reach the fragment's adapters and call its methods directly.
         */
        BoxListFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The frame gets its own id because the fragment transaction needs a container id.
            frame.setId(R.id.view_box_dangqian_ll + 0x100);
            setContentView(frame);
            fragment = new BoxListFragment().setBean(new MatchFootBallBean().setNmId(77));
            // commitNow adds the fragment at once, so its views exist when setup returns.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        }
    }

    static String box(String id, String name) {
        // Every box is for match 77 and has a Usercount of 3; only the id and name vary.
        return "{\"Boxid\":\"" + id + "\",\"Name\":\"" + name + "\",\"Namiid\":77,\"Usercount\":3}";
    }

    private Host open() throws Exception {
        // r1, r4 and r5 each hold one box, and r2 and r3 are empty; the tests expect dangqian and
        // lishi shown, qita hidden, and one box in the square list.
        answer("/app/apis/getvipboxinfo", "{\"err\":0,\"r1\":[" + box("b1", "当前") + "],\"r2\":[],\"r3\":[],"
                + "\"r4\":[" + box("b4", "历史") + "],\"r5\":[" + box("b5", "广场") + "]}");
        final Host host = Robolectric.buildActivity(Host.class, new Intent()).setup().get();
        // The fragment is marked visible, as a pager would do for the current tab, and the test
        // then waits for r1's single box to reach the header adapter.
        host.fragment.setUserVisibleHint(true);
        waitUntil(() -> host.fragment.headerAdapter.dangqianList.size() == 1);
        return host;
    }

    private RecyclerView square(Host host) {
        return (RecyclerView) host.findViewById(R.id.view_box_guangchang_rv);
    }

    /**
     * Fixed 1080×1920 px exact layout, so lists and the tab's sections get real sizes without a
     * window pass.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void sectionsShowAndSwapRefreshesSquare() throws Exception {
        login("9");
        final Host host = open();
        layout(host.getWindow().getDecorView());
        JSONObject sent = new JSONObject(request("/getvipboxinfo").body);
        // The section request is keyed by the match's Namiid 77.
        assertEquals(77, sent.getInt("Namiid"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.view_box_dangqian_ll).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.view_box_qita_ll).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.view_box_lishi_ll).getVisibility());
        assertEquals(1, square(host).getAdapter().getItemCount());

        answer("/app/apis/getvipboxinfodetail", "{\"err\":0,\"r1\":[" + box("s1", "a") + "," + box("s2", "b") + "]}");
        host.findViewById(R.id.view_box_huanyihuan).performClick();
        // The swap tap asks for getvipboxinfodetail with Flag 5, and the square list then shows
        // the two boxes of its r1.
        assertEquals(5, new JSONObject(request("/getvipboxinfodetail").body).getInt("Flag"));
        waitUntil(() -> square(host).getAdapter().getItemCount() == 2);
    }

    @Test
    public void createSendsMd5PasswordAndOpensChat() throws Exception {
        login("9");
        // Sets the user's packet before the tab opens; setFangquan then runs against that user.
        UserDataManager.newInstance().getUserInfo().setPacket("[[30001,2]]");
        final Host host = open();
        host.fragment.setFangquan();
        answer("/app/apis/createvipbox", "{\"err\":0,\"boxid\":\"nb1\"}");
        // createBox is called directly and the test then works with the newest dialog it shows.
        host.fragment.createBox();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.box_create_un)).setText("我的包厢");
        // Switching to the encrypted type is what makes the typed password count.
        d.findViewById(R.id.dialog_box_jiami_ll).performClick(); // encrypted box
        ((EditText) d.findViewById(R.id.box_create_pwd)).setText("1234");
        d.findViewById(R.id.box_create_btn_submit).performClick();
        JSONObject sent = new JSONObject(request("/createvipbox").body);
        assertEquals("我的包厢", sent.getString("Name"));
        // The password goes out hashed with TalviliaMd5, never as "1234", and Boxtype 0 marks the
        // encrypted box.
        assertEquals(TalviliaMd5.encrypt("1234"), sent.getString("Pwd"));
        assertEquals(0, sent.getInt("Boxtype"));
        // peek leaves the intent in place, so getNextStartedActivity can still take it on the next
        // line.
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BoxChatActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void multiPersonBoxSendsNoPasswordTypedInEncryptedMode() throws Exception {
        login("9");
        UserDataManager.newInstance().getUserInfo().setPacket("[[30001,2]]");
        final Host host = open();
        host.fragment.setFangquan();
        answer("/app/apis/createvipbox", "{\"err\":0,\"boxid\":\"nb1\"}");
        host.fragment.createBox();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.box_create_un)).setText("大家的包厢");
        d.findViewById(R.id.dialog_box_jiami_ll).performClick(); // encrypted box
        ((EditText) d.findViewById(R.id.box_create_pwd)).setText("1234");
        // Going back to multi-person after typing a password must drop it: Boxtype 1 and an empty
        // Pwd.
        d.findViewById(R.id.dialog_box_duoren).performClick(); // back to multi-person
        d.findViewById(R.id.box_create_btn_submit).performClick();
        JSONObject sent = new JSONObject(request("/createvipbox").body);
        assertEquals(1, sent.getInt("Boxtype"));
        assertEquals("", sent.getString("Pwd"));
    }

    @Test
    public void payToJoinAsksFirstAndRetriesWithIspay1OnlyAfterAgreeing() throws Exception {
        login("9");
        final Host host = open();
        layout(host.getWindow().getDecorView());
        // The replace turns "joinvipbox.1.json" into "joinvipbox.1", and answer adds ".json"
        // again, so the file is joinvipbox.1.json; files .1 to .3 pair with the first, second and
        // third join.
        answer("/app/apis/joinvipbox.1.json".replace(".json", ""), "{\"err\":60047,\"paytype\":1,\"payvalue\":50}");
        answer("/app/apis/joinvipbox.2.json".replace(".json", ""), "{\"err\":60047,\"paytype\":1,\"payvalue\":50}");
        answer("/app/apis/joinvipbox.3.json".replace(".json", ""), ok(box("b5", "广场")));
        RecyclerView rv = square(host);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first join always asks with Ispay 0; the server's err 60047 answer, with paytype 1
        // and payvalue 50, leads to the pay dialog.
        assertEquals(0, new JSONObject(request("/joinvipbox").body).getInt("Ispay"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.box_join_pay_desc) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) pay.findViewById(R.id.box_join_pay_desc)).getText().toString().contains("50金币"));
        // Cancelling sends nothing more.
        pay.findViewById(R.id.box_join_pay_cancel).performClick();
        // Nothing should happen, so there is nothing to wait for: the sleep and idle give a stray
        // request or a posted reply time to appear before the count.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, count("/joinvipbox"));
        assertEquals(null, shadowOf(host).peekNextStartedActivity());

        // Tapping again asks again; agreeing repeats the join with ispay 1 and opens the box.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The second tap gets err 60047 again, and the same pay dialog object is shown once more.
        waitUntil(() -> count("/joinvipbox") == 2 && pay.isShowing());
        pay.findViewById(R.id.box_join_pay_submit).performClick();
        waitUntil(() -> count("/joinvipbox") == 3);
        // The last logged request is the third join; only that one, after agreeing, carries Ispay
        // 1.
        assertEquals(1, new JSONObject(server.requests().get(server.requests().size() - 1).body).getInt("Ispay"));
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(BoxChatActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the app from an invite link (SplashActivity → OpenInstall wake-up → MainActivity). */
    private com.talvilia.sport.ui.function.MainActivity startFromLink() throws Exception {
        // Sets SP_INALL_FIRST, as startApp does, and answers getrtguanggao with id 0 before the
        // splash screen starts.
        com.talvilia.sport.ui.utils.SPHelp.setUserParam("SP_INALL_FIRST", "SP_INALL_FIRST");
        answer("/app/try/go/getrtguanggao", ok("{\"id\":0}"));
        // The box data goes into the link's boxData query parameter as URI-encoded JSON built from
        // a WakeUpBean for box inv1 of match 77.
        String boxData = com.talvilia.sport.ui.json.JsonManager.beanToJson(new com.talvilia.sport.ui.model.WakeUpBean()
                .setBoxid("inv1").setBoxName("邀请包厢").setMasterName("房主").setPwd("x").setNamiid(77));
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://www.sportapp.example/share/?boxData="
                + android.net.Uri.encode(boxData)));
        com.talvilia.sport.ui.function.SplashActivity splash =
                Robolectric.buildActivity(com.talvilia.sport.ui.function.SplashActivity.class, link).setup().get();
        Intent[] next = new Intent[1];
        // Waits for the splash screen to hand off, then builds MainActivity from exactly that
        // intent.
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(com.talvilia.sport.ui.function.MainActivity.class, next[0]).setup().get();
    }

    @Test
    public void inviteLinkAsksPasswordJoinsPayingAndOpensTheBox() throws Exception {
        login("9");
        answer("/app/apis/joinvipbox.1", "{\"err\":60047,\"paytype\":2,\"payvalue\":20}");
        answer("/app/apis/joinvipbox.2", ok(box("inv1", "邀请包厢")));
        com.talvilia.sport.ui.function.MainActivity main = startFromLink();
        // MainActivity should show the join dialog for the linked box right after it starts.
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join.isShowing());
        assertEquals("邀请包厢", ((android.widget.TextView) join.findViewById(R.id.box_join_box_name)).getText().toString());
        ((EditText) join.findViewById(R.id.box_join_pwd)).setText("1234");
        join.findViewById(R.id.box_join_submit).performClick();
        JSONObject sent = new JSONObject(request("/joinvipbox").body);
        assertEquals("inv1", sent.getString("Boxid"));
        // The typed password is hashed the same way as on create, and the first try is unpaid.
        assertEquals(TalviliaMd5.encrypt("1234"), sent.getString("Pwd"));
        assertEquals(0, sent.getInt("Ispay"));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.box_join_pay_desc) != null && !join.isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        // paytype 2 with payvalue 20 should read "20应豆", while paytype 1 in the test above reads
        // "金币".
        assertTrue(((android.widget.TextView) pay.findViewById(R.id.box_join_pay_desc)).getText().toString().contains("20应豆"));
        pay.findViewById(R.id.box_join_pay_submit).performClick();
        waitUntil(() -> count("/joinvipbox") == 2);
        JSONObject again = new JSONObject(server.requests().get(server.requests().size() - 1).body);
        assertEquals(1, again.getInt("Ispay"));
        // The paid retry keeps the hashed password, so the password does not have to be typed
        // again.
        assertEquals(TalviliaMd5.encrypt("1234"), again.getString("Pwd"));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(BoxChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteLinkLoggedOutGoesToLoginFirst() throws Exception {
        // No login here: submitting the join must open LoginActivity instead of sending a join.
        com.talvilia.sport.ui.function.MainActivity main = startFromLink();
        Dialog join = ShadowDialog.getLatestDialog();
        join.findViewById(R.id.box_join_submit).performClick();
        assertEquals(com.talvilia.sport.ui.function.login.LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The sleep gives a wrongly sent join time to reach the log before the zero count is
        // checked.
        Thread.sleep(200);
        assertEquals(0, count("/joinvipbox"));
    }

    private int count(String end) {
        int n = 0;
        // Counts every logged request whose path ends with the suffix, so repeated joins are
        // counted one by one.
        for (standin.BackendServer.Record r : server.requests()) if (r.path.endsWith(end)) n++;
        return n;
    }
}
