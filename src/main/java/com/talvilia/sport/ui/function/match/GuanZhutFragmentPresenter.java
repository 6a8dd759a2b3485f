/*
 * Loads the user's followed ("guanzhu") match ids from the server and turns them into MatchBean
 * rows for GuanZhullListFragment. The server reply is a JSON array of per-day arrays: a date
 * string followed by match ids. onRefresh picks a target day from the view type, and getguanzhu
 * fetches the list and keeps the day entries that matter. getMoDay and getToday then look those
 * ids up in match data cached in SPHelp. When followed ids are missing from a cache, the presenter
 * posts a one-time EVENT_MATCH_GUANZHU message named after that cache. submitLike adds or removes
 * a follow and posts EVENT_CHANGE_NEW_INFO, and the fragment reloads when it receives it.
 */
package com.talvilia.sport.ui.function.match;

import android.text.TextUtils;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.model.MatchEvents;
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

public class GuanZhutFragmentPresenter extends BeamListFragmentPresenter<GuanZhullListFragment, MatchBean>
        implements RecyclerArrayAdapter.OnItemClickListener {





    @Override
    protected void onCreateView(GuanZhullListFragment view) {
        super.onCreateView(view);
        // The presenter handles its own row clicks, so registration happens once the view and
        // adapter exist.
        getAdapter().setOnItemClickListener(this);
    }

    /**
     * Opens the detail room for the tapped match. The 0 is passed through as the launch mode
     * argument.
     */
    @Override
    public void onItemClick(int position) {
        // Any failure in the lookup or launch, such as a position outside the adapter after a
        // reload, is logged and the click does nothing else.
        try {
            MatchBean systemNewsBean = getAdapter().getItem(position);
            MatchDetailsRoomActivity.luanchActivity(getView().getContext(), 0, systemNewsBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onRefresh() {
        super.onRefresh();
        JLog.e("2");

        // Signed-out users get an empty result without a request, the same way initData does it.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            if (getView().getType() == 99) {
                getguanzhu("");
            } else {
                // The day offset is type minus 40, and type 4 uses 0. For example, type 42 asks
                // for the date two days before now, formatted with talvilia_sdf. The multi-day
                // view passes an empty date instead, and getguanzhu works out its own dates.
                Calendar before = SdfUtils.getDateBefore(new Date(), getView().getType() == 4 ? 0 : getView().getType() - 40);
                getguanzhu(SdfUtils.talvilia_sdf.format(before.getTime()));
            }
        } else {
            getRefreshSubscriber().onNext(new ArrayList());
        }
    }

    /**
     * Posts the user id and reads the reply in the "ok" field. For a single-day type it builds
     * rows from the entry whose date equals dateAfter. For type 99 it builds rows from the entries
     * for today through three days ahead. The result, possibly empty, always goes to the refresh
     * subscriber. Server errors, parse errors and network failures end the refresh through onError
     * instead.
     */
    public void getguanzhu(final String dateAfter) {

        RequestBean requestBean = new RequestBean();
        requestBean.setUid(UserDataManager.newInstance().getUserId());
        String jsob = JsonManager.beanToJson(requestBean);
        JLog.e(jsob);


        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getguanzhu")
                .jsonParams(jsob + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The raw followed-id JSON is stored per user, under the user id
                                // followed by SP_GUANZHU. It is stored before any parsing, so the
                                // copy is saved even if the row building below throws.
                                SPHelp.setUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_GUANZHU", ok);
                                RxBus.getDefault().post(new EventBusEntity()
                                        .setMsg("EVENT_CHANGE_GUANZHU"));
                                ArrayList<MatchBean> list = new ArrayList<>();

                                JSONArray array = new JSONArray(ok);
                                String mo = "";
                                // ok.contains(dateAfter) is a cheap pre-check on the raw text
                                // before the day entries are scanned. Type 99 is excluded here
                                // because its empty dateAfter would match any text.
                                if (array.length() > 0 && ok.contains(dateAfter)&&getView().getType() != 99) {

                                    for (int i = 0; i < array.length(); i++) {
                                        // Element 0 of each day entry is its date string. A length
                                        // over 1 means the day has at least one followed id. If
                                        // dates repeat, the last matching entry wins.
                                        if (((String) ((JSONArray) array.get(i)).get(0)).equals(dateAfter))
                                            if (((JSONArray) array.get(i)).length() > 1) {
                                                mo = array.get(i).toString();
                                            }
                                    }

                                    if (!TextUtils.isEmpty(mo)) {
                                        JLog.e(mo);
                                        if (getView().getType() == 4) {
                                            // The type 4 day reads its matches from the
                                            // SP_TEMP_MATCHES_JSONOBJECT object, which holds the
                                            // teams, events and stages maps plus the match rows.
                                            // getToday decodes that object, unlike the plain bean
                                            // lists used for the other days.
                                            String str1 = (String) SPHelp.getUserParam("SP_TEMP_MATCHES_JSONOBJECT", "");
                                            getToday(list, mo, str1, false, dateAfter);
                                        } else {

                                            // The cache key suffix uses the same mapping as the
                                            // fragment's row style: 43→10, 42→9, 41→8 and anything
                                            // else →0.
                                            String str1 = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST" + (getView().getType() == 43 ? 10 : getView().getType() == 42 ? 9 : getView().getType() == 41 ? 8 : 0), "");

                                            getMoDay(list, mo, str1, false, dateAfter);
                                            if (getView().getType() != 0) {
                                                String[] split = mo.split(",");
                                                JLog.e("" + split.length);
                                                // Counts the followed ids that were not found in the
                                                // cache. For example, mo = ["d",101,102] splits into
                                                // 3 parts, one of them the date. If only 101 was
                                                // found, the count is 3 − 1 = 2, which is over 1, so
                                                // the event is posted. If both were found, the count
                                                // is 1 and nothing is posted.
                                                int i = split.length - list.size();
                                                JLog.e(i + "==guanzhu==" + getView().getType() + "====" + flag);

                                                if (i > 1 && !flag)
                                                    RxBus.getDefault().post(new EventBusEntity()
                                                            .setMsg("EVENT_MATCH_GUANZHU" + (getView().getType() == 43 ? 10 : getView().getType() == 42 ? 9 : getView().getType() == 41 ? 8 : 0)));
                                                // Set after the first check, whether or not an event
                                                // was posted. Each presenter instance posts these
                                                // cache messages at most once.
                                                flag = true;
                                            }
                                        }

                                    }
                                } else if (array.length() > 0 && getView().getType() == 99) {

                                    // Today and the next three days, formatted like the server's
                                    // date strings. Only day entries equal to one of these four
                                    // feed the type 99 list.
                                    String date = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 0).getTime());
                                    String date1 = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 1).getTime());
                                    String date2 = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 2).getTime());
                                    String date3 = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 3).getTime());

                                    int i = 0;
                                    int ii = 0;
                                    int iii = 0;
                                    // Rows are appended in the order the server lists its day
                                    // entries. Each day is filtered separately and passes flag
                                    // true, so the first row of each day is marked to show its
                                    // date header.
                                    for (int i1 = 0; i1 < array.length(); i1++) {
                                        String date4 = (String) ((JSONArray) array.get(i1)).get(0);

                                        if (date4.equals(date1) && ((JSONArray) array.get(i1)).length() > 1) {

                                                mo = array.get(i1).toString();
                                                if (!TextUtils.isEmpty(mo)) {
                                                    ArrayList<MatchBean> listmo = new ArrayList<>();
                                                    // Day +1 is looked up in cache suffix 5, day +2 in 6
                                                    // and day +3 in 7. The missing counts i, ii and iii
                                                    // follow the same rule as in the single-day branch.
                                                    String str1 = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST5", "");
                                                    getMoDay(listmo, mo, str1, true, date1);

                                                    list.addAll(listmo);
                                                    String[] split = mo.split(",");
                                                    JLog.e(mo);
                                                    JLog.e("" + split.length);
                                                    i = split.length - listmo.size();


                                                }
                                            } else if (date4.equals(date2) && ((JSONArray) array.get(i1)).length() > 1) {

                                                mo = array.get(i1).toString();
                                                if (!TextUtils.isEmpty(mo)) {
                                                    ArrayList<MatchBean> listmo = new ArrayList<>();
                                                    String str1 = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST6", "");
                                                    getMoDay(listmo, mo, str1, true, date2);

                                                    list.addAll(listmo);
                                                    String[] split = mo.split(",");
                                                    JLog.e(mo);

                                                    JLog.e("" + split.length);

                                                    ii = split.length - listmo.size();
                                                }
                                            }
                                            else if (date4.equals(date3) && ((JSONArray) array.get(i1)).length() > 1) {

                                                mo = array.get(i1).toString();

                                                if (!TextUtils.isEmpty(mo)) {
                                                    ArrayList<MatchBean> listmo = new ArrayList<>();
                                                    String str1 = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST7", "");
                                                    getMoDay(listmo, mo, str1, true, date3);

                                                    list.addAll(listmo);
                                                    String[] split = mo.split(",");
                                                    JLog.e(mo);

                                                    JLog.e("" + split.length);

                                                    iii = split.length - listmo.size();
                                                }
                                            }
                                            else if (date4.equals(date) && ((JSONArray) array.get(i1)).length() > 1) {

                                                mo = array.get(i1).toString();
                                                if (!TextUtils.isEmpty(mo)) {

                                                    String str11 = (String) SPHelp.getUserParam("SP_TEMP_MATCHES_JSONOBJECT", "");
                                                    // getToday marks the first row it adds to the
                                                    // shared list, today's first match.
                                                    getToday(list, mo, str11, true, date);

                                                }
                                            }
                                    }
                                    JLog.e(i + "==guanzhu==" + flag);
                                    JLog.e(ii + "==guanzhu==" + flag);
                                    JLog.e(iii + "==guanzhu==" + flag);
                                    // Each of the three future days posts its own one-time
                                    // message, tied to the cache suffix where ids were missing.
                                    // Today's entry is never counted.
                                    if (i > 1 && !flag)
                                        RxBus.getDefault().post(new EventBusEntity()
                                                .setMsg("EVENT_MATCH_GUANZHU5"));

                                    if (ii > 1 && !flag)
                                        RxBus.getDefault().post(new EventBusEntity()
                                                .setMsg("EVENT_MATCH_GUANZHU6"));

                                    if (iii > 1 && !flag)
                                        RxBus.getDefault().post(new EventBusEntity()
                                                .setMsg("EVENT_MATCH_GUANZHU7"));
                                    flag = true;
                                }
                                JLog.e(list.size()+"");
                                // If no day entry matched, the list is empty and the empty layout
                                // is shown, not an error.
                                getRefreshSubscriber().onNext(list);
                            } else {
                                JUtils.ToastError(err);
                                // Any non-zero err is shown as a toast and ends the refresh
                                // without data.
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A malformed "ok" payload or cache, or an unexpected element type in
                            // a cast, ends up here.
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }



                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * Shared by both branches of getguanzhu. Once set, it stops all later EVENT_MATCH_GUANZHU
     * posts for this presenter's lifetime.
     */
    boolean flag;



    /**
     * Keeps the cached matches whose nmId is one of the ids listed in mo and tags each with
     * date32. An empty cache adds nothing. With flag set, the first kept row is marked to show its
     * date.
     */
    private void getMoDay(ArrayList<MatchBean> list, String mo, String str1,boolean flag, String date32) {
        if (!TextUtils.isEmpty(str1)) {
            List<MatchBean> lt = JsonManager.jsonToList(str1, MatchBean.class);
            if (lt != null && lt.size() > 0) {
                if (flag){
                    // This marks the cache's first entry itself, so the mark only shows if that
                    // entry passes the filter. The check after the loop covers the first row
                    // actually added.
                    lt.get(0).setDisDate(true);
                }

                for (MatchBean item : lt) {
                    // Replacing "]" with "," puts a comma after the last id, and the leading date
                    // element puts a comma before the first. So each id is matched whole. For
                    // example, ["d",101,102] becomes ["d",101,102, and ",102," is found, but
                    // ",10," is not.
                    if (mo.replace("]", ",").contains("," + item.getNmId() + ",")) {
                        list.add(item.setDateKey(date32));
                    }
                }
            }
            if (flag){
                if (list.size()>0){
                    // This marks the first row of the whole list passed in. Callers with flag set
                    // pass a fresh per-day list, so that row is the day's first kept match.
                    list.get(0).setDisDate(true);
                }
            }
        }
    }

    /**
     * Builds rows from the cached object of the type 4 / today view. It decodes the teams, events
     * and stages maps, then turns each matches row whose id is in mo into a MatchBean through
     * MatchJson.responseData, tagged with date32. The rows are added to a list that may already
     * hold other days. JSON errors are thrown to the caller, which treats them as a failed load.
     */
    private void getToday(ArrayList<MatchBean> list, String mo, String str1, boolean flag, String date32) throws Exception {
        if (!TextUtils.isEmpty(str1)) {
            JSONObject jsonLike = new JSONObject(str1);
            HashMap teams = JsonManager.jsonToMap(jsonLike.optString("teams"), MatchTeams.class);
            HashMap events = JsonManager.jsonToMap(jsonLike.optString("events"), MatchEvents.class);
            HashMap stages = JsonManager.jsonToMap(jsonLike.optString("stages"), MatchStages.class);

            JSONArray array = jsonLike.optJSONArray("matches");
            // Remembers where this call's rows begin, so that the date mark lands on today's first
            // row even when earlier days are already in the list.
            int start = list.size();
            for (int i1 = 0; i1 < array.length(); i1++) {
                // Element 0 of each match row holds the numeric id. It is matched with the same
                // comma-wrapping as getMoDay.
                if (mo.replace("]", ",").contains("," + ((Integer) array.getJSONArray(i1).get(0)).intValue() + ",")) {
                    list.add(MatchJson.responseData(teams, events, stages, array, i1).setDateKey(date32));
                }
            }
            if (flag){
                if (list.size()>start){
                    list.get(start).setDisDate(true);
                }
            }

        }
    }


    /**
     * Never triggered from the list, because getConfig turns load-more off.
     */
    @Override
    public void onLoadMore() {


        super.onLoadMore();
    }


    /**
     * Adds (addLike true) or removes (addLike false) a follow on one match. The request carries
     * the match id and its formatted match time.
     */
    public void submitLike(final boolean addLike, MatchBean item) {


        RequestBean requestBean = new RequestBean();
        requestBean.setUid(UserDataManager.newInstance().getUserId()).setMatchid(item.getNmId() + "").setDel(!addLike).setDate(SdfUtils.tenStamp2str(item.getMatchesTime()));
        String jsob = JsonManager.beanToJson(requestBean);
        JLog.e(jsob);


        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/guanzhu")
                .jsonParams(jsob + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                // A successful change posts EVENT_CHANGE_NEW_INFO. The fragment
                                // listens for it and calls onRefresh, so the list reloads from the
                                // server.
                                RxBus.getDefault().post(new EventBusEntity()
                                        .setMsg("EVENT_CHANGE_NEW_INFO"));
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

                        // A failed follow request is passed with its status code to
                        // JUtils.toLogin, which decides from that code whether to send the user to
                        // sign in.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }
}
