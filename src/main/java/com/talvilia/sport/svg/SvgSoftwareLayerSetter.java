/*
 * Glide request listener that sets the target ImageView's layer type from the load outcome: a
 * software layer when a PictureDrawable arrives, and no layer on failure. Both callbacks return
 * false, so Glide still does its default work of setting the result or error drawable.
 */
package com.talvilia.sport.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(
            GlideException e,
            Object model,
            Target<PictureDrawable> target,
            boolean isFirstResource
    ) {
        // The cast assumes the request was loaded into an ImageView, and any other target type
        // throws ClassCastException.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }

    @Override
    public boolean onResourceReady(
            PictureDrawable resource,
            Object model,
            Target<PictureDrawable> target,
            DataSource dataSource,
            boolean isFirstResource
    ) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        // A PictureDrawable is drawn with Canvas.drawPicture, which hardware-accelerated canvases
        // did not support on older Android versions, so the view is drawn in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
