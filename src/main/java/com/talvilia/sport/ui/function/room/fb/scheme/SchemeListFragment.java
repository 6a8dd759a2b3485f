/*
 * Shows a paged, pull-to-refresh list of SchemeBean rows for one match. SchemeListViewHolder draws
 * each row and SchemeListFragmentPresenter fills the list. The parent menu fragment sets the match
 * id, the type and itself through the fluent setters before attaching each instance. The presenter
 * later reads these values to build its requests and to reach the hosting activity. Loading starts
 * from initData, which forces a refresh.
 */
package com.talvilia.sport.ui.function.room.fb.scheme;

import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.SchemeBean;

@RequiresPresenter(SchemeListFragmentPresenter.class)
public class SchemeListFragment extends BeamListFragment<SchemeListFragmentPresenter, SchemeBean> implements View.OnClickListener {

    /**
     * The presenter opens scheme details through this fragment's activity, so it must be set
     * before any row is clicked.
     */
    private SchemeMenuFragment faFragment;
    private int nmId;
    private int type;
    private MatchFootBallBean bean;

    public SchemeMenuFragment getFaFragment() {
        return faFragment;
    }

    public SchemeListFragment setFaFragment(SchemeMenuFragment faFragment) {
        this.faFragment = faFragment;
        return this;
    }

    public MatchFootBallBean getBean() {
        // Never returns null. With no bean set, each call returns a fresh empty MatchFootBallBean,
        // so changes made to it are not kept.
        return bean == null ? new MatchFootBallBean() : bean;
    }

    public SchemeListFragment setBean(MatchFootBallBean bean) {
        this.bean = bean;
        return this;
    }

    public int getNmId() {
        return nmId;
    }

    public SchemeListFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    public int getType() {
        return type;
    }

    public SchemeListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the first page right after the base setup. Without this, the list stays empty
        // until the user pulls to refresh.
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
        return new SchemeListViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig conf = super.getConfig();
        conf.setLoadmoreAble(true);
        // Refresh and load-more are both on, and the presenter's onRefresh and onLoadMore
        // overrides answer them.
        conf.setNoMoreAble(false);
        conf.setRefreshAble(true);
        return conf;
    }
}
