/*
 * Hosts the list of votes the current user has joined, driving it through
 * VoteMineJoinListFagmentPresenter and building rows with VoteMineJoinListViewHolder. An RxBus
 * subscription made in onCreate triggers a presenter refresh whenever the vote-list event arrives.
 * The timer map is created in initView and cleared in onDestroy, where the subscription is also
 * dropped. initData starts the first load, so the map exists before any rows are bound.
 */
package com.talvilia.sport.ui.function.room.box.vote;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.BoxVoteBean;
import com.talvilia.sport.ui.model.EventBusEntity;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(VoteMineJoinListFagmentPresenter.class)
public class VoteMineJoinListFragment extends BeamListFragment<VoteMineJoinListFagmentPresenter, BoxVoteBean> implements View.OnClickListener {
    Subscription subscribe;
    /**
     * Countdown timers keyed by int; created in initView and cancelled together in
     * cancelAllTimers.
     */
    SparseArray<CountDownTimer> mCountDownTimerMap;
    String boxid;

    /**
     * Never returns null: an unset box id reads as an empty string.
     */
    public String getBoxid() {
        if (boxid == null) {
            return "";
        } else {
            return boxid;
        }
    }

    public VoteMineJoinListFragment setBoxid(String boxid) {
        this.boxid = boxid;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is kept so onDestroy can end it; without that the bus would keep
        // calling a destroyed fragment's presenter.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity entity) {
                if (entity.getMsg().equals("EVENT_ROOM_BOX_VOTE_LIST")) {
                    getPresenter().onRefresh();
                }
            }
        });
    }

    /**
     * Cancels every stored timer but leaves them in the map; it does nothing if initView never
     * ran.
     */
    public void cancelAllTimers() {
        if (mCountDownTimerMap == null) {
            return;
        }
        int size = mCountDownTimerMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = mCountDownTimerMap.get(mCountDownTimerMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mCountDownTimerMap = new SparseArray<>();
        // FOCUS_BEFORE_DESCENDANTS lets the RecyclerView itself take focus before any of its rows.
        getListView().getRecyclerView().setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_33));
        getListView().getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each row holder gets this fragment, so the rows can reach the fragment and its
        // presenter.
        return new VoteMineJoinListViewHolder(parent, this);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig listconfig = super.getConfig();
        // Load-more and pull-to-refresh are on, and the no-more footer is off, so an empty page
        // shows no end marker.
        listconfig.setLoadmoreAble(true);
        listconfig.setNoMoreAble(false);
        listconfig.setRefreshAble(true);
        listconfig.setContainerProgressRes(R.layout.view_list_black);
        listconfig.setLoadMoreRes(R.layout.view_list_more2);
        return listconfig;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscribe is set in onCreate, so it exists by the time onDestroy runs.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        cancelAllTimers();
    }
}
