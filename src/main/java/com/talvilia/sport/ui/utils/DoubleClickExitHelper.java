/* The app's own "press BACK twice to exit" helper for MainActivity. */
package com.talvilia.sport.ui.utils;

import android.app.Activity;
import android.view.KeyEvent;

public class DoubleClickExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    private long mLastBackTime;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * The first BACK shows a toast; a second BACK within 2 s finishes the activity. Always true,
     * as the key is handled either way. Other keys are not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (mLastBackTime > 0 && now - mLastBackTime <= EXIT_INTERVAL) {
            mLastBackTime = 0;
            mActivity.finish();
        } else {
            mLastBackTime = now;
            JUtils.Toast("再按一次退出程序");
        }
        return true;
    }
}
