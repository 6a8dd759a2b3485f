/*
 * Draws one conversion record row: the creation time formatted by SdfUtils, the quota with a fixed
 * suffix, and a state label and colour. A row that the presenter flagged as a repeat is collapsed
 * to zero size instead of being drawn.
 */
package com.talvilia.sport.ui.function.mine.flake.record;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.FlakeRecordConvertBean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class FlakeRecordConvertViewHolder extends BaseViewHolder<FlakeRecordConvertBean> {

    private TextView item_yqk_flake_record_tv1;
    private TextView item_yqk_flake_record_tv2;
    private TextView item_yqk_flake_record_tv3;
    private TextView item_yqk_flake_record_tv4;

    public FlakeRecordConvertViewHolder(ViewGroup itemView) {
        super(itemView, R.layout.item_yqk_flake_record);
        item_yqk_flake_record_tv1 = $(R.id.item_yqk_flake_record_tv1);
        item_yqk_flake_record_tv2 = $(R.id.item_yqk_flake_record_tv2);
        item_yqk_flake_record_tv3 = $(R.id.item_yqk_flake_record_tv3);
        item_yqk_flake_record_tv4 = $(R.id.item_yqk_flake_record_tv4);
    }

    /**
     * Holders are reused by RecyclerView, so a flag of true must restore WRAP_CONTENT height and
     * MATCH_PARENT width that an earlier flagged row set to zero.
     */
    public void setVisibility(boolean flag) {//隐藏时宽高置0，不占位置
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (flag) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }

    /**
     * Only states 0, 1 and 2 have labels; any other state shows its number, e.g. 5 shows "5".
     */
    public String state2str(int state) {
        String str = "" + state;
        switch (state) {
            case 0:
                str = "待受理";
                break;
            case 1:
                str = "已拒绝";
                break;
            case 2:
                str = "已通过";
                break;
        }
        return str;
    }

    @Override
    public void setData(FlakeRecordConvertBean bean) {
        super.setData(bean);
        // A flagged row is hidden, but its texts are still bound below.
        setVisibility(!bean.isFlag());

        // The third text view is hidden and emptied on every bind, so this row never shows it.
        item_yqk_flake_record_tv3.setVisibility(View.GONE);

        item_yqk_flake_record_tv1.setText(SdfUtils.tenStamp2str5(bean.getCreatet()));
        item_yqk_flake_record_tv2.setText(bean.getQuota() + "元券");
        item_yqk_flake_record_tv3.setText("");
        item_yqk_flake_record_tv4.setText("" + state2str(bean.getState()));

        // State 1 uses color_gary_33_66 and state 0 uses color_yew_ff; any other state, including
        // 2, falls to color_black_33.
        item_yqk_flake_record_tv4.setTextColor(ContextCompat.getColor(getContext(), bean.getState() == 1 ? R.color.color_gary_33_66 : (bean.getState() == 0 ? R.color.color_yew_ff : R.color.color_black_33)));
    }
}
