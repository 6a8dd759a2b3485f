package com.talvilia.sport.config;

import android.app.Activity;

import com.cos.frame.bijection.ActivityLifeCycleDelegate;

/**
 * Per-activity lifecycle hook handed to the com.cos.frame framework by
 * BaseApplication.createActivityLifeCycleDelegate. Activity tracking (list, foreground state,
 * current activity) is done by BaseApplication's own ActivityLifecycleCallbacks, so this delegate
 * adds nothing to the lifecycle steps it inherits.
 */
public class ActivityDelegate extends ActivityLifeCycleDelegate {

    public ActivityDelegate(Activity activity) {
        super(activity);
    }
}
