/*
 * Supplies the fixed header row for the Asia list by inflating view_room_asia_rv_head; onBindView
 * changes nothing, so the header shows only that layout.
 */
package com.talvilia.sport.ui.function.room.fb.odds;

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
        // attachToRoot is false so the list adapter attaches the view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_room_asia_rv_head, parent, false);
        return rootView;
    }

    @Override
    public void onBindView(View headerView) {

    }


}
