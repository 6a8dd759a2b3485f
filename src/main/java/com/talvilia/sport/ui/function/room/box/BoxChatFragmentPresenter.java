/*
 * Presenter for the box chat screen: every method posts a JSON body to a server endpoint through
 * the shared MyOkHttp client and handles the reply in an asynchronous callback that reads an "err"
 * code. A non-zero code is usually shown with JUtils.ToastError, and an exception while parsing a
 * successful reply shows error code 9027. Loading a box is a two-step chain: requestBoxData
 * fetches the box info and its vote list, hands the box to the view, then calls requestData to
 * fetch the chat token, passing dtype through. The other methods (send message, game login, vote,
 * red packet) are independent one-shot requests that read the view's current BoxBean or user data
 * when they are called.
 */
package com.talvilia.sport.ui.function.room.box;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxVoteReply;
import com.talvilia.sport.ui.dialog.DialogChatGamePlay;
import com.talvilia.sport.ui.function.room.box.redbag.RedBagDetailsActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.json.api.RequestBoxRedbag;
import com.talvilia.sport.ui.json.api.RequestBoxReply;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.BoxVmBean;
import com.talvilia.sport.ui.model.RedBagDetailsBean;
import com.talvilia.sport.ui.model.RedBagInfoBean;
import com.talvilia.sport.ui.model.SendMsgBean;
import com.talvilia.sport.ui.model.YqkGameBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BoxChatFragmentPresenter extends Presenter<BoxChatFragment> {
    /**
     * Vote entries parsed from the "vm" field of the box-info reply. It stays null until
     * requestBoxData succeeds once, and each later success replaces the whole list.
     */
    List<BoxVmBean> boxVmBeans;

    /**
     * Fetches the chat token for the current user. On success with err 0, the "ok" string goes to
     * view.setData(ok, 1). Any error path clears view.chattoken to "" so the view holds no stale
     * token. A modal progress dialog covers the whole request.
     */
    public void requestData(int dtype) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getchattoken")
                .jsonParams("{\"uid\":\""+UserDataManager.newInstance().getUserInfo().getUserid()+"\"}")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) { // 请求成功，返回json对象
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok","");
                            if (err!=0){
                                JUtils.ToastError(err);
                                getView().chattoken = "";
                            }else {
                                getView().setData(ok,1);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getView().chattoken = "";
                        }
                        // Runs after both the err branch and the success branch of a delivered
                        // reply. onFailure sets state 3 instead, so the view can tell a delivered
                        // reply from a transport failure.
                        getView().changeEdLogin(2);
                        // dtype is checked only here. It opens the game menu when dtype is 4 and
                        // the box's type1 is 3, and this happens even when the token reply carried
                        // a non-zero err.
                        if (dtype==4){
                            if (getView().getBoxBean().getType1()==3){
                                getView().startGameMenu();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        getView().changeEdLogin(3);
                        getView().chattoken = "";
                    }
                });
    }

    /**
     * Loads the current box by boxid and the user id. On success it updates the view and then
     * chains into requestData(dtype). Any error or failure stops the chain, so no token request is
     * made.
     */
    public void requestBoxData(int dtype) {
        RequestBox requestBox = new RequestBox()
                .setBoxid(getView().getBoxBean().getBoxid())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(requestBox);
        JLog.e(dtype+"===="+json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getvipboxinfobyid")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) { // 请求成功，返回json对象
                        JLog.e(response.toString());
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok","");
                            // "vm" is read here and parsed on the success path into boxVmBeans. A
                            // missing field yields "" before parsing.
                            String vm = response.optString("vm","");

                            if (err!=0){
                                JUtils.ToastError(err);
                            }else {
                                BoxBean boxBean = JsonManager.jsonToBean(ok,BoxBean.class);
                                boxVmBeans = JsonManager.jsonToList(vm,BoxVmBean.class);
                                // The view gets the new box before requestData is started, so the
                                // token request only begins after the box info has been applied.
                                getView().setBoxChatData(boxBean);
                                requestData(dtype);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On a transport failure the HTTP status code is passed to ToastError as
                        // if it were a server error code.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * Posts a chat message serialized from SendMsgBean. A reply with err 0 needs no handling here,
     * so only error replies are acted on.
     */
    public void requestSendData(SendMsgBean sendMsgBean, int dtype) {
        String json = JsonManager.beanToJson(sendMsgBean);
        JLog.e(dtype+"===="+json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/sendvipboxmsg")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) { // 请求成功，返回json对象
                        JLog.e(response.toString());
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok","");

                            if (err!=0){
                                // A server-supplied "data" text takes priority. The numeric code
                                // is only toasted when that text is empty.
                                String data = response.optString("data","");
                                if (!TextUtils.isEmpty(data)){
                                    JUtils.Toast(data);
                                }else {
                                    JUtils.ToastError(err);
                                    // Code 60030 closes the hosting activity, but only in the
                                    // branch where no "data" text was sent.
                                    if (err==60030){
                                        getView().getActivity().finish();
                                    }
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Transport failures go to JUtils.toLogin with the status code and 1, not
                        // to a plain error toast.
                        JUtils.toLogin(getView().getActivity(),statusCode,1);
                    }
                });
    }

    /**
     * Requests a game login URL for the given game type. Unlike the other requests, this one sends
     * no Authorization header. On success it opens a DialogChatGamePlay sized to the view's
     * gameHeight.
     */
    public void getGameUrl(String gametype) {
        RequestYqk requestJson = new RequestYqk()
                .setGametype(gametype)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(requestJson);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/gamelogin")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) { // 请求成功，返回json对象
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok");
                            // gold defaults to 0 when the reply has no such field, and it is
                            // passed straight to the dialog.
                            int gold = response.optInt("gold",0);
                            JLog.e(ok);
                            if (err!=0){
                                JUtils.ToastError(err);
                            }else {
                                YqkGameBean yqkGameBean = JsonManager.jsonToBean(ok,YqkGameBean.class);
                                String gameUrl = yqkGameBean.getGameUrl();
                                if (!TextUtils.isEmpty(gameUrl)){
                                    int height = getView().gameHeight;
                                    // The height is taken from the view, and checkWidth derives a
                                    // width from the screen width and that height, so both
                                    // dimensions follow gameHeight.
                                    int width = DialogChatGamePlay.checkWidth(JUtils.getScreenWidth(),height);
                                    new DialogChatGamePlay(getView().getContext(),gametype,gameUrl,gold,width,height).show();
                                }else {
                                    // With an empty game URL the bean's code is appended to the
                                    // toast text, so the user sees the server's code.
                                    JUtils.Toast("地址不存在"+yqkGameBean.getCode());
                                }
                            }
                        }catch (Exception e) {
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

    /**
     * Submits a vote (text, chosen option, vote id, box id, user). The progress dialog is made
     * non-cancellable through the concrete DefaultViewExpansionDelegate, so it stays up until one
     * of the callbacks dismisses it. dialogLeftMenu may be null.
     */
    public void rquestVoteReply(String txt, int voteid, String data, DialogBoxVoteReply dialogLeftMenu) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);//不能用“取消”按钮取消
        ((DefaultViewExpansionDelegate)((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);//触摸对话框外部不消失
        RequestBoxReply requestBoxReply = new RequestBoxReply()
                .setTxt(txt)
                .setOption(data)
                .setBoxid(getView().getBoxBean().getBoxid())
                .setVoteid(voteid)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(requestBoxReply);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/uservoting")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) { // 请求成功，返回json对象
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // This local data is the reply's message text. It hides the data
                            // parameter inside the callback.
                            String data = response.optString("data","");
                            if (err!=0){
                                if (!TextUtils.isEmpty(data)){
                                    JUtils.Toast(data);
                                }else {
                                    JUtils.ToastError(err);
                                }
                            }else {
                                JUtils.Toast("投票成功");
                                    // The vote dialog is closed only after a successful vote and
                                    // only if it is still showing. On errors it stays open so the
                                    // user can retry.
                                    if (dialogLeftMenu!=null&&dialogLeftMenu.isShowing()){
                                        dialogLeftMenu.dismiss();
                                    }
                            }
                        }catch (Exception e) {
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

    /**
     * Asks the server to open red packet redid in the current box. The reply decides whether the
     * open dialog or the details screen is shown. Every outcome ends by closing the view's
     * red-packet opening dialog.
     */
    public void requestRedBagOpen(int dialogType,int redid) {
        RequestBoxRedbag bean = new RequestBoxRedbag()
                .setBoxid(getView().getBoxBean().getBoxid())
                .setId(redid)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(bean);
        JLog.e("===="+json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/clickredpacket")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) { // 请求成功，返回json对象
                        JLog.e("doPostJSON onSuccess JSONObject:" + response.toString());
                        try {
                            int err = response.optInt("err");
                            if (err!=0){
                                JUtils.ToastError(err);
                            }else {
                                int lq = response.optInt("lq");
                                // "redpac" is read twice: once as a JSONObject for the two flag
                                // fields, and again as a string below for parsing into
                                // RedBagInfoBean.
                                JSONObject redpac = response.optJSONObject("redpac");
                                if (redpac!=null){
                                    int Isexpire = redpac.optInt("Isexpire");
                                    int Remaincount = redpac.optInt("Remaincount");
                                    // "res" defaults to "[]", so a reply without it yields an
                                    // empty details list instead of a parse of "".
                                    String res = response.optString("res","[]");
                                    RedBagInfoBean redBagInfoBean = JsonManager.jsonToBean(response.optString("redpac"),RedBagInfoBean.class);
                                    ArrayList<RedBagDetailsBean> redBagDetailsBeans = (ArrayList<RedBagDetailsBean>) JsonManager.jsonToList(res,RedBagDetailsBean.class);
                                    // Rule: lq other than 1, Isexpire 2 and Remaincount above 0
                                    // shows the open dialog. Otherwise, dialogType 1 with lq other
                                    // than 1 also shows it, and everything else opens the details
                                    // screen. For example, lq 0, Isexpire 2, Remaincount 0,
                                    // dialogType 2 goes to details, and lq 1 always goes to
                                    // details.
                                    if (lq != 1&&Isexpire==2&&Remaincount>0){
                                        getView().initRedBagOpenDialog2(redBagInfoBean,redBagDetailsBeans);
                                    }else {
                                        if (dialogType==1&& lq != 1){
                                            getView().initRedBagOpenDialog2(redBagInfoBean,redBagDetailsBeans);
                                        }else {
                                            RedBagDetailsActivity.luanchActivity(getView().getContext(),0,redBagInfoBean,redBagDetailsBeans);//查看详情
                                        }
                                    }
                                }else {
                                    JUtils.Toast("领取红包异常");
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                        // Runs after every path of a delivered reply, including errors and parse
                        // exceptions. onFailure does the same, so the opening dialog is always
                        // closed.
                        getView().closeRedBagOpenDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        getView().closeRedBagOpenDialog();
                    }
                });
    }
}
