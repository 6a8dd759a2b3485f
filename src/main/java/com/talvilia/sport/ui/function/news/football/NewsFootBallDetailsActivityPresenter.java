/*
 * Drives the football news detail screen's two network actions; the list callbacks only defer to
 * the base list presenter. Both actions build a RequestOther body that carries the logged-in user
 * id, or the device MAC address with the guest flag set when nobody is logged in. userhandle posts
 * a one-off user action and only logs the reply. getShareInfo blocks the view with a progress
 * dialog and posts a share request. On success it shows the experience and coin rewards; otherwise
 * it shows an error toast.
 */
package com.talvilia.sport.ui.function.news.football;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.NewsDetailsBean;
import com.talvilia.sport.ui.model.ShareBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class NewsFootBallDetailsActivityPresenter extends BeamListActivityPresenter<NewsFootBallDetailsActivity, NewsDetailsBean> {

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    /**
     * Fire-and-forget call: the body sets handle to 1, and neither callback touches the view, so
     * nothing on screen depends on its outcome.
     */
    public void userhandle() {
        String obj;
        RequestOther requestOther = new RequestOther();
        // Guests have no user id, so the device MAC is sent in its place and isyouke tells the
        // server which kind of id it got.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            obj = JsonManager.beanToJson(requestOther
                    .setUserid(UserDataManager.newInstance().getUserInfo().getUserid())
                    .setIsyouke(false)
                    .setHandle(1)
            );
        } else {
            obj = JsonManager.beanToJson(requestOther
                    .setUserid(BaseApplication.getInstance().getMac())
                    .setIsyouke(true)
                    .setHandle(1)
            );
        }
        // Tagging the request with this presenter lets it be found by tag in the shared OkHttp
        // client.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/userhandle")
                .jsonParams(obj + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                    }

                    @Override
                    public void onFailure(final int statusCode, final String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

    /**
     * Starts a share request and keeps the user waiting on a dialog until one of the two callbacks
     * dismisses it.
     */
    public void getShareInfo() {
        // The casts assume the view's expansion is a DefaultViewExpansionDelegate; the dialog is
        // made non-cancelable, so only the callbacks below can close it.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String obj;
        RequestOther requestOther = new RequestOther();
        // Unlike userhandle, the id goes into the uid field and no handle value is set.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            obj = JsonManager.beanToJson(requestOther
                    .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                    .setIsyouke(false));
        } else {
            obj = JsonManager.beanToJson(requestOther
                    .setUid(BaseApplication.getInstance().getMac())
                    .setIsyouke(true));
        }
        JLog.e(obj + "");
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/weixinappshare")
                .jsonParams(obj + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismissing before parsing means the dialog closes even when the parse
                        // below throws.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // Only err 0 counts as success; its body is parsed as a ShareBean,
                            // whose addexp and addcoin values feed the reward tip.
                            if (err == 0) {
                                ShareBean bean = JsonManager.jsonToBean(response.toString(), ShareBean.class);
                                MyToastUtil toast = new MyToastUtil();
                                toast.Tip(getView(), "分享成功", bean.getAddexp(), bean.getAddcoin());
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is reported with the fixed error code 9027 rather
                            // than a server code.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(final int statusCode, final String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On transport failure, the HTTP status code is passed as the error code.
                        JUtils.ToastError(statusCode);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }
}
