/*
 * Sends the two network requests of the password screen and reacts to their JSON replies on the
 * attached ResetPwdActivity. Each call posts the given JSON string tagged with this presenter, and
 * every callback dismisses the progress dialog the activity opened. Replies are judged by their
 * err field, and for the password change also by ok. Failures become error toasts, or for the
 * password change are passed to JUtils.toLogin.
 */
package com.talvilia.sport.ui.function.mine.personal;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.talvilia.sport.ui.utils.TimeCountUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class ResetPwdActivityPresenter extends Presenter<ResetPwdActivity> {


    /**
     * Posts the code request without an auth header. On err 0 it starts a TimeCountUtil with 60000
     * ms and 1000 ms on the screen's code row and label; any other err is shown through
     * JUtils.ToastError.
     */
    public void sendSms(String json) {
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsapp.example/app/try/go/sendyz").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                getView().getExpansion().dismissProgressDialog();
                try {
                    String ok = response.optString("ok");
                    int err_code = response.optInt("err");
                    // optInt returns 0 for a missing err, so a reply without that field takes the
                    // success branch.
                    if (err_code == 0) {
                        TimeCountUtil timeCountUtil = new TimeCountUtil(60000L, 1000L,
                                getView().reset_code_btn_rl, getView().reset_code_btn);
                        timeCountUtil.start();
                        JUtils.Toast("发送成功");
                    } else {
                        JUtils.ToastError(err_code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                getView().getExpansion().dismissProgressDialog();
                // Here the HTTP status code itself is passed as the error code.
                JUtils.ToastError(statusCode);
            }
        });
    }

    /**
     * Posts the change with the stored access token as the Authorization header.
     */
    public void resetPwd(String json) {
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsapp.example/app/apis/resetpwd").addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                getView().getExpansion().dismissProgressDialog();
                try {
                    int ok = response.optInt("ok", 0);
                    int err_code = response.optInt("err", 0);
                    // Success needs both err 0 and ok 1. A reply with err 0 but no ok field
                    // defaults ok to 0, so it falls to ToastError with code 0.
                    if (err_code == 0 && ok == 1) {
                        MyToastUtil myToast = new MyToastUtil();
                        myToast.nickSuccess(getView());
                        // The screen closes only on success; every other outcome leaves the
                        // entered values in place.
                        getView().finish();
                    } else {
                        JUtils.ToastError(err_code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Unlike sendSms, a failed change passes the status code and 2 to JUtils.toLogin
                // before the dialog is dismissed.
                JUtils.toLogin(getView(), statusCode, 2);
                getView().getExpansion().dismissProgressDialog();
            }
        });
    }
}
