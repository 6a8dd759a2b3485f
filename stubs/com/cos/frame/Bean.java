/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: global set-up. */
package com.cos.frame;

import android.app.Activity;
import android.app.Application;

import com.cos.frame.bijection.ActivityLifeCycleDelegate;
import com.cos.frame.bijection.ActivityLifeCycleDelegateProvider;

public class Bean {
    private static Application application;
    private static ActivityLifeCycleDelegateProvider provider;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setActivityLifeCycleDelegateProvider(ActivityLifeCycleDelegateProvider p) {
        provider = p;
    }

    /** A delegate for the activity from the registered provider, or null when none is set. */
    public static ActivityLifeCycleDelegate createActivityLifeCycleDelegate(Activity activity) {
        return provider == null ? null : provider.createActivityLifeCycleDelegate(activity);
    }
}
