/*
 * Loads the match list for EurMatchlListFragment. It reads the fragment's type, wraps it in a
 * RequestForecast and serializes that as the JSON body of a POST. The asynchronous handler parses
 * the "ok" field into EurMatchBean pairings. The result goes to the framework's refresh
 * subscriber, which fills the outer list and ends the refresh. A server error or parse failure
 * produces an empty list, with a toast only on manual refresh (type 1). A transport failure goes
 * to onError.
 */
package com.talvilia.sport.ui.function.eurc;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestForecast;
import com.talvilia.sport.ui.model.EurMatchBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EurMatchListFragmentPresenter extends BeamListFragmentPresenter<EurMatchlListFragment, EurMatchBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(EurMatchlListFragment view) {
        super.onCreateView(view);
        // This must come after the super call, because the adapter exists only once the base view
        // setup has run.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // 1 means the user pulled to refresh, so error toasts are allowed.
        requestData(1);
    }

    public void requestData(final int type) {

        // getView() is read when the request is built, so the fragment's type must be set before
        // initData runs. If it was never set, 0 is sent.
        RequestForecast forecast = new RequestForecast().setType(getView().getType());

        String jsonString = JsonManager.beanToJson(forecast);
        JLog.e(jsonString);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/pcgetbisai")
                .jsonParams("" + jsonString)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);

                        try {
                            String ok = response.optString("ok");
                            // optInt gives 0 when "err" is absent, so a reply without it counts as
                            // a success.
                            int err = response.optInt("err");

                            if (err == 0) {
                                // 操作请求成功
                                List<EurMatchBean> matchs = JsonManager.jsonToList(ok, EurMatchBean.class);
                                JLog.e(matchs.size() + "=========");
                                // 返回下拉刷新包含数据的集合
                                getRefreshSubscriber().onNext(matchs);
                            } else {
                                // Only a manual refresh shows the server's error code; the first
                                // load from initData passes 0 and stays silent.
                                if (type == 1) {
                                    // 刷新错误
                                    JUtils.ToastError(err);
                                }
                                //异常情况下返回一个空的集合
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            // Parsing errors still finish the refresh with an empty list, so the
                            // spinner stops.
                            e.printStackTrace();

                            if (type == 1) {
                                // 刷新错误
                                JUtils.ToastError(9027);
                            }
                            //异常情况下返回一个空的集合
                            getRefreshSubscriber().onNext(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Transport failures call onError rather than onNext, which leaves the
                        // error handling to the framework.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // 刷新错误
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    public void onItemClick(int position) {

    }

}
