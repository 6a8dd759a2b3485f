/*
 * Binds one row of a group standings table. Each row shows the group, rank, team, matches played,
 * results, goals and points. The rank decides the extra chrome: rank 1 also shows the column
 * header, and every rank except 4 shows the divider line.
 */
package com.talvilia.sport.ui.function.news.football;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EurIntergralBean;

/**
 * 小组积分榜条目
 */
public class NewsFootBallListViewHolder extends BaseViewHolder<EurIntergralBean> {
    NewsFootBallListFragment fragment;

    private LinearLayout item_integral_header_ll;
    private TextView item_integral_group;
    private TextView item_integral_rank;
    private TextView item_integral_team;
    private TextView item_integral_sai;
    private TextView item_integral_spf;
    private TextView item_integral_js;
    private TextView item_integral_score;
    private View item_integral_line;

    /**
     * The fragment is kept on the holder, but setData never uses it.
     */
    public NewsFootBallListViewHolder(NewsFootBallListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_eur_integral);
        this.fragment = fragment;
        item_integral_header_ll = $(R.id.item_integral_header_ll);
        item_integral_group = $(R.id.item_integral_group);
        item_integral_rank = $(R.id.item_integral_rank);
        item_integral_team = $(R.id.item_integral_team);
        item_integral_sai = $(R.id.item_integral_sai);
        item_integral_spf = $(R.id.item_integral_spf);
        item_integral_js = $(R.id.item_integral_js);
        item_integral_score = $(R.id.item_integral_score);
        item_integral_line = $(R.id.item_integral_line);
    }

    @Override
    public void setData(final EurIntergralBean data) {
        super.setData(data);

        // Adding an empty string forces the String form of setText, so numbers are shown as text
        // rather than looked up as resource ids.
        item_integral_group.setText(data.getZu() + "组");
        item_integral_rank.setText(data.getPaiMing() + "");
        item_integral_team.setText(data.getName());
        item_integral_sai.setText(data.getAll() + "");
        // Three counts are joined with slashes, so 2, 1 and 0 show as 2/1/0.
        item_integral_spf.setText(data.getSheng() + "/" + data.getPing() + "/" + data.getFu());
        item_integral_js.setText(data.getJin() + "/" + data.getShi());
        item_integral_score.setText(data.getJiFen() + "");

        // Both branches set both views, so a recycled row never keeps the last row's header or
        // line. Rank 1 gets header and line, ranks 2 and 3 get only the line, and rank 4 gets
        // neither.
        if (data.getPaiMing() == 1) {
            item_integral_header_ll.setVisibility(View.VISIBLE);
            item_integral_line.setVisibility(View.VISIBLE);
        } else {
            item_integral_header_ll.setVisibility(View.GONE);
            if (data.getPaiMing() == 4) {
                item_integral_line.setVisibility(View.GONE);
            } else {
                item_integral_line.setVisibility(View.VISIBLE);
            }
        }
    }

}
