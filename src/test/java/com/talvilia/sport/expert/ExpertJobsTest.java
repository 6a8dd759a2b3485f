/*
 * Drives the expert screens end to end through Robolectric: publishing a scheme, the qualification
 * quiz, the expert home with its lists, income and swipe-to-delete, Mine-tab routing, and the
 * expert profile form. Each test logs in, registers canned responses per backend path with answer,
 * starts screens with start, clicks views and waits with waitUntil for asynchronous loads. It then
 * inspects the requests the server recorded. A screen launched by another is only recorded by
 * Robolectric, so tests read it from the shadow's next started intent and start it themselves with
 * that intent.
 */
package com.talvilia.sport.expert;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.match.MatchJobsTest;
import com.talvilia.sport.ui.function.match.fb.MatchFootBallListFragment;
import com.talvilia.sport.ui.function.mine.expert.SchemeExpertAddActivity;
import com.talvilia.sport.ui.function.mine.expert.SchemeExpertMatchMenuActivity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.MatchTeams;
import com.talvilia.sport.ui.model.MatchEvents;

import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.expert.step.SchemeStepMenuActivity;
import com.talvilia.sport.ui.function.mine.expert.step.SchemeStepTwoActivity;

import com.talvilia.sport.ui.function.mine.personal.AuthenticationActivity;

import com.talvilia.sport.ui.function.mine.expert.SchemeExpertMenuActivity;
import com.talvilia.sport.ui.function.mine.expert.SchemeIncomeActivity;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.talvilia.sport.ui.function.mine.MineFragment;
import com.talvilia.sport.ui.function.mine.expert.step.SchemeStepResultActivity;
import com.talvilia.sport.ui.model.UserDataBean;

import com.talvilia.sport.ui.function.mine.expert.step.SchemeStepInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The expert jobs reached from the Mine tab, against the backend stand-in. */
public class ExpertJobsTest extends AppTestBase {

    /**
     * Robolectric's setup() runs create, start, resume and visible, so views exist and presenters
     * have begun loading when the instance is returned; passing the caller's intent keeps its
     * extras.
     */
    static <T extends Activity> T start(Class<T> c, Intent from) {
        return Robolectric.buildActivity(c, from).setup().get();
    }

    /** The publish form as its opener starts it. */
    SchemeExpertAddActivity openPublishForm() {
        return start(SchemeExpertAddActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchemeExpertAddActivity.class).putExtra("todo", 0));
    }

    @Test
    public void matchPickerMarksTheRowAndHandsItToThePublishForm() throws Exception {
        login("8");
        // Kickoff one hour ahead, in epoch seconds, so a row counts as not yet started.
        long t = System.currentTimeMillis() / 1000 + 3600;
        // Two rows that differ in their first and third values; only the row with id 4 is expected
        // to survive the picker's filter (see the checks below).
        answer("/app/try/go/getfootballmatchlistbydate", ok(MatchJobsTest.fbDay(MatchJobsTest.fbRow(4, 5, 1, t, 11, 12), MatchJobsTest.fbRow(6, 5, 8, t, 11, 12))));
        SchemeExpertAddActivity form = openPublishForm();
        // The click only records the picker intent, which the next line reads back.
        form.findViewById(R.id.expert_add_match_info_ll).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SchemeExpertMatchMenuActivity.class.getName(), next.getComponent().getClassName());
        SchemeExpertMatchMenuActivity picker = start(SchemeExpertMatchMenuActivity.class, next);
        // The list loads asynchronously, so wait for the first row before counting.
        waitUntil(() -> list(picker).getPresenter().getAdapter().getCount() > 0);
        assertEquals(1, list(picker).getPresenter().getAdapter().getCount()); // schedule: not started only
        android.view.View row = MatchJobsTest.row(list(picker), 0);
        row.performClick();
        // Runs the click handlers posted to the main looper before the selection is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, picker.data.getNmId());
        assertEquals(android.view.View.VISIBLE, MatchJobsTest.row(list(picker), 0).findViewById(R.id.item_match_choice).getVisibility());
        // Submitting hands the chosen match back to the already running form, whose home-team
        // field is then read.
        picker.findViewById(R.id.fragment_match_menu_sumbit_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("主队", ((TextView) form.findViewById(R.id.expert_add_match_info_home)).getText().toString());
    }

    /**
     * Returns the first attached football list fragment whose type is 2, the one the picker shows
     * its rows in; null when none is attached.
     */
    static MatchFootBallListFragment list(SchemeExpertMatchMenuActivity a) {
        for (MatchFootBallListFragment f : MatchJobsTest.find(a.getSupportFragmentManager(), MatchFootBallListFragment.class))
            if (f.getType() == 2) return f;
        return null;
    }

    /**
     * Sets the text directly, without key events, so no input filters or IME run.
     */
    void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Reads only the latest toast; ShadowToast is not reset here, so an earlier toast stays latest
     * if the click shows none.
     */
    void submitExpecting(SchemeExpertAddActivity form, String toast) {
        form.findViewById(R.id.expert_add_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishFormChecksEachFieldThenSubmitsOnce() throws Exception {
        // Each submit below clears one gap and expects the toast for the next check, so the
        // sequence also pins down the order in which the form validates.
        login("8");
        answer("/app/apis/addscheme", "{\"err\":0,\"ok\":1}");
        SchemeExpertAddActivity form = openPublishForm();
        form.findViewById(R.id.expert_add_menu_rl11).performClick(); // deselects the preset sport
        submitExpecting(form, "请选择体育分类");
        form.findViewById(R.id.expert_add_menu_rl11).performClick();
        submitExpecting(form, "请选择赛事名称等");
        // Supplies the match directly, with id 4 and empty event and team objects, instead of
        // going through the picker.
        form.setMatchData(new MatchFootBallBean().setNmId(4).setEventsInfo(new MatchEvents()).setHomeTeamInfo(new MatchTeams()).setGuestTeamInfo(new MatchTeams()));
        form.findViewById(R.id.expert_add_menu_rl21).performClick(); // deselects the preset type
        submitExpecting(form, "请选择预测类型");
        form.findViewById(R.id.expert_add_menu_rl21).performClick();
        submitExpecting(form, "请输入您的主张");
        // The first and third odds are equal (1.9 and 1.9), which the form rejects; changing the
        // third to 2.0 moves validation on.
        type(form, R.id.expert_add_ed_pan_1, "1.9");
        type(form, R.id.expert_add_ed_pan_2, "0.5");
        type(form, R.id.expert_add_ed_pan_3, "1.9");
        submitExpecting(form, "亚指主胜与客胜不能一致");
        type(form, R.id.expert_add_ed_pan_3, "2.0");
        submitExpecting(form, "请输入方案标题");
        type(form, R.id.expert_add_ed_title, "标题");
        submitExpecting(form, "请输入您的方案内容");
        type(form, R.id.expert_add_ed_connect, "内容");
        submitExpecting(form, "请选择收费类型");
        form.findViewById(R.id.expert_add_menu_price2_rl).performClick();
        submitExpecting(form, "请选择收费价格");
        // No request may leave while any field is missing.
        assertTrue(server.requests().isEmpty());
        // Chooses a price option so every check passes and the next click sends the scheme.
        form.findViewById(R.id.expert_add_menu_rl32).performClick();
        form.findViewById(R.id.expert_add_submit).performClick();
        // "请稍后..." covers the form (a second tap) until the answer
        android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof android.app.ProgressDialog && wait.isShowing());
        BackendServer.Record sent = request("/app/apis/addscheme");
        // The authorization header carries the token login("8") gave the user.
        assertEquals("token-8", sent.authorization);
        // The match id 4 set above must reach the body; either key capitalisation is accepted.
        assertTrue(sent.body, sent.body.contains("\"Namiid\":4") || sent.body.contains("\"namiid\":4"));
        assertTrue(sent.body, sent.body.contains("asia") && sent.body.contains("18"));
        // The form finishes only after the success answer arrives, and the waiting dialog must be
        // gone by then.
        waitUntil(form::isFinishing);
        org.junit.Assert.assertFalse(wait.isShowing());
        // Exactly one addscheme request, so the covered form did not send a second time.
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/addscheme")).count());
    }

    /**
     * Measures with 0 specs (UNSPECIFIED mode) and lays out at 1080 by 5000 pixels; without a
     * layout pass findViewHolderForAdapterPosition returns null because no holders are created.
     */
    static android.support.v7.widget.RecyclerView laidOut(android.view.View rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return (android.support.v7.widget.RecyclerView) rv;
    }

    /** Taps option o of question q on the quiz screen. */
    static void answerQuiz(SchemeStepTwoActivity quiz, int q, int o) {
        // Each question row holds its own options list, so both the outer list and the inner one
        // must be laid out before option o can be found.
        android.support.v7.widget.RecyclerView questions = laidOut(quiz.getListView().getRecyclerView());
        android.view.View question = questions.findViewHolderForAdapterPosition(q).itemView;
        android.support.v7.widget.RecyclerView options = laidOut(question.findViewById(R.id.item_scheme_step_option_rv));
        // Clicks the option's row container, where the click listener is attached.
        options.findViewHolderForAdapterPosition(o).itemView.findViewById(R.id.item_scheme_step_option_ll).performClick();
    }

    @Test
    public void applyChecksRealNameThenTakesTheWholeQuiz() throws Exception {
        login("8");
        android.content.Intent menu = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchemeStepMenuActivity.class);
        SchemeStepMenuActivity steps = start(SchemeStepMenuActivity.class, menu);
        // Without a real name on the user, the apply button leads to the authentication screen.
        steps.findViewById(R.id.scheme_auth_btn).performClick();
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(steps).getNextStartedActivity().getComponent().getClassName());

        // Stores a real name, then starts a fresh menu so the check reads the updated user.
        UserDataManager.newInstance().setUserInfo(login("8").setRealname("张三"));
        steps = start(SchemeStepMenuActivity.class, menu);
        steps.findViewById(R.id.scheme_auth_btn).performClick();
        Intent next = shadowOf(steps).getNextStartedActivity();
        assertEquals(SchemeStepTwoActivity.class.getName(), next.getComponent().getClassName());

        // Question 11 has Qtype 1 and question 12 Qtype 2; the expected answers below show Qtype 2
        // keeps several picks.
        answer("/app/apis/ca/getproblem", ok("[{\"Id\":11,\"Topic\":\"问一\",\"Qtype\":1,\"Option\":[\"甲\",\"乙\"]},"
                + "{\"Id\":12,\"Topic\":\"问二\",\"Qtype\":2,\"Option\":[\"丙\",\"丁\"]}]"));
        answer("/app/apis/applyspecialist", "{\"err\":0,\"ok\":1}");
        SchemeStepTwoActivity quiz = start(SchemeStepTwoActivity.class, next);
        waitUntil(() -> quiz.getPresenter().getAdapter().getCount() == 2);
        // Picks option index 1 of question 0, which is sent as "B".
        answerQuiz(quiz, 0, 1);
        quiz.findViewById(R.id.scheme_auth_step_btn).performClick();
        // One of two questions answered, so the quiz refuses to send.
        assertEquals("请全部作答", ShadowToast.getTextOfLatestToast());
        answerQuiz(quiz, 1, 0);
        // Both options of the second question stay picked, giving ["A","B"].
        answerQuiz(quiz, 1, 1);
        quiz.findViewById(R.id.scheme_auth_step_btn).performClick();
        BackendServer.Record sent = request("/app/apis/applyspecialist");
        // Answers are keyed by question Id as text and list option letters, index 0 as A and 1 as
        // B.
        org.json.JSONObject answers = new org.json.JSONObject(sent.body).getJSONObject("Answer");
        assertEquals("[\"B\"]", answers.getJSONArray("11").toString());
        assertEquals("[\"A\",\"B\"]", answers.getJSONArray("12").toString());
        // A success answer moves on to another screen.
        waitUntil(() -> shadowOf(quiz).getNextStartedActivity() != null);
    }

    @Test
    public void aQuestionRowBoundToAnotherQuestionListsThatQuestionsOptions() throws Exception {
        UserDataManager.newInstance().setUserInfo(login("8").setRealname("张三"));
        answer("/app/apis/ca/getproblem", ok("[{\"Id\":11,\"Topic\":\"问一\",\"Qtype\":1,\"Option\":[\"甲\",\"乙\"]},"
                + "{\"Id\":12,\"Topic\":\"问二\",\"Qtype\":2,\"Option\":[\"丙\",\"丁\",\"戊\"]}]"));
        SchemeStepTwoActivity quiz = start(SchemeStepTwoActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchemeStepTwoActivity.class).putExtra("todo", 0));
        waitUntil(() -> quiz.getPresenter().getAdapter().getCount() == 2);
        android.support.v7.widget.RecyclerView questions = laidOut(quiz.getListView().getRecyclerView());
        android.support.v7.widget.RecyclerView.ViewHolder row = questions.findViewHolderForAdapterPosition(0);
        // Rebinding must replace the inner options with question 12's, hence three items where
        // question 11 had two.
        questions.getAdapter().bindViewHolder(row, 1);   // the row is reused for the second question
        assertEquals(3, ((android.support.v7.widget.RecyclerView) row.itemView.findViewById(R.id.item_scheme_step_option_rv)).getAdapter().getItemCount());
    }

    @Test
    public void quizWhoseQuestionsFailedToLoadIsNotSent() throws Exception {
        UserDataManager.newInstance().setUserInfo(login("8").setRealname("张三"));
        // err 5 makes the question load fail, so the list shows its empty view.
        answer("/app/apis/ca/getproblem", "{\"err\":5}");
        answer("/app/apis/applyspecialist", "{\"err\":0,\"ok\":1}");
        SchemeStepTwoActivity quiz = start(SchemeStepTwoActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchemeStepTwoActivity.class).putExtra("todo", 0));
        // The visibility is taken from the empty view's parent, which is what the wait below
        // watches.
        android.view.View empty = (android.view.View) quiz.getListView().getEmptyView().getParent();
        waitUntil(() -> empty.getVisibility() == android.view.View.VISIBLE);
        // With no questions loaded, the quiz still reports unanswered questions.
        quiz.findViewById(R.id.scheme_auth_step_btn).performClick();
        assertEquals("请全部作答", ShadowToast.getTextOfLatestToast());
        // Drains posted work so a late send would already be recorded before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertFalse(server.requests().stream().anyMatch(r -> r.path.endsWith("/applyspecialist")));
    }

    @Test
    public void expertHomeShowsTheRecordAndListsAllFreeAndPaidThenIncome() throws Exception {
        login("8");
        // gs and user are JSON encoded inside strings; rate [10,7] yields the "last 10, hit 7"
        // text and count [5,2,3] fills the all, free and paid buttons in that order.
        answer("/app/apis/getspecialistdetail", "{\"err\":0,\"gs\":\"[]\",\"user\":\"{\\\"userid\\\":\\\"8\\\",\\\"nickname\\\":\\\"老王\\\"}\",\"rate\":[10,7],\"count\":[5,2,3]}");
        SchemeExpertMenuActivity home = start(SchemeExpertMenuActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchemeExpertMenuActivity.class).putExtra("uid", "8").putExtra("todo", 1));
        waitUntil(() -> "近10场中7".contentEquals(((TextView) home.findViewById(R.id.scheme_expert_zz_rate)).getText()));
        // btn3 is the all list, btn1 free, btn2 paid, matching count[0], count[1] and count[2].
        assertEquals("全部 5", ((TextView) home.findViewById(R.id.scheme_expert_btn3)).getText().toString());
        assertEquals("免费 2", ((TextView) home.findViewById(R.id.scheme_expert_btn1)).getText().toString());
        assertEquals("付费 3", ((TextView) home.findViewById(R.id.scheme_expert_btn2)).getText().toString());
        // The three lists each ask with their own Flag; the set is sorted, so it prints as [1, 2,
        // 3].
        waitUntil(() -> flagsAsked().size() == 3);
        assertEquals("[1, 2, 3]", flagsAsked().toString());

        // income, from the home's income button
        answer("/app/apis/getschemeincome", ok("[{\"Namiid\":4,\"Cost\":18,\"Zhuname\":\"主队\",\"Kename\":\"客队\"}]"));
        // The income button only records the income intent, which is then started by hand.
        home.findViewById(R.id.scheme_expert_right2).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        SchemeIncomeActivity income = start(SchemeIncomeActivity.class, next);
        waitUntil(() -> income.getPresenter().getAdapter().getCount() == 1);
        android.view.View row = laidOut(income.getListView().getRecyclerView()).findViewHolderForAdapterPosition(0).itemView;
        // The row joins Zhuname and Kename with " vs ", and Cost 18 shows as "+18".
        assertEquals("主队 vs 客队", ((TextView) row.findViewById(R.id.item_scheme_income_tv2)).getText().toString());
        assertEquals("+18", ((TextView) row.findViewById(R.id.item_scheme_income_tv3)).getText().toString());
    }

    /**
     * One paid scheme: Id 5, match Namiid 2, price 10, with one-element arrays for event and team
     * names; used both as a list entry and as the detail answer.
     */
    static final String SCHEME = "{\"Id\":5,\"Namiid\":2,\"Price\":10,\"Name\":\"专家\",\"Matchname\":[\"英超\"],\"Zhuname\":[\"甲\"],\"Kename\":[\"乙\"]}";

    /** The expert home of this uid as the app starts it, with the "all" list holding one paid scheme. */
    SchemeExpertMenuActivity openHomeWithAScheme(String uid) throws Exception {
        com.talvilia.sport.config.BaseApplication.getInstance().setmAppStatus(2); // as the splash screen leaves it
        // gs must be a string holding the array, hence JSONObject.quote; count [1,0,1] gives one
        // scheme in all, none free and one paid.
        answer("/app/apis/getspecialistdetail", "{\"err\":0,\"gs\":" + org.json.JSONObject.quote("[" + SCHEME + "]")
                + ",\"user\":\"{}\",\"rate\":[10,7],\"count\":[1,0,1]}");
        return start(SchemeExpertMenuActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchemeExpertMenuActivity.class).putExtra("uid", uid).putExtra("todo", 1));
    }

    /** Row 0 of the home's "all" list, once it shows. */
    android.view.View firstRow(SchemeExpertMenuActivity home) throws Exception {
        com.talvilia.sport.ui.function.mine.expert.SchemeExpertListFragment list = allList(home);
        waitUntil(() -> list.getPresenter().getAdapter().getCount() == 1);
        return laidOut(list.getListView().getRecyclerView()).findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Unlike list(), keeps scanning and returns the last fragment of type 1; null when none is
     * attached.
     */
    static com.talvilia.sport.ui.function.mine.expert.SchemeExpertListFragment allList(SchemeExpertMenuActivity home) {
        com.talvilia.sport.ui.function.mine.expert.SchemeExpertListFragment all = null;
        for (com.talvilia.sport.ui.function.mine.expert.SchemeExpertListFragment f : MatchJobsTest.find(home.getSupportFragmentManager(),
                com.talvilia.sport.ui.function.mine.expert.SchemeExpertListFragment.class))
            if (f.getType() == 1) all = f;
        return all;
    }

    /** Swipes the row to the left, as a finger does; returns how far its menu opened. */
    static int swipe(android.view.View row) {
        // The swipe menu layout inside the row receives the events directly.
        android.view.View sml = row.findViewById(R.id.item_expert_sml);
        // x positions for ACTION_DOWN (action 0) then three ACTION_MOVE events (action 2), 20 ms
        // apart at y 10: a 900-pixel drag to the left.
        float[] xs = {1000, 900, 500, 100};
        for (int i = 0; i < xs.length; i++)
            sml.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 20, i == 0 ? 0 : 2, xs[i], 10, 0));
        // Lifting at x 100 lets the layout settle open or closed; 500 ms of idle time lets that
        // settling finish before scrollX is read.
        sml.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 100, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        return sml.getScrollX();
    }

    @Test
    public void expertHomeDeletesOwnSchemeBySwipeAndARowOpensItsDetail() throws Exception {
        login("8");
        answer("/app/apis/deletescheme", "{\"err\":0,\"ok\":1}");
        answer("/app/apis/getschemedetail", "{\"err\":0,\"scheme\":" + org.json.JSONObject.quote(SCHEME) + "}");
        // Stores today's followed matches for user 8 as match 1 only, so the scheme's match 2 is
        // not followed.
        com.talvilia.sport.ui.utils.SPHelp.setUserParam("8SP_GUANZHU", "[[\"" + MatchJobsTest.day(0) + "\",1]]");
        // the three lists' first pages hold the scheme; the next page (asked by the "more" row) is empty
        String page = "{\"err\":0,\"gs\":" + org.json.JSONObject.quote("[" + SCHEME + "]") + ",\"user\":\"{}\",\"rate\":[10,7],\"count\":[1,0,1]}";
        // Numbered answers serve successive getspecialistdetail requests in order: the three
        // lists' first pages get the scheme.
        for (int i = 1; i <= 3; i++) answer("/app/apis/getspecialistdetail." + i, page);
        // The fourth request, the "more" page, gets an empty list.
        answer("/app/apis/getspecialistdetail.4", page.replace(org.json.JSONObject.quote("[" + SCHEME + "]"), "\"[]\""));
        SchemeExpertMenuActivity home = openHomeWithAScheme("8");
        android.view.View row = firstRow(home);
        assertEquals("英超", ((TextView) row.findViewById(R.id.item_expert_match_event)).getText().toString());
        // a row opens its detail (a paid one: the purchase screen)
        row.findViewById(R.id.item_expert_rl).performClick();
        // Opening a row asks for the detail by the scheme's Id 5.
        assertEquals(5, new org.json.JSONObject(request("/getschemedetail").body).getInt("SchemeId"));
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailsBuyActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(false, detail.getBooleanExtra("like", true)); // its match 2 is not followed (only 1 is)
        // one's own scheme: the swipe shows the delete button, which deletes it and reloads the list
        // a page that comes in later rebinds the rows and closes an open one: swipe once the list has no more to load
        waitUntil(() -> allList(home).getPresenter().getAdapter().getMoreState() != com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.STATE_MORE);
        // Fetches row 0 again, since the late page rebinds the rows.
        row = firstRow(home);
        assertTrue(swipe(row) > 0);
        // Counts list requests before deleting, so the reload after deletion can be detected.
        long asked = server.requests().stream().filter(r -> r.path.endsWith("/getspecialistdetail")).count();
        row.findViewById(R.id.item_expert_del).performClick();
        org.json.JSONObject del = new org.json.JSONObject(request("/deletescheme").body);
        assertEquals(5, del.getInt("SchemeId"));
        // The delete carries the logged-in user's id.
        assertEquals("8", del.getString("Uid"));
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("/getspecialistdetail")).count() > asked);
        // another expert's home: the swipe opens nothing
        for (int i = 1; i <= 4; i++) new java.io.File(data, "app/apis/getspecialistdetail." + i + ".json").delete();
        // Uid 9 is not the logged-in user, so the row's menu stays shut and scrollX stays 0.
        assertEquals(0, swipe(firstRow(openHomeWithAScheme("9"))));
    }

    /**
     * Gathers the Flag of every getspecialistdetail request; optInt yields 0 where Flag is absent
     * and the set merges repeats.
     */
    java.util.Set<Integer> flagsAsked() throws Exception {
        java.util.Set<Integer> flags = new java.util.TreeSet<>();
        for (BackendServer.Record r : server.requests())
            if (r.path.endsWith("/getspecialistdetail")) flags.add(new org.json.JSONObject(r.body).optInt("Flag"));
        return flags;
    }

    @Test
    public void mineTabRoutesByApplicationState() throws Exception {
        UserDataBean user = login("8");
        user.setGoodat(new java.util.ArrayList<>(java.util.Arrays.asList("足球")));
        UserDataManager.newInstance().setUserInfo(user);
        // Successive taps get Flag -1, 0 and 1 in turn, routed to the step menu, the step result
        // and the expert home respectively.
        answer("/app/apis/applyresult.1", "{\"err\":0,\"Flag\":-1}");
        answer("/app/apis/applyresult.2", "{\"err\":0,\"Flag\":0}");
        answer("/app/apis/applyresult.3", "{\"err\":0,\"Flag\":1}");
        // Hosts MineFragment in a bare activity; commitNow attaches it synchronously so its views
        // can be found at once.
        BeamBaseActivity host = Robolectric.buildActivity(BeamBaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        String[] expected = {SchemeStepMenuActivity.class.getName(), SchemeStepResultActivity.class.getName(), SchemeExpertMenuActivity.class.getName()};
        for (String screen : expected) {
            host.findViewById(R.id.mine_zj_ll).performClick();
            waitUntil(() -> {
                // Drains every recorded intent until one for the expected screen appears, skipping
                // any others launched on the way.
                for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; )
                    if (next.getComponent().getClassName().equals(screen)) return true;
                return false;
            });
        }
    }

    @Test
    public void profileNeedsAvatarNicknameAndMarketThenUploads() throws Exception {
        // An empty goodat list, so the market check below has nothing preselected.
        UserDataBean user = login("8").setGoodat(new java.util.ArrayList<>());
        UserDataManager.newInstance().setUserInfo(user);
        answer("/app/apis/setspecialistinfo", "{\"err\":0,\"ok\":1}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SchemeStepInfoActivity.class);
        SchemeStepInfoActivity info = start(SchemeStepInfoActivity.class, open);
        info.findViewById(R.id.scheme_info_btn).performClick();
        // With no avatar set, the button opens a dialog asking for one.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // asks for an avatar first
        UserDataManager.newInstance().setUserInfo(user.setIconurl("https://img.example/a.png"));
        // A fresh form picks up the user now holding an icon URL.
        SchemeStepInfoActivity form = start(SchemeStepInfoActivity.class, open);
        form.findViewById(R.id.scheme_info_btn).performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.scheme_info_un, "老王");
        form.findViewById(R.id.scheme_info_btn).performClick();
        assertEquals("请选择擅长类型", ShadowToast.getTextOfLatestToast());
        // Neither validation failure may send anything.
        assertTrue(server.requests().isEmpty());
        form.panSelect("亚盘"); // as the market dialog answers
        form.findViewById(R.id.scheme_info_btn).performClick();
        BackendServer.Record sent = request("/app/apis/setspecialistinfo");
        assertEquals("token-8", sent.authorization);
        // The profile goes as form fields, so they are read from fields rather than a JSON body.
        assertEquals("老王", sent.fields.get("Nickname"));
        assertEquals("亚盘", sent.fields.get("Gl"));
        assertEquals("https://img.example/a.png", sent.fields.get("Iconurl"));
    }
}
