/*
 * Loads and deletes the current user's own votes for one box on behalf of
 * VoteMineCreateListFragment. requestData and onLoadMore post the same JSON request, which differs
 * only in its id cursor, and pass the parsed list to the framework's refresh or more subscriber.
 * requestVoteDel deletes one vote on the server, then removes it from the adapter and posts
 * EVENT_ROOM_BOX_VOTE_LIST with code 2. Each request takes the box id from the fragment, and the
 * user id and Authorization token from UserDataManager.
 */
package com.talvilia.sport.ui.function.room.box.vote;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxVoteDel;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxVoteBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VoteMineCreateListFagmentPresenter extends BeamListFragmentPresenter<VoteMineCreateListFragment, BoxVoteBean> {


    @Override
    protected void onCreateView(VoteMineCreateListFragment view) {
        super.onCreateView(view);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Each refresh sends a new first-page request, and its reply completes the refresh.
        requestData();
    }

    public void requestData() {
        // p and id are both 0, which asks for the first page; onLoadMore sends the same body with
        // the last item's id.
        RequestBox requestBox = new RequestBox().setBoxid(getView().getBoxid()).setP(0).setId(0).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String jsBox = JsonManager.beanToJson(requestBox);
        JLog.e(jsBox);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsbox.example/app/apis/getmyvoteinfo").addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).jsonParams("" + jsBox).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    // The reply carries an err code and, on success, a JSON array in ok that is
                    // parsed into BoxVoteBean items.
                    int err = response.optInt("err");
                    String ok = response.optString("ok");
                    if (err == 0) {// 解析成功
                        List<BoxVoteBean> list = (List<BoxVoteBean>) JsonManager.jsonToList(ok, BoxVoteBean.class);
                        getRefreshSubscriber().onNext(list);
                    } else {
                        JUtils.ToastError(err);
                        // A server error code is shown and null is passed as the result. A parse
                        // failure instead shows error code 9027 and ends the refresh with onError.
                        getRefreshSubscriber().onNext(null);
                    }
                } catch (Exception e) {
                    JUtils.ToastError(9027);
                    getRefreshSubscriber().onError(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // The status code goes to JUtils.toLogin with 4, and the refresh then ends with an
                // error.
                JUtils.toLogin(getView().getActivity(), statusCode, 4);
                getRefreshSubscriber().onError(null);
            }
        });

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        List<BoxVoteBean> list = getAdapter().getAllData();
        // Cursor paging sends the id of the last loaded item: with items 50, 42 and 37 loaded, the
        // request uses 37. An empty adapter sends 0, the same as a refresh.
        int id = list.size() > 0 ? list.get(list.size() - 1).getId() : 0;
        RequestBox requestBox = new RequestBox().setBoxid(getView().getBoxid()).setP(0).setId(id).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String jsBox = JsonManager.beanToJson(requestBox);
        JLog.e(jsBox);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsbox.example/app/apis/getmyvoteinfo").addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).jsonParams("" + jsBox).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    String ok = response.optString("ok");
                    if (err == 0) {// 解析成功
                        List<BoxVoteBean> list = (List<BoxVoteBean>) JsonManager.jsonToList(ok, BoxVoteBean.class);
                        getMoreSubscriber().onNext(list);
                    } else {
                        JUtils.ToastError(err);
                        // Unlike refresh, server and parse errors here pass an empty list instead
                        // of null or an error, so the load-more step completes with no new rows.
                        getMoreSubscriber().onNext(new ArrayList<BoxVoteBean>());
                    }
                } catch (Exception e) {
                    JUtils.ToastError(9027);
                    getMoreSubscriber().onNext(new ArrayList<BoxVoteBean>());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Handles failure as refresh does, but passes 2 as the last argument to toLogin.
                JUtils.toLogin(getView().getActivity(), statusCode, 2);
                getMoreSubscriber().onError(null);
            }
        });

    }

    /**
     * The fragment's host must be a BeamBaseActivity whose expansion is a
     * DefaultViewExpansionDelegate, or the casts below throw. The progress dialog cannot be closed
     * by back press or outside touch, so it stays up until a reply arrives.
     */
    public void requestVoteDel(final BoxVoteBean item, final DialogBoxVoteDel dialogBoxVoteDel) {
        ((BeamBaseActivity) this.getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) (((BeamBaseActivity) this.getView().getActivity()).getExpansion())).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) (((BeamBaseActivity) this.getView().getActivity()).getExpansion())).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestBox requestBox = new RequestBox().setVoteid(item.getId()).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String jsBox = JsonManager.beanToJson(requestBox);
        JLog.e(jsBox);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsbox.example/app/apis/deleteboxvote").addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).jsonParams("" + jsBox).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                // The progress dialog closes first, so it goes away whether or not the reply
                // parses.
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err");
                    response.optString("ok");
                    if (err == 0) {// 解析成功
                        JUtils.Toast("删除成功");
                        // The confirmation dialog may be null; it is closed only when given and
                        // still showing.
                        if (dialogBoxVoteDel != null && dialogBoxVoteDel.isShowing()) {
                            dialogBoxVoteDel.dismiss();
                        }
                        // The item is removed locally, so no refetch is needed; code 2 makes
                        // VoteMineCreateListFragment skip its refresh for this event.
                        getAdapter().remove(item);
                        getAdapter().notifyDataSetChanged();
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_ROOM_BOX_VOTE_LIST").setCode(2));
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
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                // Only the progress dialog closes; the list and the confirmation dialog stay as
                // they were.
                JUtils.ToastError(statusCode);
            }
        });

    }


}
