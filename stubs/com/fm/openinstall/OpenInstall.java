/* Stand-in for the OpenInstall attribution SDK (not served): there is no attribution service.
 * getWakeUp reads the launching link itself: the query parameters of the intent's data Uri become
 * the data JSON object (each value a string, e.g. boxData), and the parameter "channelCode" the
 * channel. An intent without a link gets no callback. getInstall answers with empty data. */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenInstall {

    private static final String CHANNEL_PARAM = "channelCode";

    private static boolean sDebug;
    private static Context sContext;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (adapter == null || intent == null) return;
        Uri uri = intent.getData();
        if (uri == null || !uri.isHierarchical()) return;
        JSONObject data = new JSONObject();
        String channel = "";
        try {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if (CHANNEL_PARAM.equals(name)) {
                    channel = value == null ? "" : value;
                } else {
                    data.put(name, value == null ? "" : value);
                }
            }
        } catch (JSONException e) {
            return;
        }
        adapter.onWakeUp(new AppData(channel, data.toString()));
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        if (adapter == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", ""));
            }
        });
    }

    public static void reportRegister() {
    }
}
