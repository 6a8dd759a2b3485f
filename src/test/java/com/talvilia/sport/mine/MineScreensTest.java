/*
 * Drives the Mine sub-screens with canned answers per path: feedback, card coupons, fan levels,
 * capital details, flakes and feedback replies. Each test logs a user in, registers answers,
 * builds the activity and finds its tab fragments through the support fragment manager. It finds
 * rows with MsgTest.row, using the adapter's header count as the offset. Loads run asynchronously,
 * so waitUntil polls before assertions on view text, started intents, dialogs and toasts.
 * request() is read for the body or form fields the screen sent.
 */
package com.talvilia.sport.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.card.CardCouponMenuActivity;
import com.talvilia.sport.ui.function.mine.card.CardCouponNotUseListFragment;
import com.talvilia.sport.ui.function.mine.card.CardCouponUseListFragment;
import com.talvilia.sport.ui.function.mine.feedback.FeedBackActivity;
import com.talvilia.sport.ui.function.mine.feedback.FeedBackAddActivity;
import com.talvilia.sport.ui.function.mine.feedback.FeedBackRecordActivity;
import com.talvilia.sport.ui.function.mine.feedback.FeedBackReplyActivity;
import com.talvilia.sport.ui.function.mine.flake.FlakeMenuActivity;
import com.talvilia.sport.ui.function.mine.flake.FlakeRankFragment;
import com.talvilia.sport.ui.function.mine.flake.MyFlakeFragment;
import com.talvilia.sport.ui.function.mine.flake.record.FlakeRecordConvertFragment;
import com.talvilia.sport.ui.function.mine.flake.record.FlakeRecordMenuActivity;
import com.talvilia.sport.ui.function.mine.flake.record.FlakeRecordSellFragment;
import com.talvilia.sport.ui.function.mine.personal.AuthenticationActivity;
import com.talvilia.sport.ui.function.mine.level.FansLevelActivity;
import com.talvilia.sport.ui.function.mine.level.LevelExplanActivity;
import com.talvilia.sport.ui.function.mine.vip.VipMenuActivity;
import com.talvilia.sport.ui.model.UserDataBean;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.ui.function.mine.wallet.CapitalDetailsFragment;
import com.talvilia.sport.ui.function.mine.wallet.CapitalDetailsMenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.talvilia.sport.login.LoginTest.click;
import static com.talvilia.sport.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, cards and coupons, levels. */
public class MineScreensTest extends AppTestBase {

    @Test
    public void feedbackChecksAndSends() throws Exception {
        login("f1");
        answer("/app/apis/fk/addfeedback", "{\"err\":0,\"ok\":1}");
        FeedBackAddActivity a = Robolectric.buildActivity(FeedBackAddActivity.class).setup().get();
        // With the title empty the send only fails its check; click returns the message that check
        // shows.
        assertEquals("请填写标题", click(a, R.id.feed_back_add_btn));
        // 21 characters, one over the 20-character limit; the 20 characters typed next pass the
        // title check.
        type(a, R.id.feed_back_add_ed_title, "123456789012345678901");
        assertEquals("标题不超过20个字", click(a, R.id.feed_back_add_btn));
        type(a, R.id.feed_back_add_ed_title, "12345678901234567890");
        assertEquals("请填写反馈内容", click(a, R.id.feed_back_add_btn));
        // No check has passed yet, so nothing has gone to the server.
        assertTrue(server.requests().isEmpty());
        type(a, R.id.feed_back_add_ed_connect, "闪退");
        click(a, R.id.feed_back_add_btn);
        // The feedback content goes out as the txt form field.
        assertEquals("闪退", request("/fk/addfeedback").fields.get("txt"));
        // Success finishes the screen and toasts the feedback-success message.
        waitUntil(a::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackCameraHandsTheCameraAFileProviderUri() throws Exception {
        login("f2");
        // Both permissions are granted before the click so the camera path is not held up by a
        // permission check.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Recomputes the picture folder and the FileProvider roots for this test's app before the
        // screen builds its camera file.
        MineTest.freshFileFolders();
        FeedBackAddActivity a = Robolectric.buildActivity(FeedBackAddActivity.class).setup().get();
        a.findViewById(R.id.feed_back_add_iv).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera).performClick();
        MineTest.assertCameraWritesThroughTheFileProvider(a, "feed_back.jpg");
    }

    @Test
    public void unusedCouponsTotalAndVipCouponOpensYearPage() throws Exception {
        login("c1");
        // ticket is itself a JSON string, hence the double escaping; counts 2 and 1 give the
        // unused total of 3 awaited below.
        answer("/app/apis/getticketnotuse", "{\"err\":0,\"ticket\":\"[{\\\"Propid\\\":30002,\\\"Count\\\":2},{\\\"Propid\\\":30000,\\\"Count\\\":1}]\"}");
        answer("/app/apis/getticketuse", "{\"err\":0,\"ticket\":\"[]\"}");
        CardCouponMenuActivity a = Robolectric.buildActivity(CardCouponMenuActivity.class).setup().get();
        TextView tab = a.findViewById(R.id.card_copon_menu_tv1);
        // The tab label is its text followed by the total: 2 + 1 = 3.
        waitUntil(() -> "未使用3".equals(tab.getText().toString()));
        CardCouponNotUseListFragment list = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardCouponNotUseListFragment) list = (CardCouponNotUseListFragment) f;
        }
        MsgTest.row(list.getView(), list.getPresenter().getAdapter().getHeaderCount()).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VipMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("todo", 0));
    }

    @Test
    public void fansLevelFromTheAsset() throws Exception {
        // login returns the user bean; it is changed and stored again so the level screen reads
        // level 2 with 150 exp.
        UserDataBean me = login("l1");
        me.setViplevel(2);
        me.setExp(150);
        UserDataManager.newInstance().setUserInfo(me);
        FansLevelActivity a = Robolectric.buildActivity(FansLevelActivity.class).setup().get();
        assertEquals("Lv.2", ((TextView) a.findViewById(R.id.fans_level_lv)).getText().toString());
        // The denominator is the threshold from the level table; the next line's remainder is 900
        // - 150 = 750.
        assertEquals("150/900", ((TextView) a.findViewById(R.id.fans_level_exp)).getText().toString());
        assertEquals("还差750点升级Lv.3", ((TextView) a.findViewById(R.id.fans_level_exp_desc)).getText().toString());
        LevelExplanActivity table = Robolectric.buildActivity(LevelExplanActivity.class).setup().get();
        // The level table yields 31 rows in the explanation list.
        assertEquals(31, table.getPresenter().getAdapter().getCount());
    }

    @Test
    public void capitalDetailsNamePropsFromTheAsset() throws Exception {
        login("d1");
        // One prop spend with Propid 30001; the two other detail endpoints answer empty lists.
        answer("/app/apis/getdetailpropcost", "{\"err\":0,\"ok\":{\"data\":[{\"Propid\":30001,\"Detailtype\":2,\"Count\":1,\"CreateT\":\"2024-03-01T23:58:00.999999\"}]}}");
        answer("/app/apis/getdetailservercost2", "{\"err\":0,\"ok\":{\"data\":[]}}");
        answer("/app/apis/getdetailgoldrecharge2", "{\"err\":0,\"ok\":{\"data\":[]}}");
        CapitalDetailsMenuActivity a = Robolectric.buildActivity(CapitalDetailsMenuActivity.class).setup().get();
        CapitalDetailsFragment props = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Type 2 picks the prop tab among the detail fragments.
            if (f instanceof CapitalDetailsFragment && ((CapitalDetailsFragment) f).getType() == 2) props = (CapitalDetailsFragment) f;
        }
        RecyclerArrayAdapter adapter = props.getPresenter().getAdapter();
        waitUntil(() -> adapter.getCount() >= 1);
        TextView name = MsgTest.row(props.getView(), adapter.getHeaderCount()).itemView.findViewById(R.id.item_capital_prop_tv4);
        // The answer carries no name, so this text comes from looking up Propid 30001.
        assertEquals("包厢券", name.getText().toString());
        // a late time with a microsecond fraction keeps its own day
        TextView date = MsgTest.row(props.getView(), adapter.getHeaderCount()).itemView.findViewById(R.id.item_capital_prop_tv1);
        assertEquals("2024\n03/01", date.getText().toString());
    }

    /**
     * Returns the first attached support fragment of the given class, or null when none is
     * attached, so a missing tab fails on first use.
     */
    static <T> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void flakesShowSellConvertRankAndRecords() throws Exception {
        UserDataBean me = login("k1");
        // ok is a JSON string: one welfare item with Quota 10 and Fuliid 1, and one value entry
        // with Number 3 that the sell request must send.
        answer("/app/apis/getmyblock", "{\"err\":0,\"count\":1,\"expire\":0,\"ok\":\"[{\\\"Name\\\":\\\"话费券\\\",\\\"Quota\\\":10,\\\"Fuliid\\\":1,"
                + "\\\"Value\\\":[{\\\"Number\\\":3,\\\"Price\\\":5,\\\"Count\\\":2,\\\"Url\\\":[]}]}]\"}");
        // Count 7 feeds the conversion-count line awaited below.
        answer("/app/apis/getfuliconversioned", ok("[{\"Fuliid\":1,\"Count\":7}]"));
        answer("/app/apis/getblocktop.2", "{\"err\":0,\"ok\":\"[]\"}");
        // The rank answer carries rank 4 and blockcount 9, which the rank fragment is expected to
        // show as 5 and 9.
        answer("/app/apis/getblocktop.1", "{\"err\":0,\"rank\":4,\"blockcount\":9,\"price\":30,\"ok\":\"[{\\\"Nickname\\\":\\\"Top\\\",\\\"Count\\\":20,\\\"Price\\\":60}]\"}");
        answer("/app/apis/saleblock", "{\"err\":0}");
        answer("/app/apis/conversionblock", "{\"err\":0}");
        FlakeMenuActivity a = Robolectric.buildActivity(FlakeMenuActivity.class).setup().get();
        MyFlakeFragment mine = fragment(a, MyFlakeFragment.class);
        android.view.View root = mine.getView();
        waitUntil(() -> "已有7人成功兑换".equals(((TextView) root.findViewById(R.id.flake_my_convert_num)).getText().toString()));
        // The description joins Quota and Name: 10, then the currency sign, then the name.
        assertEquals("10元话费券", ((TextView) root.findViewById(R.id.flake_my_desc)).getText().toString());

        // Selling before any row is picked only shows the not-selected message.
        assertEquals("未选择", click(a, R.id.flake_my_sell));
        // Selects the first item; this list is read at index 0 with no header offset.
        MsgTest.row(root, 0).itemView.performClick();
        a.findViewById(R.id.flake_my_sell).performClick();
        android.app.Dialog sell = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Two presses of the plus control give the Count of 2 asserted below; Number 3 and Fuliid
        // 1 come from the answer.
        sell.findViewById(R.id.dialog_sell_num_rl_jia).performClick();
        sell.findViewById(R.id.dialog_sell_num_rl_jia).performClick();
        sell.findViewById(R.id.dialog_sell_right).performClick();
        org.json.JSONObject sold = new org.json.JSONObject(request("/saleblock").body);
        assertEquals(2, sold.getInt("Count"));
        assertEquals(3, sold.getInt("Number"));
        assertEquals(1, sold.getInt("Fuliid"));
        waitUntil(() -> !sell.isShowing());
        assertEquals("出售成功", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.flake_my_convert).performClick();
        // Without a real name, the convert button opens real-name authentication instead of
        // sending.
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Storing a real name lets the second press send the conversion request.
        me.setRealname("王五");
        UserDataManager.newInstance().setUserInfo(me);
        a.findViewById(R.id.flake_my_convert).performClick();
        assertEquals(1, new org.json.JSONObject(request("/conversionblock").body).getInt("Fuliid"));
        // The latest dialog is fetched again on each poll, because a later dialog can replace it;
        // success is an AlertDialog with the gift-conversion title.
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && "礼物兑换".equals(String.valueOf(shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getTitle())));

        FlakeRankFragment rank = fragment(a, FlakeRankFragment.class);
        waitUntil(() -> rank.getPresenter().getAdapter().getCount() == 1);
        // Rank 4 from the answer is expected as 5, and blockcount 9 is shown unchanged.
        assertEquals("5", ((TextView) rank.getView().findViewById(R.id.flake_rank_mingci)).getText().toString());
        assertEquals("9", ((TextView) rank.getView().findViewById(R.id.flake_rank_sp)).getText().toString());
    }

    @Test
    public void flakeRecordsListSalesAndConversions() throws Exception {
        login("k2");
        // One record serves both lists: Salecoin 12 appears in the sell row, and State 0 appears
        // in the convert row.
        String rows = ok("[{\"Uid\":\"k2\",\"Quota\":10,\"Number\":3,\"Count\":2,\"Salecoin\":12,\"State\":0,\"Createt\":1700000000}]");
        answer("/app/apis/getmyblockbilldetail.1", rows); // the two lists' first pages, then no more
        answer("/app/apis/getmyblockbilldetail.2", rows);
        answer("/app/apis/getmyblockbilldetail.3", ok("[]"));
        FlakeRecordMenuActivity a = Robolectric.buildActivity(FlakeRecordMenuActivity.class).setup().get();
        FlakeRecordSellFragment sells = fragment(a, FlakeRecordSellFragment.class);
        FlakeRecordConvertFragment conv = fragment(a, FlakeRecordConvertFragment.class);
        waitUntil(() -> sells.getPresenter().getAdapter().getCount() == 1 && conv.getPresenter().getAdapter().getCount() == 1);
        TextView sold = MsgTest.row(sells.getView(), sells.getPresenter().getAdapter().getHeaderCount()).itemView.findViewById(R.id.item_yqk_flake_record_tv4);
        assertEquals("12金币", sold.getText().toString());
        TextView state = MsgTest.row(conv.getView(), conv.getPresenter().getAdapter().getHeaderCount()).itemView.findViewById(R.id.item_yqk_flake_record_tv4);
        // State 0 is expected as the awaiting-acceptance text.
        assertEquals("待受理", state.getText().toString());
    }

    @Test
    public void usedCouponsTotalAndRoomAndGameCoupons() throws Exception {
        login("c2");
        answer("/app/apis/getticketnotuse", "{\"err\":0,\"ticket\":\"[{\\\"Propid\\\":30001,\\\"Count\\\":1},{\\\"Propid\\\":30000,\\\"Count\\\":1}]\"}");
        // Used counts 2 + 3 = 5, the total awaited on the used tab; the used list has one row per
        // entry.
        answer("/app/apis/getticketuse", "{\"err\":0,\"ticket\":\"[{\\\"Propid\\\":30001,\\\"Count\\\":2},{\\\"Propid\\\":30000,\\\"Count\\\":3}]\"}");
        // The game login answer nests the game URL inside the ok string.
        answer("/app/try/go/gamelogin", "{\"err\":0,\"gold\":5,\"ok\":\"{\\\"gameUrl\\\":\\\"http://game.example/manghe\\\"}\"}");
        CardCouponMenuActivity a = Robolectric.buildActivity(CardCouponMenuActivity.class).setup().get();
        TextView used = a.findViewById(R.id.card_copon_menu_tv2);
        waitUntil(() -> "已使用5".equals(used.getText().toString()));
        CardCouponUseListFragment usedList = fragment(a, CardCouponUseListFragment.class);
        assertEquals(2, usedList.getPresenter().getAdapter().getCount());

        CardCouponNotUseListFragment list = fragment(a, CardCouponNotUseListFragment.class);
        RecyclerArrayAdapter adapter = list.getPresenter().getAdapter();
        waitUntil(() -> adapter.getCount() == 2);
        // Offset of the first coupon row past the headers; that row opens the room screen with a
        // bean extra, and first + 1 starts the game login.
        int first = adapter.getHeaderCount();
        MsgTest.row(list.getView(), first).itemView.performClick();
        Intent room = shadowOf(a).getNextStartedActivity();
        assertEquals(com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(room.hasExtra("bean"));
        MsgTest.row(list.getView(), first + 1).itemView.performClick();
        // The game login body must name the game being launched.
        assertTrue(request("/gamelogin").body.contains("manghe"));
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.talvilia.sport.ui.dialog.DialogChatGamePlay);
    }

    @Test
    public void feedbackFaqRecordsAndReply() throws Exception {
        login("f2");
        answer("/app/apis/getfeedback", ok("[{\"Id\":1,\"Title\":\"卡顿\",\"Txt\":\"直播卡\",\"Reply\":\"已修复\"}]"));
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        a.findViewById(R.id.feed_back_btn2).performClick();
        // The FAQ button opens the web screen; loadedUrl builds it to read the URL its WebView
        // loaded.
        assertTrue(MineTest.loadedUrl(shadowOf(a).getNextStartedActivity()).endsWith("/feed_back2.html"));
        a.findViewById(R.id.feed_back_add_record).performClick();
        // Robolectric records started intents without launching them, so the record screen is
        // built from the recorded intent, and the reply screen likewise below.
        FeedBackRecordActivity records = Robolectric.buildActivity(FeedBackRecordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerArrayAdapter adapter = records.getPresenter().getAdapter();
        waitUntil(() -> adapter.getCount() == 1);
        // This is an activity, not a fragment, so its rows are searched from the window's decor
        // view.
        MsgTest.row(records.getWindow().getDecorView(), adapter.getHeaderCount()).itemView.performClick();
        FeedBackReplyActivity reply = Robolectric.buildActivity(FeedBackReplyActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertEquals("卡顿", ((TextView) reply.findViewById(R.id.feed_back_reply_title)).getText().toString());
        assertEquals("已修复", ((TextView) reply.findViewById(R.id.feed_back_reply_reply)).getText().toString());
    }
}
