/*
 * Shows one team's intelligence entries as a static list. The host passes a type and the entries
 * in through the chained setters, and initView pushes the whole list to the presenter's refresh
 * subscriber at once. getConfig turns off refresh and load-more, so no other path in this class
 * adds rows.
 */
package com.talvilia.sport.ui.function.room.analysis;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomIntelligence;

import java.util.ArrayList;

@RequiresPresenter(IntelligenceListFragmentPresenter.class)
public class IntelligenceListFragment extends BeamListFragment<IntelligenceListFragmentPresenter, RoomIntelligence> implements View.OnClickListener {
    private int type;
    private ArrayList<RoomIntelligence> data_list;

    public int getType() {
        return type;
    }

    public IntelligenceListFragment setType(int type) {
        this.type = type;
        return this;
    }

    public ArrayList<RoomIntelligence> getData_list() {
        // Never returns null; a missing list gives a fresh empty list, which is not stored.
        return data_list == null ? new ArrayList<>() : data_list;
    }

    public IntelligenceListFragment setData_list(ArrayList<RoomIntelligence> data_list) {
        this.data_list = data_list;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Values set through the setters are lost when the system recreates the fragment, so they
        // are read back from the bundle written in onSaveInstanceState before super.onCreate runs.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            data_list = (ArrayList<RoomIntelligence>) savedInstanceState.getSerializable("data_list");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putSerializable("data_list", data_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        JLog.e(getType() + "===" + getData_list().size());
        getListView().getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gary_f8));
        // Delivers the entire list in one emission, as if a refresh had returned it; an empty list
        // gives no rows.
        getPresenter().getRefreshSubscriber().onNext(getData_list());

    }

    @Override
    public void initData() {
        super.initData();
    }

    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses IntelligenceViewHolder.
        return new IntelligenceViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(false);
        return config;
    }

}
