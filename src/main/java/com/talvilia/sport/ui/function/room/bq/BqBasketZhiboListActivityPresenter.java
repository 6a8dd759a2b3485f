/*
 * Fetches the shared live videos for the activity's match and feeds them to the framework's
 * refresh subscriber. On err 0 the "user" array becomes the list. On any other err the code is
 * toasted and an empty list is emitted. A parse exception or network failure signals onError(null)
 * instead.
 */
package com.talvilia.sport.ui.function.room.bq;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.AiBean;
import com.talvilia.sport.ui.model.MatchZhiboBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BqBasketZhiboListActivityPresenter extends BeamListActivityPresenter<BqBasketZhiboListActivity, MatchZhiboBean> {

    @Override
    public void onRefresh() {
        super.onRefresh();
        getzhibo();
    }

    /**
     * Posts the match id taken from the view's bean as JSON; it needs getExtra to have run, since
     * getView().bean is read here.
     */
    public void getzhibo() {
        AiBean ai = new AiBean();
        ai.setMatchid(getView().bean.getId());
        String json = JsonManager.beanToJson(ai);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().
                url("https://www.matchhub.example/app/try/go/getgamezhibolanqiu")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // A missing "user" field falls back to "[]", which parses to an
                                // empty list rather than failing.
                                String listData = response.optString("user", "[]");
                                List<MatchZhiboBean> datas = JsonManager.jsonToList(listData, MatchZhiboBean.class);
                                JLog.e(datas.size() + "");
                                // Hands the parsed list to the framework's refresh subscriber to
                                // show.
                                getRefreshSubscriber().onNext(datas);
                            } else {
                                JUtils.ToastError(err);
                                // A server-side error still emits an empty list, so the refresh
                                // completes and the list empties.
                                getRefreshSubscriber().onNext(new ArrayList<MatchZhiboBean>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            // Exceptions while parsing end the refresh through onError, with no
                            // throwable attached.
                            getRefreshSubscriber().onError(null);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Network or HTTP failure logs the message, toasts the status code and
                        // ends the refresh as an error.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

}
