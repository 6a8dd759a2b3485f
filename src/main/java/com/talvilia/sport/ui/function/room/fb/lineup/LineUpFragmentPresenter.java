/*
 * Loads a football match's line-up and then its injury list from two POST endpoints, and pushes
 * the results into the fragment's adapters and section views. requestData posts the line-up
 * request, and both of its callbacks go on to call requestInjury. requestInjury's callbacks in
 * turn always end with getView().nothing(), so the two requests run strictly one after the other.
 * The line-up response is split per team into three lists: players placed on the pitch diagram,
 * the remaining players, and players carrying type-9 incidents. The fragment's adapter and view
 * fields are written directly from the callbacks.
 */
package com.talvilia.sport.ui.function.room.fb.lineup;

import android.text.TextUtils;
import android.view.View;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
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

public class LineUpFragmentPresenter extends Presenter<LineUpFragment> {
    /**
     * Builds the request from the fragment's match id, which is used twice: as matchid and inside
     * the data path string. All parsing runs inside one try block, so any exception (for example a
     * null home or away list) abandons the rest of the view updates but still reaches
     * requestInjury.
     */
    public void requestData() {
        String json = JsonManager.beanToJson(new RequestFootBall().setMatchid(getView().getNmId())
                .setData("api/sports/football/match/lineup?id=" + getView().getNmId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsroom.example/app/try/go/gameproxy")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // An empty or missing ok field is treated as an error. err is handed
                            // to JUtils.ToastError and no list is touched, so the views keep what
                            // they showed before.
                            if (!TextUtils.isEmpty(ok)) {
                                RoomLineUp roomLineUp = JsonManager.jsonToBean(ok, RoomLineUp.class);
                                List<RoomLineUpPlayer> home = roomLineUp.getHome();
                                List<RoomLineUpPlayer> home_substitution = new ArrayList<>();
                                HashMap<String, RoomLineUpPlayer> home_shoufa_map = new HashMap<>();
                                List<RoomLineUpPlayer> home_tibu = new ArrayList<>();
                                HashMap<String, RoomLineUpPlayer> away_shoufa_map = new HashMap<>();
                                List<RoomLineUpPlayer> away_substitution = new ArrayList<>();
                                List<RoomLineUpPlayer> away_tibu = new ArrayList<>();
                                ArrayList<RoomLineUpPlayer> shoufa = new ArrayList<>();
                                List<RoomLineUpPlayer> away = roomLineUp.getAway();

                                JLog.e(roomLineUp.getConfirmed() + "\n" + roomLineUp.getHome_formation() + "\n" + roomLineUp.getAway_formation() + "\n" + home.size() + "\n" + roomLineUp.getAway().size());
                                // Each home player whose first is 1 gets pitch-relative scales: x
                                // is divided by 100 and y by 200, so x=50, y=120 gives width 0.5
                                // and height 0.6. Such players are keyed by their id as a string
                                // in home_shoufa_map, which the substitution adapter uses to find
                                // who left the pitch, and are added to shoufa. Every other player
                                // goes to home_tibu.
                                if (home.size() > 0) {//主队战术图
                                    for (int i = 0; i < home.size(); i++) {
                                        double width_scale = 0.0;
                                        double height_scale = 0.0;
                                        if (home.get(i).getFirst() == 1) {
                                            width_scale = (double) (home.get(i).getX()) / (double) 100;
                                            height_scale = (double) (home.get(i).getY()) / (double) 200;
                                            home.get(i).setWidth_scale(width_scale).setHeight_scale(height_scale);
                                            home_shoufa_map.put(home.get(i).getId() + "", home.get(i));
                                            shoufa.add(home.get(i));
                                        } else {
                                            home_tibu.add(home.get(i));
                                        }
                                        // Only players whose first is 0 are scanned for incidents.
                                        // For each incident of type 9, the index j is passed to
                                        // setSubstitution and the returned player is appended to
                                        // home_substitution, once per matching incident.
                                        if (home.get(i).getFirst() == 0) {
                                            if (home.get(i).getIncidents().size() > 0) {
                                                List<RoomLineUpIncidents> incidents = home.get(i).getIncidents();
                                                for (int j = 0; j < incidents.size(); j++) {
                                                    if (incidents.get(j).getType() == 9) {
                                                        home_substitution.add(home.get(i).setSubstitution(j));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Away players with first equal to 1 are mirrored onto the other
                                // half of the diagram: x=30, y=40 becomes (100-30)/100 = 0.7 and
                                // (200-40)/200 = 0.8. They are also marked with setType(1), which
                                // is what tells them apart from home players once both teams share
                                // the shoufa list.
                                if (away.size() > 0) {//客队战术图
                                    for (int i = 0; i < away.size(); i++) {
                                        double width_scale = 0.0;
                                        double height_scale = 0.0;
                                        if (away.get(i).getFirst() == 1) {
                                            width_scale = (double) (100 - away.get(i).getX()) / (double) 100;
                                            height_scale = (double) (200 - away.get(i).getY()) / (double) 200;
                                            away.get(i).setWidth_scale(width_scale).setHeight_scale(height_scale).setType(1);
                                            away_shoufa_map.put(away.get(i).getId() + "", away.get(i));
                                            shoufa.add(away.get(i));
                                        } else {
                                            away_tibu.add(away.get(i));
                                        }

                                        if (away.get(i).getFirst() == 0) {
                                            if (away.get(i).getIncidents().size() > 0) {
                                                List<RoomLineUpIncidents> incidents = away.get(i).getIncidents();
                                                for (int j = 0; j < incidents.size(); j++) {
                                                    if (incidents.get(j).getType() == 9) {
                                                        away_substitution.add(away.get(i).setSubstitution(j));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                //替换
                                getView().substitutionHomeAdapter.setData(home_substitution, home_shoufa_map);
                                getView().substitutionAwayAdapter.setData(away_substitution, away_shoufa_map);
                                // Each team's row is hidden when its list is empty, and the
                                // surrounding section only when both lists are empty. For example,
                                // 3 home and 0 away substitutions shows the section with just the
                                // home row.
                                getView().lineup_substitution_home_team_rl.setVisibility(home_substitution.size() == 0 ? View.GONE : View.VISIBLE);
                                getView().lineup_substitution_away_team_rl.setVisibility(away_substitution.size() == 0 ? View.GONE : View.VISIBLE);
                                getView().lineup_substitution_ll.setVisibility(home_substitution.size() == 0 && away_substitution.size() == 0 ? View.GONE : View.VISIBLE);
                                //替补
                                getView().tibuHomeAdapter.setData(home_tibu);
                                getView().tibuAwayAdapter.setData(away_tibu);
                                // Same visibility rule as the substitution section, applied to the
                                // two home_tibu and away_tibu lists.
                                getView().lineup_tibu_home_team_rl.setVisibility(home_tibu.size() == 0 ? View.GONE : View.VISIBLE);
                                getView().lineup_tibu_away_team_rl.setVisibility(away_tibu.size() == 0 ? View.GONE : View.VISIBLE);
                                getView().lineup_tibu_ll.setVisibility(home_tibu.size() == 0 && away_tibu.size() == 0 ? View.GONE : View.VISIBLE);
                                //点位
                                if (shoufa.size() > 0) {
                                    // setZhenData runs only when at least one player had first
                                    // equal to 1, so a response without positioned players leaves
                                    // the previous diagram in place.
                                    getView().setZhenData(shoufa);
                                }

                                JLog.e(home_tibu.size() + "\n" + away_tibu.size());
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called after the try/catch, so the injury request is made whether
                        // parsing succeeded, threw, or the server returned an error. onFailure
                        // below does the same, which keeps the second request chained to the
                        // first.
                        requestInjury();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        requestInjury();
                    }
                });
    }

    /**
     * Requests the match analysis and reads only its injury part. The ok string is parsed as a
     * JSON object, then its injury field as another object holding home and away arrays. If injury
     * is missing, optString yields an empty string, the JSONObject constructor throws, and the
     * catch skips all injury views.
     */
    public void requestInjury() {
        String json = JsonManager.beanToJson(new RequestFootBall().setMatchid(getView().getNmId())
                .setData("api/sports/football/match/analysis?id=" + getView().getNmId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsroom.example/app/try/go/getfootballanalysis")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (!TextUtils.isEmpty(ok)) {
                                JSONObject jsonObject_ok = new JSONObject(ok);
                                JSONObject jsonObject_injury = new JSONObject(jsonObject_ok.optString("injury"));
                                JLog.e(jsonObject_ok.optString("goal_distribution"));
                                List<RoomInjury> injury_home = JsonManager.jsonToList(jsonObject_injury.optString("home"), RoomInjury.class);
                                List<RoomInjury> injury_away = JsonManager.jsonToList(jsonObject_injury.optString("away"), RoomInjury.class);
                                //伤停
                                getView().injuryHomeAdapter.setData(injury_home);
                                getView().injuryAwayAdapter.setData(injury_away);
                                // Same show/hide rule as the line-up sections: a team row
                                // disappears when its list is empty, and the whole section only
                                // when both are.
                                getView().lineup_injury_home_team_rl.setVisibility(injury_home.size() == 0 ? View.GONE : View.VISIBLE);
                                getView().lineup_injury_away_team_rl.setVisibility(injury_away.size() == 0 ? View.GONE : View.VISIBLE);
                                getView().lineup_injury_ll.setVisibility(injury_home.size() == 0 && injury_away.size() == 0 ? View.GONE : View.VISIBLE);

                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // nothing() is reached after success, error and exception alike, and also
                        // from onFailure, making it the single end point of the chain started by
                        // requestData.
                        getView().nothing();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().nothing();
                    }
                });
    }

    //科学计数法转double
    public static Double analysisDouble(String doubleMax) {
        // Returns the parsed value for plain or exponent notation, so "1.5E3" gives 1500.0. Null
        // or empty input, and any text Double.valueOf rejects, all give 0.0, so callers cannot
        // tell a real zero from a bad value.
        try {
            if (!TextUtils.isEmpty(doubleMax)) {
                Double d1 = Double.valueOf(doubleMax);
                return d1;
            }
        } catch (NumberFormatException e) {
            e.getStackTrace();
            return 0d;
        }
        return 0d;
    }

}
