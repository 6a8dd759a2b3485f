/*
 * Exercises the login, register, forgotten-password and WeChat-login screens. Each test types into
 * EditTexts with type, presses buttons with click, which returns the toast that press produced,
 * and reads the request the server recorded. The successive toasts pin down the order of each
 * form's checks, and no request may leave until they all pass. Success is seen as the activity
 * finishing and UserDataManager holding the returned user id.
 */
package com.talvilia.sport.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.ForgetPwdActivity;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.login.LoginWxActivity;
import com.talvilia.sport.ui.function.login.RegisterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.time.Duration;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The login forms: password login, register, forgotten password and WeChat login. */
public class LoginTest extends AppTestBase {

    /**
     * Hex MD5 of the UTF-8 bytes; %032x pads to 32 lowercase digits, which BigInteger would
     * otherwise shorten when the digest starts with zero bits.
     */
    public static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String click(Activity a, int id) {
        // Resetting first means a stale toast from an earlier press cannot be returned; the result
        // is null if the press shows none.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginSendsMd5StoresUserAndCloses() throws Exception {
        answer("/app/try/go/login", "{\"err\":0,\"userid\":\"u7\",\"access_token\":\"t7\",\"ok\":\"\"}");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.login_un, "alice");
        type(a, R.id.login_pwd, "secret1");
        click(a, R.id.login_btn);
        JSONObject sent = new JSONObject(request("/login").body);
        assertEquals("alice", sent.getString("un"));
        // Lowercased, since only the digest value is checked, not its hex case.
        assertEquals(md5("secret1"), sent.getString("pwd").toLowerCase());
        waitUntil(a::isFinishing);
        assertTrue(UserDataManager.newInstance().getUserInfo().isLoginStatus());
        assertEquals("u7", UserDataManager.newInstance().getUserId());
    }

    @Test
    public void passwordLoginChecksAndUnknownAccount() throws Exception {
        // err 301 is answered with the unknown-account toast awaited below.
        answer("/app/try/go/login", "{\"err\":301}");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields and a missing password give the same message.
        assertEquals("请输入用户名或密码", click(a, R.id.login_btn));
        type(a, R.id.login_un, "bob");
        assertEquals("请输入用户名或密码", click(a, R.id.login_btn));
        type(a, R.id.login_pwd, "x");
        click(a, R.id.login_btn);
        // The reply arrives asynchronously, so the toast is awaited rather than read at once.
        waitUntil(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserDataManager.newInstance().getUserInfo().isLoginStatus());
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerChecksFieldsCountsDownAndLogsIn() throws Exception {
        answer("/app/try/go/sendyz", "{\"err\":0,\"ok\":\"\"}");
        answer("/app/try/go/reg", "{\"err\":0,\"userid\":\"u9\",\"access_token\":\"t9\",\"ok\":\"\"}");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.register_un, "123");
        // "123" fails the phone-number check before a code is sent.
        assertEquals("请填写正确的手机号", click(a, R.id.register_code_btn_rl));
        type(a, R.id.register_un, "");
        assertEquals("请填写手机号", click(a, R.id.register_btn));
        type(a, R.id.register_un, "13800138000");
        assertEquals("请输入验证码", click(a, R.id.register_btn));
        type(a, R.id.register_code, "1234");
        assertEquals("请设置密码", click(a, R.id.register_btn));
        type(a, R.id.register_pwd, "12345");
        // Five characters are too few; six pass.
        assertEquals("至少6位数字或英文字母", click(a, R.id.register_btn));
        type(a, R.id.register_pwd, "123456");
        assertEquals("请先阅读并同意一球必应用户协议和隐私政策", click(a, R.id.register_btn));
        // Every check so far stopped the form before any request.
        assertTrue(server.requests().isEmpty());

        click(a, R.id.register_code_btn_rl);
        // Style 1 marks the register code; the reset form sends 2.
        assertEquals(1, new JSONObject(request("/sendyz").body).getInt("style"));
        TextView codeBtn = a.findViewById(R.id.register_code_btn);
        // The first tick may already have run, so either 60 or 59 is accepted.
        waitUntil(() -> codeBtn.getText().toString().contains("60") || codeBtn.getText().toString().contains("59"));
        assertFalse(a.findViewById(R.id.register_code_btn_rl).isEnabled());
        // After 59 more seconds the button is still disabled; 2 more seconds (61 in all) end the
        // countdown and re-enable it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(a.findViewById(R.id.register_code_btn_rl).isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("重新发送", codeBtn.getText().toString());
        assertTrue(a.findViewById(R.id.register_code_btn_rl).isEnabled());

        // Ticks the agreement, the last check before the register request is sent.
        click(a, R.id.register_choice_ll);
        click(a, R.id.register_btn);
        assertEquals("13800138000", new JSONObject(request("/reg").body).getString("mobile"));
        waitUntil(a::isFinishing);
        assertEquals("u9", UserDataManager.newInstance().getUserId());
    }

    @Test
    public void forgottenPasswordChecksAndResets() throws Exception {
        answer("/app/try/go/sendyz", "{\"err\":0,\"ok\":\"\"}");
        answer("/app/try/go/verifyresetpwd", "{\"err\":0,\"ok\":1}");
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        assertEquals("请填写手机号", click(a, R.id.forget_btn));
        type(a, R.id.forget_un, "12");
        assertEquals("请填写正确的手机号", click(a, R.id.forget_code_btn_rl));
        type(a, R.id.forget_un, "13800138000");
        assertEquals("请输入验证码", click(a, R.id.forget_btn));
        type(a, R.id.forget_code, "1234");
        assertEquals("请设置密码", click(a, R.id.forget_btn));
        type(a, R.id.forget_pwd, "abc");
        assertEquals("至少6位数字或英文字母", click(a, R.id.forget_btn));
        // Every check so far stopped the form before any request.
        assertTrue(server.requests().isEmpty());
        click(a, R.id.forget_code_btn_rl);
        assertEquals(2, new JSONObject(request("/sendyz").body).getInt("style"));
        type(a, R.id.forget_pwd, "abcdef");
        click(a, R.id.forget_btn);
        JSONObject sent = new JSONObject(request("/verifyresetpwd").body);
        // Only that the new password's MD5 appears somewhere in the body is checked, not under
        // which key.
        assertTrue(sent.toString().contains(md5("abcdef")));
        waitUntil(a::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatLoginNeedsTickThenSendsAuthCode() throws Exception {
        answer("/app/try/go/weixinapplogin", "{\"err\":0,\"reg\":0,\"userid\":\"w1\",\"access_token\":\"tw\",\"ok\":\"\"}");
        LoginWxActivity a = Robolectric.buildActivity(LoginWxActivity.class).setup().get();
        // The agreement must be ticked before the WeChat button does anything.
        assertEquals("请先阅读并同意一球必应用户协议和隐私政策", click(a, R.id.login_wx_btn));
        click(a, R.id.login_wx_choice_ll);
        click(a, R.id.login_wx_btn);
        JSONObject sent = new JSONObject(request("/weixinapplogin").body);
        // The auth code returned to the screen is forwarded as "code"; only its prefix is checked,
        // and usrc is the fixed 2001.
        assertTrue(sent.getString("code").startsWith("wx-"));
        assertEquals(2001, sent.getInt("usrc"));
        waitUntil(a::isFinishing);
        assertEquals("w1", UserDataManager.newInstance().getUserId());
    }
}
