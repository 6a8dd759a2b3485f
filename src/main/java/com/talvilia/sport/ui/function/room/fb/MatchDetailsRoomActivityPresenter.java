/*
 * Presenter for MatchDetailsRoomActivity that sends JSON POST requests through the application's
 * shared OkHttp client and writes the results back into the view's public fields and methods.
 * Match identity and time are read from the view's data, and user identity and token come from
 * UserDataManager. Most replies are read as an "ok" payload plus an "err" code, where 0 means
 * success and any other code is shown with JUtils.ToastError. The callbacks call getView() when
 * the reply arrives, and several of them end by calling a view method (zidonghua or firstType)
 * that the view relies on to continue its setup.
 */
package com.talvilia.sport.ui.function.room.fb;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.AiBean;
import com.talvilia.sport.ui.model.MatchZhiboBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class MatchDetailsRoomActivityPresenter extends Presenter<MatchDetailsRoomActivity> {
    //用户操作
    public void userhandle(int type) {
        // Logged-in users are identified by their user id; guests are identified by the device MAC
        // from BaseApplication, with isyouke set to true.
        RequestOther other = new RequestOther();
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            other.setUserid(UserDataManager.newInstance().getUserInfo().getUserid()).setIsyouke(false);
        } else {
            other.setUserid(BaseApplication.getInstance().getMac()).setIsyouke(true);
        }
        String s = JsonManager.beanToJson(other.setHandle(type));
        // The server's reply is only logged; nothing in the view changes.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sports.example/app/try/go/userhandle")
                .jsonParams(s + "")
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

    public void submitLike(boolean like) {
        long matchesTime = getView().data.getMatchesTime();
        // Uses roomData's match time only when data's time is 0 and roomData exists. For example,
        // 0 with roomData present takes roomData.getInfo().getMatchtime(), while 0 without
        // roomData is sent as 0.
        matchesTime = matchesTime == 0 && getView().roomData != null ? getView().roomData.getInfo().getMatchtime() : getView().data.getMatchesTime();
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setMatchid(getView().data.getNmId() + "")
                .setDel(!like)
                .setDate(SdfUtils.tenStamp2str(matchesTime)));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sports.example/app/apis/guanzhu")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                // Liked state is whether the returned ok text contains the match
                                // id as a whole number. The second argument is 1 here and 0 from getguanzhu.
                                getView().setLike(LhjUtlis.containsId(ok, getView().data.getNmId() + ""), 1);
                                // Set only after a successful change, so the view can tell that
                                // the liked state was changed in this session.
                                getView().changeLike = true;
                            } else {
                                JUtils.ToastError(err);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading the reply or updating the view shows the
                            // fixed error code 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On a transport or HTTP failure, the status code is passed to
                        // JUtils.toLogin together with the view.
                        JUtils.toLogin(getView(), statusCode, 1);
                    }
                });

    }

    void getguanzhu() {
        // Asks for the current user's full list rather than the single match, then checks the
        // match id against the returned text.
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sports.example/app/apis/getguanzhu")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Only logs a plain substring check; the liked state itself is decided
                            // by LhjUtlis.containsId on the next lines.
                            JLog.e(ok.contains(getView().data.getNmId() + "") + "");
                            if (err == 0) {
                                getView().setLike(LhjUtlis.containsId(ok, getView().data.getNmId() + ""), 0);
                                // The raw ok text is cached under a key that starts with the user
                                // id, so each user on the device keeps a separate copy.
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
     * type 0 is a silent preload: it stores the first stream string in zhiboUrl, hides errors 5007
     * and 5008, and calls zidonghua whatever the outcome. Any other type passes the string to
     * setZhibo or shows a toast when the list is empty.
     */
    public void getzhibo(int matchId, int type) {
        String json = JsonManager.beanToJson(new AiBean().setMatchid(matchId));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sports.example/app/try/go/getgamezhibo")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            JLog.e(ok.contains(getView().data.getNmId() + "") + "");
                            if (err == 0) {
                                // The whole reply is parsed again as MatchZhiboBean, whose ok list
                                // holds inner lists; the string at index 1 of the first inner list
                                // is the one used.
                                MatchZhiboBean json = JsonManager.jsonToBean(response.toString(), MatchZhiboBean.class);
                                JLog.e(json.getOk().size() + "");
                                if (type == 0) {
                                    // The size check keeps an empty ok list from throwing on
                                    // get(0); with type 0, zhiboUrl then keeps its earlier value.
                                    if (json.getOk().size() > 0) {
                                        getView().zhiboUrl = (String) ((List) json.getOk().get(0)).get(1);
                                        JLog.e("loadAnimation===" + getView().zhiboUrl);
                                    }
                                } else {
                                    if (json.getOk().size() > 0) {
                                        getView().setZhibo((String) ((List) json.getOk().get(0)).get(1));
                                    } else {
                                        JUtils.Toast("暂无视频直播");
                                    }
                                }
                            } else {
                                switch (type) {
                                    case 0:
                                        // Only the preload suppresses these two codes; a request
                                        // made with any other type shows them.
                                        if (err != 5007 && err != 5008)
                                            JUtils.ToastError(err);
                                        break;
                                    default:
                                        JUtils.ToastError(err);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                        // Placed after the try/catch so the preload's follow-up step also runs
                        // after a parse exception.
                        if (type == 0)
                            getView().zidonghua();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Unlike the success path, a transport failure shows its status code even
                        // for the preload.
                        JUtils.ToastError(statusCode);
                        if (type == 0)
                            getView().zidonghua();
                    }
                });

    }

    public void changeTj(final String type) {
        // Sends the match id together with the type text as the scheme name to look up.
        String isshowscheme = JsonManager.beanToJson(new RequestScheme().setNamiid(getView().data.getNmId()).setName(type));
        JLog.e(isshowscheme);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sports.example/app/try/go/isshowscheme")
                .jsonParams(isshowscheme + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            String state = response.optString("state");
                            response.optInt("err");

                            // A missing key gives optString's default, which matches neither "1"
                            // nor "on", so the menu is left unchanged. For example, ok "1" with
                            // state "off" clears only the entries named like room_menu_tj.
                            if (ok.equals("1")) {
                                for (int i = 0; i < getView().roomMenuBeans.size(); i++) {
                                    // Menu entries are matched by their displayed text from the
                                    // app's string resources, so a renamed resource string would
                                    // no longer match.
                                    if (getView().roomMenuBeans.get(i).getName().equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_tj))) {
                                        getView().roomMenuBeans.get(i).setFlag(false);
                                        JLog.e("显示=============");
                                    }
                                }
                            }
                            if (state.equals("on")) {
                                for (int i = 0; i < getView().roomMenuBeans.size(); i++) {
                                    if (getView().roomMenuBeans.get(i).getName().equals(BaseApplication.getInstance().getApplication2().getResources().getString(R.string.room_menu_zs))) {
                                        getView().roomMenuBeans.get(i).setFlag(false);
                                        JLog.e("显示=============");
                                    }
                                }
                            }
                            // true only when the whole reply was handled without an exception;
                            // both the exception and failure paths set it to false.
                            getView().requst_tj_flag = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().requst_tj_flag = false;
                        }
                        // firstType runs on every outcome and after the menu flags and
                        // requst_tj_flag are set, so it sees the final menu state.
                        getView().firstType();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().requst_tj_flag = false;
                        // Even on failure, the view continues with firstType, with requst_tj_flag
                        // false and the menu flags untouched.
                        getView().firstType();
                    }
                });

    }
}
