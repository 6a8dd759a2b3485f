/* Stand-in for the Pangle ad SDK loader (not served): no ad can be loaded, so every load reports
 * onError on the main thread. */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    /** Error code given when no ad is available. */
    public static final int ERROR_NO_AD = -1;

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        /** Callers override one or both of the two cached callbacks. */
        default void onFullScreenVideoCached() {
        }

        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        }
    }

    TTAdNative() {
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, "Ads are not available");
            }
        });
    }
}
