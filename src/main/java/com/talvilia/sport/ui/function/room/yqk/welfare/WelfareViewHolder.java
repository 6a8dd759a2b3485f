/*
 * Binds one row of the heat ranking, showing the avatar, nickname, total heat and a rank taken
 * from the row's adapter position. Rows whose bean sets the flag are collapsed through
 * setVisibility(boolean) instead of being removed. Every bind resets visibility, size and text
 * colour, because recycled holders keep whatever the previous row left on them.
 */
package com.talvilia.sport.ui.function.room.yqk.welfare;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RankSupportBean;

/**
 * 自定义福利排名视图
 */
public class WelfareViewHolder extends BaseViewHolder<RankSupportBean> {
    private TextView fuli_mingci;
    private ImageView fuli_head2;
    private TextView fuli_name;
    private TextView fuli_rd;

    Context context;

    public WelfareViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_yqk_rd_rank);
        this.context=context;
        fuli_mingci = $(R.id.fuli_mingci);
        fuli_head2 = $(R.id.fuli_head2);
        fuli_name = $(R.id.fuli_name);
        fuli_rd = $(R.id.fuli_rd);
    }

    @Override
    public void setData(RankSupportBean rankSupportBean) {
        super.setData(rankSupportBean);
        // The flag hides the row. Its space is collapsed by setVisibility(boolean)
        // below.
        if (rankSupportBean.isFlag()) {
            setVisibility(false);
        }else{
            // A holder recycled from a hidden row is still 0×0, so visible rows must restore their
            // size here.
            setVisibility(true);
        }

        // The avatar is cropped to a circle and not written to Glide's disk cache. pic_bg3 covers
        // the view while loading or on failure.
        Glide.with(itemView)
                .asBitmap()
                .load(rankSupportBean.getIconurl())
                .apply(new RequestOptions().
                        circleCrop().
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        placeholder(R.mipmap.pic_bg3).
                        error(R.mipmap.pic_bg3))
                .into(fuli_head2);
        fuli_name.setText(rankSupportBean.getNickname());
        // The shown heat is the sum of both support counts. For example, 30 and 12 show as 42.
        int rd = rankSupportBean.getSupports()+rankSupportBean.getSupportske();
        fuli_rd.setText(rd+"");
        // The rank is the raw adapter position, so the row at position 1 reads 1.
        fuli_mingci.setText(getAdapterPosition() + "");
        // Positions 1 to 3 each get their own colour and all others grey. The else branch is
        // needed so that a recycled top-three holder does not keep its colour.
        if (getAdapterPosition() == 1) {
            fuli_mingci.setTextColor(ContextCompat.getColor(context, R.color.color_red_ca));
            fuli_rd.setTextColor(ContextCompat.getColor(context, R.color.color_red_ca));
        }else if (getAdapterPosition() == 2) {
            fuli_mingci.setTextColor(ContextCompat.getColor(context, R.color.color_yew_ff));
            fuli_rd.setTextColor(ContextCompat.getColor(context, R.color.color_yew_ff));
        }else if (getAdapterPosition() == 3) {
            fuli_mingci.setTextColor(ContextCompat.getColor(context, R.color.color_yew_ff_c8));
            fuli_rd.setTextColor(ContextCompat.getColor(context, R.color.color_yew_ff_c8));
        }else {
            fuli_mingci.setTextColor(ContextCompat.getColor(context, R.color.color_gary_af));
            fuli_rd.setTextColor(ContextCompat.getColor(context, R.color.color_gary_af));
        }
    }

    public void setVisibility(boolean visibility){
        // The cast requires the item view to carry RecyclerView.LayoutParams; any other type
        // throws ClassCastException.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility){
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        }else {
            itemView.setVisibility(View.GONE);
            // Setting the view GONE and its size to zero together stops the hidden row from taking
            // up space. setLayoutParams below then applies the new size.
            layoutParams.height=0;
            layoutParams.width=0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
