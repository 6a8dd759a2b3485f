package com.talvilia.sport;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class VideoMatchActivityPresenter extends Presenter<VideoMatchActivity> {

    public void Report() {
        JLog.e("" + getView().todo);

        BaseApplication.getInstance()
                .getMyOkHttp()
                .get()
                .url("http://203.0.113.1:6161/detail/video?id=" + getView().todo)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            response.optInt("code", 301);
                            String message = response.optString("msg", "无视频");
                            // A missing data field becomes an empty string, which the isEmpty
                            // check treats as no video, so startPlay is skipped while the message
                            // is still toasted.
                            String data = response.optString("data", "");
                            JUtils.Toast(message);
                            if (!TextUtils.isEmpty(data)) {
                                getView().startPlay(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.Toast(error_msg);
                    }
                });
    }


}
