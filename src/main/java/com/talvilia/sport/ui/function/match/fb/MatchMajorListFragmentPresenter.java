/*
 * Fetches the matches of one competition for the fragment's list, opens a match when it is tapped,
 * and posts follow changes. loadSaiGuo picks the time window from the fragment's flag_first and
 * from the window stored in its MatchMjaorEntity. requestData then posts that window and, on
 * success, prepends the parsed matches to the list and stores the new window for the next step
 * back. Both flags live on the fragment: flag_request is set before each request and cleared when
 * the request ends or fails to start, and flag_first is cleared after a successful load.
 * submitLike reports its result with a toast and an RxBus event.
 */
package com.talvilia.sport.ui.function.match.fb;

import android.text.TextUtils;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestMajor;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.ForecastBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.MatchMjaorEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MatchMajorListFragmentPresenter extends BeamListFragmentPresenter<MatchMajorListFragment, MatchFootBallBean> implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Captured once, when the presenter is created. Its midnight is the start of the first 8-day
     * window.
     */
    public Date date = new Date();

    @Override
    protected void onCreateView(MatchMajorListFragment view) {
        super.onCreateView(view);
        // Row taps are routed to onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        try {
            MatchFootBallBean mfbb = getAdapter().getItem(position);
            // SP_SHIPING holds comma-separated match ids. Adding a leading "," and searching for
            // ",id," matches only whole ids: with "12,34,", id 34 finds ",34," in ",12,34,", while
            // id 3 finds nothing. A last id without a trailing comma is never matched.
            String read = (String) SPHelp.getUserParam("SP_SHIPING", "");
            // Login is demanded only when the match id is one of SP_SHIPING's ids, its type is 2
            // to 7, and the user is not logged in. Every other case opens the match room directly.
            if (TextUtils.isEmpty(read) || !("," + read).contains("," + mfbb.getNmId() + ",") || 1 >= mfbb.getMatchesType() || mfbb.getMatchesType() >= 8 || UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                MatchDetailsRoomActivity.luanchActivity(getView().getContext(), 0, mfbb);
            } else {
                LoginActivity.luanchActivity(getView().getContext(), 1);
            }
        } catch (Exception e) {
            // Any exception here is printed, and the tap opens nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Once the first load has succeeded, flag_first is false, so pull-to-refresh fetches the
        // previous day and prepends it.
        loadSaiGuo(1);
    }

    //1===刷新
    //2===自动加载
    //3===手动刷新
    public void loadSaiGuo(int todo) {
        if (getView().flag_request)
            return;
        // Set before the request so that calls from visibility, init and refresh cannot start a
        // second request until this one resolves.
        getView().flag_request = true;
        JLog.e("loadSaiGuo" + todo);
        try {
            MatchMjaorEntity mme = getView().getMme();
            if (getView().flag_first) {
                // 从今天0点起8天内的比赛
                long stt = SdfUtils.talvilia_sdf6.parse(SdfUtils.talvilia_sdf6.format(date)).getTime() / 1000;
                JLog.e("" + date.getTime());
                JLog.e("" + stt);
                getView().pbStartRefresh();
                // endt is the last second of the eighth day: with stt 1,000,000, endt is 1,000,000
                // + 691,200 − 1 = 1,691,199.
                requestData(todo, mme.getmName(), (int) stt, ((int) stt + (8 * 24 * 60 * 60)) - 1);
            } else {
                requestData(2,mme.getmName(),(int)mme.getStartt() -  (24 * 60 * 60), ((int)mme.getStartt()-1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag here means a failure before the request is posted, such as a
            // missing MatchMjaorEntity, does not block later loads.
            getView().flag_request = false;
        }
    }

    public void requestData(int todo, String mName, int startt, int endt) {
        // The request body carries the game name, p set to -1, and the window in seconds.
        String json = JsonManager.beanToJson(new RequestMajor().
                setGame(mName)
                .setP(-1)
                .setStartt(startt)
                .setEndt(endt));
        JLog.e(todo + "wangxiaoming" + getView().getType() + "\n" + SdfUtils.tenStamp2str7(startt) + "\n" + SdfUtils.tenStamp2str7(endt) + "\n" + json);
        BaseApplication.getInstance()
                .getMyOkHttp()
                .post()
                .url("https://api.sport.example/app/try/go/getgamematchbysel")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jobjec) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jobjec);
                        if (getView().flag_first)
                            getView().pbStopRefresh();
                        try {
                            String ok = jobjec.optString("ok");
                            int err = jobjec.optInt("err");
                            if (err == 0) {
                                List<ForecastBean> list = JsonManager.jsonToList(ok, ForecastBean.class);
                                int yst = getAdapter().getAllData().size();
                                JLog.e(list.size() + "=========" + yst);
                                // Marks which matches start a new day. The first match is always
                                // marked, and each later one only when its tenStamp2str12 day
                                // differs from the previous match's day, so two matches on the
                                // same day give true, false.
                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        ForecastBean bean = list.get(i);
                                        if (i > 0) {
                                            String otherDate = SdfUtils.tenStamp2str12(list.get(i - 1).getStartt());
                                            String currentDate = SdfUtils.tenStamp2str12(bean.getStartt());
                                            bean.setDisplayDate(!otherDate.equals(currentDate));
                                        } else {
                                            bean.setDisplayDate(true);
                                        }
                                    }
                                }
                                List<MatchFootBallBean> li = new ArrayList<>();
                                if (todo != 3) {
                                    li.addAll(getAdapter().getAllData());
                                }
                                // Inserting at 0 from the last item to the first keeps the
                                // server's order: new [A, B] and old [X] give [A, B, X].
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    li.add(0,MatchJson.getMatchBean(list.get(i)));
                                }
                                JLog.e(list.size() + "=========" + yst + "=========" + li.size());
                                getView().getMme().setCount(todo == 1 || todo == 3 ? 8 : getView().getMme().getCount()).setStartt(startt).setEndt(endt);
                                if (list.size() > 0)
                                    getView().fragment_fm_near_date.setText(SdfUtils.tenStamp2str12(startt));
                                // Passes the merged list to the list's refresh subscriber, which
                                // fills the adapter.
                                getRefreshSubscriber().onNext(li);
                                if (getView().flag_first)
                                    getView().getListView().scrollToPosition(0);
                                // Clearing the flag after a success switches later loads to
                                // step-back mode.
                                getView().flag_first = false;
                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                                getView().flag_first = todo == 1 || todo == 3;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onNext(new ArrayList<>());
                            getView().flag_first = todo == 1 || todo == 3;
                        }
                        getView().flag_request = false;
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // onError(null) ends the list's refresh without an error object.
                        getRefreshSubscriber().onError(null);
                        if (getView().flag_first)
                            getView().pbStopRefresh();
                        getView().flag_first = todo == 1 || todo == 3;
                        getView().flag_request = false;
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled in the fragment's config, so this only delegates to the parent.
        super.onLoadMore();
    }

    public void submitLike(boolean isGuanZhu, MatchFootBallBean bean) {
        // del is true when unfollowing, and the date comes from the match timestamp via
        // tenStamp2str.
        String json = JsonManager.beanToJson(new RequestOther().
                setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setMatchid(bean.getNmId() + "")
                .setDel(!isGuanZhu)
                .setDate(SdfUtils.tenStamp2str(bean.getMatchesTime())));
        JLog.e(json);
        BaseApplication.getInstance()
                .getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/guanzhu")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject jobjec) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jobjec);
                        try {
                            String ok = jobjec.optString("ok");
                            int err = jobjec.optInt("err");
                            if (err == 0) {
                                if (isGuanZhu){
                                    JUtils.Toast("关注成功");
                                }
                                // Broadcasts EVENT_CHANGE_NEW_INFO with code 1. This file's
                                // fragment does not list that message, so it does not rebind for
                                // this event.
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_NEW_INFO").setCode(1));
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
                        // Failures pass the HTTP status and the value 2 to JUtils.toLogin with the
                        // hosting activity.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }


}
