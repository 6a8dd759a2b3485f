/*
 * Lists schemes through SchemeExpertListFragmentPresenter, with pull-to-refresh, load-more and a
 * no-more footer all enabled. Callers attach the host activity, a match bean and a type with
 * chained setters. In onCreate it subscribes to RxBus and reruns the presenter's refresh on
 * EVENT_EXPERT_REFLUSH, which is posted after a scheme is published; onDestroy releases that
 * subscription. Each row holder is told whether the signed-in user is the one whose uid the host
 * activity holds.
 */
package com.talvilia.sport.ui.function.mine.expert;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.SchemeBean;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(SchemeExpertListFragmentPresenter.class)
public class SchemeExpertListFragment extends BeamListFragment<SchemeExpertListFragmentPresenter, SchemeBean> implements View.OnClickListener {
    private SchemeExpertMenuActivity mActivity;

    public SchemeExpertMenuActivity getmActivity() {
        return mActivity;
    }

    public SchemeExpertListFragment setmActivity(SchemeExpertMenuActivity mActivity) {
        this.mActivity = mActivity;
        return this;
    }

    private MatchFootBallBean bean;

    public MatchFootBallBean getBean() {
        // When no bean has been set, this returns a new empty bean on every call, so changes made
        // to that result are not kept.
        return bean == null ? new MatchFootBallBean() : bean;
    }

    public SchemeExpertListFragment setBean(MatchFootBallBean bean) {
        this.bean = bean;
        return this;
    }

    private int type;

    public int getType() {
        return type;
    }

    public SchemeExpertListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void onClick(View view) {
    }

    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅，即取消对RxBus的监听
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity msg) {
                // Every other message on the bus is ignored.
                if (msg.getMsg().equals("EVENT_EXPERT_REFLUSH")) {
                    getPresenter().onRefresh();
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
        // The first load is triggered through the same refresh path that pull-down uses.
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // setmActivity must be called before rows are created. The boolean passed to each holder
        // compares the signed-in user id with the activity's uid.
        return new SchemeExpertListViewHolder(this, parent, UserDataManager.newInstance().getUserInfo().getUserid().equals(getmActivity().uid));
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(true);
        config.setNoMoreAble(true);
        config.setRefreshAble(true);
        return config;
    }
}
