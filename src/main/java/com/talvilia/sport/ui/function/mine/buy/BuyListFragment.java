/*
 * Shows a refreshable, pageable list of ForecastBean rows whose loading is done by
 * BuyListFragmentPresenter, which the RequiresPresenter annotation binds to it. The caller sets
 * type through the chained setType before the fragment starts, and the presenter reads it to
 * choose the request endpoint and style. initData triggers the first refresh, and
 * BuyListViewHolder renders each row.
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
import com.talvilia.sport.ui.model.ForecastBean;

@RequiresPresenter(BuyListFragmentPresenter.class)
public class BuyListFragment extends BeamListFragment<BuyListFragmentPresenter, ForecastBean> implements View.OnClickListener {

    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns this so creation and setType can be chained; it must be called before initData,
     * because the first refresh reads type.
     */
    public BuyListFragment setType(int type) {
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
        getListView().getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gary_f8));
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
        return new BuyListViewHolder(this, parent);
    }

    /**
     * Turns on pull-to-refresh, load-more and the no-more footer on top of the base list settings.
     */
    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(true);
        config.setNoMoreAble(true);
        config.setRefreshAble(true);
        return config;
    }
}
