/* The app's own check for whether the soft keyboard is up. */
package com.talvilia.sport.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class SoftKeyboardUtils {

    /**
     * True when the visible part of the window is more than a quarter shorter than the window,
     * which is what an open soft keyboard does.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int height = decor.getHeight();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        return height > 0 && height - rect.bottom > height / 4;
    }
}
