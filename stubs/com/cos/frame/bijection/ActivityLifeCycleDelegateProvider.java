/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: makes one lifecycle delegate per activity. */
package com.cos.frame.bijection;

import android.app.Activity;

public interface ActivityLifeCycleDelegateProvider {
    ActivityLifeCycleDelegate createActivityLifeCycleDelegate(Activity activity);
}
