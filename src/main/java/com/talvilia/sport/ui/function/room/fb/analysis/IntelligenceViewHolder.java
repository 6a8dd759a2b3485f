/*
 * Binds one RoomIntelligence item into a list row. The numeric type picks a label, plus one color
 * that is used for both the label text and a marker view. The flag shows or hides the type header,
 * and last_flag shows or hides the bottom line.
 */
package com.talvilia.sport.ui.function.room.fb.analysis;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomIntelligence;

public class IntelligenceViewHolder extends BaseViewHolder<RoomIntelligence> {

    private LinearLayout item_intelligence_info_ll  ;
    private LinearLayout item_intelligence_info_type_ll  ;
    private View item_intelligence_info_type2  ;
    private TextView item_intelligence_info_type  ;
    private TextView item_intelligence_info  ;
    private View item_intelligence_line;
    /**
     * Inflates item_intelligence2 and looks each child view up once per holder, so setData only
     * rebinds values when the row is recycled.
     */
    public IntelligenceViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_intelligence2);
        item_intelligence_info_ll = (LinearLayout) $(R.id.item_intelligence_info_ll);
        item_intelligence_info_type_ll = (LinearLayout) $(R.id.item_intelligence_info_type_ll);
        item_intelligence_info_type2 = (View) $(R.id.item_intelligence_info_type2);
        item_intelligence_info_type = (TextView) $(R.id.item_intelligence_info_type);
        item_intelligence_info = (TextView) $(R.id.item_intelligence_info);
        item_intelligence_line = (View) $(R.id.item_intelligence_line);
    }

    @Override
    public void setData(RoomIntelligence data) {
        super.setData(data);

        // Only type codes 1, 2 and 5 have a label; any other code, for example 3, leaves the label
        // empty.
        item_intelligence_info_type.setText(data.getType() ==1 ?"有利情报":
                data.getType() == 2 ? "不利情报" :
                data.getType() == 5 ? "中立情报" : "");

        // Same three-way choice as the label, with black as the fallback, so an unknown type such
        // as 3 shows an empty black label.
        item_intelligence_info_type.setTextColor(ContextCompat.getColor(getContext(),data.getType() ==1 ? R.color.color_red_ff4f:
                data.getType() == 2 ? R.color.color_green_36 :
                        data.getType() == 5 ? R.color.color_yew_ff : R.color.color_black_33));


        // Repeats the color choice so the marker always matches the label; the color resource is
        // loaded as a drawable for the background.
        item_intelligence_info_type2.setBackground(ContextCompat.getDrawable(getContext(), data.getType() ==1 ? R.color.color_red_ff4f:
                data.getType() == 2 ? R.color.color_green_36 :
                        data.getType() == 5 ? R.color.color_yew_ff : R.color.color_black_33));

        // GONE rather than INVISIBLE, so a row without the flag takes no space for the header.
        item_intelligence_info_type_ll.setVisibility(data.isFlag() ? View.VISIBLE : View.GONE);
        // Title and description are joined with a colon and a line break; a null title or
        // description is printed as the text null.
        item_intelligence_info.setText( data.getTitle()+":\n" + data.getDesc());
        item_intelligence_line.setVisibility(data.isLast_flag() ? View.VISIBLE : View.GONE);

    }


}
