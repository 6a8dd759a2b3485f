/* The second MyOkHttp of BaseApplication.getMyOkHttp2, built on a client with longer timeouts for uploads. */
package com.talvilia.sport.config;

import com.tsy.sdk.myokhttp.MyOkHttp;

import okhttp3.OkHttpClient;

public class MyOkHttpLong extends MyOkHttp {

    public MyOkHttpLong(OkHttpClient client) {
        super(client);
    }
}
