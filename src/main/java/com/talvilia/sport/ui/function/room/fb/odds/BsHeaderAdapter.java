/*
 * Provides the static header row for the Bs list by inflating view_room_bs_rv_head; onBindView
 * changes nothing, so the header shows only what that layout contains.
 */
package com.talvilia.sport.ui.function.room.fb.odds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;

public class BsHeaderAdapter implements RecyclerArrayAdapter.ItemView {

    public BsHeaderAdapter(Context context) {

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Inflated without attaching, leaving the list adapter to place the view.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_room_bs_rv_head, parent, false);
        return rootView;
    }

    @Override
    public void onBindView(View headerView) {

    }


}
