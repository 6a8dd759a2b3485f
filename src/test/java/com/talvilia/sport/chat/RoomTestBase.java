package com.talvilia.sport.chat;

import android.app.Activity;
import android.content.Intent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.UserDataBean;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts screens and closes them after each test, so their bus listeners and sockets do not outlive it. */
public abstract class RoomTestBase extends AppTestBase {

    protected final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Opens the football room through MatchDetailsRoomActivity.luanchActivity, as a match row does. */
    protected MatchDetailsRoomActivity openFootballRoom(MatchFootBallBean bean) {
        BaseApplication.getInstance().setmAppStatus(2); // as the splash screen leaves it
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MatchDetailsRoomActivity.luanchActivity(from, 0, bean);
        MatchDetailsRoomActivity room = start(MatchDetailsRoomActivity.class, started(from, MatchDetailsRoomActivity.class));
        layout(room);
        return room;
    }

    /** One layout pass now, as a device makes before an answer comes (the looper here runs no frames). */
    protected static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 320, 470);
        }
    }

    /** The last activity of this class that the given one started. */
    protected static Intent started(Activity from, Class<?> cls) {
        Intent found = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (cls.getName().equals(i.getComponent().getClassName())) found = i;
        return found;
    }

    /** The screen's fragment of this class (searching child fragments too), once created. */
    protected static <F extends Fragment> F fragment(FragmentManager fm, Class<F> cls, int skip) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && skip-- == 0) return cls.cast(f);
        }
        for (Fragment f : fm.getFragments()) {
            F c = f.isAdded() ? fragment(f.getChildFragmentManager(), cls, skip) : null;
            if (c != null) return c;
        }
        return null;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
        UserDataManager.newInstance().setUserInfo(new UserDataBean());
    }
}
