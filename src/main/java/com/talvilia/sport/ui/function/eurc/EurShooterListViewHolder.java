/*
 * Row holder for the shooter ranking list that inflates the item layout once, caches its four text
 * views, and fills them from one bean on each bind.
 */
package com.talvilia.sport.ui.function.eurc;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EurShooterBean;

public class EurShooterListViewHolder extends BaseViewHolder<EurShooterBean> {
    /**
     * Owning fragment kept by the holder; setData does not read it.
     */
    EurShooterListFragment fragment;
    private TextView item_shooter_rank;
    private TextView item_shooter_name;
    private TextView item_shooter_team;
    private TextView item_shooter_score;


    public EurShooterListViewHolder(EurShooterListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_eur_shooter);
        item_shooter_rank = (TextView) $(R.id.item_shooter_rank);
        item_shooter_name = (TextView) $(R.id.item_shooter_name);
        item_shooter_team = (TextView) $(R.id.item_shooter_team);
        item_shooter_score = (TextView) $(R.id.item_shooter_score);
        this.fragment = fragment;
    }


    @Override
    public void setData(final EurShooterBean data) {
        super.setData(data);
        // Concatenating with an empty string turns the rank and goal values into text, so neither
        // reaches setText as an int resource id.
        item_shooter_rank.setText("" + data.getPaiMing());
        item_shooter_name.setText(data.getName());
        item_shooter_team.setText(data.getDuiName());
        item_shooter_score.setText("" + data.getJin());
    }

}
