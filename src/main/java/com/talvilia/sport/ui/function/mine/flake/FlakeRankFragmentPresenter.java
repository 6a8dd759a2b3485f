/*
 * Loads ranking pages from the getblocktop endpoint for FlakeRankFragment. onRefresh builds the
 * request for page 0, hands the user's own rank figures to the fragment, and passes the rows to
 * the refresh subscriber. onLoadMore reuses that request object, so onRefresh must run first. It
 * marks rows that are already in the adapter, and when a whole page is already present it asks
 * again, up to three times, before delivering. Each path ends in a call on the matching
 * subscriber, with an empty list on server errors or exceptions.
 */
package com.talvilia.sport.ui.function.mine.flake;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.FlakeRankBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlakeRankFragmentPresenter extends BeamListFragmentPresenter<FlakeRankFragment, FlakeRankBean> {

    /**
     * Created by onRefresh and reused by onLoadMore, which only sets its uid and page again.
     */
    RequestYqk obj;
    /**
     * Counts load-more retries in a row where every returned row was already listed. It is reset
     * by onRefresh and whenever a page is delivered.
     */
    int xunhuan;//循环次数

    @Override
    protected void onCreateView(FlakeRankFragment view) {
        super.onCreateView(view);

    }



    @Override
    public void onRefresh() {
        super.onRefresh();
        xunhuan=0;
        // Page 0 is the first page, and the uid is the signed-in user's.
        obj = new RequestYqk().setP(0).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String input = JsonManager.beanToJson(obj);
        JLog.e(input);
        // Sends the JSON body with the user's access token in the Authorization header, tagged
        // with this presenter.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport-rank.example/app/apis/getblocktop")
                .jsonParams(input + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + json);
                        try {
                            // "ok" holds the row array as a JSON string, and "err" is 0 on
                            // success. Any other value is shown through JUtils.ToastError and
                            // gives an empty list.
                            String data = json.optString("ok");
                            int err = json.optInt("err");
                            if (err == 0) {
                                // Missing fields fall back to -1 for the rank, which setData shows
                                // as "-", and to 0 for the two counts.
                                int mingci = json.optInt("rank", -1);

                                int sp = json.optInt("blockcount", 0);

                                int rd = json.optInt("price", 0);
                                List<FlakeRankBean> list = JsonManager.jsonToList(data, FlakeRankBean.class);
                                JLog.e(list.size() + "=========");
                                // The user's own figures are set before the rows are handed on.
                                getView().setData(mingci, sp, rd);
                                getRefreshSubscriber().onNext(list);

                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parsing failure shows error 9027 and still completes the refresh
                            // with an empty list.
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onNext(new ArrayList<>());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The status code goes to JUtils.toLogin before the refresh is failed.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });


    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // The page index is getCurPage() - 1, read after super.onLoadMore(). setUid sets the user
        // id again on the request object built in onRefresh.
        RequestYqk obj2 = obj.setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setP(getCurPage() - 1);
        String input = JsonManager.beanToJson(obj2);
        JLog.e(input);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport-rank.example/app/apis/getblocktop")
                .jsonParams(input + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + json);
                        try {
                            int err = json.optInt("err");
                            String data = json.optString("ok");

                            if (err == 0) {
                                List<FlakeRankBean> list = JsonManager.jsonToList(data, FlakeRankBean.class);


                                int minelist = list.size();//服务器排行榜数据
                                int allData = getAdapter().getAllData().size();//已有排行榜数据


                                if (minelist > 0&& allData >0) {
                                    int count = 0;
                                    // Every new entry is compared with the existing ones until the
                                    // first match. count rises once per matching new entry, even if
                                    // its uid is present twice in the list.
                                    for (int i = 0; i < minelist; i++) {//服务器排行榜
                                        FlakeRankBean bean = list.get(i);
                                        for (int y = 0; y < allData; y++) {
                                            FlakeRankBean bean2 = getAdapter().getAllData().get(y);//比较
                                            if (bean.getUid().equals(bean2.getUid())) {
                                                // Flagged rows stay in the list that is passed on;
                                                // FlakeRankViewHolder hides any row whose flag is
                                                // set.
                                                bean.setFlag(true);//已在列表中
                                                count++;
                                                break;
                                            }
                                        }


                                    }

                                    JLog.e(minelist+"==="+allData+"====="+xunhuan+"===="+count);


                                    // Worked case: if each of 20 returned rows already exists,
                                    // count is 20 and onLoadMore runs again. With xunhuan going 0,
                                    // 1, 2 this happens three times. On a fourth all-duplicate
                                    // reply xunhuan is 3, so the rows are delivered and xunhuan
                                    // goes back to 0.
                                    if (count == minelist && xunhuan<3) {//全都重复了.
                                        xunhuan++;
                                        onLoadMore();
                                    } else {
                                        xunhuan = 0;
                                        getMoreSubscriber().onNext(list);
                                    }
                                } else {
                                    // An empty reply or an empty adapter skips the comparison, and
                                    // the rows are delivered as they are.
                                    getMoreSubscriber().onNext(list);
                                }


                            } else {
                                JUtils.ToastError(err);
                                // As on the refresh path, server errors and exceptions complete
                                // load-more with an empty list.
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
                        // The load-more failure goes to the more subscriber, not the refresh one.
                        getMoreSubscriber().onError(null);
                    }
                });


    }
}
