/*
 * Binds one ExpBean to a row of the level table, showing the level number, its experience value
 * and a coloured level badge.
 */
package com.talvilia.sport.ui.function.mine.level;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import com.talvilia.sport.ui.model.ExpBean;

public class LevelExplanViewHolder extends BaseViewHolder<ExpBean> {
    TextView item_level_explan_lv = (TextView) $(R.id.item_level_explan_lv);
    TextView item_level_explan_exp = (TextView) $(R.id.item_level_explan_exp);
    TextView item_level_explan_lv2 = (TextView) $(R.id.item_level_explan_lv2);

    public LevelExplanViewHolder(ViewGroup view) {
        super(view, R.layout.item_level_explan);
    }

    @Override
    public void setData(ExpBean data) {
        super.setData(data);
        // The empty-string prefix turns the ints into text. setText with a bare int would instead
        // be read as a resource id.
        item_level_explan_lv.setText(""+data.getLvid());
        item_level_explan_exp.setText(""+data.getExp());
        item_level_explan_lv2.setText("Lv"+data.getLvid());
        // The badge colour comes from ChatAdapter.levelColor, the same helper the comment rows
        // use, so badges look the same in both lists.
        item_level_explan_lv2.setBackground(ContextCompat.getDrawable(getContext(), ChatAdapter.levelColor(data.getLvid())));
    }


}
