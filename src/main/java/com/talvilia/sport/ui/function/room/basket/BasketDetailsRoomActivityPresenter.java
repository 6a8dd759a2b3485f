/*
 * Sends the basketball room screen's network requests and feeds the results back into the attached
 * view. Each method builds a request bean, serializes it with JsonManager, posts it asynchronously
 * through the application's shared HTTP client tagged with this presenter, and handles the reply
 * in callbacks. A reply carries an "err" code and an "ok" payload: err 0 is treated as success,
 * and any other code goes to JUtils.ToastError. The methods read the view's data, startFlag and
 * matchType and write its changeLike and zhiboUrl, so the view's data must be set before any of
 * them is called.
 */
package com.talvilia.sport.ui.function.room.basket;

import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBasketBall;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class BasketDetailsRoomActivityPresenter extends Presenter<BasketDetailsRoomActivity> {
    /**
     * Reports a handle code to the server. A logged-in user is identified by user id with
     * setIsyouke(false); otherwise the device MAC from BaseApplication is sent with
     * setIsyouke(true). The reply is only logged and nothing on screen changes.
     */
    public void userhandle(int handle) {
        RequestOther other = new RequestOther();
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            other.setUserid(UserDataManager.newInstance().getUserInfo().getUserid()).setIsyouke(false);
        } else {
            other.setUserid(BaseApplication.getInstance().getMac()).setIsyouke(true);
        }
        String json = JsonManager.beanToJson(other.setHandle(handle));
        // Unlike the follow requests, this call sends no Authorization header, so it also works
        // for users who are not logged in.
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsapp.example/app/try/go/userhandle").jsonParams("" + json).tag(this)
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

    //关注取消关注
    public void submitLike(boolean type) {
        String json = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setMatchid("" + getView().data.getId())
                .setDel(!type)
                .setDate(SdfUtils.tenStamp2str(getView().data.getStartt())));
        JLog.e(json);
        // The access token goes in the Authorization header, and any transport failure hands
        // statusCode to JUtils.toLogin.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/guanzhulanqiu").jsonParams("" + json).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            // org.json's optInt returns 0 for a missing key, so a reply without
                            // "err" takes the success branch.
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The followed state is decided by whether the reply text "ok"
                                // contains this match id as a whole number. The second argument is
                                // 1 here and 0 in getguanzhu.
                                getView().setLike(LhjUtlis.containsId(ok, getView().data.getId() + ""), 1);
                                // Set only after a successful toggle. An error code, an exception
                                // or a failed request leaves it unchanged.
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
                        JUtils.toLogin(getView(), statusCode, 1);
                    }
                });
    }

    /**
     * Fetches the user's whole followed list, marks whether the current match is in it, and caches
     * the followed ids per user.
     */
    void getguanzhu() {
        String json = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/getguanzhulanqiu").jsonParams("" + json).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Logs only a substring check. The decision below compares whole ids,
                            // so for match 12 an entry with id 123 does not count as followed.
                            JLog.e("" + ok.contains("" + getView().data.getId()));
                            if (err == 0) {
                                List<MatchBasketBallBean> list = JsonManager.jsonToList(ok, MatchBasketBallBean.class);
                                StringBuilder guanzhuData = new StringBuilder();
                                boolean followed = false;
                                // An empty list leaves followed false and stores an empty string
                                // in the cache.
                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        String dateKey = SdfUtils.tenStamp2str(list.get(i).getStartt());
                                        list.get(i).setDateKey(dateKey);
                                        // Builds a comma-terminated id string, so ids 5 and 9 give
                                        // "5,9,".
                                        guanzhuData.append(list.get(i).getId()).append(",");
                                        // Both ids are compared as strings, so the check does not
                                        // depend on the numeric type of getId.
                                        if (("" + list.get(i).getId()).equals("" + getView().data.getId())) {
                                            followed = true;
                                        }
                                    }
                                }
                                getView().setLike(followed, 0);

                                // The key is the user id followed by "SP_BASKETBALL_GUANZHU", so
                                // each user has a separate cache, and every successful call
                                // overwrites it.
                                SPHelp.setUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_BASKETBALL_GUANZHU", guanzhuData.toString());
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
     * Loads live details for the view's match. With what set to 0, this call also picks the stream
     * URL, shows a toast on failure and always ends with zidonghua; any other value refreshes
     * silently.
     */
    public void requestData(int what) {
        RequestBasketBall data = new RequestBasketBall().setId(getView().data.getId());
        String json = JsonManager.beanToJson(data);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsapp.example/app/try/go/getmatchlanqiuzhibo").jsonParams("" + json).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                MatchBasketBallBean bean = JsonManager.jsonToBean(ok, MatchBasketBallBean.class);
                                // setStarHeart runs only while the view's startFlag is still
                                // false.
                                if (!getView().startFlag) {
                                    getView().setStarHeart(bean);
                                }
                                // The bean is broadcast on RxBus under "EVENT_ROOM_BASKET_DATA"
                                // before the view updates itself, so other subscribers receive the
                                // same object.
                                RxBus.getDefault().post(new EventBusEntity<MatchBasketBallBean>().setMsg("EVENT_ROOM_BASKET_DATA").setData(bean));
                                getView().setData(bean);
                                // The URL is taken only when what is 0 and matchType is between 1
                                // and 7; matchType 8, for example, skips it. It is element 1 of
                                // the first zhibo entry, and only when that list is not empty and
                                // isshow is not 1.
                                if (what == 0 && getView().matchType > 0 && getView().matchType <= 7) {
                                    if (bean.getZhibo().size() > 0 && bean.getIsshow() != 1) {//loadAnimation
                                        getView().zhiboUrl = bean.getZhibo().get(0).get(1);
                                        JLog.e("loadAnimation===" + getView().zhiboUrl);
                                    }
                                }
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                        // This sits outside the try, so it runs after success, after a nonzero err
                        // and after an exception.
                        if (what == 0) {
                            getView().zidonghua();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failure when what is not 0 produces no toast and no call to zidonghua.
                        if (what == 0) {
                            JUtils.ToastError(statusCode);
                            getView().zidonghua();
                        }
                    }
                });
    }
}
