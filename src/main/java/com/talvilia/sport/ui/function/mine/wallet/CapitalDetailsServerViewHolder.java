/*
 * Binds one CapitalBean to a three-cell service row: creation time formatted through
 * SdfUtils.sdf14str5, the mark text, and the cost.
 */
package com.talvilia.sport.ui.function.mine.wallet;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.CapitalBean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class CapitalDetailsServerViewHolder extends BaseViewHolder<CapitalBean> {

    private TextView item_capital_server_tv1, item_capital_server_tv2, item_capital_server_tv3;
    CapitalDetailsFragment context;

    public CapitalDetailsServerViewHolder(CapitalDetailsFragment context, ViewGroup parent) {
        super(parent, R.layout.item_capital_server);
        item_capital_server_tv1 = $(R.id.item_capital_server_tv1);
        item_capital_server_tv2 = $(R.id.item_capital_server_tv2);
        item_capital_server_tv3 = $(R.id.item_capital_server_tv3);
        this.context = context;
    }

    /**
     * Every cell is overwritten on each bind, so nothing from a recycled row's previous bean
     * remains.
     */
    @Override
    public void setData(CapitalBean data) {
        super.setData(data);
        item_capital_server_tv1.setText(SdfUtils.sdf14str5(data.getCreateT()));
        item_capital_server_tv2.setText(data.getMark());//服务内容
        item_capital_server_tv3.setText(data.getCost() + "");//记录数额
    }
}
