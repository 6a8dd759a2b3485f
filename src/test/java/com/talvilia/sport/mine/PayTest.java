/*
 * Exercises the paid flows of the user screens against canned backend answers: wallet recharge
 * through WeChat, the recharge check that decides a paid order, and the VIP year and month plans
 * with their coupon and pack prices. WeChat.api is a shared static that a test may replace. The
 * field captured when the instance is built, together with the @After method, puts the original
 * back so that a paying api never carries into another test. buy is the common step: tap a button,
 * check that its dialog shows, clear the toasts, and submit. Each test then reads the request the
 * server recorded and waits for the toast or gold text that results.
 */
package com.talvilia.sport.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.vip.VipMenuActivity;
import com.talvilia.sport.ui.function.mine.vip.VipYearFragment;
import org.robolectric.util.ReflectionHelpers;
import com.talvilia.sport.ui.function.mine.wallet.MyWalletActivity;
import com.talvilia.sport.ui.model.UserDataBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WeChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Wallet recharge, the order check and the VIP page. */
public class PayTest extends AppTestBase {

    /**
     * Captured when the test instance is built, before any test body replaces WeChat.api. JUnit
     * builds a new instance for each test method.
     */
    private final WeChat.Api unpaid = WeChat.api;

    @After
    public void restoreWeChat() {
        // Without this restore, the paying api set by orderCheckDecidesAPaidOrder would stay in
        // the static for the tests that run after it.
        WeChat.api = unpaid;
    }

    /** WeChat that pays every order: only tests may put it in place. */
    static WeChat.Api paidWeChat(WeChat.Api base) {
        // Reports the app as installed and every pay call as successful; auth and share go to the
        // wrapped api.
        return new WeChat.Api() {
            public boolean isWXAppInstalled() { return true; }
            public String auth() { return base.auth(); }
            public boolean pay(String prepayId) { return true; }
            public boolean share(String url, String title) { return base.share(url, title); }
        };
    }

    /**
     * A successful order answer. Serving it for wxrecharge2 lets the flow go on to the payment
     * step.
     */
    static final String ORDER = "{\"err\":0,\"appid\":\"a\",\"prepayid\":\"p1\",\"orderid\":\"o1\"}";

    /**
     * Logs in, sets the gold the wallet will show and stores the user before the activity is
     * built, so the wallet reads that gold. The controller is returned so a test can pause and
     * resume the activity.
     */
    ActivityController<MyWalletActivity> wallet(int gold) {
        UserDataBean me = login("u1");
        me.setGold(gold);
        UserDataManager.newInstance().setUserInfo(me);
        return Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    /**
     * Toasts are cleared before submit, so a later wait on the latest toast sees only text that
     * this purchase produced.
     */
    void buy(View button) throws Exception {
        button.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ShadowToast.reset();
        d.findViewById(R.id.dialog_rechange_submit).performClick();
    }

    @Test
    public void walletRechargeUnpaidLeavesGoldAndRechecksOnReturn() throws Exception {
        answer("/app/apis/wxrecharge2", ORDER);
        answer("/app/apis/wxcheckrecharge2", "{\"err\":330}");
        ActivityController<MyWalletActivity> c = wallet(50);
        MyWalletActivity a = c.get();
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.wallet_gold_rv)).getAdapter().getItemCount());
        buy(a.findViewById(R.id.wallet_btn));
        // The wallet button sends style 1; the VIP tests expect 201 for the year plan and 100 for
        // the month plan.
        JSONObject sent = new JSONObject(request("/wxrecharge2").body);
        assertEquals(1, sent.getInt("style"));
        // With the default api the payment does not succeed, so the failure toast shows and the
        // gold text stays at 50.
        waitUntil(() -> "微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", ((TextView) a.findViewById(R.id.wallet_gold)).getText().toString());
        // Pausing and resuming the activity sends the recharge check again, and its body must
        // carry the asserted token. With err 330 the gold still reads 50 after the looper runs.
        c.pause().resume();
        assertTrue(request("/wxcheckrecharge2").body.contains("5.1.8_30_2"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("50", ((TextView) a.findViewById(R.id.wallet_gold)).getText().toString());
    }

    @Test
    public void orderCheckDecidesAPaidOrder() throws Exception {
        // From here on every pay call succeeds, so the outcome depends only on the
        // wxcheckrecharge2 answer.
        WeChat.api = paidWeChat(unpaid);
        answer("/app/apis/wxrecharge2", ORDER);
        MyWalletActivity a = wallet(50).get();
        // Each buy below replaces this answer before it pays, giving three outcomes in turn. err
        // 330 gives the failure toast with 330 appended, and err 331 the cancel toast with 331
        // appended.
        answer("/app/apis/wxcheckrecharge2", "{\"err\":330}");
        buy(a.findViewById(R.id.wallet_btn));
        waitUntil(() -> "微信支付失败330".equals(ShadowToast.getTextOfLatestToast()));
        answer("/app/apis/wxcheckrecharge2", "{\"err\":331}");
        buy(a.findViewById(R.id.wallet_btn));
        waitUntil(() -> "微信支付取消331".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", ((TextView) a.findViewById(R.id.wallet_gold)).getText().toString());
        // err 0 with ok 100 adds 100 to the 50 shown, so the wait ends when the gold text reads
        // 150.
        answer("/app/apis/wxcheckrecharge2", "{\"err\":0,\"ok\":100}");
        buy(a.findViewById(R.id.wallet_btn));
        waitUntil(() -> "150".equals(((TextView) a.findViewById(R.id.wallet_gold)).getText().toString()));
    }

    VipMenuActivity vipYear(String packet, int supervip) throws Exception {
        UserDataBean me = login("u2");
        me.setSupervip(supervip);
        UserDataManager.newInstance().setUserInfo(me);
        answer("/app/apis/getuserdetail", ok("{\"Packet\":\"" + packet + "\",\"Supervip\":" + supervip + "}"));
        VipMenuActivity a = Robolectric.buildActivity(VipMenuActivity.class,
                new Intent().putExtra("todo", 1)).setup().get();
        // the year page reads the backpack from its own getuserdetail answer
        waitUntil(() -> {
            for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                // ReflectionHelpers reads the fragment's private field data. A non-null value
                // means the getuserdetail answer has been applied.
                if (f instanceof VipYearFragment && ReflectionHelpers.getField(f, "data") != null) return true;
            }
            return false;
        });
        return a;
    }

    /**
     * Price text of the latest dialog, which is the recharge dialog after a buy button has been
     * tapped.
     */
    String dialogMoney() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rechange_money)).getText().toString();
    }

    @Test
    public void vipYearPriceAndPacks() throws Exception {
        // An empty backpack and supervip 0: the year plan costs 188.
        VipMenuActivity plain = vipYear("[]", 0);
        plain.findViewById(R.id.vip_year_btn_rl).performClick();
        assertEquals("188", dialogMoney());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowToast.reset();
        // Without supervip, the first coupon pack is refused with a toast and no dialog opens.
        plain.findViewById(R.id.vip_year_btn_coupon1).performClick();
        assertEquals("加量房券仅高级版\n会员可购买", ShadowToast.getTextOfLatestToast());

        // With pack [[30002,1]] and supervip 1, the year price drops from 188 to 88, the coupon
        // line shows, and the order carries style 201 with Useticket 1.
        VipMenuActivity withCoupon = vipYear("[[30002,1]]", 1);
        answer("/app/apis/wxrecharge2", ORDER);
        buy(withCoupon.findViewById(R.id.vip_year_btn_rl));
        assertEquals("88", dialogMoney());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rechange_coupon_ll).getVisibility());
        JSONObject sent = new JSONObject(request("/wxrecharge2").body);
        assertEquals(201, sent.getInt("style"));
        assertEquals(1, sent.getInt("Useticket"));
        waitUntil(() -> "微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment leaves supervip at the 1 it had before.
        assertEquals(1, UserDataManager.newInstance().getUserInfo().getSupervip());
        ShadowDialog.getLatestDialog().dismiss();
        // The third pack is priced at 50 in its own dialog.
        withCoupon.findViewById(R.id.vip_year_btn_coupon3).performClick();
        assertEquals("50", dialogMoney());
        // the pack shows no year-plan coupon line
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rechange_coupon_ll).getVisibility());
    }

    @Test
    public void vipMonthUnpaidLeavesVipUnchanged() throws Exception {
        // A fresh login with an empty backpack. The month plan sends style 100, and the failed
        // payment leaves vip at 0.
        login("u3");
        answer("/app/apis/getuserdetail", ok("{\"Packet\":\"[]\"}"));
        answer("/app/apis/wxrecharge2", ORDER);
        VipMenuActivity a = Robolectric.buildActivity(VipMenuActivity.class).setup().get();
        buy(a.findViewById(R.id.vip_month_btn_rl));
        assertEquals(100, new JSONObject(request("/wxrecharge2").body).getInt("style"));
        waitUntil(() -> "微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, UserDataManager.newInstance().getUserInfo().getVip());
    }

    /**
     * Local shadowOf for the main looper, returning a ShadowLooper so that idle() can be called.
     * This file has no static import of Robolectric's Shadows.shadowOf.
     */
    static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper l) {
        return org.robolectric.Shadows.shadowOf(l);
    }
}
