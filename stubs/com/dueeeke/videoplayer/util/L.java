/* Stand-in for DKPlayer's log helper L (not served): writes to logcat when the config enables logs. */
package com.dueeeke.videoplayer.util;

import android.util.Log;

import com.dueeeke.videoplayer.player.VideoViewManager;

public class L {

    public static void i(String msg) {
        if (VideoViewManager.getConfig().mIsEnableLog) Log.i("DKPlayer", msg);
    }
}
