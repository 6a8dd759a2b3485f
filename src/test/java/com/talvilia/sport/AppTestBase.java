package com.talvilia.sport;

import android.os.Looper;

import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.UserDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric from its manifest, and every request it
 * makes goes (through the sport.server setting) to the backend stand-in, which answers from a data
 * folder that each test fills with {@link #answer}.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected File data;
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Robolectric keeps statics between tests: each test starts with nobody logged in.
        org.robolectric.util.ReflectionHelpers.setStaticField(UserDataManager.class, "instance", null);
        rx.schedulers.Schedulers.start();
        // The bus is process-wide: screens of earlier tests must not hear this test's events.
        org.robolectric.util.ReflectionHelpers.setField(com.kymjs.rxvolley.rx.RxBus.getDefault(), "bus",
                new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create()));
        data = tmp.newFolder("data");
        server = BackendServer.start(data);
        System.setProperty("sport.server", server.url());
    }

    /** sport.server stays set: requests still in flight go to this machine, never to the code's hosts. */
    @After
    public void stopServer() throws Exception {
        rx.schedulers.Schedulers.shutdown(); // ends the polls that the test's screens left running
        // Calls still queued would pick the next test's stand-in when they run: drop them.
        com.talvilia.sport.config.BaseApplication app = com.talvilia.sport.config.BaseApplication.getInstance();
        okhttp3.Dispatcher[] calls = {app.getMyOkHttp().getOkHttpClient().dispatcher(), app.getMyOkHttp2().getOkHttpClient().dispatcher()};
        for (okhttp3.Dispatcher d : calls) d.cancelAll();
        // A cancelled call still posts its failure to the main looper: let every call end now, so the
        // post lands before Robolectric clears the looper, not in the next test (where e.g. a failed
        // profile request would go on to ask for the splash ad).
        long end = System.currentTimeMillis() + 5000;
        for (okhttp3.Dispatcher d : calls) {
            while (d.runningCallsCount() + d.queuedCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10);
        }
        server.stop();
    }

    /** The stand-in answers requests to this path (e.g. "/app/try/go/login") with this JSON. */
    protected void answer(String path, String json) throws Exception {
        File f = new File(data, path.replaceFirst("^/", "") + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The usual answer envelope: err 0 and ok holding the given JSON as a string. */
    protected static String ok(String okJson) {
        return "{\"err\":0,\"ok\":" + org.json.JSONObject.quote(okJson) + "}";
    }

    /** Stores a logged-in user, as a login answer does. */
    protected UserDataBean login(String uid) {
        UserDataBean bean = new UserDataBean();
        bean.setLoginStatus(true);
        bean.setAccess_token("token-" + uid);
        bean.setUserid(uid);
        UserDataManager.newInstance().setUserInfo(bean);
        return bean;
    }

    /** Starts the launcher activity with consent already given and returns the MainActivity it hands off to. */
    protected com.talvilia.sport.ui.function.MainActivity startApp() throws Exception {
        com.talvilia.sport.ui.utils.SPHelp.setUserParam("SP_INALL_FIRST", "SP_INALL_FIRST");
        android.app.Activity splash = org.robolectric.Robolectric.buildActivity(com.talvilia.sport.ui.function.SplashActivity.class).setup().get();
        android.content.Intent[] next = new android.content.Intent[1];
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return org.robolectric.Robolectric.buildActivity(com.talvilia.sport.ui.function.MainActivity.class, next[0]).setup().get();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        fail("condition not met within 10 s; requests: " + server.requests());
    }

    /** Waits for the first request to a path ending in this suffix, and returns it. */
    protected BackendServer.Record request(final String pathEnd) throws Exception {
        final List<BackendServer.Record> found = new ArrayList<>();
        waitUntil(() -> {
            for (BackendServer.Record r : server.requests()) {
                if (r.path.endsWith(pathEnd)) { found.add(r); return true; }
            }
            return false;
        });
        return found.get(0);
    }
}
