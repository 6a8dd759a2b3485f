/*
 * Drives a paged list of other schemes that share the shown scheme's namiid on a free scheme's
 * detail screen, and runs the network actions started from it. Refresh and load-more post JSON
 * requests with a page size of 10, drop the scheme already on screen through checkList, and pass
 * the results to the base presenter's refresh and more subscribers. An empty refresh shows one
 * flagged placeholder bean instead. Tapping an item fetches its full detail and opens the free or
 * paid detail screen by price, while requestDaShang posts a gift for a scheme's author; these two
 * send the user's id and access token from UserDataManager.
 */
package com.talvilia.sport.ui.function.room.fb.scheme;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Bound to SchemeDetailSgratisActivity; the methods below read the view's schemeBean, detailsBean,
 * like and schemeSgratisAdapter fields directly, so those must be set before any request runs.
 */
public class SchemeDetailSgratisActivityPresenter extends BeamListActivityPresenter<SchemeDetailSgratisActivity, SchemeBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(SchemeDetailSgratisActivity view) {
        super.onCreateView(view);
        // Registers this presenter so taps on list rows arrive in onItemClick with the adapter
        // position.
        getAdapter().setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(int position) {

        // The tapped bean only supplies its id here; the full scheme is fetched again before any
        // screen opens.
        SchemeBean schemeBean = getAdapter().getItem(position);

        requestDetails(schemeBean);
    }

    /**
     * Sends a one-element list holding a blank SchemeBean with its flag set through the refresh
     * subscriber. It is called when a refresh leaves nothing after filtering or returns a non-zero
     * err, so the list still gets a row.
     */
    public void displayHeader() {

        List<SchemeBean> list = new ArrayList<>();

        SchemeBean schemeBean = new SchemeBean();
        schemeBean.setFlag(true);

        list.add(schemeBean);

        getRefreshSubscriber().onNext(list);
    }

    public void requestDetails(SchemeBean schemeBean) {

        // The cast assumes the view's expansion is a DefaultViewExpansionDelegate; with back and
        // outside touches disabled, the dialog closes only in the response callbacks below.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog
                .setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog
                .setCanceledOnTouchOutside(false);

        // The body carries just the scheme id and the current user's id; price, hinfo and the rest
        // come back from the server.
        RequestScheme request = new RequestScheme().setSchemeId(schemeBean.getId()).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(request);
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getschemedetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismissed before parsing, so the dialog closes even when parsing later
                        // throws.
                        getView().getExpansion().dismissProgressDialog();
                        try {

                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            String strJson = response.optString("scheme");
                            String hinfo = response.optString("hinfo");
                            // Both conditions are needed: a response with err 0 but an empty
                            // "scheme" falls to the else branch and toasts err, which is then 0.
                            if (err == 0 && !TextUtils.isEmpty(strJson)) {

                                SchemeBean schemeBean = JsonManager.jsonToBean(strJson, SchemeBean.class);
                                if (schemeBean != null) {

                                    // hinfo arrives beside the scheme object rather than inside
                                    // it, so it is copied onto the bean before the bean is handed
                                    // on.
                                    schemeBean.setHinfo(hinfo);

                                    if (schemeBean.getPrice() <= 0) {

                                        SchemeDetailSgratisActivity.luanchActivity(getView(), 0, getView().detailsBean, schemeBean, getView().like);

                                    } else {

                                        SchemeDetailsBuyActivity.luanchActivity(getView(), 0, getView().detailsBean, schemeBean, getView().like);

                                    }
                                }

                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or launching ends in the same fixed
                            // error toast; the dialog is already gone.
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // On transport failure the status code goes to JUtils.toLogin with 3 as
                        // its last argument.
                        JUtils.toLogin(getView(), statusCode, 3);
                    }
                });
    }

    public void requestDaShang(final int todo, final SchemeBean schemeBean, RoomGift roomGift, final int count) {

        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog
                .setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog
                .setCanceledOnTouchOutside(false);

        // The match name comes first from the view's detailsBean event info and is the only source
        // used when it is non-empty.
        String matchname = getView().detailsBean.getMatchBean().getEventsInfo().getShort_name_zh();

        // suid is the scheme author's uid, so the gift goes to the author, while uid set below is
        // the sender.
        RequestScheme request = new RequestScheme().setCount(count).setGiftId(roomGift.getCode()).setSuid(schemeBean.getUid());

        // Fallback order: the event short name, else the first entry of the scheme's own match
        // name list, else an empty string. For example, an empty short name with a list of two
        // names sends the first name.
        if (TextUtils.isEmpty(matchname)) {
            if (schemeBean.getMatchname().size() > 0) {
                matchname = schemeBean.getMatchname().get(0);
            } else {
                matchname = "";
            }
        }

        request.setMatchname(matchname);

        // namiid is taken from the view's scheme, not from the schemeBean argument.
        request.setNamiid(getView().schemeBean.getNamiid());
        request.setFlag(todo);
        request.setSchemeId(schemeBean.getId());
        request.setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(request);

        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/gifttouser")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {

                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            if (err == 0) {
                                // Success only shows a toast; nothing in the list is reloaded.
                                JUtils.Toast("打赏成功");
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
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView(), statusCode, 3);
                    }
                });
    }


    /**
     * Counts load-more calls made in a row because a page held only schemes already in the
     * adapter. It caps those repeats at three and is reset to 0 on refresh and whenever a page is
     * delivered.
     */
    int xunhuan;

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Cleared here so a fresh list starts with the full allowance of repeated load-more
        // fetches.
        xunhuan = 0;

        // The first page always starts at offset 0 with limit 10 and mode 1. This list endpoint is
        // called without the Authorization header.
        RequestScheme request = new RequestScheme().setNamiid(getView().schemeBean.getNamiid()).setMode(1).setLimit(10).setOffset(0);
        String json = JsonManager.beanToJson(request);
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/getscheme")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {

                            int err = response.optInt("err");
                            if (err == 0) {

                                // "ok" holds the array; getString throws if the key is missing,
                                // which leads to the catch and onError.
                                List<SchemeBean> cList = JsonManager.jsonToList(response.getString("ok"), SchemeBean.class);


                                // The list is filtered in place, so cList and list are the same
                                // object afterwards.
                                List<SchemeBean> list = checkList(cList);

                                if (list.size() <= 0) {
                                    displayHeader();
                                } else {
                                    getRefreshSubscriber().onNext(list);
                                }

                                // Tells the adapter whether any other scheme exists, so the
                                // adapter can tell the placeholder case apart from real rows.
                                if (getView().schemeSgratisAdapter != null) {
                                    getView().schemeSgratisAdapter.setOtherData(list.size() > 0 ? true : false);
                                }

                                JLog.e(list.size() + "");

                            } else {
                                JUtils.ToastError(err);

                                // A server error still feeds the placeholder row instead of an
                                // error to the refresh subscriber.
                                displayHeader();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);

                            // A parse failure is reported to the refresh subscriber with a null
                            // error.
                            getRefreshSubscriber().onError(null);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView(), statusCode, 2);

                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * Removes from the given list every scheme whose id equals the view's current scheme id, and
     * returns that same list. Nothing is removed when the list is empty or the view has no scheme.
     */
    public List<SchemeBean> checkList(List<SchemeBean> list) {

        if (list.size() > 0 && getView().schemeBean != null) {

            for (int i = 0; i < list.size(); i++) {

                SchemeBean schemeBean = list.get(i);

                if (schemeBean.getId() == getView().schemeBean.getId()) {

                    // Stepping i back after a removal keeps the next element from being skipped.
                    // With ids [5, 7, 5] and current id 5, index 0 is removed and rechecked as 7,
                    // then the last 5 is removed, leaving [7].
                    list.remove(i);
                    i--;
                }

            }

        }

        return list;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // The offset follows from the base class page counter. Page 3 gives (3 - 1) * 10 = 20,
        // which skips the first two pages of 10.
        RequestScheme request = new RequestScheme().setNamiid(getView().schemeBean.getNamiid()).setMode(1).setLimit(10).setOffset((getCurPage() - 1) * 10);
        String json = JsonManager.beanToJson(request);
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/getscheme")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {

                            int err = response.optInt("err");
                            if (err == 0) {


                                List<SchemeBean> newCList = JsonManager.jsonToList(response.getString("ok"), SchemeBean.class);

                                List<SchemeBean> newList = checkList(newCList);

                                int schemeSize = newList.size();
                                // Counts everything the adapter holds at this moment, including
                                // any placeholder row.
                                int dateSize = getAdapter().getAllData().size();


                                // Each new scheme is compared against every adapter row by id.
                                // Matches are flagged and counted, but they stay in newList and
                                // are still delivered.
                                if (schemeSize > 0 && dateSize > 0) {

                                    int number = 0;

                                    for (int i = 0; i < schemeSize; i++) {

                                        SchemeBean schemeBeanScheme = newList.get(i);

                                        for (int j = 0; j < dateSize; j++) {


                                            SchemeBean schemeBeanDate = getAdapter().getAllData().get(j);

                                            // number counts matching pairs, so a scheme that
                                            // appears twice in the adapter adds 2. The repeat
                                            // check below then needs an exact equality with
                                            // schemeSize.
                                            if (schemeBeanScheme.getId() == schemeBeanDate.getId()) {

                                                schemeBeanScheme.setFlag(true);
                                                number++;
                                            }
                                        }


                                    }


                                    JLog.e(schemeSize + "" + "===" + dateSize + "" + "=====" + xunhuan + "====" + number);

                                    // every loaded item is already shown: fetch the next page, at most three times in a row
                                    if (number == schemeSize && xunhuan < 3) {
                                        // onLoadMore calls itself from inside the callback, so the
                                        // base class onLoadMore runs again before the next
                                        // request. After three such repeats, the fourth page is
                                        // delivered whatever it holds.
                                        xunhuan++;

                                        onLoadMore();
                                    } else {
                                        xunhuan = 0;

                                        // Delivers the page with duplicates flagged rather than
                                        // removed, and resets the repeat counter.
                                        getMoreSubscriber().onNext(newList);

                                    }


                                } else {
                                    // When the filtered page or the adapter is empty, the page is
                                    // delivered as is, including an empty list.
                                    getMoreSubscriber().onNext(newList);
                                }
                            } else {
                                JUtils.ToastError(err);
                                // A server error ends load-more with an empty page instead of an
                                // error.
                                getMoreSubscriber().onNext(new ArrayList<SchemeBean>());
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
                        JUtils.toLogin(getView(), statusCode, 2);

                        // Network failure goes through JUtils.toLogin with 2, as refresh does,
                        // then reports a null error to the more subscriber.
                        getMoreSubscriber().onError(null);
                    }
                });
    }


}
