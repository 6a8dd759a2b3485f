/*
 * Loads one day's football matches for the fragment's tab type, filters the rows by status code,
 * caches the raw payload and the filter-navigation data through SPHelp, and pushes the final list
 * to the base list presenter through getRefreshSubscriber(). requestData picks the day in
 * getMatchDate, sends each row through save_3_8_9_10 or save_0_1_2_5_6_7, and persists the results
 * with save_nav. For types 0 and 1, when belongCalendar(date) holds, it chains into
 * requestLastMatch, which puts the previous day's rows ahead of today's before delivering.
 * addBillData inserts placeholder beans tagged through _type2 before each network delivery, and
 * onItemClick branches on that same tag. The adv, vipbox, close and date fields, plus the view's
 * saveLastMatchFlag and choice, are shared between these paths.
 */
package com.talvilia.sport.ui.function.match.fb;

import android.text.TextUtils;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.news.BillActivity;
import com.talvilia.sport.ui.function.room.box.demo.BoxChatDemoActivity;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.function.task.euro.EuroH5Fragment;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchEvents;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.MatchStages;
import com.talvilia.sport.ui.model.MatchTeams;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the adapter's item click listener, so positions passed to onItemClick count the
 * inserted placeholder and header beans as ordinary items.
 */
public class MatchFootBallListFragmentPresenter extends BeamListFragmentPresenter<MatchFootBallListFragment, MatchFootBallBean>
        implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * When true, addBillData leaves out the _type2 -2 header bean even if vipbox is "on".
     */
    public boolean close;

    @Override
    protected void onCreateView(MatchFootBallListFragment matchFootBallListFragment) {
        super.onCreateView(matchFootBallListFragment);
        // Registers this presenter so taps on any row arrive in onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    /**
     * Base day for requestData: getMatchDate offsets from it according to the tab type, and
     * belongCalendar(date) decides whether the previous day is fetched as well. It starts at the
     * presenter's creation time.
     */
    public Date date = new Date();
    /**
     * Holds the last response's adv field, written by both requestData and requestLastMatch;
     * addBillData inserts placeholder beans only when it equals "on".
     */
    String adv = "";
    /**
     * Holds the last response's vipbox field, written only by requestData; addBillData adds the -2
     * header bean only when it equals "on".
     */
    String vipbox = "";

    @Override
    public void onItemClick(int i) {
        try {
            MatchFootBallBean bean = getAdapter().getItem(i);
            // When the view reports a non-null SmmActivity, the tap only stores the bean on that
            // activity and redraws the list; none of the _type2 routing below runs.
            if (getView().getSmmActivity() != null) {
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity(getView().getContext(), 1);
                    return;
                } else {
                    getView().getSmmActivity().data = bean;
                    getAdapter().notifyDataSetChanged();
                }
            } else {
                // Placeholder beans from addBillData carry a _type2 from 0 to 5; tags 0..2 pick
                // the URL passed to BillActivity through getBillUrl.
                if (bean.get_type2() >= 0 && bean.get_type2() <= 2) {
                    if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                        LoginActivity.luanchActivity(getView().getContext(), 1);
                        return;
                    } else {
                        BillActivity.luanchActivity(getView().getContext(), 9, BillActivity.getBillUrl(bean.get_type2()));
                    }
                } else if (bean.get_type2() >= 3 && bean.get_type2() <= 5) {
                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TASK_TODO_TASK"));

                } else if (bean.get_type2() == -2) {
                    if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                        LoginActivity.luanchActivity(getView().getContext(), 1);
                        return;
                    } else {
                        MatchFootBallBean bean1 = EuroH5Fragment.xsyd();
                        BoxChatDemoActivity.luanchActivity(getView().getContext(), 0, bean1, "test111");
                    }
                } else {
                    // Login is demanded only when the stored SP_SHIPING string holds this match id
                    // as a whole id and matchesType is 2..7, so id 12 does not match a stored
                    // "123,".
                    String vipData = (String) SPHelp.getUserParam("SP_SHIPING", "");

                    if (!TextUtils.isEmpty(vipData) && ("," + vipData).contains("," + bean.getNmId() + ",") && 1 < bean.getMatchesType() && bean.getMatchesType() < 8) {
                        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                            LoginActivity.luanchActivity(getView().getContext(), 1);
                            return;
                        }
                    }
                    // Real matches fall through to here, along with any bean whose _type2 is
                    // outside the tags handled above.
                    MatchDetailsRoomActivity.luanchActivity(getView().getContext(), 0, bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the list with requestType 2, which lets save_nav swap in the
        // view's choiceData when view.choice is set, and also asks the view for its other list
        // through getzhiboList(4).
        super.onRefresh();
        requestData(2);
        getView().getzhiboList(4);
    }

    /**
     * Fetches the day chosen by getMatchDate and delivers it asynchronously. requestType 2 enables
     * the choice replacement in save_nav, and requestType 1 also posts EVENT_CHANGE_NEW_INFO after
     * a direct delivery.
     */
    public void requestData(final int requestType) {

        getView().changeDateMenu();
        String resultDate = getMatchDate();
        // The request body carries the same date twice: once inside the data path string and once
        // in the date field.
        String jsonStr = JsonManager.beanToJson(new RequestFootBall().setData("api/sports/football/match/list?date=" + resultDate).setDate(resultDate));
        JLog.e(requestType + "devuser" + getView().getType() + "\n" + jsonStr);


        // The request is tagged with this presenter, so requests can be matched to it by tag.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/getfootballmatchlistbydate")
                .jsonParams("" + jsonStr).tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON" + " onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // These flags are stored before the ok check, so an error response
                            // still updates what addBillData will later use.
                            adv = response.optString("adv", "");
                            vipbox = response.optString("vipbox", "");
                            // An empty ok field counts as a failure: the err code is shown as a
                            // toast and the list subscriber receives an error.
                            if (!TextUtils.isEmpty(ok)) {
                                JSONObject okTemp = new JSONObject(ok);
                                HashMap<String, MatchTeams> teams = JsonManager.jsonToMap(okTemp.optString("teams"), MatchTeams.class);
                                HashMap<String, MatchEvents> events = JsonManager.jsonToMap(okTemp.optString("events"), MatchEvents.class);
                                HashMap<String, MatchStages> stages = JsonManager.jsonToMap(okTemp.optString("stages"), MatchStages.class);
                                /**
                                 * parse matches
                                 */
                                JSONArray matchesJSONArray = okTemp.optJSONArray("matches");
                                ArrayList<MatchFootBallBean> matchs = new ArrayList();
                                ArrayList<MatchFootBallBean> alternatives = new ArrayList();
                                HashMap<String, MatchEvents> eventsFilterMap = new HashMap();
                                HashMap<String, MatchEvents> eventsFilterAlternateMap = new HashMap();
                                int type = getView().getType();
                                StringBuilder events_ids = new StringBuilder();
                                StringBuilder events_ids_alternate = new StringBuilder();
                                /**
                                 * 保存 网络请求回来的 tempData
                                 */
                                if (type == 0) {
                                    SPHelp.setUserParam("SP_TEMP_MATCHES_JSONOBJECT", ok);
                                    RxBus.getDefault().post(new EventBusEntity().setMsg("ALARM_REFLUSH_NAVT"));
                                }
                                // Types 3, 8, 9 and 10 keep only status-8 rows in reverse order;
                                // every other type goes through the status rules in
                                // save_0_1_2_5_6_7.
                                if (type == 3 || type == 8 || type == 9 || type == 10) {
                                    save_3_8_9_10(teams, events, stages, matchesJSONArray, matchs, eventsFilterMap, events_ids);
                                } else {
                                    save_0_1_2_5_6_7(teams, events, stages, matchesJSONArray, matchs, alternatives, eventsFilterMap, eventsFilterAlternateMap, type, events_ids, events_ids_alternate);
                                }
                                // save_nav must run before requestLastMatch, because that method
                                // reads back the SP_MATCH_EVENTS_MAP and MATCH_MAP_CHOICE values
                                // written here to merge both days' filters.
                                save_nav(matchs, alternatives, eventsFilterMap, eventsFilterAlternateMap, type, events_ids, events_ids_alternate,
                                        requestType == 2 && getView().choice);

                                // Types 0 and 1 on a date that passes belongCalendar get their
                                // delivery from requestLastMatch, which receives today's filtered
                                // list; every other case delivers right here.
                                if (SdfUtils.belongCalendar(date) && (type == 1 || type == 0)) {
                                    requestLastMatch(requestType, matchs);
                                } else {
                                    // On the type-0 tab, when no row has status 1..7 and no filter
                                    // choice is active, the rows with other statuses (except 8)
                                    // are shown instead of an empty list.
                                    if (type == 0 && matchs.size() == 0 && !getView().choice) {
                                        addBillData(alternatives);
                                        getRefreshSubscriber().onNext(alternatives);
                                        getView().scrollToPosition(alternatives);
                                    } else {
                                        addBillData(matchs);
                                        getRefreshSubscriber().onNext(matchs);
                                        getView().scrollToPosition(matchs);
                                    }
                                    if (requestType == 1) {
                                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_NEW_INFO").setCode(1));
                                    }
                                }

                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Network failure only signals an error to the list; no cached data is
                        // used on this path.
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * Worked offsets from date: types 5, 6 and 7 pass 1, 2 and 3 to getDateAfter, and types 8, 9
     * and 10 pass 1, 2 and 3 to getDateBefore. Any other type uses date itself, formatted with
     * talvilia_sdf.
     */
    private String getMatchDate() {
        String resultDate = SdfUtils.talvilia_sdf.format(date);
        int type = getView().getType();
        if (type == 5 || type == 6 || type == 7) {
            Calendar calendar = SdfUtils.getDateAfter(date, type - 4);
            resultDate = SdfUtils.talvilia_sdf.format(calendar.getTime());
        } else if (type == 8 || type == 9 || type == 10) {
            Calendar calendar = SdfUtils.getDateBefore(date, type - 7);
            resultDate = SdfUtils.talvilia_sdf.format(calendar.getTime());
        }
        return resultDate;
    }

    /**
     * Fetches the previous day, filters it with the current type's rules, and delivers those rows
     * followed by matchsToDay. Every failure path still delivers matchsToDay through deliverToday,
     * so the list never stays without a result.
     */
    public void requestLastMatch(final int requestType, final List<MatchFootBallBean> matchsToDay) {
        Date lastDate = new Date();
        // The previous day is counted back from the current time, not from the date field.
        Calendar calendar = SdfUtils.getDateBefore(lastDate, 1);
        final String lastDate2 = SdfUtils.talvilia_sdf.format(calendar.getTime());
        String jsonStr = JsonManager.beanToJson(new RequestFootBall().setData("api/sports/football/match/list?date=" + lastDate2).setDate(lastDate2));
        JLog.e("requestLastMatch" + getView().getType() + "\n" + jsonStr);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/getfootballmatchlistbydate")
                .jsonParams("" + jsonStr).tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            String ok = response.optString("ok");
                            // adv is overwritten by this second response; vipbox keeps the value
                            // that requestData stored.
                            adv = response.optString("adv", "");
                            int err = response.optInt("err");
                            if (!TextUtils.isEmpty(ok)) {
                                // The type-0 tab caches this payload separately; natvieRequest
                                // reads it back through tempData when saveLastMatchFlag is true.
                                if (getView().getType() == 0) {
                                    SPHelp.setUserParam("SP_TEMP_MATCHES_JSONOBJECT1", ok);
                                }
                                JSONObject okTemp = new JSONObject(ok);
                                HashMap<String, MatchTeams> teams = JsonManager.jsonToMap(okTemp.optString("teams"), MatchTeams.class);
                                HashMap<String, MatchEvents> events = JsonManager.jsonToMap(okTemp.optString("events"), MatchEvents.class);
                                HashMap<String, MatchStages> stages = JsonManager.jsonToMap(okTemp.optString("stages"), MatchStages.class);
                                /**
                                 * parse matches
                                 */
                                JSONArray matchesJSONArray = okTemp.optJSONArray("matches");
                                ArrayList<MatchFootBallBean> matchs = new ArrayList();
                                ArrayList<MatchFootBallBean> alternatives = new ArrayList();
                                HashMap<String, MatchEvents> eventsFilterMap = new HashMap();
                                HashMap<String, MatchEvents> eventsFilterAlternateMap = new HashMap();
                                int type = getView().getType();
                                StringBuilder events_ids = new StringBuilder();
                                StringBuilder events_ids_alternate = new StringBuilder();

                                save_0_1_2_5_6_7(teams, events, stages, matchesJSONArray, matchs, alternatives, eventsFilterMap, eventsFilterAlternateMap, type, events_ids, events_ids_alternate);

                                // Earlier-day rows come first and today's rows follow. For
                                // example, 3 earlier rows and 5 from today give a list of 8, with
                                // today's rows at positions 3 to 7.
                                if (matchs.size() != 0) {
                                    matchs.addAll(matchsToDay);
                                    if (matchsToDay.size() != 0) {
                                        // Merges today's filter map and comma list, which
                                        // requestData's save_nav just stored under the same type
                                        // suffix, so the filters saved next cover both days.
                                        eventsFilterMap.putAll(JsonManager.jsonToMap((String) SPHelp.getUserParam("SP_MATCH_EVENTS_MAP" + type, ""), MatchEvents.class));
                                        events_ids.append((String) SPHelp.getUserParam("MATCH_MAP_CHOICE" + type, ""));
                                    }
                                    save_nav(matchs, alternatives, eventsFilterMap, eventsFilterAlternateMap, type, events_ids, events_ids_alternate,
                                            requestType == 2 && getView().choice);
                                } else {
                                    // With no earlier-day rows, only today's list is shown, and
                                    // save_nav is not called again.
                                    matchs.addAll(matchsToDay);
                                }
                                addBillData(matchs);
                                // Records that the previous day was fetched successfully;
                                // natvieRequest then uses the cached copy instead of making
                                // another request.
                                getView().saveLastMatchFlag = true;
                                getRefreshSubscriber().onNext(matchs);
                                getView().scrollToPosition(matchs);
                            } else {
                                // Clearing the flag makes natvieRequest try the network fetch
                                // again next time.
                                getView().saveLastMatchFlag = false;
                                JUtils.ToastError(err);
                                deliverToday(matchsToDay);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().saveLastMatchFlag = false;
                            deliverToday(matchsToDay);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getView().saveLastMatchFlag = false;
                        deliverToday(matchsToDay);
                    }
                });
    }

    /**
     * Copies the list before addBillData inserts beans into it, so the caller's list is left
     * unchanged.
     */
    private void deliverToday(List<MatchFootBallBean> matchsToDay) {
        ArrayList<MatchFootBallBean> list = new ArrayList<>(matchsToDay);
        addBillData(list);
        getRefreshSubscriber().onNext(list);
        getView().scrollToPosition(list);
    }

    /**
     * Persists the filter map and the match list as JSON under keys suffixed with type. For type 0
     * with no matches, the alternative set is saved instead. When save is false, it also stores
     * the comma-joined event short names. When save is true, it replaces the chosen list's
     * contents with the view's choiceData in place, so the caller goes on to deliver the
     * selection.
     */
    public void save_nav(ArrayList<MatchFootBallBean> matchs, ArrayList<MatchFootBallBean> alternatives, HashMap<String, MatchEvents> eventsFilterMap, HashMap<String, MatchEvents> eventsFilterAlternateMap, int type, StringBuilder events_ids, StringBuilder events_ids_alternate, boolean save) {
        /**
         * 保存赛事筛选导航 的数据
         */
        String eventsMap = new Gson().toJson(type == 0 && matchs.size() == 0 ? eventsFilterAlternateMap : eventsFilterMap);
        JLog.e(type + "\n" + matchs.size() + "\n" + eventsFilterMap.size() + "\n" + eventsFilterAlternateMap.size() + "\n" + eventsMap);
        SPHelp.setUserParam("SP_MATCH_EVENTS_MAP" + type, eventsMap);
        String matchsStr = new Gson().toJson(type == 0 && matchs.size() == 0 ? alternatives : matchs);
        SPHelp.setUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST" + type, matchsStr);
        // The comma string gets one entry per kept match, so events can repeat: two matches in
        // event A store "A,A,".
        if (!save) {
            SPHelp.setUserParam("MATCH_MAP_CHOICE" + type, (type == 0 && matchs.size() == 0) ? events_ids_alternate.toString() : events_ids.toString());
        } else {
            // The stored JSON was written above, before this replacement, so SP keeps the full
            // list while the caller's list now holds choiceData.
            if (type == 0 && matchs.size() == 0) {
                alternatives.clear();
                alternatives.addAll(getView().choiceData());
            } else {
                matchs.clear();
                matchs.addAll(getView().choiceData());
            }
        }
    }

    /**
     * Each row of matchesJSONArray is an array whose element 1 is the event id and element 2 is
     * the status code. Rows whose event id is not a key in events are skipped. A bean is kept only
     * if getHomeTeamInfo().getName_zh() is non-empty. For each kept bean, the event is added to
     * the filter map and its short name to the comma list. Types 3, 8, 9 and 10 match no branch
     * and add nothing.
     */
    public void save_0_1_2_5_6_7(HashMap<String, MatchTeams> teams, HashMap<String, MatchEvents> events, HashMap<String, MatchStages> stages, JSONArray matchesJSONArray, ArrayList<MatchFootBallBean> matchs, ArrayList<MatchFootBallBean> alternatives, HashMap<String, MatchEvents> eventsFilterMap, HashMap<String, MatchEvents> eventsFilterAlternateMap, int type, StringBuilder events_ids, StringBuilder events_ids_alternate) throws JSONException {
        for (int i = 0; i < matchesJSONArray.length(); i++) {
            /**
             * 根据类形 筛选 保存最终的List
             */
            String evt_id = (int) matchesJSONArray.getJSONArray(i).get(1) + "";
            int status_id = (int) matchesJSONArray.getJSONArray(i).get(2);
            MatchEvents evt = events.get(evt_id);
            if (evt != null) {
                //保存赛进筛选 导航数据
                if (type == 5 || type == 6 || type == 7) {
                    if (status_id == 1) {
                        MatchFootBallBean bean = MatchJson.responseData(teams, events, stages, matchesJSONArray, i);
                        if (!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh()) && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())) {
                            events_ids.append(evt.getShort_name_zh()).append(",");
                            eventsFilterMap.put(evt_id, evt);
                            matchs.add(bean);
                        }
                    }
                } else if (type == 2) {
                    if (status_id == 1) {
                        MatchFootBallBean bean = MatchJson.responseData(teams, events, stages, matchesJSONArray, i);
                        if (!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh()) && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())) {
                            events_ids.append(evt.getShort_name_zh()).append(",");
                            eventsFilterMap.put(evt_id, evt);
                            matchs.add(bean);
                        }
                    }
                } else if (type == 1) {
                    if (1 < status_id && status_id < 8) {
                        MatchFootBallBean bean = MatchJson.responseData(teams, events, stages, matchesJSONArray, i);
                        if (!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh()) && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())) {
                            events_ids.append(evt.getShort_name_zh()).append(",");
                            eventsFilterMap.put(evt_id, evt);
                            matchs.add(bean);
                        }
                    }
                } else if (type == 0) {
                    if (status_id > 0 && status_id < 8) {
                        MatchFootBallBean bean = MatchJson.responseData(teams, events, stages, matchesJSONArray, i);
                        if (!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh()) && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())) {
                            events_ids.append(evt.getShort_name_zh()).append(",");
                            eventsFilterMap.put(evt_id, evt);
                            matchs.add(bean);
                        }
                    } else if (status_id != 8) {
                        MatchFootBallBean bean = MatchJson.responseData(teams, events, stages, matchesJSONArray, i);
                        if (!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh()) && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())) {
                            events_ids_alternate.append(evt.getShort_name_zh()).append(",");
                            eventsFilterAlternateMap.put(evt_id, evt);
                            alternatives.add(bean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Seeds Random with the current time plus seed. nextInt(end) gives 0..end-1, and the modulo by
     * end-start+1 leaves that unchanged when start is 0. For example, getRandom(0, 6, i) returns 0
     * to 5, never 6.
     */
    public int getRandom(int start, int end, int seed) {
        long random = System.currentTimeMillis() + seed;
        Random rdm = new Random(random);
        int result = rdm.nextInt(end);
        return result % (end - start + 1) + start;
    }

    /**
     * Changes the list in place. On the type-0 tab with adv "on" and more than 9 items, a
     * placeholder bean goes into every tenth slot and every real item gets _type2 -1. A -2 header
     * bean may then go at index 0.
     */
    public void addBillData(List<MatchFootBallBean> sureList) {
        if (sureList.size() > 9 && getView().getType() == 0 && adv.equals("on")) {
            JLog.e("我进来了");
            // size() is read again on each pass as the list grows. With 10 items, a placeholder is
            // inserted at index 9, the original tenth item moves to index 10 and gets -1, and the
            // loop ends at 11 items.
            for (int i = 0; i < sureList.size(); i++) {
                if ((i + 1) % 10 == 0) {
                    int type = getRandom(0, 6, i);
                    JLog.e("新数据添加" + (i + 1) + "====type===" + type);
                    sureList.add(i, new MatchFootBallBean().set_type2(type));
                } else {
                    sureList.get(i).set_type2(-1);
                }
            }
        }
        // The header goes in after the placeholders, so every placeholder shifts down by one
        // position.
        if (sureList.size() > 0 && getView().getType() == 0 && vipbox.equals("on") && !close) {
            sureList.add(0, new MatchFootBallBean().set_type2(-2));
        }
    }

    /**
     * Walks the rows from last to first, so kept rows come out in the reverse of their response
     * order. Only status-8 rows whose event is known and whose home team name_zh is non-empty are
     * kept. Nothing goes to an alternative set.
     */
    public void save_3_8_9_10(HashMap<String, MatchTeams> teams, HashMap<String, MatchEvents> events, HashMap<String, MatchStages> stages, JSONArray matchesJSONArray, ArrayList<MatchFootBallBean> matchs, HashMap<String, MatchEvents> eventsFilterMap, StringBuilder events_ids) throws JSONException {
        for (int i = matchesJSONArray.length() - 1; i >= 0; i--) {
            String evt_id = (int) matchesJSONArray.getJSONArray(i).get(1) + "";
            int status_id = (int) matchesJSONArray.getJSONArray(i).get(2);
            if (status_id == 8) {
                MatchEvents evt = events.get(evt_id);
                if (evt != null) {
                    MatchFootBallBean bean = MatchJson.responseData(teams, events, stages, matchesJSONArray, i);
                    if (!TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh()) && !TextUtils.isEmpty(bean.getHomeTeamInfo().getName_zh())) {
                        eventsFilterMap.put(evt_id, evt);
                        events_ids.append(evt.getShort_name_zh()).append(",");
                        matchs.add(bean);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    /**
     * Sends a fixed request with an empty body and implements only onFailure, so the list is
     * rebuilt from the cached SP_TEMP_MATCHES_JSONOBJECT payload only when that request fails.
     * Only types 1, 2 and 3 are filtered here; any other type delivers an empty list. addBillData
     * is not applied on this path.
     */
    public void natvieRequest(final int requestType) {
        getView().changeDateMenu();
        JLog.e("哈哈哈哈哈哈" + getView().getType());
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.baidu.com")
                .jsonParams("" + "" + "" + "").tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON" + " onFailure:" + error_msg);
                        try {
                            // This cache is written only by requestData on the type-0 tab; when it
                            // is empty, the code falls back to a full onRefresh.
                            String stringTempData = (String) SPHelp.getUserParam("SP_TEMP_MATCHES_JSONOBJECT", "");
                            if (!TextUtils.isEmpty(stringTempData)) {
                                JSONObject okTemp = new JSONObject(stringTempData);
                                HashMap<String, MatchTeams> teams = JsonManager.jsonToMap(okTemp.optString("teams"), MatchTeams.class);
                                HashMap<String, MatchEvents> events = JsonManager.jsonToMap(okTemp.optString("events"), MatchEvents.class);
                                HashMap<String, MatchStages> stages = JsonManager.jsonToMap(okTemp.optString("stages"), MatchStages.class);
                                JSONArray matchesJSONArray = okTemp.optJSONArray("matches");
                                ArrayList<MatchFootBallBean> matchs = new ArrayList();
                                ArrayList<MatchFootBallBean> alternatives = new ArrayList();
                                HashMap<String, MatchEvents> eventsFilterMap = new HashMap();
                                HashMap<String, MatchEvents> eventsFilterAlternateMap = new HashMap();
                                StringBuilder events_ids = new StringBuilder();
                                StringBuilder events_ids_alternate = new StringBuilder();
                                int type = getView().getType();
                                if (type == 3) {
                                    save_3_8_9_10(teams, events, stages, matchesJSONArray, matchs, eventsFilterMap, events_ids);
                                } else if (type == 1) {
                                    save_0_1_2_5_6_7(teams, events, stages, matchesJSONArray, matchs, alternatives, eventsFilterMap, eventsFilterAlternateMap, type, events_ids, events_ids_alternate);
                                    // append yesterday's matches, from the network or from the cached copy
                                    if (SdfUtils.belongCalendar(date)) {
                                        // saveLastMatchFlag becomes true only after
                                        // requestLastMatch succeeds, and that method caches
                                        // SP_TEMP_MATCHES_JSONOBJECT1 only for type 0. tempData
                                        // then filters that copy with this view's type, which is 1
                                        // here.
                                        if (!getView().saveLastMatchFlag) {
                                            requestLastMatch(requestType, matchs);
                                        } else {
                                            String tempStringData = (String) SPHelp.getUserParam("SP_TEMP_MATCHES_JSONOBJECT1", "");
                                            ArrayList<MatchFootBallBean> temp_matchs = tempData(tempStringData);
                                            if (temp_matchs != null && temp_matchs.size() > 0)
                                                matchs.addAll(temp_matchs);
                                        }
                                    }
                                } else if (type == 2) {
                                    save_0_1_2_5_6_7(teams, events, stages, matchesJSONArray, matchs, alternatives, eventsFilterMap, eventsFilterAlternateMap, type, events_ids, events_ids_alternate);
                                }
                                // Both the persisted data and the list delivered below use the
                                // choice rule: with requestType 2 and view.choice set, matchs is
                                // replaced by choiceData.
                                save_nav(matchs, alternatives, eventsFilterMap, eventsFilterAlternateMap, type, events_ids, events_ids_alternate,
                                        requestType == 2 && getView().choice);
                                getRefreshSubscriber().onNext(matchs);
                                getView().scrollToPosition(matchs);
                            } else {
                                // With no cached payload, a normal network refresh runs instead.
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
     * Parses a cached payload and filters it with the current view type through save_0_1_2_5_6_7,
     * returning only the main list. Returns null for an empty string, and propagates any parse
     * exception to the caller.
     */
    public ArrayList<MatchFootBallBean> tempData(String tempData) throws Exception {
        if (!TextUtils.isEmpty(tempData)) {
            JSONObject okTemp = new JSONObject(tempData);
            HashMap<String, MatchTeams> teams = JsonManager.jsonToMap(okTemp.optString("teams"), MatchTeams.class);
            HashMap<String, MatchEvents> events = JsonManager.jsonToMap(okTemp.optString("events"), MatchEvents.class);
            HashMap<String, MatchStages> stages = JsonManager.jsonToMap(okTemp.optString("stages"), MatchStages.class);
            JSONArray matchesJSONArray = okTemp.optJSONArray("matches");
            ArrayList<MatchFootBallBean> matchs = new ArrayList();
            ArrayList<MatchFootBallBean> alternatives = new ArrayList();
            HashMap<String, MatchEvents> eventsFilterMap = new HashMap();
            HashMap<String, MatchEvents> eventsFilterAlternateMap = new HashMap();
            int type = getView().getType();
            StringBuilder events_ids = new StringBuilder();
            StringBuilder events_ids_alternate = new StringBuilder();
            save_0_1_2_5_6_7(teams, events, stages, matchesJSONArray, matchs, alternatives, eventsFilterMap, eventsFilterAlternateMap, type, events_ids, events_ids_alternate);
            return matchs;
        }
        return null;
    }


    /**
     * Posts a follow change for one match, authorised with the user's access token. flag true adds
     * the follow and false sets del to remove it; the date sent comes from the match's own time.
     */
    public void submitLike(final boolean flag, MatchFootBallBean bean) {
        String jsonStr = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setMatchid(bean.getNmId() + "").setDel(!flag).setDate(SdfUtils.tenStamp2str(bean.getMatchesTime())));
        JLog.e(jsonStr);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/guanzhu")
                .jsonParams("" + jsonStr).tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON" + " onSuccess JSONObject:" + response);
                        try {
                            response.optString("ok");
                            int err = response.optInt("err");
                            // Only adding a follow shows the success toast, but both adding and
                            // removing post EVENT_CHANGE_NEW_INFO with code 1 so other screens can
                            // update.
                            if (err == 0) {
                                if (flag)
                                    JUtils.Toast("关注成功");
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_NEW_INFO").setCode(1));
                            } else {
                                JUtils.ToastError(err);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that cannot be read shows the fixed error code 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON" + " onFailure:" + error_msg);
                        // On network failure, the status code is passed to JUtils.toLogin together
                        // with the current activity and 2.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }
}
