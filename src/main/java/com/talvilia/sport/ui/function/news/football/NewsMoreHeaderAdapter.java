/*
 * Supplies a header view for a RecyclerArrayAdapter list that shows a carousel of up to three news
 * items. onCreateView inflates the view_banner layout, onBindView caches the Banner found in it,
 * and initBanner fills and starts that Banner. initBanner relies on onBindView having run first,
 * because the Banner field is only set there.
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

/**
 * 足球新闻列表头部 Banner 轮播图
 */

public class NewsMoreHeaderAdapter
        implements RecyclerArrayAdapter.ItemView {



    List<NewsBean> bannerData;

    /**
     * Assigned only in onBindView and used by initBanner.
     */
    private Banner fragment_news_banner;

    Context context;

    public NewsMoreHeaderAdapter(Context context, List<NewsBean> bannerData) {
        this.context = context;
        this.bannerData = bannerData;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        fragment_news_banner = headerView.findViewById(R.id.fragment_news_banner);
    }

    public void initBanner() {
        ArrayList<NewsBean> list = new ArrayList<>();
        // Copies title, image, time and read count of at most the first three items. With five
        // items in bannerData only indices 0 to 2 become pages, and with an empty list no pages
        // are built.
        for (int i = 0; i< Math.min(bannerData.size(), 3); i++){
            list.add(new NewsBean().setTitle(bannerData.get(i).getTitle())
                    .setImg(bannerData.get(i).getImg()).setCreatet(bannerData.get(i).getCreatet())
                    .setReadnum(bannerData.get(i).getReadnum()));
        }
        fragment_news_banner
                .setAutoPlay(false)
                .setPages(list, new BannerCustomViewHolder2())
                .setIndicatorRes(R.drawable.circle_indicator2, R.drawable.circle_indicator_un2)
                .setIndicatorGravity(7)
                .setBannerStyle(6)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(List list, int position) {
                        // The click position indexes the original bannerData rather than the
                        // copied list, which lines up because the copies keep the first three
                        // items in the same order.
                        NewsFootBallDetailsActivity.luanchActivity(context, 0 ,bannerData.get(position));
                    }
                }).start();
    }
}
