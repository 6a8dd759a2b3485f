/*
 * Tests the box settings screen and the screens it opens: rename, notice, password, dissolve or
 * quit, the member grid and list, and member removal. Both settings helpers log in, set the member
 * list reply, open BoxSettingActivity from a BoxBean and return once the quit label shows a text
 * ending in 包厢. The box detail reply comes either from the one-argument helper or from the test,
 * set before it calls the two-argument helper. Subscreens are built from the Intent the settings
 * screen actually started. Assertions read the JSON bodies the screens send.
 */
package com.talvilia.sport.box;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.set.BoxChangeNameActivity;
import com.talvilia.sport.ui.function.room.box.set.BoxChangeNoticeActivity;
import com.talvilia.sport.ui.function.room.box.set.BoxChangePwdActivity;
import com.talvilia.sport.ui.json.TalviliaMd5;
import com.talvilia.sport.ui.function.room.box.set.BoxSettingActivity;
import com.talvilia.sport.ui.function.room.box.set.user.BoxMemberActivity;
import com.talvilia.sport.ui.model.BoxBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Box settings: the owner renames and dissolves; a member quits; the owner removes a member. */
public class BoxSettingTest extends AppTestBase {

    /**
     * The box detail carries the given Identidy. The members are user 9, the logged-in one with
     * Identidy 1, and user 5 with Identidy 0. The tests pass 1 for the owner case (label 解散包厢) and
     * 0 for the member case (label 退出包厢).
     */
    private Activity settings(int identidy) throws Exception {
        answer("/app/apis/getvipboxinfobyid", ok("{\"Boxid\":\"bx1\",\"Name\":\"老名字\",\"Identidy\":" + identidy + "}"));
        return settings(identidy, "[{\"Uid\":\"9\",\"Nickname\":\"我\",\"Identidy\":1,\"Boxid\":\"bx1\"},"
                + "{\"Uid\":\"5\",\"Nickname\":\"阿五\",\"Identidy\":0,\"Boxid\":\"bx1\"}]");
    }

    /** Opens the settings with these members; the box detail answer is the caller's. */
    private Activity settings(int identidy, String members) throws Exception {
        login("9");
        answer("/app/apis/getvipboxuser", ok(members));
        // The bean handed to the launcher carries the same Identidy as the detail reply, so the
        // two sources agree.
        final BoxBean box = new BoxBean().setBoxid("bx1").setIdentidy(identidy);
        final Activity a = Robolectric.buildActivity(BoxSettingActivity.class,
                RedBagTest.started(from -> BoxSettingActivity.luanchActivity(from, 0, box))).setup().get();
        final TextView quit = (TextView) a.findViewById(R.id.box_setting_quit);
        // the layout's placeholder text shows until the box detail sets the label (解散包厢 / 退出包厢)
        waitUntil(() -> quit.getText().toString().endsWith("包厢"));
        return a;
    }

    @Test
    public void ownerRenamesAndDissolves() throws Exception {
        final Activity a = settings(1);
        assertEquals("解散包厢", ((TextView) a.findViewById(R.id.box_setting_quit)).getText().toString());
        // Tapping the name row starts BoxChangeNameActivity, and that Intent is then used to build
        // the rename screen.
        a.findViewById(R.id.box_setting_name).performClick();
        Intent rename = shadowOf(a).getNextStartedActivity();
        assertEquals(BoxChangeNameActivity.class.getName(), rename.getComponent().getClassName());
        // The setvipbox reply is set before the button is pressed, since the press sends the
        // request.
        answer("/app/apis/setvipbox", "{\"err\":0}");
        Activity n = Robolectric.buildActivity(BoxChangeNameActivity.class, rename).setup().get();
        ((EditText) n.findViewById(R.id.box_name_et)).setText("新名字");
        n.findViewById(R.id.box_name_btn).performClick();
        JSONObject set = new JSONObject(request("/setvipbox").body);
        // The rename goes out as Flag 1 with the new name in Txt, while the notice edit below
        // sends Flag 2, so Flag tells setvipbox which field changes.
        assertEquals(1, set.getInt("Flag"));
        assertEquals("新名字", set.getString("Txt"));

        answer("/app/apis/dissolvevipbox", "{\"err\":0}");
        a.findViewById(R.id.box_setting_quit).performClick();
        // Dissolving asks first in a dialog, and the submit button there sends dissolvevipbox with
        // the Boxid. The settings screen then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.box_dismiss_submit).performClick();
        assertEquals("bx1", new JSONObject(request("/dissolvevipbox").body).getString("Boxid"));
        waitUntil(a::isFinishing);
    }

    @Test
    public void memberQuits() throws Exception {
        final Activity a = settings(0);
        assertEquals("退出包厢", ((TextView) a.findViewById(R.id.box_setting_quit)).getText().toString());
        answer("/app/apis/quitvipbox", "{\"err\":0}");
        a.findViewById(R.id.box_setting_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.box_dismiss_submit).performClick();
        // Only the presence of the quitvipbox request matters here; its body is not inspected.
        request("/quitvipbox");
        waitUntil(a::isFinishing);
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        login("9");
        answer("/app/apis/getvipboxuser", ok("[{\"Uid\":\"9\",\"Nickname\":\"我\",\"Identidy\":1,\"Boxid\":\"bx1\"},"
                + "{\"Uid\":\"5\",\"Nickname\":\"阿五\",\"Identidy\":0,\"Boxid\":\"bx1\"}]"));
        answer("/app/apis/kickoutvipbox", "{\"err\":0}");
        // The member screen is opened directly with 1 and "bx1", without going through settings.
        final Activity a = Robolectric.buildActivity(BoxMemberActivity.class,
                RedBagTest.started(from -> BoxMemberActivity.luanchActivity(from, 1, "bx1"))).setup().get();
        waitUntil(() -> {
            BoxChatTest.layout(a.getWindow().getDecorView());
            return BoxSearchTest.find(a.getWindow().getDecorView(), "阿五") != null;
        });
        View row = BoxSearchTest.find(a.getWindow().getDecorView(), "阿五");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.item_box_member_btn).performClick();
        // Removal also asks first; only the dialog's submit sends kickoutvipbox.
        ShadowDialog.getLatestDialog().findViewById(R.id.box_remove_submit).performClick();
        JSONObject kick = new JSONObject(request("/kickoutvipbox").body);
        // Who is the member removed (5), and Uid is the logged-in owner (9).
        assertEquals("5", kick.getString("Who"));
        assertEquals("9", kick.getString("Uid"));
    }

    @Test
    public void ownerChangesNoticeAndPassword() throws Exception {
        // A shared prefix, left open, to which each reply appends its own Notice and the closing
        // brace; it includes a Pwd.
        String box = "{\"Boxid\":\"bx1\",\"Name\":\"老名字\",\"Identidy\":1,\"Pwd\":\"x\",";
        // The settings screen first shows the .1 notice and later shows the .2 notice after the
        // edit, so it fetches the box detail again after the notice screen saves.
        answer("/app/apis/getvipboxinfobyid.1", ok(box + "\"Notice\":\"旧公告\"}"));
        answer("/app/apis/getvipboxinfobyid.2", ok(box + "\"Notice\":\"新公告\"}"));
        final Activity a = settings(1, "[{\"Uid\":\"9\",\"Nickname\":\"我\",\"Identidy\":1}]");
        final TextView notice = (TextView) a.findViewById(R.id.box_setting_notice);
        waitUntil(() -> "旧公告".equals(notice.getText().toString()));
        // For this owner detail, which carries a Pwd, the password row is expected to be visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.box_setting_pwd_ll).getVisibility());

        a.findViewById(R.id.box_setting_notice).performClick();
        answer("/app/apis/setvipbox", "{\"err\":0}");
        Activity n = Robolectric.buildActivity(BoxChangeNoticeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        EditText et = (EditText) n.findViewById(R.id.box_notice_et);
        // The notice form opens prefilled with the current notice.
        assertEquals("旧公告", et.getText().toString());
        et.setText("新公告");
        n.findViewById(R.id.box_notice_btn).performClick();
        JSONObject set = new JSONObject(request("/setvipbox").body);
        assertEquals(2, set.getInt("Flag"));
        assertEquals("新公告", set.getString("Txt"));
        // Waits both for the notice screen to finish and for the settings label to show the
        // refetched notice.
        waitUntil(() -> n.isFinishing() && "新公告".equals(notice.getText().toString()));

        a.findViewById(R.id.box_setting_pwd).performClick();
        answer("/app/apis/setvipboxpwd", "{\"err\":0}");
        Activity p = Robolectric.buildActivity(BoxChangePwdActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) p.findViewById(R.id.box_pwd_pwd)).setText("5678");
        p.findViewById(R.id.box_pwd_btn).performClick();
        // With only the new password filled in, the press is refused with this toast.
        assertEquals("请填写旧密码", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.box_pwd_old_pwd)).setText("1234");
        p.findViewById(R.id.box_pwd_btn).performClick();
        JSONObject pwd = new JSONObject(request("/setvipboxpwd").body);
        // Both passwords go out as TalviliaMd5.encrypt results, not as typed text, together with
        // the Boxid.
        assertEquals(TalviliaMd5.encrypt("1234"), pwd.getString("Oldpwd"));
        assertEquals(TalviliaMd5.encrypt("5678"), pwd.getString("Newpwd"));
        assertEquals("bx1", pwd.getString("Boxid"));
        waitUntil(p::isFinishing);
    }

    @Test
    public void memberSeesTheBoxNotice() throws Exception {
        // Identidy 0 makes the logged-in user a member, not the owner.
        answer("/app/apis/getvipboxinfobyid", ok("{\"Boxid\":\"bx1\",\"Name\":\"包厢\",\"Identidy\":0,\"Notice\":\"周六八点看球\"}"));
        final Activity a = settings(0, "[{\"Uid\":\"9\",\"Nickname\":\"我\",\"Identidy\":0}]");
        final TextView notice = (TextView) a.findViewById(R.id.box_setting_notice);
        waitUntil(() -> "周六八点看球".equals(notice.getText().toString()));
        a.findViewById(R.id.box_setting_notice).performClick();
        Activity n = Robolectric.buildActivity(BoxChangeNoticeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("周六八点看球", ((EditText) n.findViewById(R.id.box_notice_et)).getText().toString());
        // A member gets the same notice form, filled in but with its save button GONE, so it
        // cannot be submitted.
        assertEquals(View.GONE, n.findViewById(R.id.box_notice_btn).getVisibility());
    }

    @Test
    public void membersGridShowsTheFirstOnesAndAllMembersListsEveryone() throws Exception {
        StringBuilder m = new StringBuilder("[");
        // Builds 12 members, Uid 1 to 12 with Nickname 成员1 to 成员12; a comma goes before every
        // entry except the first.
        for (int i = 1; i <= 12; i++) m.append(i > 1 ? "," : "").append("{\"Uid\":\"").append(i).append("\",\"Nickname\":\"成员").append(i).append("\"}");
        answer("/app/apis/getvipboxinfobyid", ok("{\"Boxid\":\"bx1\",\"Name\":\"包厢\",\"Identidy\":1}"));
        final Activity a = settings(1, m + "]");
        final android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.box_setting_all_people_rv);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);   // 9 members and the invite tile
        // The header counts all 12 members, even though the grid holds only 10 tiles.
        assertEquals("全部成员（12）", ((TextView) a.findViewById(R.id.box_setting_all_people_num)).getText().toString());
        a.findViewById(R.id.box_setting_all_people).performClick();
        final Activity all = Robolectric.buildActivity(BoxMemberActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The full list started from the header reaches 成员12, which lies beyond the grid's nine
        // member tiles.
        waitUntil(() -> {
            BoxChatTest.layout(all.getWindow().getDecorView());
            return BoxSearchTest.find(all.getWindow().getDecorView(), "成员12") != null;
        });
    }
}
