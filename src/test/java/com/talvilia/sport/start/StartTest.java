/*
 * Drives the app's start path end to end under Robolectric against the backend server from
 * AppTestBase. Each test sets the answers for the paths it will hit, builds SplashActivity or
 * MainActivity, and then advances the main looper and waits until the app's network threads have
 * reached the server. Shared state lives in SPHelp preferences, ACache, UserDataManager and the
 * RxBus singleton; tests set it before building an activity so that its startup reads it. The
 * helpers mainInFront, nextPoll and goalPoll let the goal tests step the live poll one request at
 * a time.
 */
package com.talvilia.sport.start;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogTipTask;
import com.talvilia.sport.ui.function.MainActivity;
import com.talvilia.sport.ui.function.SplashActivity;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.model.MatchFootBallBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: consent, splash ad, the main screen's tabs, goal alert, web pages, task notice, token refresh. */
public class StartTest extends AppTestBase {

    /**
     * This is the path of the splash ad request. In these tests the answer {"id":0} leads straight
     * to the main screen, and an answer with an Id and a Photourl shows the ad layer.
     */
    private static final String AD = "/app/try/go/getrtguanggao";

    /**
     * This throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if root holds no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartAsksConsentThenOpensMainOneSecondLater() throws Exception {
        answer(AD, ok("{\"id\":0}"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The accept click stores the key SP_INALL_FIRST under its own name; that stored value is
        // what lets a later start skip the dialog, as the second test shows.
        d.findViewById(R.id.dialog_splash_right).performClick();
        assertEquals("SP_INALL_FIRST", SPHelp.getUserParam("SP_INALL_FIRST", ""));
        request("getrtguanggao");
        // Timing starts once the ad request has reached the server; the 900 ms bound checks the
        // one-second wait before MainActivity starts, allowing 100 ms of slack.
        long asked = System.currentTimeMillis();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - asked >= 900);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself as it starts the main screen.
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_base_rl).getVisibility());
        // The checked radio button's label is 任务, so the task tab is the one checked first.
        assertEquals("任务", text(main.getWindow().getDecorView(), ((RadioGroup) main.findViewById(R.id.main_rg_group)).getCheckedRadioButtonId()));
    }

    @Test
    public void refusingTwiceClosesAndASecondStartSkipsTheDialog() throws Exception {
        answer(AD, ok("{\"id\":0}"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        // The first refusal only turns the dialog into a last warning whose left button reads
        // 退出应用; the second refusal closes the splash.
        d.findViewById(R.id.dialog_splash_left).performClick();
        assertEquals("退出应用", text(d.findViewById(android.R.id.content), R.id.dialog_splash_left));
        assertFalse(splash.isFinishing());
        d.findViewById(R.id.dialog_splash_left).performClick();
        assertTrue(splash.isFinishing());
        // No request reaches the server before consent.
        assertTrue(server.requests().isEmpty());

        // This stores the same value the accept click does. ShadowDialog.reset() clears the latest
        // dialog, so a null below shows that the second splash opened none.
        SPHelp.setUserParam("SP_INALL_FIRST", "SP_INALL_FIRST");
        ShadowDialog.reset();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        request("getrtguanggao");
        waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
    }

    @Test
    public void consentDialogOpensThePrivacyPage() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_splash_left).performClick();
        d.findViewById(R.id.dialog_splash_right).performClick();   // now "查看协议"
        // The page is started from the application context, so it is read from the application's
        // shadow rather than the splash's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewCommonActivity.class.getName(), page.getComponent().getClassName());
        WebViewCommonActivity web = Robolectric.buildActivity(WebViewCommonActivity.class, page).setup().get();
        WebView view = findWebView(web.getWindow().getDecorView());
        // Only the end of the path is checked, which leaves the host to the app's configuration.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/hios/privacy-policy.html"));
    }

    @Test
    public void eachWebPageOpensItsPage() throws Exception {
        String[][] pages = {{"示例体育用户服务协议", "/hios/user-policy.html"}, {"常见问题", "/android_asset/feed_back1.html"},
                {"常见问题", "/android_asset/feed_back2.html"}, {"常见问题", "/android_asset/feed_back3.html"},
                {"充值协议", "/hios/deposit-policy.html"}, {"如何邀请球友", "/hios/how-to-invite.html"}, {"阅读规范", "/hios/topic-rules.html"}};
        // A bare Activity starts each page, so no app screen logic runs alongside it.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        for (int todo = 2; todo <= 8; todo++) {
            WebViewCommonActivity.luanchActivity(from, todo);
            // getNextStartedActivity removes the intent, so each round builds only the page it has
            // just started.
            WebViewCommonActivity web = Robolectric.buildActivity(WebViewCommonActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            String url = shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl();
            assertTrue(todo + ": " + url, url.endsWith(pages[todo - 2][1]));
            // The title is read by reflection through the private fields titleBar and title2, so
            // renaming either field fails this test only when it runs, not when it compiles.
            TextView title = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(web, "titleBar"), "title2");
            assertEquals(pages[todo - 2][0], title.getText().toString());
        }
    }

    /**
     * This searches depth first and returns the first WebView in child order, or null when the
     * tree holds none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void splashAdShowsWithCountdownAndSkipEntersMain() throws Exception {
        answer(AD, ok("{\"Id\":7,\"Photourl\":\"" + server.url() + "/none.png\",\"Jumptype\":\"1\"}"));
        MainActivity main = startApp();
        // The ad layer shows, and the main layer stays INVISIBLE (laid out but not drawn) until
        // the ad ends.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adv_base_rl).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_base_rl).getVisibility());
        // After one second of looper time the skip button reads 跳过 5; clicking it swaps the two
        // layers at once, without waiting out the countdown.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 5", text(main.getWindow().getDecorView(), R.id.adv_tv));
        main.findViewById(R.id.adv_tv).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_base_rl).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.adv_base_rl).getVisibility());
    }

    @Test
    public void tabsSwitchByTapAndBusReportEachChangeAndBackTwiceExits() throws Exception {
        answer(AD, ok("{\"id\":0}"));
        MainActivity main = startApp();
        // This path is answered before the tab changes, which the test sees as requests whose text
        // holds the tab's name.
        answer("/app/try/go/loginthreehandle", ok("{}"));
        main.findViewById(R.id.main_tab_menu_news).performClick();
        // The news tab is page 2; the bus messages below move to page 0 for EVENT_MAIN_MATCH and
        // to page 3 for EVENT_TASK_TODO_MINE.
        assertEquals(2, main.main_vp.getCurrentItem());
        waitUntil(() -> server.requests().toString().contains("资讯"));
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_MATCH"));
        // Running the looper lets whatever the post queued there switch the page before the page
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, main.main_vp.getCurrentItem());
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TASK_TODO_MINE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, main.main_vp.getCurrentItem());
        waitUntil(() -> server.requests().toString().contains("我的"));

        // The same key-down event is sent twice with no clock movement in between: the first only
        // warns, and the second, still inside the app's time window, finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** Starts the main screen in front (where the goal alert shows) with this cached day list. */
    private MainActivity mainInFront(String cachedDayList) throws Exception {
        answer(AD, ok("{\"id\":0}"));
        // This is set before startApp, so the screen reads this cached list of today's matches at
        // startup.
        SPHelp.setUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST0", cachedDayList);
        MainActivity main = startApp();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainActivity.class);
        // Reporting one running task with MainActivity on top lets the app's in-front check pass
        // under Robolectric.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // Every data source gets a 1000 ms duration and no preparation delay, so the alert's sound
        // can be prepared under Robolectric.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        return main;
    }

    @Test
    public void liveGoalAgainstCachedDayListShowsGoalPopup() throws Exception {
        // A live row for match 901 that no longer agrees with the cached 0-0 entry for 901 is what
        // raises the popup.
        answer("/app/try/go/getfootballlive", ok("[[901,1,[1],[0],55]]"));
        MainActivity main = mainInFront("[{\"nmId\":901,\"homeScore\":0,\"guestScore\":0,\"homeName\":\"主队A\",\"guestName\":\"客队B\"}]");
        nextPoll();
        request("getfootballlive");
        waitUntil(() -> { android.widget.PopupWindow p = org.robolectric.util.ReflectionHelpers.getField(main, "goal"); return p != null && p.isShowing(); });
        // one goal: the popup's one 80 dp row shows the score and the minute; no part of the second row shows
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View popup = ((android.widget.PopupWindow) org.robolectric.util.ReflectionHelpers.getField(main, "goal")).getContentView();
        // Being shown with a height above zero means the view is laid out inside the visible 80 dp
        // row, not only set VISIBLE.
        for (int id : new int[]{R.id.view_goal_home_score, R.id.view_goal_away_score, R.id.view_goal_time}) {
            assertTrue(popup.findViewById(id).isShown());
            assertTrue(popup.findViewById(id).getHeight() > 0);
        }
        for (int id : new int[]{R.id.view_goal_rl2, R.id.view_goal_logo2, R.id.view_goal_home_name2, R.id.view_goal_away_name2,
                R.id.view_goal_home_score2, R.id.view_goal_away_score2, R.id.view_goal_time2, R.id.view_goal_time_shan2,
                R.id.view_goal_home_lr2, R.id.view_goal_away_lr2})
            assertFalse(popup.findViewById(id).isShown());
    }

    /** Runs the clock in 10 ms steps until the next 10 s live poll is sent, and no further: the popup closes
     *  when its 80 ms animation ends, so its answer must not meet a clock that is still running. */
    private void nextPoll() throws Exception {
        // This counts the live polls sent so far; the loop below ends as soon as one more appears.
        long asked = server.requests().stream().filter(r -> r.path.endsWith("getfootballlive")).count();
        // At most 1500 steps of 10 ms give 15 s of looper time, which covers one 10 s poll
        // interval; the 1 ms sleep lets the network thread record the request.
        for (int i = 0; i < 1500 && server.requests().stream().filter(r -> r.path.endsWith("getfootballlive")).count() == asked; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
    }

    /** The next 10 s poll reports a home goal in match id (time marks this poll); returns the goal popup if it shows. */
    private android.widget.PopupWindow goalPoll(MainActivity main, int id, int time) throws Exception {
        // Each call replaces the answer, so this poll alone reports match id with this time.
        answer("/app/try/go/getfootballlive", ok("[[" + id + ",2,[1],[0]," + time + "]]"));
        nextPoll();
        waitUntil(() -> {
            // The wait lasts until the app has cached this poll's bean for the match with the same
            // open-ball time. A null result therefore means the poll was handled and no popup
            // followed, not that the poll was still pending.
            Object seen = com.talvilia.sport.ui.json.api.ACache.get().getAsObject("" + id);
            return seen instanceof MatchFootBallBean && ((MatchFootBallBean) seen).getOpenBallTime() == time;
        });
        android.widget.PopupWindow p = org.robolectric.util.ReflectionHelpers.getField(main, "goal");
        return p != null && p.isShowing() ? p : null;
    }

    @Test
    public void goalAlertKeepsToTheSoundAndFollowSettings() throws Exception {
        login("7");
        // The follow list is keyed by user id, here user 7, and holds today's date as the app
        // formats it, with match 1.
        SPHelp.setUserParam("7SP_GUANZHU", "[[\"" + SdfUtils.talvilia_sdf.format(new java.util.Date()) + "\",1]]"); // match 1 followed
        MainActivity main = mainInFront("[{\"nmId\":1,\"homeScore\":0,\"guestScore\":0},{\"nmId\":2,\"homeScore\":0,\"guestScore\":0},"
                + "{\"nmId\":3,\"homeScore\":0,\"guestScore\":0}]");
        SPHelp.setUserParam("SP_SOUND_JQ_GZ", 2);   // off
        // With alerts off, a goal in match 2 shows nothing.
        assertNull(goalPoll(main, 2, 71));
        SPHelp.setUserParam("SP_SOUND_JQ_GZ", 1);   // followed matches only (the day string holds a "2")
        // Match 2 is not followed, so it still shows nothing.
        assertNull(goalPoll(main, 2, 72));
        SPHelp.setUserParam("SP_SOUND_JQ", 1);      // muted
        android.widget.PopupWindow followed = goalPoll(main, 1, 73);
        // Match 1 is followed, so its popup shows even when muted, and no media player is created.
        assertEquals(1, ((MatchFootBallBean) org.robolectric.util.ReflectionHelpers.getField(followed, "data")).getNmId());
        assertNull(org.robolectric.util.ReflectionHelpers.getField(followed, "mediaPlayer"));
        // The popup is dismissed so that the next poll's popup is a new one rather than this one.
        followed.dismiss();
        SPHelp.setUserParam("SP_SOUND_JQ_GZ", 0);   // every match, with sound
        SPHelp.setUserParam("SP_SOUND_JQ", 0);
        // The times 71 to 74 differ for each poll, so the cache check cannot match an earlier
        // poll.
        android.widget.PopupWindow any = goalPoll(main, 3, 74);
        assertTrue(any != null && org.robolectric.util.ReflectionHelpers.getField(any, "mediaPlayer") != null);
    }

    @Test
    public void doTaskShowsTheNoticeWhenTheAnswerSaysSo() throws Exception {
        answer(AD, ok("{\"id\":0}"));
        MainActivity main = startApp();
        answer("/app/apis/donewtask", ok("{\"Code\":0,\"Msg\":\"任务完成 +10\"}"));
        // Clearing older dialogs means the latest dialog can only come from doTask.
        ShadowDialog.reset();
        BaseApplication.getInstance().doTask("share");
        request("donewtask");
        waitUntil(() -> {
            // Each check moves the looper a full second, so a notice raised after a delay is still
            // reached.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof DialogTipTask && d.isShowing();
        });
        // The notice shows the Msg from the answer unchanged.
        assertEquals("任务完成 +10", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_tip_task_desc));
    }

    @Test
    public void a401RefreshesTheTokenOnceAndRepeatsTheRequest() throws Exception {
        login("5");
        answer(AD, ok("{\"id\":0}"));
        // The test expects the first user-detail call to get 401 and the repeat to get the detail.
        // The refresh answer is raw token JSON, not wrapped in ok().
        answer("/app/apis/getuserdetail.1", "#status 401");
        answer("/app/apis/getuserdetail.2", ok("{\"nickname\":\"阿明\"}"));
        answer("/app/try/go/rtoken", "{\"access_token\":\"fresh\",\"refresh_token\":\"r2\"}");
        startApp();
        assertEquals("fresh", UserDataManager.newInstance().getUserInfo().getAccess_token());
        // There is exactly one refresh request, and after it the repeated user-detail request
        // carries the new token in its authorization field.
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("rtoken")).count());
        assertEquals("fresh", server.requests().stream().filter(r -> r.path.endsWith("getuserdetail")).skip(1).findFirst().get().authorization);
        assertTrue(UserDataManager.newInstance().getUserInfo().isLoginStatus());
    }

    @Test
    public void aRefreshThatStillGets401LogsOutAndTheStartGoesOn() throws Exception {
        login("6");
        answer(AD, ok("{\"Id\":0}"));
        // Every user-detail call gets 401, so the repeat after the refresh fails as well; startApp
        // still returns with the main screen.
        answer("/app/apis/getuserdetail", "#status 401");
        answer("/app/try/go/rtoken", "{\"access_token\":\"fresh\",\"refresh_token\":\"r2\"}");
        startApp();
        assertFalse(UserDataManager.newInstance().getUserInfo().isLoginStatus());
    }

    @Test
    public void aRefusedRefreshEndsInOneCallAndLogsOut() throws Exception {
        login("8");
        answer(AD, ok("{\"Id\":0}"));
        answer("/app/apis/getuserdetail", "#status 401");
        // The refresh itself is refused, and the app logs out without trying the refresh again.
        answer("/app/try/go/rtoken", "#status 401");
        startApp();
        // The test waits here because the logout may land after startApp returns.
        waitUntil(() -> !UserDataManager.newInstance().getUserInfo().isLoginStatus());
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("rtoken")).count());
    }
}
