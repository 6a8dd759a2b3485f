/*
 * Loads a match's statistics for BasketCensusFragment. One request returns both teams, which go
 * into the header adapter in home/away order. The list itself receives a single placeholder row
 * through the refresh subscriber, and an exception or a failed request reports onError.
 */
package com.talvilia.sport.ui.function.room.basket.census;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBasketBall;
import com.talvilia.sport.ui.model.CensusBean;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BasketCensusFragmentPresenter extends BeamListFragmentPresenter<BasketCensusFragment, CensusBean> {

    /**
     * Created by initData with one empty CensusBean and reused on every later refresh.
     */
    List<CensusBean> censusList;

    @Override
    protected void onCreateView(BasketCensusFragment view) {
        super.onCreateView(view);
    }

    @Override
    public void onRefresh() {
        // The reply is delivered later through getRefreshSubscriber, not returned here.
        super.onRefresh();
        requestData();
    }

    public void requestData() {
        RequestBasketBall data = new RequestBasketBall().setId(getView().getBean().getId());
        String json = JsonManager.beanToJson(data);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsapp.example/app/try/go/getlanqiudetailcount").jsonParams("" + json).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // optJSONObject returns null when "ok" is missing or not an
                                // object, and the resulting exception is handled by the catch,
                                // which calls onError.
                                String Team1Json = response.optJSONObject("ok").optString("Team1");
                                String Team2Json = response.optJSONObject("ok").optString("Team2");
                                CensusBean censusBean = JsonManager.jsonToBean(Team1Json, CensusBean.class);
                                CensusBean censusBean2 = JsonManager.jsonToBean(Team2Json, CensusBean.class);
                                // The team whose name matches the view bean's zhuname goes first.
                                // For example, with zhuname "A" and a Team2 named "A", the header
                                // gets (Team2, Team1); otherwise Team1 goes first.
                                boolean zhuduiId = getView().getBean().getZhuname().equals(censusBean2.getName());
                                getView().headerAdapter.setHeaderData(zhuduiId ? censusBean2 : censusBean, zhuduiId ? censusBean : censusBean2);

                                initData();
                                // The list always receives the single placeholder row; the
                                // statistics are shown through the header.
                                getRefreshSubscriber().onNext(censusList);
                            } else {
                                // A nonzero err yields an empty list instead of an error state.
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    public void initData() {

        // A null or empty list is replaced by one holding a blank bean; an existing list is kept,
        // so repeated refreshes do not add rows.
        if (censusList == null || censusList.size() == 0) {
            censusList = new ArrayList<>();
            censusList.add(new CensusBean());
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }
}
