/*
 * Builds one banner page whose image depends on the bean's bill color. A value of 1 shows the yew
 * image, 2 the green one, and any other value, including 0, the blue one.
 */
package com.talvilia.sport.ui.function.news.football;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.holder.BannerViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.NewsBean;

public class BannerCustomViewHolder implements BannerViewHolder<NewsBean> {
	@SuppressLint("InflateParams")
	@Override
	public View createView(Context context, int i, NewsBean bean) {
		// Inflated with no parent, so the banner library attaches the page and the layout's root
		// params are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.view_bill_banner, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.view_bill_banner_iv);
		imageView.setImageResource(bean.getBill_color() == 1 ? R.mipmap.bill_banner_yew :
				bean.getBill_color() == 2 ? R.mipmap.bill_banner_green :
						R.mipmap.bill_banner_blue);
		return view;
	}
}
