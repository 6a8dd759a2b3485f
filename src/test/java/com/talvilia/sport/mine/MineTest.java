/*
 * Tests the Mine tab and the personal and settings screens it leads to, with canned server answers
 * per path. mineTab hosts a fresh MineFragment in a plain FragmentActivity and idles the main
 * looper so its first loads run. Login state lives in the UserDataManager singleton; restart
 * discards it so the next newInstance reads the stored login again. freshFileFolders must run
 * before a screen builds a camera file. assertCameraWritesThroughTheFileProvider and loadedUrl are
 * also used by MineScreensTest to check camera and web-page intents.
 */
package com.talvilia.sport.mine;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.login.LoginTest;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.MineFragment;
import com.talvilia.sport.ui.function.mine.personal.ChangeNickNameActivity;
import com.talvilia.sport.ui.function.mine.personal.PersonalActivity;
import standin.BackendServer;
import com.talvilia.sport.ui.function.mine.personal.ResetPwdActivity;
import com.talvilia.sport.ui.function.mine.personal.YqmActivity;
import com.talvilia.sport.ui.function.mine.setting.SettingCommonActivity;
import com.talvilia.sport.ui.function.mine.setting.SettingGoalActivity;
import com.talvilia.sport.ui.function.mine.setting.AboutPlatformActivity;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.model.UserDataBean;

import android.app.Dialog;
import android.content.DialogInterface;

import com.talvilia.sport.ui.function.mine.setting.CancellationActivity;
import com.talvilia.sport.ui.function.mine.personal.AuthenticationActivity;
import com.talvilia.sport.ui.function.news.BillActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static com.talvilia.sport.login.LoginTest.click;
import static com.talvilia.sport.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, personal data and settings. */
public class MineTest extends AppTestBase {

    /** The Mine tab as MainActivity holds it: a MineFragment in a FragmentActivity. */
    View mineTab(FragmentActivity host) {
        MineFragment f = new MineFragment();
        // android.R.id.content is the activity's root view, and commitNow attaches the fragment
        // and creates its view before returning.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Runs work the fragment posted to the main thread while starting, so the returned view
        // has had its first update.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return f.getView();
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The level, gold and VIP views: a logged-in user's header, not a guest's. */
    static final int[] HEADER_OF_A_USER = {R.id.mine_user_name, R.id.mine_level, R.id.mine_gold,
            R.id.mine_vip, R.id.mine_vip_equity_tv};

    @Test
    public void mineTabShowsTheUser() throws Exception {
        login("u1");
        // Nickname, VIP level 3 and gold 120 fill the header values checked below.
        answer("/app/apis/getuserdetail", ok("{\"Nickname\":\"Neo\",\"Vip\":2,\"Viplevel\":3,\"Gold\":120}"));
        // The message state and the wode state each contain a 1, and both red dots are expected to
        // become visible.
        answer("/app/apis/getmsgstate", ok("[1,0,0]"));
        answer("/app/apis/getwodestate", ok("[1,0]"));
        answer("/app/apis/getwodevideostate", ok("[0,0]"));
        answer("/app/apis/getmyblockcount", "{\"err\":0,\"count\":4}");
        // Unused coupons 2 + 3 = 5 are expected as the card count, and the block count of 4 as the
        // flake count.
        answer("/app/apis/getticketnotuse", "{\"err\":0,\"ticket\":\"[{\\\"Propid\\\":30001,\\\"Count\\\":2},{\\\"Propid\\\":30002,\\\"Count\\\":3}]\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = mineTab(host);
        waitUntil(() -> "Neo".equals(text(root, R.id.mine_user_name)));
        waitUntil(() -> "5".equals(text(root, R.id.mine_card)));
        waitUntil(() -> "4".equals(text(root, R.id.mine_flake)));
        // The user-detail request carries the logged-in user's token as its authorization.
        assertEquals("token-u1", request("/getuserdetail").authorization);
        assertEquals("Lv.3", text(root, R.id.mine_level));
        assertEquals("120", text(root, R.id.mine_gold));
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_vip).getVisibility());
        // isShown also checks every parent, so each header view must really be on screen, not
        // merely set visible.
        for (int id : HEADER_OF_A_USER) {
            assertTrue(root.getResources().getResourceEntryName(id) + " shown to a logged-in user", root.findViewById(id).isShown());
        }
        waitUntil(() -> root.findViewById(R.id.mine_message_red_iv).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.mine_ht_red_iv).getVisibility() == View.VISIBLE);
        assertEquals("u1", UserDataManager.newInstance().getUserId());
    }

    @Test
    public void guestSeesLoggedOutHeaderAndEveryEntryLeadsToLogin() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = mineTab(host);
        // With no login, the logged-out header is visible and the logged-in one is gone.
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_top_logout_ll).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.mine_top_login_ll).getVisibility());
        assertTrue(root.findViewById(R.id.mine_login_btn_rl).isShown());
        for (int id : HEADER_OF_A_USER) {
            assertFalse(root.getResources().getResourceEntryName(id) + " hidden from a guest", root.findViewById(id).isShown());
        }
        // Each of these entries, clicked by a guest, opens login instead of its own screen.
        for (int id : new int[]{R.id.mine_wallet_ll, R.id.mine_vip_equity_rl, R.id.mine_message_ll, R.id.mine_personal_ydsc_rl}) {
            root.findViewById(id).performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
        // A guest's tab sends nothing to the server.
        assertTrue(server.requests().isEmpty());
    }

    static void restart() {
        // Clears the private static instance by reflection, so the next newInstance rebuilds the
        // manager as it would after a process restart.
        ReflectionHelpers.setStaticField(UserDataManager.class, "instance", null);
    }

    @Test
    public void storedLoginSurvivesRestartUntilLogout() throws Exception {
        UserDataBean bean = login("u5");
        // Nickname and refresh token are stored with the login, so all four fields can be checked
        // after the reload.
        bean.setNickname("Kim").setRefresh_token("r5");
        UserDataManager.newInstance().setUserInfo(bean);
        restart();
        UserDataBean back = UserDataManager.newInstance().getUserInfo();
        assertTrue(back.isLoginStatus());
        assertEquals("u5", back.getUserid());
        assertEquals("token-u5", back.getAccess_token());
        assertEquals("r5", back.getRefresh_token());
        assertEquals("Kim", back.getNickname());

        SettingCommonActivity s = Robolectric.buildActivity(SettingCommonActivity.class).setup().get();
        // Logout finishes the settings screen; after another restart the stored login is gone and
        // the user id is empty.
        s.findViewById(R.id.set_common_logout).performClick();
        assertTrue(s.isFinishing());
        restart();
        assertFalse(UserDataManager.newInstance().getUserInfo().isLoginStatus());
        assertEquals("", UserDataManager.newInstance().getUserId());
    }

    @Test
    public void nicknameChangeChecksAndStoresServerName() throws Exception {
        login("u2");
        answer("/app/apis/changename", "{\"err\":0,\"ok\":{\"newnick\":\"Zed\"}}");
        ChangeNickNameActivity a = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        // An empty nickname is rejected before any request.
        type(a, R.id.nick_name_et, "");
        assertEquals("请输入昵称", click(a, R.id.nick_name_btn));
        type(a, R.id.nick_name_et, "Zed");
        click(a, R.id.nick_name_btn);
        request("/changename");
        waitUntil(a::isFinishing);
        // The stored nickname is the one the server answered in newnick.
        assertEquals("Zed", UserDataManager.newInstance().getUserInfo().getNickname());
    }

    @Test
    public void inviteCodeChecks() throws Exception {
        UserDataBean me = login("u3");
        // The user's own code; comparison ignores case, so abc123 is refused as a self-invitation.
        me.setYqcode("ABC123");
        answer("/app/apis/useyqcode", "{\"err\":0,\"ok\":1}");
        YqmActivity a = Robolectric.buildActivity(YqmActivity.class).setup().get();
        type(a, R.id.my_yqm_code2, "AB12");
        // Four characters fail the six-character rule.
        assertEquals("请填写6位邀请码", click(a, R.id.my_yqm_btn2));
        type(a, R.id.my_yqm_code2, "abc123");
        assertEquals("不能邀请自己", click(a, R.id.my_yqm_btn2));
        assertTrue(server.requests().isEmpty());
        type(a, R.id.my_yqm_code2, "xyz789");
        click(a, R.id.my_yqm_btn2);
        // The code is sent upper-cased: xyz789 goes out as XYZ789.
        assertTrue(request("/useyqcode").body.contains("XYZ789"));
        waitUntil(() -> a.findViewById(R.id.my_yqm_rl2).getVisibility() == View.GONE);
    }

    @Test
    public void passwordChangeChecksAndSendsMd5() throws Exception {
        login("u4");
        answer("/app/apis/resetpwd", "{\"err\":0,\"ok\":1}");
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // Checks fail one at a time as fields are filled: code, old password, new password, length
        // (five characters is too short), then the two entries must match.
        assertEquals("请输入验证码", click(a, R.id.reset_btn));
        type(a, R.id.reset_code, "1111");
        assertEquals("请填写旧密码", click(a, R.id.reset_btn));
        type(a, R.id.reset_old_pwd, "old");
        assertEquals("请设置密码", click(a, R.id.reset_btn));
        type(a, R.id.reset_pwd, "12345");
        assertEquals("至少6位数字或英文字母", click(a, R.id.reset_btn));
        type(a, R.id.reset_pwd, "123456");
        type(a, R.id.reset_pwd_again, "123457");
        assertEquals("2次密码不一致", click(a, R.id.reset_btn));
        assertTrue(server.requests().isEmpty());
        type(a, R.id.reset_pwd_again, "123456");
        click(a, R.id.reset_btn);
        JSONObject sent = new JSONObject(request("/resetpwd").body);
        // Both passwords are sent as MD5 hex; lower-casing makes the check independent of the hex
        // case the app writes.
        assertEquals(LoginTest.md5("old"), sent.getString("old").toLowerCase());
        assertEquals(LoginTest.md5("123456"), sent.getString("new").toLowerCase());
    }

    @Test
    public void mallLinkOpensBillWithUserAndToken() throws Exception {
        login("u8");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mineTab(host).findViewById(R.id.mine_personal_ydsc_rl).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), next.getComponent().getClassName());
        // The mall link ends with the user id and the token as its last query parameters, and uses
        // https.
        assertTrue(next.getStringExtra("url").endsWith("uid=u8&token=token-u8"));
        assertTrue(next.getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void settingsClearCache() throws Exception {
        login("u6");
        java.io.File junk = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // 50,000 zero bytes in the cache directory give the size label a nonzero size to show.
        java.nio.file.Files.write(junk.toPath(), new byte[50000]);
        SettingCommonActivity a = Robolectric.buildActivity(SettingCommonActivity.class).setup().get();
        assertFalse(text(a.getWindow().getDecorView(), R.id.set_common_clear_tv).isEmpty());
        assertEquals("清除缓存成功", click(a, R.id.set_common_clear));
        // Clearing deletes the file and empties the size label.
        assertFalse(junk.exists());
        assertEquals("", text(a.getWindow().getDecorView(), R.id.set_common_clear_tv));
    }

    @Test
    public void cancellationNoticeCountsTenSecondsAndFormChecks() throws Exception {
        login("u7");
        answer("/app/apis/logoutrecord", "{\"err\":0}");
        CancellationActivity notice = Robolectric.buildActivity(CancellationActivity.class).setup().get();
        Dialog tip = ShadowDialog.getLatestDialog();
        TextView btn = tip.findViewById(R.id.dialog_cancellation_tip_btn);
        // After 9 seconds the button is not yet the confirm text, and after 2 more (11 in all) it
        // is, so the countdown ends between 9 and 11 seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        assertFalse("确定".equals(btn.getText().toString()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("确定", btn.getText().toString());

        CancellationActivity a = Robolectric.buildActivity(CancellationActivity.class,
                new Intent().putExtra("todo", 1)).setup().get();
        assertEquals("请完整填写表单", click(a, R.id.cancellation_submit));
        type(a, R.id.cancellation_ed1, "张三");
        type(a, R.id.cancellation_ed2, "110101199001011234");
        // Name and ID number alone still fail; all three fields are needed.
        assertEquals("请完整填写表单", click(a, R.id.cancellation_submit));
        type(a, R.id.cancellation_ed3, "不用了");
        click(a, R.id.cancellation_submit);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(request("/logoutrecord").body.contains("不用了"));
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void realNameChecksAndShowsTheResult() throws Exception {
        login("u9");
        answer("/app/apis/realinfo", "{\"err\":0}");
        AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // Fields are checked in the order name, ID number, phone, code, and nothing is sent until
        // all four are set.
        assertEquals("请输入您的姓名", click(a, R.id.auth_btn));
        type(a, R.id.auth_name, "李四");
        assertEquals("请输入您的身份证号码", click(a, R.id.auth_btn));
        type(a, R.id.auth_card, "110101199001011234");
        assertEquals("请输入您的手机号码", click(a, R.id.auth_btn));
        type(a, R.id.auth_phone, "13800138000");
        assertEquals("请输入验证码", click(a, R.id.auth_btn));
        assertTrue(server.requests().isEmpty());
        type(a, R.id.auth_code, "5678");
        click(a, R.id.auth_btn);
        JSONObject sent = new JSONObject(request("/realinfo").body);
        // The name goes out as the rn field.
        assertEquals("李四", sent.getString("rn"));
        // the plain layout shows the verified panel from the start: wait for the answer to fill it
        waitUntil(() -> a.findViewById(R.id.auth_ok_ll).getVisibility() == View.VISIBLE
                && "110101199001011234".equals(text(a.getWindow().getDecorView(), R.id.aut_ok_card)));
    }

    @Test
    public void avatarFromAlbumIsCroppedAndUploaded() throws Exception {
        login("ua");
        // Waiting for this nickname shows the screen has loaded before the head row is clicked.
        answer("/app/apis/getuserdetail", ok("{\"Nickname\":\"Ava\"}"));
        answer("/app/apis/ca/changeavatar", "{\"err\":0,\"ok\":\"http://img.example/ua.jpg\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitUntil(() -> "Ava".equals(text(a.getWindow().getDecorView(), R.id.presonal_nick_name)));
        a.findViewById(R.id.presonal_head_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_album).performClick();
        // Lets posted work run, so the album pick intent has been started before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a picked image URI; the screen answers by starting the crop action.
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output is a file URI, and writing three bytes there gives the upload a file to
        // read.
        java.io.File out = new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        java.nio.file.Files.write(out.toPath(), new byte[]{1, 2, 3});
        // A successful crop result triggers the upload, which sends the user id and the file as
        // userphoto.jpg.
        shadowOf(a).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        BackendServer.Record sent = request("/ca/changeavatar");
        assertEquals("ua", sent.fields.get("uid"));
        assertEquals("userphoto.jpg", sent.fields.get("avatar"));
        // The URL from the upload answer becomes the stored icon URL.
        waitUntil(() -> "http://img.example/ua.jpg".equals(UserDataManager.newInstance().getUserInfo().getIconurl()));
    }

    /**
     * LhjUtlis.SDPATH and FileProvider's folder roots are worked out once per class loader, from the
     * first test's app (an app process works them out at its start): work them out for this test's app.
     */
    static void freshFileFolders() {
        // Calls the private baseDir(true) and appends the app folder and a separator; clearing
        // FileProvider's cached roots makes it build them again for this app.
        com.talvilia.sport.ui.utils.LhjUtlis.SDPATH = ReflectionHelpers.callStaticMethod(
                com.talvilia.sport.ui.utils.LhjUtlis.class, "baseDir",
                ReflectionHelpers.ClassParameter.from(boolean.class, true)) + "talvilia" + java.io.File.separator;
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    @Test
    public void avatarFromCameraHandsTheCameraAFileProviderUri() throws Exception {
        login("ub");
        answer("/app/apis/getuserdetail", ok("{\"Nickname\":\"Cam\"}"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        freshFileFolders();
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        a.findViewById(R.id.presonal_head_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera).performClick();
        assertCameraWritesThroughTheFileProvider(a, "head.jpg");
    }

    /** The screen has started the camera with an output of the app's FileProvider, ending in this file name. */
    static void assertCameraWritesThroughTheFileProvider(android.app.Activity a, String file) {
        // Runs posted work first so the camera intent has been started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output must be a content URI under the app's provider authority, not a file URI, and
        // its path must end in the given file name.
        assertEquals("content", out.getScheme());
        assertEquals("com.talvilia.sport.fileprovider", out.getAuthority());
        assertTrue(out.getPath().endsWith("/" + file));
    }

    static String loadedUrl(Intent web) {
        WebViewCommonActivity page = Robolectric.buildActivity(WebViewCommonActivity.class, web).setup().get();
        // The web screen loads its URL during setup, and the shadow WebView records the last URL
        // loaded.
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void settingsNoticeGoalSoundPagesAndAbout() throws Exception {
        login("us");
        SettingCommonActivity a = Robolectric.buildActivity(SettingCommonActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // Notices start on; one click turns them off, and a new instance of the screen reads the
        // same stored off state.
        assertEquals("开", text(root, R.id.set_common_notice_tv));
        a.findViewById(R.id.set_common_notice).performClick();
        assertEquals("关", text(root, R.id.set_common_notice_tv));
        SettingCommonActivity again = Robolectric.buildActivity(SettingCommonActivity.class).setup().get();
        assertEquals("关", text(again.getWindow().getDecorView(), R.id.set_common_notice_tv));

        a.findViewById(R.id.set_common_goal).performClick();
        Intent goal = shadowOf(a).getNextStartedActivity();
        SettingGoalActivity g = Robolectric.buildActivity(SettingGoalActivity.class, goal).setup().get();
        g.findViewById(R.id.set_goal_sound).performClick();
        // Choosing no sound sets the label to off and stores the values 1 and 2 under the two
        // sound keys read below.
        g.findViewById(R.id.set_goal_sound_no).performClick();
        assertEquals("关", text(g.getWindow().getDecorView(), R.id.set_goal_sound_tv));
        assertEquals(1, SPHelp.getUserParam("SP_SOUND_JQ", 0));
        assertEquals(2, SPHelp.getUserParam("SP_SOUND_JQ_GZ", 0));

        a.findViewById(R.id.set_common_user).performClick();
        // Each policy entry opens the web screen on its own page.
        assertTrue(loadedUrl(shadowOf(a).getNextStartedActivity()).endsWith("/user-policy.html"));
        a.findViewById(R.id.set_common_privacy).performClick();
        assertTrue(loadedUrl(shadowOf(a).getNextStartedActivity()).endsWith("/privacy-policy.html"));

        a.findViewById(R.id.set_common_about).performClick();
        AboutPlatformActivity about = Robolectric.buildActivity(AboutPlatformActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The about screen's version text must start with this prefix.
        assertTrue(text(about.getWindow().getDecorView(), R.id.about_platform_version).startsWith("Version 5.1.8_30"));
        // The check press and the idle only have to run without error; nothing is asserted on
        // their result.
        about.findViewById(R.id.about_platform_check).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
