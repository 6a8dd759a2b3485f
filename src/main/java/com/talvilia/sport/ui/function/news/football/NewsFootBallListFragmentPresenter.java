/*
 * Loads football headlines for the list fragment, splits them between the banner header and the
 * list, and handles taps. requestBill fetches an on/off flag into the fragment's dis_bill and
 * broadcasts it on RxBus. requestData resets the paging window to ids 0–7. It sends every returned
 * item to the banner and every item after the third to the list, plus one randomly placed bill
 * entry when the flag is on. onLoadMore advances the shared window, depends on requestData having
 * created it, and inserts a bill on every other page.
 */
package com.talvilia.sport.ui.function.news.football;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.news.BillActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.NewsBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class NewsFootBallListFragmentPresenter extends BeamListFragmentPresenter<NewsFootBallListFragment, NewsBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(NewsFootBallListFragment view) {
        super.onCreateView(view);
        // Tap handling is registered once the view exists, so every list item routes to
        // onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        NewsBean bean = getAdapter().getItem(position);
        JLog.e(bean.toString());
        // Bill colours come from getRandom(0, 6), which yields 0–5. Colours 0–2 open the bill
        // page, or the login page for guests, and 3–5 post a task event on RxBus.
        if (bean.is_bill()) {
            if (bean.getBill_color() >= 0 && bean.getBill_color() <= 2) {
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity(getView().getContext(), 1);
                } else {
                    BillActivity.luanchActivity(getView().getContext(), 9,
                            BillActivity.getBillUrl(bean.getBill_color()));
                }
            } else if (bean.getBill_color() >= 3 && bean.getBill_color() <= 5) {
                RxBus.getDefault().post(new EventBusEntity<NewsBean>().setMsg("EVENT_TASK_TODO_TASK"));
            }
        } else
            NewsFootBallDetailsActivity.luanchActivity(getView().getContext(), 0, bean);
    }

    /**
     * Written by requestData and read by onLoadMore's callbacks, which toast errors only after a
     * refresh-mode load.
     */
    int type = 0;//0分页类型 1第一页

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh reloads the flag and restarts paging from the first window in mode 1.
        requestBill();
        requestData(1);
    }

    /**
     * Sends an empty body; only err 0 updates the flag, and the RxBus event carries code 1 for on
     * and 0 for off.
     */
    public void requestBill() {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/getselectionstate")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok", "");
                            if (err == 0) {
                                // The flag is on only for the exact string on; a missing ok
                                // becomes an empty string, so it reads as off.
                                getView().dis_bill = ok.equals("on");
                                RxBus.getDefault().post(new EventBusEntity<Integer>().setMsg("EVENT_BILL_DIS").setCode(getView().dis_bill ? 1 : 0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(final int statusCode, final String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

    private RequestFootBall obj;

    /**
     * The type parameter shadows the field, so the callbacks below test the value passed to this
     * call.
     */
    public void requestData(final int type) {
        this.type = type;
        // Every call restarts paging at the 0–7 window, discarding any load-more progress.
        obj = new RequestFootBall()
                .setStartId(0)
                .setEndId(7);
        String json = JsonManager.beanToJson(obj);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/newsheadline")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                JSONObject json = response.optJSONObject("ok");
                                String list = json.optString("data");
                                List<NewsBean> newsBeanList = JsonManager.jsonToList(list, NewsBean.class);
                                // The banner is replaced with the whole page, including the first
                                // three items that the list skips.
                                getView().newsBannerHeaderAdapter.bannerData.clear();
                                getView().newsBannerHeaderAdapter.bannerData.addAll(newsBeanList);
                                getView().newsBannerHeaderAdapter.initBanner();


                                List<NewsBean> newsBeanList_all = new ArrayList<>();
                                JLog.e(newsBeanList_all.size() + "");
                                // With three items or fewer, the list gets an empty page; with 7
                                // items, it gets items 3–6.
                                if (newsBeanList.size() > 3) {
                                    for (int i = 3; i < newsBeanList.size(); i++) {
                                        newsBeanList_all.add(newsBeanList.get(i));
                                    }
                                    if (getView().dis_bill) {
                                        // The flag read here is whatever the last finished
                                        // requestBill set, since the two requests run
                                        // independently.
                                        NewsBean bill = new NewsBean().setBill_color(getRandom(0, 6)).setIs_bill(true);
                                        // For a 4-item list, getRandom(1, 3) takes nextInt(3) in
                                        // 0–2, leaves it unchanged by % 3, and adds 1, giving 1–3,
                                        // so the bill never comes first.
                                        int ran = getRandom(1, newsBeanList_all.size() - 1);
                                        JLog.e(ran + "===" + bill.toString());
                                        newsBeanList_all.add(ran, bill);
                                    }
                                }
                                getRefreshSubscriber().onNext(newsBeanList_all);
                            } else {
                                // Server errors toast only in refresh mode; both error paths end
                                // the refresh through onError.
                                if (type == 1)
                                    JUtils.ToastError(err);
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (type == 1)
                                JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(final int statusCode, final String error_msg) {
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * Seeds a new Random from the current time on each call, so two calls in the same millisecond
     * return the same value.
     */
    public int getRandom(int min, int max) {
        long seed = System.currentTimeMillis();
        Random random = new java.util.Random(seed);
        if (max <= min) return min; // one item leaves one place: nextInt(0) would throw
        // nextInt(max) gives 0 to max−1, and adding min shifts that range. For (0, 6) the result
        // is 0–5; for (1, 3) it is 1–3.
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Flips after every successful page while the flag is on, so a bill goes into every other
     * page.
     */
    boolean add_bill;//交替插入bill的标记

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The first load-more moves 0–7 to 7–11; later calls add 4 to each end, giving 11–15, then
        // 15–19.
        String json = JsonManager.beanToJson(obj.setStartId(obj.getStartId() == 0 ? 7 : obj.getStartId() + 4)
                .setEndId(obj.getEndId() == 7 ? 11 : obj.getEndId() + 4));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/newsheadline")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                JSONObject json = response.optJSONObject("ok");
                                String list = json.optString("data");
                                List<NewsBean> newsBeanList = JsonManager.jsonToList(list, NewsBean.class);
                                JLog.e("1===" + newsBeanList.size() + "===" + add_bill);
                                if (getView().dis_bill) {
                                    // An empty page gets no bill, but add_bill still flips, so the
                                    // next page is skipped too.
                                    if (newsBeanList.size() > 0 && !add_bill) {
                                        NewsBean bill = new NewsBean().setBill_color(getRandom(0, 6)).setIs_bill(true);
                                        // For a 5-item page, getRandom(0, 4) yields 0–3.
                                        int ran = getRandom(0, newsBeanList.size() - 1);
                                        JLog.e(ran + "===" + bill.toString());
                                        newsBeanList.add(ran, bill);
                                    }
                                    add_bill = !add_bill;
                                }
                                JLog.e("2===" + newsBeanList.size());
                                getMoreSubscriber().onNext(newsBeanList);
                            } else {
                                if (type == 1)
                                    JUtils.ToastError(err);
                                // A server error ends paging with an empty page rather than an
                                // error, while a parse failure passes null.
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (type == 1)
                                JUtils.ToastError(9027);
                            getMoreSubscriber().onNext(null);
                        }
                    }

                    @Override
                    public void onFailure(final int statusCode, final String error_msg) {
                        // The window steps back, so the retry asks for this page again.
                        obj.setStartId(obj.getStartId() == 7 ? 0 : obj.getStartId() - 4)
                                .setEndId(obj.getEndId() == 11 ? 7 : obj.getEndId() - 4);
                        // The window reversal mirrors the advance in onLoadMore: 7–11 goes back to
                        // 0–7, and other windows drop by 4.
                        getMoreSubscriber().onError(null);
                    }
                });
    }


}
