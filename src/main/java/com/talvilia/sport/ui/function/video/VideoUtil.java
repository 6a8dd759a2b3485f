package com.talvilia.sport.ui.function.video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dueeeke.videoplayer.player.PlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewManager;

import java.lang.reflect.Field;

/* The app's own small helpers around the shared DKPlayer VideoView. */
public class VideoUtil {

    /**
     * Detaches a view from its current parent, so it can be added to another container.
     */
    public static void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }

    /**
     * The player factory in the global VideoViewConfig, read the same way MineFragment switches
     * it (the field mPlayerFactory). Null if it cannot be read.
     */
    public static PlayerFactory getCurrentPlayerFactory() {
        try {
            Object config = VideoViewManager.getConfig();
            Field field = config.getClass().getDeclaredField("mPlayerFactory");
            field.setAccessible(true);
            return (PlayerFactory) field.get(config);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
