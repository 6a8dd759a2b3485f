/*
 * Drives the video tab: it opens with three stubbed videos, finds the ViewPager and its page
 * views, and checks comments, the comment foot, paging, playback, likes and sharing. videos()
 * builds feed pages, find() walks views depth-first, all() filters recorded requests by path
 * ending, and button() reaches a page's control through the ViewHolder kept in that page's tag.
 * Paging is triggered through the pager's private page change listener, reached by reflection. The
 * comment foot is checked by binding the adapter's last item into a fresh holder.
 */
package com.talvilia.sport.content;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.dueeeke.videoplayer.player.VideoView;
import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogRuleSheQu;
import com.talvilia.sport.ui.dialog.DialogTipHuaTi;
import com.talvilia.sport.ui.function.tiktok.TikTokFragment2;
import com.talvilia.sport.ui.function.tiktok.multi.InputTextMsgDialog;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.SPHelp;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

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
        // Depth-first in child order, starting with v itself; returns the first match, or null if
        // none.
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
        // Keeps the server's request order, so index 1 is the second matching request.
        for (BackendServer.Record r : server.requests()) if (r.path.endsWith(pathEnd)) out.add(r);
        return out;
    }

    TikTokFragment2 f;
    ViewPager pager;

    /** The tab with three videos, shown (the first one plays). */
    void open() throws Exception {
        // The feed, the first video's details and comment posting are all answered before the app
        // starts, since the tab asks for them once shown.
        answer("/app/try/go/getgamevideolist", videos(1, 3));
        answer("/app/try/go/getvideobyid", ok("{\"Id\":1,\"Title\":\"v1\",\"Url\":\"http://v.example/1.mp4\"}"));
        answer("/app/apis/videocomment", "{\"err\":0,\"ok\":1}");
        f = NewsTabTest.tab(startApp(), R.id.main_tab_menu_video, TikTokFragment2.class);
        pager = find(f.getView(), ViewPager.class);
        // button() needs both the three items and created page views, hence both conditions.
        waitUntil(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
    }

    View button(int position, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object h = pager.getChildAt(i).getTag();
            // Pages without a tag are skipped; if no page holds the position the method returns
            // null, and the caller's click throws.
            if (h != null && ((com.talvilia.sport.ui.function.tiktok.Tiktok2Adapter.ViewHolder) h).mPosition == position)
                return pager.getChildAt(i).findViewById(id);
        }
        return null;
    }

    @Test
    public void commentsFoldRepliesRulesAndGateThenSend() throws Exception {
        UserDataBean u = login("7");
        u.setViplevel(1);
        UserDataManager.newInstance().setUserInfo(u);
        // A comment limit of 2 against viplevel 1 makes the first send fail the gate.
        SPHelp.setUserParam("EVENT_HT_LIMIT_COMMENT", 2);
        answer("/app/try/go/getvideocomment", ok("[{\"Id\":1,\"Hfid\":-1,\"Hftxt\":\"a\"},{\"Id\":2,\"Hfid\":1,\"Hftxt\":\"a1\"},"
                + "{\"Id\":3,\"Hfid\":-1,\"Hftxt\":\"b\"}]"));
        open();
        button(0, R.id.video_pinlun).performClick();
        // cid 1 is the Id of the first video.
        assertTrue(request("getvideocomment").body.contains("\"cid\":1"));
        final RecyclerView rv = f.bottomSheetDialog.findViewById(R.id.dialog_bottomsheet_rv_lists);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3); // two comments (the reply folded) + footer
        // the comment box: rules first, then the level gate, then it sends
        f.bottomSheetDialog.findViewById(R.id.rl_comment).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogRuleSheQu);
        // The comment box uses its own rules flag, not the SP_RULE_SHEQU flag that topics use.
        SPHelp.setUserParam("SP_RULE_CHAT", "SP_RULE_CHAT");
        f.bottomSheetDialog.findViewById(R.id.rl_comment).performClick();
        InputTextMsgDialog input = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        EditText ed = find(input.getWindow().getDecorView(), EditText.class);
        ed.setText("nice");
        // The send control is taken as the second child of the edit box's parent.
        TextView send = (TextView) ((ViewGroup) ed.getParent()).getChildAt(1);
        send.performClick();
        // Viplevel 1 is below the limit of 2, so the tip appears and nothing is sent.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTipHuaTi);
        u.setViplevel(2);
        UserDataManager.newInstance().setUserInfo(u);
        send.performClick();
        String sent = request("apis/videocomment").body;
        // A comment goes to videocomment with zan 0; a like goes to the same endpoint with zan 1.
        assertTrue(sent, sent.contains("nice") && sent.contains("\"zan\":0"));
    }

    /** The comment list's foot, bound as the list binds its last row. */
    static TextView foot(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        // The last adapter position is the foot row.
        int last = a.getItemCount() - 1;
        // Creating a holder of the last item's type and binding it does what the list does for its
        // last row, without needing a layout.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(last));
        a.bindViewHolder(h, last);
        return h.itemView.findViewById(R.id.tips);
    }

    @Test
    public void commentFootSaysLoadingMoreThenNoMore() throws Exception {
        login("7");
        StringBuilder page = new StringBuilder("[");
        for (int i = 1; i <= 10; i++)
            page.append(i > 1 ? "," : "").append("{\"Id\":").append(i).append(",\"Hfid\":-1,\"Hftxt\":\"c").append(i).append("\"}");
        // Exactly 10 comments counts as a full page, so the foot promises more.
        answer("/app/try/go/getvideocomment.1", ok(page.append(']').toString()));
        answer("/app/try/go/getvideocomment.2", ok("[{\"Id\":11,\"Hfid\":-1,\"Hftxt\":\"c11\"}]"));
        open();
        button(0, R.id.video_pinlun).performClick();
        final RecyclerView rv = f.bottomSheetDialog.findViewById(R.id.dialog_bottomsheet_rv_lists);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11); // a full page of 10 + the foot
        TextView tips = foot(rv);
        assertEquals("正在加载更多...", tips.getText().toString());
        assertEquals(View.VISIBLE, tips.getVisibility());
        // the next page holds one comment: the end is reached
        Field bean = TikTokFragment2.class.getDeclaredField("bean");
        bean.setAccessible(true);
        f.getPresenter().moreData((com.talvilia.sport.ui.model.VideoBean) bean.get(f));
        // Eleven comments plus the foot.
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        tips = foot(rv);
        assertEquals("没有更多数据了", tips.getText().toString());
        // At the end of the list the foot changes its text and is hidden.
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void feedPlaysOnSwipePagesAndLikes() throws Exception {
        login("7");
        open();
        VideoView<?> player = find(f.getView(), VideoView.class);
        // The message prints the position, player and URL to help when the player is missing or
        // wrong.
        assertTrue(f.mCurPos + " " + player + " " + (player == null ? "" : player.getUrl()), player != null && player.getUrl().endsWith("/1.mp4"));
        // Showing the first video asks for its details by id 1.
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
        // The second feed request asks for p 1.
        assertTrue(all("getgamevideolist").get(1).body.contains("\"p\":1"));
        // like the playing video
        button(1, R.id.video_zan_ll).performClick();
        // Liking posts to videocomment with zan 1.
        String like = request("apis/videocomment").body;
        assertTrue(like, like.contains("\"zan\":1"));
        // share opens the share sheet
        button(1, R.id.video_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.talvilia.sport.ui.dialog.DialogShare);
    }

    @Test
    public void failedFeedPageIsAskedForAgain() throws Exception {
        login("7");
        answer("/app/try/go/getgamevideolist.1", videos(1, 3));
        // The second feed request gets an error reply.
        answer("/app/try/go/getgamevideolist.2", "{\"err\":1}");
        answer("/app/try/go/getgamevideolist.3", videos(4, 3));
        open();
        Field l = ViewPager.class.getDeclaredField("mOnPageChangeListener");
        l.setAccessible(true);
        ViewPager.OnPageChangeListener drag = (ViewPager.OnPageChangeListener) l.get(pager);
        drag.onPageScrollStateChanged(1);
        waitUntil(() -> all("getgamevideolist").size() == 2);
        assertTrue(all("getgamevideolist").get(1).body.contains("\"p\":1"));
        okhttp3.Dispatcher calls = com.talvilia.sport.config.BaseApplication.getInstance().getMyOkHttp().getOkHttpClient().dispatcher();
        // Waits until OkHttp has nothing running or queued, then drains the main looper, so the
        // failure is fully handled before the next drag.
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the page that failed is asked for again, not skipped
        drag.onPageScrollStateChanged(1);
        waitUntil(() -> all("getgamevideolist").size() == 3);
        // The retry still asks for p 1, so the failed page did not move the page counter on.
        assertTrue(all("getgamevideolist").get(2).body, all("getgamevideolist").get(2).body.contains("\"p\":1"));
        // Three videos from the first page plus three from the retried page.
        waitUntil(() -> pager.getAdapter().getCount() == 6);
    }
}
