/*
 * Loads basketball matches for the fragment's major over a five-day window that starts at the
 * fragment's date. It marks which rows begin a new formatted start time, hands the list to the
 * base list presenter and then asks the fragment to restore its scroll position. It also opens
 * either the login screen or the match room when an item is tapped. submitLike sends a follow or
 * unfollow request and announces success on RxBus. The fragment's flag_request field blocks
 * overlapping loads; every outcome of a started request clears it.
 */
package com.talvilia.sport.ui.function.match.basket;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.basket.BasketDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestMajor;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.model.MatchMjaorEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class MatchBasketMajorListFragmentPresenter extends BeamListFragmentPresenter<MatchBasketMajorListFragment, MatchBasketBallBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(MatchBasketMajorListFragment view) {
        super.onCreateView(view);
        // Registers this presenter for item taps once the base class has set up the view and
        // adapter.
        getAdapter().setOnItemClickListener(this);
    }

    /**
     * The login screen (argument 1) opens only when the match has at least one zhibo entry,
     * basket_state maps its state to 2 and the user is not logged in. Any other tap opens the
     * room. Any exception, such as a null zhibo list, is printed, and the tap does nothing.
     */
    @Override
    public void onItemClick(int position) {
//跳转至对应的房间
        try {
            MatchBasketBallBean datas = getAdapter().getItem(position);

            if (datas.getZhibo().size() > 0 && MatchJson.basket_state(datas.getState()) == 2 && !UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                LoginActivity.luanchActivity(getView().getContext(), 1);
            } else {
                BasketDetailsRoomActivity.luanchActivity(getView().getContext(), 0, datas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh reloads with code 3. If a request is already running, the call returns
        // at once.
        loadSaiGuo(3);
    }

    /*
    加载赛事
     */
    public void loadSaiGuo(final int type) {

        // Returns while an earlier request is still pending, so taps, events and refreshes cannot
        // stack requests.
        if (getView().flag_request) {
            return;
        }
        getView().flag_request = true;


        try {
            MatchBasketMajorListFragment view1 = getView();
            // Moves date to now when the formatted day has changed, so a page left open keeps
            // querying the current day.
            view1.changeDateMenu();
            MatchMjaorEntity mme = view1.getMme();
            // The format-then-parse round trip keeps only the fields talvilia_sdf6 prints. Dividing
            // by 1000 gives seconds, the unit the request uses.
            long curDate0time = SdfUtils.talvilia_sdf6.parse(SdfUtils.talvilia_sdf6.format(view1.date)).getTime() / 1000;
            JLog.e("" + getView().date.getTime());
            JLog.e("" + curDate0time);
            // The window spans 5 × 86400 = 432000 seconds, ending one second before the next
            // window would begin. For example, a start of 1000000 gives an end of 1431999.
            requestData(type, mme.getmName(), ((int) curDate0time), ((int) curDate0time) + 5 * 24 * 60 * 60 - 1);
        } catch (Exception e) {
            e.printStackTrace();
            getView().flag_request = false;
        }
    }

    /**
     * type is used only in the log line. p is always sent as -1, and the window comes from
     * loadSaiGuo.
     */
    public void requestData(final int type, String mName, int curDate0time, int endTime) {
        String mjsonstr = JsonManager.beanToJson(new RequestMajor().setGame(mName).setP(-1).setStartt(curDate0time).setEndt(endTime));
        JLog.e(type + "devlog" + getView().getType() + "\n" + mjsonstr);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sport.example/app/try/go/getgamematchlanqiubysel")
                .jsonParams("" + mjsonstr)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int errInt = response.optInt("err");
                            if (errInt == 0) {
                                List<MatchBasketBallBean> matchs = JsonManager.jsonToList(ok, MatchBasketBallBean.class);
                                if (matchs.size() > 0) {
                                    // Each row is compared with the row before it. disDate is true
                                    // for the first row and for each row whose formatted start
                                    // time differs from its predecessor. For example, formatted
                                    // times A, A, B give true, false, true.
                                    for (int i = 0; i < matchs.size(); i++) {
                                        MatchBasketBallBean curEntity = matchs.get(i);
                                        if (i > 0) {
                                            MatchBasketBallBean matchFootBallEntity = matchs.get(i - 1);
                                            String timeStr = SdfUtils.tenStamp2str12(matchFootBallEntity.getStartt());
                                            String curTimeStr = SdfUtils.tenStamp2str12(curEntity.getStartt());
                                            boolean equals = curTimeStr.equals(timeStr);
                                            curEntity.setDisDate(!equals);
                                        } else {
                                            curEntity.setDisDate(true);
                                        }
                                    }
                                }
                                // Delivers the list through the base class's refresh subscriber,
                                // then restores the scroll position saved before the reload.
                                getRefreshSubscriber().onNext(matchs);

                                getView().scrollToPosition(matchs);
                            } else {
                                // A non-zero err shows that code's message and ends the refresh
                                // with an error.
                                JUtils.ToastError(errInt);
                                getRefreshSubscriber().onError(null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            getRefreshSubscriber().onError(null);
                        }

                        // Reached after success, a server error or a parse exception, so the next
                        // load can run.
                        getView().flag_request = false;
                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure also ends the refresh and clears the guard.
                        getRefreshSubscriber().onError(null);
                        getView().flag_request = false;
                    }
                });
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    /**
     * A flag of true follows the match; false sends del=true to remove it. The request carries the
     * user's access token as the Authorization header, and the match date comes from the match's
     * start time.
     */
    public void submitLike(final boolean flag, final MatchBasketBallBean curFootBall) {
        RequestOther requestOther = new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setMatchid("" + curFootBall.getId()).setDel(!flag).setDate(SdfUtils.tenStamp2str(curFootBall.getStartt()));
        String mjsonstr = JsonManager.beanToJson(requestOther);
        JLog.e(mjsonstr);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/guanzhulanqiu")
                .jsonParams("" + mjsonstr)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            response.optString("ok");
                            int errInt = response.optInt("err");
                            if (errInt == 0) {
                                if (flag) {
                                    JUtils.Toast("关注成功");
                                }
                                // Broadcasts EVENT_CHANGE_NEW_INFO with code 2 to RxBus
                                // subscribers. MatchBasketMajorListFragment does not act on this
                                // message.
                                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_NEW_INFO").setCode(2));

                            } else {
                                JUtils.ToastError(errInt);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading the response shows the fixed error code
                            // 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Passes the HTTP status code and the value 2 to JUtils.toLogin along with
                        // the current activity.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }

}
