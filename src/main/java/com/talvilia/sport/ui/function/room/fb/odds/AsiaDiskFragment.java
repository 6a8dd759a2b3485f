/*
 * Shows RoomAsiaEuBs rows through AsiaDiskViewHolder under one AsiaHeaderAdapter header, and takes
 * its data only from EventBusEntity messages on the shared RxBus rather than loading it itself.
 * onCreate subscribes and onDestroy unsubscribes. An "EVENT_ROOM_ASIA" message rebuilds the header
 * and pushes its list to the presenter's refresh subscriber. After one such message has arrived,
 * initData replays the roomAsia list held by the parent OddsMenuFragment's presenter.
 */
package com.talvilia.sport.ui.function.room.fb.odds;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(AsiaDiskFragmentPresenter.class)
public class AsiaDiskFragment extends BeamListFragment<AsiaDiskFragmentPresenter, RoomAsiaEuBs> implements View.OnClickListener {

    /**
     * Parent whose presenter holds roomAsia; it must be set through setFaFragment before initData
     * runs with flag true.
     */
    private OddsMenuFragment faFragment;

    public OddsMenuFragment getFaFragment() {
        return faFragment;
    }

    public AsiaDiskFragment setFaFragment(OddsMenuFragment faFragment) {
        this.faFragment = faFragment;
        return this;
    }

    Subscription subscribe;
    /**
     * Set by the first "EVENT_ROOM_ASIA" message, even one without data, and gates the replay in
     * initData.
     */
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
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity event) {
                // BsFragment and EuFragment also handle this error string, so one message reports
                // a failure on every odds list at once.
                if (event.getMsg().equals("EVENT_ROOM_ZHISHU_ERR")) {
                    getPresenter().getRefreshSubscriber().onError(null);
                }
                if (event.getMsg().equals("EVENT_ROOM_ASIA")) {
                    if (event.getData() != null) {
                        // Removing first keeps exactly one header, however many messages arrive.
                        getPresenter().getAdapter().removeAllHeader();
                        getPresenter().getAdapter().addHeader(new AsiaHeaderAdapter(getContext()));
                        getPresenter().getRefreshSubscriber().onNext((List) event.getData());
                        // Jumps to the top so a new list is not shown at the old scroll offset.
                        getListView().getRecyclerView().scrollToPosition(0);
                    } else {
                        getPresenter().getRefreshSubscriber().onError(null);
                    }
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
        if (flag) {
            getPresenter().getAdapter().removeAllHeader();
            getPresenter().getAdapter().addHeader(new AsiaHeaderAdapter(getContext()));
            // This cast requires the parent's presenter to be an OddsMenuFragmentPresenter.
            ArrayList<RoomAsiaEuBs> datas = ((OddsMenuFragmentPresenter) getFaFragment().getPresenter()).roomAsia;
            getPresenter().getRefreshSubscriber().onNext(datas);
            getListView().getRecyclerView().scrollToPosition(0);
        }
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
        // Load-more, no-more and refresh are disabled, so rows come only from the bus or from the
        // replay in initData.
        ListConfig listconfig = super.getConfig();
        listconfig.setLoadmoreAble(false);
        listconfig.setNoMoreAble(false);
        listconfig.setRefreshAble(false);
        return listconfig;
    }

    @Override
    public void onClick(View v) {
    }
}
