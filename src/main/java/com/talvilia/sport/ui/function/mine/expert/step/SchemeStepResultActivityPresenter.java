/*
 * Fetches the current user's expert application status and hands it to SchemeStepResultActivity.
 * getAuthResult posts the user id as JSON with the access token, reads Flag from the reply and
 * calls setData on the view. Error codes and transport failures are shown as toasts, which leaves
 * the screen's content hidden.
 */
package com.talvilia.sport.ui.function.mine.expert.step;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class SchemeStepResultActivityPresenter extends Presenter<SchemeStepResultActivity> {

    public void getAuthResult() {
        String json = JsonManager.beanToJson(
                new RequestScheme().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.matchapp.example/app/apis/applyresult")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("getSchemeResult:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // A missing Flag falls back to -99, which setData treats as no status,
                            // keeping the content invisible.
                            int flag = response.optInt("Flag", -99);
                            // Only err decides success; with err 0, whatever Flag was read is
                            // drawn.
                            if (err == 0) {
                                getView().setData(flag);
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
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On failure the HTTP status code is passed as the error code for the
                        // toast.
                        JUtils.ToastError(statusCode);
                    }
                });
    }



}
