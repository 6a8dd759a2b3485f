package com.talvilia.sport.ui.function.room.box.vote;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class VoteCreateActivityPresenter extends Presenter<VoteCreateActivity> {

    /**
     * 请求参数：
     * boxid，房间id
     * voteid 创建时候此项为0
     * title，标题
     * expire，过期时间
     * option， 选项，数组
     * uid，用户id
     * @param todo 操作，0创建 1修改
     * @param voteid
     * @param title
     * @param expire
     * @param option
     */
    public void rquestCreateVote(final int todo,int voteid,String title,int expire,List<String> option){
        // The cast reaches the underlying dialog so that back presses and outside touches cannot
        // close it; only the response callbacks dismiss it.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        final RequestBox post
                = new RequestBox()
                .setTitle(title)
                .setExpire(expire)
                .setVoteid(voteid)
                .setBoxid(getView().getBoxid())
                .setOption(option)
                .setUid( UserDataManager.newInstance().getUserInfo().getUserid());

        String postBeanToJson = JsonManager.beanToJson(post);
        JLog.e(postBeanToJson);
        // tag(this) labels the request with this presenter.
        BaseApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url(todo==1 ? "https://www.sport.example/app/apis/resetboxvote" : "https://www.sport.example/app/apis/createboxvote")
                .jsonParams("" + postBeanToJson)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            // err 0 means success. For a non-zero err the data text is shown when
                            // present; otherwise ToastError maps the code.
                            int err = response.optInt("err");
                            String data = response.optString("data", "");

                            if (err != 0) {
                                if (!TextUtils.isEmpty(data)) JUtils.Toast(data);
                                else JUtils.ToastError(err);
                            } else {//成功
                                JUtils.Toast(todo==1? "修改成功" : "创建成功");
                                // Subscribers to this message string on RxBus get the signal to
                                // reload the vote list.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_ROOM_BOX_VOTE_LIST"));
                                getView().finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Exceptions while handling the response are reported with code 9027.
                            JUtils.ToastError(9027);
                        }
                        // Runs after both success and error handling, so publish is re-enabled
                        // whatever the outcome.
                        getView().setCreateBtnFlag(true);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // Hands the status code to JUtils.toLogin together with the view and the
                        // value 4.
                        JUtils.toLogin(getView(), statusCode, 4);
                        getView().setCreateBtnFlag(true);

                    }
                });
    }
}
