/*
 * Sends the account cancellation form to the server. submitCencellation first shows a progress
 * dialog that cannot be cancelled. It then serializes the four form values plus the stored user id
 * as RequestZx JSON and posts it with the stored access token. err 0 gives a success toast, and
 * other codes go to ToastError. Exceptions show code 9027, and request failures go to
 * JUtils.toLogin with the constant 1.
 */
package com.talvilia.sport.ui.function.mine.setting;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestZx;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class CancellationActivityPresenter extends Presenter<CancellationActivity> {

    public void submitCencellation(String realname, String idnumber, String result,String otherresult) {
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The arguments arrive in form order: realname from the first field, idnumber from the
        // second, result from the third and otherresult from the fourth.
        String json = JsonManager.beanToJson(new RequestZx()
                .setRealname(realname)
                .setIdnumber(idnumber)
                .setResult(result)
                .setOtherresult(otherresult)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json + "");
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/logoutrecord")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            // A reply without err reads as 0 and counts as success. Unlike
                            // YqmActivityPresenter, no ok flag is checked.
                            int err = response.optInt("err", 0);
                            //提交审核成功
                            if(err==0){
                                // On success the activity is not closed; the user only sees the
                                // toast.
                                JUtils.Toast("提交成功");
                            }else{
                                JUtils.ToastError(err);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        getView().getExpansion().dismissProgressDialog();
                        // The constant 1 passed here differs from the 2 used by
                        // YqmActivityPresenter.
                        JUtils.toLogin(getView(), statusCode, 1);
                    }
                });

    }
}
