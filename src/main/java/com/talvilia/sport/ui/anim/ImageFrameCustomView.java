package com.talvilia.sport.ui.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that runs an ImageFrameHandler (the handler's listener puts each frame on the view).
 * Starting a new handler stops the previous one; leaving the window stops it too.
 */
public class ImageFrameCustomView extends ImageView {

    private ImageFrameHandler imageFrameHandler;

    public ImageFrameCustomView(Context context) {
        super(context);
    }

    public ImageFrameCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startImageFrame(ImageFrameHandler handler) {
        if (imageFrameHandler != null && imageFrameHandler != handler) {
            imageFrameHandler.stop();
        }
        imageFrameHandler = handler;
        if (handler != null) {
            handler.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageFrameHandler != null) {
            imageFrameHandler.stop();
        }
    }
}
