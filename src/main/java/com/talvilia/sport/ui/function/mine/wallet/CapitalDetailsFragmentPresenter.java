/*
 * Fetches wallet records for its CapitalDetailsFragment and feeds them into the list framework.
 * onRefresh always requests page 0 and pushes the result to the refresh subscriber. onLoadMore
 * goes through requestData and pushes its result to the more subscriber. Both choose the endpoint
 * and request flag from the view's type and send the user id and access token. Load-more results
 * are compared with rows already in the adapter, and duplicates are flagged. A page made only of
 * duplicates triggers another load-more instead of being shown, counted by xunhuan, up to three
 * times in a row.
 */
package com.talvilia.sport.ui.function.mine.wallet;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.CapitalBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CapitalDetailsFragmentPresenter extends BeamListFragmentPresenter<CapitalDetailsFragment, CapitalBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(CapitalDetailsFragment view) {
        super.onCreateView(view);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets the retry counter so a new list starts with the full allowance of duplicate-page
        // skips.
        xunhuan = 0;
        RequestHt requestHt = new RequestHt();
        // The flag is 1 only for type 2. Type 3 calls the same endpoint with flag 0, which is how
        // the two prop sub-tabs get different data. Types 0 and 1 also send flag 0.
        requestHt.setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setP(0).setFlag(getView().getType() == 2 ? 1 : 0);
        String post = JsonManager.beanToJson(requestHt);
        JLog.e(getView().getType() + "\n" + post);
        // Types 2 and 3 share the prop cost endpoint, type 1 uses the server cost endpoint, and
        // any other type uses the gold recharge endpoint. The request is tagged with this
        // presenter.
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url((getView().getType() == 2 || getView().getType() == 3) ? "https://api.sportsapp.example/app/apis/getdetailpropcost" : (getView().getType() == 1 ? "https://api.sportsapp.example/app/apis/getdetailservercost2" : "https://api.sportsapp.example/app/apis/getdetailgoldrecharge2")).jsonParams(post + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                try {
                    JLog.e("doPostJSON onSuccess JSONObject:" + response);
                    // optInt yields 0 when err is absent, so a reply without it is handled as a
                    // success.
                    int err = response.optInt("err");
                    if (err != 0) {
                        JUtils.ToastError(err);
                        // A server error still ends the refresh with an empty list rather than an
                        // error, so the list falls back to its empty view.
                        getRefreshSubscriber().onNext(new ArrayList<CapitalBean>());
                    } else {
                        JSONObject ok = response.getJSONObject("ok");
                        List<CapitalBean> capitalBeanList = JsonManager.jsonToList(ok.getString("data"), CapitalBean.class);
                        getRefreshSubscriber().onNext(capitalBeanList);
                        JLog.e("" + capitalBeanList.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                    // A parse failure during refresh also ends with an empty list, while the same
                    // failure in requestData reports onError instead.
                    getRefreshSubscriber().onNext(new ArrayList<CapitalBean>());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                // The HTTP status goes to JUtils.toLogin before the refresh is ended with an
                // error.
                JUtils.toLogin(getView().getActivity(), statusCode, 2);
                getRefreshSubscriber().onError(null);
            }
        });

    }

    /**
     * Number of consecutive all-duplicate pages skipped. It is reset by onRefresh and whenever a
     * page is delivered.
     */
    int xunhuan;

    public void requestData() {

        RequestHt requestHt = new RequestHt();
        // The page sent is getCurPage() minus one, while onRefresh always sends 0.
        requestHt.setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setP(getCurPage() - 1).setFlag(getView().getType() == 2 ? 1 : 0);
        String post = JsonManager.beanToJson(requestHt);
        JLog.e(getView().getType() + "\n" + post);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url((getView().getType() == 2 || getView().getType() == 3) ? "https://api.sportsapp.example/app/apis/getdetailpropcost" : (getView().getType() == 1 ? "https://api.sportsapp.example/app/apis/getdetailservercost2" : "https://api.sportsapp.example/app/apis/getdetailgoldrecharge2")).jsonParams(post + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                try {
                    JLog.e("doPostJSON onSuccess JSONObject:" + response);
                    int err = response.optInt("err");
                    if (err != 0) {
                        JUtils.ToastError(err);
                        getMoreSubscriber().onNext(new ArrayList<CapitalBean>());
                    } else {
                        JSONObject ok = response.getJSONObject("ok");
                        List<CapitalBean> capitalBeanList = JsonManager.jsonToList(ok.getString("data"), CapitalBean.class);
                        int size = capitalBeanList.size();
                        int size1 = getAdapter().getAllData().size();
                        // The duplicate check runs only when both the new page and the loaded rows
                        // are non-empty; otherwise the page is delivered as is.
                        if (size > 0 && size1 > 0) {
                            int count = 0;
                            for (int i = 0; i < size; i++) {
                                CapitalBean capitalBean = capitalBeanList.get(i);
                                for (int j = 0; j < size1; j++) {
                                    CapitalBean capitalBean1 = getAdapter().getAllData().get(j);
                                    // Rows match on dealno. A matched new row is flagged so the
                                    // gold row holder collapses it, and the break makes each new
                                    // row count at most once. A null dealno on a new row throws,
                                    // which the catch below turns into onError.
                                    if (capitalBean.getDealno().equals(capitalBean1.getDealno())) {
                                        capitalBean.setFlag(true);
                                        count++;
                                        break;
                                    }
                                }
                            }
                            JLog.e(size + "===" + size1 + "=====" + xunhuan + "====" + count);
                            // Example: 10 new rows, all 10 already loaded, xunhuan 0. The counter
                            // becomes 1 and another load-more is issued without delivering
                            // anything. After three such skips xunhuan is 3, so a fourth
                            // all-duplicate page is delivered with every row hidden, and the
                            // counter resets. A page with 7 of 10 duplicates is delivered at once,
                            // with those 7 hidden.
                            if (count == size && xunhuan < 3) {
                                xunhuan++;
                                onLoadMore(); //翻页
                            } else {
                                xunhuan = 0;
                                getMoreSubscriber().onNext(capitalBeanList);
                            }
                        } else {
                            getMoreSubscriber().onNext(capitalBeanList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                    getMoreSubscriber().onError(null);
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

    @Override
    public void onLoadMore() {
        // requestData runs after the framework's own onLoadMore handling and reads getCurPage() at
        // that point.
        super.onLoadMore();
        requestData();

    }
}
