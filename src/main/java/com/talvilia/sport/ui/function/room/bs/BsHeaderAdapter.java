/*
 * Provides a static list header: onCreateView inflates view_room_bs_rv_head without attaching it,
 * and onBindView sets nothing.
 */
package com.talvilia.sport.ui.function.room.bs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;

public class BsHeaderAdapter implements RecyclerArrayAdapter.ItemView {

    /**
     * The context argument is not kept; inflation uses the parent's context.
     */
    public BsHeaderAdapter(Context context) {

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_room_bs_rv_head, parent, false);
        return view;
    }

    @Override
    public void onBindView(View headerView) {

    }
}
