package com.talvilia.sport.content;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamListActivity;
import com.dueeeke.videoplayer.player.VideoView;
import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.huati.PhotoProViewActivity;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkSecDetailsActivity;
import com.talvilia.sport.ui.function.video.details.VideoDetailsActivity;
import com.talvilia.sport.ui.function.video.details.VideoSecDetailsActivity;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.model.VideoBean;

import android.app.Dialog;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

/** Video details, the two reply screens, and the image viewer. */
public class DetailsTest extends AppTestBase {

    /**
     * Two top-level comments (Hfid -1), with comment 2 a reply to comment 1. Folded, the list has
     * 2 entries, and the first holds one reply in its secList.
     */
    static final String COMMENTS = "[{\"Id\":1,\"Hfid\":-1,\"Hftxt\":\"a\"},{\"Id\":2,\"Hfid\":1,\"Hftxt\":\"a1\"},{\"Id\":3,\"Hfid\":-1,\"Hftxt\":\"b\"}]";

    @Test
    public void videoDetailsPlaysAndListsCommentsWithRepliesFolded() throws Exception {
        login("7");
        answer("/app/try/go/getvideobyid", ok("{\"Id\":4,\"Title\":\"v4\",\"Url\":\"http://v.example/4.mp4\"}"));
        answer("/app/try/go/getvideocomment", ok(COMMENTS));
        final VideoDetailsActivity a = Robolectric.buildActivity(VideoDetailsActivity.class, new Intent()
                .putExtra("todo", 0).putExtra("VideoBean", new VideoBean().setId(4).setUrl("http://v.example/4.mp4"))).setup().get();
        waitUntil(() -> a.getPresenter().getAdapter().getCount() == 2);
        assertEquals(1, a.getPresenter().getAdapter().getItem(0).getSecList().size());
        // VideoTabTest.find looks up the VideoView under the decor view. Its URL comes from the
        // VideoBean extra.
        assertTrue(VideoTabTest.find(a.getWindow().getDecorView(), VideoView.class).getUrl().endsWith("/4.mp4"));
    }

    @Test
    public void videoDetailsLikeReplyReportAndShare() throws Exception {
        login("7");
        answer("/app/try/go/getvideobyid", ok("{\"Id\":4,\"Title\":\"v4\",\"Url\":\"http://v.example/4.mp4\"}"));
        answer("/app/try/go/getvideocomment", ok(COMMENTS));
        answer("/app/apis/videocomment", "{\"err\":0,\"ok\":1}");
        answer("/app/apis/jubaovideo", "{\"err\":0,\"ok\":1}");
        final VideoDetailsActivity a = Robolectric.buildActivity(VideoDetailsActivity.class, new Intent()
                .putExtra("todo", 0).putExtra("VideoBean", new VideoBean().setId(4).setUid("9").setUrl("http://v.example/4.mp4"))).setup().get();
        waitUntil(() -> a.getPresenter().getAdapter().getCount() == 2);
        // like the video
        a.findViewById(R.id.view_video_details_play_zan).performClick();
        // Liking the video shows a toast, and the videocomment request carries zan 1.
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(request("apis/videocomment").body.contains("\"zan\":1"));
        // the first comment (after the two headers): its menu reports it and replies to it
        RecyclerView rv = a.getListView().getRecyclerView();
        // The list gets a 1000 by 20000 layout so that view holders exist for
        // findViewHolderForAdapterPosition.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 20000);
        View row = rv.findViewHolderForAdapterPosition(2).itemView;
        row.findViewById(R.id.item_st_comment_zan).performClick(); // like the comment
        // Matches with anyMatch on commentid 1, because the video like already sent a videocomment
        // request.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("apis/videocomment") && r.body.contains("\"commentid\":1")));
        row.findViewById(R.id.item_st_comment_reply_rl).performClick();
        // Tapping the reply area opens a menu dialog. Both report and reply are then clicked on
        // that same dialog.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.dialog_report_report).performClick();
        assertTrue(request("jubaovideo").body.contains("\"commentid\":1"));
        menu.findViewById(R.id.dialog_report_reply).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoSecDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The reply screen gets the whole comment as the "id" extra, and its id is 1.
        assertEquals(1, ((SubjectTalkDbean) next.getSerializableExtra("id")).getId());
        // share
        a.findViewById(R.id.view_video_details_play_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.talvilia.sport.ui.dialog.DialogShare);
    }

    @Test
    public void replyScreensListTheCommentsReplies() throws Exception {
        login("7");
        answer("/app/try/go/getvideocomment", ok("[{\"Id\":5,\"Hfid\":1,\"Hftxt\":\"r1\"},{\"Id\":6,\"Hfid\":1,\"Hftxt\":\"r2\"}]"));
        answer("/app/try/go/getcomment", ok("[{\"Id\":5,\"Hfid\":1,\"Hftxt\":\"r1\"}]"));
        SubjectTalkDbean parent = new SubjectTalkDbean().setId(1).setHtid(4).setHfid(-1).setHftxt("a").setHfuid("9");
        // Both reply screens get the same parent comment, and each waits for the reply count its
        // own endpoint answers.
        for (Class<? extends Activity> c : Arrays.asList(VideoSecDetailsActivity.class, SubjectTalkSecDetailsActivity.class)) {
            final BeamListActivity<?, ?> a = (BeamListActivity<?, ?>) Robolectric.buildActivity(c, new Intent()
                    .putExtra("todo", 0).putExtra("pos", 0).putExtra("id", parent).putExtra("Hfuid", "9")).setup().get();
            // getvideocomment answers two replies and getcomment answers one.
            final int want = c == VideoSecDetailsActivity.class ? 2 : 1;
            waitUntil(() -> a.getPresenter().getAdapter().getCount() == want);
        }
        // Both endpoints are asked with the same cid.
        assertTrue(request("getvideocomment").body.contains("\"cid\":2"));
        assertTrue(request("getcomment").body.contains("\"cid\":2"));
    }

    @Test
    public void imageViewerPagesWithCounter() throws Exception {
        // currentIndex 1 is zero-based, so the counter shows 2 of 3.
        PhotoProViewActivity a = Robolectric.buildActivity(PhotoProViewActivity.class, new Intent()
                .putExtra("todo", 0).putExtra("currentIndex", 1)
                .putStringArrayListExtra("imageUrl", new ArrayList<>(Arrays.asList("http://i/1.jpg", "http://i/2.jpg", "http://i/3.jpg")))).setup().get();
        ViewPager pager = a.findViewById(R.id.photo_pro_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", ((TextView) a.findViewById(R.id.photo_pro_view_currentNum)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.photo_pro_view_sum)).getText().toString());
        // Paging to index 2 moves the counter to 3.
        pager.setCurrentItem(2);
        assertEquals("3", ((TextView) a.findViewById(R.id.photo_pro_view_currentNum)).getText().toString());
    }

    @Test
    public void videoDetailsMorePageStartingWithRepliesKeepsThem() throws Exception {
        login("7");
        answer("/app/try/go/getvideobyid", ok("{\"Id\":4,\"Title\":\"v4\",\"Url\":\"http://v.example/4.mp4\"}"));
        // The .1 and .2 answers are the first and second pages of the same path.
        answer("/app/try/go/getvideocomment.1", ok(COMMENTS));
        // the next page begins with a reply whose comment was on the first page
        answer("/app/try/go/getvideocomment.2", ok("[{\"Id\":7,\"Hfid\":3,\"Hftxt\":\"b1\"},{\"Id\":8,\"Hfid\":-1,\"Hftxt\":\"c\"}]"));
        final VideoDetailsActivity a = Robolectric.buildActivity(VideoDetailsActivity.class, new Intent()
                .putExtra("todo", 0).putExtra("VideoBean", new VideoBean().setId(4).setUrl("http://v.example/4.mp4"))).setup().get();
        waitUntil(() -> a.getPresenter().getAdapter().getCount() == 2);
        // Asks for the second page directly through the presenter.
        a.getPresenter().onLoadMore();
        // Seeing "c" means page two was appended. The reply b1 may stand alone or be folded under
        // comment 3 from page one.
        waitUntil(() -> a.getPresenter().getAdapter().getAllData().stream().anyMatch(c -> "c".equals(c.getHftxt())));
        assertTrue(a.getPresenter().getAdapter().getAllData().stream().anyMatch(c -> "b1".equals(c.getHftxt())
                || c.getSecList().stream().anyMatch(r -> "b1".equals(r.getHftxt()))));
    }
}
