/*
 * Shows the signed-in user's own topics as a list that can be refreshed and paged. Its presenter
 * loads the data and its view holder draws each row. The first load starts as soon as data setup
 * runs.
 */
package com.talvilia.sport.ui.function.mine.ht;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.ui.model.SubjectTalkBean;

@RequiresPresenter(MyHtListFragmentPresenter.class)
public class MyHtListFragment extends BeamListFragment<MyHtListFragmentPresenter,SubjectTalkBean>
    implements View.OnClickListener{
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
        // The RecyclerView takes focus before any of its rows can.
        getListView().getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }
    @Override
    public void initData() {
        super.initData();
        // Starts the first page load without waiting for a pull gesture.
        getPresenter().onRefresh();
    }
    @Override
    public void setListener() {
        super.setListener();
    }
    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new MyHtListViewHolder(this,parent);
    }
    @Override
    public void onClick(View view) {
    }
    @Override
    protected ListConfig getConfig() {
        ListConfig listConfig = super.getConfig();
        // Both pull-to-refresh and load-more are on, but the "no more" footer is off, so paging is
        // shown only through the loading and error states.
        listConfig.setLoadmoreAble(true);
        listConfig.setNoMoreAble(false);
        listConfig.setRefreshAble(true);
        return listConfig;
    }

}
