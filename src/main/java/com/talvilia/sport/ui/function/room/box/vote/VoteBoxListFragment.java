/*
 * Shows the vote items of one box as a refreshable, paged list whose loading is done by
 * VoteBoxListFagmentPresenter. The caller sets the box id and match type through chained setters.
 * The match type can later be replaced by an EVENT_VOTE_MATCH_TYPE bus event. A bus subscription
 * made in onCreate refreshes the list on EVENT_ROOM_BOX_VOTE_LIST. That subscription is released
 * in onDestroy, together with the countdown timers.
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
import com.talvilia.sport.ui.utils.JUtils;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(VoteBoxListFagmentPresenter.class)
public class VoteBoxListFragment extends BeamListFragment<VoteBoxListFagmentPresenter, BoxVoteBean> implements View.OnClickListener {
    String boxid;

    /**
     * Returns an empty string instead of null, so request beans and the create screen never
     * receive a null box id.
     */
    public String getBoxid() {
        return boxid == null ? "" : boxid;
    }

    public VoteBoxListFragment setBoxid(String boxid) {
        this.boxid = boxid;
        return this;
    }

    private int matchType;

    public int getMatchType() {
        return matchType;
    }

    public VoteBoxListFragment setMatchType(int matchType) {
        this.matchType = matchType;
        return this;
    }

    Subscription subscribe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lives from onCreate until onDestroy, so bus events are handled for the fragment's whole
        // lifetime rather than only while its view exists.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                // getMsg() must not return null here, or equals would throw inside the subscriber.
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_BOX_VOTE_LIST")) {
                    getPresenter().onRefresh();
                }
                if (eventBusEntity.getMsg().equals("EVENT_VOTE_MATCH_TYPE")) {
                    matchType = eventBusEntity.getCode();
                }
            }
        });
    }

    /**
     * Created in initView. cancelAllTimers returns early if it is still null, for example when the
     * fragment is destroyed before initView runs.
     */
    SparseArray<CountDownTimer> mCountDownTimerMap;

    public void cancelAllTimers() {
        if (mCountDownTimerMap == null) {
            return;
        }
        int N = mCountDownTimerMap.size();
        // Walks the map by index through keyAt and cancels each non-null timer. Entries stay in
        // the map.
        for (int i = 0; i < N; i++) {
            CountDownTimer cdt = mCountDownTimerMap.get(mCountDownTimerMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mCountDownTimerMap = new SparseArray<>();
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
        setOnClickListener(this,
                R.id.view_vote_btn_create);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_vote_btn_create://创建竞猜项
                // When matchType is 8, creation is refused with a toast instead of opening the
                // create screen.
                if (matchType == 8) {
                    JUtils.Toast("比赛已结束");
                    return;
                }
                VoteCreateActivity.luanchActivity(getContext(), 0, getBoxid());
                break;
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup inflate, int type) {
        return new VoteBoxListViewHolder(inflate, this);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        config.setContainerProgressRes(R.layout.view_list_black);
        config.setLoadMoreRes(R.layout.view_list_more2);
        config.setContainerEmptyRes(R.layout.view_vote_empty);
        return config;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscribe is assigned in onCreate, so this relies on onCreate having run.
        if (!subscribe.isUnsubscribed())
            subscribe.unsubscribe();
        cancelAllTimers();
    }
}
