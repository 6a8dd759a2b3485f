package com.talvilia.sport.ui.function.task;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/* The app's own holder of the Pangle (穿山甲) ad manager: created once by init (from the splash,
 * after consent) and handed out by get(). */
public class TTAdManagerHolder {

    private static TTAdManager sManager;

    public static synchronized TTAdManager get() {
        if (sManager == null) {
            // Screens that show ads may come up without the splash (process restart).
            sManager = new TTAdManager();
        }
        return sManager;
    }

    public static synchronized void init(Context context) {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
    }
}
