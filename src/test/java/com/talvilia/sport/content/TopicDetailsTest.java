package com.talvilia.sport.content;

import android.content.Intent;
import android.widget.EditText;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogTipHuaTi;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkDetailsActivity;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkDetailsViewHolder;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.SPHelp;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkSecDetailsActivity;
import com.talvilia.sport.ui.model.EventBusEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Topic details: comments with replies grouped under their parent, and the level/VIP gate. */
public class TopicDetailsTest extends AppTestBase {

    @Test
    public void commentsGroupedAndCommentGate() throws Exception {
        UserDataBean u = login("7");
        u.setViplevel(1);
        UserDataManager.newInstance().setUserInfo(u);
        // Marks the community rules as accepted, so pressing send goes straight to the level
        // check.
        SPHelp.setUserParam("SP_RULE_SHEQU", "SP_RULE_SHEQU");
        // A comment limit of 3 against viplevel 1 makes the first send fail the gate.
        SPHelp.setUserParam("EVENT_HT_LIMIT_COMMENT", 3);
        answer("/app/try/go/gethuatibyid", ok("{\"Id\":5,\"Uid\":\"9\",\"Username\":\"poster\",\"Title\":\"T\",\"Txt\":\"x\",\"Img\":\"[]\"}"));
        // Ids 2 and 3 have Hfid 1, so both fold under comment 1, which leaves two rows: "a"
        // holding a1 and a2, and "b".
        answer("/app/try/go/getcomment", ok("[{\"Id\":1,\"Hfid\":-1,\"Hftxt\":\"a\"},{\"Id\":2,\"Hfid\":1,\"Hftxt\":\"a1\"},"
                + "{\"Id\":3,\"Hfid\":1,\"Hftxt\":\"a2\"},{\"Id\":4,\"Hfid\":-1,\"Hftxt\":\"b\"}]"));
        answer("/app/apis/huaticomment", "{\"err\":0,\"ok\":\"\"}");
        final SubjectTalkDetailsActivity a = Robolectric.buildActivity(SubjectTalkDetailsActivity.class,
                new Intent().putExtra("todo", 0).putExtra("id", 5)).setup().get();
        // A count of 2 rather than 4 shows the replies were taken out of the top-level list.
        waitUntil(() -> a.getPresenter().getAdapter().getCount() == 2);
        List<SubjectTalkDbean> rows = a.getPresenter().getAdapter().getAllData();
        assertEquals("a", rows.get(0).getHftxt());
        assertEquals(2, rows.get(0).getSecList().size());
        // Replies keep the order the server sent them in.
        assertEquals("a2", rows.get(0).getSecList().get(1).getHftxt());
        assertEquals("b", rows.get(1).getHftxt());

        // level 1 below the comment limit 3: the tip dialog, nothing sent
        ((EditText) a.findViewById(R.id.sot_details_ed)).setText("hello");
        a.findViewById(R.id.sot_details_send_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTipHuaTi);
        // level 3 passes the gate and the comment is sent
        u.setViplevel(3);
        UserDataManager.newInstance().setUserInfo(u);
        // The field still holds "hello" because the gated click sent nothing.
        a.findViewById(R.id.sot_details_send_btn).performClick();
        assertTrue(request("huaticomment").body.contains("hello"));

        // like a comment: level 3 is below the like limit 4, so the tip; VIP passes and the like is sent
        SPHelp.setUserParam("EVENT_HT_LIMIT_ZAN", 4);
        android.support.v7.widget.RecyclerView rv = a.getListView().getRecyclerView();
        rv.measure(0, 0);
        // Laying the list out in a 1000x20000 box creates views for its rows, which the search
        // below needs.
        rv.layout(0, 0, 1000, 20000);
        android.view.View row = null;
        // Walking from the last child down leaves the first SubjectTalkDetailsViewHolder row in
        // row, which is comment Id 1; children with other holder types are skipped.
        for (int i = rv.getChildCount() - 1; i >= 0; i--)
            if (rv.getChildViewHolder(rv.getChildAt(i)) instanceof SubjectTalkDetailsViewHolder) row = rv.getChildAt(i);
        // Clears earlier dialogs so the assertion sees only the dialog from this click.
        ShadowDialog.reset();
        row.findViewById(R.id.item_st_comment_zan).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTipHuaTi);
        // Setting Vip to 1 lets the like through while viplevel 3 is still below the limit of 4.
        u.setVip(1);
        UserDataManager.newInstance().setUserInfo(u);
        answer("/app/apis/huaticomment", "{\"err\":0,\"ok\":1}");
        row.findViewById(R.id.item_st_comment_zan).performClick();
        // The like must carry zan 1 and commentid 1, the Id of the clicked row.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("huaticomment") && r.body.contains("\"zan\":1") && r.body.contains("\"commentid\":1")));
        final android.widget.TextView count = row.findViewById(R.id.item_st_comment_zan);
        waitUntil(() -> "1".contentEquals(count.getText()));
        // scrolled away and back, the row still shows the like
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(row), rv.getChildAdapterPosition(row));
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void moreRepliesStayUnderTheirCommentWhenTheRowIsBoundAgain() throws Exception {
        login("7");
        answer("/app/try/go/gethuatibyid", ok("{\"Id\":5,\"Uid\":\"9\",\"Title\":\"T\",\"Img\":\"[]\"}"));
        // The .1, .2 and .3 answers serve successive getcomment requests: the first page, the
        // list's next page, then the extra reply. Comnum 3 on comment 1 means more replies exist
        // than the one sent.
        answer("/app/try/go/getcomment.1", ok("[{\"Id\":1,\"Hfid\":-1,\"Hftxt\":\"a\",\"Comnum\":3},{\"Id\":2,\"Hfid\":1,\"Hftxt\":\"a1\"}]"));
        answer("/app/try/go/getcomment.2", ok("[]"));   // the comment list's next page
        answer("/app/try/go/getcomment.3", ok("[{\"Id\":3,\"Hfid\":1,\"Hftxt\":\"a2\"}]"));
        final SubjectTalkDetailsActivity a = Robolectric.buildActivity(SubjectTalkDetailsActivity.class,
                new Intent().putExtra("todo", 0).putExtra("id", 5)).setup().get();
        waitUntil(() -> a.getPresenter().getAdapter().getCount() == 1);
        android.support.v7.widget.RecyclerView rv = a.getListView().getRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 20000);
        // Two getcomment requests must be in before the click, so the more button's request gets
        // the third answer.
        waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("getcomment")).count() == 2);
        android.view.View row = null;
        for (int i = rv.getChildCount() - 1; i >= 0; i--)
            if (rv.getChildViewHolder(rv.getChildAt(i)) instanceof SubjectTalkDetailsViewHolder) row = rv.getChildAt(i);
        row.findViewById(R.id.item_st_comment_more).performClick();
        final android.support.v7.widget.RecyclerView replies = row.findViewById(R.id.item_st_comment_rv);
        // a1 from the first page plus a2 from the more request.
        waitUntil(() -> replies.getAdapter().getItemCount() == 2);
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(row), rv.getChildAdapterPosition(row));   // scrolled away and back
        // The reply list is looked up again after binding, in case the bind replaced it.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) row.findViewById(R.id.item_st_comment_rv)).getAdapter().getItemCount());
    }

    @Test
    public void lockedTopicPosterOnlyReportAndReply() throws Exception {
        login("7");
        // Clock 1 marks the topic as locked.
        answer("/app/try/go/gethuatibyid", ok("{\"Id\":5,\"Uid\":\"9\",\"Title\":\"T\",\"Img\":\"[]\",\"Clock\":1}"));
        answer("/app/try/go/getcomment", ok("[{\"Id\":1,\"Htid\":5,\"Hfid\":-1,\"Hftxt\":\"a\"},{\"Id\":3,\"Htid\":5,\"Hfid\":-1,\"Hftxt\":\"b\"}]"));
        final SubjectTalkDetailsActivity a = Robolectric.buildActivity(SubjectTalkDetailsActivity.class,
                new Intent().putExtra("todo", 0).putExtra("id", 5)).setup().get();
        // Waits for both the rows and the disabled send button, since they come from separate
        // replies.
        waitUntil(() -> a.getPresenter().getAdapter().getCount() == 2 && !a.findViewById(R.id.sot_details_send_btn).isEnabled());
        assertFalse(a.findViewById(R.id.sot_details_ed).isEnabled()); // locked: no input
        // poster only
        RxBus.getDefault().post(new EventBusEntity<String>().setMsg("EVENT_HT_LZ_LOOK").setData("9"));
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("getcomment") && r.body.contains("\"lzuid\":\"9\"")));
        // report the second comment, reply to the first
        a.report(1);
        assertTrue(request("jubao").body.contains("\"commentid\":3"));
        a.reply(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubjectTalkSecDetailsActivity.class.getName(), next.getComponent().getClassName());
        // reply passes the whole SubjectTalkDbean under the "id" extra, and its getId() is the
        // first row's Id.
        assertEquals(1, ((SubjectTalkDbean) next.getSerializableExtra("id")).getId());
    }
}
