/*
 * Binds one EurIntergralBean row of the standings table. The base class inflates
 * item_eur_integral, and the field initializers look up each child view. setData writes the text
 * fields. It then uses the rank to decide whether the group header and the divider are visible.
 * Every visibility is set on each bind, so a recycled row never keeps the state of the team it
 * showed before.
 */
package com.talvilia.sport.ui.function.eurc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EurIntergralBean;

public class EurIntegralListViewHolder extends BaseViewHolder<EurIntergralBean> {

    /**
     * The $ lookups run as field initializers, after the base constructor has inflated the layout,
     * so the views exist by then.
     */
    private LinearLayout item_integral_header_ll = $(R.id.item_integral_header_ll);
    private TextView     item_integral_group     = $(R.id.item_integral_group);
    private TextView     item_integral_rank      = $(R.id.item_integral_rank);
    private TextView     item_integral_team      = $(R.id.item_integral_team);
    private TextView     item_integral_sai       = $(R.id.item_integral_sai);
    private TextView     item_integral_spf       = $(R.id.item_integral_spf);
    private TextView     item_integral_js        = $(R.id.item_integral_js);
    private TextView     item_integral_score     = $(R.id.item_integral_score);
    private View         item_integral_line      = $(R.id.item_integral_line);

    EurIntegralListFragment fragment;

    public EurIntegralListViewHolder(EurIntegralListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_eur_integral);

        this.fragment = fragment;
    }

    @Override
    public void setData(final EurIntergralBean bean) {
        super.setData(bean);
        // The group value is shown with the "组" suffix added.
        item_integral_group.setText(bean.getZu() + "组");
        item_integral_rank.setText(bean.getPaiMing() + "");
        item_integral_team.setText(bean.getName());
        item_integral_sai.setText(bean.getAll() + "");
        // Three counts are joined with slashes; 3, 1 and 0 give "3/1/0". The next line joins two
        // values the same way.
        item_integral_spf.setText(bean.getSheng() + "/" + bean.getPing() + "/" + bean.getFu());
        item_integral_js.setText(bean.getJin() + "/" + bean.getShi());
        item_integral_score.setText(bean.getJiFen() + "");
        // Rank 1 starts a group, so only that row shows the header. Rank 4 hides the divider, and
        // every other rank shows it.
        if (bean.getPaiMing() == 1) {
            item_integral_header_ll.setVisibility(View.VISIBLE);
            item_integral_line.setVisibility(View.VISIBLE);
        } else {
            item_integral_header_ll.setVisibility(View.GONE);
            if (bean.getPaiMing() == 4) {
                item_integral_line.setVisibility(View.GONE);
            } else {
                item_integral_line.setVisibility(View.VISIBLE);
            }
        }
    }


}
