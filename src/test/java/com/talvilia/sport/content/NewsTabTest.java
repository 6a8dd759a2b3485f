package com.talvilia.sport.content;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.ui.function.news.NewsMenuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

/** The news tab (MainActivity page 2): headlines and topics. */
public class NewsTabTest extends AppTestBase {

    static String news(int from, int n) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(',');
            sb.append("{\"title\":\"t").append(from + i).append("\",\"img\":\"\",\"src\":\"s").append(from + i)
              .append("\",\"createt\":1,\"readnum\":3,\"detailPag\":[\"p1\",\"p2\"],\"detailImg\":[\"i1\"]}");
        }
        return "{\"err\":0,\"ok\":{\"data\":" + sb.append(']') + "}}";
    }

    <T extends Fragment> T host(T f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void headlinesLoad() throws Exception {
        answer("/app/try/go/newsheadline", news(0, 8));
        answer("/app/try/go/getselectionstate", "{\"err\":0,\"ok\":\"off\"}");
        NewsMenuFragment f = host(new NewsMenuFragment());
        assertEquals(1, f.fragment_news_menu_vp.getCurrentItem());
        assertTrue(request("newsheadline").body.contains("\"endId\":7"));
    }
}
