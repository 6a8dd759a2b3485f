/*
 * Shows the signed-in user's feedback records as a pull-to-refresh list. The activity sets up the
 * title bar and the list options, and builds one FeedBackRecordViewHolder per row.
 * FeedBackRecordActivityPresenter fetches the records and opens the detail screen when a row is
 * tapped.
 */
package com.talvilia.sport.ui.function.mine.feedback;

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
import com.talvilia.sport.ui.model.FeedBackRecordBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

@RequiresPresenter(FeedBackRecordActivityPresenter.class)
public class FeedBackRecordActivity extends BeamListActivity<FeedBackRecordActivityPresenter, FeedBackRecordBean> {

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, FeedBackRecordActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load without waiting for a user pull, because the presenter's onRefresh
        // sends the network request.
        getPresenter().onRefresh();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new FeedBackRecordViewHolder(parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<FeedBackRecordActivityPresenter>.BaseTitleBar mTitleBar) {
        mTitleBar.setTitleText2("反馈记录");
        mTitleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    protected ListConfig getConfig() {
        // Only pull-to-refresh stays on; load-more and the no-more footer are off, which fits a
        // request that carries no paging fields.
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(false);
        return config;
    }
}
