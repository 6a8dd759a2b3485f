/*
 * Shows the user's sell records as a pull-to-refresh list with load-more, driven by
 * FlakeRecordSellFragmentPresenter, and each row is bound by FlakeRecordSellViewHolder. The
 * presenter fetches the pages and hands them to the base list class.
 */
package com.talvilia.sport.ui.function.mine.flake.record;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.FlakeRecordSellBean;

@RequiresPresenter(FlakeRecordSellFragmentPresenter.class)
public class FlakeRecordSellFragment extends BeamListFragment<FlakeRecordSellFragmentPresenter, FlakeRecordSellBean> implements View.OnClickListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();

        // Starts the first page load as soon as data setup runs, without waiting for a pull
        // gesture.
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
        // Every view type gets the same holder, since the list has one row layout.
        return new FlakeRecordSellViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        // Refresh and load-more are turned on, the no-more footer is turned off, and
        // view_empty_more serves as the load-more footer layout.
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }
}
