/*
 * Fetches the user's topics from the server one page at a time and passes each result to the list
 * fragment's refresh or load-more subscriber. Both loads post a JSON body holding a page index and
 * the user id, with the access token as the Authorization header. Results are handled the same way
 * in both. A non-zero "err" shows a toast and gives an empty page. A parse exception shows a toast
 * and reports an error. A transport failure hands the status code to JUtils.toLogin and reports an
 * error. Tapping a row opens the details screen for that topic.
 */
package com.talvilia.sport.ui.function.mine.ht;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkDetailsActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.SubjectTalkBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyHtListFragmentPresenter extends BeamListFragmentPresenter<MyHtListFragment,SubjectTalkBean>
        implements RecyclerArrayAdapter.OnItemClickListener {
    @Override
    protected void onCreateView(MyHtListFragment view) {
        super.onCreateView(view);
        // Row clicks now go to onItemClick, which looks up the bean by its adapter position.
        getAdapter().setOnItemClickListener(this);
    }//item点击添加

    @Override
    public void onItemClick(int position) {

        SubjectTalkBean news = getAdapter().getItem(position);
        // Opens the details screen with 0 as its second argument and the topic's id.
        SubjectTalkDetailsActivity.luanchActivity(getView().getContext(),0,news.getId());
    }

    //刷新
    @Override
    public void onRefresh() {
        super.onRefresh();
        String data = JsonManager.beanToJson(new RequestHt()
                .setP(0).setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(data);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getwodehuati")
                .jsonParams(data + "").tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt returns 0 when "err" is absent, so a response without it
                            // counts as success.
                            int ret = response.optInt("err");
                            if (ret != 0) {
                                JUtils.ToastError(ret);
                                // Sends an empty list instead of an error, so the refresh still
                                // finishes and the list is left empty.
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            } else {
                                // getString throws if "ok" is missing, and that case falls into
                                // the catch below.
                                String str = response.getString("ok");
                                List<SubjectTalkBean> data = JsonManager.jsonToList(str, SubjectTalkBean.class);
                                getRefreshSubscriber().onNext(data);
                                JLog.e(""+data.size()) ;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            // Reports the failure to the list through the refresh subscriber, with
                            // no throwable attached.
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Passes the HTTP status code to JUtils.toLogin along with the host
                        // activity before ending the refresh in error.
                        JUtils.toLogin(getView().getActivity(),statusCode,2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }//刷新
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        String data = JsonManager.beanToJson(new RequestHt()
                .setP(getCurPage()-1).setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(data);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getwodehuati")
                .jsonParams(data + "").tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int ret = response.optInt("err");
                            if (ret != 0) {
                                JUtils.ToastError(ret);
                                // An error code still completes the load-more with an empty page
                                // rather than an error.
                                getMoreSubscriber().onNext(new ArrayList<>());
                            } else {
                                String str = response.getString("ok");
                                List<SubjectTalkBean> data = JsonManager.jsonToList(str, SubjectTalkBean.class);
                                getMoreSubscriber().onNext(data);
                                JLog.e(""+data.size()) ;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            // Parse failures end the load-more in the error state, so the list can
                            // show its load-more error.
                            getMoreSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(),statusCode,2);
                        getMoreSubscriber().onError(null);

                    }
                });
    }

}
