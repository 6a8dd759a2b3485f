package com.talvilia.sport.content;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.dueeeke.videoplayer.player.VideoView;
import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.tiktok.TikTokFragment2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

import static org.junit.Assert.*;

/** The video tab (MainActivity page 1): feed paging, play on swipe, like. */
public class VideoTabTest extends AppTestBase {

    static String videos(int from, int n) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(',');
            sb.append("{\"Id\":").append(from + i).append(",\"Title\":\"v").append(from + i)
              .append("\",\"Url\":\"http://v.example/").append(from + i).append(".mp4\",\"Uid\":\"9\",\"Comment\":1,\"Zannum\":2}");
        }
        return ok("{\"data\":" + sb.append(']') + "}");
    }

    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        return null;
    }

    List<BackendServer.Record> all(String pathEnd) {
        List<BackendServer.Record> out = new ArrayList<>();
        for (BackendServer.Record r : server.requests()) if (r.path.endsWith(pathEnd)) out.add(r);
        return out;
    }

    @Test
    public void feedPlaysOnSwipePagesAndLikes() throws Exception {
        login("7");
        answer("/app/try/go/getgamevideolist", videos(1, 3));
        answer("/app/try/go/getvideobyid", ok("{\"Id\":1,\"Title\":\"v1\",\"Url\":\"http://v.example/1.mp4\"}"));
        answer("/app/apis/videocomment", "{\"err\":0,\"ok\":1}");
        BeamBaseActivity<?> a = Robolectric.buildActivity(BeamBaseActivity.class).setup().get();
        final TikTokFragment2 f = new TikTokFragment2();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        final ViewPager pager = find(f.getView(), ViewPager.class);
        waitUntil(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
        f.setUserVisibleHint(true); // the tab is shown: the first video plays
        VideoView<?> player = find(f.getView(), VideoView.class);
        assertTrue(f.mCurPos + " " + player + " " + (player == null ? "" : player.getUrl()), player != null && player.getUrl().endsWith("/1.mp4"));
        assertTrue(request("getvideobyid").body.contains("\"id\":1"));
        // swipe to the next video
        pager.setCurrentItem(1);
        waitUntil(() -> f.mCurPos == 1);
        assertTrue(player.getUrl().endsWith("/2.mp4"));
        // a forward drag near the end of the loaded page asks for the next page
        Field l = ViewPager.class.getDeclaredField("mOnPageChangeListener");
        l.setAccessible(true);
        ((ViewPager.OnPageChangeListener) l.get(pager)).onPageScrollStateChanged(1);
        waitUntil(() -> all("getgamevideolist").size() == 2);
        assertTrue(all("getgamevideolist").get(1).body.contains("\"p\":1"));
        // like the playing video
        View zan = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object h = pager.getChildAt(i).getTag();
            View z = pager.getChildAt(i).findViewById(R.id.video_zan_ll);
            if (z != null && h != null && ((com.talvilia.sport.ui.function.tiktok.Tiktok2Adapter.ViewHolder) h).mPosition == 1) zan = z;
        }
        zan.performClick();
        String like = request("videocomment").body;
        assertTrue(like, like.contains("\"zan\":1"));
    }
}
