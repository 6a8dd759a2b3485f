/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: toolbar activity showing one EasyRecyclerView list,
 * either its own (built in code) or the one with id getRecycler() inside getLayout(). */
package com.cos.frame.base.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.cos.frame.base.ListPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public abstract class BeamListActivity<P extends BeamListActivityPresenter, M> extends BeamToolBarActivity<P> {
    private EasyRecyclerView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        if (layout != 0) {
            setContentView(layout);
        } else {
            listView = new EasyRecyclerView(this);
            setContentView(listView);
        }
    }

    @Override
    void onViewReady() {
        super.onViewReady();
        if (getLayout() != 0) listView = ListPresenter.findList(getWindow().getDecorView(), getRecycler());
        getPresenter().bindList(listView, getConfig());
    }

    /** The row holder for a data row. */
    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    /** A fresh default configuration for subclasses to change. */
    protected ListConfig getConfig() {
        return new ListConfig();
    }

    /** A custom layout holding the list, or 0 for the framework's own. */
    public int getLayout() {
        return 0;
    }

    /** Id of the EasyRecyclerView inside getLayout(). */
    public int getRecycler() {
        return 0;
    }

    public EasyRecyclerView getListView() {
        return listView;
    }
}
