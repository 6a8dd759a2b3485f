/*
 * Shows the video list as a paged recycler screen backed by VideoFragmentPresenter, which does all
 * loading and handles row taps. The fragment only supplies the layout, recycler id, row holder and
 * list settings, and asks the presenter for the first page once data setup runs.
 */
package com.talvilia.sport.ui.function.video;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.VideoBean;

@RequiresPresenter( VideoFragmentPresenter.class )
public class VideoFragment extends BeamListFragment<VideoFragmentPresenter, VideoBean> implements View.OnClickListener {

    protected RecyclerView mRecyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load right after the base data setup, so the list fills without the
        // user pulling to refresh.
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
        return new VideoViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig mListConfig = super.getConfig();
        // Refresh, load-more and the no-more state are all switched on, which is what lets the
        // presenter's onRefresh and onLoadMore be driven by the list.
        mListConfig.setLoadmoreAble(true);
        mListConfig.setNoMoreAble(true);
        mListConfig.setRefreshAble(true);
        return mListConfig;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }
}
