/*
 * Lists the user's used coupons as the second page of CardCouponMenuActivity. Data loading is
 * delegated to CardCouponUseListFragmentPresenter, while this fragment supplies row holders and
 * list settings.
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

@RequiresPresenter(CardCouponUseListFragmentPresenter.class)
public class CardCouponUseListFragment extends BeamListFragment<CardCouponUseListFragmentPresenter, CardCouponBean> implements View.OnClickListener {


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
        // Requests the list immediately during data setup instead of waiting for a
        // pull-to-refresh.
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
        // One holder type serves every row; viewType is ignored.
        return new CardCouponUseListViewHolder(getContext(), parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Paging is disabled, so only pull-to-refresh reloads the list and no no-more footer is
        // shown.
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        return config;
    }
}
