/*
 * Publishes a new scheme from the add screen. submit reads field values and selection state
 * straight from SchemeExpertAddActivity, builds a RequestExpert, and posts it as JSON with the
 * user's access token. A progress dialog that cannot be cancelled is shown first and is dismissed
 * in both callbacks. On success it broadcasts EVENT_EXPERT_REFLUSH on RxBus, which
 * SchemeExpertListFragment listens for to reload, and then closes the activity.
 */
package com.talvilia.sport.ui.function.mine.expert;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestExpert;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class SchemeExpertAddActivityPresenter extends Presenter<SchemeExpertAddActivity> {

    public void submit() {
        // The dialog is made non-cancellable so it stays up until a callback dismisses it. The
        // casts assume the view's expansion is a DefaultViewExpansionDelegate.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // Price is sent only when type_price is non-zero, so type_price 0 with price 20 sends 0.
        // The prediction style maps type_yuce 21 to "asia", 22 to "eu" and 23 to "bs", and any
        // other value to an empty string.
        RequestExpert requestExpert = new RequestExpert()
                .setNamiid(getView().data.getNmId())
                .setPrice(getView().type_price != 0 ? getView().price : 0)
                .setReasontitle(getView().expert_add_ed_title.getText().toString())
                .setReason(getView().expert_add_ed_connect.getText().toString())
                .setYuce(getView().yuce)
                .setYucestyle(getView().type_yuce == 21 ? "asia"
                        : getView().type_yuce == 22 ? "eu"
                        : getView().type_yuce == 23 ? "bs" : "")
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        final String json = JsonManager.beanToJson(requestExpert);
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/addscheme")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismissing before parsing closes the dialog on every success path,
                        // including when an exception is caught below.
                        getView().getExpansion().dismissProgressDialog();

                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            String data = response.optString("data");
                            // Both err 0 and ok 1 are required. Otherwise the server's data text
                            // is shown if it is non-empty, and if not the toast falls back to the
                            // err code, which can be 0 when only ok failed.
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("发布成功");
                                // The event is posted before finish so that listening lists reload
                                // while this screen closes.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_EXPERT_REFLUSH"));
                                getView().finish();
                            } else if (!TextUtils.isEmpty(data)) {
                                JUtils.Toast(data);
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
                        // A transport failure toasts the HTTP status code and leaves the screen
                        // open so the user can resubmit.
                        JUtils.ToastError(statusCode);
                    }
                });

    }
}
