/*
 * Row view for the history list. Each row shows a date header only when the presenter flagged the
 * item with disDate, followed by the box logo, a lock icon when the box has a password, the box
 * name and a home-versus-away team line. The logo is drawn by BoxGuangchangAdapter.zuheBitmap.
 */
package com.talvilia.sport.ui.function.room.box.search;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.BoxGuangchangAdapter;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class BoxTypeHistoryListViewHolder extends BaseViewHolder<BoxBean> implements View.OnClickListener {

    RelativeLayout item_fm_near_date_rl;
    TextView item_fm_near_date;

    public BoxTypeHistoryListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_box_type_lishi);
        // Views are looked up once per holder and reused for every item it binds.
        item_fm_near_date_rl = $(R.id.item_fm_near_date_rl);
        item_fm_near_date = $(R.id.item_fm_near_date);
        item_box_lishi_lock = $(R.id.item_box_lishi_lock);
        item_box_lishi_logo_iv = $(R.id.item_box_lishi_logo_iv);
        item_box_lishi_name = $(R.id.item_box_lishi_name);
        item_box_lishi_name = $(R.id.item_box_lishi_name);
        item_box_lishi_team = $(R.id.item_box_lishi_team);
        item_box_lishi_count = $(R.id.item_box_lishi_count);
    }

    ImageView item_box_lishi_lock;
    ImageView item_box_lishi_logo_iv;
    TextView item_box_lishi_name;
    TextView item_box_lishi_team;
    TextView item_box_lishi_count;

    @Override
    public void setData(BoxBean data) {
        super.setData(data);
        // disDate comes from the presenter's grouping loop, so only the first row of each date
        // shows the header.
        if (data.isDisDate()) {
            item_fm_near_date_rl.setVisibility(View.VISIBLE);
        } else {
            item_fm_near_date_rl.setVisibility(View.GONE);
        }
        String dateTime = SdfUtils.tenStamp2str12(data.getCreatet());
        // The date text is written even when its header is hidden.
        item_fm_near_date.setText(dateTime);
        setLishiData(data);
    }

    public void setLishiData(BoxBean data) {
        BoxGuangchangAdapter.zuheBitmap(getContext(), data, item_box_lishi_logo_iv);
        // TextUtils.isEmpty treats both null and "" as no password, which hides the lock.
        item_box_lishi_lock.setVisibility(TextUtils.isEmpty(data.getPwd()) ? View.GONE : View.VISIBLE);
        item_box_lishi_name.setText(data.getName());
        String team = "";
        // Only the first name of each side is used, and an empty list gives an empty side. Home
        // ["A"] and away [] produce "A VS ". Both lists must be non-null.
        team += (data.getZhuname().size() > 0) ? data.getZhuname().get(0) : "";
        team += " VS ";
        team += (data.getKename().size() > 0) ? data.getKename().get(0) : "";
        item_box_lishi_team.setText(team);
        // Cleared on every bind, so a recycled row never keeps count text from an earlier item.
        item_box_lishi_count.setText("");
    }

    @Override
    public void onClick(View v) {

    }

}
