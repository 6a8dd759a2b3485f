/*
 * Posts JSON requests for BoxChatActivity through the app's shared OkHttp client and pushes the
 * results back into the view. userhandle reports a handle code and only logs the reply. submitLike
 * and getguanzhu send the user id with the access token and turn the returned "ok" text into a
 * like flag through setLike; getguanzhu also caches that text per user. getzhibo fetches stream
 * entries for a match and hands one string to setZhibo. The view's data (and roomData, for
 * submitLike) must be set before those calls, and every request is tagged with this presenter.
 */
package com.talvilia.sport.ui.function.room.box;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.AiBean;
import com.talvilia.sport.ui.model.MatchZhiboBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class BoxChatActivityPresenter extends Presenter<BoxChatActivity> {


    /**
     * Logged-in users are identified by userid with isyouke false; guests by the device MAC with
     * isyouke true. Success and failure are only logged, so the user never sees the outcome.
     */
    public void userhandle(int state) {
        RequestOther body = new RequestOther();

        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            body.setUserid(UserDataManager.newInstance().getUserInfo().getUserid()).setIsyouke(false);

        } else {
            body.setUserid(BaseApplication.getInstance().getMac()).setIsyouke(true);
        }
        String str_ai = JsonManager.beanToJson(
                body.setHandle(state)
        );
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.matchroom.example/app/try/go/userhandle")
                .jsonParams(str_ai + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });


    }

    //like 为 true 时关注，false 时取消关注
    public void submitLike(boolean like) {
        // del is the inverse of like, so like true sends del false. The date comes from roomData's
        // matchtime.
        String str = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setMatchid(getView().data.getNmId() + "")
                .setDel(!like)
                .setDate(SdfUtils.tenStamp2str(getView().roomData.getInfo().getMatchtime()))
        );
        JLog.e(str);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.matchroom.example/app/apis/guanzhu")
                .jsonParams(str + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Success passes 1 as setLike's second argument, where getguanzhu
                            // passes 0, and sets changeLike so the view knows the state changed
                            // here.
                            if (err == 0) {
                                // The "ok" value is read as text. Liked means it contains the
                                // match id as a whole number. The same check is used in getguanzhu.
                                getView().setLike(LhjUtlis.containsId(ok, getView().data.getNmId() + ""),1);
                                getView().changeLike = true;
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
                        // HTTP failures go to JUtils.toLogin with the status code rather than to a
                        // toast.
                        JUtils.toLogin(getView(), statusCode, 1);
                    }
                });
    }


    /**
     * Sends only uid; the answer's "ok" text decides the like flag for the view's current match.
     */
    void getguanzhu() {
        String str = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
        );
        JLog.e(str);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.matchroom.example/app/apis/getguanzhu")
                .jsonParams(str + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Log only; the decision below uses containsId.
                            JLog.e("" + ok.contains("" + getView().data.getNmId()));
                            if (err == 0) {
                                getView().setLike(LhjUtlis.containsId(ok, getView().data.getNmId() + ""),0);
                                // The key is prefixed with the user id, so each user on the device
                                // keeps a separate cached value. It is written only when err is 0.
                                SPHelp.setUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_GUANZHU", ok);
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
                        JUtils.toLogin(getView(), statusCode, 1);
                    }
                });
    }


    /**
     * isFirst 0 is a quiet mode: an empty result shows nothing, and errors 5007 and 5008 are not
     * shown. Any other isFirst value toasts both cases. This request carries no Authorization
     * header.
     */
    public void getzhibo(int matchid, int isFirst) {
        String str = JsonManager.beanToJson(new AiBean()
                .setMatchid(matchid)
        );
        JLog.e(str);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.matchroom.example/app/try/go/getgamezhibo")
                .jsonParams(str + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");

                            JLog.e("" + ok.contains("" + getView().data.getNmId()));
                            if (err == 0) {
                                // ok is read as a list of lists, and element [0][1] is cast to the
                                // stream string, for example [[7,"u"]] gives "u". A different
                                // shape throws, and the catch below then shows 9027.
                                MatchZhiboBean bean = JsonManager.jsonToBean(response.toString(), MatchZhiboBean.class);
                                JLog.e("" + bean.getOk().size());
                                if (isFirst == 0) {
                                    if (bean.getOk().size()>0) {
                                        getView().setZhibo((String) ((List) bean.getOk().get(0)).get(1));
                                        JLog.e("1loadAnimation===" + getView().zhiboUrl);
                                    }

                                } else {
                                    if (bean.getOk().size()>0)getView().setZhibo((String) ((List) bean.getOk().get(0)).get(1));
                                    else JUtils.Toast("暂无视频直播");

                                }
                            } else {
                                if (isFirst == 0) {
                                    if (err == 5007 || err == 5008) {
                                        // 5007/5008 时不提示
                                    } else {
                                        JUtils.ToastError(err);
                                    }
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
                        // The HTTP status code itself is shown as the error code.
                        JUtils.ToastError(statusCode);
                    }
                });
    }


}
