/*
 * Replacement for the CombineBitmap library (not served): loads the urls with Glide (a failed or
 * empty url uses the placeholder), combines them with the layout manager into one bitmap of the
 * given size (dp) and sets it into the ImageView.
 */
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import java.util.Arrays;

public class CombineBitmap {

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private ILayoutManager layoutManager = new WechatLayoutManager();
        private int size = 40;
        private int gap;
        private int gapColor = Color.WHITE;
        private int placeholder;
        private String[] urls = new String[0];
        private ImageView imageView;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutManager(ILayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setGap(int gap) {
            this.gap = gap;
            return this;
        }

        public Builder setGapColor(int gapColor) {
            this.gapColor = gapColor;
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setUrls(String... urls) {
            this.urls = urls == null ? new String[0] : urls;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public void build() {
            float density = context.getResources().getDisplayMetrics().density;
            final int px = Math.max(1, (int) (size * density + 0.5f));
            final int gapPx = (int) (gap * density + 0.5f);
            final String key = Arrays.toString(urls);
            if (imageView != null) {
                imageView.setTag(imageView.getId(), key);
                if (placeholder != 0) {
                    imageView.setImageResource(placeholder);
                }
            }
            final Bitmap[] bitmaps = new Bitmap[Math.min(urls.length, 9)];
            if (bitmaps.length == 0) {
                return;
            }
            final int[] pending = {bitmaps.length};
            for (int i = 0; i < bitmaps.length; i++) {
                final int index = i;
                Glide.with(context).asBitmap().load(urls[i]).into(new CustomTarget<Bitmap>(px, px) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        done(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        done(placeholderBitmap(px));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholderDrawable) {
                    }

                    private void done(Bitmap bitmap) {
                        bitmaps[index] = bitmap;
                        if (--pending[0] == 0 && imageView != null
                                && key.equals(imageView.getTag(imageView.getId()))) {
                            imageView.setImageBitmap(layoutManager.combineBitmap(px, gapPx, gapColor, bitmaps));
                        }
                    }
                });
            }
        }

        private Bitmap placeholderBitmap(int px) {
            Drawable d = placeholder == 0 ? null : ContextCompat.getDrawable(context, placeholder);
            if (d == null) {
                return null;
            }
            Bitmap b = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, px, px);
            d.draw(new Canvas(b));
            return b;
        }
    }
}
