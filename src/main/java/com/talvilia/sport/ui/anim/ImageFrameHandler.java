/*
 * Plays a frame animation with two threads. The builder collects the resources, ids, fps and loop
 * flag. start() creates a new HandlerThread and queues loadNext on it. loadNext decodes one frame
 * on that worker, posts it to the main thread, then re-posts itself until the list ends. The
 * running and worker fields are volatile because both threads read them. stop() quits the worker
 * looper and clears this handler's main-thread posts, so the two methods can be called again in
 * any order.
 */
package com.talvilia.sport.ui.anim;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Plays a frame animation from a list of image resources: a worker thread decodes one frame per
 * 1000/fps ms and hands each to OnImageLoadListener.onImageLoad on the main thread. At the end it
 * starts over when looping, otherwise it calls onPlayFinish. Resource ids below 1 are skipped.
 */
public class ImageFrameHandler {

    public interface OnImageLoadListener {
        void onImageLoad(BitmapDrawable mBitmapDrawable);

        void onPlayFinish();
    }

    private final Resources resources;
    private final int[] resIds;
    private final int fps;
    private final boolean loop;
    /**
     * Read only on the main thread, inside the posted runnables.
     */
    private OnImageLoadListener onImageLoadListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread thread;
    private volatile Handler worker;
    private int index;
    private volatile boolean running;

    private final Runnable loadNext = new Runnable() {
        @Override
        public void run() {
            final Handler current = worker;
            // This drops a run left from an older worker. After start replaces the thread, current
            // is the new worker, but this code still runs on the old looper, so it returns.
            if (!running || current == null || current.getLooper() != Looper.myLooper()) {
                return;
            }
            long begin = SystemClock.uptimeMillis();
            // With an empty list, looping is skipped and the finish is posted at once.
            if (index >= resIds.length) {
                if (loop && resIds.length > 0) {
                    index = 0;
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A stop or restart between this post and its run suppresses
                            // onPlayFinish.
                            if (!running) {
                                return;
                            }
                            stop();
                            if (onImageLoadListener != null) {
                                onImageLoadListener.onPlayFinish();
                            }
                        }
                    });
                    return;
                }
            }
            int id = resIds[index++];
            Bitmap bitmap = id > 0 ? BitmapFactory.decodeResource(resources, id) : null;
            // Decoding can take a while, so this checks again whether start swapped the worker
            // meanwhile.
            if (worker != current) {
                return;
            }
            if (bitmap == null) {
                // A skipped id (below 1) or a failed decode moves straight to the next frame with
                // no delay.
                current.post(this);
                return;
            }
            final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (running && onImageLoadListener != null) {
                        onImageLoadListener.onImageLoad(drawable);
                    }
                }
            });
            // The decode time is subtracted to keep the pace. At 30 fps, 1000/30 is 33 ms; a 12 ms
            // decode leaves 21 ms, and a 40 ms decode gives -7, clamped to 0.
            long delay = 1000L / fps - (SystemClock.uptimeMillis() - begin);
            current.postDelayed(this, Math.max(0, delay));
        }
    };

    private ImageFrameHandler(Resources resources, int[] resIds, int fps, boolean loop) {
        this.resources = resources;
        this.resIds = resIds == null ? new int[0] : resIds;
        // Forcing fps to at least 1 keeps 1000/fps from dividing by zero.
        this.fps = fps > 0 ? fps : 1;
        this.loop = loop;
    }

    public void setOnImageLoaderListener(OnImageLoadListener onImageLoadListener) {
        this.onImageLoadListener = onImageLoadListener;
    }

    /** Starts playing from the first frame; a running play is stopped first. */
    void start() {
        stop();
        running = true;
        index = 0;
        thread = new HandlerThread("ImageFrameHandler");
        thread.start();
        worker = new Handler(thread.getLooper());
        worker.post(loadNext);
    }

    /** Stops playing without calling onPlayFinish. */
    void stop() {
        running = false;
        // Removes frames and the finish call already posted to the main thread but not yet run.
        mainHandler.removeCallbacksAndMessages(null);
        if (thread != null) {
            // The worker field keeps its old Handler, but quitting the looper stops its queued
            // runs.
            thread.quit();
            thread = null;
        }
    }

    /** Builds a handler over drawable resource ids, in play order. */
    public static class ResourceHandlerBuilder {
        private final Resources resources;
        private final int[] resIds;
        /**
         * Used when setFps is not called.
         */
        private int fps = 30;
        private boolean loop;

        public ResourceHandlerBuilder(Resources resources, int[] resIds) {
            this.resources = resources;
            this.resIds = resIds;
        }

        public ResourceHandlerBuilder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public ResourceHandlerBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public ImageFrameHandler build() {
            return new ImageFrameHandler(resources, resIds, fps, loop);
        }
    }
}
