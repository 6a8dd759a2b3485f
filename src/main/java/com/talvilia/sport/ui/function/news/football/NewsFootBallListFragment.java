/*
 * Shows the football news list with a banner header above it. On first load it asks its presenter
 * for the bill display flag and the first page, and it opts into pull-to-refresh and load-more.
 * The presenter fills both the banner and the list from the same headline request, and writes
 * dis_bill here.
 */
package com.talvilia.sport.ui.function.news.football;

import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.ui.model.NewsBean;

import java.util.ArrayList;

/**
 * 足球新闻
 */
@RequiresPresenter(NewsFootBallListFragmentPresenter.class)
public class NewsFootBallListFragment extends BeamListFragment<NewsFootBallListFragmentPresenter, NewsBean> implements View.OnClickListener {
    private int type;

    /**
     * Set by the presenter's requestBill once the server replies; it is false until then, so early
     * pages get no inserted bill item.
     */
    boolean dis_bill;//是否显示特殊图片的bill

    public int getType() {
        return type;
    }

    /**
     * Returns this, so the type can be set in the same expression that creates the fragment.
     */
    public NewsFootBallListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        initHeaderAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // The initial page uses mode 0, which suppresses error toasts; pull-to-refresh uses 1.
        getPresenter().requestBill();
        getPresenter().requestData(0);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row uses NewsFootBallViewHolder, whatever viewType is.
        return new NewsFootBallViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Enables paging and refresh but turns off the no-more footer.
        config.setLoadmoreAble(true)
                .setNoMoreAble(false)
                .setRefreshAble(true);
        return config;
    }

    NewsBannerHeaderAdapter newsBannerHeaderAdapter;

    /**
     * Must run before any headline response arrives, because the presenter's callback dereferences
     * newsBannerHeaderAdapter.
     */
    public void initHeaderAdapter() {
        // The null check stops a second header from being added if initView runs again.
        if (newsBannerHeaderAdapter == null) {
            newsBannerHeaderAdapter = new NewsBannerHeaderAdapter(getContext(), new ArrayList<>());
            getPresenter().getAdapter().addHeader(newsBannerHeaderAdapter);
        }
    }
}
