/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: presenter of a BeamListActivity; the list logic is in ListPresenter. */
package com.cos.frame.base.activity;

import android.content.Context;
import android.view.ViewGroup;

import com.cos.frame.base.ListPresenter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BeamListActivityPresenter<V extends BeamListActivity, M> extends ListPresenter<V, M> {

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return getView().getViewHolder(parent, viewType);
    }

    @Override
    protected Context getListContext() {
        return getView();
    }
}
