/*
 * Shows the paged headline list with a banner header on top. The activity adds the header adapter
 * once during view setup, then asks its presenter to refresh. The presenter fills the header's
 * banner with the first three headlines of the response and the list with the rest. It then pages
 * further through load more, and item taps open the detail screen.
 */
package com.talvilia.sport.ui.function.news.football;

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
import com.talvilia.sport.ui.model.NewsBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯-热点新闻-
 */
@RequiresPresenter(MoreNewsFootBallActivityPresenter.class)
public class MoreNewsFootBallActivity extends BeamListActivity<MoreNewsFootBallActivityPresenter, NewsBean> {
	
	int todo;
	NewsBannerHeaderAdapter newsBannerHeaderAdapter;
	
	public static void luanchActivity(Context context, int todo) {
		Intent intent = new Intent(context, MoreNewsFootBallActivity.class);
		intent.putExtra("todo", todo);
		context.startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
	}
	
	@Override
	public void initView() {
		super.initView();
		initHeaderAdapter();
	}
	
	@Override
	public void getExtra() {
		super.getExtra();
		todo = getIntent().getIntExtra("todo", 0);
	}
	
	@Override
	protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
		return new NewsFootBallViewHolder(parent);
	}
	
	@Override
	public void initData() {
		super.initData();
		// Loading starts here rather than from a pull gesture, so the first page arrives as soon
		// as the screen opens.
		getPresenter().onRefresh();
	}
	
	
	public void initHeaderAdapter() {
		// The presenter writes straight into newsBannerHeaderAdapter.bannerData when a refresh
		// succeeds, so the adapter must exist before then. The null check keeps a repeated call
		// from adding a second header.
		if (newsBannerHeaderAdapter == null) {
			List<NewsBean> bannerData = new ArrayList<>();
			newsBannerHeaderAdapter = new NewsBannerHeaderAdapter(this, bannerData);
			getPresenter().getAdapter().addHeader(newsBannerHeaderAdapter);
		}
	}
	
	@Override
	public void setListener() {
		super.setListener();
	}
	
	@Override
	public void initTitleBar(BeamToolBarActivity<MoreNewsFootBallActivityPresenter>.BaseTitleBar title_bar) {
		title_bar.setTitleText2("新闻资讯");
		title_bar.left_center.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected ListConfig getConfig() {
		// Refresh and load more are both on, and the custom no-more layout is used once paging has
		// nothing further.
		ListConfig listConfig = super.getConfig();
		listConfig.setRefreshAble(true);
		listConfig.setNoMoreAble(true);
		listConfig.setLoadmoreAble(true);
		listConfig.setNoMoreRes(R.layout.view_list_news_no_more);
		return listConfig;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_lnnm_rl:
				finish();
				break;
		}
	}
}
