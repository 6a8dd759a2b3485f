/*
 * Pages through conversion records from a single endpoint and feeds them to the list's refresh and
 * load-more subscribers. onRefresh builds a new request for page 0, while onLoadMore reuses that
 * same request object with the next page index. Before passing on a later page, onLoadMore flags
 * rows whose uid is already in the adapter so the view holder hides them. When a whole page is
 * repeats, it fetches again, up to three times in a row. The retry counter `xunhuan` is shared by
 * both methods and is reset by refresh and by each delivered page.
 */
package com.talvilia.sport.ui.function.mine.flake.record;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.FlakeRecordConvertBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlakeRecordConvertFragmentPresenter extends BeamListFragmentPresenter<FlakeRecordConvertFragment, FlakeRecordConvertBean> {

    /**
     * Created in onRefresh and changed in place by onLoadMore, so it is null until the first
     * refresh.
     */
    RequestYqk request;

    @Override
    protected void onCreateView(FlakeRecordConvertFragment view) {
        super.onCreateView(view);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A new refresh starts the list again with all three retries available.
        xunhuan = 0;
        request = new RequestYqk()
                .setFlag(1)
                .setP(0)//当前页数
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(request);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport-api.example/app/apis/getmyblockbilldetail")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<FlakeRecordConvertBean> list = JsonManager.jsonToList(ok, FlakeRecordConvertBean.class);
                                JLog.e(list.size() + "=========");
                                // A server error or a parse failure sends an empty list, so the
                                // refresh ends without rows. Only a network failure uses onError.
                                getRefreshSubscriber().onNext(list);
                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<FlakeRecordConvertBean>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onNext(new ArrayList<FlakeRecordConvertBean>());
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

    /**
     * Counts the load-more fetches in a row that returned nothing but repeated rows; the limit is
     * 3.
     */
    int xunhuan;

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        request.setFlag(1)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setP(getCurPage() - 1);

        String json = JsonManager.beanToJson(request);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport-api.example/app/apis/getmyblockbilldetail")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok");
                            if (err == 0) {
                                List<FlakeRecordConvertBean> list = JsonManager.jsonToList(ok, FlakeRecordConvertBean.class);
                                int size1 = list.size();
                                int size2 = getAdapter().getAllData().size();
                                // Rows are compared only when both the new page and the adapter
                                // have data; otherwise the page goes through unflagged below.
                                if (size1 > 0 && size2 > 0) {
                                    int num = 0;
                                    for (int i = 0; i < size1; i++) {
                                        FlakeRecordConvertBean bean1 = list.get(i);
                                        for (int j = 0; j < size2; j++) {
                                            FlakeRecordConvertBean bean2 = getAdapter().getAllData().get(j);
                                            // Rows are matched by uid. A matched row is flagged so
                                            // its view holder hides it. num counts matched new rows,
                                            // so one new row that equals two shown rows adds 1.
                                            if (bean1.getUid().equals(bean2.getUid())) {
                                                bean1.setFlag(true);
                                                num++;
                                                break;
                                            }
                                        }
                                    }
                                    JLog.e(size1 + "===" + size2 + "=====" + xunhuan + "====" + num);
                                    // Trace: a 10-row page with all 10 uids already shown gives
                                    // num 10, and with xunhuan 0 it becomes 1 and onLoadMore runs
                                    // again. After three such retries the next all-repeat page is
                                    // delivered with every row flagged and hidden, and the counter
                                    // resets. A page with 9 repeats out of 10 is delivered at
                                    // once.
                                    if (num == size1 && xunhuan < 3) {//存在重复数据，往后加载几页
                                        xunhuan++;
                                        onLoadMore();
                                    } else {
                                        xunhuan = 0;
                                        getMoreSubscriber().onNext(list);
                                    }
                                } else {
                                    getMoreSubscriber().onNext(list);
                                }
                            } else {
                                JUtils.ToastError(err);
                                getMoreSubscriber().onNext(new ArrayList<FlakeRecordConvertBean>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getMoreSubscriber().onNext(new ArrayList<FlakeRecordConvertBean>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        // Hands statusCode to JUtils.toLogin, then ends the load with a null
                        // error.
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
