/*
 * Binds one RoomIntelligence item into an item_intelligence2 row: a coloured type label and
 * marker, the title and description in one text, and a header and divider that are shown or hidden
 * by the item's flags. The constructor looks up the views once, and setData derives each label,
 * colour and visibility from the item alone, so a recycled row shows only the new item's values
 * for the views it sets.
 */
package com.talvilia.sport.ui.function.room.analysis;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomIntelligence;

public class IntelligenceViewHolder extends BaseViewHolder<RoomIntelligence> {


    private LinearLayout item_intelligence_info_ll;
    private LinearLayout item_intelligence_info_type_ll;
    private View item_intelligence_info_type2;
    private TextView item_intelligence_info_type;
    private TextView item_intelligence_info;
    private View item_intelligence_line;

    public IntelligenceViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_intelligence2);
        item_intelligence_info_ll = $(R.id.item_intelligence_info_ll);
        item_intelligence_info_type_ll = $(R.id.item_intelligence_info_type_ll);
        item_intelligence_info_type2 = $(R.id.item_intelligence_info_type2);
        item_intelligence_info_type = $(R.id.item_intelligence_info_type);
        item_intelligence_info = $(R.id.item_intelligence_info);
        item_intelligence_line = $(R.id.item_intelligence_line);
    }

    @Override
    public void setData(RoomIntelligence data) {
        super.setData(data);
        // type 1: favourable, 2: unfavourable, 5: neutral
        item_intelligence_info_type.setText(data.getType() == 1 ? "有利情报" : data.getType() == 2 ? "不利情报" : data.getType() == 5 ? "中立情报" : "");

        // Type 1 maps to red, 2 to green, 5 to the yew colour and any other type to the dark
        // default, in step with the label above, which is empty for an unknown type.
        item_intelligence_info_type.setTextColor(ContextCompat.getColor(getContext(), data.getType() == 1 ? R.color.color_red_ff4f : data.getType() == 2 ? R.color.color_green_36 : data.getType() == 5 ? R.color.color_yew_ff : R.color.color_black_33));
        // The marker view's background takes the same colour as the label text, so the two always
        // agree.
        item_intelligence_info_type2.setBackground(ContextCompat.getDrawable(getContext(), data.getType() == 1 ? R.color.color_red_ff4f : data.getType() == 2 ? R.color.color_green_36 : data.getType() == 5 ? R.color.color_yew_ff : R.color.color_black_33));
        // When isFlag is false the whole type header is hidden, so the label and marker set above
        // are not seen.
        item_intelligence_info_type_ll.setVisibility(data.isFlag() ? View.VISIBLE : View.GONE);
        // Title and description share one TextView, joined by a colon and a line break; for
        // example "Injury" and "Striker out" give "Injury:\nStriker out".
        item_intelligence_info.setText(data.getTitle() + ":\n" + data.getDesc());
        // The divider shows only when isLast_flag is set.
        item_intelligence_line.setVisibility(data.isLast_flag() ? View.VISIBLE : View.GONE);

    }


}
