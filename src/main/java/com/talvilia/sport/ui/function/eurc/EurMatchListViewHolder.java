/*
 * Draws one match card. The card shows the two side names and a nested vertical list of that
 * pairing's fixtures. The constructor builds the inner adapter and layout manager once for each
 * holder. setData then only updates the title and swaps the inner list's contents.
 */
package com.talvilia.sport.ui.function.eurc;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EurMatchBean;

public class EurMatchListViewHolder extends BaseViewHolder<EurMatchBean> {

    private TextView item_eur_match_all_name = $(R.id.item_eur_match_all_name);
    RecyclerView item_eur_match_rv = $(R.id.item_eur_match_rv);

    EurMatchlListFragment fragment;

    EurMatchListAdapter adapter;

    public EurMatchListViewHolder(EurMatchlListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_eur_match);

        this.fragment = fragment;
        // The inner list has nested scrolling turned off, so it scrolls with the outer list
        // instead of on its own. Fixed size is set because content changes do not resize the
        // RecyclerView itself.
        if (adapter == null) {
            adapter = new EurMatchListAdapter(fragment.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            item_eur_match_rv.setLayoutManager(linearLayoutManager);
            item_eur_match_rv.setHasFixedSize(true);
            item_eur_match_rv.setNestedScrollingEnabled(false);
            item_eur_match_rv.setAdapter(adapter);
        }
    }

    @Override
    public void setData(final EurMatchBean bean) {
        super.setData(bean);

        item_eur_match_all_name.setText(bean.getDui1() + " vs " + bean.getDui2());
        // This replaces the previous pairing's fixtures when the holder is rebound.
        if (adapter != null)
            adapter.setDataList(bean.getMatch());
    }


}
