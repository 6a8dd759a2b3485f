package com.talvilia.sport.chat;

import android.content.Intent;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.YqkPageActivity;
import android.os.Bundle;
import android.widget.FrameLayout;
import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.ui.function.room.yqk.ChatTwoFragment;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.MatchFootBallBean;

import org.junit.Test;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import static org.junit.Assert.assertTrue;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 一起看 fan-stand tab of the football room (issue 9). */
public class YqkChatTest extends AppTestBase {

    static final String MATCH = "{\"nmId\":11,\"matchesType\":2,\"homeTeamInfo\":{\"name_zh\":\"巴萨\"},\"guestTeamInfo\":{\"name_zh\":\"皇马\"},\"eventsInfo\":{\"name_zh\":\"西甲\"}}";

    /** Holds the tab as the football room's pager does (the football room is another area's job). */
    public static class Room extends BeamBaseActivity<Presenter<Room>> {
        ChatTwoFragment stand;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout pager = new FrameLayout(this);
            pager.setId(android.R.id.content + 1);
            setContentView(pager);
            stand = new ChatTwoFragment().setBean(JsonManager.jsonToBean(MATCH, MatchFootBallBean.class));
            getSupportFragmentManager().beginTransaction().add(pager.getId(), stand).commitNow();
            stand.setUserVisibleHint(true);
        }
    }

    private Room openStand() {
        return Robolectric.buildActivity(Room.class).setup().get();
    }

    @Test
    public void firstVisitOpensTheIntroPages() throws Exception {
        login("5");
        answer("/app/apis/getchattoken", ok("chat-tk"));
        Room room = openStand();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        Intent next;
        boolean intro = false;
        while ((next = shadowOf(room).getNextStartedActivity()) != null) intro |= YqkPageActivity.class.getName().equals(next.getComponent().getClassName());
        assertEquals(true, intro);
    }

    @Test
    public void loggedInFanSendsATextAndSeesItThroughTheSocket() throws Exception {
        login("5");
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/sendzhibomsg2", "{\"err\":0,\"ok\":\"\"}");
        final Room room = openStand();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        ((EditText) room.findViewById(R.id.chat_et)).setText("巴萨加油");
        room.findViewById(R.id.chat_send_btn).performClick();
        assertTrue(request("/sendzhibomsg2").body.contains("\"to\":\"11\""));
        final ChatAdapter rows = (ChatAdapter) ((RecyclerView) room.findViewById(R.id.chat_rv)).getAdapter();
        waitUntil(() -> rows.list.toString().contains("巴萨加油"));
    }
}
