/*
 * Builds one news page for the banner header from a bean's title, creation stamp, read count and
 * image. The creation stamp is shown as a relative time, and the image is loaded by Glide.
 * NewsBannerHeaderAdapter hands it trimmed copies that carry only those four fields.
 */
package com.talvilia.sport.ui.function.news.football;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ms.banner.holder.BannerViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.NewsBean;
import com.talvilia.sport.ui.utils.RelativeDateFormat;

public class BannerCustomViewHolder2 implements BannerViewHolder<NewsBean> {
	@SuppressLint("InflateParams")
	@Override
	public View createView(Context context, int i, NewsBean bean) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_news_foot_ball_banner2, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.view_news_banner_iv);
		TextView title = (TextView) view.findViewById(R.id.view_news_banner_title);
		TextView yue = (TextView) view.findViewById(R.id.view_news_banner_yue);
		TextView time = (TextView) view.findViewById(R.id.view_news_banner_time);
		title.setText(bean.getTitle());
		time.setText(RelativeDateFormat.format(bean.getCreatet()));
		// The count is joined to a fixed suffix, so a read number of 120 shows as "120 阅读".
		yue.setText(bean.getReadnum() + " 阅读");
		// Center crop runs before the 4 px rounding, so the corners are cut on the cropped bitmap.
		// The same background image shows while loading and on failure.
		Glide.with(context).asBitmap().load(bean.getImg())
				.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(4))
						.placeholder(R.mipmap.news_bg_1)
						.error(R.mipmap.news_bg_1)).into(imageView);
		return view;
	}
}
