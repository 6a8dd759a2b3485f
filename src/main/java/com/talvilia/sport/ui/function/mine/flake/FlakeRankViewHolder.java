/*
 * Binds one FlakeRankBean to a ranking row: avatar, nickname, the price and count figures, and a
 * rank number. Rows that the presenter's load-more de-duplication flagged are hidden. The rank
 * shown is the adapter position, which matches the rank because the fragment's header holds
 * position 0.
 */
package com.talvilia.sport.ui.function.mine.flake;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.FlakeRankBean;

public class FlakeRankViewHolder extends BaseViewHolder<FlakeRankBean> {
    private TextView item_flake_rank_mingci;
    private ImageView item_flake_rank_head2;
    private TextView item_flake_rank_name;
    private TextView item_flake_rank_rd;
    private TextView item_flake_rank_sp;


    public FlakeRankViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_flake_rank);
        item_flake_rank_mingci = $(R.id.item_flake_rank_mingci);
        item_flake_rank_head2 = $(R.id.item_flake_rank_head2);
        item_flake_rank_name = $(R.id.item_flake_rank_name);
        item_flake_rank_rd = $(R.id.item_flake_rank_rd);
        item_flake_rank_sp = $(R.id.item_flake_rank_sp);
    }

    @Override
    public void setData(FlakeRankBean data) {
        super.setData(data);

        // The presenter sets the flag when the row's uid is already in the list. The else branch
        // matters because holders are reused; without it, a holder hidden once would stay hidden
        // for a later unflagged row.
        if (data.isFlag()) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        Glide.with(itemView).asBitmap()
                .load(data.getIconurl())
                .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))
                .into(item_flake_rank_head2);

        item_flake_rank_name.setText(data.getNickname());
        item_flake_rank_rd.setText(data.getPrice() + "");
        item_flake_rank_sp.setText(data.getCount() + "");
        // Position 1 is the first row after the header, so it shows "1". Positions 1, 2 and 3 each
        // get their own colour for the rank and price text, and every other row gets
        // color_gary_af. Each branch sets both views, so a reused holder never keeps an old
        // colour.
        item_flake_rank_mingci.setText(getAdapterPosition() + "");
        if (getAdapterPosition() == 1) {
            item_flake_rank_mingci.setTextColor(ContextCompat.getColor(getContext(),R.color.color_red_ca));
            item_flake_rank_rd.setTextColor(ContextCompat.getColor(getContext(),R.color.color_red_ca));
        } else if (getAdapterPosition() == 2) {
            item_flake_rank_mingci.setTextColor(ContextCompat.getColor(getContext(),R.color.color_yew_ff));
            item_flake_rank_rd.setTextColor(ContextCompat.getColor(getContext(),R.color.color_yew_ff));
        } else if (getAdapterPosition() == 3) {
            item_flake_rank_mingci.setTextColor(ContextCompat.getColor(getContext(),R.color.color_yew_ff_c8));
            item_flake_rank_rd.setTextColor(ContextCompat.getColor(getContext(),R.color.color_yew_ff_c8));
        }else {
            item_flake_rank_mingci.setTextColor(ContextCompat.getColor(getContext(),R.color.color_gary_af));
            item_flake_rank_rd.setTextColor(ContextCompat.getColor(getContext(),R.color.color_gary_af));
        }
    }

}
