/*
 * Handles the network work for the stream list screen: fetching the streams for the view's match
 * and creating a box. `getzhibo` posts the match id and pushes the parsed list, or an empty list,
 * into the refresh subscriber, which the list base class shows. `rquestCreateBox` sends the box
 * settings with the user's token while a non-cancelable progress dialog is up. On a good answer it
 * opens `BoxChatActivity` for the new box and closes the list screen. Both flows read the view's
 * `bean`, and box creation also drives the view's `dialogBqCreate`.
 */
package com.talvilia.sport.ui.function.room.bq;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.box.BoxChatActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.TalviliaMd5;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.AiBean;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.MatchZhiboBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BqZhiboListActivityPresenter extends BeamListActivityPresenter<BqZhiboListActivity, MatchZhiboBean> {
    @Override
    public void onRefresh() {
        // The base refresh runs first, then the request whose callbacks deliver the result to the
        // refresh subscriber.
        super.onRefresh();
        getzhibo();
    }

    public void getzhibo() {
        // The request body carries only the match id taken from the view's `bean`.
        AiBean aiBean = new AiBean().setMatchid(getView().bean.getNmId());
        String json = JsonManager.beanToJson(aiBean);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://www.matchhub.example/app/try/go/getgamezhibo2")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // `optInt` yields 0 when "err" is absent, so a response without it
                            // takes the success branch; a missing "user" becomes "[]" and shows an
                            // empty list.
                            int err = response.optInt("err");
                            if (err == 0) {
                                String data = response.optString("user", "[]");
                                List<MatchZhiboBean> list = JsonManager.jsonToList(data, MatchZhiboBean.class);
                                JLog.e(list.size() + "");
                                getRefreshSubscriber().onNext(list);
                            } else {
                                // A server error still completes the refresh, with an empty list
                                // instead of an error state.
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures show error code 9027 and end the refresh with an
                            // error.
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Network failures pass the HTTP status code to the error toast.
                        JUtils.ToastError(statusCode);
                        getRefreshSubscriber().onError(null);
                    }
                });

    }

    /**
     * An empty or null password is sent as "". Any other password is sent only after
     * TalviliaMd5.encrypt. The uid and Authorization header come from the current user info, so a
     * logged-in user is expected.
     */
    public void rquestCreateBox(int type, String name, String pwd, int type1, int type2, String defaulticon) {
        String pwdMd5;
        if (TextUtils.isEmpty(pwd)) {
            pwdMd5 = "";
        } else {
            pwdMd5 = TalviliaMd5.encrypt(pwd);
        }

        ((BeamBaseActivity) getView()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Match id comes from the view's `bean` and uid from the stored user info; `defaulticon`
        // is sent as the box url.
        RequestBox requestBox = new RequestBox()
                .setName(name)
                .setNamiid(getView().bean.getNmId())
                .setPwd(pwdMd5)
                .setType1(type1)
                .setType2(type2)
                .setUrl(defaulticon)
                .setBoxtype(type)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(requestBox);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.matchhub.example/app/apis/createvipbox")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
                        // The create button is re-enabled as soon as any response arrives, before
                        // the body is parsed.
                        getView().dialogBqCreate.setCreateBtnFlag(true);
                        try {
                            int err = response.optInt("err");
                            // Both fields default to "" so the emptiness checks below cover
                            // missing keys.
                            String boxid = response.optString("boxid", "");
                            String data = response.optString("data", "");

                            // Success needs err 0 and a non-empty boxid; err 0 with boxid "" only
                            // shows a toast and leaves the dialog open.
                            if (err == 0) {
                                if (!TextUtils.isEmpty(boxid)) {
                                    JUtils.Toast("创建成功");
                                    //通知更新用户信息
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
                                    // The chat screen gets a fresh match bean holding only the
                                    // match id, plus a box built from the returned boxid and the
                                    // request's own type and icon values.
                                    BoxChatActivity.luanchActivity(getView(), 5, new MatchFootBallBean().setNmId(getView().bean.getNmId()),  new BoxBean().setBoxid(boxid).setType1(type1).setType2(type2).setUrl(defaulticon));
                                    // The dialog is closed before the list screen finishes.
                                    getView().closeDialog();
                                    getView().finish();
                                } else {
                                    JUtils.Toast("包厢id不存在");
                                }
                            } else {
                                // A server message in "data" is shown as is; otherwise the toast
                                // is chosen by the error code.
                                if (!TextUtils.isEmpty(data)) {
                                    JUtils.Toast(data);
                                } else {
                                    JUtils.ToastError(err);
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
                        ((BeamBaseActivity) getView()).getExpansion().dismissProgressDialog();
                        // Hides the progress dialog and passes the HTTP status code to
                        // `JUtils.toLogin`.
                        JUtils.toLogin(getView(), statusCode, 4);
                        getView().dialogBqCreate.setCreateBtnFlag(true);
                    }
                });
    }
}
