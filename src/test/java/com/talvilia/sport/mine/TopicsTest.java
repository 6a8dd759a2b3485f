/*
 * Tests the "my topics" screen, MyHtMenuActivity, which holds a topic list and several like and
 * reply lists (MyHtZanPlFragment, picked by type), against canned answers. Each test opens the
 * activity, finds its fragments in the fragment manager and waits for their adapters to fill. It
 * then reaches laid-out rows through MsgTest.row and settledRow and clicks them. Results are
 * checked through the recorded request bodies, the next started activity, and the adapter count
 * and toast after a confirmed delete. Answers with numbered suffixes, such as getwodehuati.1 and
 * .2, set what successive calls to one path return.
 */
package com.talvilia.sport.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkDetailsActivity;
import com.talvilia.sport.ui.function.mine.ht.MyHtListFragment;
import com.talvilia.sport.ui.function.mine.ht.MyHtMenuActivity;
import com.talvilia.sport.ui.function.mine.ht.MyHtZanPlFragment;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My topics: listed, a row opens its details, delete after confirming. */
public class TopicsTest extends AppTestBase {

    @Test
    public void myTopicsOpenAndDelete() throws Exception {
        login("t1");
        // The second call is answered empty, so the list ends after the two topics of the first
        // page.
        answer("/app/apis/getwodehuati.2", ok("[]"));
        answer("/app/apis/getwodehuati.1", ok("[{\"Id\":71,\"Title\":\"A\",\"Txt\":\"a\",\"Img\":\"\"},{\"Id\":72,\"Title\":\"B\",\"Txt\":\"b\",\"Img\":\"\"}]"));
        answer("/app/apis/delhuati", "{\"err\":0,\"ok\":1}");
        MyHtMenuActivity a = Robolectric.buildActivity(MyHtMenuActivity.class).setup().get();
        MyHtListFragment list = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyHtListFragment) list = (MyHtListFragment) f;
        }
        final MyHtListFragment topics = list;
        RecyclerArrayAdapter adapter = topics.getPresenter().getAdapter();
        waitUntil(() -> adapter.getCount() == 2);
        // Adapter position of the first topic, past any header rows.
        int first = adapter.getHeaderCount();

        // Clicking a row starts the details screen. getNextStartedActivity reads the intent
        // without running that activity.
        MsgTest.row(topics.getView(), first).itemView.performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(SubjectTalkDetailsActivity.class.getName(), details.getComponent().getClassName());

        // settledRow lets the footer's follow-up load finish first, so the delete icon belongs to
        // the row still shown. The positive button then confirms.
        MsgTest.settledRow(topics.getView(), first).itemView.findViewById(R.id.item_subject_talk_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete request carries the first topic's Id, 71, under the key id.
        assertEquals(71, new JSONObject(request("/delhuati").body).getInt("id"));
        // Once the server answers ok, the row leaves the adapter, so two topics become one.
        waitUntil(() -> adapter.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the like or reply fragment of the given type, or null if none matches. The tests use
     * types 0, 1 and 4.
     */
    static MyHtZanPlFragment zanPl(MyHtMenuActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyHtZanPlFragment && ((MyHtZanPlFragment) f).getType() == type) return (MyHtZanPlFragment) f;
        }
        return null;
    }

    @Test
    public void aRefusedFirstPageOfLikesEndsTheLoading() throws Exception {
        login("t3");
        answer("/app/apis/getwodehuati", ok("[]"));
        // err 5 refuses the first page of the likes list, type 0.
        answer("/app/apis/getwodeplhf", "{\"err\":5}");
        answer("/app/apis/getwodevideoplhf", ok("[]"));
        MyHtMenuActivity a = Robolectric.buildActivity(MyHtMenuActivity.class).setup().get();
        MyHtZanPlFragment likes = zanPl(a, 0);
        // The test reads the visibility of the parent of the error view and of the progress view.
        android.view.View error = (android.view.View) likes.getListView().getErrorView().getParent();
        android.view.View progress = (android.view.View) likes.getListView().getProgressView().getParent();
        // After the refusal, the error container must show and the progress container must be
        // gone, not left spinning.
        waitUntil(() -> error.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, progress.getVisibility());
    }

    @Test
    public void likesAndRepliesOnTopicsAndVideosDeleteAfterConfirming() throws Exception {
        login("t2");
        answer("/app/apis/getwodehuati", ok("[]"));
        // One reply row from user t2 on topic 5. The same answer feeds both the like list and the
        // reply list.
        String topicRows = ok("[{\"Id\":81,\"Htid\":5,\"Hfuid\":\"t2\",\"Hftxt\":\"nice\",\"Hfname\":\"me\"}]");
        answer("/app/apis/getwodeplhf.1", topicRows); // the like and the reply lists' first pages, then no more
        answer("/app/apis/getwodeplhf.2", topicRows);
        answer("/app/apis/getwodeplhf.3", ok("[]"));
        String videoRows = ok("[{\"Id\":91,\"Htid\":9,\"Hfuid\":\"t2\",\"Hftxt\":\"wow\",\"Hfname\":\"me\"}]");
        answer("/app/apis/getwodevideoplhf.1", videoRows); // the like and the reply lists' first pages, then no more
        answer("/app/apis/getwodevideoplhf.2", videoRows);
        answer("/app/apis/getwodevideoplhf.3", ok("[]"));
        answer("/app/apis/delvideocomment", "{\"err\":0,\"ok\":1}");
        MyHtMenuActivity a = Robolectric.buildActivity(MyHtMenuActivity.class).setup().get();
        // Types 0, 1 and 4 give the topic likes, the topic replies and the video replies, as the
        // checks below read them.
        MyHtZanPlFragment likes = zanPl(a, 0), replies = zanPl(a, 1), videoReplies = zanPl(a, 4);
        waitUntil(() -> likes.getPresenter().getAdapter().getCount() == 1 && replies.getPresenter().getAdapter().getCount() == 1
                && videoReplies.getPresenter().getAdapter().getCount() == 1);
        // the two lists ask at once, in either order: the likes with zan 1, the replies with zan 0
        java.util.Set<Integer> zans = new java.util.TreeSet<>();
        // A TreeSet sorts the collected zan values, so the check holds whichever list asked first.
        for (standin.BackendServer.Record r : server.requests())
            if (r.path.endsWith("/getwodeplhf")) zans.add(new JSONObject(r.body).getInt("zan"));
        assertEquals("[0, 1]", zans.toString());
        // The like row shows a fixed title. The reply row shows its label followed by the Hftxt
        // "nice".
        TextView liked = MsgTest.row(likes.getView(), likes.getPresenter().getAdapter().getHeaderCount()).itemView.findViewById(R.id.item_ht_zan_pl_title);
        assertEquals("赞了您", liked.getText().toString());
        android.view.View reply = MsgTest.row(replies.getView(), replies.getPresenter().getAdapter().getHeaderCount()).itemView;
        assertEquals("评论：nice", ((TextView) reply.findViewById(R.id.item_ht_zan_pl_title)).getText().toString());
        // Tapping a topic reply row opens the topic's details.
        reply.performClick();
        assertEquals(SubjectTalkDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        RecyclerArrayAdapter adapter = videoReplies.getPresenter().getAdapter();
        // a video row fetches its video by the row's id and opens the video's details
        answer("/app/try/go/getvideobyid", ok("{\"Id\":9,\"Title\":\"v\"}"));
        // The video row's Htid, 9, is sent as id to getvideobyid. The wait uses
        // peekNextStartedActivity, which leaves the intent queued for getNextStartedActivity.
        MsgTest.row(videoReplies.getView(), adapter.getHeaderCount()).itemView.performClick();
        assertEquals(9, new JSONObject(request("/getvideobyid").body).getInt("id"));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(com.talvilia.sport.ui.function.video.details.VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        // The fetched video travels as the serializable extra VideoBean, carrying Id 9.
        assertEquals(9, ((com.talvilia.sport.ui.model.VideoBean) video.getSerializableExtra("VideoBean")).getId());
        // The negative button cancels. After idling, no delvideocomment request may have been
        // recorded.
        MsgTest.settledRow(videoReplies.getView(), adapter.getHeaderCount()).itemView.findViewById(R.id.item_ht_zan_pl_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (standin.BackendServer.Record r : server.requests()) org.junit.Assert.assertFalse(r.path.endsWith("/delvideocomment"));
        // row is enough here because the list settled before the cancelled try. This time the
        // positive button confirms.
        MsgTest.row(videoReplies.getView(), adapter.getHeaderCount()).itemView.findViewById(R.id.item_ht_zan_pl_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed delete sends the row's Id, 91, as commentid. The row then leaves the
        // adapter and the success toast shows.
        assertEquals(91, new JSONObject(request("/delvideocomment").body).getInt("commentid"));
        waitUntil(() -> adapter.getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
