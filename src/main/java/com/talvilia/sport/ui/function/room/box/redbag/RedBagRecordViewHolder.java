/*
 * Renders one red packet record row from the record's chat message, setting the type label, a
 * status text, an icon and a background. The holder finds its views once when it is created and
 * refills them on each setData call.
 */
package com.talvilia.sport.ui.function.room.box.redbag;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.BoxVmBean;
import com.talvilia.sport.ui.model.ChatBean;

/**
 * 红包记录item  item_box_chat_red_bag_record
 * RedBagRecordViewHolder
 */
public class RedBagRecordViewHolder extends BaseViewHolder<BoxVmBean> implements View.OnClickListener {
    RelativeLayout item_box_chat_red_bag_rl;
    ImageView item_box_chat_red_bag_iv;
    TextView item_box_chat_red_bag_title;
    TextView item_box_chat_red_bag_type;
    TextView item_box_chat_red_bag_state;

    /**
     * Inflates the row layout and caches its views, which setData reuses each time the holder is
     * bound to another record.
     */
    public RedBagRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_box_chat_red_bag_record);
        item_box_chat_red_bag_rl = $(R.id.item_box_chat_red_bag_rl);
        item_box_chat_red_bag_iv = $(R.id.item_box_chat_red_bag_iv);
        item_box_chat_red_bag_title = $(R.id.item_box_chat_red_bag_title);
        item_box_chat_red_bag_type = $(R.id.item_box_chat_red_bag_type);
        item_box_chat_red_bag_state = $(R.id.item_box_chat_red_bag_state);
    }

    @Override
    public void setData(BoxVmBean data) {
        super.setData(data);
        ChatBean bean = data.getMsg2();
        // rptype 0 picks the first label and any other value picks the second.
        item_box_chat_red_bag_type.setText(bean.getRedpacket().getRptype() == 0 ? "应豆红包" : "礼物红包");
        // State is tested before the expiry flag, so a packet with state 2 and isexpire 2 reads as
        // claimed, not expired. Only the final branch, for example state 1 with isexpire 1, gets
        // the unclaimed icon and background. Every branch sets all three views, so a recycled
        // holder keeps nothing from its previous row.
        if (bean.getRedpacket().getState() == 2) {
            item_box_chat_red_bag_state.setText("已领取");
            item_box_chat_red_bag_iv.setImageResource(R.mipmap.red_bag_bg3);
            item_box_chat_red_bag_rl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.box_red_bag_bg2_radius6));
        } else if (bean.getRedpacket().getState() == 3) {
            item_box_chat_red_bag_state.setText("已领完");
            item_box_chat_red_bag_iv.setImageResource(R.mipmap.red_bag_bg3);
            item_box_chat_red_bag_rl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.box_red_bag_bg2_radius6));
        } else if (bean.getRedpacket().getIsexpire() == 2) {
            item_box_chat_red_bag_state.setText("已过期");
            item_box_chat_red_bag_iv.setImageResource(R.mipmap.red_bag_bg3);
            item_box_chat_red_bag_rl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.box_red_bag_bg2_radius6));
        } else {
            item_box_chat_red_bag_state.setText("未领取");
            item_box_chat_red_bag_iv.setImageResource(R.mipmap.red_bag_bg2);
            item_box_chat_red_bag_rl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.box_red_bag_bg1_radius6));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
