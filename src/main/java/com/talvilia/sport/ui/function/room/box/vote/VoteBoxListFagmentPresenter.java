/*
 * Loads the vote list of one box from the server and submits a user's vote on one of its options.
 * A refresh request starts from id 0, while a load-more request passes the id of the last loaded
 * item as a cursor. Both parse the reply's ok field into BoxVoteBean items and hand them to the
 * list framework's refresh or more subscriber. Refresh results are also sent on RxBus as
 * EVENT_VOTE_CREATE_DIS, carrying the item count. A successful vote posts
 * EVENT_ROOM_BOX_VOTE_LIST, which the fragment answers by refreshing. Every request reads the box
 * id from the attached fragment, so the view must be attached.
 */
package com.talvilia.sport.ui.function.room.box.vote;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxVoteReply;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.json.api.RequestBoxReply;
import com.talvilia.sport.ui.model.BoxVoteBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VoteBoxListFagmentPresenter extends BeamListFragmentPresenter<VoteBoxListFragment, BoxVoteBean> {
    @Override
    protected void onCreateView(VoteBoxListFragment view) {
        super.onCreateView(view);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData();
    }

    /**
     * Sends boxid, page 0 and id 0 so the list starts from its beginning. The request is
     * authorised with the current user's access token.
     */
    public void requestData() {
        RequestBox requestInfo = new RequestBox();
        requestInfo.setBoxid(getView().getBoxid()).setP(0).setId(0)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String jsonInfo = JsonManager.beanToJson(requestInfo);
        JLog.e(jsonInfo);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.app-host.example/app/apis/getvoteinfo")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(jsonInfo + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int errCode = response.optInt("err");
                            String errData = response.optString("ok");
                            // An err value of 0 means success. Any other value is shown as an
                            // error toast, and the refresh subscriber receives null instead of a
                            // list.
                            if (errCode == 0) {
                                final List<BoxVoteBean> voteList = JsonManager.jsonToList(errData, BoxVoteBean.class);
                                // Sends the number of parsed votes on the bus, so three items give
                                // code 3. The server-error and parse-failure branches post 0
                                // instead, and onFailure posts nothing.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_VOTE_CREATE_DIS").setCode(voteList.size()));
                                getRefreshSubscriber().onNext(voteList);
                            } else {
                                JUtils.ToastError(errCode);
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_VOTE_CREATE_DIS").setCode(0));
                                getRefreshSubscriber().onNext(null);
                            }

                        } catch (Exception e) {
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_VOTE_CREATE_DIS").setCode(0));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A transport or HTTP failure is passed with its status code to
                        // JUtils.toLogin, then the refresh is ended with an error.
                        JUtils.toLogin(getView().getActivity(), statusCode, 4);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Uses the id of the last loaded item as the cursor. If the last item has id 57 the
        // request sends id 57, and an empty list sends 0, the same as a refresh.
        List<BoxVoteBean> list = getAdapter().getAllData();
        int index = list.size() > 0 ? list.get(list.size() - 1).getId() : 0;
        RequestBox requestInfo = new RequestBox();
        requestInfo.setBoxid(getView().getBoxid()).setP(0).setId(index)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String jsonInfo = JsonManager.beanToJson(requestInfo);
        JLog.e(jsonInfo);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.app-host.example/app/apis/getvoteinfo")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(jsonInfo + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int errCode = response.optInt("err");
                            String errData = response.optString("ok");
                            if (errCode == 0) {
                                final List<BoxVoteBean> voteList = JsonManager.jsonToList(errData, BoxVoteBean.class);
                                // Hands the parsed page to the load-more subscriber.
                                getMoreSubscriber().onNext(voteList);
                            } else {
                                JUtils.ToastError(errCode);
                                // Server errors and parse failures both deliver an empty page
                                // rather than an error. Only onFailure reports an error to the
                                // load-more subscriber.
                                getMoreSubscriber().onNext(new ArrayList<BoxVoteBean>());
                            }

                        } catch (Exception e) {
                            JUtils.ToastError(9027);
                            getMoreSubscriber().onNext(new ArrayList<BoxVoteBean>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getMoreSubscriber().onError(null);
                    }
                });
    }

    /**
     * Submits a vote, where txt is the optional comment, i is the vote id and position is the
     * chosen option's value. A progress dialog that cannot be cancelled or touched away stays up
     * until one of the callbacks dismisses it. On success, the reply dialog is closed if it is
     * still showing, and EVENT_ROOM_BOX_VOTE_LIST triggers a list refresh. On a server error, the
     * data text is shown if present, otherwise the error code is shown.
     */
    public void rquestVoteReply(final String txt, final int i, final String position, final DialogBoxVoteReply dialogBoxVoteReply) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestBoxReply boxReply = new RequestBoxReply();
        boxReply.setTxt(txt).setOption(position).setBoxid(getView().getBoxid()).setVoteid(i).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String jsonInfo = JsonManager.beanToJson(boxReply);
        JLog.e(jsonInfo);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.app-host.example/app/apis/uservoting")
                .jsonParams(jsonInfo + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            int errCode = response.optInt("err");
                            // Reads data with an empty default, so a missing field falls back to
                            // the error-code toast.
                            String errData = response.optString("data", "");
                            if (errCode == 0) {
                                JUtils.Toast("投票成功");
                                // The dialog is dismissed only if it exists and is still showing,
                                // so a null or already closed dialog is skipped.
                                if (dialogBoxVoteReply != null && dialogBoxVoteReply.isShowing()) {
                                    dialogBoxVoteReply.dismiss();
                                }
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_ROOM_BOX_VOTE_LIST"));
                            } else {
                                if (!TextUtils.isEmpty(errData))
                                    JUtils.Toast(errData);
                                else
                                    JUtils.ToastError(errCode);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The progress dialog must be dismissed here too, because the user cannot
                        // cancel it.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView().getActivity(), statusCode, 4);
                    }
                });
    }
}
