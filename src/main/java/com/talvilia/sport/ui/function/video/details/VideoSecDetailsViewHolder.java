/*
 * Binds one reply entry, a SubjectTalkDbean, into the item_st_comment_sec row of
 * VideoSecDetailsActivity's list. The constructor inflates that layout through the base holder and
 * looks up each view once. setData then fills the views on every bind. Visibility and name colour
 * are set on both sides of each choice, which matters because holders are reused for other rows.
 * Replies from the fixed uid get the badge area and an unresized avatar, others a resized one. The
 * like and reply views are hidden on every bind.
 */
package com.talvilia.sport.ui.function.video.details;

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

public class VideoSecDetailsViewHolder extends BaseViewHolder<SubjectTalkDbean> {

    /**
     * The activity serves as the Context for resource lookups and for Glide, so this holder is
     * tied to that one screen.
     */
    private VideoSecDetailsActivity context;
    private TextView item_st_comment_time;
    private LinearLayout item_st_comment_ll;
    private ImageView item_st_comment_header;
    private TextView item_st_comment_name;
    private TextView item_st_comment_level;
    private RelativeLayout item_st_comment_gf_rl;
    private TextView item_st_comment_title;
    private TextView item_st_comment_zan;
    private ImageView item_st_comment_zan_iv;
    private ImageView item_st_comment_vip_iv;
    private RelativeLayout item_st_comment_reply;

    public VideoSecDetailsViewHolder(VideoSecDetailsActivity context, ViewGroup itemView) {
        super(itemView, R.layout.item_st_comment_sec);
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
    public void setData(SubjectTalkDbean data) {
        super.setData(data);
        // View.VISIBLE is 0 and View.GONE is 8, so a flagged reply hides the whole container and
        // an unflagged one shows it; count holds a visibility, not a number of items.
        int count = data.is_flag() ? 8 : 0;
        item_st_comment_ll.setVisibility(count);
        item_st_comment_time.setText(SdfUtils.tenStamp2str3(data.getHftime()));
        item_st_comment_name.setText(data.getHfname());
        item_st_comment_title.setText(data.getHftxt());


        // The level badge is always hidden here (8 is View.GONE) but still gets its text and
        // background below, so showing it only needs this visibility changed.
        item_st_comment_level.setVisibility(8);
        item_st_comment_level.setText("Lv" + data.getHflv());
        // ChatAdapter.levelColor returns a drawable resource id for the level, which is why it
        // goes through getDrawable rather than getColor.
        int levelColor = ChatAdapter.levelColor(data.getHflv());
        item_st_comment_level.setBackground(ContextCompat.getDrawable(context, levelColor));
        int vip = data.getHfvip();
        // Any vip value above zero counts: the name turns red and the VIP icon shows; zero or
        // negative gives the dark name and hides the icon.
        int color = vip > 0 ? R.color.color_red_fa : R.color.color_black_33;
        item_st_comment_name.setTextColor(ContextCompat.getColor(context, color));
        item_st_comment_vip_iv.setVisibility(vip > 0 ? View.VISIBLE : View.GONE);

        // hfuid is the receiver of equals, so it must be non-null here.
        if (data.getHfuid().equals("fangguan")) {
            item_st_comment_gf_rl.setVisibility(View.VISIBLE);
            // The fixed account's avatar URL is loaded as given, with the logo as placeholder and
            // error image; neither branch uses the disk cache, so a bind refetches unless Glide's
            // memory cache still holds the image.
            Glide.with(context).asBitmap()
                    .load(data.getHfavatar())
                    .apply(new RequestOptions().circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.ic_logo2).error(R.mipmap.ic_logo2))
                    .into(item_st_comment_header);
        } else {
            item_st_comment_gf_rl.setVisibility(View.GONE);
            // Other avatars get a resize query appended asking for a 50 by 50 fill, then Glide
            // crops it to a circle; pic_bg3 shows while loading or on failure.
            Glide.with(context).asBitmap()
                    .load(data.getHfavatar() + "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0")
                    .apply(new RequestOptions().circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3))
                    .into(item_st_comment_header);
        }
        // Like count, like icon and reply area are hidden for every reply, whatever the data
        // holds.
        item_st_comment_zan.setVisibility(View.GONE);
        item_st_comment_zan_iv.setVisibility(View.GONE);
        item_st_comment_reply.setVisibility(View.GONE);

    }

}
