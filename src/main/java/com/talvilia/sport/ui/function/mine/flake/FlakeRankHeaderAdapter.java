/*
 * Supplies the ranking list's fixed header by inflating view_flake_rank. The constructor ignores
 * its context and binding does nothing, so all of the header's content comes from the layout.
 */
package com.talvilia.sport.ui.function.mine.flake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;

public class FlakeRankHeaderAdapter implements RecyclerArrayAdapter.ItemView {

    public FlakeRankHeaderAdapter( Context context){}


    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_flake_rank, parent, false);
    }

    @Override
    public void onBindView(View headerView) {

    }
}
