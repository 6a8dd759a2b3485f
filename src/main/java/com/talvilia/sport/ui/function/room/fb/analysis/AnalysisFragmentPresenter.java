/*
 * Loads the analysis and intelligence data for the match whose id the view supplies, parses the
 * JSON replies and pushes the results into the view's widgets and adapters. requestData and
 * requestIntelligencewData each post a RequestFootBall body built from getNmId() and handle the
 * reply in a JsonResponseHandler. In each handler every parsing step runs inside one try block, so
 * the first malformed value ends the update. history_vs turns raw history rows into RoomHistory
 * objects, filtered against the team and event names of the view's bean, while scoredData and
 * setInteliigenceData convert smaller arrays. Parsed results are kept in the list fields, which
 * later replies overwrite (history) or append to (intelligence).
 */
package com.talvilia.sport.ui.function.room.fb.analysis;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.model.MatchEvents;
import com.talvilia.sport.ui.model.MatchTeams;
import com.talvilia.sport.ui.model.RoomHistory;
import com.talvilia.sport.ui.model.RoomIntelligence;
import com.talvilia.sport.ui.model.RoomTableData;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to an AnalysisFragment through the Presenter base. getView() returns that fragment, whose
 * public widgets, adapters, getNmId() and getBean() the methods read and write directly.
 */
public class AnalysisFragmentPresenter extends Presenter<AnalysisFragment> {

    /**
     * History lists built with filter type 0, which keeps every row up to the 10-entry cap:
     * head-to-head, the home team's recent matches and the away team's recent matches. Only these
     * three reach the view adapters in requestData.
     */
    ArrayList<RoomHistory> hisVsDataList = new ArrayList<>();
    ArrayList<RoomHistory> hisHomeDataList = new ArrayList<>();
    ArrayList<RoomHistory> hisAwayDataList = new ArrayList<>();

    /**
     * Filtered variants: head-to-head with type 1 (same home and away team names as this match),
     * home rows with type 2 and away rows with type 3. requestData only stores them.
     */
    ArrayList<RoomHistory> hisVsDataList2 = new ArrayList<>();
    ArrayList<RoomHistory> hisHomeDataList2 = new ArrayList<>();
    ArrayList<RoomHistory> hisAwayDataList2 = new ArrayList<>();

    /**
     * Event-based variants: lists 3 use type 4 (same event) on the home and away rows. Lists 4
     * combine the event with the team, using type 5 for home and type 6 for away.
     */
    ArrayList<RoomHistory> hisHomeDataList3 = new ArrayList<>();
    ArrayList<RoomHistory> hisAwayDataList3 = new ArrayList<>();
    ArrayList<RoomHistory> hisHomeDataList4 = new ArrayList<>();
    ArrayList<RoomHistory> hisAwayDataList4 = new ArrayList<>();

    /**
     * Intelligence items per side. Good items come first, then bad, then neutral, and the neutral
     * items from a reply go into both lists.
     */
    ArrayList<RoomIntelligence> home_list = new ArrayList<>();
    ArrayList<RoomIntelligence> away_list = new ArrayList<>();

    /**
     * Posts the analysis request and, when the reply arrives, fills the goal distribution, league
     * table, head-to-head and recent-match sections. The call returns at once and all view work
     * happens in onSuccess.
     */
    public void requestData() {
        // The match id from getNmId() goes into the body twice: as matchid and inside the data
        // path string.
        String data = "api/sports/football/match/analysis?id=" + getView().getNmId();
        RequestFootBall requestFootBall = new RequestFootBall()
                .setMatchid(getView().getNmId())
                .setData(data);
        String bean2Json = JsonManager.beanToJson(requestFootBall);
        JLog.e(bean2Json);
        BaseApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .url("https://www.sport-api.example/app/try/go/getfootballanalysis")
                .jsonParams(bean2Json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Any parse or cast error jumps to the catch, which prints the trace and
                        // shows error 9027. Every view update after the failing step is skipped.
                        try {
                            // The payload arrives as a JSON string under "ok". optString gives an
                            // empty string when that key is missing, which leads to the else
                            // branch and a toast of the "err" code; that code is 0 if "err" is
                            // also missing.
                            String jsonData = response.optString("ok");
                            int err = response.optInt("err");
                            if (!TextUtils.isEmpty(jsonData)) {
                                JSONObject json = new JSONObject(jsonData);

                                HashMap<String, MatchTeams> teams = JsonManager.jsonToMap(json.optString("teams"), MatchTeams.class);
                                HashMap<String, MatchEvents> matchevents = JsonManager.jsonToMap(json.optString("matchevents"), MatchEvents.class);

                                // history and its vs, home and away arrays have no fallbacks. A
                                // missing key makes optString return an empty string, and parsing
                                // that as JSON throws, so no section is updated.
                                JSONObject jsonObject_history = new JSONObject(json.optString("history"));
                                JSONArray jsonArray_vs = new JSONArray(jsonObject_history.optString("vs"));
                                JSONArray jsonArray_home = new JSONArray(jsonObject_history.optString("home"));
                                JSONArray jsonArray_away = new JSONArray(jsonObject_history.optString("away"));

                                String goalDistribution = json.optString("goal_distribution");
                                JLog.e(goalDistribution);

                                String tableStr = json.optString("table");

                                // goal distribution
                                if (!TextUtils.isEmpty(goalDistribution)) {
                                    // Either side's text may be "{}", which means no data for that
                                    // side and leaves its row untouched. Any other text must hold
                                    // all.scored.
                                    JSONObject gdOb = new JSONObject(goalDistribution);
                                    String home = gdOb.optString("home");
                                    String away = gdOb.optString("away");
                                    if (!home.equals("{}")) {
                                        JSONObject jhm = new JSONObject(home);
                                        JSONObject jAll = jhm.optJSONObject("all");
                                        JSONArray scored = jAll.optJSONArray("scored");
                                        scoredData(scored, 0);
                                        // The shared section header is shown when either side has
                                        // data. This method never hides it.
                                        getView().analysis_goal_distribution_home_rl.setVisibility(View.VISIBLE);
                                        getView().analysis_goal_distribution.setVisibility(View.VISIBLE);
                                    }

                                    if (!away.equals("{}")) {
                                        JSONObject jam = new JSONObject(away);
                                        JSONObject jAllAway = jam.optJSONObject("all");
                                        JSONArray scoredAway = jAllAway.optJSONArray("scored");
                                        scoredData(scoredAway, 1);
                                        getView().analysis_goal_distribution_away_rl.setVisibility(View.VISIBLE);
                                        getView().analysis_goal_distribution.setVisibility(View.VISIBLE);
                                    }
                                }
                                // league table
                                if (!TextUtils.isEmpty(tableStr)) {
                                    JSONObject tabOb = new JSONObject(tableStr);
                                    JSONObject jsonData_t = tabOb.optJSONObject("data");
                                    // all holds one object per team, each carrying a team_id.
                                    JSONArray jsonArray_all = jsonData_t.optJSONArray("all");

                                    // info is a positional array: items 5 and 6 are arrays whose
                                    // first item is the home or away team id, so info needs at
                                    // least 7 items. For example, info[5] = [812, ...] gives
                                    // team_index_h 812.
                                    JSONArray info_jsonArray = new JSONArray(json.optString("info"));
                                    if (jsonArray_all.length() > 0 && info_jsonArray.length() > 6) {
                                        // The (int) casts unbox an Integer. An id parsed as a
                                        // Long, or any non-integer JSON value, throws
                                        // ClassCastException, which the catch below handles.
                                        int team_index_h = (int) ((JSONArray) info_jsonArray.get(5)).get(0);
                                        int team_index_away = (int) ((JSONArray) info_jsonArray.get(6)).get(0);
                                        RoomTableData home_data = null, away_data = null;
                                        // A row is matched by its team_id. Because of the
                                        // else-if, a row that matches the home id is never
                                        // checked against the away id, and a team with no row
                                        // stays null.
                                        for (int i = 0; i < jsonArray_all.length(); i++) {
                                            // str is the row's JSON text, which is then mapped to
                                            // RoomTableData. getJSONObject(i) throws if the row is
                                            // not an object, and optInt gives 0 when team_id is
                                            // missing.
                                            String str = jsonArray_all.get(i).toString();
                                            int team_id = jsonArray_all.getJSONObject(i).optInt("team_id");
                                            if (team_id == team_index_h) {
                                                home_data = JsonManager.jsonToBean(str, RoomTableData.class);
                                            } else if (team_id == team_index_away) {
                                                away_data = JsonManager.jsonToBean(str, RoomTableData.class);
                                            }
                                        }

                                        getView().setLeagueData(home_data, away_data);
                                    } else {
                                        JLog.e("table==jsonArray_all==null");
                                    }

                                } else {
                                    JLog.e("table==null");
                                }
                                // head-to-head history
                                if (jsonArray_vs.length() > 0) {
                                    hisVsDataList = history_vs(teams, matchevents, jsonArray_vs, 0);
                                    hisVsDataList2 = history_vs(teams, matchevents, jsonArray_vs, 1);
                                }
                                // The history menu is shown even with no head-to-head rows. Only
                                // the list and the no-result text swap, based on whether the
                                // type-0 list is empty.
                                getView().vsAdapter.setData(hisVsDataList);
                                getView().analysis_history_menu_ll.setVisibility(View.VISIBLE);
                                RecyclerView analysis_vs_rvh = getView().analysis_vs_rvh;
                                analysis_vs_rvh.setVisibility(hisVsDataList.size() > 0 ? View.VISIBLE : View.GONE);
                                getView().analysis_history_no_result.setVisibility(hisVsDataList.size() > 0 ? View.GONE : View.VISIBLE);
                                // recent matches of the home team
                                if (jsonArray_home.length() > 0) {
                                    // Home-team rows give four lists: all rows, same home team
                                    // (2), same event (4), and same home team and event (5).
                                    hisHomeDataList = history_vs(teams, matchevents, jsonArray_home, 0);
                                    hisHomeDataList2 = history_vs(teams, matchevents, jsonArray_home, 2);
                                    hisHomeDataList3 = history_vs(teams, matchevents, jsonArray_home, 4);
                                    hisHomeDataList4 = history_vs(teams, matchevents, jsonArray_home, 5);
                                }

                                // Only the type-0 list reaches the adapter. The block below is
                                // shown when that list is empty, the reverse of the list's
                                // visibility.
                                getView().homeAdapter.setData(hisHomeDataList);
                                getView().analysis_home_rvh.setVisibility(hisHomeDataList.size() > 0 ? View.VISIBLE : View.GONE);
                                getView().analysis_near_home_team_ll
                                        .setVisibility(hisHomeDataList.size() > 0 ? View.GONE : View.VISIBLE);

                                // The team name and logo come from the view's bean, not from the
                                // reply, so they are set even when the home history is empty.
                                getView().analysis_near_home_team_name.setText(getView().getBean().getHomeTeamInfo().getName_zh());

                                // The logo file name from the bean is appended to the CDN path.
                                // logo_zhu is shown while the image loads and if it fails.
                                Glide.with(getView())
                                        .asBitmap()
                                        .load("https://cdn.sportnanoapi.com/football/team/" + getView().getBean().getHomeTeamInfo().getLogo())
                                        .apply(new RequestOptions()
                                                .fitCenter()
                                                .placeholder(R.mipmap.logo_zhu)
                                                .error(R.mipmap.logo_zhu))
                                        .into(getView().analysis_near_home_team_iv);

                                // recent matches of the away team
                                if (jsonArray_away.length() > 0) {
                                    // Away rows mirror the home ones with types 0, 3 (same away
                                    // team), 4 (same event) and 6 (same away team and event).
                                    hisAwayDataList = history_vs(teams, matchevents, jsonArray_away, 0);
                                    hisAwayDataList2 = history_vs(teams, matchevents, jsonArray_away, 3);
                                    hisAwayDataList3 = history_vs(teams, matchevents, jsonArray_away, 4);
                                    hisAwayDataList4 = history_vs(teams, matchevents, jsonArray_away, 6);
                                }
                                // Same pattern as the home side: the list shows when it has rows,
                                // and the team block shows when it is empty.
                                getView().awayAdapter.setData(hisAwayDataList);
                                getView().analysis_away_rvh.setVisibility(hisAwayDataList.size() > 0 ? View.VISIBLE : View.GONE);
                                getView().analysis_near_away_team_ll
                                        .setVisibility(hisAwayDataList.size() > 0 ? View.GONE : View.VISIBLE);
                                getView().analysis_near_away_team_name.setText(getView().getBean().getGuestTeamInfo().getName_zh());

                                Glide.with(getView())
                                        .asBitmap()
                                        .load("https://cdn.sportnanoapi.com/football/team/" + getView().getBean().getGuestTeamInfo().getLogo())
                                        .apply(new RequestOptions()
                                                .fitCenter()
                                                .placeholder(R.mipmap.logo_ke)
                                                .error(R.mipmap.logo_ke))
                                        .into(getView().analysis_near_away_team_iv);

                                // This line is reached only if every step above succeeded, so a
                                // reply that fails partway does not show this menu.
                                getView().analysis_near_menu_ll.setVisibility(View.VISIBLE);

                            } else {
                                // The reply's error code is shown as plain toast text.
                                JUtils.Toast(err + "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A transport failure is only logged. No view section changes and no toast
                        // appears.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });

    }

    /**
     * Passes the goals scored per 15-minute interval to the view.
     *
     * @param scored goal counts per interval
     * @param type   0 home team, 1 away team
     * @throws JSONException
     */
    private void scoredData(JSONArray scored, int type) throws JSONException {
        // Reads the first item of each of the first six entries, in order, as one count per
        // interval. For example, scored [[2],[0],[1],[3],[1],[4]] calls setScoredData(type, 2, 0,
        // 1, 3, 1, 4). Fewer than six entries throws JSONException, and a non-Integer count throws
        // ClassCastException; either one ends the caller's update.
        int zeor_15 = (int) ((JSONArray) scored.get(0)).get(0);
        int from15_30 = (int) ((JSONArray) scored.get(1)).get(0);
        int from30_45 = (int) ((JSONArray) scored.get(2)).get(0);
        int from46_60 = (int) ((JSONArray) scored.get(3)).get(0);
        int from61_75 = (int) ((JSONArray) scored.get(4)).get(0);
        int from75_90 = (int) ((JSONArray) scored.get(5)).get(0);
        getView().setScoredData(type, zeor_15, from15_30, from30_45, from46_60, from61_75, from75_90);
    }

    /**
     * Builds at most 10 history entries, filtered by request type.
     *
     * @param teams
     * @param matchevents
     * @param jsonArray
     * @param requstType  0 all; 1 same home and away team; 2 same home team; 3 same away team;
     *                    4 same event; 5 same home team and event; 6 same away team and event
     * @return
     * @throws JSONException
     */
    private ArrayList<RoomHistory> history_vs(HashMap<String, MatchTeams> teams, HashMap<String,
            MatchEvents> matchevents, JSONArray jsonArray, int requstType) throws JSONException {
        // Each row of jsonArray is an array: items 0–4 are ints, items 5 and 6 are the home and
        // guest team arrays, and item 7 is an array whose first item is the handicap string. Rows
        // are read in order and kept if they pass the requstType filter. The result therefore
        // keeps the reply's order.
        ArrayList<RoomHistory> historyList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            RoomHistory history = new RoomHistory();
            // getJSONArray(i) throws if a row is not an array. Each cast unboxes an Integer, as in
            // the team arrays below.
            history.setMatchId((int) jsonArray.getJSONArray(i).get(0));
            history.setEventId((int) jsonArray.getJSONArray(i).get(1));
            history.setMatchType((int) jsonArray.getJSONArray(i).get(2));
            history.setMatchTime((int) jsonArray.getJSONArray(i).get(3));
            history.setOpenBallTime((int) jsonArray.getJSONArray(i).get(4));

            // Team arrays need 9 items. Item 1 is read as a String and the others as ints, so a
            // value of another JSON type throws ClassCastException, which the caller's catch
            // reports as error 9027.
            history.getHomeTeam().setTeamId((int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(0));
            history.getHomeTeam().setMatchRank((String) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(1));
            history.getHomeTeam().setSocre((int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(2));
            history.getHomeTeam().setBanSocre((int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(3));
            history.getHomeTeam().setBrandRed((int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(4));
            history.getHomeTeam().setBrandYew((int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(5));
            history.getHomeTeam().setJiao((int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(6));
            history.getHomeTeam().setJiaTime((int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(7));
            history.getHomeTeam().setDian((int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(8));

            history.getGuestTeam().setTeamId((int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(0));
            history.getGuestTeam().setMatchRank((String) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(1));
            history.getGuestTeam().setSocre((int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(2));
            history.getGuestTeam().setBanSocre((int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(3));
            history.getGuestTeam().setBrandRed((int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(4));
            history.getGuestTeam().setBrandYew((int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(5));
            history.getGuestTeam().setJiao((int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(6));
            history.getGuestTeam().setJiaTime((int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(7));
            history.getGuestTeam().setDian((int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(8));

            // The team and event maps are keyed by the numeric id as a string. An id missing from
            // the reply's maps gives null here. Types 1 to 6 then read names from that null object
            // and throw NullPointerException to the caller's catch; type 0 never reads these
            // names.
            history.setHomeTeamInfo(teams.get(history.getHomeTeam().getTeamId() + ""));
            history.setGuestTeamInfo(teams.get(history.getGuestTeam().getTeamId() + ""));
            history.setEventsInfo(matchevents.get(history.getEventId() + ""));

            // handicap values, comma separated
            String panStr = (String) ((JSONArray) jsonArray.getJSONArray(i).get(7)).get(0);
            // Example: "0.5,1.25,0.75,0.9" splits into four parts and sets a flagged Pan of 0.5,
            // 1.25, 0.75 and 0.9. A part that is empty or not a number becomes 0.0 through
            // analysisDouble. Fewer than four parts leave the Pan unset, and any parts after the
            // fourth are ignored.
            String[] pans = panStr.split(",");
            if (pans.length >= 4) {
                history.setPan(new RoomHistory.Pan()
                        .setPanNum1(analysisDouble(pans[0]))
                        .setPanNum2(analysisDouble(pans[1]))
                        .setPanNum3(analysisDouble(pans[2]))
                        .setPanNum4(analysisDouble(pans[3]))
                        .setFlag(true));
            }

            // This check runs before the filter. Once 10 entries are kept, the next row ends the
            // loop, so later rows add nothing.
            if (historyList.size() >= 10) {
                return historyList;
            }
            if (requstType == 1) {
                // The filters compare getName_zh of the row's teams with the matching team of the
                // view's bean. Matching is by exact name text, not by team id.
                if (history.getHomeTeamInfo().getName_zh().equals(getView().getBean().getHomeTeamInfo().getName_zh())
                        && history.getGuestTeamInfo().getName_zh().equals(getView().getBean().getGuestTeamInfo().getName_zh())) {
                    historyList.add(history);
                }

            } else if (requstType == 2) {
                if (history.getHomeTeamInfo().getName_zh().equals(getView().getBean().getHomeTeamInfo().getName_zh())) {
                    historyList.add(history);
                }

            } else if (requstType == 3) {
                if (history.getGuestTeamInfo().getName_zh().equals(getView().getBean().getGuestTeamInfo().getName_zh())) {
                    historyList.add(history);
                }

            } else if (requstType == 4) {
                // The row event's getName_zh is compared with the bean event's getShort_name_zh. A
                // row matches only when the reply's event name equals the bean's short name
                // exactly.
                if (history.getEventsInfo().getName_zh().equals(getView().getBean().getEventsInfo().getShort_name_zh())) {
                    historyList.add(history);
                }

            } else if (requstType == 5) {
                if (history.getHomeTeamInfo().getName_zh().equals(getView().getBean().getHomeTeamInfo().getName_zh())
                        && history.getEventsInfo().getName_zh().equals(getView().getBean().getEventsInfo().getShort_name_zh())) {
                    historyList.add(history);
                }

            } else if (requstType == 6) {
                if (history.getGuestTeamInfo().getName_zh().equals(getView().getBean().getGuestTeamInfo().getName_zh())
                        && history.getEventsInfo().getName_zh().equals(getView().getBean().getEventsInfo().getShort_name_zh())) {
                    historyList.add(history);
                }

            } else {
                // Type 0, and any value outside 1–6, keeps every row.
                historyList.add(history);
            }
        }
        return historyList;
    }

    /**
     * Parses num as a Double and returns 0.00 instead of throwing when the text is null, empty or
     * not a number. For example, "0.75" gives 0.75, while "" and "abc" give 0.0.
     */
    public static Double analysisDouble(String num) {
        try {
            if (!TextUtils.isEmpty(num)) {
                return Double.valueOf(num);
            }
        } catch (NumberFormatException e) {
            e.getStackTrace();
        }
        return 0.00;
    }


    /**
     * Posts the intelligence request and reports one item to the view through setInteligenceData.
     * Each path (parsed reply, empty payload, parse error, network failure) ends in a
     * setInteligenceData call, with 0 and null when there is nothing to show.
     */
    public void requestIntelligencewData() {
        // The body has the same shape as in requestData, with the intelligence path in data.
        String data = "api/sports/football/match/intelligence?id=" + getView().getNmId();
        RequestFootBall requestFootBall = new RequestFootBall()
                .setMatchid(getView().getNmId())
                .setData(data);
        String bean2Json = JsonManager.beanToJson(requestFootBall);
        JLog.e(bean2Json);
        BaseApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .url("https://www.sport-api.example/app/try/go/getfootballintelligence")
                .jsonParams(bean2Json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            String jsonData = response.optString("ok");
                            int err = response.optInt("err");
                            if (!TextUtils.isEmpty(jsonData)) {
                                JSONObject jsonObject = new JSONObject(jsonData);
                                // info, good and bad use getJSONObject, which throws when the key
                                // is missing. Each list key is read with optString, and an absent
                                // key yields an empty string that JSONArray rejects, so the reply
                                // must contain all five lists, even if some are empty.
                                JSONObject info = jsonObject.getJSONObject("info");
                                JSONObject good = info.getJSONObject("good");
                                JSONArray home = new JSONArray(good.optString("home"));
                                JSONArray away = new JSONArray(good.optString("away"));

                                JSONObject bad = info.getJSONObject("bad");
                                JSONArray home2 = new JSONArray(bad.optString("home"));
                                JSONArray away2 = new JSONArray(bad.optString("away"));

                                JSONArray neutral = new JSONArray(info.optString("neutral"));


                                // Type codes are 1 for good items, 2 for bad and 5 for neutral.
                                // Each call gets a fresh list, so title numbering restarts at one
                                // in every group.
                                ArrayList<RoomIntelligence> list_home_good = setInteliigenceData(home, new ArrayList<RoomIntelligence>(), 1);
                                ArrayList<RoomIntelligence> list_home_bad = setInteliigenceData(home2, new ArrayList<RoomIntelligence>(), 2);
                                ArrayList<RoomIntelligence> list_away_good = setInteliigenceData(away, new ArrayList<RoomIntelligence>(), 1);
                                ArrayList<RoomIntelligence> list_away_bad = setInteliigenceData(away2, new ArrayList<RoomIntelligence>(), 2);
                                ArrayList<RoomIntelligence> list_neutral = setInteliigenceData(neutral, new ArrayList<RoomIntelligence>(), 5);

                                // The same neutral objects are added to both side lists, not
                                // copies.
                                home_list.addAll(list_home_good);
                                home_list.addAll(list_home_bad);
                                home_list.addAll(list_neutral);

                                away_list.addAll(list_away_good);
                                away_list.addAll(list_away_bad);
                                away_list.addAll(list_neutral);

                                // The view is told about a single item: the first of the first
                                // non-empty group, checked as home good (1), home bad (2), away
                                // good (3), away bad (4), then neutral (5). For example, with no
                                // home items and two away good items, the view receives 3 and the
                                // first away good item.
                                if (list_home_good.size() > 0) {
                                    getView().setInteligenceData(1, list_home_good.get(0));
                                } else if (list_home_bad.size() > 0) {
                                    getView().setInteligenceData(2, list_home_bad.get(0));
                                } else if (list_away_good.size() > 0) {
                                    getView().setInteligenceData(3, list_away_good.get(0));
                                } else if (list_away_bad.size() > 0) {
                                    getView().setInteligenceData(4, list_away_bad.get(0));
                                } else if (list_neutral.size() > 0) {
                                    getView().setInteligenceData(5, list_neutral.get(0));
                                } else {
                                    getView().setInteligenceData(0, null);
                                }

                            } else {
                                // Here the reply's err code goes to ToastError, whereas
                                // requestData shows it as toast text.
                                JUtils.ToastError(err);
                                getView().setInteligenceData(0, null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getView().setInteligenceData(0, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On a network failure, the status code is passed to JUtils.toLogin along
                        // with the activity and 2, and then the view is reset with 0 and null.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getView().setInteligenceData(0, null);
                    }
                });

    }

    /**
     * Converts rows of [id, description] into RoomIntelligence items, appends them to list and
     * returns that same list. The first item gets flag true and the last gets last_flag true, so a
     * single item has both; three rows give (true, false), (false, false), (false, true). A null
     * or empty array returns list unchanged.
     */
    private ArrayList<RoomIntelligence> setInteliigenceData(JSONArray array, ArrayList<RoomIntelligence> list, int type) throws JSONException {
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // Item 0 of each row must be an Integer and item 1 a String. Any other JSON type
                // throws ClassCastException, which reaches the caller's catch.
                RoomIntelligence data = new RoomIntelligence()
                        .setiId((int) ((JSONArray) array.get(i)).get(0))
                        .setFlag(i == 0)
                        .setLast_flag((array.length() - 1) == i)
                        .setDesc((String) ((JSONArray) array.get(i)).get(1));
                // Each title is a fixed prefix joined with LhjUtlis.NumberToChn of the 1-based
                // position, and every item in the call gets the same type.
                list.add(data.setTitle("\u60c5\u62a5" + LhjUtlis.NumberToChn(i + 1)).setType(type));
            }
        }
        return list;
    }
}
