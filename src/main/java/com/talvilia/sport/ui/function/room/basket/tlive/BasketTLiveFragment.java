/*
 * Shows the live text feed for one section of a basketball match as a refreshable list, with a
 * score and section header above it. Match data arrives over the RxBus event bus. Each event
 * stores the match, redraws the header and asks the presenter for the section status, and that
 * status decides whether text is fetched. The selected section lives in type and is changed by the
 * header tabs. lastTxt holds the newest text entry received, so the presenter can skip fetching a
 * section whose text has ended.
 */
package com.talvilia.sport.ui.function.room.basket.tlive;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.model.BasketTliveBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBasketBallBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BasketTLiveFragmentPresenter.class)
public class BasketTLiveFragment extends BeamListFragment<BasketTLiveFragmentPresenter, BasketTliveBean> implements View.OnClickListener {
    Subscription subscribe;
    MatchBasketBallBean bean;
    /**
     * Section number from 1 to 5. It is sent as the section in text requests and used as index
     * type - 1 into the status flags, so it must stay in that range.
     */
    int type = 1;
    public int getType() {
        return type;
    }

    public BasketTLiveFragment setType(int type) {
        this.type = type;
        return this;
    }

    public MatchBasketBallBean getBean() {
        return bean;
    }

    public BasketTLiveFragment setBean(MatchBasketBallBean bean) {
        this.bean = bean;
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                // Only this message with a match payload is handled. Passing 1 to requestDataState
                // makes the presenter fetch text only when the selected section has some and its
                // last entry does not mark it as ended.
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_BASKET_DATA") && eventBusEntity.getData() != null) {
                    setBean((MatchBasketBallBean) eventBusEntity.getData());
                    tLiveHeaderAdapter.setHeaderData(getBean());
                    getPresenter().requestDataState(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    BasketTLiveHeaderAdapter tLiveHeaderAdapter;
    @Override
    public void initView() {
        super.initView();
        tLiveHeaderAdapter = new BasketTLiveHeaderAdapter(getContext(), this);
        // The header adapter is created and added only here, so tLiveHeaderAdapter stays null
        // until initView has run.
        getPresenter().getAdapter().addHeader(tLiveHeaderAdapter);
        onNextData();
    }

    // Shows a single placeholder item and forgets the last received text
    public void onNextData(){
        List<BasketTliveBean> objects = new ArrayList<>();
        objects.add(new BasketTliveBean().setFlag(true));
        // Sending the list through the refresh subscriber replaces the list contents. The flagged
        // item makes the view holder hide its row, and clearing lastTxt makes the next status
        // check fetch text again.
        getPresenter().getRefreshSubscriber().onNext(objects);
        lastTxt = null;

        JLog.e("aaaaaaaaaaa");
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void setListener() {
        super.setListener();

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new BasketTLiveViewHolder(parent, this);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();

        // Only pull-to-refresh is enabled. It reaches the presenter's onRefresh, which fetches
        // text whenever the status reply is usable.
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        return config;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }
    BasketTliveBean lastTxt;
}
