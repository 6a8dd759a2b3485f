package com.talvilia.sport.chat;

import android.app.Activity;
import android.content.Intent;

import com.talvilia.sport.AppTestBase;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.UserDataBean;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts screens and closes them after each test, so their bus listeners and sockets do not outlive it. */
abstract class RoomTestBase extends AppTestBase {

    private final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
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
