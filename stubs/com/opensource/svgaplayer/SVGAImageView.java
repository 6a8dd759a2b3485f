/* Stand-in for the SVGAPlayer view (not served): a plain ImageView that holds the animation item,
 * loop count and callback. Nothing is drawn; startAnimation() with an item finishes at once. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity mVideoItem;
    private SVGACallback mCallback;
    private int mLoops;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void startAnimation() {
        if (mVideoItem == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) mCallback.onFinished();
            }
        });
    }
}
