/*
 * Supplies a header row for a RecyclerArrayAdapter that shows one news item's title, relative
 * creation time and read count. type picks the variant: 1 shows the title with a top line. Any
 * other value hides the title and shows a bottom line instead.
 */
package com.talvilia.sport.ui.function.news.football;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.NewsBean;
import com.talvilia.sport.ui.utils.RelativeDateFormat;

public class NewsYueAdapter implements RecyclerArrayAdapter.ItemView {

    /**
     * Both fields are set once in the constructor and read on every bind.
     */
    NewsBean bean;
    int type;

    public NewsYueAdapter(int type, NewsBean bean) {
        this.type = type;
        this.bean = bean;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_yue, parent, false);
    }

    @Override
    public void onBindView(View view) {
        TextView title = view.findViewById(R.id.view_news_title);
        View item_bottom_line = view.findViewById(R.id.view_news_yue_bottom_line);
        View item_top_line = view.findViewById(R.id.view_news_yue_top_line);

        title.setText(bean.getTitle());

        title.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        item_bottom_line.setVisibility(type == 1 ? View.GONE : View.VISIBLE);

        // The top and bottom lines are exclusive, so exactly one of them is visible for any type
        // value.
        item_top_line.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        TextView view_news_yue = view.findViewById(R.id.view_news_yue);
        TextView view_news_yue_time = view.findViewById(R.id.view_news_yue_time);

        view_news_yue_time.setText(RelativeDateFormat.format(bean.getCreatet()));
        view_news_yue.setText(bean.getReadnum() + " 阅读");

    }
}
