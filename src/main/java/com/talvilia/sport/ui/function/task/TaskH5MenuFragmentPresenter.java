/*
 * Presenter for a web-based task fragment. It sends asynchronous JSON POSTs through the
 * application's shared OkHttp client, each tagged with this presenter, and writes the results back
 * into fields of the view or opens dialogs. Each response is read from its "err" field: 0 means
 * success, any other value is shown through ToastError, and a parsing exception is shown as code
 * 9027. getTaskUrl always ends by loading the view's current url into its webView, so a failed
 * lookup falls back to whatever url the fragment already held. getShareAddr and taskCash first
 * raise a progress dialog that cannot be cancelled.
 */
package com.talvilia.sport.ui.function.task;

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

public class TaskH5MenuFragmentPresenter extends Presenter<TaskH5MenuFragment> {


    /**
     * Sends the game type and the user id, and opens a game dialog only when err is 0 and the
     * returned game URL is non-empty.
     */
    public void getGameUrl(String game) {
        String bean = JsonManager.beanToJson(new RequestYqk().setGametype(game)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(bean);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://api.app.example/app/try/go/gamelogin")
                .jsonParams(bean + "")
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int err, JSONObject jsonObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                try {
                    int err1 = jsonObject.optInt("err");
                    String ok = jsonObject.optString("ok");
                    // The gold value defaults to 0 when the response lacks it, and the dialog
                    // receives it unchanged.
                    int gold = jsonObject.optInt("gold", 0);
                    JLog.e(ok);
                    if (err1 == 0) {
                        YqkGameBean yqkGameBean = JsonManager.jsonToBean(ok, YqkGameBean.class);
                        String game_url = yqkGameBean.getGameUrl();
                        if (!TextUtils.isEmpty(game_url)) {
                            // The dialog height is 70% of the screen height, truncated by the
                            // cast: a 1920-pixel screen gives (int) 1344.0 = 1344, which
                            // checkWidth then uses to derive the width.
                            int h = (int) (JUtils.getScreenHeight() * 0.7);
                            int w = DialogChatGamePlay.checkWidth(JUtils.getScreenWidth(), h);
                            DialogChatGamePlay play = new DialogChatGamePlay(getView().getContext(), 1, game, game_url, gold, w, h);
                            play.show();
                            // The task is reported only after the dialog is shown, so an error
                            // code or an empty URL records nothing.
                            BaseApplication.getInstance().doTask("wyx");
                        } else {
                            JUtils.Toast("地址不存在" + yqkGameBean.getCode());
                        }
                    } else {
                        JUtils.ToastError(err1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                // A transport failure only shows the status code; no dialog is opened.
                JUtils.ToastError(statusCode);
            }
        });
    }

    /**
     * Resolves the task page URL into the view and then loads it. The endpoint depends on whether
     * the user is logged in.
     */
    public void getTaskUrl() {
        String bean = JsonManager.beanToJson(new RequestYqk().setGametype("task")
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        PostBuilder post = BaseApplication.getInstance().getMyOkHttp().post();
        // This local copy of the endpoint exists only for the log line below.
        String url;
        // Logged-in users get the game login page, others the public task page
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            post.url("https://api.app.example/app/try/go/gamelogin");
            url = "https://api.app.example/app/try/go/gamelogin";
        } else {
            post.url("https://api.app.example/app/try/go/gettaskpageurl");
            url = "https://api.app.example/app/try/go/gettaskpageurl";
        }
        JLog.e(url + "\n" + bean);
        post.jsonParams(bean + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int err, JSONObject jsonObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                try {
                    int err1 = jsonObject.optInt("err");
                    String ok = jsonObject.optString("ok");
                    JLog.e(ok);
                    if (err1 == 0) {
                        YqkGameBean yqkGameBean = JsonManager.jsonToBean(ok, YqkGameBean.class);
                        String game_url = yqkGameBean.getGameUrl();
                        if (!TextUtils.isEmpty(game_url)) {
                            // The URL is only stored here; the load happens below, after the
                            // success and error branches have both finished.
                            getView().url=game_url;
                        } else {
                            JUtils.Toast("地址不存在" + yqkGameBean.getCode());
                        }
                    } else {
                        JUtils.ToastError(err1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }
                // This runs after the try/catch whatever the outcome, so an error code, an empty
                // URL or a parse failure still loads the url the view held before.
                getView().webView.loadUrl(getView().url);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                // A network failure applies the same fallback: the previous url is loaded before
                // the error toast appears.
                getView().webView.loadUrl(getView().url);
                JUtils.ToastError(statusCode);
            }
        });
    }

    /**
     * Fetches the share base address, appends the user's invite code, and hands off to the view to
     * build its image.
     */
    public void getShareAddr() {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // This request has an empty JSON body and no user fields.
        BaseApplication.getInstance().getMyOkHttp().post().url("https://api.app.example/app/try/go/getuseurl")
                .jsonParams("")
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int err, JSONObject jsonObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                try {
                    int err1 = jsonObject.optInt("err");
                    // "ok" is read before err is checked. If the object is absent, optJSONObject
                    // returns null, the chained optString throws, and the catch below dismisses
                    // the dialog.
                    String ok = jsonObject.optJSONObject("ok").optString("web");
                    if (err1 == 0) {
                        // The invite code is appended with "&", so a "web" value of "p?id=5" with
                        // code "K7" becomes "p?id=5&yqm=K7".
                        getView().share_url=ok+"&yqm="+UserDataManager.newInstance().getUserInfo().getYqcode();
                        // The progress dialog stays up on this path. This method dismisses it only
                        // on its error paths.
                        getView().initBitmap();
                    } else {
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        JUtils.ToastError(err1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                    JUtils.ToastError(9027);
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Unlike the other failure handlers, this one dismisses the dialog but shows no
                // toast.
                JLog.e("doPostJSON onFailure:" + error_msg);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
            }
        });
    }


    /**
     * Submits the real name and the account for a balance withdrawal, authorised with the user's
     * access token.
     */
    public void taskCash(String realName, String zfb) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String bean = JsonManager.beanToJson(new RequestTask()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setRealname(realName)
                .setZfb(zfb));
        JLog.e(bean);
        // Of the requests in this class, only this one sends an Authorization header, and it
        // passes the access token as-is.
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://api.app.example/app/apis/balanceapply")
                .jsonParams(bean + "")
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int err, JSONObject jsonObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();

                try {
                    int err1 = jsonObject.optInt("err");
                    if (err1 != 0) {
                        // A non-empty "data" message from the server takes priority over the
                        // generic error-code toast.
                        String data = jsonObject.optString("data", "");
                        if (!TextUtils.isEmpty(data)) {
                            JUtils.Toast(data);
                        } else {
                            JUtils.ToastError(err1);
                        }
                    } else {
                        JUtils.Toast("领取红包成功");
                        // The cash dialog may be null or already hidden, so it is dismissed only
                        // when it is present and showing.
                        if (getView().dialogCashTask != null && getView().dialogCashTask.isShowing()) {
                            getView().dialogCashTask.dismiss();
                        }
                        // The view is refreshed with argument 2 only after a successful
                        // withdrawal.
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
                // On failure the dialog is dismissed and the HTTP status code is shown.
                JUtils.ToastError(statusCode);
            }
        });
    }
}
