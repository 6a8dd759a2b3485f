/*
 * Covers the topics sub-tab and the screen for posting a topic. topics(n) builds the list reply.
 * The first test hosts SubjectTalkFragment, finds its type-0 list, checks that tapping an image
 * opens the viewer, then presses the post button through checks that must pass in order: community
 * rules, login, then VIP or at least 10 gold. The other tests drive SubjectTalkAddActivity: field
 * checks shown as toasts, then the upload, whose form fields, authorization and image names are
 * read from the recorded request. Users without VIP must confirm in a dialog before anything is
 * sent, and cancelling lets them edit and send again.
 */
package com.talvilia.sport.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogRuleSheQu;
import com.talvilia.sport.ui.dialog.DialogTipHuaTiGold;
import com.talvilia.sport.ui.function.huati.SubjectTalkAddActivity;
import com.talvilia.sport.ui.function.huati.SubjectTalkListFragment;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.news.SubjectTalkFragment;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.SPHelp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The topics page (news sub-tab 1): list, the post button's checks, and posting. */
public class TopicsTest extends AppTestBase {

    static String topics(int n) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(',');
            sb.append("{\"Id\":").append(i + 1).append(",\"Uid\":\"u\",\"Username\":\"name").append(i)
              .append("\",\"Vip\":1,\"Lv\":3,\"Title\":\"title").append(i).append("\",\"Txt\":\"txt\",\"Img\":\"")
              .append(i == 0 ? "[\\\"http://i/1.jpg\\\",\\\"http://i/2.jpg\\\"]" : "[]").append("\",\"Comment\":2}");
        }
        return ok(sb.append(']').toString());
    }

    @Test
    public void topicListAndPostChecksInOrder() throws Exception {
        // Logged out on purpose: the second check in the post flow needs the login screen.
        UserDataManager.newInstance().setUserInfo(new UserDataBean()); // logged out
        answer("/app/try/go/gethuati", topics(2));
        SubjectTalkFragment page = new SubjectTalkFragment();
        Activity a = NewsTabTest.host(page);
        SubjectTalkListFragment list = null;
        // Picks the child list whose type is 0; if none matches, l stays null and the wait below
        // fails with an exception.
        for (Fragment f : page.getChildFragmentManager().getFragments())
            if (f instanceof SubjectTalkListFragment && ((SubjectTalkListFragment) f).getType() == 0) list = (SubjectTalkListFragment) f;
        final SubjectTalkListFragment l = list;
        waitUntil(() -> l.getPresenter().getAdapter().getCount() == 2);
        // Item 1 is the second topic, so its title is "title1".
        assertEquals("title1", l.getPresenter().getAdapter().getItem(1).getTitle());
        // the first row's image grid: a tap opens the viewer on that image
        android.support.v7.widget.RecyclerView rv = l.getListView().getRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        // findViewById returns the first grid in the laid-out list, which belongs to the first
        // topic, the only one with images.
        android.support.v7.widget.RecyclerView grid = rv.findViewById(R.id.item_subject_talk_rv);
        grid.measure(0, 0);
        // The grid needs its own layout before its two image cells exist as children.
        grid.layout(0, 0, 900, 300);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).findViewById(R.id.item_img).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(com.talvilia.sport.ui.function.huati.PhotoProViewActivity.class.getName(), viewer.getComponent().getClassName());
        // currentIndex is the tapped cell's position, and imageUrl carries all of the row's images
        // in order.
        assertEquals(1, viewer.getIntExtra("currentIndex", -1));
        assertEquals(java.util.Arrays.asList("http://i/1.jpg", "http://i/2.jpg"), viewer.getStringArrayListExtra("imageUrl"));

        // 1. the community rules first
        page.getView().findViewById(R.id.subject_of_talk_add_rl).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogRuleSheQu);
        // Nothing starts while the rules are unaccepted.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Accepting the rules lets the next click reach the login check.
        SPHelp.setUserParam("SP_RULE_SHEQU", "SP_RULE_SHEQU");
        // 2. then login
        page.getView().findViewById(R.id.subject_of_talk_add_rl).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // 3. then VIP or 10 gold
        UserDataBean u = login("7");
        // Nine gold, one short of the 10 needed without VIP, brings up the gold tip instead of the
        // post screen.
        u.setGold(9);
        UserDataManager.newInstance().setUserInfo(u);
        page.getView().findViewById(R.id.subject_of_talk_add_rl).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTipHuaTiGold);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Exactly 10 gold passes, so the check is at least 10, not more than 10.
        u.setGold(10);
        UserDataManager.newInstance().setUserInfo(u);
        page.getView().findViewById(R.id.subject_of_talk_add_rl).performClick();
        assertEquals(SubjectTalkAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Gold 0 with VIP also passes, so VIP alone is enough.
        u.setGold(0);
        u.setVip(1);
        UserDataManager.newInstance().setUserInfo(u);
        page.getView().findViewById(R.id.subject_of_talk_add_rl).performClick();
        assertEquals(SubjectTalkAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postTopicChecksThenUploads() throws Exception {
        UserDataBean u = login("7");
        // VIP skips the confirm dialog, so the first valid click sends at once.
        u.setVip(1);
        UserDataManager.newInstance().setUserInfo(u);
        answer("/app/apis/ht/addhuati", "{\"err\":0,\"ok\":1}");
        SubjectTalkAddActivity a = Robolectric.buildActivity(SubjectTalkAddActivity.class,
                new Intent().putExtra("todo", 0)).setup().get();
        // An empty form stops at the title check first.
        a.findViewById(R.id.subject_of_talk_add_btn).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.subject_of_talk_add_ed_title)).setText("T");
        a.findViewById(R.id.subject_of_talk_add_btn).performClick();
        // With a title set, the next toast asks for text or images.
        assertEquals("请填写内容或添加图片", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.subject_of_talk_add_ed_connect)).setText("body");
        a.findViewById(R.id.subject_of_talk_add_btn).performClick();
        BackendServer.Record r = request("ht/addhuati");
        assertEquals("T", r.fields.get("title"));
        assertEquals("body", r.fields.get("txt"));
        // imgs is a JSON array of image names, "[]" when none were picked.
        assertEquals("[]", r.fields.get("imgs"));
        // The request carries the token belonging to the user from login("7").
        assertEquals("token-7", r.authorization);
        // The activity finishes after the ok reply.
        waitUntil(a::isFinishing);
    }

    @Test
    public void nonVipConfirmsThenPostsNineImagesWithTheClock() throws Exception {
        login("7"); // not VIP
        answer("/app/apis/ht/addhuati", "{\"err\":0,\"ok\":1}");
        // A real 40x30 JPEG, so the activity has an image file it can read and upload.
        java.io.File img = tmp.newFile("p.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(img)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        SubjectTalkAddActivity a = Robolectric.buildActivity(SubjectTalkAddActivity.class,
                new Intent().putExtra("todo", 0)).setup().get();
        // the picker hands the paths back in "result"
        a.onActivityResult(333, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result",
                new java.util.ArrayList<>(java.util.Collections.nCopies(9, img.getPath()))));
        ((EditText) a.findViewById(R.id.subject_of_talk_add_ed_title)).setText("T");
        a.findViewById(R.id.subject_of_talk_add_clock_iv).performClick(); // lock replies
        // No text is entered: the images satisfy the content check.
        a.findViewById(R.id.subject_of_talk_add_btn).performClick(); // the images stand in for the body
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof com.talvilia.sport.ui.dialog.DialogTipHuaTiSub);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Draining the looper first shows nothing is sent while the confirm dialog is open.
        assertTrue(server.requests().isEmpty());
        confirm.findViewById(R.id.dialog_tip_ht_right).performClick();
        BackendServer.Record r = request("ht/addhuati");
        assertEquals("1", r.fields.get("clock"));
        // Uploaded images are named by position, imgs1.jpeg to imgs9.jpeg, whatever the file is
        // called, and the imgs field lists those names.
        assertEquals("[\"imgs1.jpeg\",\"imgs2.jpeg\",\"imgs3.jpeg\",\"imgs4.jpeg\",\"imgs5.jpeg\",\"imgs6.jpeg\",\"imgs7.jpeg\",\"imgs8.jpeg\",\"imgs9.jpeg\"]",
                r.fields.get("imgs"));
        // The ninth file part is also recorded under its own name.
        assertEquals("imgs9.jpeg", r.fields.get("imgs9.jpeg"));
        waitUntil(a::isFinishing);
    }

    @Test
    public void nonVipEditsAfterCancellingTheConfirmPostsTheEditedText() throws Exception {
        login("7"); // not VIP
        answer("/app/apis/ht/addhuati", "{\"err\":0,\"ok\":1}");
        SubjectTalkAddActivity a = Robolectric.buildActivity(SubjectTalkAddActivity.class,
                new Intent().putExtra("todo", 0)).setup().get();
        ((EditText) a.findViewById(R.id.subject_of_talk_add_ed_title)).setText("T");
        ((EditText) a.findViewById(R.id.subject_of_talk_add_ed_connect)).setText("body");
        a.findViewById(R.id.subject_of_talk_add_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The left button cancels, leaving the form open for editing.
        confirm.findViewById(R.id.dialog_tip_ht_left).performClick(); // cancel, then edit
        ((EditText) a.findViewById(R.id.subject_of_talk_add_ed_title)).setText("T2");
        ((EditText) a.findViewById(R.id.subject_of_talk_add_ed_connect)).setText("body2");
        a.findViewById(R.id.subject_of_talk_add_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_ht_right).performClick();
        BackendServer.Record r = request("ht/addhuati");
        // The second send reads the fields as edited, not the values from the first click.
        assertEquals("T2", r.fields.get("title"));
        assertEquals("body2", r.fields.get("txt"));
    }
}
