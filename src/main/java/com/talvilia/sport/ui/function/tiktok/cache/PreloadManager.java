/* The video feed's preload manager. The player is a stand-in that loads nothing ahead, so this only
 * keeps the URLs it was asked to preload (with their positions) and plays the original URL. */
package com.talvilia.sport.ui.function.tiktok.cache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class PreloadManager {

    private static PreloadManager sInstance;

    /** URL to preload, with the page position it was queued for. */
    private final Map<String, Integer> mPreloadTasks = new LinkedHashMap<>();
    private boolean mPaused;

    private PreloadManager() {
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager();
        }
        return sInstance;
    }

    public void addPreloadTask(String rawUrl, int position) {
        if (rawUrl == null || rawUrl.isEmpty()) return;
        mPreloadTasks.put(rawUrl, position);
    }

    public void removePreloadTask(String rawUrl) {
        if (rawUrl == null) return;
        mPreloadTasks.remove(rawUrl);
    }

    public void removeAllPreloadTask() {
        mPreloadTasks.clear();
    }

    /** Preloading starts again once scrolling stops around the current position. */
    public void resumePreload(int position, boolean isReverseScroll) {
        mPaused = false;
    }

    /** Preloading waits while the user scrolls. */
    public void pausePreload(int position, boolean isReverseScroll) {
        mPaused = true;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPreloading(String rawUrl) {
        return mPreloadTasks.containsKey(rawUrl);
    }

    /** Nothing is cached, so the original URL is the one to play. */
    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
