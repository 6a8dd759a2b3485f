/*
 * Loads the signed-in user's followed basketball matches from the service, filters them by the
 * attached fragment's type, and sends the result to the list's refresh subscriber. onRefresh picks
 * a day string from the type and calls getguanzhu. Its response handler keeps the matching rows,
 * saves every returned match id under a per-user preferences key and announces the change on
 * RxBus. submitLike posts an add or remove request for one match and, on success, broadcasts the
 * message that makes the subscribed fragments call onRefresh again. Tapping a row opens the match
 * details screen.
 */
package com.talvilia.sport.ui.function.match.basket;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.basket.BasketDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class GuanZhutBasketFragmentPresenter extends BeamListFragmentPresenter<GuanZhuBasketListFragment, MatchBasketBallBean> implements RecyclerArrayAdapter.OnItemClickListener {
    @Override
    protected void onCreateView(GuanZhuBasketListFragment view) {
        super.onCreateView(view);
        // Registered once the view is created, so row taps reach onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int index) {
        // Any failure while reading the row or starting the details screen is only printed, so a
        // bad index does not crash the list.
        try {
            MatchBasketBallBean entity = getAdapter().getItem(index);

            BasketDetailsRoomActivity.luanchActivity(getView().getContext(), 0, entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        JLog.e("2");
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            // Type 99 sends an empty day string because its filtering uses four upcoming dates of
            // its own.
            if (getView().getType() == 99) {
                getguanzhu("");
            } else {
                // Turns the type into an offset for getDateBefore: 41, 42 and 43 give 1, 2 and 3
                // by subtracting 40. Type 4 is special-cased to 0, because 4 - 40 would give -36.
                Calendar ca = SdfUtils.getDateBefore(new Date(), getView().getType() == 4 ? 0 : getView().getType() - 40);
                getguanzhu(SdfUtils.talvilia_sdf.format(ca.getTime()));
            }
        } else {
            // Logged-out users get an empty list, and no request is sent.
            getRefreshSubscriber().onNext(new ArrayList());
        }
    }

    /**
     * The request body carries only the user id, so the server returns every followed match and
     * the filtering happens locally. sdf_type is compared with each match's start time as
     * formatted by tenStamp2str, and only an exact string match keeps the row.
     */
    public void getguanzhu(String sdf_type) {
        RequestOther requestOther = new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestOther);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.match-service.example/app/apis/getguanzhulanqiu")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Only err 0 counts as success, and the list arrives as a JSON string
                            // in the ok field.
                            if (err == 0) {
                                List<MatchBasketBallBean> list_temp = JsonManager.jsonToList(ok, MatchBasketBallBean.class);
                                List<MatchBasketBallBean> list = new ArrayList();
                                StringBuilder sb = new StringBuilder();
                                if (getView().getType() == 99) {
                                    if (list_temp.size() > 0) {

                                        // The four day keys use the same formatter with offsets 0
                                        // to 3 from now. Each day has its own flag, so only the
                                        // first row seen for that day gets setDisDate(true). For
                                        // example, rows on day 0, day 0 and day 1 come out true,
                                        // unset and true, and the result depends on the order the
                                        // server returns rows in.
                                        String dqrq1 = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 0).getTime());
                                        boolean doflag11 = false;
                                        String dqrq2 = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 1).getTime());
                                        boolean doflag22 = false;
                                        String dqrq3 = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 2).getTime());
                                        boolean doflag33 = false;
                                        String dqrq4 = SdfUtils.talvilia_sdf.format(SdfUtils.getDateAfter(new Date(), 3).getTime());
                                        boolean doflag44 = false;
                                        for (int i = 0; i < list_temp.size(); i++) {
                                            // Ids are collected before the date test, so a match
                                            // outside the four days is left out of the list but
                                            // still saved in the id string.
                                            sb.append(list_temp.get(i).getId());
                                            sb.append(",");
                                            String item_time = SdfUtils.tenStamp2str(list_temp.get(i).getStartt());
                                            MatchBasketBallBean entity = list_temp.get(i);
                                            entity.setDateKey(item_time);
                                            if (dqrq1.equals(item_time)) {
                                                if (!doflag11) {
                                                    entity.setDisDate(true);
                                                    doflag11 = true;
                                                }
                                                list.add(entity);
                                            } else if (dqrq2.equals(item_time)) {
                                                if (!doflag22) {
                                                    entity.setDisDate(true);
                                                    doflag22 = true;
                                                }
                                                list.add(entity);
                                            } else if (dqrq3.equals(item_time)) {
                                                if (!doflag33) {
                                                    entity.setDisDate(true);
                                                    doflag33 = true;

                                                }
                                                list.add(entity);
                                            } else if (dqrq4.equals(item_time)) {
                                                if (!doflag44) {
                                                    entity.setDisDate(true);
                                                    doflag44 = true;
                                                }
                                                list.add(entity);
                                            }
                                        }
                                    }
                                } else {
                                    if (list_temp.size() > 0) {
                                        for (int i = 0; i < list_temp.size(); i++) {
                                            String item_time = SdfUtils.tenStamp2str(list_temp.get(i).getStartt());
                                            list_temp.get(i).setDateKey(item_time);

                                            sb.append(list_temp.get(i).getId());
                                            sb.append(",");
                                            // Only rows whose day string equals sdf_type are kept.
                                            // For example, with ids 5 and 9 and only 9 on that
                                            // day, the list holds 9 but the saved string is still
                                            // "5,9,".
                                            if (sdf_type.equals(item_time)) {
                                                list.add(list_temp.get(i));
                                            }
                                        }
                                    }
                                }


                                // The stored value is every returned id, each followed by a comma,
                                // under the user id plus a fixed suffix, so each user keeps a
                                // separate set. The RxBus message goes out only after the set is
                                // stored.
                                SPHelp.setUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_BASKETBALL_GUANZHU", sb.toString() + "");
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_GUANZHU"));
                                JLog.e(list.size() + "");
                                // The filtered list replaces the rows on screen, and an empty
                                // result still goes through onNext.
                                getRefreshSubscriber().onNext(list);
                            } else {
                                JUtils.ToastError(err);
                                // Every error path, including the catch block and onFailure below,
                                // reports to the refresh subscriber through onError.
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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

    @Override
    public void onLoadMore() {
        // Only defers to the base class, since the fragment's config turns load-more off.
        super.onLoadMore();
    }


    public void submitLike(boolean isLike, MatchBasketBallBean entity) {
        // del is the inverse of isLike, so false adds the follow and true removes it. The date is
        // the match's start time in the same string format used for filtering.
        RequestOther requestOther = new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setMatchid(entity.getId() + "").setDel(!isLike).setDate(SdfUtils.tenStamp2str(entity.getStartt()));
        String json = JsonManager.beanToJson(requestOther);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.match-service.example/app/apis/guanzhulanqiu")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The local list is not edited here. The reload comes from each
                                // fragment's subscriber reacting to this message, and that
                                // subscriber ignores code 1.
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_NEW_INFO"));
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
                        // A failed request passes its status code and the current activity to
                        // JUtils.toLogin.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }

}
