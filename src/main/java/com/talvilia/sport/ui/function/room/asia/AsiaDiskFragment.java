/*
 * Shows a match room's rows of first and last values under a fixed header, in a list with refresh,
 * load-more and the no-more footer turned off. Data arrives in two ways. An RxBus subscription
 * opened in onCreate receives the EVENT_ROOM_ASIA event and hands its list to the presenter's
 * refresh subscriber. Once that event has been seen, initData instead reads the list from the
 * hosting MatchDetailsRoomActivity's presenter field roomAsia. The subscription is released in
 * onDestroy.
 */
package com.talvilia.sport.ui.function.room.asia;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.ui.function.room.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.function.room.MatchDetailsRoomActivityPresenter;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(AsiaDiskFragmentPresenter.class)
public class AsiaDiskFragment extends BeamListFragment<AsiaDiskFragmentPresenter, RoomAsiaEuBs> implements View.OnClickListener {

    /**
     * Assigned in onCreate. onDestroy dereferences it without a null check, so it relies on
     * onCreate having run first.
     */
    Subscription subscribe;
    // set once the asia data event has been received
    boolean flag;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // take(EventBusEntity.class) passes only bus events of that type, and only the
        // EVENT_ROOM_ASIA message is acted on below.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity entity) {
                if (entity.getMsg().equals("EVENT_ROOM_ASIA")) {
                    if (entity.getData() != null) {
                        // The headers are cleared before one is added, so repeated events leave a
                        // single AsiaHeaderAdapter above the rows instead of stacking copies.
                        getPresenter().getAdapter().removeAllHeader();
                        getPresenter().getAdapter().addHeader(new AsiaHeaderAdapter(getContext()));
                        // The payload is cast unchecked, so the sender must post a List of
                        // RoomAsiaEuBs under this message.
                        getPresenter().getRefreshSubscriber().onNext((List<RoomAsiaEuBs>) entity.getData());
                        getListView().getRecyclerView().scrollToPosition(0);
                    } else {

                        // A null payload is reported to the list as an error, with a null
                        // throwable.
                        getPresenter().getRefreshSubscriber().onError(null);
                    }
                    // The flag is set after both the data and the error branch, so a later
                    // initData reloads from the activity even when this event carried no list.
                    flag = true;

                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();

        // initData reloads only after the event has been received at least once; before that the
        // list stays as the base class leaves it.
        if (flag) {
            getPresenter().getAdapter().removeAllHeader();
            getPresenter().getAdapter().addHeader(new AsiaHeaderAdapter(getContext()));
            // These casts assume the host is MatchDetailsRoomActivity with a
            // MatchDetailsRoomActivityPresenter; any other host throws ClassCastException here.
            MatchDetailsRoomActivity activity = (MatchDetailsRoomActivity) getActivity();
            MatchDetailsRoomActivityPresenter matchDetailsRoomActivityPresenter = (MatchDetailsRoomActivityPresenter) activity.getPresenter();
            ArrayList<RoomAsiaEuBs> roomAsia = matchDetailsRoomActivityPresenter.roomAsia;
            getPresenter().getRefreshSubscriber().onNext(roomAsia);
            getListView().getRecyclerView().scrollToPosition(0);

        }
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void setListener() {
        super.setListener();

    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new AsiaDiskViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig listConfig = super.getConfig();
        // With every list control off, rows change only through the bus event and initData.
        listConfig.setLoadmoreAble(false);
        listConfig.setNoMoreAble(false);
        listConfig.setRefreshAble(false);

        return listConfig;
    }
}
