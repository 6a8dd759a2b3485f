/*
 * Loads the signed-in user's followed matches for a GuanZhullListFragment and feeds them to the
 * list's refresh subscriber. onRefresh picks a date from the fragment type and calls getguanzhu,
 * which posts the user id and, on success, caches the raw reply, parses it as an array of day
 * entries and joins each entry's ids with match data read from SPHelp caches through getToday or
 * getMoDay. When a cache lacks followed ids, an EVENT_MATCH_GUANZHU bus event is posted at most
 * once while the shared flag is false. submitLike adds or removes one followed match and posts
 * EVENT_CHANGE_NEW_INFO, which makes listening fragments refresh again.
 */
package com.talvilia.sport.ui.function.match.fb;

import android.text.TextUtils;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class GuanZhutFragmentPresenter extends BeamListFragmentPresenter<GuanZhullListFragment, MatchFootBallBean> implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * The adapter is created by the parent presenter, so the click listener can only be attached
     * after super.onCreateView.
     */
    @Override
    protected void onCreateView(GuanZhullListFragment view) {
        super.onCreateView(view);
        getAdapter()
                .setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Any exception while reading the item or opening the details screen is logged.
        try {
            MatchFootBallBean like = getAdapter()
                    .getItem(position);
            // The whole MatchFootBallBean of the clicked row is handed to the details screen along
            // with the fixed value 0.
            MatchDetailsRoomActivity.luanchActivity(getView().getContext(), 0, like);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        JLog.e("2");
        // Logged-out refreshes end with an empty list so the refresh state finishes instead of
        // waiting on a request that is never sent.
        if (UserDataManager
                .newInstance()
                .getUserInfo()
                .isLoginStatus()) {
            // Type 99 sends an empty date because its branch in getguanzhu matches entries against
            // four computed days instead.
            if (getView().getType() == 99) {
                getguanzhu("");
            } else {
                // The offset is 0 for type 4 and type minus 40 otherwise, so types 41, 42 and 43
                // pass 1, 2 and 3 to SdfUtils.getDateBefore; the formatted day must use the same
                // talvilia_sdf format as the reply's day strings for the equals checks to match.
                Calendar calendat =
                        SdfUtils.getDateBefore(new Date(), getView().getType() == 4 ? 0 :
                                getView().getType() - 40);
                getguanzhu(SdfUtils.talvilia_sdf.format(calendat.getTime()));
            }
        } else {
            getRefreshSubscriber()
                    .onNext(new ArrayList<MatchFootBallBean>());
        }
    }

    /**
     * Starts false and is set to true after the first parsed reply of a non-zero type or type 99;
     * nothing in this file resets it, so each missing-match event is posted at most once per
     * presenter instance.
     */
    boolean flag;

    /**
     * Each call posts the user id with the access token as the Authorization header, and the reply
     * always ends in exactly one onNext or onError on the refresh subscriber.
     */
    public void getguanzhu(final String date) {
        RequestOther other = new RequestOther()
                .setUid(UserDataManager
                        .newInstance()
                        .getUserInfo()
                        .getUserid());
        String postJson = JsonManager.beanToJson(other);
        JLog.e(postJson);
        BaseApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager
                        .newInstance()
                        .getUserInfo()
                        .getAccess_token())
                .url("https://api.matchapp.example/app/apis/getguanzhu")
                .jsonParams("" + postJson)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // The "ok" field holds the followed matches as JSON text, not as a
                            // nested array, which is why it is parsed separately below.
                            String response2 = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The raw reply text is stored per user id, so switching users
                                // does not reuse another user's follow list.
                                SPHelp.setUserParam(UserDataManager
                                        .newInstance()
                                        .getUserInfo()
                                        .getUserid() + "SP_GUANZHU", response2);
                                // Posted on every successful reply, before parsing, so listeners
                                // learn of the new follow list even if the parse below fails.
                                RxBus
                                        .getDefault()
                                        .post(new EventBusEntity()
                                                .setMsg("EVENT_CHANGE_GUANZHU"));
                                ArrayList<MatchFootBallBean> matchList = new ArrayList<>();
                                // Each element is itself an array whose element 0 is a day string
                                // and whose remaining elements are match ids; an element that is
                                // not an array or has a non-string head throws and ends in the
                                // catch below.
                                JSONArray jsontoday = new JSONArray(response2);
                                // The contains test on the raw text is a quick skip when the date
                                // never appears; an empty list is still delivered in that case.
                                if (jsontoday.length() > 0 && response2
                                        .contains(date) && getView().getType() !=
                                        99) {
                                    String dayString = "";
                                    // If several entries share the date, the last one with at
                                    // least one id wins; entries holding only the day are skipped
                                    // by the length check.
                                    for (int i = 0; i < jsontoday.length(); i++) {
                                        String day = (String) ((JSONArray) jsontoday
                                                .get(i))
                                                .get(0);
                                        if (day.equals(date) && ((JSONArray) jsontoday
                                                .get(i))
                                                .length() > 1) {
                                            dayString = jsontoday
                                                    .get(i)
                                                    .toString();
                                        }
                                    }
                                    if (!TextUtils.isEmpty(dayString)) {
                                        JLog.e(dayString);
                                        // Type 4 reads the cached full match object, while other
                                        // types read a cached list of beans, so the two lookups
                                        // need different parsers.
                                        if (getView().getType() == 4) {
                                            String spString = (String) SPHelp.getUserParam("SP_TEMP_MATCHES_JSONOBJECT", "");
                                            getToday(matchList, dayString, spString, false, date);
                                        } else {
                                            // Type 0 and any type outside 41 to 43 fall back to
                                            // cache index 0.
                                            int spType = 0;
                                            if (getView().getType() == 41) {
                                                spType = 8;
                                            } else if (getView().getType() == 42) {
                                                spType = 9;
                                            } else if (getView().getType() == 43) {
                                                spType = 10;
                                            }
                                            String spString = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST" + spType, "");
                                            getMoDay(matchList, dayString, spString, false, date);
                                            if (getView().getType() != 0) {
                                                // Splitting the entry text on commas counts the day
                                                // plus every id, so an entry with three ids yields 4
                                                // pieces.
                                                String[] dayStrings = dayString.split(",");
                                                JLog.e(dayStrings.length + "");
                                                // With three followed ids and three found in the
                                                // cache, 4 - 3 = 1 and nothing is posted; with only
                                                // two found, 4 - 2 = 2 exceeds 1, meaning at least
                                                // one followed id is missing from the cache.
                                                int count2 = dayStrings.length - matchList.size();
                                                JLog.e(count2 + "==guanzhu==" + getView().getType() + "====" + flag);
                                                // The event name carries the same cache index as the
                                                // key that was read, so a listener can tell which
                                                // cached list needs reloading.
                                                if (count2 > 1 && !flag
                                                        ) {
                                                    RxBus
                                                            .getDefault()
                                                            .post(new EventBusEntity()
                                                                    .setMsg("EVENT_MATCH_GUANZHU" + spType));
                                                }
                                                flag = true;
                                            }

                                        }
                                    }
                                } else if (jsontoday.length() > 0 &&
                                        getView().getType() == 99) {
                                    // collect followed matches for today and the next three days
                                    String today = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 0).getTime());
                                    // Days one to three come from SdfUtils.getDateAfter with
                                    // offsets 1 to 3 and are compared as formatted strings against
                                    // each entry's head.
                                    String day1 = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 1).getTime());
                                    String day2 = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 2).getTime());
                                    String day3 = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 3).getTime());
                                    // Each count stays 0 when its day has no entry, which keeps
                                    // the matching event from being posted.
                                    int count1 = 0;
                                    int count2 = 0;
                                    int count3 = 0;
                                    // Rows are appended in the order the reply lists the days, not
                                    // sorted by date.
                                    for (int i = 0; i < jsontoday.length(); i++) {
                                        String day = (String) ((JSONArray) jsontoday.get(i)).get(0);
                                        if (day.equals(day1) && ((JSONArray) jsontoday
                                                .get(i))
                                                .length() > 1) {
                                            String dayString =
                                                    jsontoday
                                                            .get(i)
                                                            .toString();
                                            if (!TextUtils.isEmpty(dayString)) {
                                                ArrayList<MatchFootBallBean> orderList =
                                                        new ArrayList<>();
                                                String spString = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST5", "");
                                                // A fresh orderList per day means getMoDay's marking
                                                // of index 0 lands on that day's first row rather
                                                // than on the first row of the combined list.
                                                getMoDay(orderList, dayString, spString, true, day1);
                                                matchList.addAll(orderList);
                                                String[] dayStrings = dayString.split(",");
                                                JLog.e(dayString);
                                                JLog.e(dayStrings.length + "");
                                                // Same arithmetic as the single-day path: pieces
                                                // minus matched rows, so a result above 1 means ids
                                                // missing from the cache for this day.
                                                count1 = dayStrings.length - orderList.size();
                                            }
                                        } else if (day.equals(day2) && ((JSONArray) jsontoday
                                                .get(i))
                                                .length() > 1) {
                                            String dayString =
                                                    jsontoday
                                                            .get(i)
                                                            .toString();
                                            if (!TextUtils.isEmpty(dayString)) {
                                                ArrayList<MatchFootBallBean> orderList =
                                                        new ArrayList<>();
                                                String spString = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST6", "");
                                                getMoDay(orderList, dayString, spString, true, day2);
                                                matchList.addAll(orderList);
                                                String[] dayStrings = dayString.split(",");
                                                JLog.e(dayString);
                                                JLog.e(dayStrings.length + "");
                                                count2 = dayStrings.length - orderList.size();
                                            }
                                        } else if (day.equals(day3) && ((JSONArray) jsontoday
                                                .get(i))
                                                .length() > 1) {
                                            String dayString =
                                                    jsontoday
                                                            .get(i)
                                                            .toString();
                                            if (!TextUtils.isEmpty(dayString)) {
                                                ArrayList<MatchFootBallBean> orderList =
                                                        new ArrayList<>();
                                                String spString = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST7", "");
                                                getMoDay(orderList, dayString, spString, true, day3);
                                                matchList.addAll(orderList);
                                                String[] dayStrings = dayString.split(",");
                                                JLog.e(dayString);
                                                JLog.e(dayStrings.length + "");
                                                count3 = dayStrings.length - orderList.size();
                                            }
                                        } else if (day.equals(today) && ((JSONArray) jsontoday
                                                .get(i))
                                                .length() > 1) {
                                            String dayString =
                                                    jsontoday
                                                            .get(i)
                                                            .toString();

                                            if (!TextUtils.isEmpty(dayString)) {
                                                String spString = (String) SPHelp.getUserParam("SP_TEMP_MATCHES_JSONOBJECT", "");
                                                // Today's rows go straight into matchList; getToday
                                                // marks its own first added row, so no separate list
                                                // is needed.
                                                getToday(matchList, dayString, spString, true, today);
                                            }
                                        }

                                    }
                                    JLog.e(count1 + "==guanzhu==" + flag);
                                    JLog.e(count2 + "==guanzhu==" + flag);
                                    JLog.e(count3 + "==guanzhu==" + flag);
                                    // The three checks share one flag, so all events due on the
                                    // first parse are posted together and none on later refreshes.
                                    if (count1 > 1 && !flag
                                            ) {
                                        RxBus
                                                .getDefault()
                                                .post(new EventBusEntity()
                                                        .setMsg("EVENT_MATCH_GUANZHU5"));
                                    }
                                    if (count2 > 1 && !flag
                                            ) {
                                        RxBus
                                                .getDefault()
                                                .post(new EventBusEntity()
                                                        .setMsg("EVENT_MATCH_GUANZHU6"));
                                    }
                                    if (count3 > 1 && !flag
                                            ) {
                                        RxBus
                                                .getDefault()
                                                .post(new EventBusEntity()
                                                        .setMsg("EVENT_MATCH_GUANZHU7"));
                                    }
                                    flag = true;
                                }
                                JLog.e(matchList.size() + "");
                                // The list goes to the refresh subscriber even when empty, which
                                // ends the refresh and shows the empty layout.
                                getRefreshSubscriber()
                                        .onNext(matchList);
                            } else {
                                // A non-zero err is shown to the user by its code and the refresh
                                // ends with an error.
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            // Any parse or cast failure, including those thrown by getToday, is
                            // reported with the fixed error code 9027.
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    // Network failures only end the refresh; unlike submitLike they do not route
                    // to login.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getRefreshSubscriber()
                                .onError(null);
                    }
                });
    }

    /**
     * The cached object must hold teams, events and stages maps plus a matches array whose rows
     * start with an integer match id; any missing or mistyped part throws to the caller. An empty
     * cache string adds nothing.
     */
    private void getToday(ArrayList<MatchFootBallBean> matchList, String dayString, String spString, boolean firstOfDay, String day) throws Exception {
        if (!TextUtils.isEmpty(spString)) {
            JSONObject jsonTopic2 = new JSONObject(spString);
            HashMap<String, MatchTeams> teamMap = JsonManager.jsonToMap(jsonTopic2.optString("teams"), MatchTeams.class);
            HashMap<String, MatchEvents> eventMap = JsonManager.jsonToMap(jsonTopic2.optString("events"), MatchEvents.class);
            HashMap<String, MatchStages> stageMap = JsonManager.jsonToMap(jsonTopic2.optString("stages"), MatchStages.class);
            JSONArray matchesJson2 = jsonTopic2.optJSONArray("matches");
            // Remembers where this call's rows begin, because matchList may already hold other
            // days' rows.
            int start = matchList.size();
            for (int m = 0; m < matchesJson2.length(); m++) {
                // The id is cast to Integer, so a row whose first element is not an Integer throws
                // ClassCastException.
                int matchId = (Integer) matchesJson2.getJSONArray(m).get(0);
                // The id is looked up as a whole element of the day entry's JSON array.
                if (!dayString.replace("]", ",").contains("," +
                        matchId + ",")) {
                    continue;
                }
                // Each kept row is built from the shared maps by MatchJson.responseData and tagged
                // with the requested day.
                MatchFootBallBean match =
                        MatchJson
                                .responseData(teamMap, eventMap, stageMap, matchesJson2, m)
                                .setDateKey(day);
                matchList.add(match);
            }
            // Marks the first row added by this call, so in the type 99 path it is today's first
            // match in the shared list.
            if (firstOfDay && matchList.size() > start) {
                matchList.get(start).setDisDate(true);
            }
        }
    }

    /**
     * Keeps cached beans whose ids appear in the day entry, in cache order, tagging each with the
     * day; unlike getToday it throws nothing, and an empty or unparsable cache adds nothing.
     */
    private void getMoDay(ArrayList<MatchFootBallBean> matchList, String dayString, String spString, boolean firstOfDay, String day) {
        if (!TextUtils.isEmpty(spString)) {
            List<MatchFootBallBean> spList = JsonManager.jsonToList(spString, MatchFootBallBean.class);
            if (spList != null && spList.size() > 0) {
                // This marks the first cached bean whether or not it is followed, so it only shows
                // when that bean is also kept below.
                if (firstOfDay) {
                    spList.get(0).setDisDate(true);
                }
                for (MatchFootBallBean bean : spList) {
                    // Replacing "]" with "," makes every id end with a comma: for ["d",11,12] the
                    // text becomes ["d",11,12, so id 12 matches ",12," while id 1 does not match
                    // inside ",11,".
                    if (dayString.replace("]", ",").contains("," + bean
                            .getNmId() +
                            ",")) {
                        matchList.add(bean.setDateKey(day));
                    }
                }
            }
            // Index 0 is the first row of the list passed in; in the type 99 path that list is
            // fresh, and in the single-day path matchList is empty before the call.
            if (firstOfDay && matchList.size() > 0) {
                matchList.get(0).setDisDate(true);
            }
        }
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    /**
     * word true follows the match and false removes it, since del is sent as its negation; the
     * date comes from the bean's match time through SdfUtils.tenStamp2str.
     */
    public void submitLike(final boolean word, MatchFootBallBean bean) {
        RequestOther other = new RequestOther()
                .setUid(UserDataManager
                        .newInstance()
                        .getUserInfo()
                        .getUserid())
                .setMatchid(bean.getNmId() + "")
                .setDel(!word)
                .setDate(SdfUtils.tenStamp2str(bean.getMatchesTime()));
        String postJson = JsonManager.beanToJson(other);
        JLog.e(postJson);
        BaseApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager
                        .newInstance()
                        .getUserInfo()
                        .getAccess_token())
                .url("https://api.matchapp.example/app/apis/guanzhu")
                .jsonParams("" + postJson)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            response.optString("ok");
                            int err = response.optInt("err");
                            // Success is announced with EVENT_CHANGE_NEW_INFO so every listening
                            // list reloads; the reply's "ok" value is read but unused.
                            if (err == 0) {
                                RxBus
                                        .getDefault()
                                        .post(new EventBusEntity()
                                                .setMsg("EVENT_CHANGE_NEW_INFO"));
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    // Any request failure passes its status code to JUtils.toLogin with the fixed
                    // value 2, instead of only being logged.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }
}
