/*
 * Sends the authorization code from LoginWxActivity to the login endpoint and handles the reply
 * the same way LoginActivityPresenter does. On success it saves the returned user and posts
 * refresh and close events on RxBus. For a new registration it also reports to OpenInstall and may
 * show a reward tip. Both callbacks dismiss the progress dialog that the activity opened.
 */
package com.talvilia.sport.ui.function.login;

import com.cos.frame.bijection.Presenter;
import com.fm.openinstall.OpenInstall;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class LoginWxActivityPresenter extends Presenter<LoginWxActivity> {

    /**
     * params is the JSON with usrc, mac and code built in LoginWxActivity; the request runs
     * asynchronously and is tagged with this presenter.
     */
    public void login(String params) {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/weixinapplogin")
                .jsonParams(params + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed before parsing, so it closes on every branch,
                        // including the catch.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            // reg, addexp and addcoin default to 0 when absent, so a reply without
                            // them counts as an existing account with no reward.
                            int reg = response.optInt("reg", 0);
                            int errCode = response.optInt("err");
                            if (errCode == 0) {
                                int exp = response.optInt("addexp", 0);
                                int coin = response.optInt("addcoin", 0);

                                UserDataBean userInfo = JsonManager.jsonToBean(response.toString(),
                                        UserDataBean.class);
                                // The previous user id is read before the new user overwrites it;
                                // EVENT_CHANGE_NEW_INFO is posted only when the id changed.
                                String userId = UserDataManager.newInstance().getUserInfo().getUserid();
                                userInfo.setLoginStatus(true);
                                UserDataManager.newInstance().setUserInfo(userInfo);
                                if (!userId.equals(userInfo.getUserid())) {
                                    RxBus.getDefault().post(new EventBusEntity()
                                            .setMsg("EVENT_CHANGE_NEW_INFO"));
                                }
                                // A type of 80 from the activity adds an EVENT_ROOM_CHAT event.
                                if (getView().type == 80) {
                                    RxBus.getDefault().post(new EventBusEntity()
                                            .setMsg("EVENT_ROOM_CHAT"));
                                }

                                // Only a reply with reg 1 reports a registration, and the tip
                                // shows only when either reward is positive. For reg 1, addexp 0
                                // and addcoin 5, both the report and the tip happen; for reg 0
                                // with the same rewards, neither does.
                                if (reg == 1) {
                                    OpenInstall.reportRegister();
                                    if (exp > 0 || coin > 0) {
                                        new MyToastUtil().Tip(getView(), "新客登录", exp, coin);
                                    }
                                }

                                // Posted after the user is stored; EVENT_CLOSE_LOGIN goes last and
                                // makes both login screens finish.
                                RxBus.getDefault().post(new EventBusEntity()
                                        .setMsg("EVENT_CHANGE_USER_INFO"));
                                RxBus.getDefault().post(new EventBusEntity()
                                        .setMsg("ALARM_REFLUSH"));
                                RxBus.getDefault().post(new EventBusEntity()
                                        .setMsg("EVENT_CLOSE_LOGIN"));
                            } else if (errCode == 301) {
                                // Error 301 has its own message; every other nonzero code goes to
                                // JUtils.ToastError.
                                JUtils.Toast("账号不存在");
                            } else {
                                JUtils.ToastError(errCode);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or storing is reported as the fixed code
                            // 9027.
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On failure, the status code and 2 are passed to JUtils.toLogin, then the
                        // dialog is dismissed.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }

}
