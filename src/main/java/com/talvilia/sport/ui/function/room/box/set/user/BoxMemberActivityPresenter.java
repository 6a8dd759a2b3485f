/*
 * Loads the member list of a box and removes a member, both by JSON POST with the current user's
 * access token as Authorization. A refresh posts the box id and user id and parses the "ok" array
 * into beans. The first bean becomes the header, and the whole list, that first bean included,
 * goes to the refresh subscriber. A removal blocks the screen with a progress dialog, posts the
 * target, and on success broadcasts an update event and refreshes. Both callbacks call getView(),
 * so they expect the activity to still be attached when responses arrive.
 */
package com.talvilia.sport.ui.function.room.box.set.user;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxMemberRemove;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxUserInfoBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class BoxMemberActivityPresenter extends BeamListActivityPresenter<BoxMemberActivity, BoxUserInfoBean> {

    @Override
    public void onRefresh() {
        // The base refresh runs first; the list arrives later through the refresh subscriber,
        // inside the response callbacks.
        super.onRefresh();
        requestBoxUser();
    }


    @Override
    public void onLoadMore() {
        // Only defers to the base class, because the activity's config turns load-more off.
        super.onLoadMore();
    }

    public void requestBoxUser() {
        RequestBox requestBox = new RequestBox();
        requestBox.setBoxid(TextUtils.isEmpty(getView().boxid) ? "" : getView().boxid).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestBox);
        JLog.e(json);
        // tag(this) links the request to this presenter.
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/app/apis/getvipboxuser")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e(response.toString());
                        try {
                            // optInt gives 0 when "err" is absent, which is read as success. "ok"
                            // falls back to "[]", so a missing list parses as empty.
                            int err = response.optInt("err");
                            String ok = response.optString("ok", "[]");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                // onError(null) ends the refresh state so the list does not keep
                                // spinning after an error code.
                                getRefreshSubscriber().onError(null);
                            } else {
                                // With members [A, B, C], A goes into the header and A, B, C all
                                // reach the list. The row holder hides rows whose identidy is 1.
                                List<BoxUserInfoBean> userInfoBeans = JsonManager.jsonToList(ok, BoxUserInfoBean.class);
                                if (userInfoBeans.size() > 0)
                                    getView().initBoxMemberHeader(userInfoBeans.get(0));
                                getRefreshSubscriber().onNext(userInfoBeans);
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
                        // The HTTP status code itself is passed to the error toast.
                        JUtils.ToastError(statusCode);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    public void requestMemberRemove(BoxUserInfoBean userInfoBean, DialogBoxMemberRemove dialogBoxMemberRemove) {
        // The casts assume the view's expansion is a DefaultViewExpansionDelegate. They make the
        // dialog ignore back presses and outside touches until a response arrives.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        RequestBox requestBox = new RequestBox();
        // boxid comes from the target bean, who is the member being removed, and uid is the
        // current user.
        requestBox.setBoxid(userInfoBean.getBoxid()).setWho(userInfoBean.getUid()).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestBox);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.service.example/app/apis/kickoutvipbox")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed before err is checked, so it closes on every
                        // success response, error codes included.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                JUtils.Toast("移除成功");
                                // The removal dialog may be null or already closed. It is only
                                // dismissed when it is showing.
                                if (dialogBoxMemberRemove != null && dialogBoxMemberRemove.isShowing())
                                    dialogBoxMemberRemove.dismiss();
                                // The RxBus event lets other subscribers update their box member
                                // data; onRefresh then reloads this list and its header.
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_ROOM_BOX_MEMBER_UPDATE"));
                                onRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On failure only the progress dialog closes, and the removal dialog is
                        // left as it is. The status code goes to JUtils.toLogin together with 2.
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }
}
