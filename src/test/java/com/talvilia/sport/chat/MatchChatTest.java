package com.talvilia.sport.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.basket.BasketDetailsRoomActivity;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** The match chat tab of the basketball room (issue 8, job 5), through the stand-in's socket. */
public class MatchChatTest extends AppTestBase {

    private BasketDetailsRoomActivity openChat() throws Exception {
        answer("/app/try/go/getmatchlanqiuzhibo", ok(BasketRoomTest.MATCH));
        BasketDetailsRoomActivity room = Robolectric.buildActivity(BasketDetailsRoomActivity.class, BasketRoomTest.roomIntent()).setup().get();
        room.changeFragment(room.getString(R.string.room_menu_lt));
        return room;
    }

    private static ChatAdapter rows(BasketDetailsRoomActivity room) {
        return (ChatAdapter) ((RecyclerView) room.findViewById(R.id.chat_rv)).getAdapter();
    }

    @Test
    public void loggedInUserJoinsSendsAndSeesTheMessage() throws Exception {
        login("5");
        answer("/app/apis/getguanzhulanqiu", ok("[]"));
        answer("/app/apis/getchattoken", ok("chat-tk"));
        answer("/app/apis/sendzhibomsg", "{\"err\":0,\"ok\":\"\"}");
        final BasketDetailsRoomActivity room = openChat();
        waitUntil(() -> server.requests().toString().contains("joinzhibo"));
        EditText et = room.findViewById(R.id.chat_et);
        et.setText("加油");
        room.findViewById(R.id.chat_send_btn).performClick();
        assertTrue(request("/sendzhibomsg").body.contains("\"to\":\"7\""));
        waitUntil(() -> rows(room).list.toString().contains("加油"));
    }
}
