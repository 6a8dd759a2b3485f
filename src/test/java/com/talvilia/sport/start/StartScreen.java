/*
 * Runs the app under Robolectric from its launcher activity to the first screen that starts
 * nothing further, then reports that screen as text and as an image. start() sets the app's server
 * property, then loops: while the consent dialog shows it clicks the consent button, and it asks
 * nextStarted for the next activity, building each one with start(Intent) until a 5 s window
 * passes with none. nextStarted and run both step the main looper and sleep real time in turn, so
 * tasks on the looper and the app's other threads both make progress. print and texts walk the
 * decor views of the last activity and of any showing dialog.
 */
package com.talvilia.sport.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; surefire's default run does not pick it up by name): starts the backend stand-in on
 * the data folder -Dstart.data, starts the app from its manifest's launcher activity with sport.server set, accepts
 * the consent dialog (unless -Dstart.accept=false), follows the activities it opens, then prints the visible screen
 * and writes a PNG screenshot to -Dstart.png (default target/start.png). Does nothing without -Dstart.data.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        // Without start.data the method returns at once, so an ordinary test run passes doing
        // nothing.
        String dataDir = System.getProperty("start.data");
        if (dataDir == null) return;
        BackendServer server = BackendServer.start(new File(dataDir));
        // This is set before any activity is built, so code that reads sport.server during startup
        // already sees the server's URL.
        System.setProperty("sport.server", server.url());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // If the package has no launcher activity, resolveActivity gives null and the next
            // line throws NullPointerException; the finally block still stops the server.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            // start(Intent) loads the class named by the component, so the intent must be
            // explicit.
            launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            Activity top = start(launch);
            // Only the exact string "false" turns accepting off; an absent or any other value
            // accepts.
            boolean accept = !"false".equals(System.getProperty("start.accept"));
            for (Intent next; ; ) {
                Dialog d = ShadowDialog.getLatestDialog();
                // The id check leaves any other dialog alone, and the click is repeated each round
                // while the consent dialog still shows.
                if (accept && d != null && d.isShowing() && d.findViewById(R.id.dialog_splash_right) != null) {
                    d.findViewById(R.id.dialog_splash_right).performClick();
                }
                // The 5000 ms is wall-clock time; in each 50 ms step the looper clock also moves
                // 50 ms.
                next = nextStarted(top, 5000);
                // When no new activity starts within the window, top is the last activity built.
                if (next == null) break;
                top = start(next);
            }
            // Two more seconds of real time let late network answers reach the screen before it is
            // printed and drawn.
            run(2000);
            print(top);
            String png = System.getProperty("start.png", "target/start.png");
            View decor = top.getWindow().getDecorView();
            // Under the w360dp-h640dp-xhdpi qualifiers (density 2), a full-screen decor is 720 by
            // 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {   // a dialog is drawn centred over the screen
                View dv = d.getWindow().getDecorView();
                Canvas c = new Canvas(bitmap);
                // For example, a 600 by 400 pixel dialog over a 720 by 1280 bitmap is drawn at
                // offset (60, 440).
                c.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
                dv.draw(c);
            }
            // A relative path resolves against the working folder, and a missing parent folder
            // makes FileOutputStream throw.
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] screenshot: " + new File(png).getAbsolutePath());
        } finally {
            // This runs even when a step above throws, so the server is stopped on failure too.
            server.stop();
        }
    }

    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[start] starting " + cls.getName());
        // setup() takes the activity through create, start, resume and visible, and passes the
        // intent so that getIntent() returns it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the app (main looper and its network threads) for a while, returning the activity it starts, if any. */
    private static Intent nextStarted(Activity from, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper clock 50 ms and runs the tasks that fall due, such as
            // postDelayed callbacks; the sleep gives the app's other threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // seen once; an intent with no component is dropped and the wait goes on.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle() runs only the tasks already due and does not move the clock, so tasks posted
            // for later stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(Activity top) {
        System.out.println("[start] screen: " + top.getClass().getName());
        texts(top.getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog is printed after the screen, in the same order as they are drawn.
        if (d != null && d.isShowing()) {
            System.out.println("[start] dialog: " + d.getClass().getName());
            texts(d.getWindow().getDecorView());
        }
    }

    private static void texts(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;   // hidden or off screen (other pages)
        // Empty texts are skipped; output follows the tree depth first, with each parent before
        // its children in child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[start]   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}
