/*
 * Shows a horizontal row of welfare level cards, each coloured, filled and given an image by
 * comparing the user's heat value with the heat the level needs. The owner sets the heat value,
 * the subsidy and the level through chained setters, then passes the list to
 * setHorizontalDataList, which copies it and redraws every card. onBindViewHolder reads those
 * shared fields on each bind, so a setter changes nothing on screen until the next rebind. Taps
 * are passed to an optional MenuFbListener with the tapped item and its position.
 */
package com.talvilia.sport.ui.function.room.yqk.welfare;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.WelfareBean;
import com.talvilia.sport.ui.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利适配器
 */
public class WelfareCouponAdapter extends RecyclerView.Adapter<WelfareCouponAdapter.HorizontalViewHolder>{
    /**
     * Owned by the adapter: setHorizontalDataList copies into it, so later changes to the caller's
     * list are not seen until that method is called again.
     */
    public List<WelfareBean> data = new ArrayList<>();
    private Context mContext;
    private int fulilight = -1;//当前福利光罩等级
    /**
     * Compared with each item's getHeat(): a level counts as activated when rd is at least that
     * value.
     */
    private int rd = 0;//当前用户热力值
    /**
     * Added to getMaxheat() only in the full-level text of the first card.
     */
    private int xujia = 0;//当前用户热力值补贴

    /**
     * Null until setMfl is called; taps are ignored while it is null.
     */
    MenuFbListener mfl;
    public interface MenuFbListener {
        void ItemonClick(WelfareBean welfareBean,int pos);
    }

    public WelfareCouponAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Like the other setters it only stores the value and returns this for chaining; it does not
     * rebind, so call it before setHorizontalDataList.
     */
    public WelfareCouponAdapter setMfl(MenuFbListener mfl) {
        this.mfl = mfl;
        return this;
    }

    public WelfareCouponAdapter setXujia(int xujia) {
        this.xujia = xujia;
        return this;
    }

    public int getRd() {
        return rd;
    }

    public WelfareCouponAdapter setRd(int rd) {
        this.rd = rd;
        return this;
    }

    public int getFulilight() {
        return fulilight;
    }

    public WelfareCouponAdapter setFulilight(int fulilight) {
        this.fulilight = fulilight;
        return this;
    }

    /**
     * 刷新所有数据
     */
    public void setHorizontalDataList(List<WelfareBean> data) {
        // Clearing before adding replaces the contents instead of appending, and
        // notifyDataSetChanged then rebinds every card with the current rd and xujia.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yqk_coupon, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        WelfareBean item = data.get(position);
        holder.item_yqk_coupon_lv.setText("Lv."+item.getId());
        // The first card is the only one whose full-level text includes xujia and that shows the
        // missing heat when not yet activated.
        if (position==0){
            holder.item_yqk_coupon_bg_iv.setImageResource(getRd() >= item.getHeat() ? R.drawable.yqk_circle_red_ca : R.drawable.yqk_circle_red_ee);
            holder.item_yqk_coupon_bar.setMax(item.getMaxheat());
            holder.item_yqk_coupon_bar.setProgress(getRd() >= item.getHeat() ? getRd() :0);

            if (getRd() >= item.getHeat()) {//已激活
                holder.item_yqk_coupon_lv.setBackground(ContextCompat.getDrawable(mContext, R.color.color_red_ca));
                holder.item_yqk_coupon_rd.setText("满级热力值："+ (item.getMaxheat()+xujia));
                holder.item_yqk_coupon_rd2.setText("");
            } else {
                holder.item_yqk_coupon_lv.setBackground(ContextCompat.getDrawable(mContext, R.color.color_gary_a4));
                holder.item_yqk_coupon_rd.setText("满级热力值："+ (item.getMaxheat()+xujia));
                // For example, with getHeat() 100 and rd 60 the text reads 差40可激活.
                holder.item_yqk_coupon_rd2.setText("差"+ (item.getHeat()-getRd()) +"可激活");
            }

        }else {
            if (getRd() >= item.getHeat()) {//已激活
                holder.item_yqk_coupon_lv.setBackground(ContextCompat.getDrawable(mContext, R.color.color_red_ca));
                holder.item_yqk_coupon_bg_iv.setImageResource(R.drawable.yqk_circle_red_ca);
                holder.item_yqk_coupon_bar.setMax(item.getMaxheat());
                holder.item_yqk_coupon_bar.setProgress(getRd());
            } else {
                holder.item_yqk_coupon_lv.setBackground(ContextCompat.getDrawable(mContext, R.color.color_gary_a4));
                holder.item_yqk_coupon_bar.setMax(item.getMaxheat());
                holder.item_yqk_coupon_bar.setProgress(0);
                holder.item_yqk_coupon_bg_iv.setImageResource(R.drawable.yqk_circle_red_ee);
            }
            // Cards after the first show getMaxheat() without xujia and clear rd2, because a
            // recycled holder may still carry the first card's text.
            holder.item_yqk_coupon_rd.setText("满级热力值："+ (item.getMaxheat()));
            holder.item_yqk_coupon_rd2.setText("");
        }

        // Image URLs come from the third inner list of getPhotourl(): index 1 when activated,
        // index 0 otherwise. The size checks keep a short list from throwing
        // IndexOutOfBoundsException, and the placeholder and error drawable fill the view while
        // loading or on failure.
        if (getRd() >= item.getHeat()) {//已激活的就加载索引1的图片
            Glide.with(mContext).asBitmap()
                    .load(item.getPhotourl().size()>2 && item.getPhotourl().get(2).size()>1?item.getPhotourl().get(2).get(1):"")
                    .apply(new RequestOptions().
                            placeholder(R.mipmap.ht_bg11).
                            error(R.mipmap.ht_bg11))
                    .into(holder.item_yqk_coupon_iv);
        }else {
            Glide.with(mContext).asBitmap()
                    .load(item.getPhotourl().size()>2 && item.getPhotourl().get(2).size()>0?item.getPhotourl().get(2).get(0):"")
                    .apply(new RequestOptions().
                            placeholder(R.mipmap.ht_bg11).
                            error(R.mipmap.ht_bg11))
                    .into(holder.item_yqk_coupon_iv);
        }

        //最后一个是否显示
        holder.item_yqk_coupon_bg_tv2.setVisibility(position == data.size()-1 ? View.VISIBLE : View.GONE);
        // Width is 0.8913 of JUtils.getScreenWidth(). For 1080 this gives 962. Height is three
        // quarters of the width after integer division (962 / 4 = 240, times 3 = 720) plus half of
        // dip2px(58). Only the first card gets a 16 dp left margin.
        int w = (int) (JUtils.getScreenWidth() * 0.8913);
        int h = (w / 4 * 3)  + JUtils.dip2px(58) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        layoutParams.leftMargin = JUtils.dip2px(position == 0 ? 16 : 0);
        layoutParams.bottomMargin = JUtils.dip2px(16);
        holder.itemView.setLayoutParams(layoutParams);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this card was bound.
                if (null!=mfl)mfl.ItemonClick(item,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView item_yqk_coupon_bg_iv;
        ImageView item_yqk_coupon_iv;
        TextView item_yqk_coupon_lv;
        TextView item_yqk_coupon_rd;
        TextView item_yqk_coupon_rd2;
        TextView item_yqk_coupon_bg_tv2;
        LinearLayout item_yqk_coupon_bottom_ll;
        ProgressBar item_yqk_coupon_bar;

        /**
         * Looks up each child view once per holder so later binds only set values.
         */
        HorizontalViewHolder(View itemView) {
            super(itemView);
            item_yqk_coupon_bottom_ll = itemView.findViewById(R.id.item_yqk_coupon_bottom_ll);
            item_yqk_coupon_lv = itemView.findViewById(R.id.item_yqk_coupon_lv);
            item_yqk_coupon_rd = itemView.findViewById(R.id.item_yqk_coupon_rd);
            item_yqk_coupon_bg_tv2 = itemView.findViewById(R.id.item_yqk_coupon_bg_tv2);
            item_yqk_coupon_iv = itemView.findViewById(R.id.item_yqk_coupon_iv);
            item_yqk_coupon_bg_iv = itemView.findViewById(R.id.item_yqk_coupon_bg_iv);
            item_yqk_coupon_bar = itemView.findViewById(R.id.item_yqk_coupon_bar);
            item_yqk_coupon_rd2=itemView.findViewById(R.id.item_yqk_coupon_rd2);
        }
    }
}
