/* Sends the app's OkHttp requests and its chat socket to the base address in the JVM property sport.server (e.g. http://127.0.0.1:8899), keeping
   each request's path and query (Glide images and WebView pages keep the code's hosts); does nothing when the property is not set. */
package com.talvilia.sport.config;

import java.io.IOException;
import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ServerOverride implements Interceptor {

    private static String base() {
        String base = System.getProperty("sport.server");
        return base == null || base.isEmpty() ? null : base;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String base = base();
        if (base == null) return chain.proceed(request);
        HttpUrl b = HttpUrl.get(base);
        HttpUrl url = request.url().newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /** The websocket address: ws/wss after the base's http/https, the base's host and port, the URI's path and query. */
    public static URI uri(URI uri) {
        String base = base();
        if (base == null) return uri;
        URI b = URI.create(base);
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return URI.create(("https".equals(b.getScheme()) ? "wss" : "ws") + "://" + b.getRawAuthority() + uri.getRawPath() + query);
    }
}
