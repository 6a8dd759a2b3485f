/*
 * Runs the trial box chat screen at a fixed 360×640 dp. It closes the NewbieGuide layer, sends a
 * message, answers a vote item with a reply, and checks that the only server call is donewtask.
 * guide finds that layer by its class-name suffix.
 */
package com.talvilia.sport.box;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.demo.BoxChatDemoActivity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.SPHelp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The trial box: its guide pages over the screen, local messages and votes, and the xsyd task. */
public class TrialBoxTest extends AppTestBase {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void guideLocalMessageAndVoteWithTheNewUserTask() throws Exception {
        login("9");
        // Stored before the activity is built, so the value is already present when the screen
        // starts.
        SPHelp.setUserParam("SP_RULE_CHAT", "SP_RULE_CHAT");
        answer("/app/apis/donewtask", "{\"err\":0}");
        final Activity a = Robolectric.buildActivity(BoxChatDemoActivity.class, RedBagTest.started(from ->
                BoxChatDemoActivity.luanchActivity(from, 0, new MatchFootBallBean().setNmId(77), "test111"))).setup().get();
        final View decor = a.getWindow().getDecorView();
        // The guide layer appears only after start-up, so the test polls for it, closes it and
        // waits until it leaves the view tree.
        waitUntil(() -> guide(decor) != null);
        guide(decor).findViewById(R.id.vip_box_guide_close).performClick();
        waitUntil(() -> guide(decor) == null);

        ((EditText) a.findViewById(R.id.chat_et)).setText("本地消息");
        a.findViewById(R.id.chat_send_btn).performClick();
        waitUntil(() -> {
            BoxChatTest.layout(decor);
            // Searched within chat_rv only, so the text in the input box cannot match.
            return BoxSearchTest.find(a.findViewById(R.id.chat_rv), "本地消息") != null;
        });
        // the pager and its chat list get the room under the header, the send closed the guide's more panel
        BoxChatTest.assertChatHasRoom(a, 0.5);

        BoxChatTest.layout(decor);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.chat_rv);
        // The trial chat list is expected to contain a vote item whose first option can be tapped.
        View option = rv.findViewById(R.id.item_box_chat_vote_tv1);
        assertNotNull(option);
        option.performClick();
        android.app.Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.vote_reply_ed)).setText("我猜主队");
        reply.findViewById(R.id.vote_reply_submit).performClick();
        // Submitting the vote reply sends donewtask.
        request("/donewtask");
        assertFalse(reply.isShowing());
        // No recorded request may go to sendvipboxmsg or use method "WS", so the message and the
        // vote never reach the server.
        for (standin.BackendServer.Record r : server.requests())
            assertFalse(r.path, r.path.endsWith("/sendvipboxmsg") || "WS".equals(r.method));
    }

    /** The guide layer NewbieGuide puts over the screen, or null. */
    static View guide(View v) {
        if (v.getClass().getName().endsWith("GuideLayout")) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View g = guide(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        return null;
    }
}
