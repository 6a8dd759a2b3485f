/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: presenter of a BeamListFragment; the list logic is in ListPresenter. */
package com.cos.frame.base.fragment;

import android.content.Context;
import android.view.ViewGroup;

import com.cos.frame.base.ListPresenter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BeamListFragmentPresenter<V extends BeamListFragment, M> extends ListPresenter<V, M> {

    public BeamListFragmentPresenter() {
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return getView().getViewHolder(parent, viewType);
    }

    @Override
    protected Context getListContext() {
        return getView().getContext();
    }
}
