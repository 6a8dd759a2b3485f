/*
 * Sends a new nickname with the stored userid and access token to the changename endpoint. On
 * success it stores the nickname the server returns in the cached user info and posts
 * EVENT_CHANGE_USER_INFO on RxBus. It then shows a success toast and closes the screen. Failures
 * show the server's message or an error code, and a failed HTTP call goes to toLogin.
 */
package com.talvilia.sport.ui.function.mine.personal;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class ChangeNickNameActivityPresenter extends Presenter<ChangeNickNameActivity> {

    /**
     * stringContent is the new nickname, already checked as non-empty by the activity. The dialog
     * cannot be cancelled and is dismissed in both callbacks.
     */
    public void getUserInfo(String stringContent) {
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String data = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setName(stringContent));
        JLog.e(data);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.app-server.example/app/apis/changename")
                .jsonParams(data + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            String data = response.optString("data");
                            // Success is judged by a non-empty "ok", not by "err". If "ok" is
                            // present but not a JSON object, getJSONObject throws and the catch
                            // shows ToastError(9027).
                            if (!TextUtils.isEmpty(ok)) {
                                String newnick = response.getJSONObject("ok").optString("newnick");
                                // The cache gets the "newnick" value from the server, not the
                                // typed text. setNickname's return value is what is stored back.
                                UserDataManager.newInstance().setUserInfo(UserDataManager.newInstance().getUserInfo().setNickname(newnick));
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_USER_INFO"));
                                new MyToastUtil().nickSuccess(getView());
                                getView().finish();
                            } else {
                                // A server message takes priority. Only without one is the numeric
                                // err shown.
                                if (!TextUtils.isEmpty(data)){
                                    JUtils.Toast(data);
                                }else {
                                    JUtils.ToastError(err);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // toLogin runs before the dialog is dismissed, and it gets the HTTP status
                        // with 2.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }

}
