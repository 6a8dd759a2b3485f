/*
 * Lists the shared live videos ("一起看") for one basketball match, passed in the launch intent. The
 * presenter loads them on start and on pull-to-refresh, and BqBasketZhiboListViewHolder builds
 * each row. onCreate subscribes to RxBus and finishes the screen when an EventBusEntity with
 * message EVENT_ROOM_ZHIBO_BASKET arrives, which a row's button posts. The subscription is
 * released in onDestroy.
 */
package com.talvilia.sport.ui.function.room.bq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.model.MatchZhiboBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BqBasketZhiboListActivityPresenter.class)
public class BqBasketZhiboListActivity extends BeamListActivity<BqBasketZhiboListActivityPresenter, MatchZhiboBean> {
    int todo;

    /**
     * Extra keys here must match those read in getExtra; the bean travels as Serializable and is
     * read back with getSerializableExtra.
     */
    public static void luanchActivity(Context act, int todo, MatchBasketBallBean bean) {
        Intent intent = new Intent(act, BqBasketZhiboListActivity.class);
        intent.putExtra("todo",todo);
        intent.putExtra("bean",bean);
        act.startActivity(intent);
    }

    Subscription subscribe;

    /**
     * The match being viewed; the presenter reads its id and each row reads its name and team
     * names, so getExtra must fill it before the first refresh.
     */
    MatchBasketBallBean bean;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscribe is assigned in onCreate, so it is set by the time onDestroy runs; the check
        // avoids unsubscribing twice.
        if (!subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        // Rows post this event when their button is tapped, so choosing a share closes this list.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity event) {
                //一起看
                if (event.getMsg().equals("EVENT_ROOM_ZHIBO_BASKET")) {
                    // Any other bus message is ignored here.
                    finish();
                }
            }
        });


    }

    @Override
    public int getLayout() {
        return R.layout.activity_bq_zhibo;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        // The cast assumes the launcher passed a MatchBasketBallBean under "bean", as
        // luanchActivity does.
        bean = (MatchBasketBallBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent,int viewType) {
        return new BqBasketZhiboListViewHolder(this,parent);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load without waiting for the user to pull.
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, new int[]{
                R.id.bq_yqk_faqi
        });
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar
                .setTitleText("一起看");
        titleBar.toolView.setVisibility(View.VISIBLE);
    }


    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        //是否开启加载更多功能
        config.setLoadmoreAble(false);
        return config;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }


}
