/*
 * Supplies the static header view for the level table; it holds no state and binds nothing.
 */
package com.talvilia.sport.ui.function.mine.level;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;

public class LevelExplanHeaderAdapter implements RecyclerArrayAdapter.ItemView {
    public LevelExplanHeaderAdapter(Context context) {

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // The header is inflated without attaching it to parent, because the RecyclerView attaches
        // item views itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_level_explan_header, parent, false);
    }

    @Override
    public void onBindView(View headerView) {

    }
}
