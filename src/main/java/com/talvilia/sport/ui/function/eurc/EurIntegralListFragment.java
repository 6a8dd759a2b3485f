/*
 * Shows a refreshable standings table whose rows are EurIntergralBean items, with
 * EurIntegralListFragmentPresenter attached through the annotation. Once the list is set up,
 * initData asks the presenter for the first load. Later pulls to refresh go through the
 * presenter's onRefresh. Each row is drawn by EurIntegralListViewHolder. Paging is switched off,
 * so one response fills the whole table.
 */
package com.talvilia.sport.ui.function.eurc;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EurIntergralBean;

@RequiresPresenter(EurIntegralListFragmentPresenter.class)
public class EurIntegralListFragment extends BeamListFragment<EurIntegralListFragmentPresenter, EurIntergralBean> implements View.OnClickListener {

    /**
     * Set through the chained setter when the fragment is built and read back through getType; it
     * defaults to 0 if never set.
     */
    private int type;

    public int getType() {
        return type;
    }

    public EurIntegralListFragment setType(int type) {
        this.type = type;
        return this;
    }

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
        // Passing 0 marks the first load, so the presenter shows no error toast if the server
        // rejects it; refreshes pass 1 instead.
        getPresenter().requestData(0);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new EurIntegralListViewHolder(this, parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Load-more and the no-more footer are both off because one request returns every row;
        // only pull-to-refresh stays on.
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        return config;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_eur_integral;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }
}
