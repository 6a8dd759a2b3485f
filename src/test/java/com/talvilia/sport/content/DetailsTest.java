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

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

/** Video details, the two reply screens, and the image viewer. */
public class DetailsTest extends AppTestBase {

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
        assertTrue(VideoTabTest.find(a.getWindow().getDecorView(), VideoView.class).getUrl().endsWith("/4.mp4"));
    }

    @Test
    public void replyScreensListTheCommentsReplies() throws Exception {
        login("7");
        answer("/app/try/go/getvideocomment", ok("[{\"Id\":5,\"Hfid\":1,\"Hftxt\":\"r1\"},{\"Id\":6,\"Hfid\":1,\"Hftxt\":\"r2\"}]"));
        answer("/app/try/go/getcomment", ok("[{\"Id\":5,\"Hfid\":1,\"Hftxt\":\"r1\"}]"));
        SubjectTalkDbean parent = new SubjectTalkDbean().setId(1).setHtid(4).setHfid(-1).setHftxt("a").setHfuid("9");
        for (Class<? extends Activity> c : Arrays.asList(VideoSecDetailsActivity.class, SubjectTalkSecDetailsActivity.class)) {
            final BeamListActivity<?, ?> a = (BeamListActivity<?, ?>) Robolectric.buildActivity(c, new Intent()
                    .putExtra("todo", 0).putExtra("pos", 0).putExtra("id", parent).putExtra("Hfuid", "9")).setup().get();
            final int want = c == VideoSecDetailsActivity.class ? 2 : 1;
            waitUntil(() -> a.getPresenter().getAdapter().getCount() == want);
        }
        assertTrue(request("getvideocomment").body.contains("\"cid\":2"));
        assertTrue(request("getcomment").body.contains("\"cid\":2"));
    }

    @Test
    public void imageViewerPagesWithCounter() throws Exception {
        PhotoProViewActivity a = Robolectric.buildActivity(PhotoProViewActivity.class, new Intent()
                .putExtra("todo", 0).putExtra("currentIndex", 1)
                .putStringArrayListExtra("imageUrl", new ArrayList<>(Arrays.asList("http://i/1.jpg", "http://i/2.jpg", "http://i/3.jpg")))).setup().get();
        ViewPager pager = a.findViewById(R.id.photo_pro_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", ((TextView) a.findViewById(R.id.photo_pro_view_currentNum)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.photo_pro_view_sum)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3", ((TextView) a.findViewById(R.id.photo_pro_view_currentNum)).getText().toString());
    }
}
