/*
 * Loads the user's forecast list for BuyListFragment by posting JSON requests and passing the
 * parsed ForecastBean lists to the list framework's refresh and load-more subscribers. onRefresh
 * builds the shared forecastRequest with page 0, the fragment's type as style and the current user
 * id, and onLoadMore reuses that object with a later page, so a refresh must run before any
 * load-more. Both requests send the user's access token as the Authorization header and pick one
 * of two endpoints by whether type is 1. Tapping an item opens the match room.
 */
package com.talvilia.sport.ui.function.mine.buy;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestForecastBean;
import com.talvilia.sport.ui.model.ForecastBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuyListFragmentPresenter extends BeamListFragmentPresenter<BuyListFragment, ForecastBean> implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Shared between refresh and load-more; it is created only in onRefresh and changed in place
     * by onLoadMore.
     */
    RequestForecastBean forecastRequest;

    @Override
    protected void onCreateView(BuyListFragment view) {
        super.onCreateView(view);
        // Tapping an item converts its ForecastBean to a MatchFootBallBean and opens the match room.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // The tapped row's bean is converted through MatchJson so the match room receives the bean
        // type it takes.
        ForecastBean bean = getAdapter().getItem(position);
        MatchFootBallBean match = MatchJson.getMatchBean(bean);
        MatchDetailsRoomActivity.luanchActivity(getView().getContext(), 2, match);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // A new request object replaces any earlier one and resets the page to 0, so later
        // load-more calls count on from the first page.
        forecastRequest = new RequestForecastBean()
                .setP(0)
                .setStyle(getView().getType())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(forecastRequest);

        JLog.e(json);

        // The request is tagged with this presenter and completes asynchronously, and its callback
        // passes the result to the refresh subscriber.
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url(getView().getType() == 1 ? "https://api.sportapp.example/app/apis/getbuyweisai"
                        : "https://api.sportapp.example/app/apis/getbuyyisai")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // The server signals success with err 0 and puts the list under ok;
                            // optString and optInt return defaults instead of throwing when a key
                            // is absent, so a missing err reads as 0.
                            String str = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<ForecastBean> list = JsonManager.jsonToList(str, ForecastBean.class);
                                JLog.e(list.size() + "=========");
                                getRefreshSubscriber().onNext(list);
                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onNext(new ArrayList<>());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On a transport failure the status code goes to JUtils.toLogin, and the
                        // subscriber receives an error instead of a list.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Reuses forecastRequest from onRefresh, refreshes the user id and sets p to the current
        // page minus one; if getCurPage returns 2, for example, p becomes 1, following the p of 0
        // sent by refresh.
        String json = JsonManager.beanToJson(forecastRequest.setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setP(getCurPage() - 1));

        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url(getView().getType() == 1 ? "https://api.sportapp.example/app/apis/getbuyweisai"
                        : "https://api.sportapp.example/app/apis/getbuyyisai")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String str = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<ForecastBean> list = JsonManager.jsonToList(str, ForecastBean.class);
                                JLog.e(list.size() + "=========");
                                // Parsed rows go to the load-more subscriber instead of the
                                // refresh subscriber; server errors and parse failures are handled
                                // as in onRefresh.
                                getMoreSubscriber().onNext(list);
                            } else {
                                JUtils.ToastError(err);
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getMoreSubscriber().onNext(new ArrayList<>());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
