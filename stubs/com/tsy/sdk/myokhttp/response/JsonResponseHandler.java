/* Replacement for MyOkHttp's JsonResponseHandler (not served): a 2xx JSON object goes to onSuccess, all else to onFailure. */
package com.tsy.sdk.myokhttp.response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseHandler {

    /** Has a body because some callers override only onFailure. */
    public void onSuccess(int statusCode, JSONObject response) {
    }

    public abstract void onFailure(int statusCode, String error_msg);

    /** Called on the main thread with the status and the body text. */
    public void deliver(int statusCode, String body) {
        if (statusCode < 200 || statusCode >= 300) {
            onFailure(statusCode, body == null || body.isEmpty() ? "fail status=" + statusCode : body);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            onFailure(statusCode, "fail parse jsonobject, body=" + body);
            return;
        }
        onSuccess(statusCode, json);
    }
}
