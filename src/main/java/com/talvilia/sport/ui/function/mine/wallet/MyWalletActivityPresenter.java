/*
 * Presenter for MyWalletActivity that checks a WX recharge with the server. requestOrder writes
 * the caller's type into the payment bean's version, posts the bean as JSON with the user's access
 * token, and reads addexp, addcoin, ok and err from the reply. A zero err dismisses the activity's
 * dialog, adds ok to the shown balance, posts a user-info change on RxBus, shows a reward tip and
 * reports a task. A boolean guard allows one check at a time and is cleared in both callbacks.
 */
package com.talvilia.sport.ui.function.mine.wallet;

import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.talvilia.sport.wxpay.WxPayBean;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class MyWalletActivityPresenter extends Presenter<MyWalletActivity> {

    /**
     * True while a check is in flight. A second requestOrder call during that time, such as from
     * the pay event and onResume together, is dropped rather than queued.
     */
    private boolean flag_check_request;

    public void requestOrder(WxPayBean wp, int type) {
        if (flag_check_request) {
            return;
        }
        flag_check_request = true;
        // The type is appended to the version string, so type 2 gives "5.1.8_30_2". The activity
        // passes 1 from the pay event and 2 from onResume.
        wp.setVersion("5.1.8_30_" + type);
        String str = JsonManager.beanToJson(wp);
        JLog.e(str);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.app-host.example/app/apis/wxcheckrecharge2")
                .jsonParams(str)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        flag_check_request = false;
                        try {
                            // Missing keys default to 0. optInt("err") also gives 0 when err is
                            // absent, so a reply without it counts as success.
                            int addexp = response.optInt("addexp", 0);
                            int addcoin = response.optInt("addcoin", 0);
                            int ok = response.optInt("ok", 0);
                            int err = response.optInt("err");
                            if (err != 0) {
                                // Error toasts appear only for type 1; a failed type 2 check shows
                                // nothing.
                                if (type == 1) {
                                    if (err == 330) {
                                        JUtils.Toast("微信支付失败330");
                                    } else if (err == 331) {
                                        JUtils.Toast("微信支付取消331");
                                    } else {
                                        JUtils.ToastError(err);
                                    }
                                }
                            } else {
                                if (getView().dialogRechange != null && getView().dialogRechange.isShowing()) {
                                    getView().dialogRechange.dismiss();
                                }
                                // The new balance is the cached gold parsed as an integer plus ok,
                                // so gold "100" with ok 50 shows 150. The cached user info is not
                                // changed here.
                                getView().wallet_gold.setText((Integer.valueOf(UserDataManager.newInstance().getUserInfo().getGold()) + ok) + "");
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
                                new MyToastUtil().Tip(getView(), "充值成功", addexp, addcoin);
                                BaseApplication.getInstance().doTask("czjb");//完成充值任务
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The guard is reset on failure too, so a later call can retry.
                        flag_check_request = false;
                        JUtils.toLogin(getView(), statusCode, 2);
                    }

                });

    }
}
