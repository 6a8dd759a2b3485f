/* Replacement for the ImageSelector library (not served): loads a picker thumbnail into an ImageView. */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
