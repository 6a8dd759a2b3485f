package com.talvilia.sport.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.card.CardCouponMenuActivity;
import com.talvilia.sport.ui.function.mine.card.CardCouponNotUseListFragment;
import com.talvilia.sport.ui.function.mine.feedback.FeedBackAddActivity;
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

/** Feedback, cards and coupons, levels (issues 13 and 14). */
public class MineScreensTest extends AppTestBase {

    @Test
    public void feedbackChecksAndSends() throws Exception {
        login("f1");
        answer("/app/apis/fk/addfeedback", "{\"err\":0,\"ok\":1}");
        FeedBackAddActivity a = Robolectric.buildActivity(FeedBackAddActivity.class).setup().get();
        assertEquals("请填写标题", click(a, R.id.feed_back_add_btn));
        type(a, R.id.feed_back_add_ed_title, "123456789012345678901");
        assertEquals("标题不超过20个字", click(a, R.id.feed_back_add_btn));
        type(a, R.id.feed_back_add_ed_title, "12345678901234567890");
        assertEquals("请填写反馈内容", click(a, R.id.feed_back_add_btn));
        assertTrue(server.requests().isEmpty());
        type(a, R.id.feed_back_add_ed_connect, "闪退");
        click(a, R.id.feed_back_add_btn);
        assertEquals("闪退", request("/fk/addfeedback").fields.get("txt"));
        waitUntil(a::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unusedCouponsTotalAndVipCouponOpensYearPage() throws Exception {
        login("c1");
        answer("/app/apis/getticketnotuse", "{\"err\":0,\"ticket\":\"[{\\\"Propid\\\":30002,\\\"Count\\\":2},{\\\"Propid\\\":30000,\\\"Count\\\":1}]\"}");
        answer("/app/apis/getticketuse", "{\"err\":0,\"ticket\":\"[]\"}");
        CardCouponMenuActivity a = Robolectric.buildActivity(CardCouponMenuActivity.class).setup().get();
        TextView tab = a.findViewById(R.id.card_copon_menu_tv1);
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
        UserDataBean me = login("l1");
        me.setViplevel(2);
        me.setExp(150);
        UserDataManager.newInstance().setUserInfo(me);
        FansLevelActivity a = Robolectric.buildActivity(FansLevelActivity.class).setup().get();
        assertEquals("Lv.2", ((TextView) a.findViewById(R.id.fans_level_lv)).getText().toString());
        assertEquals("150/900", ((TextView) a.findViewById(R.id.fans_level_exp)).getText().toString());
        assertEquals("还差750点升级Lv.3", ((TextView) a.findViewById(R.id.fans_level_exp_desc)).getText().toString());
        LevelExplanActivity table = Robolectric.buildActivity(LevelExplanActivity.class).setup().get();
        assertEquals(31, table.getPresenter().getAdapter().getCount());
    }

    @Test
    public void capitalDetailsNamePropsFromTheAsset() throws Exception {
        login("d1");
        answer("/app/apis/getdetailpropcost", "{\"err\":0,\"ok\":{\"data\":[{\"Propid\":30001,\"Detailtype\":2,\"Count\":1}]}}");
        answer("/app/apis/getdetailservercost2", "{\"err\":0,\"ok\":{\"data\":[]}}");
        answer("/app/apis/getdetailgoldrecharge2", "{\"err\":0,\"ok\":{\"data\":[]}}");
        CapitalDetailsMenuActivity a = Robolectric.buildActivity(CapitalDetailsMenuActivity.class).setup().get();
        CapitalDetailsFragment props = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CapitalDetailsFragment && ((CapitalDetailsFragment) f).getType() == 2) props = (CapitalDetailsFragment) f;
        }
        RecyclerArrayAdapter adapter = props.getPresenter().getAdapter();
        waitUntil(() -> adapter.getCount() >= 1);
        TextView name = MsgTest.row(props.getView(), adapter.getHeaderCount()).itemView.findViewById(R.id.item_capital_prop_tv4);
        assertEquals("包厢券", name.getText().toString());
    }
}
