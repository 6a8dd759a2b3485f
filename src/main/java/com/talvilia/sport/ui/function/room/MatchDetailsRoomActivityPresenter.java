/*
 * Presenter for the match room screen that sends its network requests and pushes the results back
 * to the view. requestData loads per-company odds history, splits it into Asian handicap, European
 * and over/under lists, and broadcasts each list on RxBus. submitLike and getguanzhu change and
 * read the user's followed matches and call setLike on the view. getzhibo fetches live-stream
 * entries and either plays one directly or opens a picker dialog, while userhandle only reports a
 * user action. Every request is tagged with this presenter, and the callbacks reach the screen
 * through getView(), including its data, zhiboUrl and dialogZhibo fields.
 */
package com.talvilia.sport.ui.function.room;

import android.text.TextUtils;
import android.view.View;

import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchZhiboBean;
import com.talvilia.sport.ui.json.api.RequestBean;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.model.AiBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;
import com.talvilia.sport.ui.model.RoomCompany;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDetailsRoomActivityPresenter extends Presenter<MatchDetailsRoomActivity> {


    public MatchDetailsRoomActivityPresenter() {
    }

    /**
     * Odds rows built by requestData, one per company that has data of that kind. requestData only
     * appends to these lists and does not clear them, so a second successful call adds rows after
     * the first call's rows and posts the same list objects again.
     */
    public ArrayList<RoomAsiaEuBs> roomAsia = new ArrayList<>();
    public ArrayList<RoomAsiaEuBs> roomEu = new ArrayList<>();
    public ArrayList<RoomAsiaEuBs> roomBs = new ArrayList<>();

    /**
     * Reports a user action code to the server; the response is only logged, so the caller gets no
     * result or error feedback.
     */
    public void userhandle(int userhandle) {
        String s;
        RequestBean requestBean = new RequestBean();
        // A logged-in user is identified by user id with the guest flag false; otherwise the
        // device MAC from BaseApplication is sent as the user id with the guest flag true.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            requestBean.setUserid(UserDataManager.newInstance().getUserInfo().getUserid()).setIsyouke(false);
        } else {
            requestBean.setUserid(BaseApplication.getInstance().getMac())
                    .setIsyouke(true);
        }
        s = JsonManager.beanToJson(requestBean.setHandle(userhandle));
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://www.sportsapp.example/app/try/go/userhandle")// 请求地址
                .jsonParams(s + "")// 请求参数
                .tag(this)// TAG标识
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

    public void requestData(int matchid) {
        // The body carries both the relative odds-history path with the match id appended (match
        // 123 gives "...history?id=123") and the match id itself.
        String s = JsonManager.beanToJson(new RequestFootBall().setData("api/sports/football/odds/history?id=" + matchid).setMatchid(matchid));
        JLog.e(s);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://www.sportsapp.example/app/try/go/getfootballoddhistory")// 请求地址
                .jsonParams(s + "")// 请求参数
                .tag(this)// TAG标识
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");

                            // An empty "ok" means failure, and the err code is shown as a plain
                            // toast rather than through ToastError.
                            if (!TextUtils.isEmpty(ok)) {
                                // Nothing is posted until every company has been parsed; then the
                                // three lists go out on RxBus in the order asia, bs, eu, each one
                                // even when empty. If any step throws, the catch prints the trace,
                                // no event is sent, and rows added before the failure stay in the
                                // lists.
                                JSONObject responseData = new JSONObject(ok);

                                // Company details come from the bundled company_index.json, looked
                                // up by the response's top-level keys; a key missing from that
                                // file leaves companyInfo null on the row.
                                HashMap<String, RoomCompany> roomMap = JsonManager.jsonToMap(LhjUtlis.getJson("company_index.json",getView()), RoomCompany.class);
                                // The "ok" object maps each company key to an object that may hold
                                // "asia", "eu" and "bs" arrays; each value is re-parsed as JSON
                                // from its string form.
                                HashMap<String, Object> dataaa = JsonManager.jsonToMap(responseData.toString(), Object.class);
                                for (Map.Entry<String, Object> item : dataaa.entrySet()) {
                                    JSONObject company = new JSONObject(item.getValue().toString());
                                    if (!TextUtils.isEmpty(company.optString("asia"))) {// 亚盘
                                        JSONArray asiaData = new JSONArray(company.optString("asia"));
                                        if (asiaData.length() > 0) {
                                            // Element 0 feeds the Last values and the final
                                            // element feeds the First values. With five rows these
                                            // are rows 0 and 4, and with one row both come from
                                            // the same row. In each row, positions 2, 3 and 4
                                            // become winHome, tie and winAway as strings.
                                            JSONArray asiaLast = (JSONArray) asiaData.get(0);
                                            JSONArray asiaFirst = (JSONArray) asiaData.get(asiaData.length() - 1);
                                            roomAsia.add(new RoomAsiaEuBs()
                                                    .setCompanyInfo(roomMap.get(item.getKey()))
                                                    .setAsiaLast(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(asiaLast.get(2) + "")
                                                            .setTie(asiaLast.get(3) + "")
                                                            .setWinAway(asiaLast.get(4) + ""))
                                                    .setAsiaFirst(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(asiaFirst.get(2) + "")
                                                            .setTie(asiaFirst.get(3) + "")
                                                            .setWinAway(asiaFirst.get(4) + ""))
                                            );
                                        }
                                    }
                                    if (!TextUtils.isEmpty(company.optString("eu"))) {// 欧指
                                        // Same layout as the asia block, written into the Eu
                                        // fields; the local names are reused from that block.
                                        JSONArray asiaData = new JSONArray(company.optString("eu"));
                                        if (asiaData.length() > 0) {
                                            JSONArray asiaLast = (JSONArray) asiaData.get(0);
                                            JSONArray asiaFirst = (JSONArray) asiaData.get(asiaData.length() - 1);
                                            roomEu.add(new RoomAsiaEuBs()
                                                    .setCompanyInfo(roomMap.get(item.getKey()))
                                                    .setEuLast(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(asiaLast.get(2) + "")
                                                            .setTie(asiaLast.get(3) + "")
                                                            .setWinAway(asiaLast.get(4) + ""))
                                                    .setEuFirst(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(asiaFirst.get(2) + "")
                                                            .setTie(asiaFirst.get(3) + "")
                                                            .setWinAway(asiaFirst.get(4) + ""))
                                            );
                                        }
                                    }
                                    if (!TextUtils.isEmpty(company.optString("bs"))) {// 大小
                                        // Same layout again for over/under, written into the Bs
                                        // fields, so positions 2 to 4 still go to winHome, tie and
                                        // winAway.
                                        JSONArray asiaData = new JSONArray(company.optString("bs"));
                                        if (asiaData.length() > 0) {
                                            JSONArray asiaLast = (JSONArray) asiaData.get(0);
                                            JSONArray asiaFirst = (JSONArray) asiaData.get(asiaData.length() - 1);
                                            roomBs.add(new RoomAsiaEuBs()
                                                    .setCompanyInfo(roomMap.get(item.getKey()))
                                                    .setBsLast(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(asiaLast.get(2) + "")
                                                            .setTie(asiaLast.get(3) + "")
                                                            .setWinAway(asiaLast.get(4) + ""))
                                                    .setBsFirst(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(asiaFirst.get(2) + "")
                                                            .setTie(asiaFirst.get(3) + "")
                                                            .setWinAway(asiaFirst.get(4) + ""))
                                            );
                                        }
                                    }
                                }
                                // 亚盘
                                RxBus.getDefault().post(new EventBusEntity<ArrayList<RoomAsiaEuBs>>().setMsg("EVENT_ROOM_ASIA").setData(roomAsia));
                                // 大小
                                RxBus.getDefault().post(new EventBusEntity<ArrayList<RoomAsiaEuBs>>().setMsg("EVENT_ROOM_BS").setData(roomBs));
                                // 欧指
                                RxBus.getDefault().post(new EventBusEntity<ArrayList<RoomAsiaEuBs>>().setMsg("EVENT_ROOM_EU").setData(roomEu));
                                // Logs the number of response companies, known companies and rows
                                // of each kind.
                                JLog.e(dataaa.size() + "");
                                JLog.e(roomMap.size() + "");
                                JLog.e(roomAsia.size() + "");
                                JLog.e(roomEu.size() + "");
                                JLog.e(roomBs.size() + "");

                            } else {
                                JUtils.Toast(err + "");
                            }
                        } catch (Exception e) {
                            // A parse failure is only printed here; unlike the other requests in
                            // this class, no error toast is shown.
                            e.printStackTrace();
                        }
                    }

                    // Network failure shows a toast, and subscribers get no event.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * 关注
     *
     * @param type true 关注, false 取消关注
     */
    public void submitLike(boolean type) {
        // del is the inverse of type, so true sends del false to follow and false sends del true
        // to unfollow. The match id and match time come from the view's data, with the time
        // formatted by SdfUtils.tenStamp2str.
        String s = JsonManager.beanToJson(new RequestBean().setUid(UserDataManager.newInstance().getUserId()).setMatchid(getView().data.getNmId() + "").setDel(!type).setDate(SdfUtils.tenStamp2str(getView().data.getMatchesTime())));
        JLog.e(s);
        // This request and getguanzhu both send the stored access token as the Authorization
        // header.
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/guanzhu")// 请求地址
                .jsonParams(s + "")// 请求参数
                .tag(this)// TAG标识
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The followed state is a whole-number match of the match id
                                // against the raw "ok" string. The second argument is 1 here and 0
                                // in getguanzhu.
                                getView().setLike(LhjUtlis.containsId(ok, getView().data.getNmId() + ""), 1);
                                // Set only after a successful change from this method, never by
                                // getguanzhu.
                                getView().changeLike = true;
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while handling the response shows error 9027, the same
                            // value getguanzhu and getzhibo use.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Transport failures pass the status code to JUtils.toLogin together with
                        // the view and 1, the same call getguanzhu makes.
                        JUtils.toLogin(getView(),statusCode,1);
                    }
                });
    }

    /**
     * Reads the user's followed matches, sets the view's follow state with 0 as the second
     * argument, and caches the raw list.
     */
    void getguanzhu() {
        String s = JsonManager.beanToJson(new RequestBean().setUid(UserDataManager.newInstance().getUserId()));
        JLog.e(s);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/getguanzhu")// 请求地址
                .jsonParams(s + "")// 请求参数
                .tag(this)// TAG标识
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Logs a plain substring check only; the follow state itself comes
                            // from LhjUtlis.containsId below.
                            JLog.e(ok.contains(getView().data.getNmId() + "") + "");
                            if (err == 0) {
                                getView().setLike(LhjUtlis.containsId(ok, getView().data.getNmId() + ""), 0);
                                // The raw "ok" string is cached under the user id followed by
                                // SP_GUANZHU, so each user has a separate entry; user 42 writes
                                // the key "42SP_GUANZHU".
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
                        JUtils.toLogin(getView(),statusCode,1);
                    }
                });
    }

    /**
     * 获取赛事直播数据
     *
     * @param matchid 赛事ID
     * @param type    0: 刷新直播地址, 其他: 获取直播信息
     */
    public void getzhibo(int matchid, final int type) {


        // flag is 1 for any positive type and 0 otherwise, so a negative type sends flag 0 yet
        // takes the non-zero branch of the response handling below. uid is the user id when logged
        // in and an empty string for guests.
        String s = JsonManager.beanToJson(new AiBean().setFlag(type > 0 ? 1 : 0).setMatchid(matchid).setUid(UserDataManager.newInstance().getUserInfo().isLoginStatus()?UserDataManager.newInstance().getUserInfo().getUserid():""));
        JLog.e(s);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://www.sportsapp.example/app/try/go/getgamezhibo")// 请求地址
                .jsonParams(s + "")// 请求参数
                .tag(this)// TAG标识
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            JLog.e(ok.contains(getView().data.getNmId() + "") + "");
                            if (err == 0) {

                                // The whole response, not just "ok", is mapped to MatchZhiboBean;
                                // each entry of getOk() is a list whose index 1 is read as the
                                // stream address.
                                MatchZhiboBean data = JsonManager.jsonToBean(response.toString(), MatchZhiboBean.class);

                                JLog.e(data.getOk().size() + "");
                                if (type == 0) {
                                    // For a refresh the first entry's address goes to disZhibo; an
                                    // empty list makes get(0) throw, which the catch turns into
                                    // the 9027 toast.
                                    getView().disZhibo(data.getOk().get(0).get(1));
                                } else {
                                    // With several entries the user picks one from the dialog.
                                    // With exactly one, its address is stored in zhiboUrl before
                                    // setZhibo is called, and with none a toast says no live video
                                    // is available.
                                    if (data.getOk().size() > 1) {
                                        getView().dialogZhibo.dialog_zhibo_rv.setVisibility(data.getOk().size() > 0 ? View.VISIBLE : View.GONE);
                                        getView().dialogZhibo.adapter.setData(data.getOk());
                                        getView().dialogZhibo.show();
                                    } else if (data.getOk().size() == 1) {
                                        getView().zhiboUrl = data.getOk().get(0).get(1);
                                        getView().setZhibo();
                                    } else {
                                        JUtils.Toast("暂无视频直播");
                                    }
                                    JLog.e(data.getOk().size() + "");
                                }


                            } else {
                                // In the refresh path, errors 5007 and 5008 are dropped silently
                                // and every other code is toasted; in the info path every error
                                // code is toasted.
                                if (type == 0) {

                                    if (err != 5007 && err != 5008)
                                        JUtils.ToastError(err);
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
                        // Transport failures toast the status code here, whereas the follow
                        // requests send it to toLogin.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

}
