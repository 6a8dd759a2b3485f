/*
 * Posts the two registration requests as JSON and applies the replies to RegisterActivity. sendSms
 * starts a 60-second countdown on the code button on success. register stores the returned user as
 * logged in, posts RxBus events and closes the screen. Both dismiss the progress dialog the
 * activity opened, and treat an "err" value of 0 as success while showing other values through
 * ToastError.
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
import com.talvilia.sport.ui.utils.TimeCountUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class RegisterActivityPresenter extends Presenter<RegisterActivity> {
    //注册
    public void register(String p) {
        BaseApplication.getInstance().getMyOkHttp().post().
                url("https://app.example/app/try/go/reg")
                .jsonParams(p + "")//json方式传参
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, final JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            // optInt returns 0 when "err" is absent, so a reply without that key
                            // is handled as success.
                            int err = response.optInt("err");
                            int addExp= response.optInt("addexp",0);
                            int addCoin= response.optInt("addcoin",0);
                            if (err == 0) {
                                UserDataBean mUserDataBean = JsonManager.jsonToBean(response.toString(), UserDataBean.class);
                                // The previous user id is read before setUserInfo overwrites it.
                                // The comparison below posts EVENT_CHANGE_NEW_INFO only when a
                                // different account is now stored.
                                String userid = UserDataManager.newInstance().getUserInfo().getUserid();
                                mUserDataBean.setLoginStatus(true);
                                UserDataManager.newInstance().setUserInfo(mUserDataBean);
                                if (!userid.equals(mUserDataBean.getUserid())) {
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_NEW_INFO"));
                                }
                                // type is the value the activity read from its launch intent.
                                if (getView().type==80){
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_ROOM_CHAT"));

                                }

                                OpenInstall.reportRegister();//归因统计SDK
                                // addexp and addcoin default to 0, so the tip appears only when
                                // the reply grants at least one of them.
                                if (addExp>0||addCoin>0){
                                    new MyToastUtil().Tip(getView(),"新客登录",addExp,addCoin);
                                }
                                // All events are posted before finish, so listeners receive them
                                // while this screen is still open.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
                                RxBus.getDefault().post(new EventBusEntity().setMsg("ALARM_REFLUSH"));
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CLOSE_LOGIN"));
                                getView().finish();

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
                        // The status code and 2 go to JUtils.toLogin before the dialog is
                        // dismissed.
                        JUtils.toLogin(getView(), statusCode,2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }

    //验证码
    public void sendSms(String p) {
        BaseApplication.getInstance().getMyOkHttp().post().
                url("https://app.example/app/try/go/sendyz")
                .jsonParams(p + "")//json方式传参
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, final JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                // Counts down 60000 ms in 1000 ms ticks on the button container
                                // and its label. The countdown starts only on success, so after a
                                // failure the user can ask again at once.
                                new TimeCountUtil(60000, 1000, getView().register_code_btn_rl, getView().register_code_btn).start();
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
                        // On a network failure the HTTP status code itself is passed to
                        // ToastError.
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }
                });

    }

}
