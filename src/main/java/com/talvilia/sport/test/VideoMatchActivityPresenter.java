package com.talvilia.sport.test;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class VideoMatchActivityPresenter extends Presenter<VideoMatchActivity> {

    public void Report() {
        JLog.e(getView().todo + "");
        BaseApplication.getInstance().getMyOkHttp().get()
                .url("http://203.0.113.10:6161/detail/video?id=" + getView().todo)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int code = response.optInt("code", 301);
                            // If the response has no msg field, the default text is shown instead.
                            String msg = response.optString("msg", "无视频");
                            String data = response.optString("data", "");
                            JUtils.Toast(msg);
                            // Empty or missing data means there is nothing to play, so only the
                            // message toast appears.
                            if (!TextUtils.isEmpty(data))
                                getView().startPlay(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while handling the response, including one thrown by
                            // startPlay, is shown as error 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status code is passed as the error code for the toast.
                        JUtils.ToastError(statusCode);
                    }
                });
    }


}
