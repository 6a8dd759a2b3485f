/*
 * Presenter for the box chat demo fragment, with two flows. requestBoxData logs the request it
 * would build from the view's box id and the current user id. It then parses a JSON literal held
 * in code and passes the resulting BoxBean to the view's setBoxChatData, so no network call is
 * made. rquestVoteReply shows a progress dialog, posts a vote reply to the uservoting endpoint
 * with the user's access token, and dismisses that dialog in both callbacks before reporting the
 * outcome by toast. Both flows read the view's box bean and the logged-in user's info.
 */
package com.talvilia.sport.ui.function.room.box.demo;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxVoteReply;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.json.api.RequestBoxReply;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class BoxChatDemoFragmentPresenter extends Presenter<BoxChatDemoFragment> {
    /**
     * 请求房间消息
     */
    public void requestBoxData(int todo) {
        JLog.e(todo + "====" +
                JsonManager.beanToJson(new RequestBox()
                        .setBoxid(getView().getBoxBean().getBoxid())
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())));
        try {
            JSONObject response = new JSONObject("{\"ok\":{\"Boxid\":\"test111\",\"Namiid\":3,\"Name\":\"新手体验包厢\",\"Pwd\":\"\",\"Zhuname\":[\"主队名称\",\"主队名称\",\"主队名称\"],\"Kename\":[\"客队名称\",\"客队名称\",\"客队名称\"],\"State\":1,\"Startt\":1617012900,\"Createt\":1617010907,\"Usercount\":1,\"Identidy\":1,\"Iconurl\":[\"\"],\"Notice\":\"\",\"Boxstate\":1}}");
            // The literal has no err key, so optInt falls back to 0 and the success branch runs.
            // optString then returns the nested ok object as JSON text, which jsonToBean maps onto
            // BoxBean.
            int code = response.optInt("err");
            String data = response.optString("ok", "");
            if (code != 0) {
                JUtils.ToastError(code);
            } else {
                BoxBean boxBean = JsonManager.jsonToBean(data, BoxBean.class);
                getView().setBoxChatData(boxBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or mapping exception ends in the generic error toast with code 9027.
            JUtils.ToastError(9027);
        }
    }

    /**
     * 投票进行回复
     *
     * @param txt
     * @param voteid
     * @param option
     */
    public void rquestVoteReply(String txt, int voteid, String option, DialogBoxVoteReply dg) {
        ((BeamBaseActivity) getView().getActivity())
                .getExpansion()
                .showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) (((BeamBaseActivity) getView().getActivity()).getExpansion())).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) (((BeamBaseActivity) getView().getActivity()).getExpansion())).mProgressDialog.setCanceledOnTouchOutside(false);
        // By now the progress dialog cannot be cancelled by back press or an outside touch, so
        // only the onSuccess or onFailure callback dismisses it. The body carries the reply text,
        // option, box id, vote id and user id.
        String json = JsonManager.beanToJson(new RequestBoxReply()
                .setTxt(txt)
                .setOption(option)
                .setBoxid(getView().getBoxBean().getBoxid())
                .setVoteid(voteid)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport.example/app/apis/uservoting")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            // A non-zero err is reported with the server's data text when there is
                            // any, else by its code. For example, err 5 with empty data shows
                            // ToastError(5).
                            int code = response.optInt("err");
                            String data = response.optString("data", "");
                            if (code != 0) {
                                if (!TextUtils.isEmpty(data)) {
                                    JUtils.Toast(data);
                                } else {
                                    JUtils.ToastError(code);
                                }
                            } else {
                                JUtils.Toast("投票成功");
                                // On success the reply dialog is closed only if it was passed in
                                // and is still showing, so a null dg is accepted.
                                if (null != dg && dg.isShowing()) {
                                    dg.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        // Transport failures toast the HTTP status code rather than a server err
                        // value.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
