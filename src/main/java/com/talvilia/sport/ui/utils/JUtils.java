/* The app's own general helpers: toasts, error toasts, the send-to-login step, sizes and the version name. */
package com.talvilia.sport.ui.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.model.UserDataBean;

/**
 * Static helpers that work on the application context set by initialize, which BaseApplication
 * calls first in onCreate.
 */
public class JUtils {

    private static Context mContext;
    private static Handler mHandler;
    private static android.widget.Toast mToast;

    public static void initialize(Application app) {
        mContext = app.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Shows a short toast. A newer toast replaces the one still showing. Calls from other threads
     * are posted to the main thread.
     */
    public static void Toast(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast(text);
                }
            });
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = android.widget.Toast.makeText(mContext, text, android.widget.Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Shows the message for a failed request. code is an HTTP status from onFailure, the server's
     * "err" value, or 9027 (URLConstant.JSON_ERROR) when a reply could not be read.
     */
    public static void ToastError(int code) {
        String msg;
        if (code == 9027) {
            msg = "数据解析异常";
        } else if (code <= 0) {
            msg = "网络连接失败，请检查网络";
        } else if (code == 401) {
            msg = "登录已失效，请重新登录";
        } else if (code == 404) {
            msg = "请求的地址不存在";
        } else if (code >= 500 && code < 600) {
            msg = "服务器繁忙，请稍后再试";
        } else {
            msg = "请求失败，错误码：" + code;
        }
        Toast(msg);
    }

    /**
     * Handles the status of a failed authorized request. A 401 means the session is gone: the
     * stored user is cleared and LoginActivity opens (todo 1). Any other status only shows its
     * error toast. from tells which request failed; it does not change what happens.
     */
    public static void toLogin(Context context, int statusCode, int from) {
        if (statusCode == 401) {
            UserDataManager.newInstance().setUserInfo(new UserDataBean());
            Toast("登录已失效，请重新登录");
            LoginActivity.luanchActivity(context, 1);
        } else {
            ToastError(statusCode);
        }
    }

    public static int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system status bar height in px, 0 when the system does not define it.
     */
    public static int getStatusBarHeight() {
        int id = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mContext.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The versionName from the package info, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
