/*
 * Uploads a new topic as one multipart request behind a progress dialog that cannot be cancelled.
 * It sends the user's token and id together with the text, flag and title. Each picked image in
 * the activity's objects is compressed to a file and attached as imgsN.jpeg, and the list of those
 * names goes in the imgs parameter. On a response with ok 1 and err 0 it posts a refresh event and
 * finishes the activity; any other outcome dismisses the dialog and shows a message.
 */
package com.talvilia.sport.ui.function.huati;

import android.graphics.Bitmap;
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
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.builder.UploadBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectTalkAddActivityPresenter extends Presenter<SubjectTalkAddActivity> {
    public void uploadPhoto(final String title, final String con, final int clock) {
        // The dialog is made non-cancellable so the user cannot dismiss it while the upload is
        // running; every exit path below dismisses it or finishes the screen.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        UploadBuilder build = (UploadBuilder) ((UploadBuilder) ((UploadBuilder) BaseApplication.getInstance().getMyOkHttp2().upload()
                .url("https://www.sportapp.example/app/apis/ht/addhuati")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .addParam("uid", UserDataManager.newInstance().getUserInfo().getUserid())
                .addParam("txt", con))
                .addParam("clock", "" + clock))
                .addParam("title", title);
        try {
            int sum = ((SubjectTalkAddActivity) getView()).objects.size();
            // More than one entry means at least one real image; otherwise imgs is sent as an
            // empty JSON array.
            if (sum > 1) {
                JSONArray imgsBuilder = new JSONArray();
                for (int i = 0; i < sum; i++) {
                    if (!((SubjectTalkAddActivity) getView()).objects.get(i).isJia()) {
                        String path = ((SubjectTalkAddActivity) getView()).objects.get(i).getAddr();
                        JLog.e(path);
                        JLog.e("第" + i + "张：" + DataClearUtil.getFormatSize(new File(path).length()));
                        File file;
                        // The name comes from the list index, so index 0 becomes imgs1.jpeg, and
                        // the same string is used as the file part name and as the entry in the
                        // imgs array.
                        String fileName = "imgs" + (i + 1) + ".jpeg";
                        // When compression to a file under SDPATH reports false, the image is
                        // instead resized to a bitmap and saved at quality 100.
                        if (LhjUtlis.compressBitmap(path, 1024, LhjUtlis.SDPATH + fileName)) {
                            file = new File(LhjUtlis.SDPATH + fileName);
                            JLog.e("第" + i + "张压缩且保存：" + DataClearUtil.getFormatSize(file.length()));
                        } else {
                            Bitmap bitmap = LhjUtlis.revitionImageSize(((SubjectTalkAddActivity) getView()).objects.get(i).getAddr());
                            file = LhjUtlis.saveBitmap2(bitmap, fileName, 100);
                            JLog.e("第" + i + "张只保存：" + DataClearUtil.getFormatSize(file.length()));
                        }
                        build.addFile("imgs" + (i + 1) + ".jpeg", file);
                        imgsBuilder.put("imgs" + (i + 1) + ".jpeg");
                    }
                }
                JLog.e(imgsBuilder.toString());
                build.addParam("imgs", "" + imgsBuilder.toString());
            } else
                build.addParam("imgs", "[]");
        } catch (Exception e) {
            // Any failure while preparing images stops here, before the request is enqueued, and
            // closes the progress dialog.
            getView().getExpansion().dismissProgressDialog();
            e.printStackTrace();
            JUtils.Toast("图片压缩异常");
            return;
        }
        build.tag(SubjectTalkAddActivityPresenter.this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject JSONObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
                try {
                    int ok = JSONObject.optInt("ok", 0);
                    int err = JSONObject.optInt("err", 0);
                    String data = JSONObject.optString("data");
                    // Both flags must match for success; the progress dialog is not dismissed here
                    // because finishing the activity removes it.
                    if (err == 0 && ok == 1) {
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_HT_REFLUSH"));
                        JUtils.Toast("发布成功");
                        getView().finish();
                    } else {
                        getView().getExpansion().dismissProgressDialog();
                        // The server's data text is shown when present; otherwise the toast is
                        // chosen from the err code.
                        if (!TextUtils.isEmpty(data))
                            JUtils.Toast(data);
                        else
                            JUtils.ToastError(err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getExpansion().dismissProgressDialog();
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                JLog.e("doPostJSON onFailure:" + error);
                getView().getExpansion().dismissProgressDialog();
                // Transport failures close the dialog and pass the HTTP code to toLogin.
                JUtils.toLogin(getView(), code, 1);
            }
        });
    }
}
