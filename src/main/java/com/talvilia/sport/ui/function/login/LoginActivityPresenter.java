/*
 * Sends the account-and-password login request built by LoginActivity and handles the reply. On
 * success it stores the returned user through UserDataManager, then posts RxBus events so other
 * screens refresh and LoginActivity closes itself. On an error code it shows a toast. Both
 * callbacks dismiss the progress dialog that LoginActivity opened before calling login.
 */
package com.talvilia.sport.ui.function.login;

import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class LoginActivityPresenter extends Presenter<LoginActivity> {

    /**
     * params is the JSON string built by LoginActivity; the request is tagged with this presenter
     * and runs asynchronously.
     */
    public void login(String params) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/login")
                .jsonParams(params + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed first, so it closes on whichever branch below
                        // runs, including the catch.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            response.optString("ok");
                            int errCode = response.optInt("err");
                            // err 0 means success, and the whole response is then mapped onto
                            // UserDataBean.
                            if (errCode == 0) {
                                UserDataBean userInfo = JsonManager.jsonToBean(response.toString(),
                                        UserDataBean.class);
                                // The previous user id is read before the stored user is
                                // overwritten, so a change of account can be detected;
                                // EVENT_CHANGE_NEW_INFO is posted only when the ids differ.
                                String userId = UserDataManager.newInstance().getUserInfo().getUserid();
                                userInfo.setLoginStatus(true);
                                UserDataManager.newInstance().setUserInfo(userInfo);
                                if (!userId.equals(userInfo.getUserid())) {
                                    RxBus.getDefault().post(new EventBusEntity()
                                            .setMsg("EVENT_CHANGE_NEW_INFO"));
                                }
                                // Reads type straight from the view; a value of 80 adds an
                                // EVENT_ROOM_CHAT event.
                                if (getView().type == 80) {
                                    RxBus.getDefault().post(new EventBusEntity()
                                            .setMsg("EVENT_ROOM_CHAT"));
                                }

                                // The user data is saved before these events, so subscribers see
                                // the new user. EVENT_CLOSE_LOGIN goes last and makes
                                // LoginActivity and LoginWxActivity finish.
                                RxBus.getDefault().post(new EventBusEntity()
                                        .setMsg("EVENT_CHANGE_USER_INFO"));
                                RxBus.getDefault().post(new EventBusEntity()
                                        .setMsg("ALARM_REFLUSH"));
                                RxBus.getDefault().post(new EventBusEntity()
                                        .setMsg("EVENT_CLOSE_LOGIN"));
                            } else if (errCode == 301) {
                                // Error 301 gets its own message; every other nonzero code goes to
                                // JUtils.ToastError.
                                JUtils.Toast("账号不存在");
                            } else {
                                JUtils.ToastError(errCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing or storing the reply is reported with
                            // the fixed code 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On a transport failure, the status code and 2 are passed to
                        // JUtils.toLogin, then the dialog is dismissed.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }

}
