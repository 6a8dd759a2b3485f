/*
 * Lists the current user's unused coupons as the first page of CardCouponMenuActivity.
 * CardCouponNotUseListFragmentPresenter fetches the rows and handles taps, while this fragment
 * supplies the row holders and list settings.
 */
package com.talvilia.sport.ui.function.mine.card;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.ui.model.CardCouponBean;

@RequiresPresenter(CardCouponNotUseListFragmentPresenter.class)
public class CardCouponNotUseListFragment extends BeamListFragment<CardCouponNotUseListFragmentPresenter, CardCouponBean> implements View.OnClickListener {


    /**
     * fragment创建时调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        super.initView();

    }

    /**
     * 初始化数据 并刷新列表
     */
    @Override
    public void initData() {
        super.initData();
        // Starts the first fetch as soon as data setup runs, rather than waiting for a
        // pull-to-refresh gesture.
        getPresenter().onRefresh();
    }

    /**
     * 设置监听事件 点击 或者其他
     */
    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder, whatever viewType is.
        return new CardCouponNotUseListViewHolder(getContext(), parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // The whole unused list comes in one request, so load-more and its no-more footer are off;
        // only pull-to-refresh reloads it.
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        return config;
    }
}
