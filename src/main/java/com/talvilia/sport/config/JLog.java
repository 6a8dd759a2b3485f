package com.talvilia.sport.config;

import android.util.Log;

/* The app's own log helper: one tag, messages go to android.util.Log. */
public class JLog {

    private static final String TAG = "JLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
