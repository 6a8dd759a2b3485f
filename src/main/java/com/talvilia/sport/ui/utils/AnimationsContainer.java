/*
 * Plays an ImageView animation frame by frame from an array resource of drawable IDs, once through
 * the sequence. getInstance keeps one shared container and replaces its array and frame rate on
 * each call. createProgressDialogAnim reads the array into resource IDs and builds a
 * FramesSequenceAnimation. That animation posts a Runnable on a Handler, and the Runnable reposts
 * itself every 1000/fps ms. Each run decodes the next frame, into one reused mutable bitmap where
 * possible. After the last frame it shows the first frame again, clears the run flag, and on the
 * next tick tells the stop listener.
 */
package com.talvilia.sport.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.talvilia.sport.R;

import java.lang.ref.SoftReference;

/*
 * 帧动画容器
 */
public class AnimationsContainer {

    /**
     * Default rate, overwritten by setResId; with 58 the frame delay is 1000 / 58 = 17 ms after
     * integer division.
     */
    public int FPS = 58;  // frames per second
    /**
     * Created on the first getInstance call and kept from then on, together with the Context
     * passed that first time.
     */
    private static AnimationsContainer mInstance;
    private Context mContext;
    private int resId = R.array.loading_anim;//图片帧

    public AnimationsContainer(Context mContext) {
        this.mContext = mContext;
    }

    // Singleton: only one instance exists at a time, its frames and fps are replaced on each call
    public static AnimationsContainer getInstance(Context context, int xid, int fps) {
        // Only the first call's Context is used; later calls change just the frames and rate.
        if (mInstance == null)
            mInstance = new AnimationsContainer(context);
        // Every call overwrites resId and FPS, so the next createProgressDialogAnim on the shared
        // instance uses the latest values.
        mInstance.setResId(xid, fps);
        return mInstance;
    }

    /**
     * fps must not be zero, because the animation constructor divides 1000 by it and would throw
     * ArithmeticException.
     */
    public void setResId(int resId, int fps) {
        this.resId = resId;
        FPS = fps;
    }


    //动画播放完成接口
    public interface OnAnimationStoppedListener {
        /**
         * Invoked from the animation's Runnable on the Handler's thread, once the run flag is
         * cleared or the ImageView has been collected.
         */
        void AnimationStopped();
    }


    /**
     * resId and FPS are read at this moment, so later setResId calls do not affect an animation
     * already returned.
     */
    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, getData(resId), FPS);
    }

    //获取资源
    private int[] getData(int id) {
        // Entries that are not resource references come back as 0 from getResourceId below.
        TypedArray array = mContext.getResources().obtainTypedArray(id);
        int len = array.length();
        int[] intArray = new int[array.length()];

        for (int i = 0; i < len; i++) {
            intArray[i] = array.getResourceId(i, 0);
        }

        // The TypedArray must not be used after recycle, so the IDs are copied out first.
        array.recycle();
        return intArray;
    }

    /**
     * 简单帧动画播放
     */
    public class FramesSequenceAnimation {
        private int[] mFrames; // 图片id
        public int mIndex; // 当前帧
        private boolean mShouldRun; // true if the animation should continue running. Used to stop the animation
        private boolean mIsRunning; // true if the animation currently running. prevents starting the animation twice
        private SoftReference<ImageView> mSoftReferenceImageView; // Used to prevent holding ImageView when it should be dead.
        private Handler mHandler;
        private int mDelayMillis;
        private AnimationsContainer.OnAnimationStoppedListener mOnAnimationStoppedListener;
        private Bitmap mBitmap = null;
        private BitmapFactory.Options mBitmapOptions;


        /**
         * 帧动画初始化
         *
         * @param imageView 显示图片控件
         * @param frames    帧资源
         * @param fps       每秒播放的帧率
         */
        public FramesSequenceAnimation(ImageView imageView,
                                       int[] frames,
                                       int fps) {
            mHandler = new Handler();
            mFrames = frames;
            // Starts at -1 so the first getNext call advances to frame 0.
            mIndex = -1;
            // If the view is reclaimed, the next tick ends the loop and fires the listener.
            mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
            mShouldRun = false;
            mIsRunning = false;
            // Integer division: fps 58 gives 17 ms, fps above 1000 gives 0 ms, and fps 0 throws.
            mDelayMillis = 1000 / fps;//播放频率

            // Needs at least one frame, otherwise mFrames[0] throws; the drawable set here also
            // supplies the size and config for the reusable bitmap.
            imageView.setImageResource(mFrames[0]);

            // Use BitmapFactory.Options to decode the next bitmap to be mutable
            // so that we can use it's Bitmap for inBitmap in order save allocations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The cast assumes the first frame decodes to a BitmapDrawable; later frames are
                // decoded into a bitmap of this same size and config.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                mBitmap = Bitmap.createBitmap(bitmapDrawable.getBitmap().getWidth(),
                        bitmapDrawable.getBitmap().getHeight(),
                        bitmapDrawable.getBitmap().getConfig());
                mBitmapOptions = new BitmapFactory.Options();
                // Decoding writes into mBitmap instead of allocating, so every frame reuses that
                // one bitmap object.
                mBitmapOptions.inBitmap = mBitmap;
                mBitmapOptions.inMutable = true;
                mBitmapOptions.inSampleSize = 1;
            }
        }

        // 取下一帧，播完最后一帧后回到第一帧并停止
        private int getNext() {
            // With 3 frames the indices run 0, 1, 2; then 3 wraps to 0, stop() is called, and
            // frame 0 is returned and shown once more.
            mIndex++;
            if (mIndex >= mFrames.length) {
                mIndex = 0;
                stop();
            }
            return mFrames[mIndex];
        }

        /**
         * Starts the animation
         */
        public synchronized void start() {
            // Set before the running check, so start() called after stop() but before the pending
            // tick runs keeps the existing loop going.
            mShouldRun = true;
            // Keeps a second Runnable chain from being started on the same animation.
            if (mIsRunning)
                return;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = mSoftReferenceImageView.get();
                    if ((!mShouldRun) || imageView == null) {
                        //动画停止
                        mIsRunning = false;
                        if (mOnAnimationStoppedListener != null) {
                            Log.e("aaaaaaaaa", "ccccccc");
                            mOnAnimationStoppedListener.AnimationStopped();
                        }
                        return;
                    }

                    mIsRunning = true;
                    // Reposted before decoding, so decode time does not add to the interval; this
                    // is also why one more tick runs after getNext calls stop().
                    mHandler.postDelayed(this, mDelayMillis);

                    // While the view is hidden the loop keeps ticking but the index does not
                    // advance, so the animation pauses in place.
                    if (imageView.isShown()) {
                        int imageRes = getNext();
                        if (mBitmap != null) { // so Build.VERSION.SDK_INT >= 11
                            Bitmap bitmap = null;
                            try {
                                // Decoding into inBitmap can throw when the frame does not fit the
                                // reused bitmap; the exception is caught and bitmap stays null.
                                bitmap = BitmapFactory.decodeResource(imageView.getResources(), imageRes, mBitmapOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null)
                                imageView.setImageBitmap(bitmap);
                            else { // fall back to plain resources if decoding failed
                                imageView.setImageResource(imageRes);
                                // Clearing mBitmap switches every later frame to the
                                // setImageResource branch.
                                mBitmap = null;
                            }
                        } else {
                            imageView.setImageResource(imageRes);
                        }
                    }
                }
            };

            // Marked running here, not only on the first tick, so a second start() before that
            // tick returns early.
            mIsRunning = true;
            mHandler.post(runnable);
        }

        //停止动画
        public synchronized void stop() {
            // Pending callbacks are not removed; the loop ends on the next tick, up to
            // mDelayMillis later, and that tick calls the listener.
            mShouldRun = false;
        }


        //动画正常结束之后
        public void setOnAnimStopListener(AnimationsContainer.OnAnimationStoppedListener listener) {
            // The listener fires on every kind of stop: the end of the sequence, an explicit
            // stop(), or a view that has been reclaimed.
            this.mOnAnimationStoppedListener = listener;
        }
    }
}
