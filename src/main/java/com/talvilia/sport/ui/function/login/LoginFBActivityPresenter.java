/*
 * Posts the Facebook profile JSON to the server's facebooklogin endpoint and applies the reply to
 * the stored user and to LoginFBActivity. On err 0 the whole response is parsed into a
 * UserDataBean, marked logged in and stored through UserDataManager. It then posts RxBus events,
 * ending with EVENT_CLOSE_LOGIN, which makes the activity finish. It reads the view's type field
 * and dismisses the progress dialog the view opened before calling login.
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

public class LoginFBActivityPresenter extends Presenter<LoginFBActivity> {


    public void login(String json) {
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/facebooklogin")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismissed first so the dialog closes on every success branch, including
                        // error codes and exceptions.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String is_ok = response.optString("ok");
                            int err = response.optInt("err");
                            // err 0 means logged in; 301 shows an account-not-found toast; any
                            // other code goes to JUtils.ToastError.
                            if (err == 0) {
                                UserDataBean tempuserinfo = JsonManager.jsonToBean(response.toString(), UserDataBean.class);
                                // Read before setUserInfo overwrites the stored user, so the old
                                // and new ids can be compared.
                                String nowUid = UserDataManager.newInstance().getUserInfo().getUserid();
                                tempuserinfo.setLoginStatus(true);
                              UserDataManager.newInstance().setUserInfo(tempuserinfo);

                                // For example, with stored id "A" and returned id "B",
                                // EVENT_CHANGE_NEW_INFO is posted; if both are "A", it is skipped.
                                if (!nowUid.equals(tempuserinfo.getUserid())) {//切换用户通知首页
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_NEW_INFO"));
                                }
                                // type comes from the activity's "type" launch extra.
                                if (getView().type == 80) {//房间
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_ROOM_CHAT"));
                                }
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
                                RxBus.getDefault().post(new EventBusEntity().setMsg("ALARM_REFLUSH"));
                                // Posted last; the activity's subscription finishes the login
                                // screen on this message.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CLOSE_LOGIN"));
                            } else if (err == 301) {
                                JUtils.Toast("账号不存在");
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or storing the reply ends in a generic
                            // ToastError(9027).
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status code is handed to JUtils.toLogin before the dialog is
                        // closed.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();

                    }
                });
    }
}
