/* Stand-in for DKPlayer's VideoViewManager (not served): keeps the global VideoViewConfig. */
package com.dueeeke.videoplayer.player;

public class VideoViewManager {

    private static VideoViewConfig sConfig;

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    /** The config set last, or a default one if none was set. */
    public static VideoViewConfig getConfig() {
        if (sConfig == null) sConfig = VideoViewConfig.newBuilder().build();
        return sConfig;
    }
}
