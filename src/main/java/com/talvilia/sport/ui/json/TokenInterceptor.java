/*
 * OkHttp interceptor that logs each call and, on a 401 reply for a logged-in user, refreshes the
 * access token and repeats the request once. intercept sends the request, and isTokenExpired logs
 * it and checks the status code. getnewToken posts the stored uid and refresh token with the
 * application's shared client and saves the new tokens in UserDataManager. The retry then carries
 * the returned token in the Authorization header. getRequestInfo and getResponseInfo read only
 * copies of the bodies for the log.
 */
package com.talvilia.sport.ui.json;

import android.text.TextUtils;

import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.UserDataBean;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";

    /**
     * Media type for the JSON body of the refresh request.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        okhttp3.Response response = chain.proceed(request);
        // The refresh call itself is never refreshed: its 401 is returned as it is.
        if (isTokenExpired(request, response) && !request.url().encodedPath().endsWith("/rtoken")) {
            // When the stored user is not logged in, the 401 response is returned unchanged.
            if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                JLog.w(TAG + "===自动刷新Token,然后重新请求数据");
                //同步请求方式，获取最新的Token
                String token = getnewToken();
                JLog.w(TAG + "===新token：" + (TextUtils.isEmpty(token) ? "" : "***"));
                //使用新的Token，创建新的请求
                Request newRequest = chain.request()
                        .newBuilder()
                        .header("Authorization", token)
                        .build();
                //重新请求
                response.close();
                // The first response is closed before the retry so its connection is released; the
                // retry's result is returned as is, so a second 401 does not trigger another
                // refresh.
                return chain.proceed(newRequest);
            }
        }
        return response;
    }

    private boolean isTokenExpired(Request request, okhttp3.Response response) {
        // Every call is logged here, so every response passes through getResponseInfo, which
        // buffers the whole body of successful ones.
        JLog.w(TAG + String.format("...\n请求方式：%s\n请求状态：%s\n请求链接：%s\n请求参数：%s\n请求响应%s",
                request.method(),
                response.code(),
                request.url(),
                getRequestInfo(request),
                getResponseInfo(response)
                )
        );
        if (response.code() == 401) // 401 token失效 ： 刷新Token
            return true;
        return false;
    }

    /**
     * 同步请求方式，获取最新的Token
     */
    public String getnewToken() throws IOException {
        UserDataBean visitorInfo = UserDataManager.newInstance().getUserInfo();
        // The stored uid and refresh token are serialised through whichever engine JsonManager
        // currently holds.
        String json = JsonManager.beanToJson(new RequestOther()
                .setUid(visitorInfo.getUserid())
                .setRefresh_token(visitorInfo.getRefresh_token()));//uid  refresh_token
        JLog.w(TAG + "===同步请求");

        RequestBody body = RequestBody.create(JSON, json);
        String url = "https://www.service.example/app/try/go/rtoken";
        Request request3 = new Request.Builder().url(url).post(body).build();
        // If this shared client includes this interceptor, the /rtoken path check in intercept is
        // what keeps a 401 here from starting another refresh.
        OkHttpClient okHttpClient = BaseApplication.getInstance().getMyOkHttp().getOkHttpClient();
        okhttp3.Response response = okHttpClient.newCall(request3).execute();

        if (response.isSuccessful() && response.body() != null) {
            // Reading body().string() consumes and closes the body, so this path needs no explicit
            // close.
            UserDataBean userDataBean = JsonManager.jsonToBean(response.body().string(), UserDataBean.class);
            // Only a non-empty access token is saved; the refresh token from the same reply is
            // stored with it, even when empty.
            if (!TextUtils.isEmpty(userDataBean.getAccess_token())) {
                JLog.w(TAG + "===token refreshed");
                UserDataBean userDataBean1 = UserDataManager.newInstance().getUserInfo().setAccess_token(userDataBean.getAccess_token());
                userDataBean1.setRefresh_token(userDataBean.getRefresh_token());
                UserDataManager.newInstance().setUserInfo(userDataBean1);
                return userDataBean1.getAccess_token();
            }
        }

        response.close();
        // If the refresh fails, the stored access token is returned, so the retry is sent with the
        // old token.
        return UserDataManager.newInstance().getUserInfo().getAccess_token();
    }

    /**
     * 获得请求的参数，转成json
     */
    private String getRequestInfo(Request request) {
        String json = "";
        if (request == null) {
            return "";
        }
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return "";
        }
        try {
            // The body is written into a separate Buffer, so the log reads a copy and the request
            // itself is left to be sent normally.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            json = buffer.readString(Charset.forName("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns an empty string when there is no body or writing it fails.
        return json;
    }

    /**
     * 获得响应的内容，转成json
     */
    private String getResponseInfo(okhttp3.Response response) {
        String json = "";
        // Only successful replies are logged, so the body of a 401 is never read here.
        if (response != null && response.isSuccessful()) {
            ResponseBody body = response.body();
            long length = body.contentLength();
            BufferedSource source = body.source();
            try {
                // Asking for Long.MAX_VALUE bytes pulls the whole body into the source's buffer
                // without consuming it.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();

            Charset charset = Charset.forName("utf-8");

            // contentLength is -1 when unknown, which still passes this check; only a declared
            // length of zero is skipped.
            if (length != 0) {
                // Reading a clone leaves the original buffer intact for whoever reads the response
                // next.
                Buffer clone = buffer.clone();
                json = clone.readString(charset);
            }
        }
        return json;
    }
}
