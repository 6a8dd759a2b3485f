/*
 * Fetches the reward entries for the activity's match from the server in pages of ten.
 * getHaveSuipian loads the first page and is called both by the activity's initData and by
 * onRefresh; onLoadMore asks for later pages using an offset worked out from the current page.
 * Both post the same JSON body with the user's access token. They hand the parsed ChipBean lists
 * to the base presenter's refresh or load-more subscriber, and the first entry of a refresh also
 * updates the activity's result label.
 */
package com.talvilia.sport.ui.function.room.yqk.rewards;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.ChipBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AllRewardsActivityPresenter extends BeamListActivityPresenter<AllRewardsActivity, ChipBean> {
    @Override
    public void onRefresh() {
        super.onRefresh();
        getHaveSuipian();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The offset is (getCurPage() - 1) * 10, so page 3 asks for offset 20 with limit 10. The
        // match id comes from the activity's bean.
        RequestYqk yqk = new RequestYqk().setNamiid(getView().bean.getNmId()).setLimit(10).setOffset((getCurPage() - 1) * 10);
        String s = JsonManager.beanToJson(yqk);
        JLog.e(s);
        // Needs a logged-in user, because the header reads the access token from the stored user
        // info.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.app-host.example/app/apis/getuserroomblock")
                .jsonParams(s + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt gives 0 when err is missing, so a reply without err is
                            // handled as success. On success the list is a JSON string under "ok".
                            int err = response.optInt("err");
                            String ok = response.optString("ok");
                            if (err == 0) {
                                List<ChipBean> chipBean = JsonManager.jsonToList(ok, ChipBean.class);
                                getMoreSubscriber().onNext(chipBean);
                            } else {
                                // On a server error code a toast is shown and an empty list is
                                // pushed rather than an error, so load-more sees an empty page.
                                JUtils.ToastError(err);
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            // A parsing failure pushes null to the load-more subscriber after the
                            // toast.
                            getMoreSubscriber().onNext(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure reports an error with no toast, unlike in
                        // getHaveSuipian.
                        getMoreSubscriber().onError(null);
                    }
                });
    }

    public void getHaveSuipian() {
        // Always asks for the first page: offset 0 and limit 10, whatever the current page is.
        RequestYqk yqk = new RequestYqk().setNamiid(getView().bean.getNmId()).setOffset(0).setLimit(10);
        String s = JsonManager.beanToJson(yqk);
        JLog.e(s);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.app-host.example/app/apis/getuserroomblock")
                .jsonParams(s + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok");
                            JLog.e(ok);
                            if (err == 0) {
                                List<ChipBean> chipBean = JsonManager.jsonToList(ok, ChipBean.class);
                                // Only the first entry's winteam sets the label. An empty list
                                // leaves the label with its earlier text.
                                if (chipBean.size() > 0) {
                                    getView().setResult(chipBean.get(0));
                                }
                                // The list is passed on even when it is empty, so the refresh ends
                                // with an empty page rather than an error.
                                getRefreshSubscriber().onNext(chipBean);
                            } else {
                                JUtils.ToastError(err);
                                // Unlike onLoadMore, a non-zero err ends the refresh with an
                                // error.
                                getRefreshSubscriber().onError(null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status code goes to the same toast helper that is used for
                        // server err codes.
                        JUtils.ToastError(statusCode);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }
}
