/* Replacement for hjq ToastUtils (not served): shows a plain Android Toast on the main thread. */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.style.ToastAliPayStyle;

public final class ToastUtils {

    private static Application sApplication;
    private static Toast sToast;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void init(Application application, ToastAliPayStyle style) {
        // The style argument is ignored here; hjq ToastUtils applies the given style to the toasts
        // it shows.
        init(application);
    }

    public static void show(int id) {
        if (sApplication != null) show(sApplication.getText(id));
    }

    public static void show(final CharSequence text) {
        if (sApplication == null || text == null || text.length() == 0) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) sToast.cancel();
                sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
