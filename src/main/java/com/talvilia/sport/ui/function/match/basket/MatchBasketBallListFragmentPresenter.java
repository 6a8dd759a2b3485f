/*
 * Loads basketball matches for the fragment's tab type, turns the response into list rows, and
 * handles row taps and follow toggles. requestData first lets the fragment roll date to today.
 * getMatchDate then picks the endpoint into url and the requested day from type and date, so url
 * is only valid after that call. A successful response is either filtered by the comma-joined
 * names stored under MATCH_BASKET_MAP_CHOICE plus the type, or used to rebuild that store; then
 * addBillData may insert extra rows before the list goes to the refresh subscriber. onRefresh
 * reaches the tabs of its group through the bus instead of loading directly.
 */
package com.talvilia.sport.ui.function.match.basket;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.news.BillActivity;
import com.talvilia.sport.ui.function.room.basket.BasketDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestBasketBall;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.model.MatchEvents;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class MatchBasketBallListFragmentPresenter extends BeamListFragmentPresenter<MatchBasketBallListFragment, MatchBasketBallBean> implements RecyclerArrayAdapter.OnItemClickListener {

    //切换日期的时候
    public Date date = new Date();

    @Override
    protected void onCreateView(MatchBasketBallListFragment view) {
        super.onCreateView(view);
        getAdapter().setOnItemClickListener(this);
    }


    /**
     * Seeded with the current time plus seed, so calls within the same millisecond still use
     * different seeds. nextInt(max) already lies in 0..max-1, so for getRandom(0, 6, i) the modulo
     * by 7 changes nothing and the result is 0 to 5.
     */
    public int getRandom(int min, int max, int seed) {
        long currentTimeMillis = System.currentTimeMillis();
        Random random = new Random(currentTimeMillis + seed);
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Runs only for type 0, with more than nine rows and adv equal to "on". The loop rereads
     * list.size() after each insert. With 10 rows, indices 0 to 8 get _type2 -1, a new row with
     * _type2 0..5 is inserted at index 9, the old row 9 moves to 10 and gets -1, and the loop ends
     * at size 11. When the conditions fail, _type2 is left unchanged.
     */
    public void addBillData(List<MatchBasketBallBean> list, String adv) {

        if (list.size() > 9) {
            if (getView().getType() == 0) {
                if (adv.equals("on")) {
                    JLog.e("我进来了");
                    for (int i = 0; i < list.size(); i++) {
                        if ((i + 1) % 10 == 0) {
                            int random = getRandom(0, 6, i);
                            JLog.e("新数据添加" + (i + 1) + "====type===" + random);
                            list.add(i, new MatchBasketBallBean().set_type2(random));
                        } else {
                            list.get(i).set_type2(-1);
                        }

                    }
                }


            }


        }
    }

    @Override
    public void onItemClick(int position) {
        try {
            MatchBasketBallBean o = getAdapter().getItem(position);

            // _type2 0 to 2 opens the page for that value after login, and 3 to 5 posts
            // EVENT_TASK_TODO_TASK. Any other value, including the -1 set by addBillData, is a
            // match row. A match with a non-empty zhibo list whose state maps to 2 needs login
            // before its room opens; other matches open directly. Exceptions are printed and the
            // tap is dropped.
            if (o.get_type2() >= 0 && o.get_type2() <= 2) {
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity(getView().getContext(), 1);
                } else {
                    BillActivity.luanchActivity(getView().getContext(), 9, BillActivity.getBillUrl(o.get_type2()));
                }
            } else if (o.get_type2() >= 3 && o.get_type2() <= 5) {
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TASK_TODO_TASK"));

            } else {
                if (o.getZhibo().size() > 0 && MatchJson.basket_state(o.getState()) == 2) {
                    if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                        LoginActivity.luanchActivity(getView().getContext(), 1);
                    } else {
                        BasketDetailsRoomActivity.luanchActivity(getView().getContext(), 0, o);
                    }
                } else {
                    BasketDetailsRoomActivity.luanchActivity(getView().getContext(), 0, o);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Written by getMatchDate on each request; empty until the first requestData.
     */
    String url = "";

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Posts MATCH_BASKET_MAP_CHOICE for every type in this tab's group, so each subscribed
        // fragment of the group, this one included, sets choice and reloads in mode 1. The groups
        // are 2, 5, 6, 7; 3, 8, 9, 10; and 0 with 1 for any other type.
        int type = getView().getType();
        if (type == 2 || type == 5 || type == 6 || type == 7) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_BASKET_MAP_CHOICE2").setCode(1));
            RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_BASKET_MAP_CHOICE5").setCode(1));
            RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_BASKET_MAP_CHOICE6").setCode(1));
            RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_BASKET_MAP_CHOICE7").setCode(1));
        } else if (type == 3 || type == 8 || type == 9 || type == 10) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_BASKET_MAP_CHOICE3").setCode(1));
            RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_BASKET_MAP_CHOICE8").setCode(1));
            RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_BASKET_MAP_CHOICE9").setCode(1));
            RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_BASKET_MAP_CHOICE10").setCode(1));
        } else {
            RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_BASKET_MAP_CHOICE0").setCode(1));
            RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_BASKET_MAP_CHOICE1").setCode(1));
        }
    }

    //拉数据
    public void requestData(int mode) {
        // Must come first: it may move date to today, and getMatchDate then reads that date.
        getView().changeDateMenu();


        // Also sets url, so it has to run before the post below.
        String dateString = getMatchDate();
        RequestBasketBall requestBasketBall = new RequestBasketBall().setDate(dateString);
        String string = JsonManager.beanToJson(requestBasketBall);
        JLog.e("matchlog" + getView().getType() + "\n" + string + "\n" + url);
        BaseApplication.getInstance().getMyOkHttp().post().url(url).jsonParams(string + "").tag(MatchBasketBallListFragmentPresenter.this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        //解析数据
                        try {
                            String data = response.optString("ok");
                            String adv = response.optString("adv", "");
                            int err = response.optInt("err");
                            // A non-zero err passes an error to the refresh subscriber instead of
                            // rows.
                            if (err != 0) {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onError(null);
                            } else {
                                List<MatchBasketBallBean> msg = JsonManager.jsonToList(data, MatchBasketBallBean.class);

                                // Mode 0 and a mode-1 load without choice both rewrite the stored
                                // name lists from the full response. Only a mode-1 load with
                                // choice set filters by those lists.
                                if (mode != 0) {
                                    if (getView().choice) {
                                        List<MatchBasketBallBean> list = new ArrayList<>();
                                        // With an empty stored string no name matches, so the
                                        // published list is empty.
                                        String config = (String) SPHelp.getUserParam("MATCH_BASKET_MAP_CHOICE" + getView().getType(), "");
                                        for (int i = 0; i < msg.size(); i++) {
                                            // Whole-name match against the comma-joined stored
                                            // names.
                                            if (("," + config).contains("," + msg.get(i).getName() + ",")) {
                                                list.add(msg.get(i));
                                            }
                                        }
                                        addBillData(list, adv);
                                        getRefreshSubscriber().onNext(list);
                                        getView().scrollToPosition(list);
                                    } else {
                                        List<MatchEvents> dafaultList = new ArrayList<>();
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (int i = 0; i < msg.size(); i++) {
                                            // Deduplicates by whole name. Ids are the response
                                            // index + 1, so they can have gaps.
                                            if (!("," + stringBuilder.toString()).contains("," + msg.get(i).getName() + ",")) {
                                                stringBuilder.append(msg.get(i).getName());
                                                stringBuilder.append(",");
                                                dafaultList.add(new MatchEvents().setId(i + 1).setShort_name_zh(msg.get(i).getName()));
                                            }
                                        }
                                        // The first key holds the comma-joined names read by the
                                        // filter; the second holds the same names as JSON
                                        // MatchEvents with ids.
                                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE" + getView().getType(), stringBuilder.toString());

                                        SPHelp.setUserParam("MATCH_BASKET_MAP_DEFAULT_CHOICE" + getView().getType(), new Gson().toJson(dafaultList));

                                        // Runs before onNext so inserted rows are in the list
                                        // handed to the subscriber.
                                        addBillData(msg, adv);
                                        getRefreshSubscriber().onNext(msg);

                                        // Runs after onNext, so the saved position is restored
                                        // against the new rows.
                                        getView().scrollToPosition(msg);
                                    }

                                } else {
                                    List<MatchEvents> list = new ArrayList<>();
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < msg.size(); i++) {
                                        // Same dedup as the mode-1 branch: names A, A, B give the
                                        // string "A,B," and entries with ids 1 and 3.
                                        if (!("," + stringBuilder.toString()).contains("," + msg.get(i).getName() + ",")) {
                                            stringBuilder.append(msg.get(i).getName());
                                            stringBuilder.append(",");
                                            list.add(new MatchEvents().setId(i + 1).setShort_name_zh(msg.get(i).getName()));
                                        }
                                    }
                                    SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE" + getView().getType(), stringBuilder.toString());
                                    SPHelp.setUserParam("MATCH_BASKET_MAP_DEFAULT_CHOICE" + getView().getType(), new Gson().toJson(list));
                                    addBillData(msg, adv);
                                    getRefreshSubscriber().onNext(msg);

                                    getView().scrollToPosition(msg);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            getRefreshSubscriber().onError(null);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getRefreshSubscriber().onError(null);
                    }
                });

    }


    private String getMatchDate() {
        String talvilia_sdf;
        Date date = this.date;

        talvilia_sdf = SdfUtils.talvilia_sdf.format(date);
        int type = getView().getType();
        // Types 5 to 7 use type 2's endpoint and pass offsets 1 to 3 to getDateAfter; for example,
        // type 6 sends the day from getDateAfter(date, 2). Types 8 to 10 use type 3's endpoint
        // with getDateBefore offsets 1 to 3. Every other type sends date itself: types 1, 2 and 3
        // each have their own endpoint, and all remaining types share the last one.
        if (type == 5 || type == 6 || type == 7) {
            url = "https://www.matchdata.example/app/try/go/getmatchlanqiusaicheng";
            Calendar dateAfter = SdfUtils.getDateAfter(date, type - 4);
            talvilia_sdf = SdfUtils.talvilia_sdf.format(dateAfter.getTime());
        } else if (type == 8 || type == 9 || type == 10) {
            url = "https://www.matchdata.example/app/try/go/getmatchlanqiusaiguo";
            Calendar dateBefore = SdfUtils.getDateBefore(date, type - 7);
            talvilia_sdf = SdfUtils.talvilia_sdf.format(dateBefore.getTime());
        } else {
            if (type == 1) {//在线
                url = "https://www.matchdata.example/app/try/go/getmatchlanqiulive";
            } else if (type == 2) {
                url = "https://www.matchdata.example/app/try/go/getmatchlanqiusaicheng";
            } else if (type == 3) {//往期
                url = "https://www.matchdata.example/app/try/go/getmatchlanqiusaiguo";
            } else {
                url = "https://www.matchdata.example/app/try/go/getmatchlanqiu";
            }

        }
        return talvilia_sdf;
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();

    }


    public void submitLike(boolean b, MatchBasketBallBean msg) {
        // b true follows the match, and false sends del true. The date is the match start from
        // startt formatted by tenStamp2str, and the access token goes in the Authorization header.
        RequestOther requestOther = new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setMatchid(msg.getId() + "")
                .setDel(!b)
                .setDate(SdfUtils.tenStamp2str(msg.getStartt()));
        String string = JsonManager.beanToJson(requestOther);
        JLog.e(string);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.matchdata.example/app/apis/guanzhulanqiu").jsonParams(string + "").tag(MatchBasketBallListFragmentPresenter.this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {

                            response.optString("ok");
                            int err = response.optInt("err");
                            // Only a follow shows a toast, but both directions post
                            // EVENT_CHANGE_NEW_INFO with code 2.
                            if (err == 0) {
                                if (b) {
                                    JUtils.Toast("关注成功");
                                }
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_NEW_INFO").setCode(2));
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
                        // A transport failure hands the status code to JUtils.toLogin with this
                        // fragment's activity.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }

}
