/*
 * Sends the two reset-password requests for ForgetPwdActivity: one asks for an SMS code, and the
 * other submits the code with a new password. Each posts the JSON string the activity built,
 * tagged with this presenter, and handles the reply through getView(). Every callback path
 * dismisses the activity's non-cancellable progress dialog.
 */
package com.talvilia.sport.ui.function.login;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.TimeCountUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class ForgetPwdActivityPresenter extends Presenter<ForgetPwdActivity> {
    /**
     * Success needs err 0 and ok 1, each read with a default of 0. A reply of {"ok":0,"err":0}
     * therefore still ends in ToastError(0). On success the activity is finished.
     */
    public void forgetPwd(String str) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/app/try/go/verifyresetpwd")
                .jsonParams(str + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int ok = response.optInt("ok", 0);
                            int err = response.optInt("err", 0);
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("重置成功");
                                getView().finish();
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling the reply is reported as error
                            // code 9027.
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On a transport failure, the HTTP status code itself is passed to
                        // ToastError.
                        JUtils.ToastError(statusCode);
                        getView().getExpansion().dismissProgressDialog();

                    }
                });
    }

    public void sendSms(String str) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/app/try/go/sendyz")
                .jsonParams(str + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Only err is checked, and optInt returns 0 when it is missing, so a
                            // reply without err counts as a successful send.
                            if (err == 0) {
                                // A new TimeCountUtil is built on each successful send, with
                                // 60000, 1000 and the activity's two code-button views, and then
                                // started.
                                TimeCountUtil timeCountUtil = new TimeCountUtil(60000, 1000, getView().forget_code_btn_rl, getView().forget_code_btn);
                                timeCountUtil.start();
                                JUtils.Toast("发送成功");
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }
                });
    }

}
