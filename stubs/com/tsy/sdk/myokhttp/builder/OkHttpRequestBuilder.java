/* Replacement for MyOkHttp's builder base (not served): url, headers, params and tag; enqueue sends on OkHttp. */
package com.tsy.sdk.myokhttp.builder;

import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected final MyOkHttp myOkHttp;
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected OkHttpRequestBuilder(MyOkHttp myOkHttp) {
        this.myOkHttp = myOkHttp;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addHeader(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public T params(Map<String, String> params) {
        this.params.putAll(params);
        return self();
    }

    public T addParam(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** Builds the request for this builder's method; url, headers and tag are already set on b. */
    protected abstract Request build(Request.Builder b);

    public void enqueue(final JsonResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request.Builder b = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey() != null && h.getValue() != null) b.addHeader(h.getKey(), h.getValue());
        }
        myOkHttp.getOkHttpClient().newCall(build(b)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(0, "fail status=0 " + e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    body = "fail read response body: " + e;
                } finally {
                    response.close();
                }
                final String text = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.deliver(code, text);
                    }
                });
            }
        });
    }
}
