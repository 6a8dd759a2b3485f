/*
 * Binds one NewsBean into a recycled row that holds three alternative layouts: a bill banner, a
 * large-image card, and a small thumbnail row with a divider line. setData first checks is_bill
 * and then isFlag to pick a layout, and sets the other groups to GONE so only the chosen one
 * shows. Both image layouts load the picture through Glide with a centre crop and 4-pixel rounded
 * corners. Both show the creation time through RelativeDateFormat and the read count with a " 阅读"
 * suffix.
 */
package com.talvilia.sport.ui.function.news.football;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.NewsBean;
import com.talvilia.sport.ui.utils.RelativeDateFormat;

public class NewsFootBallViewHolder extends BaseViewHolder<NewsBean> {

    /**
     * Bill banner group, whose image is picked from bill_color.
     */
    LinearLayout item_news_bill_ll;
    ImageView item_news_bill_iv;
    /**
     * Views of the large-image card.
     */
    LinearLayout item_news_big_ll;
    ImageView item_news_big_img;
    TextView item_news_big_title, item_news_big_yue, item_news_big_time;

    /**
     * Views of the small thumbnail row; item_news_line is the divider under that row.
     */
    TextView item_news_small_yue, item_news_small_time;
    LinearLayout item_news_small_ll;
    ImageView item_news_foot_ball_iv;
    TextView item_news_foot_ball_tv;
    View item_news_line;

    /**
     * Inflates item_news_foot_ball and looks up every child view once, so setData only changes
     * content and visibility.
     */
    public NewsFootBallViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_news_foot_ball);
        item_news_bill_ll = $(R.id.item_news_bill_ll);
        item_news_bill_iv = $(R.id.item_news_bill_iv);

        item_news_big_ll = $(R.id.item_news_big_ll);
        item_news_big_img = $(R.id.item_news_big_img);
        item_news_big_title = $(R.id.item_news_big_title);
        item_news_big_yue = $(R.id.item_news_big_yue);
        item_news_big_time = $(R.id.item_news_big_time);

        item_news_small_yue = $(R.id.item_news_small_yue);
        item_news_small_time = $(R.id.item_news_small_time);
        item_news_small_ll = $(R.id.item_news_small_ll);
        item_news_foot_ball_iv = $(R.id.item_news_foot_ball_iv);
        item_news_foot_ball_tv = $(R.id.item_news_foot_ball_tv);
        item_news_line = $(R.id.item_news_line);
    }

    @Override
    public void setData(NewsBean data) {
        super.setData(data);

        // Bill rows hide both news layouts and the divider, and show the bill group when
        // bill_color falls in one of the two ranges below.
        if (data.is_bill()) {
            item_news_big_ll.setVisibility(View.GONE);
            item_news_small_ll.setVisibility(View.GONE);
            item_news_line.setVisibility(View.GONE);

            // Colours 0 to 2 use the small bill images: 1 gives bill_small_yew, 2 the green one,
            // and 0 falls through to blue.
            if (data.getBill_color() >= 0 && data.getBill_color() <= 2) {
                item_news_bill_iv.setImageResource(data.getBill_color() == 1 ?
                        R.mipmap.bill_small_yew : data.getBill_color() == 2 ? R.mipmap.bill_small_green : R.mipmap.bill_small_blue);
                item_news_bill_ll.setVisibility(View.VISIBLE);
            } else if (data.getBill_color() >= 3 && data.getBill_color() <= 5) {
                // Colours 3 to 5 use the task images: 3 and 5 both give the red one, and 4 gives
                // the green one.
                item_news_bill_iv.setImageResource(data.getBill_color() == 3 ?
                        R.mipmap.bill_small_task_red : data.getBill_color() == 4 ? R.mipmap.bill_small_task_green : R.mipmap.bill_small_task_red);
                item_news_bill_ll.setVisibility(View.VISIBLE);
            }
        } else {
            item_news_bill_ll.setVisibility(View.GONE);
            if (data.isFlag()) {//显示大图
                // When src equals "errorView", every group is hidden and the row shows no content.
                if(data.getSrc().equals("errorView")){
                    item_news_small_ll.setVisibility(View.GONE);
                    item_news_big_ll.setVisibility(View.GONE);
                    item_news_line.setVisibility(View.GONE);
                }else {
                    item_news_big_title.setText(data.getTitle());
                    item_news_big_time.setText(RelativeDateFormat.format(data.getCreatet()));
                    // The read count is joined to the suffix, so a count of 1200 shows as "1200
                    // 阅读".
                    item_news_big_yue.setText(data.getReadnum() + " 阅读");
                    // news_bg_1 shows while loading and stays if the load fails; loading into the
                    // view replaces any earlier request on that recycled ImageView.
                    Glide.with(itemView)
                            .asBitmap()
                            .load(data.getImg())
                            .apply(new RequestOptions()
                                    .transform(new CenterCrop(),new RoundedCorners(4))
                                    .placeholder(R.mipmap.news_bg_1)
                                    .error(R.mipmap.news_bg_1))
                            .into(item_news_big_img);
                    item_news_big_ll.setVisibility(View.VISIBLE);
                    item_news_small_ll.setVisibility(View.GONE);
                    item_news_line.setVisibility(View.GONE);
                }
            } else {
                // The small row fills the same fields as the large card, but into a different
                // thumbnail with placeholder news_bg_2, and it shows the divider beneath.
                item_news_foot_ball_tv.setText(data.getTitle());
                item_news_small_time.setText(RelativeDateFormat.format(data.getCreatet()));
                item_news_small_yue.setText(data.getReadnum() + " 阅读");
                Glide.with(itemView)
                        .asBitmap()
                        .load(data.getImg())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(4))
                                .placeholder(R.mipmap.news_bg_2)
                                .error(R.mipmap.news_bg_2))
                        .into(item_news_foot_ball_iv);
                item_news_big_ll.setVisibility(View.GONE);
                item_news_small_ll.setVisibility(View.VISIBLE);
                item_news_line.setVisibility(View.VISIBLE);
            }

        }
    }
}
