/*
 * Loads a match's line-up and then its injury list, and pushes both into the fragment's adapters
 * and section visibilities. requestData posts the line-up query, splits each side's players into
 * starters, bench players and substitutes, computes pitch positions for the starters, and fills
 * the substitution and bench lists and the formation view. Every outcome of that request then
 * calls requestInjury, so the two requests always run one after the other, never in parallel.
 * requestInjury fills the injury lists and ends every path with getView().nothing(). The progress
 * dialog opened by requestData is dismissed as soon as the first response or failure arrives.
 */
package com.talvilia.sport.ui.function.room.lineup;

import android.text.TextUtils;
import android.view.View;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.model.RoomInjury;
import com.talvilia.sport.ui.model.RoomLineUp;
import com.talvilia.sport.ui.model.RoomLineUpIncidents;
import com.talvilia.sport.ui.model.RoomLineUpPlayer;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LineUpFragmentPresenter extends Presenter<LineUpFragment>{
    /**
     * Opens a blocking progress dialog. The dialog is dismissed in both callbacks before any
     * parsing, so a parse error cannot leave it showing.
     */
    public void requestData() {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        RequestFootBall requestFootBall = new RequestFootBall();
        // The request body carries the match id twice: once as the match id field and once inside
        // the upstream path query. The proxy endpoint below receives this whole body as JSON.
        requestFootBall.setMatchid(getView().getNmId()).setData("api/sports/football/match/lineup?id=" + getView().getNmId());
        String json = JsonManager.beanToJson(requestFootBall);
        JLog.e(json);

        // The call is tagged with the presenter itself and enqueued asynchronously. The handler
        // runs later and reads the view through getView() each time it needs it.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://app-server.example/app/try/go/gameproxy")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");

                            // An empty "ok" payload means no line-up. The numeric err code is
                            // toasted, the injury request is still chained, and the method returns
                            // early so nothing below tries to parse an empty string.
                            if (TextUtils.isEmpty(ok)) {
                                JUtils.Toast(err + "");
                                requestInjury();
                                return;
                            }
                            RoomLineUp roomLineUp = JsonManager.jsonToBean(ok, RoomLineUp.class);
                            List<RoomLineUpPlayer> home = roomLineUp.getHome();
                            // The maps hold each side's starters keyed by id as a string. The
                            // substitution adapters use them to find the player who was replaced.
                            // The tibu lists collect non-starters, and allPlayers collects the
                            // starters of both sides for the formation view.
                            List<RoomLineUpPlayer> substitutionHome = new ArrayList<>();
                            HashMap<String, RoomLineUpPlayer> substitutionHomeMap = new HashMap<>();
                            List<RoomLineUpPlayer> tibuHome = new ArrayList<>();
                            HashMap<String, RoomLineUpPlayer> substitutionAwayMap = new HashMap<>();
                            List<RoomLineUpPlayer> substitutionAway = new ArrayList<>();
                            List<RoomLineUpPlayer> tibuAway = new ArrayList<>();
                            ArrayList<RoomLineUpPlayer> allPlayers = new ArrayList<>();
                            List<RoomLineUpPlayer> away = roomLineUp.getAway();
                            JLog.e(roomLineUp.getConfirmed() + "\n"
                                    + roomLineUp.getHome_formation() + "\n"
                                    + roomLineUp.getAway_formation() + "\n"
                                    + home.size() + "\n"
                                    + roomLineUp.getAway().size());

                            // A player whose first is 1 counts as a starter. Any other value sends
                            // the player to the bench list, including values other than 0.
                            for (int i = 0; i < home.size(); i++) {
                                if (home.get(i).getFirst() == 1) {
                                    // Home starters are placed by dividing x by 100 and y by 200.
                                    // For example, x=30 and y=50 give a width scale of 0.3 and a
                                    // height scale of 0.25.
                                    double widthScale = home.get(i).getX() / 100.0;
                                    double heightScale = home.get(i).getY() / 200.0;
                                    home.get(i).setWidth_scale(widthScale).setHeight_scale(heightScale);
                                    substitutionHomeMap.put(home.get(i).getId() + "", home.get(i));
                                    allPlayers.add(home.get(i));
                                } else {
                                    tibuHome.add(home.get(i));
                                }
                                //换人名单
                                if (home.get(i).getFirst() == 0) {
                                    // Only players whose first is exactly 0 are checked for
                                    // substitutions. A player is added once for each of their
                                    // incidents with type 9, and setSubstitution records that
                                    // incident's index for the adapter to read back.
                                    if (home.get(i).getIncidents().size() > 0) {
                                        List<RoomLineUpIncidents> incidentsList = home.get(i).getIncidents();
                                        for (int j = 0; j < incidentsList.size(); j++) {
                                            if (incidentsList.get(j).getType() == 9) {
                                                substitutionHome.add(home.get(i).setSubstitution(j));
                                            }
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < away.size(); i++) {
                                if (away.get(i).getFirst() == 1) {
                                    // Away starters are mirrored so they face the home side. The
                                    // same x=30 and y=50 give a width scale of 0.7 and a height
                                    // scale of 0.75.
                                    double widthScale = (100 - away.get(i).getX()) / 100.0;
                                    double heightScale = (200 - away.get(i).getY()) / 200.0;
                                    // setType(1) marks the player as an away starter. Home
                                    // starters are left untouched here.
                                    away.get(i).setWidth_scale(widthScale).setHeight_scale(heightScale).setType(1);
                                    substitutionAwayMap.put(away.get(i).getId() + "", away.get(i));
                                    allPlayers.add(away.get(i));
                                } else {
                                    tibuAway.add(away.get(i));
                                }
                                //换人名单
                                if (away.get(i).getFirst() == 0) {
                                    if (away.get(i).getIncidents().size() > 0) {
                                        List<RoomLineUpIncidents> incidentsList = away.get(i).getIncidents();
                                        for (int j = 0; j < incidentsList.size(); j++) {
                                            if (incidentsList.get(j).getType() == 9) {
                                                substitutionAway.add(away.get(i).setSubstitution(j));
                                            }
                                        }
                                    }
                                }
                            }
                            // Each adapter receives its own side's substitutes together with that
                            // same side's starter map, because the replaced player is looked up
                            // only among the starters of that side.
                            getView().substitutionHomeAdapter.setData(substitutionHome, substitutionHomeMap);
                            getView().substitutionAwayAdapter.setData(substitutionAway, substitutionAwayMap);
                            // Each side's container is hidden when its list is empty. The
                            // enclosing section is hidden only when both sides are empty.
                            getView().lineup_substitution_home_team_rl.setVisibility(substitutionHome.size() == 0 ? View.GONE : View.VISIBLE);
                            getView().lineup_substitution_away_team_rl.setVisibility(substitutionAway.size() == 0 ? View.GONE : View.VISIBLE);
                            getView().lineup_substitution_ll.setVisibility(substitutionHome.size() == 0 && substitutionAway.size() == 0 ? View.GONE : View.VISIBLE);

                            getView().tibuHomeAdapter.setData(tibuHome);
                            getView().tibuAwayAdapter.setData(tibuAway);
                            getView().lineup_tibu_home_team_rl.setVisibility(tibuHome.size() == 0 ? View.GONE : View.VISIBLE);
                            getView().lineup_tibu_away_team_rl.setVisibility(tibuAway.size() == 0 ? View.GONE : View.VISIBLE);
                            getView().lineup_tibu_ll.setVisibility(tibuHome.size() == 0 && tibuAway.size() == 0 ? View.GONE : View.VISIBLE);
                            // When there are no starters, setZhenData is skipped, so the formation
                            // view keeps whatever it showed before.
                            if (allPlayers.size() > 0)
                                getView().setZhenData(allPlayers);

                            JLog.e(tibuHome.size() + "\n" + tibuAway.size());

                        } catch (Exception e) {
                            // Any exception in parsing or view updates is printed and swallowed.
                            // Control then falls through to requestInjury below.
                            e.printStackTrace();
                        }

                        // This runs after both a full parse and a caught exception. Only the
                        // empty-payload branch reaches requestInjury by a different route.
                        requestInjury();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        // A failed line-up request still chains the injury request, so the
                        // fragment's final nothing() callback is always reached.
                        requestInjury();
                    }
                });
    }


    /**
     * Requests the match analysis and uses only its injury section. Whether it succeeds, fails or
     * throws, every path ends in getView().nothing().
     */
    public void requestInjury() {
        RequestFootBall requestFootBall = new RequestFootBall();
        requestFootBall.setMatchid(getView().getNmId()).setData("api/sports/football/match/analysis?id=" + getView().getNmId());
        String json = JsonManager.beanToJson(requestFootBall);
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://app-server.example/app/try/go/getfootballanalysis")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (!TextUtils.isEmpty(ok)) {
                                // The payload is a JSON string. Its "injury" field is itself
                                // parsed again as an object. If that field is missing, optString
                                // returns "" and the JSONObject constructor throws. The exception
                                // is caught below, so the injury adapters keep their previous
                                // data.
                                JSONObject jsonObject = new JSONObject(ok);
                                JSONObject injury = new JSONObject(jsonObject.optString("injury"));

                                JLog.e(jsonObject.optString("goal_distribution"));
                                // The home and away arrays are converted into RoomInjury lists,
                                // which replace each adapter's contents.
                                List<RoomInjury> injuryHomeList = JsonManager.jsonToList(injury.optString("home"), RoomInjury.class);
                                List<RoomInjury> injuryAwayList = JsonManager.jsonToList(injury.optString("away"), RoomInjury.class);
                                getView().injuryHomeAdapter.setData(injuryHomeList);
                                getView().injuryAwayAdapter.setData(injuryAwayList);
                                // This uses the same visibility rule as the substitution and bench
                                // sections: each side is hidden when empty, and the outer block is
                                // hidden only when both sides are empty.
                                getView().lineup_injury_home_team_rl.setVisibility(injuryHomeList.size() == 0 ? View.GONE : View.VISIBLE);
                                getView().lineup_injury_away_team_rl.setVisibility(injuryAwayList.size() == 0 ? View.GONE : View.VISIBLE);
                                getView().lineup_injury_ll.setVisibility(injuryHomeList.size() == 0 && injuryAwayList.size() == 0 ? View.GONE : View.VISIBLE);
                            } else {
                                // With no payload, only the err code is toasted. The injury
                                // sections are left as they were.
                                JUtils.Toast(err + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getView().nothing();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().nothing();
                    }
                });
    }

    /**
     * Parses a string to a number and returns 0 on failure. Null or empty input gives 0 through
     * TextUtils.isEmpty. "12.5" gives 12.5, and "abc" throws NumberFormatException, which is
     * caught here so the result stays 0.
     */
    public static Double analysisDouble(String scale) {
        double widthScale = 0;
        try {
            if (!TextUtils.isEmpty(scale))
                widthScale = Double.valueOf(scale);
        } catch (NumberFormatException e) {
            //当string为非数字格式时,返回0;
            e.getStackTrace();
        }
        // The primitive double is boxed into the Double return type, so callers never receive
        // null.
        return widthScale;
    }
}
