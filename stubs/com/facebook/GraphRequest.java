/* Stand-in for the Facebook Graph API request (not served): there is no network, so executeAsync()
 * answers on the main thread with no object and a "not available" error response. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters;

    private GraphRequest(GraphJSONObjectCallback callback) {
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        if (mCallback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCompleted(null, new GraphResponse(new FacebookException("Facebook is not available")));
            }
        });
    }
}
