/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: shows and hides an activity's progress dialog. */
package com.cos.frame.delegage;

import android.app.Activity;
import android.app.ProgressDialog;

public class DefaultViewExpansionDelegate {
    private final Activity activity;
    /** The dialog of the last showProgressDialog call; callers change its cancel flags. */
    public ProgressDialog mProgressDialog;

    public DefaultViewExpansionDelegate(Activity activity) {
        this.activity = activity;
    }

    public void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing() && !activity.isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
