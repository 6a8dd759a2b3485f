/*
 * Fetches the intelligence for the fragment's match id with a JSON POST, parses the reply into
 * five arrays and hands each one to the matching adapter on the fragment. Every failure path,
 * whether a network failure, an empty ok field or a parse exception, ends in errData, which sets
 * every section to a single placeholder row. The fragment must have created its adapters before
 * requestData runs, since both paths write into them.
 */
package com.talvilia.sport.ui.function.room.intelligence;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.model.RoomIntelligence;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntelligenceFragmentPresenter extends Presenter<IntelligenceFragment> {

    public void requestData(){
        // The request body carries the match id twice: once as matchid and once as the id query
        // parameter inside the data path.
        String json = JsonManager.beanToJson(new RequestFootBall().setMatchid(getView().getNmId())
                .setData("api/sports/football/match/intelligence?id="+getView().getNmId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://sportapp.example/app/try/go/getfootballintelligence")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            // "ok" is read as a string and then parsed again as its own JSON
                            // object; when it is empty, the numeric "err" code is toasted and
                            // every section shows the placeholder.
                            String okJson = response.optString("ok");
                            int err = response.optInt("err");
                            if(!TextUtils.isEmpty(okJson)){
                                try {
                                    JSONObject object = new JSONObject(okJson);
                                    JSONObject infoObj = object.getJSONObject("info");

                                    // The expected shape is info.good and info.bad, each with home
                                    // and away arrays, plus info.neutral. A missing key becomes an
                                    // empty string, which new JSONArray rejects, sending control
                                    // to the catch and errData.
                                    JSONObject home_good = infoObj.getJSONObject("good");
                                    JSONArray home_good_array = new JSONArray(home_good.optString("home"));
                                    JSONArray away_good_array = new JSONArray(home_good.optString("away"));
                                    JSONObject home_bad = infoObj.getJSONObject("bad");
                                    JSONArray home_bad_array = new JSONArray(home_bad.optString("home"));
                                    JSONArray away_bad_array = new JSONArray(home_bad.optString("away"));
                                    JSONArray neutral_array = new JSONArray(infoObj.optString("neutral"));
                                    // Sections are filled one at a time; if a later one throws,
                                    // the earlier adapters have already received real rows, and
                                    // errData then replaces all five with placeholders.
                                    setInteliigenceData(home_good_array, new ArrayList<>(), getView().home_good_adp);
                                    setInteliigenceData(away_good_array, new ArrayList<>(), getView().away_good_adp);
                                    setInteliigenceData(home_bad_array, new ArrayList<>(), getView().home_bad_adp);
                                    setInteliigenceData(away_bad_array, new ArrayList<>(), getView().away_bad_adp);
                                    setInteliigenceData(neutral_array, new ArrayList<>(), getView().neutral_adp);

                                }catch (Exception e){
                                    e.printStackTrace();
                                    errData();
                                }
                            }else {
                                JUtils.Toast(err +"");
                                errData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            errData();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        errData();
                    }
                });
    }
    /**
     * Gives each section its own one-row list holding the placeholder.
     */
    public void errData(){
        errUi(new ArrayList<>(), getView().home_good_adp);
        errUi(new ArrayList<>(), getView().away_good_adp);
        errUi(new ArrayList<>(), getView().home_bad_adp);
        errUi(new ArrayList<>(), getView().away_bad_adp);
        errUi(new ArrayList<>(), getView().neutral_adp);
    }

    public void errUi(ArrayList<RoomIntelligence> list,IntelligenceAdapter adapter){
        list.add(new RoomIntelligence().setDesc("暂无情报"));
        adapter.setData(list);
    }
    /**
     * 处理情报
     */
    private void setInteliigenceData(JSONArray array, ArrayList<RoomIntelligence> intelligenceRowsList, IntelligenceAdapter adapter) throws JSONException {
        // Each element must itself be a two-item array of id and description, so [[5,"text"]]
        // yields one row with id 5 and that text. A value of another type fails the cast, and the
        // exception reaches the caller's catch. A null or empty array yields the placeholder row
        // instead.
        if (array != null&&array.length()>0) {
            for (int i = 0; i < array.length(); i++) {
                int i_id = (int) ((JSONArray) array.get(i)).get(0);
                String desc = (String) ((JSONArray) array.get(i)).get(1);

                intelligenceRowsList.add(new RoomIntelligence().setiId(i_id).setDesc(desc));

            }

        }else {
            intelligenceRowsList.add(new RoomIntelligence().setDesc("暂无情报"));
        }

        // setData copies these rows into the adapter's own list, so each call receives a fresh
        // list.
        adapter.setData(intelligenceRowsList);

    }
}
