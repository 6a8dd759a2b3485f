/*
 * Submits a code for the logged-in user to the server and updates the owning YqmActivity with the
 * result. requestData puts the code and the stored user id into JSON and posts it with the stored
 * access token as the Authorization header. The reply is handled asynchronously. A reply with err
 * 0 and ok 1 hides a section of the view and broadcasts a user-info change over RxBus. Other
 * replies show an error toast by code, and request failures go to JUtils.toLogin.
 */
package com.talvilia.sport.ui.function.mine.personal;

import android.view.View;

import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class YqmActivityPresenter extends Presenter<YqmActivity> {

    /**
     * The user id and token are read from UserDataManager when the method is called, so a user
     * must already be stored by then.
     */
    public void  requestData(String code){
        String json = JsonManager.beanToJson(new RequestOther()
                .setCode(code)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/useyqcode")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Both callbacks dismiss the view's progress dialog before anything else,
                        // so the dialog closes whatever the outcome.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            // Success needs both flags. optInt returns 0 for a missing key, so a
                            // reply of {"err":0} with no ok still goes to the error branch, and
                            // ToastError gets code 0.
                            if(err == 0 && ok ==1){
                                JUtils.Toast("提交成功");
                                getView().my_yqm_rl2.setVisibility(View.GONE);
                                // Subscribers find this event only by the message string, so the
                                // text has to stay identical to what they filter on.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));

                            }else{
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading the reply falls back to the fixed error
                            // code 9027.
                            JUtils.ToastError(9027);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        getView().getExpansion().dismissProgressDialog();
                        // Failures show no toast here; the status code and the constant 2 are
                        // passed on to JUtils.toLogin.
                        JUtils.toLogin(getView(),statusCode,2);
                    }
                });
    }
}
