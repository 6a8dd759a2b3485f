package com.talvilia.sport.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/* The app's own Glide decoder for WebP streams (header "RIFF....WEBP") into a Drawable: still
 * images through BitmapFactory (down-sampled to the target size), animated ones through
 * ImageDecoder on Android 9+. Other data is left to Glide's own decoders. */
public class WebpResourceDecoder implements ResourceDecoder<InputStream, Drawable> {

    private final Context context;

    public WebpResourceDecoder(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        byte[] head = new byte[21];
        int n = 0;
        if (source.markSupported()) {
            // Same limit Glide uses for header sniffing, so Glide's own rewind mark stays valid.
            source.mark(5 * 1024 * 1024);
        }
        try {
            int r;
            while (n < head.length && (r = source.read(head, n, head.length - n)) > 0) {
                n += r;
            }
        } finally {
            if (source.markSupported()) {
                source.reset();
            }
        }
        return isWebp(head, n);
    }

    @Override
    public Resource<Drawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options options)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int r;
        while ((r = source.read(buf)) != -1) {
            out.write(buf, 0, r);
        }
        return decodeBytes(context, out.toByteArray(), width, height);
    }

    /** True for a RIFF container whose form type is WEBP. */
    static boolean isWebp(byte[] b, int len) {
        return len >= 12
                && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P';
    }

    /** Extended (VP8X) header with the animation flag set. */
    static boolean isAnimated(byte[] b, int len) {
        return len >= 21 && b[12] == 'V' && b[13] == 'P' && b[14] == '8' && b[15] == 'X'
                && (b[20] & 0x02) != 0;
    }

    static Resource<Drawable> decodeBytes(Context context, byte[] data, int width, int height) throws IOException {
        if (isAnimated(data, data.length) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
                return new WebpDrawableResource(drawable, Math.max(1, drawable.getIntrinsicWidth())
                        * Math.max(1, drawable.getIntrinsicHeight()) * 4);
            } catch (Exception e) {
                // falls back to the first frame below
            }
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, width, height);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) {
            throw new IOException("Cannot decode WebP image");
        }
        return new WebpDrawableResource(new BitmapDrawable(context.getResources(), bitmap),
                bitmap.getAllocationByteCount());
    }

    private static int sampleSize(int srcW, int srcH, int reqW, int reqH) {
        int sample = 1;
        if (srcW <= 0 || srcH <= 0 || reqW == Target.SIZE_ORIGINAL || reqH == Target.SIZE_ORIGINAL
                || reqW <= 0 || reqH <= 0) {
            return sample;
        }
        while (srcW / (sample * 2) >= reqW && srcH / (sample * 2) >= reqH) {
            sample *= 2;
        }
        return sample;
    }

    /** A decoded WebP drawable handed to Glide; each get() gives a fresh copy of its state. */
    static class WebpDrawableResource extends DrawableResource<Drawable> {
        private final int size;

        WebpDrawableResource(Drawable drawable, int size) {
            super(drawable);
            this.size = size;
        }

        @NonNull
        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override
        public int getSize() {
            return size;
        }

        @Override
        public void recycle() {
            // The bitmap may still be drawn by a copy; it is left to the garbage collector.
        }
    }
}
