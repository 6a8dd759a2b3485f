/*
 * Sends a new box password to the server and closes the screen once the server accepts it. The
 * caller supplies the JSON body. The access token goes in the Authorization header. On a reply,
 * the progress dialog the view shows is closed. An err code of 0 shows a success toast and
 * finishes the activity, and any other code is shown through JUtils.ToastError. Transport failures
 * go to JUtils.toLogin with the status code.
 */
package com.talvilia.sport.ui.function.room.box.set;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class BoxChangePwdActivityPresenter extends Presenter<BoxChangePwdActivity> {

    /**
     * The json argument is posted unchanged as the body. Appending "" turns a null argument into
     * the text "null" instead of throwing.
     */
    public void resetPwd(String json){
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.boxapp.example/app/apis/setvipboxpwd")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    /**
                     * 请求成功
                     */
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismissed before parsing, so the dialog closes whatever the reply
                        // contains.
                        getView().getExpansion().dismissProgressDialog();
                        try{
                            // A reply with no err field counts as 0, so it is treated as success.
                            int err = response.optInt("err",0);
                            if(err==0){
                                new MyToastUtil().nickSuccess(getView());
                                getView().finish();
                            }else{
                                JUtils.ToastError(err);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any exception while handling the reply is reported with the fixed
                            // code 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    /**
                     * 请求失败
                     */
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure, the status code and the flag 2 are handed to JUtils.toLogin
                        // before the dialog is closed.
                        JUtils.toLogin(getView(),statusCode,2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });

    }

}
