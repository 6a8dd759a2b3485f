/*
 * Adapts ByteBuffer input to WebpResourceDecoder's static helpers. handles copies the leading
 * bytes for the header check, and decode copies all remaining bytes into an array and passes them
 * on with the target size.
 */
package com.talvilia.sport.webp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.nio.ByteBuffer;

/* The app's own Glide decoder for WebP data held in a ByteBuffer (Glide's disk-cache path); same
 * decoding as WebpResourceDecoder. The buffer's position is left unchanged. */
public class WebpBytebufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {

    private final Context context;

    public WebpBytebufferDecoder(Context context) {
        // Keeps the application context, so the decoder does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
        ByteBuffer dup = source.duplicate();
        // 21 bytes reach the animation flag at offset 20; shorter buffers are read whole.
        byte[] head = new byte[Math.min(21, dup.remaining())];
        dup.get(head);
        return WebpResourceDecoder.isWebp(head, head.length);
    }

    @Override
    public Resource<Drawable> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options)
            throws IOException {
        ByteBuffer dup = source.duplicate();
        byte[] data = new byte[dup.remaining()];
        dup.get(data);
        return WebpResourceDecoder.decodeBytes(context, data, width, height);
    }
}
