/*
 * Handles buying a paid scheme and the account data on its detail screen. requestPay posts the
 * purchase with a match name, namiid, a flag and the ids. On success it calls requestDetails,
 * which reloads the scheme and opens the free or paid detail screen according to the price that
 * comes back. getUserInfo loads the user's record and hands it to the view's setGold. The pay and
 * detail requests hold a progress dialog that cannot be cancelled and is dismissed in each
 * callback.
 */
package com.talvilia.sport.ui.function.room.fb.scheme;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class SchemeDetailsBuyActivityPresenter extends Presenter<SchemeDetailsBuyActivity> {

    public void requestPay(final SchemeBean schemeBean, final int todo) {
        //请求支付

        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog
                .setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog
                .setCanceledOnTouchOutside(false);

        // Same fallback as in the gift request: the event short name, then the scheme's first
        // match name, then an empty string.
        String matchname = getView().detailsBean.getMatchBean().getEventsInfo().getShort_name_zh();

        RequestScheme request = new RequestScheme();

        if (TextUtils.isEmpty(matchname)) {
            if (schemeBean.getMatchname().size() > 0) {
                matchname = schemeBean.getMatchname().get(0);
            } else {
                matchname = "";
            }
        }

        request.setMatchname(matchname);

        // Read from the view's scheme, not from the schemeBean argument.
        request.setNamiid(getView().schemeBean.getNamiid());
        request.setFlag(todo);
        request.setSchemeId(schemeBean.getId());
        request.setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(request);

        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/buyscheme")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {

                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            if (err == 0) {

                                JUtils.Toast("购买成功");

                                // After a successful purchase the scheme is fetched again, and a
                                // price still above 0 reopens this buy screen with the fresh data.
                                requestDetails(schemeBean);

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
                        JUtils.toLogin(getView(), statusCode, 3);
                    }
                });
    }

    /**
     * Fetches the current user's record with no dialog; a transport failure is only logged, so
     * setGold is simply not called.
     */
    public void getUserInfo() {

        RequestOther requestOther = new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(requestOther);
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getuserdetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {

                            String strJson = response.optString("ok");
                            int err = response.optInt("err");


                            // Only a non-empty "ok" string is checked here, not err; with an empty
                            // one, err is toasted.
                            if (!TextUtils.isEmpty(strJson)) {

                                UserDataBean bean = JsonManager.jsonToBean(strJson, UserDataBean.class);
                                getView().setGold(bean);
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
                    }
                });
    }


    public void requestDetails(SchemeBean schemeBean) {

        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog
                .setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog
                .setCanceledOnTouchOutside(false);

        RequestScheme request = new RequestScheme().setSchemeId(schemeBean.getId()).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(request);
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getschemedetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {

                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            String strJson = response.optString("scheme");
                            String hinfo = response.optString("hinfo");
                            // A zero err with an empty "scheme" still takes the else branch and
                            // toasts err.
                            if (err == 0 && !TextUtils.isEmpty(strJson)) {

                                SchemeBean schemeBean = JsonManager.jsonToBean(strJson, SchemeBean.class);
                                if (schemeBean != null) {

                                    schemeBean.setHinfo(hinfo);

                                    if (schemeBean.getPrice() <= 0) {

                                        SchemeDetailSgratisActivity.luanchActivity(getView(), 0, getView().detailsBean, schemeBean, getView().like);

                                    } else {

                                        SchemeDetailsBuyActivity.luanchActivity(getView(), 0, getView().detailsBean, schemeBean, getView().like);

                                    }
                                }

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
                        JUtils.toLogin(getView(), statusCode, 3);
                    }
                });
    }
}
