/*
 * Binds a CensusBean row to the item_room_tlive layout and hides its item_t_live_rl container
 * whenever data is bound.
 */
package com.talvilia.sport.ui.function.room.basket.census;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.CensusBean;

public class BasketCensusViewHolder extends BaseViewHolder<CensusBean> {
    private RelativeLayout item_t_live_rl;

    public BasketCensusViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_room_tlive);
        item_t_live_rl = $(R.id.item_t_live_rl);
    }

    @Override
    public void setData(CensusBean data) {
        super.setData(data);
        // This runs after super.setData on every bind, so the container stays hidden when a
        // recycled holder is reused.
        item_t_live_rl.setVisibility(View.GONE);
    }
}
