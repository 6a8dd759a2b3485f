/*
 * Network side of the 应豆 send form. rquestCreateRedBag posts a create-packet request behind a
 * progress dialog, and getUserInfo fetches the user's details to set the fragment's balance. Both
 * build JSON from request beans with JsonManager, send the current user's access token as the
 * Authorization header, and handle results in asynchronous callbacks that reach the fragment
 * through getView(). On create success the confirmation dialog is closed and the host activity
 * finished; on error a toast shows the server's data text or a coded message.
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
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class RedBagDouFragmentPresenter extends Presenter<RedBagDouFragment> {


    /**
     * The first argument is the count text and the second the total; they are parsed the same way
     * as in checkRedBag. The host activity must be a BeamBaseActivity whose expansion is a
     * DefaultViewExpansionDelegate, or these casts throw ClassCastException. The progress dialog
     * cannot be dismissed by the user, so both callbacks close it.
     */
    public void rquestCreateRedBag(String charSequence, String charSequence1  ) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false); //不可点击返回
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false); //点击不消失


        // propid and paytype are fixed here, and propid 0 is the value the details adapter labels
        // 应豆. The payer is always the current user.
        String jsonData = JsonManager.beanToJson(new RequestBoxRedbag().setNamiid(getView().getBoxBean().getNamiid()).setRedpacketcount(LhjUtlis.analysisDouble(charSequence).intValue())
                .setPropid(0)
                .setCount(LhjUtlis.analysisDouble(charSequence1).intValue())
                .setBoxid(getView().getBoxBean().getBoxid()).
                        setPaytype(2).setUid(UserDataManager.newInstance().getUserInfo().getUserid()));


        // Logs the outgoing JSON before it is sent.
        JLog.e(jsonData);

        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.redbag-service.example/app/apis/sendredpacket")
                .jsonParams(jsonData + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            // An err of 0 means success. optInt also returns 0 when the key is
                            // absent, so a response without err takes the success branch.
                            int err = response.optInt("err");
                            String backData = response.optString("data", "");

                            if (err != 0) {
                                // Shows the server's message from data when present, otherwise
                                // JUtils.ToastError maps the err code.
                                if (!TextUtils.isEmpty(backData)) {
                                    JUtils.Toast(backData);
                                } else {
                                    JUtils.ToastError(err);
                                }
                            } else {
                                JUtils.Toast("创建成功");
                                // The dialog is closed before the activity finishes, so it is not
                                // left showing over a finishing activity.
                                getView().closeTipDialog();
                                getView().getActivity().finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while handling the response shows the fixed error code
                            // 9027.
                            JUtils.ToastError(9027);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        //======关闭加载动画======
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        // Non-success HTTP results go to JUtils.toLogin with the status code and
                        // 4.
                        JUtils.toLogin(getView().getActivity(), statusCode, 4);

                    }
                });

    }




    /**
     * Called from the fragment's initData to load the real balance that validation depends on.
     */
    public void getUserInfo() {
        String jsonData = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(jsonData);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.redbag-service.example/app/apis/getuserdetail")
                .jsonParams(jsonData + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);

                        try {
                            // Expects the user details as a JSON string under ok; an empty or
                            // missing value leaves dou unchanged.
                            String okData = response.optString("ok");

                            response.optInt("err");
                            if (!TextUtils.isEmpty(okData)) {
                                UserDataBean userDataBean = JsonManager.jsonToBean(okData, UserDataBean.class);
                                // Sets the balance that checkRedBag compares against. Validation
                                // is not rerun here, so the button style only updates on the next
                                // text change.
                                getView().dou = userDataBean.getYd();
                                getView().red_bag_dou_dou.setText("我的应豆：" + getView().dou);
                            }

                        } catch (Exception e) {
                            // Parsing errors are only logged, and dou keeps its previous value.
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failure is only logged: dou stays as it was and the balance text keeps
                        // the cached value.
                        JLog.e("doPostJSON onFailure:" + error_msg);

                    }
                });
    }


}
