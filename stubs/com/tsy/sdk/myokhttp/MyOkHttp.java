/* Replacement for MyOkHttp (com.tsy.sdk.myokhttp, not served): request builders over one OkHttpClient. */
package com.tsy.sdk.myokhttp;

import com.tsy.sdk.myokhttp.builder.GetBuilder;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.builder.UploadBuilder;

import okhttp3.OkHttpClient;

public class MyOkHttp {
    private final OkHttpClient client;

    public MyOkHttp(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public PostBuilder post() {
        return new PostBuilder(this);
    }

    public GetBuilder get() {
        return new GetBuilder(this);
    }

    public UploadBuilder upload() {
        return new UploadBuilder(this);
    }
}
