/*
 * Supplies the list header that holds the news banner. onBindView stores the Banner view.
 * initBanner is called by the presenter after a refresh has filled bannerData; it builds up to
 * three pages from that list and starts the banner.
 */
package com.talvilia.sport.ui.function.news.football;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ms.banner.Banner;
import com.ms.banner.listener.OnBannerClickListener;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.NewsBean;

import java.util.ArrayList;
import java.util.List;

public class NewsBannerHeaderAdapter implements RecyclerArrayAdapter.ItemView {
	
	List<NewsBean> bannerData;
	Context context;
	public NewsBannerHeaderAdapter(Context context, List<NewsBean> bannerData) {
		this.context = context;
		this.bannerData = bannerData;
	}
	
	@Override
	public View onCreateView(ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner, parent, false);
	}
	
	private Banner fragment_news_banner;
	
	@Override
	public void onBindView(View headerView) {
		//资讯页面的banner
		fragment_news_banner = (Banner) headerView.findViewById(R.id.fragment_news_banner);
	}
	
	
	//资讯页面-banner数据
	public void initBanner() {
		// Pages get trimmed copies with only title, image, time and read count. The click handler
		// uses bannerData.get(position), so the detail screen receives the full original bean.
		// Positions agree because pages are built in bannerData order.
		List<NewsBean> items = new ArrayList<>();
		for (int i = 0; i < Math.min(bannerData.size(), 3); i++) {
			items.add(new NewsBean().setTitle(bannerData.get(i).getTitle())
					.setImg(bannerData.get(i).getImg())
					.setCreatet(bannerData.get(i).getCreatet())
					.setReadnum(bannerData.get(i).getReadnum()));
		}
		// fragment_news_banner is set only in onBindView, so initBanner must run after the header
		// has been bound.
		fragment_news_banner.setAutoPlay(false)
				.setPages(items, new BannerCustomViewHolder2())
				.setIndicatorRes(R.drawable.circle_indicator2, R.drawable.circle_indicator_un2)// 第一个为选中状态的，
				// 第二个为未选中状态
				.setIndicatorGravity(7)
				.setBannerStyle(6)
				.setOnBannerClickListener(new OnBannerClickListener() {
					@Override
					public void onBannerClick(List data, int position) {
						NewsFootBallDetailsActivity.luanchActivity(context, 0, bannerData.get(position));
					}
				})// 设置点击事件
				.start();
	}
}
