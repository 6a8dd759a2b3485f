/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: per-activity hook that BeamBaseActivity calls from each lifecycle step. */
package com.cos.frame.bijection;

import android.app.Activity;
import android.os.Bundle;

public abstract class ActivityLifeCycleDelegate {
    private final Activity activity;

    public ActivityLifeCycleDelegate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
