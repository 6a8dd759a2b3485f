/*
 * Runs the main screen's network calls: a visitor login, a euro cup gift check and claim, an
 * online-time report, a limits fetch, joining a paid or password box, and a live football score
 * poll. Each public method fills a request bean, turns it into JSON with JsonManager, and posts it
 * through the application's shared OkHttp client tagged with this presenter. The reply comes back
 * in an async JsonResponseHandler callback. Every handler that reads the integer "err" treats 0 as
 * success, and data comes in the "ok" string. Results go to the view through getView(), to SPHelp
 * preferences, or onto the RxBus. Methods that show a progress dialog dismiss it early in both the
 * success and the failure callback.
 */
package com.talvilia.sport.ui.function;

import android.os.Build;
import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.box.BoxChatActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.TalviliaMd5;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.HtLimitBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.WakeUpBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivityPresenter extends Presenter<MainActivity> {
    /**
     * Only getlongTime reads or writes this field. The other methods declare a local named obj
     * that hides it.
     */
    RequestOther obj;
    /**
     * Sends device identity to the visitor login endpoint. mac goes out as mac, target as pac and
     * filename as from, along with the phone's manufacturer and model. Nothing is read back from
     * the reply, so callers get no result and see no error.
     */
    public void getMacAddr(String mac,String filename,String target) {

        RequestOther obj=new RequestOther();
        obj.setMac(mac).setPac(target).setFrom(filename).setBrand(Build.MANUFACTURER)//当前手机厂商
                .setPhonetype(Build.MODEL);
        String users = JsonManager.beanToJson(obj);
        JLog.e(users);
        // Both callbacks only log, so a failed post is silent apart from the log line.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsapp.example/app/try/go/youkelogin")
                .jsonParams("" + users)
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

    /**
     * Asks the server whether the logged-in user qualifies for the euro cup gift and, if so, has
     * the view show the gift tip. euroReceive claims that gift.
     */
    public void euroClick(){
        // Guests are skipped entirely, since the request needs a user id and an access token.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            return;
        }
        RequestOther obj=new RequestOther();
        obj.setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setSourcetype(2)
                .setVersion("5.1.8_30");
        String users = JsonManager.beanToJson(obj);
        JLog.e(users);
        // The access token goes in the Authorization header. Requests without a login leave it
        // out.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/checkeurocupgift")
                .jsonParams("" + users)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt returns 0 for a missing key. A reply with no "err" therefore
                            // counts as success, but a missing "state" reads as 0, so the tip
                            // stays hidden.
                            int err = response.optInt("err");
                            int   state =response.optInt("state");
                                if (err==0&&(state==1)) {

                                    getView().initEuroTip();
                                }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }
    /**
     * Claims the euro cup gift for the current user under a progress dialog the user cannot
     * cancel. It swaps the first tip for a second one when the claim succeeds.
     */
    public void euroReceive(){
        // The casts below require the view's expansion to be a DefaultViewExpansionDelegate. Any
        // other type throws ClassCastException before the request is sent.
        getView().getExpansion().
                showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestOther obj=new RequestOther();
        obj.setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String users = JsonManager.beanToJson(obj);
        JLog.e(users);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/geteurocupgift")
                .jsonParams("" + users)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed before parsing, so it closes on every success
                        // path, including one where parsing throws.
                        getView().getExpansion().
                                dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err==0) {
                                // Other screens listening on the RxBus are told to reload user
                                // info before the view swaps the first euro tip for the second.
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_USER_INFO"));
                                getView().closeEuroTip();
                                getView().initEuroTip2();
                            }
                            else {
                                JUtils.ToastError(err);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // A parse failure always shows the fixed code 9027, not a server code.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().
                                dismissProgressDialog();
                        // On transport failure the HTTP status code, not an "err" value, is what
                        // gets shown.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * Reports online time with size as size_a. The reply is only logged.
     */
    public void getlongTime(int size){
        // The request bean is built once and kept in the field. Later calls overwrite only userid
        // and size_a, so any other value set on it stays.
        if (obj == null) {
            obj = new RequestOther();
        }
        // The user id is sent when the user is logged in. Otherwise the application's MAC value
        // stands in, so guests are reported too.
        obj.setUserid(UserDataManager.newInstance().getUserInfo().isLoginStatus()?UserDataManager.newInstance().getUserInfo().getUserid():BaseApplication.getInstance().getMac()).setSize_a(size);
        String users = JsonManager.beanToJson(obj);
        JLog.e(users);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsapp.example/app/try/go/useronline")
                .jsonParams("" + users)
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
    /**
     * Fetches the server's level limits for liking, commenting and publishing, and caches them in
     * user preferences.
     */
    public void ht_limit(){
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsapp.example/app/try/go/gethuatilvlimit")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok");
                            // An error or an empty "ok" leaves the stored limits unchanged.
                            if (err == 0&&!TextUtils.isEmpty(ok)) {
                                HtLimitBean bean=JsonManager.jsonToBean(ok,HtLimitBean.class);
                                // The three values are stored under the keys EVENT_HT_LIMIT_ZAN,
                                // EVENT_HT_LIMIT_COMMENT and EVENT_HT_LIMIT_PUBLISH. Readers
                                // elsewhere must use exactly these names.
                                SPHelp.setUserParam("EVENT_HT_LIMIT_ZAN",bean.getZanlv());
                                SPHelp.setUserParam("EVENT_HT_LIMIT_COMMENT",bean.getCommentlv());
                                SPHelp.setUserParam("EVENT_HT_LIMIT_PUBLISH",bean.getPushlv());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }


                });
    }
    /**
     * Asks the server to let the current user into the box named by wakeUpBean. The outcome is one
     * of three: the box chat opens, the view shows a pay prompt, or an error toast appears. The
     * progress dialog cannot be cancelled while the request is pending.
     */
    public void joinBox(int payFlag, String pwd, WakeUpBean wakeUpBean){
        getView().getExpansion().
                showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        RequestBox box=new   RequestBox();

        // A non-empty pwd is hashed with TalviliaMd5 before sending, and an empty or null one goes
        // as "". ispay is 1 only when payFlag is -1. For example, payFlag 0 sends ispay 0.
        String users = JsonManager.beanToJson(box.setPwd(TextUtils.isEmpty(pwd)?"": TalviliaMd5.encrypt(pwd))
                .setBoxid(wakeUpBean.getBoxid())
                .setIspay(payFlag==-1?1:0).setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setNamiid(wakeUpBean.getNamiid()));
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/joinvipbox")
                .jsonParams(users + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("getWakeUp===" + response);
                        getView().getExpansion().
                                dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // For err 60047 the view gets a payment prompt. Every other nonzero
                            // err only toasts that code.
                            if (err != 0) {
                                if (err==60047) {//根据货币类型弹出不同的

                                    // The price label joins the amount and the currency word. For
                                    // example, paytype 1 with payvalue 50 gives "50金币" and paytype
                                    // 2 gives "50应豆". A payvalue of 0 leaves only the word, and
                                    // any other paytype leaves only the number.
                                    int paytype=response.optInt("paytype");
                                    int payvalue=response.optInt("payvalue");
                                    String nums="";
                                    if (payvalue>0) {
                                        nums=nums+payvalue;
                                    }
                                    String type="";
                                    if (paytype==1){
                                        type="金币";
                                    }
                                    else   if (paytype==2){
                                        type="应豆";
                                    }
                                    nums=nums+type;
                                    // The join dialog is closed first, so the pay prompt does not
                                    // stack on top of it.
                                    if (getView().dialogBoxJoin!=null&&getView().dialogBoxJoin.isShowing()) {
                                        getView().dialogBoxJoin.dismiss();
                                    }
                                    // The same pwd and wakeUpBean are passed on, so the pay prompt
                                    // can call joinBox again with the same box and password.
                                    getView().initJoinPay(pwd,wakeUpBean,nums);
                                } else {
                                    JUtils.ToastError(err);}
                            } else {
                                // On success both the pay prompt and the join dialog are closed,
                                // whichever of them is open, before the chat screen starts.
                                if (getView().joinPay!=null&&getView().joinPay.isShowing()){
                                    getView().joinPay.dismiss();
                                }
                                if (getView().dialogBoxJoin!=null&&getView().dialogBoxJoin.isShowing()) {
                                    getView().dialogBoxJoin.dismiss();
                                }
                                // If parsing "ok" or the launch throws, the catch below shows code
                                // 9027 after the dialog has already closed.
                                BoxBean obj = JsonManager.jsonToBean(response.optString("ok"), BoxBean.class);
                                JLog.e("getWakeUp==="+obj.toString());
                                // The chat screen is opened with mode 5 and a fresh match bean
                                // whose only field set is nmId, taken from the box's namiid.
                                BoxChatActivity.luanchActivity(getView(), 5, new MatchFootBallBean().setNmId(wakeUpBean.getNamiid()), obj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().
                                dismissProgressDialog();
                        // On failure the status code goes to JUtils.toLogin with the flag 2. The
                        // user is not shown the join dialog again.
                        JUtils.toLogin(getView(), statusCode,2);

                    }
                });
    }
    /**
     * 请求最新数据
     */
    public void requestData() {

        // The request body carries the live-match path as its data field. The reply is compared
        // with the cached list of today's matches to find up to two new goals.
        RequestFootBall footBall = new RequestFootBall();
        footBall.setData("api/sports/football/match/live2");
        String result = JsonManager.beanToJson(footBall);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsapp.example/app/try/go/getfootballlive")
                .jsonParams("" + result)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // These stay null and 0 unless a goal is found, so the view always gets a
                        // call, even when there is nothing to show.
                        MatchFootBallBean obj1 = null;
                        MatchFootBallBean obj2 = null;
                        int jinqiu = 0;
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                // An empty or malformed "ok" makes the JSONArray constructor
                                // throw. The catch then leaves obj1, obj2 and jinqiu at their
                                // defaults.
                                JSONArray data = new JSONArray(ok+"");
                                if (data.length() > 0) {
                                    // Without a cached list of today's matches nothing can be
                                    // compared, so no goal is ever reported.
                                    String values= (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST0", "");
                                    if (!TextUtils.isEmpty(values)) {
                                        JLog.e("come in please22222222222");
                                        List<MatchFootBallBean> list = JsonManager.jsonToList(values, MatchFootBallBean.class);
                                        if (list != null && list.size()>0) {
                                            // Each cached match is checked against every live row.
                                            // A match present in only one of the two lists is
                                            // ignored.
                                            for (int j=0;j<list.size();j++) {
                                                for (int i = 0; i < data.length(); i++) {
                                                    // Each row is an array: index 0 holds the match id,
                                                    // 1 the match type, 2 and 3 arrays whose first
                                                    // element is the home or guest score, and 4 the
                                                    // time. The (int) casts throw if a value is not an
                                                    // Integer, and the whole scan then stops.
                                                    int nmid = (int) data.getJSONArray(i).get(0);// 比赛编号
                                                    int matchesType = (int) data.getJSONArray(i).get(1);
                                                    int openBallTime = (int) data.getJSONArray(i).get(4);// 时间
                                                    int homeScore = (int) ((JSONArray) data.getJSONArray(i).get(2)).get(0);// 主队比分
                                                    int guestScore = (int) ((JSONArray) data.getJSONArray(i).get(3)).get(0);// 客队比分
                                                    if (list.get(j).getNmId() == nmid) {
                                                        // A goal counts only when the live score is above
                                                        // the cached one, fewer than two goals have been
                                                        // found, and MatchJson's "jq_" flag for that match
                                                        // is false. For example, cached home 1 and live home
                                                        // 2 with jinqiu 0 fills obj1 with type 1 and raises
                                                        // jinqiu to 1.
                                                        if (homeScore > list.get(j).getHomeScore() && jinqiu < 2&&!MatchJson.getMatchData("jq_" + nmid)) {
                                                            // 主队进球
                                                            if (jinqiu == 0) {
                                                                obj1 = list.get(j);
                                                                obj1.setHomeScore(homeScore)
                                                                        .setMatchesType(matchesType)
                                                                        .setType(1)
                                                                        .setOpenBallTime(openBallTime);

                                                            } else {
                                                                obj2 = list.get(j);
                                                                obj2.setHomeScore(homeScore)
                                                                        .setMatchesType(matchesType)
                                                                        .setType(1)
                                                                        .setOpenBallTime(openBallTime);
                                                            }
                                                            jinqiu++;
                                                            JLog.e("主队进球" + nmid + "===" + list.get(j).getNmId());

                                                        }
                                                        else if (guestScore > list.get(j).getGuestScore() && jinqiu < 2&&!MatchJson.getMatchData("jq_" + nmid)) {
                                                            // 客队进球
                                                            if (jinqiu == 0) {

                                                                // The guest branch is reached only when the home
                                                                // score did not qualify. If both scores rose in one
                                                                // poll, only the home goal is reported.
                                                                obj1 = list.get(j);
                                                                obj1.setGuestScore(guestScore)
                                                                        .setMatchesType(matchesType)
                                                                        .setType(2)
                                                                        .setOpenBallTime(openBallTime);
                                                            } else {
                                                                obj2 = list.get(j);
                                                                obj2.setGuestScore(guestScore)
                                                                        .setMatchesType(matchesType)
                                                                        .setType(2)
                                                                        .setOpenBallTime(openBallTime);
                                                            }
                                                            jinqiu++;
                                                            JLog.e("客队进球" + nmid + "===" + list.get(j).getNmId());
                                                        }
                                                        // The latest time and scores are saved for every
                                                        // matched row, even when no goal was counted or two
                                                        // goals were already found. The next poll compares
                                                        // against these.
                                                        MatchJson.saveDateAndScore(nmid, openBallTime, homeScore, guestScore);
                                                    }
                                                }
                                            }


                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // An exception part way through keeps any goals already found. They
                            // are still passed to the view below.
                            e.printStackTrace();

                        }
                        // The view receives up to two goal matches and the count 0 to 2. For
                        // example, a third scoring match in the same poll is saved but not shown.
                        getView().initPoup(obj1, obj2, jinqiu);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On transport failure no popup is shown, and the view is only given
                        // gengxin(0).
                        getView().gengxin(0);
                    }
                });

    }
}
