/*
 * Shows one refreshable, paged list of SubjectTalkDbean rows. Its presenter reads type on each
 * request to choose the endpoint and the zan flag, and on each tap to choose which details page to
 * open.
 */
package com.talvilia.sport.ui.function.mine.ht;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.SubjectTalkDbean;

@RequiresPresenter(MyHtZanPlFragmentPresenter.class)
public class MyHtZanPlFragment extends BeamListFragment<MyHtZanPlFragmentPresenter, SubjectTalkDbean>
        implements View.OnClickListener {

// 0 ：赞了的话题 1 ：回复的话题  3：赞了的视频 4：回复的视频
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns this so the activity can create the fragment and set its type in one expression; the
     * type must be set before initData starts the first load.
     */
    public MyHtZanPlFragment setType(int type) {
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
        // Starts the first load through the presenter's refresh path, which always requests page
        // 0.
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
        return new MyHtZanPlViewHolder(this,parent);
    }

    @Override
    protected ListConfig getConfig() {
        // Refresh and load-more are both turned on, the no-more footer is turned off, and
        // view_empty_more is used as the load-more layout.
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        config.setLoadMoreRes(R.layout.view_empty_more);
        return config;
    }
}
