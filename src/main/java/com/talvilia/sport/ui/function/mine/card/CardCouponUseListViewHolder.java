/*
 * Binds one used-coupon entry to the item_card_coupon layout. The row views are looked up once in
 * the constructor and reused on every bind. setData shows the formatted creation time as the
 * description and uses the prop id to choose the coupon name and icon.
 */
package com.talvilia.sport.ui.function.mine.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.CardCouponBean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class CardCouponUseListViewHolder extends BaseViewHolder<CardCouponBean> {

    private TextView item_card_coupon_name;
    private TextView item_card_coupon_desc;
    private TextView item_card_coupon_btn;
    Context context;

    private ImageView item_card_coupon_iv;

    public CardCouponUseListViewHolder(Context c, ViewGroup parent) {
        super(parent, R.layout.item_card_coupon);
        context = c;

        item_card_coupon_iv = $(R.id.item_card_coupon_iv);
        item_card_coupon_name = $(R.id.item_card_coupon_name);
        item_card_coupon_desc = $(R.id.item_card_coupon_desc);
        item_card_coupon_btn = $(R.id.item_card_coupon_btn);
    }

    @Override
    public void setData(CardCouponBean bean) {
        super.setData(bean);

        // The creation time is turned into display text by SdfUtils.tenStamp2str7.
        item_card_coupon_desc.setText(SdfUtils.tenStamp2str7(bean.getCreatet()));
        // name and icon by prop id
        if (bean.getPropid() == 30001) {
            item_card_coupon_name.setText("包厢券");
            item_card_coupon_iv.setImageResource(R.mipmap.card_red);
        } else if (bean.getPropid() == 30000) {
            item_card_coupon_name.setText("盲盒券");
            item_card_coupon_iv.setImageResource(R.mipmap.card_zi);
        } else if (bean.getPropid() == 30002) {
            item_card_coupon_name.setText("高级VIP抵用券");
            item_card_coupon_iv.setImageResource(R.mipmap.card_yew);
        } else {
            // Any other prop id blanks the name and falls back to the card_zi icon. The name must
            // be cleared explicitly because holders are recycled, and the previous row's text
            // would otherwise remain.
            item_card_coupon_name.setText("");
            item_card_coupon_iv.setImageResource(R.mipmap.card_zi);
        }
    }
}
