/*
 * Loads the shooter ranking list for a refreshable list screen by posting a JSON paging request
 * and passing the parsed rows to the base list presenter's subscribers. requestData builds a fresh
 * request at offset 0 and sends its result to the refresh subscriber. onLoadMore reuses that same
 * request object, moves only its offset, and sends its result to the more subscriber. On both
 * paths a non-zero "err" code or a parse exception becomes an empty list, and a transport failure
 * becomes onError.
 */
package com.talvilia.sport.ui.function.eurc;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestForecast;
import com.talvilia.sport.ui.model.EurShooterBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EurShooterListFragmentPresenter extends BeamListFragmentPresenter<EurShooterListFragment, EurShooterBean> implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Request shared by the first page and later pages; it is null until requestData has run, so
     * onLoadMore depends on a prior refresh.
     */
    RequestForecast obj;
    /**
     * Page size sent to the server, and also the step used to compute the load-more offset.
     */
    int limit = 20;

    @Override
    protected void onCreateView(EurShooterListFragment view) {
        super.onCreateView(view);
        // Routes row taps to onItemClick below.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Type 1 marks a user refresh, and only that type shows an error toast.
        requestData(1);
    }

    //请求射手榜数据
    public void requestData(final int type) {
        // Rebuilt on every call so the offset always restarts at 0; with limit 20 and offset 0,
        // the request asks for the first 20 rows.
        obj = new RequestForecast().setLimit(limit).setOffset(0);
        String json_result = JsonManager.beanToJson(obj);
        JLog.e(json_result);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sport-app.example/app/try/go/pcgetsheshou")
                .jsonParams(json_result + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                        try {
                            String json_ok = jsonObject.optString("ok");
                            int json_err = jsonObject.optInt("err");
                            // The "err" code decides success; optInt yields 0 when the key is
                            // missing, so a reply without "err" is treated as success and its "ok"
                            // string is parsed as a list.
                            if (json_err == 0) {//成功
                                List<EurShooterBean> shooterBeans = JsonManager.jsonToList(json_ok, EurShooterBean.class);
                                JLog.e(shooterBeans.size() + "=========");
                                getRefreshSubscriber().onNext(shooterBeans);
                            } else {
                                if (type == 1) JUtils.ToastError(json_err);//失败
                                // An empty list is still pushed, so the refresh subscriber
                                // receives a result rather than an error.
                                getRefreshSubscriber().onNext(new ArrayList());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing is reported with a fixed error code,
                            // again only for type 1.
                            if (type == 1) JUtils.ToastError(9027);//失败
                            getRefreshSubscriber().onNext(new ArrayList());
                        }

                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                        // Only request failures reach onError, and the subscriber gets no
                        // throwable with it.
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The offset comes from the base class page counter; for example, getCurPage() returning 3
        // with limit 20 gives offset 40, while the limit stays as requestData set it.
        obj.setOffset((getCurPage() - 1) * limit);
        String json_result = JsonManager.beanToJson(obj);
        JLog.e(json_result);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sport-app.example/app/try/go/pcgetsheshou")
                .jsonParams(json_result + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                        try {
                            String json_ok = jsonObject.optString("ok");
                            int json_err = jsonObject.optInt("err");
                            if (json_err == 0) {//成功
                                List<EurShooterBean> shooterBeans = JsonManager.jsonToList(json_ok, EurShooterBean.class);
                                JLog.e(shooterBeans.size() + "=========");
                                getMoreSubscriber().onNext(shooterBeans);
                            } else {
                                // Load-more errors show no toast; an empty list goes to the more
                                // subscriber instead.
                                getMoreSubscriber().onNext(new ArrayList());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getMoreSubscriber().onNext(new ArrayList());
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                        getMoreSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onItemClick(int i) {
    }
}
