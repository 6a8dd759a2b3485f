/*
 * Checks the task tab's web page: it opens the app on the task page and reads the tab's WebView,
 * then feeds URLs straight into the WebView client's override hook to check where each link goes.
 * Guest runs stub the gettaskpageurl endpoint. Logged-in runs stub gamelogin and inspect the
 * request body it was sent. A gold-change bus event is posted again and again inside a polled
 * wait, because the page ignores repeats within its cooldown. next() turns the next started
 * activity's intent into a bare class name, which the routing table compares against.
 */
package com.talvilia.sport.content;

import android.content.Intent;
import android.webkit.WebView;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogCashTask;
import com.talvilia.sport.ui.dialog.DialogChatGamePlay;
import com.talvilia.sport.ui.function.task.euro.EuroH5Fragment;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The task tab (MainActivity page 4): the task page by login state and the page's link routing. */
public class TaskTabTest extends AppTestBase {

    /**
     * Set by open(). A test must call open() directly or through openAsGuest() before using link()
     * or next().
     */
    BeamBaseActivity<?> a;
    EuroH5Fragment f;
    WebView wv;

    void open() throws Exception {
        a = startApp(); // the task tab is the one it opens on
        // The cast is needed because the helper takes the main activity type; the fragment is
        // looked up by the task menu id and the EuroH5Fragment class.
        f = NewsTabTest.tab((com.talvilia.sport.ui.function.MainActivity) a, R.id.main_tab_menu_task, EuroH5Fragment.class);
        wv = f.getView().findViewById(R.id.task_wv);
    }

    void link(String url) {
        // Calls the client's override hook directly instead of navigating, so each link's routing
        // runs at once and can be asserted on the next line; the returned boolean is ignored.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
    }

    void openAsGuest() throws Exception {
        // An empty UserDataBean counts as logged out, so the page asks gettaskpageurl rather than
        // gamelogin.
        UserDataManager.newInstance().setUserInfo(new UserDataBean());
        answer("/app/try/go/gettaskpageurl", ok("{\"gameUrl\":\"https://task.example/page\"}"));
        open();
        // The last loaded URL matching the stubbed gameUrl shows the reply was parsed and loaded.
        waitUntil(() -> "https://task.example/page".equals(shadowOf(wv).getLastLoadedUrl()));
    }

    /** Posts the gold change, as a login or a spend does, until the condition holds (the page has a 2 s cooldown). */
    void changeGoldUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The post sits inside the polled condition, so each poll sends it again; a post swallowed
        // by the cooldown is followed by another until the condition holds.
        waitUntil(() -> {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TASK_CHANGE_GOLD"));
            return condition.call();
        });
    }

    String next() {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Drops everything up to the last dot, so ".ui.function.login.LoginActivity" becomes
        // "LoginActivity"; returns null when no activity was started.
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void guestGetsTaskPageAndTouchOpensLogin() throws Exception {
        openAsGuest();
        // An ACTION_UP at (1, 1) acts as a tap on the page; for a guest that tap must start the
        // login screen.
        wv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("LoginActivity", next());
    }

    @Test
    public void aFailedRequestAfterLoginIsAskedAgain() throws Exception {
        openAsGuest();
        login("7");
        // A 500 status makes the gamelogin request that follows the login fail.
        answer("/app/try/go/gamelogin", "#status 500");
        changeGoldUntil(() -> server.requests().toString().contains("gamelogin"));   // the login's gold change
        // Drains the main looper so the failed reply is handled before the answer is swapped;
        // otherwise the good answer below could serve the first request.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        answer("/app/try/go/gamelogin", ok("{\"gameUrl\":\"https://task.example/u7\"}"));
        // the next gold change asks for this user's page again
        changeGoldUntil(() -> "https://task.example/u7".equals(shadowOf(wv).getLastLoadedUrl()));
    }

    @Test
    public void anErrorReplyDoesNotBlockTheNextLoad() throws Exception {
        // Logging in before the app opens makes the tab ask gamelogin straight away.
        login("7");
        // An error reply with no gameUrl, used to show that a failed load does not stop a later
        // one.
        answer("/app/try/go/gamelogin", "{\"err\":1}");
        open();
        // Makes sure the failing request was made before its answer is replaced, so the new answer
        // serves only later requests.
        request("gamelogin");
        answer("/app/try/go/gamelogin", ok("{\"gameUrl\":\"https://task.example/u7\"}"));
        // the gold change asks for the page again
        changeGoldUntil(() -> "https://task.example/u7".equals(shadowOf(wv).getLastLoadedUrl()));
    }

    @Test
    public void loggedInGetsGameLoginPageAndLinksRoute() throws Exception {
        login("7");
        answer("/app/try/go/gamelogin", ok("{\"gameUrl\":\"https://task.example/u7\"}"));
        open();
        // The body names Gametype "task", telling gamelogin which page to log in to.
        assertTrue(request("gamelogin").body.contains("\"Gametype\":\"task\""));
        waitUntil(() -> "https://task.example/u7".equals(shadowOf(wv).getLastLoadedUrl()));

        final List<String> bus = new ArrayList<>();
        // Records every bus message from here on, so the page-switching links below can be checked
        // by name.
        RxBus.getDefault().take(EventBusEntity.class).subscribe(e -> bus.add(e.getMsg()));
        // Each row pairs a link with the activity it must start, and the link doubles as the
        // assertion message. Links match either on a path part or on the page query of a jump URL.
        String[][] table = {
                {"https://jump/?page=register", "LoginActivity"},
                {"https://jump/?page=client_czjb", "MyWalletActivity"},
                {"https://x/wallet", "MyWalletActivity"},
                {"https://x/vip-goods", "VipMenuActivity"},
                {"https://jump/?page=recharge", "VipMenuActivity"},
                {"https://jump/?page=client_gjvip", "VipMenuActivity"},
                {"https://x/game/123", "MatchDetailsRoomActivity"},
                {"https://x/euro_mall", "BillActivity"},
                {"https://jump/?page=shop", "BillActivity"},
                {"https://x/gamecard", "CardCouponMenuActivity"},
                {"https://jump/?page=client_xsyd", "BoxChatDemoActivity"},
        };
        link("https://x/euro_mall");
        // Checks the url extra and also takes this intent off the queue, so the loop's first
        // next() sees only its own activity.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
        for (String[] row : table) {
            link(row[0]);
            assertEquals(row[0], row[1], next());
        }
        // These three links switch main pages through bus events instead of starting activities.
        link("https://jump/?page=client_ydzx");
        link("https://jump/?page=client_ltft");
        link("https://jump/?page=kbs");
        // Bus events are delivered on the main looper, so it is drained before the recorded
        // messages are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(bus.toString(), bus.containsAll(java.util.Arrays.asList("EVENT_MAIN_NEWS", "EVENT_MAIN_SUBJECT", "EVENT_MAIN_MATCH")));
        // The withdraw link opens a cash dialog instead of an activity.
        link("https://jump/?page=withdraw");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogCashTask);
        // a game link asks gamelogin for that game
        link("https://playgame/?game=dianqiu");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogChatGamePlay);
        // Opening the game also reports a task through donewtask, whose body names "wyx".
        assertTrue(request("donewtask").body.contains("wyx"));
        // anything else loads in the page
        link("https://task.example/other");
        // Links matching no rule are loaded in the WebView itself.
        assertEquals("https://task.example/other", shadowOf(wv).getLastLoadedUrl());
        // the rewarded video: the ad stand-in loads no ad, so no reward is asked for
        link("https://jump/?page=client_ksplyd");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // No request body mentions ksplyd, so no reward was asked for.
        assertFalse(server.requests().stream().anyMatch(r -> r.body.contains("ksplyd")));
        // its "请稍后..." dialog goes once the ad fails to load
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
