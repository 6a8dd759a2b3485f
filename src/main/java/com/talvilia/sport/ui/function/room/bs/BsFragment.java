/*
 * Shows a non-paged list of RoomAsiaEuBs rows that is filled by EventBusEntity events with the
 * message "EVENT_ROOM_BS" on the shared RxBus, not by loading of its own. onCreate opens the bus
 * subscription and onDestroy closes it. Each matching event replaces the header with a new
 * BsHeaderAdapter, pushes the list into the presenter's refresh subscriber and scrolls to the top.
 * After the first matching event, flag lets initData rebuild the same list from the roomBs field
 * of the hosting MatchDetailsRoomActivity's presenter.
 */
package com.talvilia.sport.ui.function.room.bs;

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

@RequiresPresenter(BsFragmentPresenter.class)
public class BsFragment extends BeamListFragment<BsFragmentPresenter, RoomAsiaEuBs> implements View.OnClickListener {

    /**
     * Bus subscription held so that onDestroy can release it and the callback stops reaching the
     * presenter and views once the fragment is destroyed.
     */
    Subscription subscribe;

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
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {
                        // Other screens post on the same bus, so only this message is handled and
                        // all others are ignored.
                        if (eventBusEntity.getMsg().equals("EVENT_ROOM_BS")) {
                            if(eventBusEntity.getData() != null){
                                // Old headers are removed first so that repeated events do not
                                // stack several headers above the rows.
                                getPresenter().getAdapter().removeAllHeader();
                                getPresenter().getAdapter().addHeader(new BsHeaderAdapter(getContext()));
                                getPresenter().getRefreshSubscriber().onNext((List<RoomAsiaEuBs>) eventBusEntity.getData());
                                getListView().getRecyclerView().scrollToPosition(0);
                            }else {
                                // A null payload goes to the refresh subscriber as an error (with
                                // a null throwable), not as an empty list.
                                getPresenter().getRefreshSubscriber().onError(null);
                            }

                            // Set after both outcomes, so initData later reloads from the activity
                            // presenter even when the last event carried no data.
                            flag = true;
                        }
                    }
                });
    }

    boolean flag;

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
            // The host must be a MatchDetailsRoomActivity whose presenter is a
            // MatchDetailsRoomActivityPresenter; any other host fails these casts with
            // ClassCastException.
            ArrayList<RoomAsiaEuBs> eb = ((MatchDetailsRoomActivityPresenter) ((MatchDetailsRoomActivity) getActivity()).getPresenter()).roomBs;
            getPresenter().getRefreshSubscriber().onNext(eb);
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
        ListConfig c = super.getConfig();
        // Paging, the no-more footer and pull-to-refresh are all off, so rows change only through
        // the bus event or initData.
        c.setLoadmoreAble(false);
        c.setNoMoreAble(false);
        c.setRefreshAble(false);
        return c;
    }


    @Override
    public void onClick(View v) {

    }
}
