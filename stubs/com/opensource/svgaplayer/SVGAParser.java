/* Stand-in for the SVGAPlayer parser (not served): SVGA files cannot be decoded here, so every
 * decode reports onError() on the main thread. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SVGAParser {

    /** Kotlin companion, as called from Java: SVGAParser.Companion.shareParser(). */
    public static final Companion Companion = new Companion();

    private static final SVGAParser sShared = new SVGAParser();

    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return sShared;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private Context mContext;

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, final ParseCompletion callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }
}
