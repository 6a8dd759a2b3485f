/*
 * Sends one request about a scheme and closes the screen when the server accepts it. The body
 * carries the user's text, the scheme id, a handle value of 2 and the logged-in user id, and the
 * user's access token goes in the Authorization header. While the POST runs, a progress dialog
 * covers the screen and cannot be cancelled. Each callback dismisses that dialog first. On
 * success, the err field chooses between an error toast and an RxBus event followed by finish. On
 * failure, the status code goes to JUtils.toLogin.
 */
package com.talvilia.sport.ui.function.room.fb.scheme;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class SchemeJuBaoActivityPresenter extends Presenter<SchemeJuBaoActivity> {
    /**
     * Needs a logged-in user, since both the body and the header read UserDataManager's user info.
     * The call returns at once, and the outcome arrives in the handler below.
     */
    public void schemeZan(SchemeBean bean, String txt) {

        getView().getExpansion().
                showProgressDialog("提交中...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(new RequestScheme().setTxt(txt).setSchemeId(bean.getId()).setHandle(2).
                setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().
                getUserInfo().getAccess_token()).url("https://" +
                "www.app-host.example/app/apis/jubaoorzan").jsonParams(
                "" + json).tag(this).enqueue(
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().
                                dismissProgressDialog();

                        try {
                            response.optString("ok");
                            int err = response.optInt("err");
                            // Any non-zero err is shown as a toast, and the screen stays open.
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                // RxBus subscribers get the EVENT_ROOM_SCHEME_JB message before
                                // this activity closes. Subscribers must match this exact string.
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_ROOM_SCHEME_JB"));
                                getView().finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parsing or callback exception shows the fixed code 9027 instead of
                            // the server's err.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().
                                dismissProgressDialog();
                        // A failure does not finish the screen. The status code and the value 2
                        // are handed to JUtils.toLogin.
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                }
        );
    }


}
