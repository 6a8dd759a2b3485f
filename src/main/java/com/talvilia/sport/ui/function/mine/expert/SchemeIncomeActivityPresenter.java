/*
 * Loads the expert's scheme income list for a paged list screen by posting the user id and a
 * zero-based page index as JSON, with the stored access token as the Authorization header.
 * onRefresh asks for page 0 and hands the parsed list to the refresh subscriber. onLoadMore goes
 * through requestData, which compares new items with those already in the adapter by dealno and
 * may ask again before handing anything to the load-more subscriber. The field xunhuan is shared
 * by both paths: onRefresh zeroes it and requestData counts back-to-back pages made only of items
 * already shown.
 */
package com.talvilia.sport.ui.function.mine.expert;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.SchemeIncomeBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchemeIncomeActivityPresenter extends BeamListActivityPresenter<SchemeIncomeActivity, SchemeIncomeBean> {
    /**
     * Number of load-more replies in a row whose every item was already in the adapter;
     * requestData asks again only while it is below 3, and zeroes it once a page is delivered.
     */
    int xunhuan;

    /**
     * Starts the list over from the first page and zeroes xunhuan, so a retry count left by an
     * earlier load-more cannot cut short the retries that follow this refresh.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        xunhuan = 0;
        // Page 0 is the first page; requestData sends getCurPage() - 1 for later pages.
        String str = JsonManager.beanToJson(new RequestScheme()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setP(0));
        JLog.e(str);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.example/app/apis/getschemeincome")
                .jsonParams(str + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt gives 0 when "err" is absent, so a reply without that field
                            // is handled as success.
                            int error = response.optInt("err");
                            if (error == 0) {
                                // The "ok" field holds the income items; any exception while
                                // parsing or delivering lands in the catch below, which still
                                // hands the refresh subscriber an empty list.
                                List<SchemeIncomeBean> list = JsonManager.jsonToList(response.optString("ok"), SchemeIncomeBean.class);
                                getRefreshSubscriber().onNext(list);
                                JLog.e(list.size() + "");
                            } else {
                                // A non-zero err is shown to the user and an empty list is
                                // delivered in place of data.
                                JUtils.ToastError(error);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onNext(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        // On an HTTP failure the status code is passed to JUtils.toLogin before
                        // the refresh subscriber gets an error.
                        JUtils.toLogin(getView(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * Fetches a load-more page whose index is getCurPage() - 1, so with getCurPage() returning 3
     * the body carries p = 2. The reply is checked against the adapter's items before it reaches
     * the load-more subscriber.
     */
    public void requestData() {
        String str = JsonManager.beanToJson(new RequestScheme()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setP(getCurPage() - 1));
        JLog.e(str);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.example/app/apis/getschemeincome")
                .jsonParams(str + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int error = response.optInt("err");
                            if (error == 0) {
                                List<SchemeIncomeBean> list = JsonManager.jsonToList(response.optString("ok"), SchemeIncomeBean.class);
                                int newAdd = 0;
                                int olds = list.size();
                                // Each new item is compared by dealno with every item already in
                                // the adapter. Matches get flag true, and the view holder
                                // collapses flagged rows. newAdd counts distinct matched new
                                // items, each once.
                                int myolds = getAdapter().getAllData().size();
                                // With an empty reply or an empty adapter nothing can match, so
                                // the list is delivered as it stands.
                                if (olds > 0 && myolds > 0) {
                                    for (int i = 0; i < olds; i++) {
                                        SchemeIncomeBean bean = list.get(i);
                                        for (int j = 0; j < myolds; j++) {
                                            SchemeIncomeBean bean1 = getAdapter().getAllData().get(j);
                                            // A new item whose dealno is null makes this equals
                                            // call throw, which ends in the catch branch and an
                                            // error for the load-more subscriber.
                                            if (bean.getDealno().equals(bean1.getDealno())) {
                                                bean.setFlag(true);
                                                newAdd++;
                                                break;
                                            }
                                        }
                                    }
                                    JLog.e(olds + "===" + myolds + "=====" + xunhuan+"===="+newAdd);
                                    // Only a page made wholly of items already shown triggers
                                    // another request, at most three in a row. Trace: three such
                                    // replies raise xunhuan from 0 to 3, each calling onLoadMore;
                                    // a fourth fails the xunhuan < 3 test and is delivered with
                                    // every row flagged, so it shows nothing. A page of 10 with 4
                                    // matches is delivered at once with those 4 flagged.
                                    if (newAdd == olds && xunhuan < 3) {
                                        xunhuan++;
                                        // onLoadMore runs super.onLoadMore() before requesting
                                        // again, so the repeat request uses whatever getCurPage()
                                        // returns at that point.
                                        onLoadMore();
                                    } else {
                                        xunhuan = 0;
                                        getMoreSubscriber().onNext(list);
                                    }
                                } else {
                                    getMoreSubscriber().onNext(list);
                                }
                            } else {
                                JUtils.ToastError(error);
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            // Unlike onRefresh, an exception here ends the load-more with an error
                            // rather than an empty list.
                            getMoreSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        JUtils.toLogin(getView(), statusCode, 2);
                        getMoreSubscriber().onError(null);
                    }
                });
    }

    /**
     * Also called from requestData when a whole page was already in the list.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestData();
    }
}
