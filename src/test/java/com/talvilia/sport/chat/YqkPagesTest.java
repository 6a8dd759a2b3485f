/*
 * Tests the 一起看 welfare page, started directly with an intent instead of through the room. The
 * backend answers are scripted by path and checked through the server's recorded request bodies.
 * The match bean comes from YqkChatTest.MATCH, so its nmId 11 is what the requests carry.
 */
package com.talvilia.sport.chat;

import android.content.Intent;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.yqk.welfare.WelfareActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.MatchFootBallBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 一起看 pages outside the tab: welfare and the match rewards list. */
public class YqkPagesTest extends RoomTestBase {

    /**
     * Parses the shared match JSON again on each call, so every test gets its own bean.
     */
    private static MatchFootBallBean match() {
        return JsonManager.jsonToBean(YqkChatTest.MATCH, MatchFootBallBean.class);
    }

    @Test
    public void welfarePageShowsMyHeatRankTiersAndTheRanking() throws Exception {
        login("5");
        answer("/app/apis/getfuli", "{\"err\":0,\"heat\":100,\"myheat\":30,\"rank\":2,\"fulilight\":0,\"next\":20,"
                + "\"fuliinfo\":[{\"Id\":1,\"Name\":\"券\",\"Maxheat\":120,\"Heat\":0,\"Quota\":5}]}");
        answer("/app/apis/supporttop", ok("[{\"Uid\":\"a\",\"Nickname\":\"阿强\",\"Supports\":50}]"));
        answer("/app/apis/getuserroomblock", ok("[{\"Uid\":\"a\",\"Nickname\":\"阿强\",\"Winteam\":\"zhu\"}]"));
        final WelfareActivity page = start(WelfareActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelfareActivity.class)
                .putExtra("todo", 11).putExtra("bean", match()).putExtra("who", "zhu"));
        waitUntil(() -> "30".equals(((TextView) page.findViewById(R.id.fuli_rd)).getText().toString()));
        // The answer's rank 2 is shown as 3.
        assertEquals("3", ((TextView) page.findViewById(R.id.fuli_mingci)).getText().toString());
        waitUntil(() -> page.getPresenter().getAdapter().getAllData().size() == 1);
        assertEquals("阿强", page.getPresenter().getAdapter().getAllData().get(0).getNickname());
        assertTrue(request("/getfuli").body.contains("11"));
        // a match prize shows the prize link, without an error toast whichever answer comes first
        waitUntil(() -> page.findViewById(R.id.yqk_fuli_jl).getVisibility() == android.view.View.VISIBLE);
        // The toast check passes when there is no toast at all, as well as when the latest toast
        // is a different one.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null || !org.robolectric.shadows.ShadowToast.getTextOfLatestToast().equals("数据解析异常"));
    }
}
