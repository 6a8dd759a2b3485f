/*
 * Sends four POST requests through the application's shared OkHttp client on behalf of an
 * EuroH5Fragment and writes each answer back into that fragment. getTaskUrl and getGameUrl both
 * read a game url from the "ok" field: the first loads it into the fragment's web view, the second
 * opens it in a DialogChatGamePlay. getShareAddr builds share_url and hands off to initBitmap.
 * taskCash submits realname and zfb with the access token in an Authorization header, then
 * dismisses dialogCashTask and calls reflush(2). Every request is tagged with this presenter,
 * every callback reaches the fragment through getView(), and a top-level err of 0 is what each
 * callback takes as success.
 */
package com.talvilia.sport.ui.function.task.euro;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogChatGamePlay;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestTask;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.YqkGameBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class EuroH5FragmentPresenter extends Presenter<EuroH5Fragment> {
    //获取任务页面地址
    public void getTaskUrl() {
        RequestYqk requestYqk = new RequestYqk();
        // The body comes from the stored user info, with gametype "task", sourcetype 2, a fixed
        // version string, the uid and the access token.
        requestYqk.setGametype("task").setSourcetype(2).setVersion("5.1.8_30").setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setToken(UserDataManager.newInstance().getUserInfo().getAccess_token());
        String jsonStr = JsonManager.beanToJson(requestYqk);
        PostBuilder postBuilder = BaseApplication.getInstance().getMyOkHttp().post();
        String url;
        // Both branches send the same body: a logged-in user goes to the gamelogin endpoint that
        // getGameUrl also uses, and a guest goes to gettaskpageurl.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            url = "https://www.sportsapp.example/app/try/go/gamelogin";
        } else {
            url = "https://www.sportsapp.example/app/try/go/gettaskpageurl";
        }
        JLog.e(url);

        // The "" + prefix means a null jsonStr is sent as the text "null" rather than as null.
        postBuilder.url(url).jsonParams("" + jsonStr).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject JSONObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
                getView().flag_request = false; // an answer without a page must not block the next reflush
                try {
                    // optInt gives 0 when err is absent, so a response with no err field takes the
                    // success branch. optString gives "" when ok is absent.
                    int err = JSONObject.optInt("err");
                    String ok = JSONObject.optString("ok");
                    JLog.e(ok);
                    if (err == 0) {
                        // The "ok" field holds a JSON string, not an object, and is parsed into
                        // YqkGameBean. Only gameUrl and code are read from it.
                        YqkGameBean walletBean = JsonManager.jsonToBean(ok, YqkGameBean.class);
                        String gameUrl = walletBean.getGameUrl();
                        if (!TextUtils.isEmpty(gameUrl)) {
                            getView().loadUrl(gameUrl);
                        } else {
                            // With an empty url the page is left as it is, and the toast carries
                            // the bean's code.
                            JUtils.Toast("地址不存在" + walletBean.getCode());
                        }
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
                JLog.e("doPostJSON onFailure:" + error_msg);
                // On a network failure the view reloads its own url field, so the page still shows
                // something; the user is not recorded as loaded, so the next reflush asks again.
                getView().flag_request = false;
                getView().webView.loadUrl(getView().url);
                JUtils.ToastError(statusCode);
            }
        });
    }

    //金豆玩游戏
    public void getGameUrl(String gamename) {
        RequestYqk requestYqk = new RequestYqk();
        // Only gametype and uid are sent. There is no token, sourcetype or version, unlike the
        // body in getTaskUrl.
        requestYqk.setGametype(gamename).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String jsonStr = JsonManager.beanToJson(requestYqk);
        JLog.e(jsonStr);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsapp.example/app/try/go/gamelogin").jsonParams("" + jsonStr).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject JSONObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
                try {
                    int err = JSONObject.optInt("err");
                    String ok = JSONObject.optString("ok");
                    // gold is read from the top level of the response, not from "ok", and is 0
                    // when absent.
                    int gold = JSONObject.optInt("gold", 0);
                    JLog.e(ok);
                    if (err == 0) {
                        YqkGameBean walletBean = JsonManager.jsonToBean(ok, YqkGameBean.class);
                        String gameUrl = walletBean.getGameUrl();
                        if (!TextUtils.isEmpty(gameUrl)) {
                            // The dialog takes 70% of the screen height: a 2000 px screen gives
                            // 1400, and the int cast truncates, so 1999 px gives 1399. checkWidth
                            // then derives the width from the screen width and that height.
                            int height = (int) (JUtils.getScreenHeight() * 0.7);
                            int width = DialogChatGamePlay.checkWidth(JUtils.getScreenWidth(), height);

                            DialogChatGamePlay playDialog = new DialogChatGamePlay(getView().getContext(), 1, gamename, gameUrl, gold, width, height);
                            playDialog.show();
                            // doTask runs only after a dialog has actually been shown, so an empty
                            // url or a non-zero err records nothing.
                            BaseApplication.getInstance().doTask("wyx");
                        } else {
                            JUtils.Toast("地址不存在" + walletBean.getCode());
                        }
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
                JLog.e("doPostJSON onFailure:" + error_msg);
                JUtils.ToastError(statusCode);
            }
        });
    }

    //获取分享地址
    public void getShareAddr() {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The body is empty, so no user fields reach this endpoint. The progress dialog opened
        // above cannot be cancelled, so it stays until one of the callbacks dismisses it.
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsapp.example/app/try/go/getuseurl").jsonParams("").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject JSONObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
                try {
                    int err = JSONObject.optInt("err");
                    // optJSONObject returns null when ok is missing or is not an object. The next
                    // line then throws, and the catch below dismisses the dialog. The web field is
                    // read before err is checked, so an error response without an "ok" object also
                    // ends in the catch.
                    JSONObject okJSONObject = JSONObject.optJSONObject("ok");
                    String appdown = okJSONObject.optString("web");
                    if (err != 0) {
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        JUtils.ToastError(err);
                    } else {
                        // The invitation code is appended with "&", so the returned link must
                        // already carry a query string. For example, "W?id=5" with yqcode "AB12"
                        // gives "W?id=5&yqm=AB12".
                        getView().share_url = appdown + "&yqm=" + UserDataManager.newInstance().getUserInfo().getYqcode();
                        getView().initBitmap();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
            }
        });

    }

    //提交红包领取信息
    public void taskCash(String realname, String zfb) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestTask requestTask = new RequestTask();
        // The body carries uid, realname and zfb, while the access token goes in the Authorization
        // header rather than in the body.
        requestTask.setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setRealname(realname).setZfb(zfb);
        String jsonStr = JsonManager.beanToJson(requestTask);
        JLog.e(jsonStr);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://www.sportsapp.example/app/apis/balanceapply").jsonParams("" + jsonStr).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject JSONObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                try {
                    int err = JSONObject.optInt("err");
                    if (err != 0) {
                        // A server message in "data" is shown in preference to the generic text
                        // for err. optString with a "" default means an absent field falls through
                        // to ToastError.
                        String data = JSONObject.optString("data", "");
                        if (!TextUtils.isEmpty(data)) {
                            JUtils.Toast(data);
                        } else {
                            JUtils.ToastError(err);
                        }
                    } else {
                        JUtils.Toast("领取红包成功");
                        // dialogCashTask may never have been created or may already be closed,
                        // hence both checks before dismissing.
                        if (getView().dialogCashTask != null && getView().dialogCashTask.isShowing()) {
                            getView().dialogCashTask.dismiss();
                        }
                        getView().reflush(2);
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
                JUtils.ToastError(statusCode);
            }
        });
    }


}
