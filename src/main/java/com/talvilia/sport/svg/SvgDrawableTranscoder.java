/*
 * Converts a decoded SVG into a drawable for Glide's transcoding step. It records the SVG's
 * drawing commands into a Picture and wraps that Picture as the result, and it never reads the
 * options argument.
 */
package com.talvilia.sport.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Nullable
    @Override
    public Resource<PictureDrawable> transcode(
            @NonNull Resource<SVG> toTranscode,
            @NonNull Options options
    ) {
        // The Picture holds recorded drawing calls rather than pixels, so no bitmap is allocated
        // at this point.
        Picture picture = toTranscode.get().renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<>(drawable);
    }
}
