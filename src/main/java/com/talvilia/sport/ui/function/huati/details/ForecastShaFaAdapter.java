/*
 * Supplies one extra, non-data view for a RecyclerArrayAdapter list by inflating
 * view_subject_talk_sha_fa into the parent without attaching it. Binding does nothing, so the view
 * is the same every time.
 */
package com.talvilia.sport.ui.function.huati.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;

public class ForecastShaFaAdapter implements RecyclerArrayAdapter.ItemView {


    @Override
    public View onCreateView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_subject_talk_sha_fa, parent, false);
        return v;
    }

    @Override
    public void onBindView(View headerView) {
    }
}
