/*
 * A pull-to-refresh list of conversion records. Its presenter fetches the pages, and
 * FlakeRecordConvertViewHolder draws each row. initData requests the first page. getConfig turns
 * on refresh and load-more, uses view_empty_more as the load-more layout and turns off the "no
 * more" view.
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
import com.talvilia.sport.ui.model.FlakeRecordConvertBean;

@RequiresPresenter(FlakeRecordConvertFragmentPresenter.class)
public class FlakeRecordConvertFragment extends BeamListFragment<FlakeRecordConvertFragmentPresenter, FlakeRecordConvertBean> implements View.OnClickListener {

    public FlakeRecordConvertFragment() {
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
        // The first load goes through the presenter's onRefresh. That also creates the request
        // object that onLoadMore reuses, so it has to run before any load-more.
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
        return new FlakeRecordConvertViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }
}
