/*
 * Binds one ChipBean to a reward row with a circular avatar, a nickname and six numbered slots,
 * each an image and a count taken by position from the bean's block list. The constructor resolves
 * all fourteen views once. setData refills every view on each bind and clears any slot without a
 * block, so nothing from a recycled row remains. Slot k shows block k-1, and blocks past the sixth
 * are not shown.
 */
package com.talvilia.sport.ui.function.room.yqk.rewards;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.ChipBean;

public class AllRewardsViewHolder extends BaseViewHolder<ChipBean> {
    Context context;
    TextView item_yqk_jl_user_name;
    ImageView item_yqk_jl_user_iv;
    /**
     * Image slots 1 to 6 pair with count views sum1 to sum6: slot k shows data from block index
     * k-1.
     */
    ImageView item_yqk_jl_sp_iv1;
    ImageView item_yqk_jl_sp_iv2;
    ImageView item_yqk_jl_sp_iv3;
    ImageView item_yqk_jl_sp_iv4;
    ImageView item_yqk_jl_sp_iv5;
    ImageView item_yqk_jl_sp_iv6;
    TextView item_yqk_jl_sp_sum1;
    TextView item_yqk_jl_sp_sum2;
    TextView item_yqk_jl_sp_sum3;
    TextView item_yqk_jl_sp_sum4;
    TextView item_yqk_jl_sp_sum5;
    TextView item_yqk_jl_sp_sum6;

    /**
     * Passing parent and the layout id to super inflates item_yqk_jiangli. The views are looked up
     * here once, so setData does not search the tree on each bind.
     */
    public AllRewardsViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_yqk_jiangli);
        this.context=context;
        item_yqk_jl_user_name = $(R.id.item_yqk_jl_user_name);
        item_yqk_jl_user_iv = $(R.id.item_yqk_jl_user_iv);
        item_yqk_jl_sp_iv1 = $(R.id.item_yqk_jl_sp_iv1);
        item_yqk_jl_sp_iv2 = $(R.id.item_yqk_jl_sp_iv2);
        item_yqk_jl_sp_iv3 = $(R.id.item_yqk_jl_sp_iv3);
        item_yqk_jl_sp_iv4 = $(R.id.item_yqk_jl_sp_iv4);
        item_yqk_jl_sp_iv5 = $(R.id.item_yqk_jl_sp_iv5);
        item_yqk_jl_sp_iv6 = $(R.id.item_yqk_jl_sp_iv6);
        item_yqk_jl_sp_sum1 = $(R.id.item_yqk_jl_sp_sum1);
        item_yqk_jl_sp_sum2 = $(R.id.item_yqk_jl_sp_sum2);
        item_yqk_jl_sp_sum3 = $(R.id.item_yqk_jl_sp_sum3);
        item_yqk_jl_sp_sum4 = $(R.id.item_yqk_jl_sp_sum4);
        item_yqk_jl_sp_sum5 = $(R.id.item_yqk_jl_sp_sum5);
        item_yqk_jl_sp_sum6 = $(R.id.item_yqk_jl_sp_sum6);
    }

    @Override
    public void setData(ChipBean data) {
        super.setData(data);
        // Avatar is circle-cropped with disk caching off. The second apply merges into the first
        // options, so both the placeholder and the error drawable take effect.
        Glide.with(itemView)
                .asBitmap()
                .load(data.getIconurl())
                .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.yqk_stand_def))
                .apply(new RequestOptions().error(R.mipmap.pic_bg3))
                .into(item_yqk_jl_user_iv);

        item_yqk_jl_user_name.setText(data.getNickname());

        // The block count decides which slots get values. With 2 blocks, sum1 and sum2 show the
        // counts of blocks 0 and 1, and sum3 to sum6 get empty text.
        int i = data.getBlock().size();
        // Appending "" hands setText a String. The empty branch clears a count left over from an
        // earlier row.
        item_yqk_jl_sp_sum1.setText(i > 0 ? data.getBlock().get(0).getCount() + "" : "");
        item_yqk_jl_sp_sum2.setText(i > 1 ? data.getBlock().get(1).getCount() + "" : "");
        item_yqk_jl_sp_sum3.setText(i > 2 ? data.getBlock().get(2).getCount() + "" : "");
        item_yqk_jl_sp_sum4.setText(i > 3 ? data.getBlock().get(3).getCount() + "" : "");
        item_yqk_jl_sp_sum5.setText(i > 4 ? data.getBlock().get(4).getCount() + "" : "");
        item_yqk_jl_sp_sum6.setText(i > 5 ? data.getBlock().get(5).getCount() + "" : "");

        // Url count of the last block; zero when there are no blocks
        int p = i > 0 ? data.getBlock().get(i - 1).getUrl().size() : 0;
        // Each slot loads url 0 of its own block when that block exists and p is above zero, and
        // otherwise loads "". ht_bg11 is both placeholder and error image. Example: 3 blocks, the
        // last with 2 urls, give p = 2, so slots 1 to 3 load url 0 of blocks 0 to 2 and slots 4 to
        // 6 load "".
        Glide.with(itemView)
                .asBitmap()
                .load(i > 0 && p > 0 ? data.getBlock().get(0).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(item_yqk_jl_sp_iv1);
        Glide.with(itemView)
                .asBitmap()
                .load(i > 1 && p > 0 ? data.getBlock().get(1).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(item_yqk_jl_sp_iv2);
        Glide.with(itemView)
                .asBitmap()
                .load(i > 2 && p > 0 ? data.getBlock().get(2).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(item_yqk_jl_sp_iv3);
        Glide.with(itemView)
                .asBitmap()
                .load(i > 3 && p > 0 ? data.getBlock().get(3).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(item_yqk_jl_sp_iv4);
        Glide.with(itemView)
                .asBitmap()
                .load(i > 4 && p > 0 ? data.getBlock().get(4).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(item_yqk_jl_sp_iv5);
        Glide.with(itemView)
                .asBitmap()
                .load(i > 5 && p > 0 ? data.getBlock().get(5).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(item_yqk_jl_sp_iv6);
    }
}
