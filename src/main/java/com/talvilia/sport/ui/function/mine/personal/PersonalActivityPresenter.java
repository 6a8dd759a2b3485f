/*
 * Talks to the server for the profile screen: uploadPhoto sends the cropped avatar as a multipart
 * upload, and getUserInfo posts the user id as JSON to fetch details. Both block the view with a
 * progress dialog that cannot be cancelled, send the cached access token in the Authorization
 * header, and dismiss the dialog on success or failure. Replies are read from their "err" and "ok"
 * fields, and failures go to JUtils.toLogin with the status code.
 */
package com.talvilia.sport.ui.function.mine.personal;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;

import org.json.JSONObject;

public class PersonalActivityPresenter extends Presenter<PersonalActivity> {


    /**
     * 上传头像
     */
    public void uploadPhoto(File portrait) {

        // The dialog is locked by casting the view's expansion to DefaultViewExpansionDelegate,
        // which throws ClassCastException if the view uses another expansion type.
        getView().getExpansion().showProgressDialog("请稍后...");

        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);


        // This JSON is built only for the log; the upload itself sends uid as a form field.
        JLog.e(JsonManager.beanToJson(
                new RequestOther()
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
        ));

        MyOkHttp myOkHttp = BaseApplication.getInstance().getMyOkHttp();
        // Multipart request with a uid field and an avatar file part, tagged with this presenter.
        myOkHttp.upload()
                .url("https://www.sportsapp.example/app/apis/ca/changeavatar")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .addParam("uid", UserDataManager.newInstance().getUserInfo().getUserid())
                .addFile("avatar", portrait) //头像
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);

                        getView().getExpansion().dismissProgressDialog();

                        try {

                            // Success needs err 0 and a non-empty URL in "ok"; optInt returns 0
                            // when err is missing, so a reply with a URL and no err counts as
                            // success.
                            String headUrl = response.optString("ok");
                            int err = response.optInt("err");

                            if (err==0&&!TextUtils.isEmpty(headUrl)) {

                                // Stores the new iconurl in the cached user so later reads see it,
                                // then shows the image and posts EVENT_CHANGE_USER_HEADER, which
                                // this screen's EVENT_CHANGE_USER_INFO subscription does not act
                                // on.
                                UserDataManager.newInstance().setUserInfo(UserDataManager.newInstance().getUserInfo().setIconurl(headUrl));

                                getView().setImage(headUrl);
                                //通知
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_HEADER"));
                                JLog.e(headUrl);

                                if(getView().dialogSelectHeader!=null&&getView().dialogSelectHeader.isShowing())getView().dialogSelectHeader.dismiss();

                            } else {
                                // Shows the server's err code; an empty URL with a missing err
                                // shows ToastError(0).
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while handling the reply shows the fixed code 9027.
                            JUtils.ToastError(9027);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // On failure the status code is handed to JUtils.toLogin with the view.
                        JUtils.toLogin(getView(), statusCode, 1);
                    }

                });

    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {

        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // The body is the JSON of a RequestOther with only uid set.
        String s = JsonManager.beanToJson(
                new RequestOther()
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
        );


        JLog.e(s);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/getuserdetail")
                .jsonParams(s + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);

                        getView().getExpansion().dismissProgressDialog();

                        try {

                            String loginDataBeanStr = response.optString("ok");
                            int err = response.optInt("err");

                            // Only a non-empty "ok" is checked here, not err; if "ok" holds an
                            // object, optString returns its JSON text, which is parsed into
                            // UserDataBean and passed to setData.
                            if (!TextUtils.isEmpty(loginDataBeanStr)) {

                                UserDataBean dataBean = JsonManager.jsonToBean(loginDataBeanStr, UserDataBean.class);

                                getView().setData(dataBean);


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
                        getView().getExpansion().dismissProgressDialog();
                        // Failure handling matches uploadPhoto: dismiss the dialog, then pass the
                        // status code to toLogin.
                        JUtils.toLogin(getView(), statusCode, 1);
                    }


                });

    }


}
