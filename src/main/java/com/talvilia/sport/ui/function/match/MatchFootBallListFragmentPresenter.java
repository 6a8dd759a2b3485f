/*
 * Loads football match lists for one fragment tab, whose integer type picks the date and which
 * match states are shown, and feeds them to the list view through the refresh subscriber.
 * requestData posts the date to the match list service, parses the teams, events and stages maps
 * and the matches array, filters the rows through save_0_1_2_5_6_7 or save_3_8_9_10, and persists
 * the result with save_nav. For types 0 and 1 on a date that SdfUtils.belongCalendar accepts, it
 * chains requestLastMatch, which puts the previous day's rows first. Shared preferences carry
 * state between calls: the raw type 0 response, the event maps, lists and choice strings for each
 * type, and the PanBean map from getPanList. natvieRequest rebuilds a list from that cached
 * response, and submitLike posts a follow or unfollow for one match.
 */
package com.talvilia.sport.ui.function.match;

import android.text.TextUtils;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestBean;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.model.MatchEvents;
import com.talvilia.sport.ui.model.MatchStages;
import com.talvilia.sport.ui.model.MatchTeams;
import com.talvilia.sport.ui.model.PanBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchFootBallListFragmentPresenter extends BeamListFragmentPresenter<MatchFootBallListFragment, MatchBean> implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Selected day that getMatchDate offsets from and that SdfUtils.belongCalendar tests; it
     * starts as the moment the presenter is created.
     */
    public Date date = new Date();
    @Override
    protected void onCreateView(MatchFootBallListFragment view) {
        super.onCreateView(view);
        // Registers this presenter with the adapter so that taps reach onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Opens the room screen for the tapped match, passing 0 and the bean; any exception, such
        // as a position outside the adapter's items, is printed and the tap is ignored.
        try {
            MatchBean bean = getAdapter().getItem(position);
            MatchDetailsRoomActivity.luanchActivity(getView().getContext(),0,bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData(1);
        getPanList();
    }

    public void requestData(final int todo) {
        getView().changeDateMenu();
        String date_str = getMatchDate();
        // The body carries the service path with the date as a query and the date again in its own
        // field; getPanList builds the same body.
        RequestFootBall requestBean = new RequestFootBall().setData("api/sports/football/match/list?date="+date_str).setDate(date_str);
        String str = JsonManager.beanToJson(requestBean);
        JLog.e("wangfang"+getView().getType()+"\n"+str);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.matchdata.example/app/try/go/getfootballmatchlistbydate")
                .jsonParams("" + str)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // A non-empty ok string holds the payload as JSON text; otherwise err
                            // is shown as an error toast and the refresh ends as an error.
                            if (!TextUtils.isEmpty(ok)) {
                                JSONObject json_object = new JSONObject(ok);
                                HashMap<String,MatchTeams> teams = JsonManager.jsonToMap(json_object.optString("teams"),MatchTeams.class);
                                HashMap<String,MatchEvents> events = JsonManager.jsonToMap(json_object.optString("events"),MatchEvents.class);
                                HashMap<String,MatchStages> stages = JsonManager.jsonToMap(json_object.optString("stages"),MatchStages.class);
                                JSONArray matches = json_object.optJSONArray("matches");
                                ArrayList<MatchBean> matchData = new ArrayList<>();
                                ArrayList<MatchBean> all_matchData = new ArrayList<>();
                                HashMap<String, MatchEvents> event = new HashMap<>();
                                HashMap<String, MatchEvents> event_temp = new HashMap<>();
                                // The type is read inside the callback, so it is the view's type
                                // when the reply arrives, not when the request was sent.
                                int type = getView().getType();

                                StringBuilder sb1 = new StringBuilder();
                                StringBuilder sb2 = new StringBuilder();
                                if(type == 0){
                                    // 判断 如果是 全部 type=0 的 数据 ，存储一份 json
                                    SPHelp.setUserParam("SP_TEMP_MATCHES_JSONOBJECT",ok);
                                    // The broadcast follows the cache write, so the stored
                                    // response is already current when it is posted.
                                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("ALARM_REFLUSH_NAVT"));
                                }

                                // Types 3 and 8–10 keep only state 8 rows; every other type goes
                                // through the state filters of save_0_1_2_5_6_7, where a type it
                                // does not name, such as 4, collects nothing.
                                if(type == 3||type == 8||type == 9||type == 10){
                                    save_3_8_9_10(teams, events, stages, matches, matchData, event,sb1);
                                }else{
                                    save_0_1_2_5_6_7(teams, events, stages, matches, matchData,all_matchData, event, event_temp,type,sb1,sb2);
                                }

                                save_nav(matchData,all_matchData, event,event_temp,type,sb1,sb2,todo == 2 && getView().choice);
                                // For types 0 and 1 on a date that belongCalendar accepts,
                                // emitting is handed to requestLastMatch, which emits the previous
                                // day's rows followed by these; EVENT_CHANGE_NEW_INFO is not
                                // posted on that path.
                                if(SdfUtils.belongCalendar(date) && (type == 1 || type == 0)){
                                    requestLastMatch(todo,matchData);
                                }else{
                                    // Type 0 with no rows in states 1–7 shows all_matchData, which
                                    // holds the rows set aside for states outside 1–8, unless the
                                    // view's choice flag is set.
                                    if(type == 0 && matchData.size() == 0  && !getView().choice){
                                        getRefreshSubscriber().onNext(all_matchData);
                                        getView().scrollToPosition(all_matchData);
                                    }else {
                                        getRefreshSubscriber().onNext(matchData);
                                        getView().scrollToPosition(matchData);
                                    }
                                    if(todo == 1){
                                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_NEW_INFO"));
                                    }
                                }
                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures, including a row whose id has no entry in events, end
                            // the refresh as an error.
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getRefreshSubscriber().onError(null);
                    }
                });
    }
    /**
     * Formats date with talvilia_sdf. Types 5–7 pass type-4 to getDateAfter and types 8–10 pass
     * type-7 to getDateBefore. For example, type 6 asks getDateAfter for offset 2 and type 10 asks
     * getDateBefore for offset 3. Other types use date as it is.
     */
    private String getMatchDate() {
        String date_str = SdfUtils.talvilia_sdf.format(date);
        int type = getView().getType();
        if(type ==5 || type ==6 || type == 7){
            Calendar calendar = SdfUtils.getDateAfter(date,type-4);
            date_str = SdfUtils.talvilia_sdf.format(calendar.getTime());
        }else if(type ==8 || type == 9 || type == 10){
            Calendar calendar = SdfUtils.getDateBefore(date,type-7);
            date_str = SdfUtils.talvilia_sdf.format(calendar.getTime());
        }
        return date_str;
    }
    /**
     * Fetches the list for the day before the current clock time, not the selected date, filters
     * it with the view's type, and emits that day's rows followed by matchList, the rows the
     * caller already filtered. Any failure emits matchList alone, so the view still gets the
     * caller's rows, and saveLastMatchFlag records whether the merge succeeded.
     */
    public void requestLastMatch(final int todo, List<MatchBean> matchList) {
        Calendar calendar = SdfUtils.getDateBefore(new Date(),1);
        String date_str = SdfUtils.talvilia_sdf.format(calendar.getTime());
        RequestFootBall requestBean = new RequestFootBall().setData("api/sports/football/match/list?date="+date_str).setDate(date_str);
        String str = JsonManager.beanToJson(requestBean);
        JLog.e("requestLastMatch"+getView().getType()+"\n"+str);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.matchdata.example/app/try/go/getfootballmatchlistbydate")
                .jsonParams("" + str)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (!TextUtils.isEmpty(ok)) {
                                // Cached under a key separate from requestData's; natvieRequest
                                // reads it through tempData once saveLastMatchFlag is set.
                                if(getView().getType() == 0){
                                    // 判断 如果是 全部 type=0 的 数据 ，存储一份 json
                                    SPHelp.setUserParam("SP_TEMP_MATCHES_JSONOBJECT1",ok);
                                }
                                JSONObject json_object = new JSONObject(ok);
                                HashMap<String,MatchTeams> teams = JsonManager.jsonToMap(json_object.optString("teams"),MatchTeams.class);
                                HashMap<String,MatchEvents> events = JsonManager.jsonToMap(json_object.optString("events"),MatchEvents.class);
                                HashMap<String,MatchStages> stages = JsonManager.jsonToMap(json_object.optString("stages"),MatchStages.class);
                                JSONArray matches = json_object.optJSONArray("matches");
                                ArrayList<MatchBean> matchData = new ArrayList<>();
                                // matchDataOld and event_temp fill only for type 0, and save_nav
                                // uses them as the fallback when the shown list is empty.
                                ArrayList<MatchBean> matchDataOld = new ArrayList<>();
                                HashMap<String, MatchEvents> event = new HashMap<>();
                                HashMap<String, MatchEvents> event_temp = new HashMap<>();
                                int type = getView().getType();

                                StringBuilder sb1 = new StringBuilder();
                                StringBuilder sb2 = new StringBuilder();

                                // Type 0 keeps states 1–7 and type 1 keeps states 2–7 here; a type
                                // outside 0, 1, 2 and 5–7 leaves matchData empty.
                                save_0_1_2_5_6_7(teams, events, stages, matches, matchData,matchDataOld, event,event_temp,type,sb1,sb2);

                                // save_nav runs again only when yesterday has entries. It then
                                // overwrites the list requestData already saved with the combined
                                // list, and the events map and choice strings with yesterday's
                                // merged with today's saved ones.
                                if(matchData.size() != 0){
                                    matchData.addAll(matchList);
                                    // An empty matchList adds nothing to the merge, so the
                                    // previous day's events and names are saved on their own.
                                    if (matchList.size() != 0) {
                                        event.putAll(JsonManager.jsonToMap((String) SPHelp.getUserParam("SP_MATCH_EVENTS_MAP" + type, ""), MatchEvents.class));
                                        sb1.append((String) SPHelp.getUserParam("MATCH_MAP_CHOICE" + type, ""));
                                    }
                                    save_nav(matchData,matchDataOld, event,event_temp,type,sb1,sb2,todo == 2 && getView().choice );
                                }else{
                                    matchData.addAll(matchList);
                                }
                                // natvieRequest reads this flag to choose between calling this
                                // method again and reading the cached previous-day response.
                                getView().saveLastMatchFlag = true;
                                getRefreshSubscriber().onNext(matchData);
                                getView().scrollToPosition(matchData);
                            } else {
                                getView().saveLastMatchFlag = false;
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(matchList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().saveLastMatchFlag = false;
                            getRefreshSubscriber().onNext(matchList);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getView().saveLastMatchFlag = false;
                        getRefreshSubscriber().onNext(matchList);
                    }
                });
    }

    /**
     * Writes the tab's events map, match list and choice string to preferences under keys ending
     * in type. For type 0 with an empty shown list, all three writes use the fallback collections
     * instead. When choice is true, the choice string is left untouched, and the list the caller
     * will emit is cleared and refilled with the view's choiceData after the full list has already
     * been serialized.
     */
    public void save_nav(ArrayList<MatchBean> matchDataShow, ArrayList<MatchBean> matchDataOld,HashMap<String, MatchEvents> eventShow
            , HashMap<String, MatchEvents> event_old,int type,StringBuilder sb1,StringBuilder sb2,boolean choice){
        // The map is keyed by event id as a string, so it holds one entry per event even when
        // several matches share it.
        String s = new Gson().toJson(type == 0&& matchDataShow.size()== 0  ? event_old :eventShow);
        JLog.e(type+"\n"+matchDataShow.size()+"\n"+eventShow.size()+"\n"+event_old.size()+"\n"+ s);
        SPHelp.setUserParam("SP_MATCH_EVENTS_MAP"+type,s);

        SPHelp.setUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST"+type,new Gson().toJson(type == 0 &&matchDataShow.size() ==0  ?matchDataOld:matchDataShow));
        if(!choice){
            // sb1 and sb2 hold each kept match's event short name followed by a comma, once per
            // match, so an event with three kept matches and another with one give "A,A,A,B,".
            SPHelp.setUserParam("MATCH_MAP_CHOICE"+type,type == 0 &&matchDataShow.size() ==0? sb2.toString():sb1.toString());
        }else{
            // The list that gets replaced is chosen by the same type 0 fallback test as the writes
            // above.
            if(type == 0 && matchDataShow.size() ==0){
                matchDataOld.clear();
                matchDataOld.addAll(getView().choiceData());
            }else{
                matchDataShow.clear();
                matchDataShow.addAll(getView().choiceData());
            }
        }
    }
    /**
     * Walks matches in order; each row is an array whose index 1 is the key into events and whose
     * index 2 is the state. Each row the type keeps adds its event's short name and a comma to
     * sb1, adds its event to event, and adds a bean built by MatchJson.responseData to matchData
     * when the home team's name_zh is non-empty. Type 0 also routes rows outside states 1–8 to
     * sb2, event_temp and matchDataOld.
     */
    public void save_0_1_2_5_6_7(HashMap<String, MatchTeams> teams, HashMap<String, MatchEvents> events, HashMap<String, MatchStages> stages, JSONArray matches
            , ArrayList<MatchBean> matchData,ArrayList<MatchBean> matchDataOld, HashMap<String, MatchEvents> event, HashMap<String, MatchEvents> event_temp, int type,StringBuilder sb1,StringBuilder sb2)
            throws JSONException {
        for (int i = 0; i < matches.length(); i++) {
            // The (int) casts need Integer elements, or they throw ClassCastException; an id
            // missing from events throws NullPointerException at getShort_name_zh. Both propagate
            // to the caller.
            int id = (int) matches.getJSONArray(i).get(1);
            int state = (int) matches.getJSONArray(i).get(2);
            // Types 5–7 and type 2 keep only state 1, and type 1 keeps states 2–7; for example, a
            // row with state 3 is kept for types 1 and 0 but dropped for types 2 and 5–7.
            if(type == 5 ||type == 6 ||type == 7){
                if (state == 1){
                    sb1.append(events.get(""+id).getShort_name_zh()+ ",");
                    event.put("" + id, events.get("" + id));
                    MatchBean bean = MatchJson.responseData(teams, events, stages, matches, i);
                    // The name check runs after the short name and event are recorded, so a match
                    // dropped here still adds to sb1 and event.
                    if(!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh()) && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())){
                        matchData.add(bean);
                    }
                }
            }else if(type == 2){
                if (state == 1){
                    sb1.append(events.get(""+id).getShort_name_zh()+ ",");
                    event.put("" + id, events.get("" + id));
                    MatchBean bean = MatchJson.responseData(teams, events, stages, matches, i);
                    if(!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh()) && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())){
                        matchData.add(bean);
                    }
                }
            }else if(type == 1){
                if (1 < state &&state <8 ){
                    sb1.append(events.get(""+id).getShort_name_zh()+ ",");
                    event.put("" + id, events.get("" + id));
                    MatchBean bean = MatchJson.responseData(teams, events, stages, matches, i);
                    if(!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh()) && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())){
                        matchData.add(bean);
                    }
                }
            }else if(type ==0){
                // 全部 获取 0<state<8
                if (0 < state &&state <8 ){
                    sb1.append(events.get(""+id).getShort_name_zh()+ ",");
                    event.put("" + id, events.get("" + id));
                    MatchBean bean = MatchJson.responseData(teams, events, stages, matches, i);
                    if(!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh()) && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())){
                        matchData.add(bean);
                    }
                }else if (state !=8){
                    sb2.append(events.get(""+id).getShort_name_zh()+ ",");
                    event_temp.put("" + id, events.get("" + id));
                    MatchBean bean = MatchJson.responseData(teams, events, stages, matches, i);
                    if(!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())
                            && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())){
                        matchDataOld.add(bean);
                    }
                }
            }
        }
    }
    /**
     * Keeps only state 8 rows and walks matches from the last index to the first, so matchData
     * holds them in reverse of the response order: rows at indexes 0, 2 and 5 come out as 5, 2, 0.
     * Each kept row records its event and short name, and adds its bean only when the home name_zh
     * is non-empty.
     */
    public void save_3_8_9_10(HashMap<String, MatchTeams> teams, HashMap<String, MatchEvents> events, HashMap<String, MatchStages> stages, JSONArray matches
            , ArrayList<MatchBean> matchData, HashMap<String, MatchEvents> event,StringBuilder sb1)
            throws JSONException {
        for (int i = matches.length() - 1; i >= 0; i--) {
            int id = (int) matches.getJSONArray(i).get(1);
            int state = (int) matches.getJSONArray(i).get(2);
            if (state == 8){
                event.put("" + id, events.get("" + id));
                sb1.append(events.get(""+id).getShort_name_zh()+ ",");
                MatchBean bean = MatchJson.responseData(teams, events, stages, matches, i);
                if(!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())
                        && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())){
                    matchData.add(bean);
                }
            }
        }
    }

    /**
     * Only delegates to the base class and adds no request of its own.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    /**
     * Rebuilds the tab's list from the type 0 response that requestData cached, not from a network
     * reply; all the work is done in onFailure. Type 3 keeps state 8 rows, type 1 states 2–7 and
     * type 2 state 1. Any other type leaves the collections empty, and save_nav then stores those
     * empty values. With no cached response it falls back to onRefresh.
     */
    public void natvieRequest(final int todo) {
        getView().changeDateMenu();
        JLog.e("哈哈哈哈哈哈"+getView().getType());
        // the request is expected to fail; the cached match list is then loaded in onFailure
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.baidu.com")
                .jsonParams(""+""+""+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        try {
                            // The cache is written only when a type 0 request succeeds, so the
                            // other tabs filter the all-matches response.
                            String matchJsonObject = (String) SPHelp.getUserParam("SP_TEMP_MATCHES_JSONOBJECT", "");
                            if(!TextUtils.isEmpty(matchJsonObject)){
                                JSONObject json_object = new JSONObject(matchJsonObject);
                                HashMap<String,MatchTeams> teams = JsonManager.jsonToMap(json_object.optString("teams"),MatchTeams.class);
                                HashMap<String,MatchEvents> events = JsonManager.jsonToMap(json_object.optString("events"),MatchEvents.class);
                                HashMap<String,MatchStages> stages = JsonManager.jsonToMap(json_object.optString("stages"),MatchStages.class);
                                JSONArray matches = json_object.optJSONArray("matches");
                                ArrayList<MatchBean> matchData = new ArrayList<>();
                                ArrayList<MatchBean> matchDataOld = new ArrayList<>();
                                HashMap<String, MatchEvents> event = new HashMap<>();
                                HashMap<String, MatchEvents> event_temp = new HashMap<>();

                                StringBuilder sb1 = new StringBuilder();
                                StringBuilder sb2 = new StringBuilder();

                                int type = getView().getType();
                                if(type == 3){
                                    save_3_8_9_10(teams, events, stages, matches, matchData, event,sb1);
                                }else if(type ==1){
                                    save_0_1_2_5_6_7(teams, events, stages, matches, matchData,matchDataOld, event,event_temp,type,sb1,sb2);
                                    // Type 1 on a date that belongCalendar accepts adds the
                                    // previous day. If no merge has succeeded yet, it calls
                                    // requestLastMatch, which emits its own combined list when its
                                    // reply arrives. Otherwise it appends rows parsed from the
                                    // cached previous-day response after the current rows.
                                    if(SdfUtils.belongCalendar(date)){
                                        if(!getView().saveLastMatchFlag){
                                            requestLastMatch(todo,matchData);
                                        }else{
                                            String matchJsonObject1 = (String) SPHelp.getUserParam("SP_TEMP_MATCHES_JSONOBJECT1", "");
                                            ArrayList<MatchBean> matchDataNextDay = tempData(matchJsonObject1);
                                            // tempData returns null for an empty cache, hence the
                                            // null check.
                                            if(matchDataNextDay != null && matchDataNextDay.size()>0){
                                                matchData.addAll(matchDataNextDay);
                                            }
                                        }
                                    }
                                }else if(type ==2){
                                    save_0_1_2_5_6_7(teams, events, stages, matches, matchData,matchDataOld, event,event_temp,type,sb1,sb2);
                                }
                                save_nav(matchData,matchDataOld, event,event_temp,type,sb1,sb2,todo == 2 && getView().choice);

                                getRefreshSubscriber().onNext(matchData);
                                getView().scrollToPosition(matchData);
                            }else{
                                onRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getRefreshSubscriber().onError(null);
                        }
                    }
                });
    }

    /**
     * Parses a cached response with the filter for the view's current type and returns only the
     * kept rows; the fallback list, events and choice strings built along the way are dropped.
     * Returns null for an empty string, and parse errors propagate to the caller.
     */
    public ArrayList<MatchBean> tempData(String matchJsonObject1) throws Exception {
        if(!TextUtils.isEmpty(matchJsonObject1)){
            JSONObject json_object = new JSONObject(matchJsonObject1);
            HashMap<String, MatchTeams> teams = JsonManager.jsonToMap(json_object.optString("teams"), MatchTeams.class);
            HashMap<String, MatchEvents> events = JsonManager.jsonToMap(json_object.optString("events"), MatchEvents.class);
            HashMap<String, MatchStages> stages = JsonManager.jsonToMap(json_object.optString("stages"), MatchStages.class);
            JSONArray matches = json_object.optJSONArray("matches");
            ArrayList<MatchBean> matchData = new ArrayList<>();
            ArrayList<MatchBean> matchDataOld = new ArrayList<>();
            HashMap<String, MatchEvents> event = new HashMap<>();
            HashMap<String, MatchEvents> event_temp = new HashMap<>();
            StringBuilder sb1 = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            save_0_1_2_5_6_7(teams, events, stages, matches, matchData, matchDataOld, event, event_temp, getView().getType(), sb1, sb2);
            return matchData;
        }
        return null;
    }

    /**
     * Follows the match when flag is true and unfollows it when flag is false, since del is sent
     * as !flag. The match id and its time, converted by tenStamp2str, identify the match. The
     * request carries the user's access token as the Authorization header.
     */
    public void submitLike(final boolean flag, MatchBean bean) {
        RequestBean requestBean = new RequestBean().setUid(UserDataManager.newInstance().getUserId()).setMatchid(""+bean.getNmId()).setDel(!flag).setDate(SdfUtils.tenStamp2str(bean.getMatchesTime()));
        String str = JsonManager.beanToJson(requestBean);
        JLog.e(str);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.matchdata.example/app/apis/guanzhu")
                .jsonParams("" + str)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            response.optString("ok");
                            int err = response.optInt("err");
                            // Only a follow shows a success toast; both follow and unfollow
                            // broadcast EVENT_CHANGE_NEW_INFO.
                            if (err == 0) {
                                if(flag){
                                    JUtils.Toast("关注成功");
                                }

                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_NEW_INFO"));
                            }else{
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure shows the fixed error code 9027 through ToastError.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Any transport failure passes the status code to JUtils.toLogin with the
                        // view's activity.
                        JUtils.toLogin(getView().getActivity(),statusCode,2);
                    }
                });


    }

    /**
     * Requests PanBean entries with the same date and body as requestData, indexes them by id as a
     * string, stores the map under SP_MATCH_PAN_MAP plus the type, and redraws the list. A
     * non-zero err or a failure leaves the stored map as it was.
     */
    public void getPanList() {
        String date_str = getMatchDate();
        RequestFootBall requestBean = new RequestFootBall().setData("api/sports/football/match/list?date="+date_str).setDate(date_str);
        String str = JsonManager.beanToJson(requestBean);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.matchdata.example/app/try/go/getchupan")
                .jsonParams("" + str)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<PanBean> panList = JsonManager.jsonToList(ok,PanBean.class);
                                HashMap<String, PanBean> pan = new HashMap<>();
                                // Duplicate ids keep the last entry; an empty list still stores an
                                // empty map, which replaces the earlier one.
                                if(panList.size()>0){
                                    for (PanBean next : panList) {
                                        pan.put(""+next.getId(),next);
                                    }
                                }
                                SPHelp.setUserParam("SP_MATCH_PAN_MAP"+getView().getType(),new Gson().toJson(pan));
                                JLog.e(getView().getType()+"===="+panList.size()+"====pan===="+pan.size() +"====pan====");
                                // notifyDataSetChanged rebinds every row after the map has been
                                // written.
                                getAdapter().notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }
}
