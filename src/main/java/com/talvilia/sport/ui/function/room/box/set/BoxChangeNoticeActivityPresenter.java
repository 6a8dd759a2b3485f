/*
 * Posts a box-notice update to the same setvipbox endpoint as the name screen. The flag in the
 * JSON built by the activity tells the two apart. A non-cancelable progress dialog covers the
 * request. A response with err 0 broadcasts the box-update event on RxBus, shows a success toast
 * and finishes the activity; other codes toast the "data" text or the code. Network failure hands
 * the status to JUtils.toLogin and closes the dialog.
 */
package com.talvilia.sport.ui.function.room.box.set;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class BoxChangeNoticeActivityPresenter extends Presenter<BoxChangeNoticeActivity> {


    public void submitData(String json){

        // Cancel by back key and by outside touch are both disabled, so only the callbacks below
        // close the dialog. This requires the expansion to be a DefaultViewExpansionDelegate.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/setvipbox")
                .jsonParams(json+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Closing the dialog before any parsing means it cannot stay open if the
                        // JSON handling below throws.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            // A missing or non-numeric "err" reads as 0 and is treated as success.
                            int err = response.optInt("err");
                            String msg = response.optString("data","");
                            if (err == 0) {
                                // Subscribers matching this message string can refresh the box
                                // data before this screen finishes.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_ROOM_BOX_SET_UPDATE"));
                                new MyToastUtil().nickSuccess(getView());
                                getView().finish();
                            } else {
                                // The server's "data" string wins over the generic code toast
                                // whenever it is non-empty.
                                if (!TextUtils.isEmpty(msg)){
                                    JUtils.Toast(msg);
                                }else {
                                    JUtils.ToastError(err);
                                }
                            }

                        } catch (Exception e) {
                            // Exceptions in response handling end in the fixed error-code toast,
                            // and the activity is left open.
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The status code and 2 are passed to JUtils.toLogin before the dialog is
                        // dismissed.
                        JUtils.toLogin(getView(),statusCode,2);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });

    }
}
