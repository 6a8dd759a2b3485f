/*
 * Lists RoomAsiaEuBs rows through BsViewHolder under one BsHeaderAdapter header, filled only by
 * EventBusEntity messages from the shared RxBus. The subscription lives from onCreate to
 * onDestroy. An "EVENT_ROOM_BS" message with data replaces the header and sends the list to the
 * presenter's refresh subscriber, and null data is sent on as an error. Once any such message has
 * arrived, initData repeats the display from the roomBs list of the parent OddsMenuFragment's
 * presenter.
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

@RequiresPresenter(BsFragmentPresenter.class)
public class BsFragment extends BeamListFragment<BsFragmentPresenter, RoomAsiaEuBs> implements View.OnClickListener {

    private OddsMenuFragment faFragment;

    public OddsMenuFragment getFaFragment() {
        return faFragment;
    }

    public BsFragment setFaFragment(OddsMenuFragment faFragment) {
        this.faFragment = faFragment;
        return this;
    }

    /**
     * Held so that onDestroy can stop bus delivery to this fragment.
     */
    Subscription subscribe;
    /**
     * True after the first "EVENT_ROOM_BS" message; until then initData shows nothing and the list
     * waits for the bus.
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
                if (event.getMsg().equals("EVENT_ROOM_ZHISHU_ERR")) {
                    // onError with no throwable reports a failure; this message is shared with the
                    // other odds fragments.
                    getPresenter().getRefreshSubscriber().onError(null);
                }
                if (event.getMsg().equals("EVENT_ROOM_BS")) {
                    if (event.getData() != null) {
                        getPresenter().getAdapter().removeAllHeader();
                        getPresenter().getAdapter().addHeader(new BsHeaderAdapter(getContext()));
                        // The payload is passed on as a raw List and is expected to hold
                        // RoomAsiaEuBs rows.
                        getPresenter().getRefreshSubscriber().onNext((List) event.getData());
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
            getPresenter().getAdapter().addHeader(new BsHeaderAdapter(getContext()));
            // Reads roomBs straight from the parent's presenter, so faFragment must be set and its
            // presenter must be an OddsMenuFragmentPresenter.
            ArrayList<RoomAsiaEuBs> datas = ((OddsMenuFragmentPresenter) getFaFragment().getPresenter()).roomBs;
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
        return new BsViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        // Paging and refresh are off because the data arrives whole from outside this fragment.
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
