/*
 * Loads pages of topic posts for SubjectTalkListFragment and opens the details screen when a row
 * is tapped. onRefresh and onLoadMore post the same kind of request body to one of three
 * endpoints, chosen by the view's type and type_sort. They hand the parsed results to the
 * framework's refresh or load-more subscriber. A response with a non-zero err field shows a toast
 * and delivers an empty list, while parse errors and network failures signal onError. onLoadMore
 * also skips back-to-back pages made wholly of posts already shown, counting those retries in
 * xunhuan, which onRefresh resets.
 */
package com.talvilia.sport.ui.function.huati;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkDetailsActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.SubjectTalkBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubjectTalkListFragmentPresenter extends BeamListFragmentPresenter<SubjectTalkListFragment, SubjectTalkBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(SubjectTalkListFragment view) {
        super.onCreateView(view);
        // Registered here so that every tap on a list row reaches onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        SubjectTalkBean xwbean = getAdapter().getItem(position);
        SubjectTalkDetailsActivity.luanchActivity(getView().getContext(), 0, xwbean.getId());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh starts a new duplicate run, so retries left over from an earlier load-more do
        // not carry into the next one.
        xunhuan = 0;

        RequestHt requestHt = new RequestHt();
        // A refresh always asks for page 0.
        requestHt.setP(0);
        String param = JsonManager.beanToJson(requestHt);
        JLog.e(getView().getType() + "\n" + param);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url(getView().getType() == 1 ? "https://sports.example/app/try/go/gethuatibyjing" :
                        ((SubjectTalkListFragment) getView()).type_sort ? "https://sports.example/app/try/go/gethuati" : "https://sports.example/app/try/go/gethuatibycomment")
                .jsonParams(param + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    //这个是返回jsonobject形式
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<SubjectTalkBean>());
                            } else {
                                // The post list is read from the "ok" field; a missing field or
                                // malformed JSON throws and falls through to the catch below.
                                List<SubjectTalkBean> json_hts = JsonManager.jsonToList(response.getString("ok"), SubjectTalkBean.class);
                                getRefreshSubscriber().onNext(json_hts);
                                JLog.e( json_hts.size() + "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status code is handed to JUtils.toLogin before the refresh is
                        // marked failed.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getRefreshSubscriber().onError(null);

                    }
                });


    }

    //去重，最多连拉三次
    int xunhuan;

    /**
     * Requests another page and, if every post in it is already in the adapter, runs again, with
     * up to three retries tracked in xunhuan.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        RequestHt requestHt = new RequestHt();
        // The page sent is one less than getCurPage(), while a refresh sends 0.
        requestHt.setP(getCurPage() - 1);
        String param = JsonManager.beanToJson(requestHt);

        JLog.e(getView().getType() + "\n" + param);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url(getView().getType() == 1 ?
                        "https://sports.example/app/try/go/gethuatibyjing" :
                        ((SubjectTalkListFragment) getView()).type_sort ? "https://sports.example/app/try/go/gethuati" : "https://sports.example/app/try/go/gethuatibycomment")
                .jsonParams(param + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    //这个是返回jsonobject形式
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                getMoreSubscriber().onNext(new ArrayList<SubjectTalkBean>());
                            } else {
                                List<SubjectTalkBean> json_hts = JsonManager.jsonToList(response.getString("ok"), SubjectTalkBean.class);
                                int newsize = json_hts.size();
                                int oldsize = getAdapter().getAllData().size();
                                // When either list is empty there is nothing to compare, so the
                                // page is delivered as it is.
                                if (newsize > 0 && oldsize > 0) {
                                    int pipei_size = 0;
                                    for (int i = 0; i < newsize; i++) {
                                        SubjectTalkBean new_hts = json_hts.get(i);
                                        for (int j = 0; j < oldsize; j++) {
                                            SubjectTalkBean old_hts = getAdapter().getAllData().get(j);
                                            // Each new post whose id is already in the adapter is
                                            // flagged and counted. The flag makes
                                            // SubjectTalkListViewHolder hide that row, so a partly
                                            // overlapping page can still be appended without
                                            // showing its repeats.
                                            if (new_hts.getId() == old_hts.getId()) {
                                                new_hts.setFlag(true);
                                                pipei_size++;
                                                break;
                                            }
                                        }
                                    }

                                    JLog.e(newsize + "===" + oldsize + "=====" + xunhuan + "====" + pipei_size);
                                    //当加载后的数据都包含在老数据中时，说明碰到老数据了，换下一页继续
                                    if (pipei_size == newsize && xunhuan < 3) {
                                        xunhuan++;
                                        onLoadMore();
                                    } else {
                                        xunhuan = 0;
                                        getMoreSubscriber().onNext(json_hts);
                                    }

                                } else {
                                    getMoreSubscriber().onNext(json_hts);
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

}
