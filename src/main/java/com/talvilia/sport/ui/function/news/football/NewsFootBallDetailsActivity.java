/*
 * Shows one article from a NewsBean passed in the launch intent. initData turns the bean's two
 * string lists into one interleaved list of type 3 and type 2 entries. It feeds that list to the
 * presenter as the only page and wraps it with read-info headers and footers, a more-news footer
 * and a share footer. A scroll listener swaps the title image once the top of the list scrolls
 * away. An RxBus subscription, held from onCreate to onDestroy, asks the presenter for share info
 * after a successful share event.
 */
package com.talvilia.sport.ui.function.news.football;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.NewsBean;
import com.talvilia.sport.ui.model.NewsDetailsBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 资讯-热点新闻-足球热点-新闻详情
 */
@RequiresPresenter(NewsFootBallDetailsActivityPresenter.class)
public class NewsFootBallDetailsActivity extends BeamListActivity<NewsFootBallDetailsActivityPresenter, NewsDetailsBean> {
	
	int todo;
	NewsBean newsBean;
	ImageView news_details_title_iv;
	Subscription subscribe;
	
	public static void luanchActivity(Context context, int todo, NewsBean newsBean) {
		Intent intent = new Intent(context, NewsFootBallDetailsActivity.class);
		intent.putExtra("todo", todo);
		intent.putExtra("newsBean", newsBean);
		context.startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//注销订阅
		if (!subscribe.isUnsubscribed()) {
			// Ends the subscription opened in onCreate, so share events no longer reach this
			// activity after it is destroyed.
			subscribe.unsubscribe();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
		subscribe = RxBus.getDefault().take(EventBusEntity.class)
				.subscribe(new Action1<EventBusEntity>() {
					@Override
					public void call(EventBusEntity eventBusEntity) {
						if (eventBusEntity.getMsg().equals("SHARE_WX")) {
							// Both the message and the data text must match, and a SHARE_WX event
							// with null data is ignored.
							if (!(eventBusEntity.getData() == null) && eventBusEntity.getData().toString().equals("分享成功")) {
								getPresenter().getShareInfo();
							}
						}
					}
				});
	}
	
	@Override
	public void initView() {
		super.initView();
		news_details_title_iv = (ImageView) get(R.id.news_details_title_iv);
		// Must follow the get() above, because setLogoTitle writes to news_details_title_iv.
		setLogoTitle(false);
		getListView().getRecyclerView().addOnScrollListener(recyclerScrollListener);
	}
	
	private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}
		
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
			if (manager != null) {
				int firstVisibleItem = manager.findFirstVisibleItemPosition();
				// While position 0 is visible news_txt shows, and from position 1 on news_logo
				// replaces it. The check runs on every scroll step, so the image switches back
				// when the list returns to the top.
				if (firstVisibleItem > 0) {
					setLogoTitle(true);
					JLog.e("Aa");
				} else {
					setLogoTitle(false);
					JLog.e("bb");
				}
			}
			
		}
	};
	
	@Override
	public void getExtra() {
		super.getExtra();
		todo = getIntent().getIntExtra("todo", 0);
		newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
	}
	
	@Override
	protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
		return new NewsFootBallDetailsViewHolder(this, parent);
	}
	
	@Override
	public int getLayout() {
		return R.layout.activity_news_details;
	}
	
	@Override
	public int getRecycler() {
		return R.id.easy_recycler;
	}
	
	@Override
	public void initData() {
		super.initData();
		List<NewsDetailsBean> items = new ArrayList<>();
		// caseType only records which branch ran and is logged below; the items built do not
		// depend on it.
		int caseType = 1;//先按照规则 图片是部分的，字符是全部的处理，发现字符个数不等于图片数则按照数量大的对等处理
		if (newsBean != null) {
			List<String> detailPag = newsBean.getDetailImg();
			List<String> detailImg = newsBean.getDetailPag();
			JLog.e(detailPag.size() + "==========");
			JLog.e(detailImg.size() + "==========");
			// The last element of detailImg is dropped before pairing. For example, detailPag of 2
			// and detailImg of 3 become 2 and 2, giving P0, I0, P1, I1. With detailPag of 3 the
			// lists fall into case 3 and give P0, I0, P1, I1, P2.
			if (detailPag.size() > 0 && detailImg.size() > 0) {
				//移除最后一条
				detailImg.remove(detailImg.size() - 1);
				if (detailPag.size() == detailImg.size()) {//一样长
					//一条一对应
					caseType = 2;
					for (int i = 0; i < detailPag.size(); i++) {
						items.add(new NewsDetailsBean().setStr(detailPag.get(i)).setType(3));
						items.add(new NewsDetailsBean().setStr(detailImg.get(i)).setType(2));
					}
				} else if (detailPag.size() > detailImg.size()) {//detailPag长度大于detailImg长度
					//一条对一条，detailImg用完后只加detailPag
					caseType = 3;
					for (int i = 0; i < detailPag.size(); i++) {
						items.add(new NewsDetailsBean().setStr(detailPag.get(i)).setType(3));
						if (detailImg.size() - 1 >= i) {
							//detailImg还有的话就添加字符
							items.add(new NewsDetailsBean().setStr(detailImg.get(i)).setType(2));
						}
					}
				} else {//detailPag长度小于detailImg长度
					caseType = 4;
					// For example, detailPag of 1 and detailImg of 4 (3 after removal) give P0,
					// I0, I1, I2.
					for (int i = 0; i < detailImg.size(); i++) {
						//一条对一条，detailPag用完后只加字符
						if (i <= detailPag.size() - 1) {
							items.add(new NewsDetailsBean().setStr(detailPag.get(i)).setType(3));
						}
						items.add(new NewsDetailsBean().setStr(detailImg.get(i)).setType(2));
						JLog.e(i + "=========" + detailImg.get(i));
					}
				}
			} else if (detailPag.size() == 0 && detailImg.size() > 0) {//detailPag=0
				// A one-element detailImg is left empty by the removal, so items stays empty and
				// the error state is shown below.
				caseType = 6;
				//移除最后一条后只添加字符
				detailImg.remove(detailImg.size() - 1);
				for (int i = 0; i < detailImg.size(); i++) {
					items.add(new NewsDetailsBean().setStr(detailImg.get(i)).setType(2));
				}
			} else {
				// Reached when detailImg is empty (an article without a body adds nothing), so only
				// type 3 entries are added.
				caseType = 7;
				for (int i = 0; i < detailPag.size(); i++) {
					items.add(new NewsDetailsBean().setStr(detailPag.get(i)).setType(3));
				}
			}
			JLog.e(items.size() + "===" + caseType + "====");
		}
		//展示文章内容
		if (items.size() > 0) {
			getPresenter().getRefreshSubscriber().onNext(items);
		} else {
			// An empty list, as when newsBean is null, goes to onError, so the list shows its
			// error state instead of a blank page.
			getPresenter().getRefreshSubscriber().onError(null);
		}
		// Headers and footers are added after the data. The NewsYueAdapter header (mode 1) and
		// footer (mode 0) get the same bean, and the three footers are added in this order.
		getPresenter().getAdapter().addHeader(new NewsYueAdapter(1, newsBean));
		getPresenter().getAdapter().addFooter(new NewsYueAdapter(0, newsBean));
		//查看更多按钮
		getPresenter().getAdapter().addFooter(new NewsFootAdapter(this, todo));
		getPresenter().getAdapter().addFooter(new NewsFootShareAdapter(this));
		getPresenter().userhandle();
		//加积分
		BaseApplication.getInstance().getPointUp2(2, 0, newsBean == null ? "" : newsBean.getTitle());
		//每日任务完成
		BaseApplication.getInstance().doTask("ydzx");
	}
	
	@Override
	public void setListener() {
		super.setListener();
		setOnClickListener(this, R.id.news_details_back);
	}
	
	@Override
	public void initTitleBar(BeamToolBarActivity<NewsFootBallDetailsActivityPresenter>.BaseTitleBar title_bar) {
		// The shared toolbar is hidden, and the layout's own news_details_back view, registered in
		// setListener, closes the screen instead.
		title_bar.toolView.setVisibility(View.GONE);
	}
	
	@Override
	protected ListConfig getConfig() {
		ListConfig listConfig = super.getConfig();
		// All content comes from the intent bean in initData, so pull-to-refresh and load more are
		// off.
		listConfig.setRefreshAble(false);
		listConfig.setNoMoreAble(false);
		listConfig.setLoadmoreAble(false);
		return listConfig;
	}
	
	public void setLogoTitle(boolean isDown) {
		news_details_title_iv.setImageResource(isDown ? R.mipmap.news_logo : R.mipmap.news_txt);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.news_details_back:
				finish();
				break;
		}
	}
}
