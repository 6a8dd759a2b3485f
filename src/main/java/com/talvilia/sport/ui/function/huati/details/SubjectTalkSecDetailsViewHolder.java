/*
 * Binds one SubjectTalkDbean reply to a reused list row for SubjectTalkSecDetailsActivity. The
 * constructor inflates item_st_comment_sec and caches each child view once. setData then fills
 * that row from the bean's hf-prefixed getters. Rows are recycled, so every visibility that can
 * differ is set again on each bind. Which avatar request and placeholder are used depends on
 * whether getHfuid is "fangguan".
 */
package com.talvilia.sport.ui.function.huati.details;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class SubjectTalkSecDetailsViewHolder extends BaseViewHolder<SubjectTalkDbean> {
    /**
     * Kept as the concrete activity so it can serve both as the Context for ContextCompat lookups
     * and as the owner passed to Glide.with.
     */
    private SubjectTalkSecDetailsActivity context;
    private LinearLayout item_st_comment_ll;
    private TextView item_st_comment_time;
    private ImageView item_st_comment_header;
    private TextView item_st_comment_name;
    private TextView item_st_comment_level;
    private RelativeLayout item_st_comment_gf_rl;
    private TextView item_st_comment_title;
    private TextView item_st_comment_zan;
    private ImageView item_st_comment_zan_iv;
    private RelativeLayout item_st_comment_reply;
    private ImageView item_st_comment_vip_iv;

    /**
     * Each child is looked up once here, so setData does no view lookups per bind. The reply field
     * is bound to the id item_st_comment_reply_rl.
     */
    public SubjectTalkSecDetailsViewHolder(SubjectTalkSecDetailsActivity context, ViewGroup parent) {
        super(parent, R.layout.item_st_comment_sec);

        this.context = context;
        item_st_comment_ll = $(R.id.item_st_comment_ll);
        item_st_comment_time = $(R.id.item_st_comment_time);
        item_st_comment_header = $(R.id.item_st_comment_header);
        item_st_comment_name = $(R.id.item_st_comment_name);
        item_st_comment_level = $(R.id.item_st_comment_level);
        item_st_comment_gf_rl = $(R.id.item_st_comment_gf_rl);
        item_st_comment_title = $(R.id.item_st_comment_title);
        item_st_comment_zan = $(R.id.item_st_comment_zan);
        item_st_comment_zan_iv = $(R.id.item_st_comment_zan_iv);
        item_st_comment_reply = $(R.id.item_st_comment_reply_rl);
        item_st_comment_vip_iv = $(R.id.item_st_comment_vip_iv);
    }


    @Override
    public void setData(SubjectTalkDbean item) {
        super.setData(item);

        // A true is_flag hides the whole content block. Because holders are reused, the VISIBLE
        // branch is needed to bring back a block hidden by an earlier bind.
        item_st_comment_ll.setVisibility(item.is_flag() ? View.GONE : View.VISIBLE);
        item_st_comment_time.setText(SdfUtils.tenStamp2str3(item.getHftime()));
        item_st_comment_name.setText(item.getHfname());
        item_st_comment_title.setText(item.getHftxt());
        // The level badge is hidden, yet its "Lv" text and its background from
        // ChatAdapter.levelColor are still filled in below.
        item_st_comment_level.setVisibility(View.GONE);
        item_st_comment_level.setText("Lv" + item.getHflv());
        item_st_comment_level.setBackground(ContextCompat.getDrawable(context, ChatAdapter.levelColor(item.getHflv())));
        // Any getHfvip above zero gives a red name and shows the vip icon. Zero or less gives a
        // black name and hides the icon.
        item_st_comment_name.setTextColor(ContextCompat.getColor(context, item.getHfvip() > 0 ? R.color.color_red_fa : R.color.color_black_33));
        item_st_comment_vip_iv.setVisibility(item.getHfvip() > 0 ? View.VISIBLE : View.GONE);
        // The "fangguan" uid shows the gf_rl marker and loads the avatar URL unchanged, with
        // ic_logo2 as both placeholder and error image. Every other uid hides the marker.
        if (item.getHfuid().equals("fangguan")) {
            item_st_comment_gf_rl.setVisibility(View.VISIBLE);
            // Both branches crop the avatar to a circle and skip Glide's disk cache, so each bind
            // fetches it again unless it is still held in memory.
            RequestOptions requestOptions = new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)

                    .placeholder(R.mipmap.ic_logo2).error(R.mipmap.ic_logo2);

            Glide.with(context).asBitmap().load(item.getHfavatar()).apply(requestOptions).into(item_st_comment_header);

        } else {
            item_st_comment_gf_rl.setVisibility(View.GONE);
            RequestOptions requestOptions = new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)

                    .placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3);

            // Resize parameters (fill mode, 50 by 50) are appended as a query string, so
            // getHfavatar is expected to be a URL without a query part of its own. pic_bg3 covers
            // both loading and failure.
            Glide.with(context).asBitmap().load(item.getHfavatar() + "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0").apply(requestOptions).into(item_st_comment_header);

        }
        // The zan count, its icon and the reply area are hidden for every row in this list.
        item_st_comment_zan.setVisibility(View.GONE);
        item_st_comment_zan_iv.setVisibility(View.GONE);
        item_st_comment_reply.setVisibility(View.GONE);

    }
}
