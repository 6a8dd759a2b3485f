/*
 * Tests the box vote screens: the create form's checks and body, the refusal after the match has
 * ended, casting a vote with a reply, and the "mine" tabs for joined and created votes. vote and
 * reply build JSON for the canned lists. menu opens VoteMenuActivity for bx1 with 2 as its last
 * argument, while 8 brings the ended-match refusal. rows finds a menu list fragment and waits for
 * its data count. Where a list asks for a second page on its own, the tests wait for that request,
 * sleep and idle the main looper so the late rebind ends before assertions.
 */
package com.talvilia.sport.box;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
        // The title has a prefilled value; it is kept so it can be put back after the empty-title
        // check.
        String keep = title.getText().toString();
        title.setText("");
        a.findViewById(R.id.vote_create_btn).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        title.setText(keep);
        // Clearing options 2 and 3 leaves only the prefilled first option, which trips the
        // two-option minimum.
        o2.setText("");
        o3.setText("");
        a.findViewById(R.id.vote_create_btn).performClick();
        assertEquals("选项数目不得少于两个", ShadowToast.getTextOfLatestToast());
        // Option 2 stays empty and option 3 is filled. The body then holds ["主队胜","客队胜"], so the
        // empty field is skipped and the prefilled 主队胜 is kept.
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
        // Seconds, like Createt and Timenow; both are set to now, so no time has passed on the
        // 30-term vote.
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
        // ll2 is the second option row, so the body carries its Value 客队 along with the reply text
        // and Voteid 3.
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

    /**
     * A vote by the logged-in user 9 in bx1; counts 2 and 1 make three votes in all. list is
     * inserted raw as the replies array.
     */
    static String vote(int id, long now, String list) {
        return "{\"Id\":" + id + ",\"Uid\":\"9\",\"Nickname\":\"我\",\"Boxid\":\"bx1\",\"Title\":\"谁赢\",\"Expire\":30,"
                + "\"Createt\":" + now + ",\"Timenow\":" + now + ",\"Option\":[{\"Value\":\"主队\",\"Count\":\"2\"},"
                + "{\"Value\":\"客队\",\"Count\":\"1\"}],\"List\":" + list + "}";
    }

    /**
     * A reply to vote 3 choosing 主队; id becomes the reply's own Id.
     */
    static String reply(int id, String txt) {
        return "{\"Id\":" + id + ",\"Voteid\":3,\"Nickname\":\"球迷\",\"Option\":\"主队\",\"Txt\":\"" + txt + "\"}";
    }

    /** The list of the menu's fragment of this class, laid out once it has n rows. */
    RecyclerView rows(VoteMenuActivity a, Class<? extends com.cos.frame.base.fragment.BeamListFragment> cls, int n) throws Exception {
        // A one-slot array lets the lambda hand the list out. Fragments are searched again on each
        // poll because a tab's fragment and its view appear only after the tab is clicked.
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil(() -> {
            for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
                if (cls.isInstance(f) && f.getView() != null) rv[0] = ((com.cos.frame.base.fragment.BeamListFragment) f).getListView().getRecyclerView();
            if (rv[0] == null) return false;
            BoxChatTest.layout(rv[0]);
            // getCount counts data items, not laid-out children.
            return ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter) rv[0].getAdapter()).getCount() == n;
        });
        return rv[0];
    }

    static VoteMenuActivity menu() {
        return Robolectric.buildActivity(VoteMenuActivity.class,
                RedBagTest.started(from -> VoteMenuActivity.luanchActivity(from, 0, "bx1", 2))).setup().get();
    }

    @Test
    public void mineJoinedListsWithoutBoxidAndLoadsMoreReplies() throws Exception {
        login("9");
        long now = System.currentTimeMillis() / 1000;
        // Page 1 holds vote 3 with one reply (Id 11), page 2 is empty, and the replies page adds
        // Ids 12 and 13.
        answer("/app/apis/getmyjoinvoteinfo.1", ok("[" + vote(3, now, "[" + reply(11, "第一条") + "]") + "]"));
        answer("/app/apis/getmyjoinvoteinfo.2", ok("[]"));
        answer("/app/apis/getuservotepage", ok("[" + reply(12, "第二条") + "," + reply(13, "第三条") + "]"));
        VoteMenuActivity a = menu();
        // The same tab click as in the created-list test; the second click then moves to the
        // joined list.
        a.findViewById(R.id.box_vote_menu_rl2).performClick();
        a.findViewById(R.id.box_vote_menu_ll_rl2).performClick();
        RecyclerView rv = rows(a, com.talvilia.sport.ui.function.room.box.vote.VoteMineJoinListFragment.class, 1);
        // Unlike the box list, the joined list is requested without a Boxid.
        assertFalse(new JSONObject(request("/getmyjoinvoteinfo").body).has("Boxid"));
        // let the list's own next-page request (it binds the rows anew) finish first
        waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("/getmyjoinvoteinfo")).count() == 2);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BoxChatTest.layout(rv);
        android.view.View more = rv.getChildAt(0).findViewById(R.id.item_box_vote_more);
        assertEquals(android.view.View.VISIBLE, more.getVisibility());   // 3 votes, 1 reply shown
        more.performClick();
        JSONObject sent = new JSONObject(request("/getuservotepage").body);
        assertEquals(3, sent.getInt("Voteid"));
        // The more request names the vote (3) and the last reply shown (Id 11).
        assertEquals(11, sent.getInt("Id"));
        // The button is hidden once the two further replies arrive, and the last of them, 第三条, is
        // then shown.
        waitUntil(() -> more.getVisibility() == android.view.View.GONE);
        BoxChatTest.layout(rv);
        assertTrue(BoxChatTest.texts(rv).contains("第三条"));
    }

    @Test
    public void mineCreatedVoteIsEditedAndDeleted() throws Exception {
        login("9");
        long now = System.currentTimeMillis() / 1000;
        // Two created votes, 3 and 4, on page 1; page 2 is empty.
        answer("/app/apis/getmyvoteinfo.1", ok("[" + vote(3, now, "[]") + "," + vote(4, now, "[]") + "]"));
        answer("/app/apis/getmyvoteinfo.2", ok("[]"));   // no more pages
        answer("/app/apis/resetboxvote", "{\"err\":0}");
        answer("/app/apis/deleteboxvote", "{\"err\":0}");
        VoteMenuActivity a = menu();
        a.findViewById(R.id.box_vote_menu_rl2).performClick();
        RecyclerView rv = rows(a, com.talvilia.sport.ui.function.room.box.vote.VoteMineCreateListFragment.class, 2);
        // delete: asks first, then sends deleteboxvote and drops the row
        rv.getChildAt(1).findViewById(R.id.item_box_vote_del).performClick();
        android.app.Dialog del = ShadowDialog.getLatestDialog();
        del.findViewById(R.id.box_vote_del_submit).performClick();
        // Row 1 is vote 4, so deleteboxvote must carry Voteid 4.
        assertEquals(4, new JSONObject(request("/deleteboxvote").body).getInt("Voteid"));
        // Waits until the adapter holds a single item, so the row is dropped after the delete
        // succeeds.
        rows(a, com.talvilia.sport.ui.function.room.box.vote.VoteMineCreateListFragment.class, 1);
        assertFalse(del.isShowing());
        // edit: the form opens filled with the vote and sends resetboxvote with its id
        rv.getChildAt(0).findViewById(R.id.item_box_vote_update).performClick();
        Activity edit = Robolectric.buildActivity(VoteCreateActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("谁赢", ((EditText) edit.findViewById(R.id.vote_create_title_ed)).getText().toString());
        ((EditText) edit.findViewById(R.id.vote_create_option_ed2)).setText("平局");
        edit.findViewById(R.id.vote_create_btn).performClick();
        JSONObject sent = new JSONObject(request("/resetboxvote").body);
        // Row 0 is vote 3. Option 1 keeps 主队 and option 2 becomes 平局.
        assertEquals(3, sent.getInt("Voteid"));
        assertEquals("[\"主队\",\"平局\"]", sent.getJSONArray("Option").toString());
        waitUntil(edit::isFinishing);
    }

    @Test
    public void createButtonStaysOffTheMineTabWhenTheBoxListReloads() throws Exception {
        login("9");
        long now = System.currentTimeMillis() / 1000;
        answer("/app/apis/getvoteinfo", ok("[" + vote(5, now, "[]") + "]"));
        answer("/app/apis/getmyvoteinfo.1", ok("[" + vote(3, now, "[]") + "," + vote(4, now, "[]") + "]"));
        answer("/app/apis/getmyvoteinfo.2", ok("[]"));
        answer("/app/apis/deleteboxvote", "{\"err\":0}");
        VoteMenuActivity a = menu();
        // Waits for the box tab's first list request before switching to "mine".
        request("/getvoteinfo");
        a.findViewById(R.id.box_vote_menu_rl2).performClick();
        RecyclerView rv = rows(a, com.talvilia.sport.ui.function.room.box.vote.VoteMineCreateListFragment.class, 2);
        // Counts the box-list requests with "Id":0 in the body sent so far, so the reload caused
        // by the delete can be told apart.
        final long before = server.requests().stream().filter(r -> r.path.endsWith("/getvoteinfo") && r.body.contains("\"Id\":0")).count();
        rv.getChildAt(1).findViewById(R.id.item_box_vote_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.box_vote_del_submit).performClick();
        request("/deleteboxvote");
        // the delete reloads the box tab's list, whose vote count arrives while "mine" is shown
        waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("/getvoteinfo") && r.body.contains("\"Id\":0")).count() > before);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Even after the box tab's reloaded list has arrived, the create button stays GONE while
        // "mine" is shown.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.box_vote_menu_create).getVisibility());
    }
}
