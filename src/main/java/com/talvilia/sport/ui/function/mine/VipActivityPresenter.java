/*
 * Presenter that sends two authenticated JSON POST requests through the application's OkHttp
 * client, both using the stored access token and tagged with this presenter. requestData fetches
 * user details for the current uid. requestOrder sends a WeChat payment result for confirmation;
 * on success it updates the stored user's VIP fields, broadcasts a user-info change on RxBus,
 * shows tip dialogs and redraws the activity's status. Both requests pass network failures to
 * JUtils.toLogin.
 */
package com.talvilia.sport.ui.function.mine;

import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogTip;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.talvilia.sport.wxpay.WxPayBean;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class VipActivityPresenter extends Presenter<VipActivity> {


    public void requestData() {
        // The request body carries only the current user id.
        RequestBean bean = new RequestBean().setUid(UserDataManager.newInstance().getUserId());
        String s = JsonManager.beanToJson(bean);
        JLog.e(s);
        // The header reads the stored user's token, so user info must already be stored.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/getuserdetail")
                .jsonParams(s + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonResult) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonResult);
                        try {
                            // "ok" holds the payload as a JSON string. Any nonzero "err" shows
                            // that error and stops.
                            String json = jsonResult.optString("ok");
                            int err = jsonResult.optInt("err");
                            if (0 != err) {
                                JUtils.ToastError(err);
                                return;
                            } else {
                                // A parse failure here is caught below and shown as error 9027.
                                UserDataBean userRaw = JsonManager.jsonToBean(json, UserDataBean.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Hands the HTTP status to toLogin with flag 1; requestOrder passes 2
                        // instead.
                        JUtils.toLogin(getView(), statusCode, 1);
                    }


                });

    }


    public void requestOrder(WxPayBean bean) {
        // The WxPayBean from the RxBus event is sent unchanged as the JSON body.
        String s = JsonManager.beanToJson(bean);
        JLog.e(s);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/wxcheckrecharge2")
                .jsonParams(s)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonResult) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonResult);
                        try {
                            int addExp = jsonResult.optInt("addexp", 0);
                            int err = jsonResult.optInt("err");
                            // A nonzero "err" shows the error and leaves the dialog open and the
                            // stored user unchanged.
                            if (0 != err) {
                                JUtils.ToastError(err);
                                return;
                            } else {
                                // Closes the payment dialog only if it was ever created and is
                                // still showing.
                                if (getView().dialogRechange != null && getView().dialogRechange.isShowing()) {
                                    getView().dialogRechange.dismiss();
                                }
                                String ok = jsonResult.optString("ok");
                                JLog.e(ok);
                                // "ok" is a JSON string parsed a second time. Bad content throws a
                                // JSONException, which the catch below reports.
                                JSONObject json = new JSONObject(ok);
                                JLog.e(json.toString());
                                // Every key that is missing defaults to 0, so an empty object
                                // would store vip 0, vipst 0 and level 0.
                                int addExp2 = json.optInt("addexp", 0);
                                int addCoin = json.optInt("addcoin", 0);
                                int vip_d = json.optInt("vip", 0);
                                int vip_level = json.optInt("lv", 0);
                                int vip_t = json.optInt("t", 0);
                                // The setters chain on the stored bean: "t" goes to vipst, "vip"
                                // to vip and "lv" to viplevel. It is written back so later reads,
                                // including changeVipStatus, see the new values.
                                UserDataBean userResult = UserDataManager.newInstance().getUserInfo().setVipst(vip_t).setVip(vip_d).setViplevel(vip_level);
                                UserDataManager.newInstance().setUserInfo(userResult);

                                // Tells any screen listening on RxBus that user info has changed.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
                                JLog.e(UserDataManager.newInstance().getUserInfo().toString());

                                String a;
                                // Reads the vip value just stored, so a response with "vip" of 30
                                // picks the first label and a value of 0 picks the second.
                                if (UserDataManager.newInstance().getUserInfo().getVip() > 0) {
                                    a = "续费成功";
                                } else {
                                    a = "开通成功";
                                }
                                DialogTip dt = new DialogTip(getView(), true);
                                dt.show();
                                new MyToastUtil().Tip(getView(), a, addExp2, addCoin);
                                // Runs after the store update, so the expiry is worked out from
                                // the new vipst and vip.
                                getView().changeVipStatus();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers JSON parsing and view access in the success path, shown as
                            // error 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Same failure handling as requestData, using flag 2 for the order check.
                        JUtils.toLogin(getView(), statusCode,2);
                    }


                });

    }

}
