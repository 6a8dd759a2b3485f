/*
 * Shows one list of SchemeBean rows. Each row is drawn by an AlreadyBuySchemeListViewHolder, and
 * the presenter is asked for the first page as soon as data setup runs. Pull-to-refresh, load-more
 * and the no-more footer are all switched on in getConfig.
 */
package com.talvilia.sport.ui.function.mine.buy;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.SchemeBean;

/* One tab of the bought / gifted schemes screen: the presenter sends getType() as the request
 * flag, so setType must be called before the first refresh runs. */
@RequiresPresenter(AlreadyBuySchemeListFragmentPresenter.class)
public class AlreadyBuySchemeListFragment extends BeamListFragment<AlreadyBuySchemeListFragmentPresenter, SchemeBean> implements View.OnClickListener {

    /**
     * This is 0 until setType is called.
     */
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns this, so it can be chained right after construction.
     */
    public AlreadyBuySchemeListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        getListView().getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gary_f8));
    }

    @Override
    public void initData() {
        super.initData();
        // The first page is loaded without waiting for the user to pull.
        getPresenter().onRefresh();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new AlreadyBuySchemeListViewHolder(this, parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Load-more and the no-more footer are turned on together, so paging can show an
        // end-of-list state.
        config.setLoadmoreAble(true);
        config.setNoMoreAble(true);
        config.setRefreshAble(true);
        return config;
    }
}
