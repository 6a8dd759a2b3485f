/*
 * Binds one sell record to a row showing its creation time, coupon value with fragment number,
 * count and coin price. Rows whose bean flag the presenter set during its duplicate check collapse
 * to zero size and stay in the adapter.
 */
package com.talvilia.sport.ui.function.mine.flake.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.FlakeRecordSellBean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class FlakeRecordSellViewHolder extends BaseViewHolder<FlakeRecordSellBean> {
    private TextView item_yqk_flake_record_tv1, item_yqk_flake_record_tv2, item_yqk_flake_record_tv3, item_yqk_flake_record_tv4;

    public FlakeRecordSellViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_yqk_flake_record);

        item_yqk_flake_record_tv1 = $(R.id.item_yqk_flake_record_tv1);
        item_yqk_flake_record_tv2 = $(R.id.item_yqk_flake_record_tv2);
        item_yqk_flake_record_tv3 = $(R.id.item_yqk_flake_record_tv3);
        item_yqk_flake_record_tv4 = $(R.id.item_yqk_flake_record_tv4);

    }

    /**
     * Setting GONE alone can leave the item's layout params sized, so width and height are zeroed
     * as well. Holders are recycled between beans, so a visible bind must restore wrap/match sizes
     * after an earlier collapse.
     */
    public void setVisibility(boolean isVisible) {
        int height;
        int width;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisible) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);

        } else {
            itemView.setVisibility(View.GONE);
            height = 0;
            width = 0;
        }
        lp.height = height;
        lp.width = width;
        itemView.setLayoutParams(lp);
    }

    @Override
    public void setData(final FlakeRecordSellBean bean) {
        super.setData(bean);
        setVisibility(!bean.isFlag());
        // Forced visible on each bind, so a recycled row always shows its count.
        item_yqk_flake_record_tv3.setVisibility(View.VISIBLE);
        // The creation time is formatted by SdfUtils, and quota and number share one two-line
        // text.
        item_yqk_flake_record_tv1.setText(SdfUtils.tenStamp2str5(bean.getCreatet()));
        item_yqk_flake_record_tv2.setText(bean.getQuota() + "元券\n" + bean.getNumber() + "号碎片");
        item_yqk_flake_record_tv3.setText(bean.getCount() + "");
        item_yqk_flake_record_tv4.setText(bean.getSalecoin() + "金币");

    }
}
