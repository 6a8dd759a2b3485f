/*
 * Loads the standings for EurIntegralListFragment. It posts one request with an empty JSON body,
 * and the asynchronous handler parses the "ok" field into a list of EurIntergralBean. That list
 * goes to the framework's refresh subscriber, which fills the adapter and ends the refresh
 * spinner. Every outcome ends in exactly one onNext or onError call, so the spinner never hangs.
 * An error toast appears only when the user refreshed by hand.
 */
package com.talvilia.sport.ui.function.eurc;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EurIntergralBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EurIntegralListFragmentPresenter extends BeamListFragmentPresenter<EurIntegralListFragment, EurIntergralBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(EurIntegralListFragment view) {
        super.onCreateView(view);
        // The adapter exists only after the base onCreateView has run, so the listener is
        // registered after the super call.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The 1 marks a refresh the user asked for, which allows error toasts to show.
        requestData(1);
    }

    public void requestData(final int type) {

        // The tag ties the pending call to this presenter instance.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/pcgetjifen")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);

                        try {
                            String ok = response.optString("ok");
                            // optInt returns 0 when "err" is missing, so a response without that
                            // key takes the success branch.
                            int err = response.optInt("err");

                            if (err == 0) {
                                // 操作请求成功
                                List<EurIntergralBean> matchs = JsonManager.jsonToList(ok, EurIntergralBean.class);
                                JLog.e(matchs.size() + "=========");
                                // 返回下拉刷新包含数据的集合
                                getRefreshSubscriber().onNext(matchs);
                            } else {
                                // Server errors raise a toast only on manual refresh (type 1); the
                                // first load from initData (type 0) fails silently.
                                if (type == 1) {
                                    // 刷新错误
                                    JUtils.ToastError(err);
                                }
                                //异常情况下返回一个空的集合
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            // Any parse failure ends up here. Sending an empty list still
                            // completes the refresh, so the list shows as empty instead of
                            // hanging.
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
                        // On a transport failure the subscriber gets onError instead of an empty
                        // list, so the framework takes its error path.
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
