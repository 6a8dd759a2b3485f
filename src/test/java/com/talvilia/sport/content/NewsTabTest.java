/*
 * Robolectric tests of the news tab: the paged headline list with its banner and promo rows, the
 * article screen, the promo web page and the topics button. news builds paged headline answers.
 * host and tab put fragments on screen, headlines gives a list whose first page is already loaded,
 * and all returns the recorded requests to one path in order. The page windows are checked through
 * the startId and endId fields of each newsheadline request body. RxBus events are gathered by
 * subscribing before the action that posts them.
 */
package com.talvilia.sport.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.ui.function.MainActivity;
import com.talvilia.sport.ui.function.news.NewsMenuFragment;
import com.talvilia.sport.ui.function.news.football.MoreNewsFootBallActivity;
import com.talvilia.sport.ui.function.news.football.NewsFootBallDetailsActivity;
import com.talvilia.sport.ui.function.news.football.NewsFootBallListFragment;
import com.talvilia.sport.ui.model.NewsBean;

import android.webkit.WebView;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.ht.MyHtMenuActivity;
import com.talvilia.sport.ui.function.news.BillActivity;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;

import java.util.Arrays;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvilia.sport.ui.model.NewsDetailsBean;

import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The news tab (MainActivity page 2): headlines and topics. */
public class NewsTabTest extends AppTestBase {

    /**
     * Builds an answer of n headlines titled t{from} onward, each with three text parts ending in
     * an empty one and two images. For example, news(8, 4) gives t8 to t11.
     */
    static String news(int from, int n) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(',');
            sb.append("{\"title\":\"t").append(from + i).append("\",\"img\":\"\",\"src\":\"s").append(from + i)
              .append("\",\"createt\":1,\"readnum\":3,\"detailPag\":[\"p1\",\"p2\",\"\"],\"detailImg\":[\"i1\",\"i2\"]}");
        }
        return "{\"err\":0,\"ok\":{\"data\":" + sb.append(']') + "}}";
    }

    static FragmentActivity host(Fragment f) {
        // A bare FragmentActivity is enough, since the fragment is added to android.R.id.content.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists when host returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /** Taps a bottom tab of the main screen and returns the page fragment it shows. */
    static <T extends Fragment> T tab(MainActivity m, int tabId, Class<T> page) {
        // Clicks the tab, then idles the looper so the page switch happens. The fragment search
        // throws AssertionError when no page of that class is attached.
        m.findViewById(tabId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : m.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return page.cast(f);
        throw new AssertionError("no page " + page);
    }

    /** The headlines list hosted alone, with its first page (8 headlines: 3 in the banner, 5 rows) shown and no promo. */
    NewsFootBallListFragment headlines() throws Exception {
        answer("/app/try/go/newsheadline", news(0, 8));
        answer("/app/try/go/getselectionstate", "{\"err\":0,\"ok\":\"off\"}");
        NewsFootBallListFragment l = new NewsFootBallListFragment();
        host(l);
        // Eight headlines give 5 rows, because the first three fill the banner.
        waitUntil(() -> l.getPresenter().getAdapter().getCount() == 5);
        return l;
    }

    /** Requests to a path, in order. */
    List<BackendServer.Record> all(String pathEnd) {
        // Keeps the server's order, so index 0 is the first request to the path.
        List<BackendServer.Record> out = new ArrayList<>();
        for (BackendServer.Record r : server.requests()) if (r.path.endsWith(pathEnd)) out.add(r);
        return out;
    }

    @Test
    public void headlinesPageByIdWindowsAndOpenDetails() throws Exception {
        answer("/app/try/go/newsheadline", news(0, 8));
        answer("/app/try/go/getselectionstate", "{\"err\":0,\"ok\":\"off\"}");
        MainActivity a = startApp();
        NewsMenuFragment menu = tab(a, R.id.main_tab_menu_news, NewsMenuFragment.class);
        // Page 2 of the main pager is the news tab.
        assertEquals(2, a.main_vp.getCurrentItem());
        assertEquals(1, menu.fragment_news_menu_vp.getCurrentItem()); // opens on topics
        NewsFootBallListFragment list = null;
        for (Fragment f : menu.getChildFragmentManager().getFragments())
            if (f instanceof NewsFootBallListFragment) list = (NewsFootBallListFragment) f;
        final NewsFootBallListFragment l = list;
        // first window 0-7: the first three go to the banner, the rest are rows
        waitUntil(() -> l.getPresenter().getAdapter().getCount() == 5);
        // The first window covers ids 0 to 7, eight headlines.
        assertTrue(all("newsheadline").get(0).body.contains("\"startId\":0,\"endId\":7"));
        answer("/app/try/go/newsheadline", news(8, 4));
        l.getPresenter().onLoadMore();
        // Four more headlines add four rows: 5 + 4 = 9.
        waitUntil(() -> l.getPresenter().getAdapter().getCount() == 9);
        // With the same answer, a further load asks for the next window.
        l.getPresenter().onLoadMore();
        waitUntil(() -> all("newsheadline").size() == 3);
        // Each later window starts at the previous endId and ends four higher: 0-7, then 7-11,
        // then 11-15.
        assertTrue(all("newsheadline").get(1).body.contains("\"startId\":7,\"endId\":11"));
        assertTrue(all("newsheadline").get(2).body.contains("\"startId\":11,\"endId\":15"));
        // a row opens the article, which reports userhandle
        l.getPresenter().onItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsFootBallDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t3", ((NewsBean) next.getSerializableExtra("newsBean")).getTitle());
        // Building the article screen is enough to send userhandle.
        NewsFootBallDetailsActivity d = Robolectric.buildActivity(NewsFootBallDetailsActivity.class, next).setup().get();
        assertNotNull(request("userhandle"));
        // the body: images and text interleaved, the text's trailing entry dropped
        StringBuilder body = new StringBuilder();
        for (NewsDetailsBean b : d.getPresenter().getAdapter().getAllData()) body.append(b.getStr()).append(' ');
        assertEquals("i1 p1 i2 p2 ", body.toString());
        // the share sheet's copy-link entry
        RecyclerView rv = d.getListView().getRecyclerView();
        // Lays out the list so that the share header and its copy-link view exist.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 20000);
        View copy = d.findViewById(R.id.view_news_share_link);
        copy.performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copying the link also reports a task through donewtask.
        assertTrue(request("donewtask").body.contains("ydzx"));
    }

    @Test
    public void myTopicsButtonAsksLoginFirst() throws Exception {
        // An empty user bean means nobody is logged in.
        UserDataManager.newInstance().setUserInfo(new UserDataBean());
        NewsMenuFragment menu = new NewsMenuFragment();
        FragmentActivity a = host(menu);
        menu.getView().findViewById(R.id.fragment_news_menu_hd_rl).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login("7");
        menu.getView().findViewById(R.id.fragment_news_menu_hd_rl).performClick();
        assertEquals(MyHtMenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the headlines sub-tab
        menu.getView().findViewById(R.id.fragment_news_menu_rl1).performClick();
        assertEquals(0, menu.fragment_news_menu_vp.getCurrentItem());
    }

    @Test
    public void promoPageClosesOnItsBackUrls() throws Exception {
        final List<String> bus = new ArrayList<>();
        // Subscribes before the pages are built, so every EventBusEntity they post is recorded.
        RxBus.getDefault().take(EventBusEntity.class).subscribe(e -> bus.add(e.getMsg()));
        for (int todo : new int[]{1, 2}) {
            BillActivity a = Robolectric.buildActivity(BillActivity.class, new Intent()
                    .putExtra("todo", todo).putExtra("url", "http://mall.example/m")).setup().get();
            WebView wv = a.findViewById(R.id.bill_wv);
            assertEquals("http://mall.example/m", shadowOf(wv).getLastLoadedUrl());
            // Any other URL loads inside the page and leaves it open.
            shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://mall.example/item");
            assertEquals("http://mall.example/item", shadowOf(wv).getLastLoadedUrl());
            assertFalse(a.isFinishing());
            shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.scoreapp.example:8080/ren_wu");
            assertTrue(a.isFinishing());
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("EVENT_TASK_TODO_TASK"), bus); // todo 2 (from Mine) does not switch tabs
        BillActivity a = Robolectric.buildActivity(BillActivity.class, new Intent()
                .putExtra("todo", 9).putExtra("url", "http://vote.example/v")).setup().get();
        WebView wv = a.findViewById(R.id.bill_wv);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.scoreapp.example:8080/home");
        assertTrue(a.isFinishing());
    }

    @Test
    public void volumeKeyLeavesTheMallPageOpen() throws Exception {
        BillActivity a = Robolectric.buildActivity(BillActivity.class, new Intent()
                .putExtra("todo", 1).putExtra("url", "http://mall.example/m")).setup().get();
        // The volume key neither closes the page nor reloads its URL.
        a.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(a.isFinishing());
        assertEquals("http://mall.example/m", shadowOf((WebView) a.findViewById(R.id.bill_wv)).getLastLoadedUrl());
    }

    @Test
    public void promoRowWhenSelectionStateIsOn() throws Exception {
        answer("/app/try/go/newsheadline", news(0, 8));
        answer("/app/try/go/getselectionstate", "{\"err\":0,\"ok\":\"on\"}");
        NewsFootBallListFragment l = new NewsFootBallListFragment();
        host(l);
        final List<String> bus = new ArrayList<>();
        // The message and code are joined, so "EVENT_BILL_DIS1" is that message with code 1.
        RxBus.getDefault().take(EventBusEntity.class).subscribe(e -> bus.add(e.getMsg() + e.getCode()));
        waitUntil(() -> bus.contains("EVENT_BILL_DIS1") && l.getPresenter().getAdapter().getCount() >= 5);
        // the first page may already hold the promo (6 rows): wait for this refresh's own page
        final Object shown = l.getPresenter().getAdapter().getItem(0);
        l.getPresenter().onRefresh();
        // Five headline rows plus one promo row make 6.
        waitUntil(() -> l.getPresenter().getAdapter().getCount() == 6 && l.getPresenter().getAdapter().getItem(0) != shown);
        int bills = 0;
        for (int i = 0; i < 6; i++) if (l.getPresenter().getAdapter().getItem(i).is_bill()) bills++;
        assertEquals(1, bills);
        // The promo is never placed at row 0.
        assertFalse(l.getPresenter().getAdapter().getItem(0).is_bill());
        // a vote promo opens its page over https
        login("7");
        for (int i = 0; i < 6; i++)
            if (l.getPresenter().getAdapter().getItem(i).is_bill()) {
                l.getPresenter().getAdapter().getItem(i).setBill_color(0);
                l.getPresenter().onItemClick(i);
            }
        assertTrue(shadowOf(l.getActivity()).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
        // a load-more page of one item gets its promo too
        answer("/app/try/go/newsheadline", news(8, 1));
        l.getPresenter().onLoadMore();
        // 6 rows, plus one headline, plus its promo, make 8.
        waitUntil(() -> l.getPresenter().getAdapter().getCount() == 8);
    }

    @Test
    public void refreshWithOnlyBannerHeadlinesEmptiesTheList() throws Exception {
        NewsFootBallListFragment l = headlines();
        answer("/app/try/go/newsheadline", news(0, 3));
        l.getPresenter().onRefresh();
        // Three headlines fill only the banner, so the list has no rows.
        waitUntil(() -> l.getPresenter().getAdapter().getCount() == 0);
        // the more-headlines screen, likewise
        answer("/app/try/go/newsheadline", news(0, 8));
        org.robolectric.android.controller.ActivityController<MoreNewsFootBallActivity> c =
                Robolectric.buildActivity(MoreNewsFootBallActivity.class, new Intent().putExtra("todo", 0)).create();
        MoreNewsFootBallActivity more = c.get();
        more.getListView().getRecyclerView().measure(0, 0);
        more.getListView().getRecyclerView().layout(0, 0, 1000, 20000);   // the banner header is built before the answer
        // The rest of the lifecycle runs only after the early layout, and that is what sends the
        // first request.
        c.start().postCreate(null).resume().visible();
        waitUntil(() -> more.getPresenter().getAdapter().getCount() == 5);
        answer("/app/try/go/newsheadline", news(0, 3));
        more.getPresenter().onRefresh();
        waitUntil(() -> more.getPresenter().getAdapter().getCount() == 0);
    }

    @Test
    public void aFailedMorePageIsAskedForAgain() throws Exception {
        NewsFootBallListFragment l = headlines();
        // This answer makes the next page request fail with status 500.
        answer("/app/try/go/newsheadline", "#status 500");
        l.getPresenter().onLoadMore();
        waitUntil(() -> all("newsheadline").size() == 2);
        // Idles so the failure is handled before the retry.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        answer("/app/try/go/newsheadline", news(8, 4));
        l.getPresenter().onLoadMore();   // the retry
        waitUntil(() -> l.getPresenter().getAdapter().getCount() == 9);
        // The retry asks for the same window 7-11 again, so the failed page is not skipped.
        assertTrue(all("newsheadline").get(2).body.contains("\"startId\":7,\"endId\":11"));
    }

    @Test
    public void articleWithoutBodyOpens() throws Exception {
        // A NewsBean with only a title has no body parts.
        NewsFootBallDetailsActivity d = Robolectric.buildActivity(NewsFootBallDetailsActivity.class, new Intent()
                .putExtra("todo", 0).putExtra("newsBean", new NewsBean().setTitle("t"))).setup().get();
        // An article without a body lists nothing and the activity stays open.
        assertEquals(0, d.getPresenter().getAdapter().getAllData().size());
        assertFalse(d.isFinishing());
    }
}
