/*
 * Shows a non-paged RoomAsiaEuBs list that is driven by "EVENT_ROOM_EU" events on the shared RxBus
 * rather than by loading of its own. onCreate subscribes and onDestroy unsubscribes. Each matching
 * event swaps in a new EuHeaderAdapter built from the same list, hands that list to the
 * presenter's refresh subscriber and scrolls to the top. Once an event has been seen, flag makes
 * initData rebuild the header and rows from the roomEu field of the hosting
 * MatchDetailsRoomActivity's presenter.
 */
package com.talvilia.sport.ui.function.room.eu;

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

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(EuFragmentPresenter.class)
public class EuFragment extends BeamListFragment<EuFragmentPresenter, RoomAsiaEuBs> implements View.OnClickListener {


    /**
     * Kept so that onDestroy can end the bus subscription opened in onCreate.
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
                        // Only this message is handled; events with other messages on the same bus
                        // are ignored.
                        if (eventBusEntity.getMsg().equals("EVENT_ROOM_EU")) {
                            if(eventBusEntity.getData() != null){
                                getPresenter().getAdapter().removeAllHeader();
                                // The payload must be an ArrayList; any other list or object type
                                // fails this cast with ClassCastException.
                                ArrayList<RoomAsiaEuBs> euBs = (ArrayList<RoomAsiaEuBs>) eventBusEntity.getData();
                                // The header receives the same list as the rows and is rebuilt on
                                // each event, so it always reflects the latest payload.
                                getPresenter().getAdapter().addHeader(new EuHeaderAdapter(getContext(), euBs));
                                getPresenter().getRefreshSubscriber().onNext(euBs);
                                getListView().getRecyclerView().scrollToPosition(0);
                            }else {
                                // A null payload is reported as an error with a null throwable
                                // instead of clearing the rows.
                                getPresenter().getRefreshSubscriber().onError(null);
                            }

                            // Set whether or not data arrived, so later initData calls reload from
                            // the activity presenter's roomEu.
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
            // The casts require the host to be a MatchDetailsRoomActivity with a
            // MatchDetailsRoomActivityPresenter; the same list instance is passed to both the
            // header and the rows.
            ArrayList<RoomAsiaEuBs> eb = ((MatchDetailsRoomActivityPresenter) ((MatchDetailsRoomActivity) getActivity()).getPresenter()).roomEu;
            getPresenter().getAdapter().addHeader(new EuHeaderAdapter(getContext(), eb));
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
        return new EuViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig c = super.getConfig();
        // With paging, the no-more footer and pull-to-refresh all disabled, the rows change only
        // through the bus event or initData.
        c.setLoadmoreAble(false);
        c.setNoMoreAble(false);
        c.setRefreshAble(false);
        return c;
    }


    @Override
    public void onClick(View v) {

    }
}
