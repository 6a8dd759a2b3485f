/*
 * Shows a fixed list of intelligence entries handed in by the caller rather than loaded. The
 * caller sets type and data_list, initView pushes the list into the presenter's refresh
 * subscriber, and getConfig turns off refresh, load-more and the no-more footer. Both fields are
 * written to the saved state and read back in onCreate, so a re-created fragment shows the same
 * list.
 */
package com.talvilia.sport.ui.function.room.fb.analysis;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.config.JLog;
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

    /**
     * A fresh empty list stands in when none was set, so initView never hands null to the
     * presenter.
     */
    public ArrayList<RoomIntelligence> getData_list() {
        return data_list == null ? new ArrayList<>() : data_list;
    }

    /**
     * Kept in a field and saved with the fragment's state, so a fragment re-created by the
     * framework keeps its type and list. Returns this so calls can be chained.
     */
    public IntelligenceListFragment setData_list(ArrayList<RoomIntelligence> data_list) {
        this.data_list = data_list;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so the fields are set before the base class's creation
        // continues; the current type is the fallback when the key is absent.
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
        // The whole list reaches the presenter at once as a refresh result, which is the only way
        // this fragment gets rows.
        getPresenter().getRefreshSubscriber().onNext(getData_list());
    }

    @Override
    public void initData() {
        super.initData();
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
