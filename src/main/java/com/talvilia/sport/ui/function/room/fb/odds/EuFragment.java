/*
 * Lists RoomAsiaEuBs rows through EuViewHolder, with an EuHeaderAdapter header built from the same
 * list, and receives rows only as EventBusEntity messages on the shared RxBus. The subscription
 * opened in onCreate is closed in onDestroy. After the first "EVENT_ROOM_EU" message, initData
 * rebuilds the header and rows from the roomEu list on the parent OddsMenuFragment's presenter.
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

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(EuFragmentPresenter.class)
public class EuFragment extends BeamListFragment<EuFragmentPresenter, RoomAsiaEuBs> implements View.OnClickListener {

    /**
     * Parent that owns roomEu; set it through setFaFragment before initData can run with flag
     * true.
     */
    private OddsMenuFragment faFragment;

    public OddsMenuFragment getFaFragment() {
        return faFragment;
    }

    public EuFragment setFaFragment(OddsMenuFragment faFragment) {
        this.faFragment = faFragment;
        return this;
    }

    Subscription subscribe;
    /**
     * Becomes true on any "EVENT_ROOM_EU" message, whether or not it carried data.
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
                if (event.getMsg().equals("EVENT_ROOM_EU")) {
                    if (event.getData() != null) {
                        getPresenter().getAdapter().removeAllHeader();
                        // One list object feeds both the header and the rows, so the header is
                        // built from exactly the rows shown below it.
                        ArrayList data = (ArrayList) event.getData();
                        getPresenter().getAdapter().addHeader(new EuHeaderAdapter(getContext(), data));
                        getPresenter().getRefreshSubscriber().onNext(data);
                        getListView().getRecyclerView().scrollToPosition(0);
                    } else {
                        // A message without data is reported as an error through the refresh
                        // subscriber.
                        getPresenter().getRefreshSubscriber().onError(null);
                    }
                    flag = true;
                }
                if (event.getMsg().equals("EVENT_ROOM_ZHISHU_ERR")) {
                    // This is the shared failure message; it reports an error on this list, as on
                    // the other odds lists.
                    getPresenter().getRefreshSubscriber().onError(null);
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
            // This cast requires the parent's presenter to be an OddsMenuFragmentPresenter; the
            // header and rows again share one list.
            ArrayList<RoomAsiaEuBs> datas = ((OddsMenuFragmentPresenter) getFaFragment().getPresenter()).roomEu;
            getPresenter().getAdapter().addHeader(new EuHeaderAdapter(getContext(), datas));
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
        return new EuViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig listconfig = super.getConfig();
        // Paging and refresh are disabled, since rows come only from the bus or from the replay in
        // initData.
        listconfig.setLoadmoreAble(false);
        listconfig.setNoMoreAble(false);
        listconfig.setRefreshAble(false);
        return listconfig;
    }

    @Override
    public void onClick(View v) {
    }
}
