/*
 * Fetches pages of the user's sell records from a JSON POST endpoint, sending the stored access
 * token as the Authorization header. onRefresh builds a new request object for page 0. onLoadMore
 * reuses that same object, so onRefresh must run first. Responses with err 0 have their "ok" field
 * parsed into beans. Any other err, or an exception while handling the response, shows a toast and
 * delivers an empty list. A transport failure passes the status to JUtils.toLogin and signals an
 * error with a null throwable.
 */
package com.talvilia.sport.ui.function.mine.flake.record;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.FlakeRecordSellBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlakeRecordSellFragmentPresenter extends BeamListFragmentPresenter<FlakeRecordSellFragment, FlakeRecordSellBean> {
    /**
     * The request body shared by refresh and load-more; onRefresh creates it and onLoadMore
     * changes its page field on each call.
     */
    RequestYqk obj;//分页
    /**
     * Counts consecutive automatic refetches in onLoadMore for pages that were entirely already
     * shown. It is capped at 3 and reset by onRefresh and whenever a page is delivered.
     */
    int xunhuan;

    @Override
    protected void onCreateView(FlakeRecordSellFragment view) {
        super.onCreateView(view);

    }


    @Override
    public void onRefresh() {
        super.onRefresh();

        xunhuan = 0;
        // Flag 0 and page 0 request the first page for the current user's id.
        obj = new RequestYqk().setFlag(0).setP(0).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(obj);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.app.example/app/apis/getmyblockbilldetail")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String data = response.optString("ok");
                            int error = response.optInt("err");
                            if (error == 0) {
                                List<FlakeRecordSellBean> lst = JsonManager.jsonToList(data, FlakeRecordSellBean.class);
                                JLog.e(lst.size() + "=========");
                                getRefreshSubscriber().onNext(lst);
                            } else {
                                JUtils.ToastError(error);
                                // An empty list is still delivered, so the refresh path receives a
                                // result even when err is non-zero.
                                getRefreshSubscriber().onNext(new ArrayList<FlakeRecordSellBean>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A fixed error code is toasted for any exception thrown while parsing
                            // or delivering the response.
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onNext(new ArrayList<FlakeRecordSellBean>());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Sets the page field to getCurPage() - 1 on the shared object; for example, if
        // getCurPage() returns 3, p becomes 2.
        String json = JsonManager.beanToJson(obj.setFlag(0).setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setP(getCurPage() - 1));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.app.example/app/apis/getmyblockbilldetail")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int error = response.optInt("err");
                            String data = response.optString("ok");

                            if (error == 0) {
                                List<FlakeRecordSellBean> lst = JsonManager.jsonToList(data, FlakeRecordSellBean.class);
                                int lst_size = lst.size();
                                int adapter_size = getAdapter().getAllData().size();
                                //已显示过的数据被标记隐藏；整页都已显示时，最多再连续加载3次
                                if (lst_size > 0 && adapter_size > 0) {
                                    // count is the number of fetched items whose uid matches any
                                    // item already in the adapter. Each match is flagged so the
                                    // holder collapses its row. The inner loop stops at the first
                                    // match, so an item is counted at most once.
                                    int count = 0;
                                    for (int i = 0; i < lst_size; i++) {
                                        FlakeRecordSellBean beana = lst.get(i);
                                        for (int j = 0; j < adapter_size; j++) {
                                            FlakeRecordSellBean beanb = getAdapter().getAllData().get(j);
                                            if (beana.getUid().equals(beanb.getUid())) {
                                                beana.setFlag(true);
                                                count++;
                                                break;
                                            }
                                        }
                                    }
                                    JLog.e(lst_size + "===" + adapter_size+"====="+xunhuan+"====" + count);
                                    // If the whole page matched and fewer than 3 retries have
                                    // happened, it fetches again. For example, with four
                                    // full-duplicate pages in a row, xunhuan goes 0, 1, 2, 3, and
                                    // the fourth page is delivered with every row hidden. A page
                                    // with only some duplicates is delivered at once with those
                                    // rows flagged.
                                    if (count == lst_size && xunhuan < 3) {
                                        xunhuan++;
                                        onLoadMore();
                                    } else {
                                        xunhuan=0;
                                        getMoreSubscriber().onNext(lst);
                                    }
                                } else {
                                    // An empty page or an empty adapter skips the duplicate check
                                    // and is delivered as is.
                                    getMoreSubscriber().onNext(lst);
                                }
                            } else {
                                JUtils.ToastError(error);
                                // A non-zero err on load-more is toasted and answered with an
                                // empty list, so the load-more cycle still completes.
                                getMoreSubscriber().onNext(new ArrayList<FlakeRecordSellBean>());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getMoreSubscriber().onNext(new ArrayList<FlakeRecordSellBean>());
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
