package com.talvilia.sport.chat;

import android.content.Intent;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.basket.BasketDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.MatchBasketBallBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The basketball room (issue 8): header, quarter sums, follow. */
public class BasketRoomTest extends AppTestBase {

    static final String MATCH = "{\"Id\":7,\"Name\":\"NBA\",\"State\":\"第二节\",\"Zhuname\":\"湖人\",\"Kename\":\"勇士\","
            + "\"Zhufen1\":25,\"Zhufen2\":30,\"Kefen1\":20,\"Kefen2\":22,\"Kefen5\":3,\"Zhibo\":[]}";

    static Intent roomIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), BasketDetailsRoomActivity.class)
                .putExtra("bean", JsonManager.jsonToBean(MATCH, MatchBasketBallBean.class));
    }

    @Test
    public void roomShowsTeamsAndScoreSummedFromQuarters() throws Exception {
        answer("/app/try/go/getmatchlanqiuzhibo", ok(MATCH));
        login("5");
        answer("/app/apis/getguanzhulanqiu", ok("[]"));
        answer("/app/apis/guanzhulanqiu", ok("[7]"));
        final BasketDetailsRoomActivity room = Robolectric.buildActivity(BasketDetailsRoomActivity.class, roomIntent()).setup().get();
        request("/getmatchlanqiuzhibo");
        final TextView score = room.findViewById(R.id.match_room_score);
        waitUntil(() -> "55 - 45".equals(score.getText().toString()));
        assertEquals("湖人", ((TextView) room.findViewById(R.id.match_room_home_name)).getText().toString());
        assertEquals("第二节", ((TextView) room.findViewById(R.id.match_room_type_time)).getText().toString());
        room.findViewById(R.id.match_room_like).performClick();
        assertTrue(request("/guanzhulanqiu").body.contains("\"matchid\":\"7\""));
    }
}
