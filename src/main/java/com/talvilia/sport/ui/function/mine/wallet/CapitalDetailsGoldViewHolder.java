/*
 * Binds one wallet record to an item_capital_gold row on the pages that do not use the prop
 * holder. Each field gets light formatting before display: the creation time is turned into text,
 * money is shown with two decimals, an icon is picked by payment type and a paid or unpaid label
 * by state. The owning fragment's type switches the middle column between a gold count and a deal
 * category. Rows the presenter flagged as duplicates are collapsed.
 */
package com.talvilia.sport.ui.function.mine.wallet;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.CapitalBean;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.text.DecimalFormat;

public class CapitalDetailsGoldViewHolder extends BaseViewHolder<CapitalBean> {

    private TextView item_capital_gold_order_no = $(R.id.item_capital_gold_order_no);
    private TextView item_capital_gold_order_time = $(R.id.item_capital_gold_order_time);
    private TextView item_capital_gold_pay_status = $(R.id.item_capital_gold_pay_status);
    private TextView item_capital_gold_num = $(R.id.item_capital_gold_num);
    private TextView item_capital_gold_money = $(R.id.item_capital_gold_money);
    private ImageView item_capital_gold_pay_type = $(R.id.item_capital_gold_pay_type);
    private TextView item_capital_gold_type = $(R.id.item_capital_gold_type);

    /**
     * The owning fragment, read for its type and its string resources.
     */
    CapitalDetailsFragment context;

    public CapitalDetailsGoldViewHolder(CapitalDetailsFragment parent, ViewGroup container) {
        super(container, R.layout.item_capital_gold);
        context = parent;
    }

    /**
     * Holders are recycled, so the visible branch has to restore the wrap and match sizes a hidden
     * row set to zero. Without that, a reused holder would stay collapsed.
     */
    public void setVisibility(boolean visibility) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();//这一步必须要做,否则不会消失
        if (visibility) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;//这里注意使用自己布局的根容器的LayoutParams
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }

    /**
     * Maps a deal type code to a label. Codes not listed fall through as their number in text, for
     * example 305 becomes "305".
     */
    public String StyleType(int dealType) {
        String payType = dealType + "";
        switch (dealType) {
            case 100:
            case 201:
                payType = "会员购买";
                break;
            case 101:
                payType = context.getString(R.string.item_btn_desc);
                break;
            case 202:
            case 203:
            case 204:
                payType = "VIP房券";
                break;
        }
        return payType;
    }

    @Override
    public void setData(CapitalBean item) {
        super.setData(item);
        // Flagged rows, already loaded on an earlier page, are hidden, and every other row is
        // explicitly shown again.
        setVisibility(!item.isFlag());
        item_capital_gold_type.setText(context.getType() == 1 ? "类别" : "金币数");
        item_capital_gold_order_no.setText("订单编号：" + item.getDealno());
        Integer integer = SdfUtils.analysisInteger(item.getCreateT());
        // When the parsed value is not positive, createT is shown unchanged.
        item_capital_gold_order_time.setText("下单时间：" + (integer > 0 ? SdfUtils.tenStamp2str7(integer) : item.getCreateT()));

        item_capital_gold_num.setTextSize(context.getType() == 1 ? 18 : 22);
        // Type 1 shows the category label from StyleType at size 18; every other type shows the
        // gold amount at size 22.
        item_capital_gold_num.setText(context.getType() == 1 ? StyleType(item.getDealtype()) : "" + item.getGold());


        // The pattern always keeps two decimals, for example "6" becomes "6.00" and "0.5" becomes
        // "0.50".
        String temp = new DecimalFormat("#0.00").format(LhjUtlis.analysisDouble(item.getMoney()));
        item_capital_gold_money.setText("" + temp);
        // Pay types 1 and 3 share an icon, 2 has its own, and any other value gets the default
        // icon.
        if (item.getPaytype() == 1) {
            item_capital_gold_pay_type.setImageResource(R.mipmap.wx_pay);
        } else if (item.getPaytype() == 2) {
            item_capital_gold_pay_type.setImageResource(R.mipmap.apple_pay);
        } else if (item.getPaytype() == 3) {
            item_capital_gold_pay_type.setImageResource(R.mipmap.wx_pay);
        } else {
            item_capital_gold_pay_type.setImageResource(R.mipmap.bg_pay);
        }
        // A state of 2 or above counts as paid; anything lower is shown as unpaid in the highlight
        // color.
        if (item.getState() >= 2) {
            item_capital_gold_pay_status.setText("已付款");
            item_capital_gold_pay_status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        } else {
            item_capital_gold_pay_status.setText("未付款");
            item_capital_gold_pay_status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
        }


    }
}
