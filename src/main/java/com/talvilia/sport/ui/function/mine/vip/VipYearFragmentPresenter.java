/*
 * Backs the yearly membership screen with two server calls, both authenticated by the stored
 * access token. requestOrder confirms a WeChat payment bean. On success it closes the view's
 * recharge dialog and broadcasts user-info and room events on RxBus. It then updates the super VIP
 * fields (style 201 only), shows a result tip, triggers a task, and refreshes the view and the
 * menu adapter. getUserInfo loads the user's details into the view's data field, where the coupon
 * check reads them, and a boolean guard allows one confirmation at a time.
 */
package com.talvilia.sport.ui.function.mine.vip;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.talvilia.sport.wxpay.WxPayBean;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class VipYearFragmentPresenter extends Presenter<VipYearFragment> {

    //充值请求标记
    private boolean flag_check_request;

    /**
     * Returns at once while a confirmation is pending. Type 1 shows server error toasts; any other
     * type lets a nonzero err pass silently.
     */
    public void requestOrder(WxPayBean wx, final int type) {
        if (flag_check_request) return;
        flag_check_request = true;
        // Set before serialization so the version goes in the JSON body.
        wx.setVersion("5.1.8_30");
        String s = JsonManager.beanToJson(wx);
        JLog.e(s);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.appserver.example/app/apis/wxcheckrecharge2")
                .jsonParams(s)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Cleared first, so neither a parse exception nor a UI error keeps later
                        // confirmations blocked.
                        flag_check_request = false;
                        try {
                            response.optInt("addexp", 0);
                            int err = response.optInt("err");
                            if (err == 0) {
                                // 隐藏提示充值框
                                if (getView().dialogRechange != null && getView().dialogRechange.isShowing()) {
                                    // Once dismissed, the dialog is no longer showing, so the
                                    // view's onResume check will not resubmit this payment.
                                    getView().dialogRechange.dismiss();
                                }
                                // Both events go out before the style check, so subscribers hear
                                // about every successful purchase, whether coupon or membership.
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_USER_INFO"));
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_ROOM_CHAT_DEMO"));
                                // Style 201 is the only one that updates membership fields; styles
                                // 202 to 204 get a plain purchase message ("购买成功") with zero
                                // experience and coins.
                                if (wx.getStyle() == 201) {
                                    // A missing "ok" makes object null and the log call below
                                    // throws. That ends in the 9027 toast after the dialog was
                                    // already dismissed and the events posted.
                                    JSONObject object = response.optJSONObject("ok");
                                    JLog.e(object.toString());
                                    int addexp2 = object.optInt("addexp", 0);
                                    int addcoin = object.optInt("addcoin", 0);
                                    int vip = object.optInt("vip", 0);
                                    int vip2st = object.optInt("st", 0);
                                    // "st" is stored as the super VIP start value and "vip" as the
                                    // super VIP value. With a returned vip of 1 the message check
                                    // below picks the renewal text; with 0 it picks the activation
                                    // text.
                                    UserDataManager.newInstance().setUserInfo(UserDataManager.newInstance().getUserInfo().setSupervipst(vip2st).setSupervip(vip));
                                    JLog.e(UserDataManager.newInstance().getUserInfo().toString());
                                    String string = UserDataManager.newInstance().getUserInfo().getSupervip() > 0 ? "续费成功" : "开通成功";
                                    new MyToastUtil().Tip(getView().getContext(), string, addexp2, addcoin);// 充值成功
                                } else {
                                    new MyToastUtil().Tip(getView().getContext(), "购买成功", 0, 0);// 充值成功
                                }
                                getView().changeBtn();
                                BaseApplication.getInstance().doTask("gjvip");
                                getView().getVipMenuActivity().adapter.notifyDataSetChanged();
                            } else if (type == 1) {

                                // Codes 330 and 331 have their own messages with the code
                                // appended; any other code goes to the generic error toast.
                                if (err == 330)
                                    JUtils.Toast("微信支付失败" + err);
                                else if (err == 331)
                                    JUtils.Toast("微信支付取消" + err);
                                else JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        flag_check_request = false;
                        // Failure clears the guard and passes the status code to toLogin.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }

    //获取用户信息
    public void getUserInfo() {
        // The request body carries only the current user's id.
        RequestOther requestOther = new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String s = JsonManager.beanToJson(requestOther);
        JLog.e(s);
        JLog.e(UserDataManager.newInstance().getUserInfo().getAccess_token());
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.appserver.example/app/apis/getuserdetail")
                .jsonParams("" + s)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            response.optInt("err");
                            // An empty or missing "ok" leaves the view's data unchanged. Only the
                            // presence of "ok" decides whether the details are parsed.
                            if (!TextUtils.isEmpty(ok)) {
                                UserDataBean item = JsonManager.jsonToBean(ok, UserDataBean.class);
                                // Written straight to the view; once set, packetVipCoupon prefers
                                // it over the cached profile.
                                getView().data=item;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failures are only logged, so data keeps its earlier value and, if still
                        // null, the coupon check falls back to the cached profile.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }
}
