package com.talvilia.sport.box;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.vote.VoteCreateActivity;
import com.talvilia.sport.ui.function.room.box.vote.VoteMenuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Box votes: creating one (field and term checks), and the refusal after the match has ended. */
public class VoteTest extends AppTestBase {

    @Test
    public void createVoteChecksFieldsAndSendsTheChosenTerm() throws Exception {
        login("9");
        answer("/app/apis/createboxvote", "{\"err\":0}");
        final Activity a = Robolectric.buildActivity(VoteCreateActivity.class,
                RedBagTest.started(from -> VoteCreateActivity.luanchActivity(from, 0, "bx1"))).setup().get();
        EditText title = (EditText) a.findViewById(R.id.vote_create_title_ed);
        EditText o2 = (EditText) a.findViewById(R.id.vote_create_option_ed2), o3 = (EditText) a.findViewById(R.id.vote_create_option_ed3);
        String keep = title.getText().toString();
        title.setText("");
        a.findViewById(R.id.vote_create_btn).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        title.setText(keep);
        o2.setText("");
        o3.setText("");
        a.findViewById(R.id.vote_create_btn).performClick();
        assertEquals("选项数目不得少于两个", ShadowToast.getTextOfLatestToast());
        o3.setText("客队胜");
        // Term: "到比赛结束" is sent as 0.
        a.findViewById(R.id.vote_create_trem).performClick();
        android.app.Dialog term = ShadowDialog.getLatestDialog();
        term.findViewById(R.id.dialog_vote_trem4).performClick();
        term.findViewById(R.id.dialog_vote_trem_submit).performClick();
        a.findViewById(R.id.vote_create_btn).performClick();
        JSONObject sent = new JSONObject(request("/createboxvote").body);
        assertEquals(0, sent.getInt("Expire"));
        assertEquals("bx1", sent.getString("Boxid"));
        assertEquals("[\"主队胜\",\"客队胜\"]", sent.getJSONArray("Option").toString());
        waitUntil(a::isFinishing);
    }

    @Test
    public void creatingIsRefusedAfterTheMatchEnded() throws Exception {
        login("9");
        final Activity a = Robolectric.buildActivity(VoteMenuActivity.class,
                RedBagTest.started(from -> VoteMenuActivity.luanchActivity(from, 0, "bx1", 8))).setup().get();
        a.findViewById(R.id.box_vote_menu_create).performClick();
        assertEquals("比赛已结束", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void boxVoteIsCastWithAReply() throws Exception {
        login("9");
        long now = System.currentTimeMillis() / 1000;
        answer("/app/apis/getvoteinfo", ok("[{\"Id\":3,\"Uid\":\"5\",\"Nickname\":\"主人\",\"Boxid\":\"bx1\",\"Title\":\"谁赢\","
                + "\"Expire\":30,\"Createt\":" + now + ",\"Timenow\":" + now + ",\"Option\":[{\"Value\":\"主队\",\"Count\":\"1\"},"
                + "{\"Value\":\"客队\",\"Count\":\"0\"}],\"List\":[]}]"));
        answer("/app/apis/uservoting", "{\"err\":0}");
        final Activity a = Robolectric.buildActivity(VoteMenuActivity.class,
                RedBagTest.started(from -> VoteMenuActivity.luanchActivity(from, 0, "bx1", 2))).setup().get();
        waitUntil(() -> {
            BoxChatTest.layout(a.getWindow().getDecorView());
            return BoxChatTest.texts(a.getWindow().getDecorView()).contains("谁赢");
        });
        a.findViewById(R.id.item_box_vote_ll2).performClick();
        android.app.Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.vote_reply_ed)).setText("客队必胜");
        reply.findViewById(R.id.vote_reply_submit).performClick();
        JSONObject sent = new JSONObject(request("/uservoting").body);
        assertEquals("客队", sent.getString("Option"));
        assertEquals("客队必胜", sent.getString("Txt"));
        assertEquals(3, sent.getInt("Voteid"));
        waitUntil(() -> !reply.isShowing());
    }
}
