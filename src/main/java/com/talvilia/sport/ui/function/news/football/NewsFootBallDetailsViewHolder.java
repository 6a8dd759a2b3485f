/*
 * Binds one block of a news article into a list row that holds an image view and a text view. The
 * bean's type picks the layout: 3 is an image, 2 is body text, and any other value is a large bold
 * heading.
 */
package com.talvilia.sport.ui.function.news.football;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.NewsDetailsBean;

public class NewsFootBallDetailsViewHolder extends BaseViewHolder<NewsDetailsBean> {
    Context context;
    ImageView item_news_detials_iv;
    TextView item_news_detials_tv;

    /**
     * The context passed in is kept for Glide, while text colours use the holder's own
     * getContext().
     */
    public NewsFootBallDetailsViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_news_details);
        this.context = context;
        item_news_detials_iv = $(R.id.item_news_detials_iv);
        item_news_detials_tv = $(R.id.item_news_detials_tv);
    }

    @Override
    public void setData(final NewsDetailsBean data) {
        super.setData(data);
        // Every branch sets both views' visibility and the full text style, because a recycled
        // holder may still carry the previous row's state.
        if (data.getType() == 3) {
            // The same drawable serves as placeholder and error image, so a failed load looks like
            // a pending one.
            Glide.with(context)
                    .load(data.getStr())
                    .placeholder(R.mipmap.news_bg_1)
                    .error(R.mipmap.news_bg_1)
                    .into(item_news_detials_iv);
            // The hidden text view is still cleared and reset to body style, so it shows no stale
            // content if it becomes visible again.
            item_news_detials_tv.setText("");
            item_news_detials_tv.getPaint().setFakeBoldText(false);
            item_news_detials_tv.setTextSize(18);
            item_news_detials_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));

            item_news_detials_tv.setVisibility(View.GONE);
            item_news_detials_iv.setVisibility(View.VISIBLE);
        } else if (data.getType() == 2) {
            item_news_detials_iv.setVisibility(View.GONE);

            item_news_detials_tv.setText(data.getStr());
            item_news_detials_tv.getPaint().setFakeBoldText(false);
            item_news_detials_tv.setTextSize(18);
            item_news_detials_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));

            item_news_detials_tv.setVisibility(View.VISIBLE);
        } else {
            item_news_detials_tv.setText(data.getStr());
            item_news_detials_tv.getPaint().setFakeBoldText(true);
            item_news_detials_tv.setTextSize(26);
            item_news_detials_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));

            item_news_detials_tv.setVisibility(View.VISIBLE);
            item_news_detials_iv.setVisibility(View.GONE);
        }
    }
}
