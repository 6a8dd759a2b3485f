/*
 * Shows the "收入明细" income list as a pull-to-refresh, paged list whose rows are built by
 * SchemeIncomeViewHolder. The data load starts when initData calls the presenter's onRefresh, and
 * the inherited list logic supplies the rows. The layout id and the recycler id tell the base list
 * activity where to find its list.
 */
package com.talvilia.sport.ui.function.mine.expert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.SchemeIncomeBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

@RequiresPresenter(SchemeIncomeActivityPresenter.class)
public class SchemeIncomeActivity extends BeamListActivity<SchemeIncomeActivityPresenter, SchemeIncomeBean> implements View.OnClickListener {

    public static void luanchActivity(Context mActivity, int todo) {
        Intent intent = new Intent(mActivity, SchemeIncomeActivity.class);
        intent.putExtra("todo", todo);
        mActivity.startActivity(intent);
    }

    int todo;

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first page load without waiting for a pull gesture.
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SchemeIncomeViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        // Turns on refresh and load-more and turns off the no-more-data footer, so reaching the
        // end shows no closing row.
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        return config;
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<SchemeIncomeActivityPresenter>.BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("收入明细");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scheme_income;
    }

    @Override
    public int getRecycler() {
        // Must be the id of the list view inside activity_scheme_income, because the base list
        // activity looks the list up by this id.
        return R.id.easy_recycler;
    }
}
