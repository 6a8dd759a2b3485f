/*
 * Sends one feedback entry as a multipart upload to the addfeedback endpoint, using the fields and
 * photo state held by FeedBackAddActivity, and closes that screen on success. A modal progress
 * dialog covers the request from the start until either callback dismisses it.
 */
package com.talvilia.sport.ui.function.mine.feedback;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.builder.UploadBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;

import org.json.JSONObject;

public class FeedBackAddActivityPresenter extends Presenter<FeedBackAddActivity> {



    public void uploadPhoto(String title, String tips, String phone, int todo) {
        // The cast to DefaultViewExpansionDelegate reaches the dialog so it cannot be cancelled by
        // back or an outside touch while the upload runs.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // style carries the selected type as text, for example "2", or "-1" when none is selected;
        // the access token and user id come from the stored user info.
        UploadBuilder builder = BaseApplication.getInstance().getMyOkHttp()
                .upload()
                .url("https://sport-api.example/app/apis/fk/addfeedback")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .addParam("uid", UserDataManager.newInstance().getUserInfo().getUserid())
                .addParam("style",todo+"")
                .addParam("txt", tips)
                .addParam("contact", phone)
                .addParam("title", title);
        // The photo is first compressed into upload.jpeg under SDPATH with limit 1024; if that
        // reports false, the displayed bitmap is saved under the same name at quality 100 instead.
        if (getView().imgFlag) {
            // 上传图片
            File oFile = new File(getView().path);
            // 先进行压缩
            boolean zp = LhjUtlis.compressBitmap(getView().path, 1024, LhjUtlis.SDPATH + "upload.jpeg");
            File file;
            if (zp) {
                file = new File(LhjUtlis.SDPATH + "upload.jpeg");
            } else {
                file = LhjUtlis.saveBitmap2(getView().bm, "upload.jpeg", 100);
            }
            builder.addFile("img", file);
        }
        builder.tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            // Missing fields default to 0, so only a reply with ok 1 and err 0
                            // counts as success; any other reply shows the message for err, and a
                            // thrown exception shows code 9027.
                            int ok = response.optInt("ok", 0);
                            int err = response.optInt("err", 0);
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("反馈成功");
                                getView().finish();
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
                        // A network or HTTP failure hands its status code to JUtils.toLogin with
                        // the view as context.
                        JUtils.toLogin(getView(), statusCode, 1);
                    }
                });
    }


}
