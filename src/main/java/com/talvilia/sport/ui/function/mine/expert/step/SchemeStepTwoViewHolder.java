/*
 * Binds one SchemeAnswerBean question into a list row: the number and topic go into two text
 * views, and the options go into a nested vertical RecyclerView driven by a SchemeOptionAdapter.
 * The holder keeps the owning SchemeStepTwoActivity so the option adapter it creates can reach it,
 * and setData must run before the nested list shows anything because that adapter is created
 * lazily there.
 */
package com.talvilia.sport.ui.function.mine.expert.step;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.SchemeAnswerBean;

public class SchemeStepTwoViewHolder extends BaseViewHolder<SchemeAnswerBean> {
    private TextView item_scheme_step_problem_title;
    private TextView item_scheme_step_problem_num;
    private RecyclerView item_scheme_step_option_rv;

    SchemeStepTwoActivity  activity;
    SchemeOptionAdapter adapter;
    /**
     * Looks up the three views once from the inflated item_scheme_step_two layout; the adapter
     * stays null until the first bind.
     */
    public SchemeStepTwoViewHolder(SchemeStepTwoActivity  activity,ViewGroup group) {
        super(group, R.layout.item_scheme_step_two);
        item_scheme_step_problem_title = (TextView)$(R.id.item_scheme_step_problem_title);
        item_scheme_step_problem_num = (TextView)$(R.id.item_scheme_step_problem_num);
        item_scheme_step_option_rv = (RecyclerView) $(R.id.item_scheme_step_option_rv);
        this.activity = activity;
    }

    @Override
    public void setData(SchemeAnswerBean data) {
        super.setData(data);
        item_scheme_step_problem_num.setText(data.getNum());
        item_scheme_step_problem_title.setText(data.getTopic());
        // The adapter is built only once per holder, with its layout manager and scrolling setup;
        // each bind hands it the bean now shown, so a recycled holder lists this question's options.
        if(adapter==null){
            adapter = new SchemeOptionAdapter(activity,data);
            item_scheme_step_option_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            item_scheme_step_option_rv.setHasFixedSize(true);
            item_scheme_step_option_rv.setNestedScrollingEnabled(false);
            item_scheme_step_option_rv.setAdapter(adapter);
        }
        adapter.bean = data;
        adapter.notifyDataSetChanged();
    }
}
