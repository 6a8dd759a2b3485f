/*
 * Confirms a WeChat payment with the server for the monthly membership view and applies the result
 * to the cached user profile. requestOrder serializes the payment bean and posts it with the
 * stored access token. In the async callback it updates the vip fields, broadcasts a user-info
 * change on RxBus, shows a tip and a toast, and refreshes the view's button and the parent
 * activity's adapter. A boolean guard keeps one confirmation in flight at a time, and both
 * callbacks clear it.
 */
package com.talvilia.sport.ui.function.mine.vip;

import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogTip;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.talvilia.sport.wxpay.WxPayBean;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class VipMonthFragmentPresenter extends Presenter<VipMonthFragment> {

    //充值请求标记
    private boolean flag_check_request;

    /**
     * A second call while a request is pending returns without doing anything, so duplicate
     * pay-success events do not post twice. Type 1 enables error toasts; any other type lets a
     * nonzero err pass silently.
     */
    public void requestOrder(WxPayBean wx,final int  type) {
        if (flag_check_request) return;
        flag_check_request = true;
        // The version is written into the bean before serialization so that it travels in the JSON
        // body.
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
                        // Cleared before parsing so an exception below cannot leave the guard
                        // stuck and block later confirmations.
                        flag_check_request = false;
                        try {
                            response.optInt("addexp", 0);
                            int err = response.optInt("err");
                            if (err == 0) {
                                // 隐藏提示充值框
                                if (getView().dialogRechange != null && getView().dialogRechange.isShowing()) {
                                    // Dropping the dialog's payment bean before dismissing it
                                    // means nothing still holds this already-confirmed payment for
                                    // another check.
                                    getView().dialogRechange.wp=null;
                                    getView().dialogRechange.dismiss();
                                }
                                // If "ok" is absent, optJSONObject returns null and the log call
                                // below throws; the catch turns that into the 9027 error toast.
                                JSONObject object = response.optJSONObject("ok");
                                JLog.e(object.toString());
                                int addexp2 = object.optInt("addexp", 0);
                                int addcoin = object.optInt("addcoin", 0);
                                int vip = object.optInt("vip", 0);
                                int viplevel = object.optInt("lv", 0);
                                int vip2st = object.optInt("t", 0);
                                // The returned vip is written to both vip and vip2, "t" is stored
                                // as the start value and "lv" as the level, and the whole bean is
                                // saved back.
                                UserDataManager.newInstance().setUserInfo(UserDataManager.newInstance().getUserInfo().setVipst(vip2st).setVip(vip).setVip2(vip).setViplevel(viplevel));
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_USER_INFO"));
                                JLog.e(UserDataManager.newInstance().getUserInfo().toString());
                                // Because vip2 was just set from the server's vip, a returned vip
                                // of 3 selects the renewal text ("续费成功") and a vip of 0 selects
                                // the activation text ("开通成功").
                                String string = UserDataManager.newInstance().getUserInfo().getVip2() > 0 ? "续费成功" : "开通成功";
                                new DialogTip(getView().getContext(),true).show();
                                new MyToastUtil().Tip(getView().getContext(), string, addexp2, addcoin);// 充值成功
                                getView().changeBtn();
                                getView().getVipMenuActivity().adapter.notifyDataSetChanged();

                            } else if(type==1){

                               // Codes 330 and 331 get their own messages with the code appended;
                               // every other code goes to the generic error toast.
                               if(err == 330)
                                   JUtils.Toast("微信支付失败" +err);
                               else if(err == 331)
                                   JUtils.Toast("微信支付取消" +err);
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
                        // Network or HTTP failures go to toLogin with the status code. The guard
                        // is already cleared, so the user can retry.
                        JUtils.toLogin(getView().getActivity(),statusCode,2);
                    }
                });
    }




}
