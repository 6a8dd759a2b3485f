/*
 * Fetches a match's details for the fragment and spreads them to the list, the header, the
 * heartbeat and a bus event. onRefresh sends one request for the fragment's nmId. On success, the
 * "ok" payload is parsed into a RoomDetailsBean, its feed is reversed into list rows, and the
 * header receives the bean. The bean is also posted on RxBus with the id as its code. A network
 * failure, a missing "ok" or any exception while handling the reply shows an error toast and
 * reports an error to the refresh subscriber.
 */
package com.talvilia.sport.ui.function.room.fb.tlive;

import android.text.TextUtils;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.RoomTLive;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *赛事-文字直播
 */
public class RoomTLiveFragmentPresenter extends BeamListFragmentPresenter<
        RoomTLiveFragment,RoomTLive>
        implements RecyclerArrayAdapter.OnItemClickListener{

    @Override
    protected void onCreateView(RoomTLiveFragment view) {
        super.onCreateView(view);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The numeric id is turned into text for the request path.
        requestData(getView().getNmId()+"");
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    public void onItemClick(int position) {
    }


    public void requestData(String id) {
        JLog.e(id);
        // The id argument fills only the path, while matchid is read from the fragment again, so
        // both agree only when the caller passes nmId, as onRefresh does.
        String strMatch = JsonManager.beanToJson(new RequestFootBall().setData("api/sports/football/match/detail?id="+id).setMatchid(getView().getNmId()));

        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://www.matchapp.example/app/try/go/getfootballdetail")
                .jsonParams("" + strMatch)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JUtils.ToastError(statusCode);
                        // A null error tells the list base class the refresh failed without
                        // passing an exception object.
                        getRefreshSubscriber().onError(null);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optString gives an empty string when "ok" is absent, and optInt
                            // gives 0 when "err" is absent, so an incomplete reply falls to the
                            // error branch instead of throwing.
                            String ok = response.optString("ok");
                            int err =response.optInt("err");
                            if(!TextUtils.isEmpty(ok)){
                                RoomDetailsBean bean = JsonManager.jsonToBean(ok,RoomDetailsBean.class);
                                List<RoomTLive> data = bean.getTlive();
                                // Example: feed [a, b, c] becomes [c, b, a] and a one-item feed
                                // stays as it is; an empty feed becomes one flagged item, which
                                // the view holder hides.
                                List<RoomTLive> dataN = new ArrayList<>();

                                //上下翻转列表，没有数据时放一条占位项
                                if(data.size()==0){
                                    dataN.add(new RoomTLive().setFlag(true));
                                }
                                if(data.size()==1){
                                    dataN.add(data.get(0));
                                }
                                if(data.size()>1){
                                    for (int i=data.size()-1;i>=0;i--){
                                        dataN.add(data.get(i));
                                    }
                                }
                                getRefreshSubscriber().onNext(dataN);
                                // Runs after the rows have been delivered, so an exception from
                                // here on leaves the new rows on screen but still reports an
                                // error.
                                getView().headerAdapter.setHeaderData(bean);

                                // The heartbeat is attempted on each response until it starts; the
                                // event posted after this carries nmId as its code so listeners
                                // can tell which match it belongs to.
                                if(!getView().startFlag){
                                    //开始心跳
                                    getView().setStarHeart(bean);
                                }
                                //发送数据广播
                                RxBus.getDefault().post(new EventBusEntity<RoomDetailsBean>().setMsg("EVENT_ROOM_DATA").setData(bean).setCode(getView().getNmId()));
                            }else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or applying the reply, such as a missing
                            // feed list, ends here with a fixed error code.
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }
                });
    }

}
