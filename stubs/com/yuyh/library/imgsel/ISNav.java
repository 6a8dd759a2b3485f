/*
 * Replacement for the ImageSelector library (not served): opens the picker list or the camera
 * for a result. Both answer RESULT_OK with the extra "result" (Constant.RESULT): a String list
 * of paths from the list, one String path from the camera.
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {

    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        this.imageLoader = loader;
    }

    public void displayImage(Context context, String path, android.widget.ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(context, path, imageView);
        } else {
            imageView.setImageURI(android.net.Uri.fromFile(new java.io.File(path)));
        }
    }

    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        start(source, ISListActivity.class, config, requestCode);
    }

    public void toCameraActivity(Object source, ISCameraConfig config, int requestCode) {
        start(source, ISCameraActivity.class, config, requestCode);
    }

    private void start(Object source, Class<?> target, java.io.Serializable config, int requestCode) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            activity.startActivityForResult(new Intent(activity, target).putExtra("config", config), requestCode);
        } else if (source instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) source;
            fragment.startActivityForResult(new Intent(fragment.getContext(), target).putExtra("config", config), requestCode);
        } else {
            throw new IllegalArgumentException("source must be an Activity or a support Fragment");
        }
    }
}
