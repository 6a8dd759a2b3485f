/*
 * Fetches a match's football odds history and turns it into three per-company lists, one for each
 * of the "asia", "eu" and "bs" markets (handicap, European odds and over/under, per the inline
 * comments). requestData posts a JSON-serialized RequestFootBall. On a non-empty "ok" payload,
 * each company entry is looked up by its key in the local company_index.json. The first and last
 * odds rows of each market are then captured, and the lists are published on RxBus under three
 * event names. An empty payload, a parsing exception or a network failure instead shows an error
 * toast and goes through errUI. Either way the fragment's view pager ends up visible.
 */
package com.talvilia.sport.ui.function.room.fb.odds;

import android.text.TextUtils;
import android.view.View;

import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;
import com.talvilia.sport.ui.model.RoomCompany;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OddsMenuFragmentPresenter extends Presenter<OddsMenuFragment> {

    /**
     * Filled inside the response callback and posted as event data; each holds one RoomAsiaEuBs
     * per company that has at least one row for that market.
     */
    public ArrayList<RoomAsiaEuBs> roomAsia = new ArrayList<>();
    public ArrayList<RoomAsiaEuBs> roomEu = new ArrayList<>();
    public ArrayList<RoomAsiaEuBs> roomBs = new ArrayList<>();


    /**
     * The match id appears twice in the request: as the id query parameter inside the data path
     * and as the matchid field. The result arrives later in the callback, which reaches the
     * fragment through getView().
     */
    public void requestData(int matchId){
        String url="https://api.sportsapp.example/app/try/go/getfootballoddhistory";
        RequestFootBall requestFootBall=new RequestFootBall();
        requestFootBall.setData("api/sports/football/odds/history?id="+matchId).setMatchid(matchId);
        String msg= JsonManager.beanToJson(requestFootBall);
        JLog.e(msg);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url(url)
                .jsonParams(msg+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response );
                        try {
                            // The payload comes as a string under "ok". "err" is the code shown
                            // when "ok" is empty; optInt yields 0 if "err" is absent.
                            String ok=response.optString("ok");
                            int err=response.optInt("err");
                            if(!TextUtils.isEmpty(ok)) {
                                JSONObject okObject = new JSONObject(ok);
                                // 获取 company_index.json 本地数据
                                String indexJson=LhjUtlis.getJson("company_index.json", BaseApplication.getInstance().getApplication2());
                                // Keyed by the same string keys as the payload's company entries.
                                // A key missing from the local index leaves the row's company info
                                // null.
                                Map<String, RoomCompany> indexMap=JsonManager.jsonToMap(indexJson, RoomCompany.class);
                                Map<String, Object> deta = JsonManager.jsonToMap(okObject.toString(), Object.class);
                                for (Map.Entry<String, Object> entry : deta.entrySet()) {
                                    // Each company value is turned back into text and parsed
                                    // again, so its markets can be read with optString and
                                    // JSONArray.
                                    JSONObject jsonObject=new JSONObject(entry.getValue().toString());
                                    //亚盘
                                    if(!TextUtils.isEmpty(jsonObject.optString("asia"))) {
                                        JSONArray asia = new JSONArray(jsonObject.optString("asia"));
                                        if (asia.length() > 0) {
                                            // Each element is itself an array whose indices 2, 3
                                            // and 4 go into home, tie and away. For three rows,
                                            // first is row 0 and last is row 2; with one row both
                                            // are the same. A row shorter than five elements or a
                                            // non-array element throws and ends in the catch
                                            // below.
                                            JSONArray first = (JSONArray) asia.get(0);
                                            JSONArray last = (JSONArray) asia.get(asia.length() - 1);
                                            roomAsia.add(new RoomAsiaEuBs()
                                                    .setCompanyInfo(indexMap.get(entry.getKey()))
                                                    .setAsiaLast(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(first.get(2) + "")
                                                            .setTie(first.get(3) + "")
                                                            .setWinAway(first.get(4) + ""))
                                                    .setAsiaFirst(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(last.get(2) + "")
                                                            .setTie(last.get(3) + "")
                                                            .setWinAway(last.get(4) + "")));
                                        }
                                    }
                                    //欧赔
                                    if(!TextUtils.isEmpty(jsonObject.optString("eu"))) {
                                        // Same first-and-last extraction as above, applied to the
                                        // "eu" market and appended to roomEu.
                                        JSONArray asia = new JSONArray(jsonObject.optString("eu"));
                                        if (asia.length() > 0) {
                                            JSONArray first = (JSONArray) asia.get(0);
                                            JSONArray last = (JSONArray) asia.get(asia.length() - 1);
                                            roomEu.add(new RoomAsiaEuBs()
                                                    .setCompanyInfo(indexMap.get(entry.getKey()))
                                                    .setEuLast(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(first.get(2) + "")
                                                            .setTie(first.get(3) + "")
                                                            .setWinAway(first.get(4) + ""))
                                                    .setEuFirst(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(last.get(2) + "")
                                                            .setTie(last.get(3) + "")
                                                            .setWinAway(last.get(4) + "")));
                                        }
                                    }
                                    //大小
                                    if(!TextUtils.isEmpty(jsonObject.optString("bs"))) {
                                        // The "bs" market reuses the home, tie and away setters
                                        // for its three columns, appended to roomBs.
                                        JSONArray asia = new JSONArray(jsonObject.optString("bs"));
                                        if (asia.length() > 0) {
                                            JSONArray first = (JSONArray) asia.get(0);
                                            JSONArray last = (JSONArray) asia.get(asia.length() - 1);
                                            roomBs.add(new RoomAsiaEuBs()
                                                    .setCompanyInfo(indexMap.get(entry.getKey()))
                                                    .setBsLast(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(first.get(2) + "")
                                                            .setTie(first.get(3) + "")
                                                            .setWinAway(first.get(4) + ""))
                                                    .setBsFirst(new RoomAsiaEuBs.IndexNumber()
                                                            .setWinHome(last.get(2) + "")
                                                            .setTie(last.get(3) + "")
                                                            .setWinAway(last.get(4) + "")));
                                        }
                                    }
                                }
                                // Events are posted in the order asia, bs, eu, each carrying its
                                // filled list; the pager is shown only after all three.
                                RxBus.getDefault().post(new EventBusEntity<>()
                                        .setMsg("EVENT_ROOM_ASIA")
                                        .setData(roomAsia));
                                RxBus.getDefault().post(new EventBusEntity<>()
                                        .setMsg("EVENT_ROOM_BS")
                                        .setData(roomBs));
                                RxBus.getDefault().post(new EventBusEntity<>()
                                        .setMsg("EVENT_ROOM_EU")
                                        .setData(roomEu));
                                getView().fragment_odds_vp.setVisibility(View.VISIBLE);
                                JLog.e(deta.size() + "");
                                JLog.e(indexMap.size() + "");
                                JLog.e(roomAsia.size() + "");
                                JLog.e(roomEu.size() + "");
                                JLog.e(roomBs.size() + "");
                            }else{
                                // Reached when "ok" is empty; the server's err code drives the
                                // toast.
                                JUtils.ToastError(err);
                                errUI();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception during parsing, including a failed cast of a row, is
                            // reported with the fixed code 9027.
                            JUtils.ToastError(9027);
                            errUI();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("onFailure");
                        // On transport failure the HTTP status code is passed to the toast helper.
                        JUtils.ToastError(statusCode);
                        errUI();
                    }
                });
    }

    /**
     * Posts the error event without data and still shows the pager, so the error paths leave the
     * same visible layout as success.
     */
    public void errUI(){
        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_ROOM_ZHISHU_ERR"));
        getView().fragment_odds_vp.setVisibility(View.VISIBLE);
    }

}
