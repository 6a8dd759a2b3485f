/*
 * Runs the two network calls of the real-name screen, the SMS code request and the verification
 * submit, and applies their responses to the view. Both calls go through the app's OkHttp client,
 * are tagged with this presenter and are asynchronous. Each one dismisses the progress dialog that
 * its caller showed. A successful verification posts EVENT_CHANGE_USER_INFO on RxBus, then either
 * moves the step flow on or switches the screen to the verified panel.
 */
package com.talvilia.sport.ui.function.mine.personal;

import android.text.TextUtils;
import android.view.View;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.expert.step.SchemeStepTwoActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.talvilia.sport.ui.utils.TimeCountUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class AuthenticationActivityPresenter extends Presenter<AuthenticationActivity> {

    /**
     * rn, in, m and c are the name, ID-card number, mobile and SMS code. rn and in are final
     * because the success callback shows them on the verified panel.
     */
    public void getAuthentication(final String rn, final String in, final String m, String c) {
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The payload also carries the stored userid. It is written to the log before it is sent.
        String data = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setRn(rn)
                .setIn(in)
                .setM(m)
                .setC(c));
        JLog.e(data);
        // Authorization comes from the stored access token. Unlike sendSms, this endpoint gets the
        // header.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.app-server.example/app/apis/realinfo")
                .jsonParams(data + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            // Any missing numeric field defaults to 0, so a response with no "err"
                            // counts as success. "data" holds the server message used on failure.
                            int addexp = response.optInt("addexp", 0);
                            int addcoin = response.optInt("addcoin", 0);
                            int err = response.optInt("err", 0);
                            String data = response.optString("data");
                            if (err == 0) {
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_USER_INFO"));
                                // In the step flow, success opens SchemeStepTwoActivity with 0 and
                                // closes this screen. Otherwise the input panel is hidden, the
                                // typed name and card are shown, and a toast reports addexp and
                                // addcoin.
                                if (getView().todo == 1) {
                                    SchemeStepTwoActivity.luanchActivity(getView(), 0);
                                    getView().finish();
                                } else {
                                    getView().auth_no_ll.setVisibility(View.GONE);
                                    getView().aut_ok_name.setText(rn);
                                    getView().aut_ok_card.setText(in);
                                    getView().auth_ok_ll.setVisibility(View.VISIBLE);
                                    new MyToastUtil().Tip(getView(), "认证成功", addexp, addcoin);
                                }
                            } else {
                                // A non-empty server message is shown as it is. Otherwise the
                                // error code goes to ToastError.
                                if (!TextUtils.isEmpty(data)) {
                                    JUtils.Toast(data);
                                } else if (!TextUtils.isEmpty(data)) {
                                    JUtils.Toast(data);
                                } else {
                                    JUtils.ToastError(err);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception thrown while the response is handled, including one
                            // from the view calls, ends in ToastError(9027).
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // The HTTP status and 2 are passed to toLogin rather than shown as a plain
                        // toast.
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

    /**
     * The JSON is built by the activity's getAuthCode. No Authorization header is added here.
     */
    public void sendSms(String data) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.app-server.example/app/try/go/sendyz")
                .jsonParams(data + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            // optInt without a default returns 0 when "err" is missing, which is
                            // treated as success. "ok" is read but does not affect the outcome.
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The countdown starts only on success, with 60000 ms in total and
                                // a 1000 ms step, on the code button's container and its label.
                                new TimeCountUtil(60000, 1000, getView().auth_code_btn_rl, getView().auth_code_btn).start();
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
                        // Unlike getAuthentication, a failure here only toasts by status code and
                        // does not call toLogin.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
