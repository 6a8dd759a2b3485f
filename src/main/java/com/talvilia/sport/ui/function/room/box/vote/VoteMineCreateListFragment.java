/*
 * Shows the current user's created votes for one box as a list with refresh and load-more, and
 * VoteMineCreateListFagmentPresenter makes its requests. VoteMenuActivity sets the box id when it
 * builds the fragment, and initData starts the first refresh. An RxBus subscription refreshes the
 * list when EVENT_ROOM_BOX_VOTE_LIST arrives with any code except 2, the code the presenter posts
 * after deleting an item locally. onDestroy ends that subscription and cancels any timers held in
 * mCountDownTimerMap.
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

@RequiresPresenter(VoteMineCreateListFagmentPresenter.class)
public class VoteMineCreateListFragment extends BeamListFragment<VoteMineCreateListFagmentPresenter, BoxVoteBean> implements View.OnClickListener {
    public String getBoxid() {
        return boxid==null?"":boxid;
    }

    public VoteMineCreateListFragment setBoxid(String boxid) {
        this.boxid = boxid;
        return this;
    }
    String boxid;
    Subscription subscribe;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if(eventBusEntity.getMsg().equals("EVENT_ROOM_BOX_VOTE_LIST")){
                    // Code 2 is skipped because requestVoteDel has already removed the item from
                    // the adapter; any other code reloads from the first page.
                    if(eventBusEntity.getCode()!=2) {
                        getPresenter().onRefresh();
                    }
                }
            }
        });
    }

    /**
     * Cancels each non-null timer in the map, and returns early if initView has not yet created
     * the map.
     */
    public void cancelAllTimers() {
        if (mCountDownTimerMap == null) {
            return;
        }
        int len = mCountDownTimerMap.size();
        for (int i = 0; i < len; i++) {
            CountDownTimer cdt = mCountDownTimerMap.get(mCountDownTimerMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Countdown timers keyed by int; initView creates the map empty, and onDestroy cancels its
     * timers through cancelAllTimers.
     */
    SparseArray<CountDownTimer> mCountDownTimerMap;
    @Override
    public void initView() {
        super.initView();
        mCountDownTimerMap = new SparseArray<>();
        getListView().getRecyclerView().setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_33));
        // The RecyclerView takes focus before any of its children.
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
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new VoteMineCreateListViewHolder(parent, this);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Load-more and refresh are on, no end-of-list footer is shown, and custom layouts are
        // used for the progress and load-more views.
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        config.setContainerProgressRes(R.layout.view_list_black);
        config.setLoadMoreRes(R.layout.view_list_more2);
        return config;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
        cancelAllTimers();
    }
}
