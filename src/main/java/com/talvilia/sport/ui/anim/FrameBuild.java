/*
 * Builder contract for ImageFrameHandler: every setter returns the builder so calls chain,
 * covering size, clipping, loop, index range, frame rate, caching and load listener, then build().
 */
package com.talvilia.sport.ui.anim;

public interface FrameBuild {
    FrameBuild setWidth(int width);

    FrameBuild setHeight(int height);

    FrameBuild clip();

    FrameBuild stop();

    FrameBuild setOnImageLoaderListener(ImageFrameHandler.OnImageLoadListener onImageLoadListener);

    FrameBuild setLoop(boolean mLoop);

    FrameBuild setStartIndex(int startIndex);

    FrameBuild setEndIndex(int endIndex);

    FrameBuild setFps(int fps);

    FrameBuild openLruCache(boolean openLruCache);

    ImageFrameHandler build();
}
