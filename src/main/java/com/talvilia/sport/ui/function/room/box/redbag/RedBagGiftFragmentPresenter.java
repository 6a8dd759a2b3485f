/*
 * Sends the fragment's two authenticated JSON POST requests, each carrying the stored user id and
 * access token. getUserInfo fetches user details and hands the "ok" payload to the fragment's
 * giftYewu. rquestCreateRedBag builds a create request from the fragment's gift, num, menu, box
 * and entered count. It shows a progress dialog that cannot be cancelled until the reply arrives.
 * On success it closes the tip dialog and finishes the host activity.
 */
package com.talvilia.sport.ui.function.room.box.redbag;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBoxRedbag;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class RedBagGiftFragmentPresenter extends Presenter<RedBagGiftFragment> {

    /**
     * 创建一个红包
     */
    public void rquestCreateRedBag(String countMoney) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The count is parsed and truncated to an int; gift is non-null here because the tip
        // dialog only opens after checkRedBag(2) passes. menu 1 sends paytype 2, anything else
        // sends 1.
        String parms = JsonManager.beanToJson(new RequestBoxRedbag()
                .setNamiid(getView().getBoxBean().getNamiid())
                .setRedpacketcount(LhjUtlis.analysisDouble(countMoney).intValue())
                .setPropid(getView().gift.getCode())
                .setCount(getView().num)
                .setBoxid(getView().getBoxBean().getBoxid())
                .setPaytype(getView().menu == 1 ? 2 : 1)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(parms);
        // The progress dialog shown above stays up until one of the two callbacks dismisses it.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/sendredpacket")
                .jsonParams("" + parms)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            // err 0 means success; otherwise the server's "data" text is shown, or
                            // a generic message for the code when that text is empty.
                            int err = response.optInt("err");
                            String msg = response.optString("data", "");
                            if (err != 0) {
                                if (!TextUtils.isEmpty(msg)) {
                                    JUtils.Toast(msg);
                                } else {
                                    JUtils.ToastError(err);
                                }
                            } else {
                                // On success the tip dialog is closed before the activity
                                // finishes, ending the red-packet flow.
                                JUtils.Toast("创建成功");
                                getView().closeTipDialog();
                                getView().getActivity().finish();
                            }
                        } catch (Exception e) {
                            // A parse or UI error in the success path falls back to a generic
                            // error toast.
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        // Network or HTTP failure passes the status code to JUtils.toLogin with
                        // mode 4.
                        JUtils.toLogin(getView().getActivity(), statusCode, 4);
                    }
                });
    }


    /**
     * Called from the fragment's click handler after it has set isRequestFlag.
     */
    public void getUserInfo() {
        String parms = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(parms);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getuserdetail")
                .jsonParams("" + parms)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // A non-empty "ok" string is the user-detail JSON; without it the err
                            // code is shown instead.
                            String data = response.optString("ok");
                            int err = response.optInt("err");
                            if (!TextUtils.isEmpty(data)) {
                                getView().giftYewu(data);
                            } else {
                                JUtils.ToastError(err);
                            }
                            // The flag is cleared on success, on exception and on failure alike,
                            // so the selector never stays locked.
                            getView().isRequestFlag = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getView().isRequestFlag = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Failure passes the status code to JUtils.toLogin with mode 2.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getView().isRequestFlag = false;
                    }
                });
    }
}
