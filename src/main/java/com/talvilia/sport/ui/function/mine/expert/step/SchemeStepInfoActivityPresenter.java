/*
 * Submits the expert profile form from SchemeStepInfoActivity as a multipart upload and closes
 * that screen on success. submit reads the nickname and the Gl, Gs and Txt fields straight from
 * the view's text widgets, and adds the current user's id and access token. It then either
 * attaches the picked image file or re-sends the stored icon URL. A blocking progress dialog
 * covers the request and is dismissed on every exit path, and a successful reply broadcasts
 * user-change events before the view finishes.
 */
package com.talvilia.sport.ui.function.mine.expert.step;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.DataClearUtil;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.builder.UploadBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;

import org.json.JSONObject;

public class SchemeStepInfoActivityPresenter extends Presenter<SchemeStepInfoActivity> {

    public void submit() {
        // The dialog is made non-cancelable so the user cannot get back to the form while the
        // upload is in flight; each exit path below has to dismiss it again.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Uses the application's second HTTP client, which provides the upload builder. The header
        // and all params are read at this moment, so edits made after tapping submit are not sent.
        UploadBuilder uploadBuilder = BaseApplication.getInstance().getMyOkHttp2()
                .upload()
                .url("https://www.matchapp.example/app/apis/setspecialistinfo")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .addParam("Uid", UserDataManager.newInstance().getUserInfo().getUserid())
                .addParam("Nickname", getView().scheme_info_un.getText().toString())
                .addParam("Gl", getView().scheme_info_pan.getText().toString())
                .addParam("Gs", getView().scheme_info_event.getText().toString())
                .addParam("Txt", getView().scheme_info_desc.getText().toString());

        try {
            // A non-empty view url is taken as a local image path. The Iconurl param then holds
            // the part name "avatar", and the file goes into the part of that same name; otherwise
            // the stored icon URL is sent back unchanged.
            if (!TextUtils.isEmpty(getView().url)) {
                File file = new File(getView().url);
                uploadBuilder.addParam("Iconurl", "avatar");
                uploadBuilder.addFile("avatar", file);
                JLog.e("第0张：" + DataClearUtil.getFormatSize(file.length()));

            } else {
                uploadBuilder.addParam("Iconurl", UserDataManager.newInstance().getUserInfo().getIconurl());
            }
        } catch (Exception e) {
            // If building the file part throws, the dialog is closed and nothing is sent.
            getView().getExpansion().dismissProgressDialog();
            e.printStackTrace();
            JUtils.Toast("图片处理异常");
            return;
        }


        uploadBuilder
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int ok = response.optInt("ok", 0);
                            int err = response.optInt("err", 0);
                            String data = response.optString("data");
                            // Success needs both err 0 and ok 1. A missing field defaults to 0, so
                            // a reply without ok counts as a failure.
                            if (err == 0 && ok == 1) {
                                // Two events are posted so that screens listening on the bus
                                // reload the user's info and header image.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_HEADER"));
                                JUtils.Toast("设置成功");
                                getView().finish();
                            } else {
                                // The server's data text is shown when present; otherwise a toast
                                // is shown for the err code.
                                if (!TextUtils.isEmpty(data)) {
                                    JUtils.Toast(data);
                                } else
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
                        // On transport failure the status code is handed to JUtils.toLogin
                        // together with the view.
                        JUtils.toLogin(getView(), statusCode, 3);
                    }
                });
    }


}
