/*
 * List fragment of topic posts built on BeamListFragment, with the loading done by
 * SubjectTalkListFragmentPresenter. The presenter reads type and type_sort to pick which endpoint
 * to call, so both must be set before loading starts; setType returns the fragment for chaining.
 * An RxBus subscription made in onCreate reloads the list on a refresh event and is released in
 * onDestroy.
 */
package com.talvilia.sport.ui.function.huati;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.SubjectTalkBean;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(SubjectTalkListFragmentPresenter.class)
public class SubjectTalkListFragment extends BeamListFragment<SubjectTalkListFragmentPresenter, SubjectTalkBean>
        implements View.OnClickListener {
    Subscription subscribe;
    /**
     * When type is not 1, true selects the gethuati endpoint and false selects gethuatibycomment.
     */
    public boolean type_sort = true;
    int type;

    public int getType() {
        return type;
    }

    public SubjectTalkListFragment setType(int type) {
        this.type = type;
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                String msg = eventBusEntity.getMsg();
                if (msg.equals("EVENT_HT_REFLUSH")) {
                    // The doTask("ltft") call is made only while this page is visible to the user,
                    // but the refresh runs for every live instance that receives the event.
                    if (getUserVisibleHint()) {
                        BaseApplication.getInstance().doTask("ltft");
                    }
                    getPresenter().onRefresh();
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops RxBus from calling back into a destroyed fragment and its presenter.
        if (!subscribe.isUnsubscribed()) subscribe.unsubscribe();

    }


    @Override
    public void initView() {
        super.initView();
        getListView().getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

    }

    @Override
    public void initData() {
        super.initData();
        // The first page is requested as soon as the framework initialises data.
        getPresenter().onRefresh();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SubjectTalkListViewHolder(getContext(), parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Enables pull-to-refresh and paging, with the no-more footer turned off.
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        return config;
    }
}
