/*
 * A list fragment for EurShooterBean rows, with EurShooterListFragmentPresenter attached through
 * the annotation. initData asks that presenter for the first load with the flag 0. Each row comes
 * from EurShooterListViewHolder. Unlike the standings and match lists, this one turns on loading
 * more as the user scrolls, and it has a no-more footer, so data can arrive in several pages.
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
import com.talvilia.sport.ui.model.EurShooterBean;

@RequiresPresenter(EurShooterListFragmentPresenter.class)
public class EurShooterListFragment extends BeamListFragment<EurShooterListFragmentPresenter, EurShooterBean> implements View.OnClickListener {

    /**
     * Set through the chained setter and returned by getType. It defaults to 0 when never set.
     */
    private int type;

    public int getType() {
        return type;
    }

    public EurShooterListFragment setType(int type) {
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
        // 0 asks the presenter for the first load, while a pull to refresh takes the presenter's
        // onRefresh path.
        getPresenter().requestData(0);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new EurShooterListViewHolder(this, parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Load-more, the no-more footer and refresh are all on. view_empty_more is used as the
        // load-more layout.
        config.setLoadmoreAble(true);
        config.setNoMoreAble(true);
        config.setRefreshAble(true);
        config.setLoadMoreRes(R.layout.view_empty_more);
        return config;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_eur_shooter;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }
}
