/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: fragment showing one EasyRecyclerView list,
 * either its own (built in code) or the one with id getRecycler() inside getLayout(). */
package com.cos.frame.base.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.ListPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public abstract class BeamListFragment<P extends BeamListFragmentPresenter, M> extends BeamFragment<P> {
    private EasyRecyclerView listView;

    @Override
    View createView(LayoutInflater inflater, ViewGroup container) {
        if (getLayout() == 0) {
            listView = new EasyRecyclerView(inflater.getContext());
            return listView;
        }
        View root = inflater.inflate(getLayout(), container, false);
        listView = ListPresenter.findList(root, getRecycler());
        return root;
    }

    @Override
    void onViewReady() {
        super.onViewReady();
        getPresenter().bindList(listView, getConfig());
    }

    /** The row holder for a data row. */
    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    /** A fresh default configuration for subclasses to change. */
    protected ListConfig getConfig() {
        return new ListConfig();
    }

    /** Id of the EasyRecyclerView inside getLayout(). */
    public int getRecycler() {
        return 0;
    }

    public EasyRecyclerView getListView() {
        return listView;
    }
}
