/*
 * Binds one live-text entry to a list row, reading the selected section and the match scores from
 * the fragment to build the time label. Placeholder entries (flag set) keep the row in the list
 * but hide its content container.
 */
package com.talvilia.sport.ui.function.room.basket.tlive;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.BasketTliveBean;

public class BasketTLiveViewHolder extends BaseViewHolder<BasketTliveBean> {

    /**
     * These fields are bound through the base holder's $ lookup. Field initializers run after the
     * super constructor, so the layout is already inflated when they run.
     */
    private RelativeLayout item_basket_tlive_rl = $(R.id.item_basket_tlive_rl);
    private View item_basket_tlive_line = $(R.id.item_basket_tlive_line);
    private TextView item_basket_tlive_rl1_left = $(R.id.item_basket_tlive_rl1_left);
    private TextView item_basket_tlive_rl1_right = $(R.id.item_basket_tlive_rl1_right);
    private TextView item_basket_tlive_tv = $(R.id.item_basket_tlive_tv);

    BasketTLiveFragment fragment;
    public BasketTLiveViewHolder(ViewGroup parent, BasketTLiveFragment fragment) {
        super(parent, R.layout.item_basket_tlive);
        this.fragment = fragment;
    }

    @Override
    public void setData(BasketTliveBean data) {
        super.setData(data);

        if(data.isFlag()){
            item_basket_tlive_rl.setVisibility(View.GONE);
        }else {
            item_basket_tlive_rl.setVisibility(View.VISIBLE);
        }

        // A fixed brand name in the entry text is replaced with the app_ytb string resource.
        item_basket_tlive_tv.setText(data.getText().replaceAll("雷速体育", getContext().getString(R.string.app_ytb)));
        // When either side has a fifth-column score, the label for section 3 uses sectionName(5)
        // instead of sectionName(3).
        if((fragment.getBean().getZhufen5() > 0 || fragment.getBean().getKefen5() > 0) && fragment.getType() == 3) {
            item_basket_tlive_rl1_left.setText(MatchJson.sectionName(5) + data.getT());
        }else {
            item_basket_tlive_rl1_left.setText(MatchJson.sectionName(fragment.getType()) + data.getT());
        }
        item_basket_tlive_rl1_right.setText(data.getScore());

        // The side marker colour follows the team: team 1 and team 2 each get their own colour,
        // and any other value, such as 0, is transparent.
        if(data.getTeam() == 1){
            item_basket_tlive_line.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_mo_21));
        }else if(data.getTeam() == 2){
            item_basket_tlive_line.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_yew_ff));
        }else {
            item_basket_tlive_line.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
        }
    }
}
