/*
 * Loads and pages the current user's liked or replied topics or videos for one MyHtZanPlFragment,
 * and opens the item that is tapped. Refresh and load-more post a JSON RequestHt with the user's
 * access token, choose the endpoint and zan flag from the fragment's type, and pass the parsed
 * "ok" array to the framework's refresh or more subscriber. A tap on a topic list opens topic
 * details directly; a tap on a video list first fetches the video by id through htHead.
 */
package com.talvilia.sport.ui.function.mine.ht;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkDetailsActivity;
import com.talvilia.sport.ui.function.video.details.VideoDetailsActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.model.VideoBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyHtZanPlFragmentPresenter extends BeamListFragmentPresenter<MyHtZanPlFragment, SubjectTalkDbean>
        implements RecyclerArrayAdapter.OnItemClickListener{

    @Override
    protected void onCreateView(MyHtZanPlFragment view) {
        super.onCreateView(view);
        // Makes this presenter the adapter's item click listener, so row taps reach onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        SubjectTalkDbean subjectTalkDbean = getAdapter().getItem(position);
        // Types 3 and 4 list videos, so their htid is first resolved to a VideoBean by htHead; any
        // other type opens topic details with the htid directly.
        if(getView().getType()!=3&&getView().getType()!=4){
            SubjectTalkDetailsActivity.luanchActivity(getView().getContext(), 0,subjectTalkDbean.getHtid());
        }else{
            htHead(subjectTalkDbean.getHtid());
        }
    }

    /**
     * Fetches one video by id for the current user and opens its details page; unlike the list
     * requests, this one sends no Authorization header.
     */
    public void htHead(int id) {
        RequestHt request = new RequestHt();
        request.setId(id).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String mDlUpdate = JsonManager.beanToJson(request);
        JLog.e(mDlUpdate);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.service.example/app/try/go/getvideobyid")
                .jsonParams("" + mDlUpdate)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            boolean zan= response.optBoolean("zaned",false);
                            if(err!=0){
                                JUtils.ToastError(err);
                            } else {
                                VideoBean bean= JsonManager.jsonToBean(response.getString("ok"),VideoBean.class);
                                bean.setZaned(zan);
                                VideoDetailsActivity.luanchActivity(getView().getContext(),bean,0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A missing "ok" or an unparsable body ends here and shows the fixed
                            // error code 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On a transport failure the status code is passed to JUtils.toLogin.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }
    @Override
    public void onRefresh() {
        // A refresh always reloads from the first page.
        super.onRefresh();
        requestData();
    }
    // 0 ：赞了的话题 1 ：回复的话题 3 ：赞了的视频 4 ：回复的视频
    public void requestData() {
        // Reply lists (types 1 and 4) send zan 0 and liked lists (types 0 and 3) send zan 1, with
        // p fixed at 0. For example, type 4 sends zan 0 to the video endpoint and type 0 sends zan
        // 1 to the topic endpoint.
        RequestHt request = new RequestHt();
        request.setZan(getView().getType()==1||getView().getType()==4 ?0:1)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setP(0);
        String mDlUpdate = JsonManager.beanToJson(request);
        JLog.e(mDlUpdate);

        // Types 3 and 4 post to the video endpoint and all other types to the topic endpoint.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url((getView().getType()==3||getView().getType()==4) ? "https://api.service.example/app/apis/getwodevideoplhf" : "https://api.service.example/app/apis/getwodeplhf")
                .jsonParams("" + mDlUpdate)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if(err!=0){
                                JUtils.ToastError(err);
                                // A non-zero err shows a toast and reports the refresh as failed
                                // to the refresh subscriber.
                                getRefreshSubscriber().onError(null);
                            } else {
                                List<SubjectTalkDbean> list=JsonManager.jsonToList(response.getString("ok"),SubjectTalkDbean.class);
                                // The parsed rows go to the refresh subscriber, then the list
                                // scrolls back to its first row.
                                getRefreshSubscriber().onNext(list);
                                JLog.e(""+list.size());
                                getView().getListView().getRecyclerView().scrollToPosition(0);
                                JLog.e(""+list.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        // The refresh is also reported as failed after the status code is passed
                        // to JUtils.toLogin.
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Load-more fetches the next page through moreData.
        moreData();
    }
    // 0 ：赞了的话题 1 ：回复的话题 3 ：赞了的视频 4 ：回复的视频
    public void moreData() {
        // Uses the same zan rule and endpoint as requestData, but p is getCurPage() minus one:
        // with a current page of 2 it sends p=1, while a refresh always sends p=0.
        RequestHt request = new RequestHt();
        request.setZan(getView().getType()==1||getView().getType()==4 ?0:1)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setP(getCurPage()-1);
        String mDlUpdate = JsonManager.beanToJson(request);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url((getView().getType()==3||getView().getType()==4) ?"https://api.service.example/app/apis/getwodevideoplhf" :"https://api.service.example/app/apis/getwodeplhf")
                .jsonParams("" + mDlUpdate)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if(err!=0){
                                // A non-zero err shows nothing to the user; the more subscriber
                                // receives an empty list, so no rows are added.
                                getMoreSubscriber().onNext(new ArrayList<SubjectTalkDbean>());
                            } else {
                                List<SubjectTalkDbean> list=JsonManager.jsonToList(response.getString("ok"), SubjectTalkDbean.class);
                                getMoreSubscriber().onNext(list);
                                JLog.e(""+list.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike the refresh path, a parse failure here shows no toast and is
                            // reported to the more subscriber as an error.
                            getMoreSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        // After the status code is passed to JUtils.toLogin, the load-more is
                        // reported as failed.
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
