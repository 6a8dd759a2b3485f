package com.talvilia.sport.fix;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.entry.DefaultApplicationLike;

/* The app's own Tinker delegate base: BaseApplication extends it and Tinker's loader
 * (SampleApplication) builds it by reflection with this constructor. getApplication() is the real
 * Application. */
public class SampleApplicationLike extends DefaultApplicationLike {

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }
}
