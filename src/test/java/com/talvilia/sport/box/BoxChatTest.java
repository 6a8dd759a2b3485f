package com.talvilia.sport.box;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.BoxChatActivity;
import com.talvilia.sport.ui.function.room.box.BoxChatAdapter;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.SPHelp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The box room: history, socket join with the boxid, send and receive through the relay, err 60030. */
public class BoxChatTest extends AppTestBase {

    static boolean shows(Activity a, String text) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.chat_rv);
        if (rv == null || rv.getAdapter() == null) return false;
        for (ChatBean c : ((BoxChatAdapter) rv.getAdapter()).list) if (text.equals(c.getMsg())) return true;
        return false;
    }

    /** Opens the box the way the list does (BoxChatActivity.luanchActivity). */
    Activity openBox(String boxid) throws Exception {
        login("9");
        SPHelp.setUserParam("SP_RULE_CHAT", "SP_RULE_CHAT");
        answer("/app/apis/getvipboxinfobyid", "{\"err\":0,\"ok\":" + JSONObject.quote("{\"Boxid\":\"" + boxid
                + "\",\"Name\":\"我的包厢\",\"Namiid\":77}") + ",\"vm\":" + JSONObject.quote("[{\"Flag\":2,\"Msg\":"
                + JSONObject.quote("{\"c\":1,\"msg\":\"历史消息\",\"uid\":\"5\"}") + "}]") + "}");
        answer("/app/apis/getchattoken", "{\"err\":0,\"ok\":\"tok9\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BoxChatActivity.luanchActivity(from, 5, new MatchFootBallBean().setNmId(77), new BoxBean().setBoxid(boxid));
        android.content.Intent i = shadowOf(from).getNextStartedActivity();
        ActivityController<BoxChatActivity> c = Robolectric.buildActivity(BoxChatActivity.class, i).setup();
        return c.get();
    }

    @Test
    public void chatLoadsHistoryJoinsSendsAndReceivesThroughRelay() throws Exception {
        final Activity a = openBox("bx1");
        JSONObject join = null;
        waitUntil(() -> server.requests().stream().anyMatch(r -> "WS".equals(r.method) && r.body.contains("joinzhibo")));
        for (standin.BackendServer.Record r : server.requests())
            if ("WS".equals(r.method) && r.body.contains("joinzhibo")) join = new JSONObject(r.body);
        assertEquals("bx1", join.getJSONArray("zhibo").getString(0));
        waitUntil(() -> shows(a, "历史消息"));

        answer("/app/apis/sendvipboxmsg", "{\"err\":0}");
        ((EditText) a.findViewById(R.id.chat_et)).setText("大家好");
        a.findViewById(R.id.chat_send_btn).performClick();
        JSONObject sent = new JSONObject(request("/sendvipboxmsg").body);
        assertEquals("bx1", sent.getString("to"));
        waitUntil(() -> shows(a, "大家好"));
    }

    @Test
    public void sendRefusedWith60030ClosesTheRoom() throws Exception {
        final Activity a = openBox("bx2");
        waitUntil(() -> shows(a, "历史消息"));
        answer("/app/apis/sendvipboxmsg", "{\"err\":60030}");
        ((EditText) a.findViewById(R.id.chat_et)).setText("hi");
        a.findViewById(R.id.chat_send_btn).performClick();
        waitUntil(a::isFinishing);
    }
}
