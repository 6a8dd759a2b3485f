/*
 * Binds one unused-coupon row: the count as text, plus a name, description and icon chosen by the
 * coupon's propid. The same propid values drive the tap actions in
 * CardCouponNotUseListFragmentPresenter.
 */
package com.talvilia.sport.ui.function.mine.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.CardCouponBean;

public class CardCouponNotUseListViewHolder extends BaseViewHolder<CardCouponBean> {

    Context context;
    private ImageView item_card_coupon_not_iv;
    private TextView item_card_coupon_not_name;
    private TextView item_card_coupon_not_num;
    private TextView item_card_coupon_not_desc;
    private TextView item_card_coupon_not_btn;

    public CardCouponNotUseListViewHolder(Context context, ViewGroup itemView) {
        super(itemView, R.layout.item_card_coupon_not);
        this.context = context;

        item_card_coupon_not_iv = $(R.id.item_card_coupon_not_iv);
        item_card_coupon_not_name = $(R.id.item_card_coupon_not_name);
        item_card_coupon_not_num = $(R.id.item_card_coupon_not_num);
        item_card_coupon_not_desc = $(R.id.item_card_coupon_not_desc);
        item_card_coupon_not_btn = $(R.id.item_card_coupon_not_btn);

    }

    @Override
    public void setData(CardCouponBean info) {
        super.setData(info);

        // Appending an empty string turns the int into text; passing the int itself would make
        // setText treat it as a resource id.
        item_card_coupon_not_num.setText(info.getCount() + "");

        // Every branch sets all three of name, description and icon, so a recycled row never keeps
        // the text of the coupon it showed before.
        if (info.getPropid() == 30001) {
            item_card_coupon_not_name.setText("包厢券");
            item_card_coupon_not_desc.setText("用于创建VIP包厢");
            item_card_coupon_not_iv.setImageResource(R.mipmap.card_red);
        } else if (info.getPropid() == 30000) {
            item_card_coupon_not_name.setText("盲盒券");
            item_card_coupon_not_desc.setText("可免费玩一次盲盒");
            item_card_coupon_not_iv.setImageResource(R.mipmap.card_zi);

        } else if (info.getPropid() == 30002) {
            item_card_coupon_not_name.setText("高级VIP抵用券");
            item_card_coupon_not_desc.setText("购买高级VIP抵用券98元");
            item_card_coupon_not_iv.setImageResource(R.mipmap.card_yew);
        } else {
            // Unknown propid values get blank text and fall back to the card_zi icon that 30000
            // also uses.
            item_card_coupon_not_name.setText("");
            item_card_coupon_not_desc.setText("");
            item_card_coupon_not_iv.setImageResource(R.mipmap.card_zi);
        }

    }
}
