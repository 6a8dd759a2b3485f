/*
 * Presenter that fills WelfareActivity through four POST requests. Each request carries the user's
 * access token in the Authorization header and the match id from the view's bean. getSupportRank
 * loads ranking page 0 and then calls requestFuliData, which writes heat, rank and tier data into
 * the view and its header adapter. onLoadMore fetches further pages, marks entries already shown
 * by uid, and fetches again, at most three times in a row, while a whole page is duplicates.
 * getHaveSuipian sets the view's flag_jl independently, and list results reach the screen through
 * the base class's refresh and more subscribers.
 */
package com.talvilia.sport.ui.function.room.yqk.welfare;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.ChipBean;
import com.talvilia.sport.ui.model.RankSupportBean;
import com.talvilia.sport.ui.model.WelfareBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 福利页面
 */

public class WelfareActivityPresenter extends BeamListActivityPresenter<WelfareActivity, RankSupportBean> {


    /**
     * Clears the duplicate-retry counter before reloading page 0, so a refresh never inherits
     * retries left over from an earlier load-more.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        xunhuan = 0;
        getSupportRank();
    }

    /**
     * Sends refresh data that holds one placeholder bean with its flag set instead of an empty
     * list. Used when the ranking comes back empty or with an error.
     */
    public void displayHeader() {
        List<RankSupportBean> list = new ArrayList<>();
        RankSupportBean rankSupportBeans = new RankSupportBean();
        rankSupportBeans.setFlag(true);
        list.add(rankSupportBeans);
        getRefreshSubscriber().onNext(list);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        RequestYqk requestYqk = new RequestYqk();
        requestYqk.setNamiid(getView().bean.getNmId());
        // The server page is one less than the base class's current page. Refresh asks for page 0
        // directly.
        requestYqk.setP(getCurPage() - 1);
        String json = JsonManager.beanToJson(requestYqk);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/supporttop")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + json);
                        try {
                            int err = json.optInt("err");
                            String ok = json.optString("ok");
                            if (err == 0) {
                                List<RankSupportBean> rankSupportBeans = JsonManager.jsonToList(ok, RankSupportBean.class);


                                int size = rankSupportBeans.size();
                                int size1 = getAdapter().getAllData().size();
                                // If either the new page or the shown data is empty there is
                                // nothing to compare, so the page is delivered unchanged.
                                if (size <= 0 || size1 <= 0) {
                                    getMoreSubscriber().onNext(rankSupportBeans);
                                } else {
                                    // count entries of the new page that are already shown
                                    int xuhuan = 0;
                                    // Each new entry is compared by uid against every shown entry
                                    // and flagged on its first match. A null uid on a new entry
                                    // throws here, and the catch below then shows an error toast
                                    // and delivers an empty page.
                                    for (int i = 0; i < size; i++) {
                                        RankSupportBean rankSupportBean = rankSupportBeans.get(i);
                                        for (int j = 0; j < size1; j++) {
                                            RankSupportBean rankSupportBean1 = getAdapter().getAllData().get(j);
                                            if (rankSupportBean.getUid().equals(rankSupportBean1.getUid())) {
                                                rankSupportBean.setFlag(true);
                                                xuhuan++;
                                                break;
                                            }
                                        }
                                    }
                                    JLog.e(size + "===" + size1 + "=====" + xunhuan + "====" + xuhuan);
                                    // Example: a page of 20 whose 20 uids are all already shown,
                                    // with xunhuan at 1. xunhuan becomes 2 and onLoadMore runs
                                    // again, which also calls super.onLoadMore() again. Once
                                    // xunhuan reaches 3, an all-duplicate page is delivered anyway
                                    // and the counter resets. A page with even one new uid is
                                    // delivered with its duplicates still in it, flagged.
                                    if (xuhuan == size && xunhuan < 3) {
                                        xunhuan++;
                                        onLoadMore();
                                    } else {
                                        xunhuan = 0;
                                        getMoreSubscriber().onNext(rankSupportBeans);
                                    }
                                }
                            } else {
                                // A server error still delivers an empty page, so the load-more
                                // footer does not stay waiting.
                                JUtils.ToastError(err);
                                List<RankSupportBean> rankSupportBeans = new ArrayList<>();
                                getMoreSubscriber().onNext(rankSupportBeans);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or runtime failure shows the toast for a fixed code and
                            // delivers an empty page.
                            JUtils.ToastError(9027);
                            List<RankSupportBean> rankSupportBeans = new ArrayList<>();
                            getMoreSubscriber().onNext(rankSupportBeans);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JUtils.ToastError(statusCode);
                        // A network failure is passed on as an error with no throwable.
                        getMoreSubscriber().onError(null);
                    }
                });

    }

    /**
     * Count of load-more requests made in a row because each page was all duplicates. It is
     * cleared on refresh and whenever a compared page is delivered.
     */
    int xunhuan;

    /**
     * display controls yqk_fuli_rd_ll. getSupportRank passes true only when the ranking has
     * entries. Unlike the ranking calls, this request also sends the user id.
     */
    public void requestFuliData(final boolean display) {
        RequestYqk requestYqk = new RequestYqk();
        requestYqk.setNamiid(getView().bean.getNmId());
        requestYqk.setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestYqk);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getfuli")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + json);
                        try {
                            int err = json.optInt("err");
                            if (err == 0) {
                                // Missing numeric fields default to 0, except fulilight and rank,
                                // which default to -1.
                                int heat = json.optInt("heat", 0);
                                int myheat = json.optInt("myheat", 0);
                                int next = json.optInt("next", 0);
                                int fulilight = json.optInt("fulilight", -1);
                                int rank = json.optInt("rank", -1);
                                JSONArray fakeheat = json.optJSONArray("fakeheat");


                                getView().fuli_rd.setText(myheat + "");
                                // Rank is shown one-based. A server rank of 0 shows "1", and -1 or
                                // a missing rank shows "-".
                                getView().fuli_mingci.setText(rank <= -1 ? "-" : ((rank + 1) + ""));

                                // getString throws when fuliinfo is missing, which ends in the
                                // catch with an error toast and no header update.
                                List<WelfareBean> fuliinfos = JsonManager.jsonToList(json.getString("fuliinfo"), WelfareBean.class);
                                JLog.e(fuliinfos.size() + "requestFuliData" + heat);
                                // Sums the fakeheat array. For example, [5, 10, 15] gives 30.
                                // Entries that are not numbers add 0, and a missing or empty array
                                // leaves the sum at 0.
                                int fekeheat = 0;
                                if (fakeheat != null && fakeheat.length() > 0) {
                                    for (int i = 0; i < fakeheat.length(); i++) {
                                        fekeheat += fakeheat.optInt(i);
                                    }
                                    JLog.e(fakeheat.length() + "========");
                                }
                                JLog.e(fekeheat + "========");

                                getView().welfareHeaderAdapter.yqk_fuli_rd_ll.setVisibility(display ? View.VISIBLE : View.GONE);
                                // If getHaveSuipian has not answered yet, flag_jl is still false
                                // here. That callback then sets the visibility itself.
                                getView().welfareHeaderAdapter.yqk_fuli_jl.setVisibility(getView().flag_jl ? View.VISIBLE : View.GONE);
                                getView().welfareHeaderAdapter.setData(fuliinfos, fulilight, heat, fekeheat);

                                getView().welfareHeaderAdapter.fuli2clm.setSpeedSlow(25);
                                // Math.max turns a fulilight of -1 into 0, so the list scrolls to
                                // the first tier when none is lit.
                                getView().welfareHeaderAdapter.fuli2clm.smoothScrollToPosition(getView().welfareHeaderAdapter.yqk_fuli_rv,
                                        new RecyclerView.State(), Math.max(fulilight, 0));
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // A failure here is handed to JUtils.toLogin along with the status code,
                        // not shown as a toast.
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

    /**
     * Loads ranking page 0 as refresh data. Only a reply that parses without throwing goes on to
     * requestFuliData.
     */
    public void getSupportRank() {
        RequestYqk requestYqk = new RequestYqk();
        requestYqk.setNamiid(getView().bean.getNmId());
        requestYqk.setP(0);
        String json = JsonManager.beanToJson(requestYqk);

        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/supporttop")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + json);
                        try {
                            int err = json.optInt("err");
                            String ok = json.optString("ok");
                            if (err == 0) {
                                List<RankSupportBean> rankSupportBeans = JsonManager.jsonToList(ok, RankSupportBean.class);

                                // An empty ranking becomes the placeholder from displayHeader, and
                                // a non-empty one replaces the list.
                                if (rankSupportBeans.size() <= 0) {
                                    displayHeader();
                                } else {
                                    getRefreshSubscriber().onNext(rankSupportBeans);
                                }
                                JLog.e(rankSupportBeans.size() + "");
                                requestFuliData(rankSupportBeans.size() > 0);
                            } else {
                                // A server error still shows the placeholder and still loads the
                                // header data, with yqk_fuli_rd_ll hidden.
                                JUtils.ToastError(err);
                                displayHeader();
                                requestFuliData(false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            // An exception ends the refresh with an error, and requestFuliData is
                            // not called, so the header stays unfilled.
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * Asks for the first five of the user's blocks for this match. Only whether the list is empty
     * is used.
     */
    public void getHaveSuipian() {
        RequestYqk requestYqk = new RequestYqk();
        requestYqk.setNamiid(getView().bean.getNmId());
        requestYqk.setOffset(0);
        requestYqk.setLimit(5);
        String json = JsonManager.beanToJson(requestYqk);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getuserroomblock")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + json);
                        try {
                            int err = json.optInt("err");
                            // A missing ok field falls back to an empty array, which parses to an
                            // empty list and leaves flag_jl false.
                            String ok = json.optString("ok", "[]");
                            JLog.e(ok);
                            if (err == 0) {
                                List<ChipBean> userincardblock = JsonManager.jsonToList(ok, ChipBean.class);

                                getView().flag_jl = userincardblock.size() > 0;
                                // Null guard for an adapter or header not built or bound yet. In that case
                                // requestFuliData applies flag_jl later.
                                if (getView().welfareHeaderAdapter != null && getView().welfareHeaderAdapter.yqk_fuli_jl != null)
                                    getView().welfareHeaderAdapter.yqk_fuli_jl.setVisibility(!getView().flag_jl ? View.GONE : View.VISIBLE);
                            } else {
                                JUtils.ToastError(err);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On failure flag_jl keeps its earlier value. A field's default value is
                        // false.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
