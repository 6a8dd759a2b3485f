/*
 * Shows a basketball match's statistics as a refreshable list with a header adapter holding the
 * two team summaries, and no paging. The match bean must be supplied with setBean before the
 * presenter refreshes, because the request reads its id. initData starts the first refresh through
 * the presenter, whose reply fills the header and the list.
 */
package com.talvilia.sport.ui.function.room.basket.census;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.ui.model.CensusBean;
import com.talvilia.sport.ui.model.MatchBasketBallBean;

@RequiresPresenter(BasketCensusFragmentPresenter.class)
public class BasketCensusFragment extends BeamListFragment<BasketCensusFragmentPresenter, CensusBean> implements View.OnClickListener
{
    /**
     * Public so that the presenter can push both team beans into the header with setHeaderData.
     */
    public BasketCensusHeaderAdapter headerAdapter;

    MatchBasketBallBean bean;

    public MatchBasketBallBean getBean() {
        return bean;
    }

    /**
     * Returns this so that the bean can be set while the fragment is being built.
     */
    public BasketCensusFragment setBean(MatchBasketBallBean bean) {
        this.bean = bean;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        headerAdapter = new BasketCensusHeaderAdapter(getContext());
        // The header must exist before the presenter's reply calls setHeaderData on it, or that
        // call fails inside the presenter's catch.
        getPresenter().getAdapter().addHeader(headerAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row uses BasketCensusViewHolder, whatever the viewType.
        return new BasketCensusViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Only pull-to-refresh is enabled, because the whole statistics set arrives in a single
        // request.
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        return config;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

}
