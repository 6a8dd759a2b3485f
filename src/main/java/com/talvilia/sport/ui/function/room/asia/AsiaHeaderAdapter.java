/*
 * Supplies a fixed list header: onCreateView inflates view_room_asia_rv_head against the parent
 * without attaching it, and the constructor and onBindView do nothing with their arguments.
 */
package com.talvilia.sport.ui.function.room.asia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;

public class AsiaHeaderAdapter implements RecyclerArrayAdapter.ItemView {

    public AsiaHeaderAdapter(Context context) {
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_room_asia_rv_head, parent, false);
    }

    @Override
    public void onBindView(View headerView) {

    }
}
