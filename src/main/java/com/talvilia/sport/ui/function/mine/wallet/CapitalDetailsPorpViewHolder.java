/*
 * Binds one CapitalBean record to a six-cell row of a capital-details list: time, detail, game,
 * item, amount and transaction-type label. The owning CapitalDetailsFragment supplies two things
 * on each bind: its type, which decides whether the sixth cell is shown, and companyMap, which
 * maps a prop id string to an entry whose desc names the item. Rows whose bean flag is set stay in
 * the adapter but are collapsed to zero size.
 */
package com.talvilia.sport.ui.function.mine.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.CapitalBean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class CapitalDetailsPorpViewHolder extends BaseViewHolder<CapitalBean> {

    /**
     * Owning fragment, read on every bind for getType() and companyMap.
     */
    CapitalDetailsFragment context;
    private TextView item_capital_prop_tv1, item_capital_prop_tv2, item_capital_prop_tv3, item_capital_prop_tv4, item_capital_prop_tv5, item_capital_prop_tv6;

    public CapitalDetailsPorpViewHolder(CapitalDetailsFragment context, ViewGroup parent) {
        super(parent, R.layout.item_capital_prop);
        item_capital_prop_tv1 = $(R.id.item_capital_prop_tv1);
        item_capital_prop_tv2 = $(R.id.item_capital_prop_tv2);
        item_capital_prop_tv3 = $(R.id.item_capital_prop_tv3);
        item_capital_prop_tv4 = $(R.id.item_capital_prop_tv4);
        item_capital_prop_tv5 = $(R.id.item_capital_prop_tv5);
        item_capital_prop_tv6 = $(R.id.item_capital_prop_tv6);
        this.context = context;
    }

    /**
     * Maps a detail type to a display label. Any type without a case falls back to the number as
     * text, so detailtype 5 yields "5". Type 0 gets the chat label unless propid is 10001, in
     * which case it stays "0".
     */
    public String xiaofeiType(int detailtype, int propid) {
        String jylx = detailtype + "";
        switch (detailtype) {
            case 1:
                jylx = "打赏";
                break;
            case 2:
                jylx = "购买";
                break;
            case 3:
                jylx = "赞助";
                break;
            case 0:
                if (propid != 10001) {
                    jylx = "聊天";
                }
                break;
            case 7:
                jylx = "发红包";
                break;
            case 8:
                jylx = "方案";
                break;
        }
        return jylx;
    }

    /**
     * Holders are recycled, so both branches must reset the layout params. Hiding sets GONE and
     * zeroes width and height so the slot takes no room in the list. Showing restores wrap-content
     * height and full width in case this holder was collapsed for an earlier bean.
     */
    public void setVisibility(boolean flag) {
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

    @Override
    public void setData(CapitalBean data) {
        super.setData(data);
        // Runs on every bind. A bean with flag true hides the row, and a reused holder is shown
        // again for a bean with flag false.
        setVisibility(!data.isFlag());
        // The sixth cell is visible only when the fragment's type is 2, though it is filled at the
        // end either way.
        if (context.getType() == 2) {
            item_capital_prop_tv6.setVisibility(View.VISIBLE);
        } else {
            item_capital_prop_tv6.setVisibility(View.GONE);
        }

        item_capital_prop_tv1.setText(SdfUtils.sdf14str5(data.getCreateT()));
        item_capital_prop_tv2.setText(data.getAnchorname());//明细
        item_capital_prop_tv3.setText(data.getGame());//玩法
        // Type 8 always shows the fixed coin label in the item cell, whatever the propid.
        if (data.getDetailtype() == 8) {
            item_capital_prop_tv4.setText("金币");
        } else {
            // For type 7, the detail cell set above is overwritten with the type label. A propid
            // of 0 or below shows a fixed label instead of a map lookup.
            if (data.getDetailtype() == 7) {//如果是发红包
                item_capital_prop_tv2.setText(xiaofeiType(data.getDetailtype(), data.getPropid()));
                if (data.getPropid() <= 0) {
                    item_capital_prop_tv4.setText("应豆");
                } else {
                    // Looks up the item name by propid as a string key. If there is no entry, the
                    // raw id is shown, so propid 12 with no "12" key prints "12".
                    item_capital_prop_tv4.setText(context.companyMap.get(data.getPropid() + "") == null ? data.getPropid() + "" : context.companyMap.get(data.getPropid() + "").getDesc());
                }
            } else {
                // For other types, propid -1 marks a count entry shown as anchorname*count, for
                // example "X*3".
                if (data.getPropid() == -1) {
                    item_capital_prop_tv4.setText(data.getAnchorname() + "*" + data.getCount());
                } else {
                    item_capital_prop_tv4.setText(context.companyMap.get(data.getPropid() + "") == null ? data.getPropid() + "" : context.companyMap.get(data.getPropid() + "").getDesc());
                }
            }
        }
        item_capital_prop_tv5.setText(data.getCost() + "");//记录数额
        item_capital_prop_tv6.setText(xiaofeiType(data.getDetailtype(), data.getPropid()));
    }
}
