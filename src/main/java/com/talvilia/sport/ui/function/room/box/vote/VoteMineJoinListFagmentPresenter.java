/*
 * Loads the list of votes the current user has joined, for the fragment's refresh and load-more
 * actions. Both actions post the same request body, with p = 0, the user id and a cursor id, and
 * differ only in the cursor and the subscriber they feed. A refresh always starts from id 0 and
 * replaces the list. Load-more sends the id of the last item already shown, so the server returns
 * the items that follow it.
 */
package com.talvilia.sport.ui.function.room.box.vote;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxVoteBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VoteMineJoinListFagmentPresenter extends BeamListFragmentPresenter<VoteMineJoinListFragment, BoxVoteBean> {

    @Override
    protected void onCreateView(VoteMineJoinListFragment view) {
        super.onCreateView(view);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData();
    }

    public void requestData() {
        RequestBox requestBox = new RequestBox();
        // Cursor id 0 asks for the first page; the uid ties the request to the logged-in user.
        requestBox.setP(0)
                .setId(0)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestBox);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/apis/getmyjoinvoteinfo")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String desc = response.optString("ok");
                            if (err == 0) {
                                List<BoxVoteBean> datas = JsonManager.jsonToList(desc, BoxVoteBean.class);
                                // The whole list is handed to the refresh subscriber, which
                                // replaces what the adapter showed.
                                getRefreshSubscriber().onNext(datas);
                            } else {
                                JUtils.ToastError(err);
                                // An error code shows a toast and sends null to the subscriber,
                                // whereas a parse failure below is sent as onError instead.
                                getRefreshSubscriber().onNext(null);
                            }
                        } catch (Exception e) {
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A transport failure passes the status code to the login helper with
                        // context value 4 (load-more uses 2), then reports an error to the list.
                        JUtils.toLogin(getView().getActivity(), statusCode, 4);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // With an empty list the cursor stays 0, so load-more requests the first page again.
        int id = 0;
        List<BoxVoteBean> boxVoteBeans = getAdapter().getAllData();
        if (boxVoteBeans.size() > 0) {
            BoxVoteBean boxVoteBean = boxVoteBeans.get(boxVoteBeans.size() - 1);
            id = boxVoteBean.getId();
        }
        RequestBox requestBox = new RequestBox();
        requestBox.setP(0)
                .setId(id)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestBox);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/apis/getmyjoinvoteinfo")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String desc = response.optString("ok");
                            if (err == 0) {
                                List<BoxVoteBean> datas = JsonManager.jsonToList(desc, BoxVoteBean.class);
                                getMoreSubscriber().onNext(datas);
                            } else {
                                JUtils.ToastError(err);
                                // Load-more answers an error code or a parse failure with an empty
                                // page rather than an error, so the footer can settle.
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            JUtils.ToastError(9027);
                            getMoreSubscriber().onNext(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
