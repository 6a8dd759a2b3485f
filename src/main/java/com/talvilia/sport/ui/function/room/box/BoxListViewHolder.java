/*
 * Binds a BoxBean to the item_room_tlive row through easyrecyclerview's BaseViewHolder, and after
 * the base binding hides the item_t_live_rl section for every item.
 */
package com.talvilia.sport.ui.function.room.box;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.BoxBean;

public class BoxListViewHolder extends BaseViewHolder<BoxBean> {

    private RelativeLayout item_t_live_rl;

    public BoxListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_room_tlive);
        item_t_live_rl = $(R.id.item_t_live_rl);
    }

    @Override
    public void setData(BoxBean data) {
        super.setData(data);
        item_t_live_rl.setVisibility(View.GONE);
    }
}
