/*
 * Feeds a RecyclerView with reward rows built from ChipBean entries. It uses the item_yqk_jiangli
 * layout and the same six-slot binding as AllRewardsViewHolder, except that the avatar placeholder
 * here is pic_bg3. Callers replace the whole list through setHorizontalDataList, which refreshes
 * every row. RecyclerView then creates rows in onCreateViewHolder and fills them by position in
 * onBindViewHolder. getItemCount reports the size of the adapter's own list.
 */
package com.talvilia.sport.ui.function.room.yqk.rewards;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.ChipBean;

import java.util.ArrayList;
import java.util.List;

public class PartRewardsAdapter extends RecyclerView.Adapter<PartRewardsAdapter.HorizontalViewHolder> {

    /**
     * Rows are read from this list by position. Because the field is public, an outside change
     * needs a notify call before the view matches it.
     */
    public List<ChipBean> data = new ArrayList<>();
    private Context mContext;

    public PartRewardsAdapter(Context context) {
        mContext = context;

    }

    /**
     * Replaces rows in place: it clears the old entries, copies the new references into this list,
     * and redraws every row. Later edits to cityList itself do not reach the adapter. cityList
     * must not be null, because addAll would throw after the old rows had already been cleared.
     */
    public void setHorizontalDataList(List<ChipBean> cityList) {
        this.data.clear();
        this.data.addAll(cityList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_yqk_jiangli, viewGroup, false);
        return new HorizontalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder horizontalViewHolder, int i) {
        ChipBean data = this.data.get(i);
        // Uses pic_bg3 as both placeholder and error image, with disk caching off. The second
        // apply merges into the first options.
        Glide.with(horizontalViewHolder.itemView)
                .asBitmap()
                .load(data.getIconurl())
                .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.pic_bg3))
                .apply(new RequestOptions().error(R.mipmap.pic_bg3))
                .into(horizontalViewHolder.item_yqk_jl_user_iv);

        horizontalViewHolder.item_yqk_jl_user_name.setText(data.getNickname());

        // i1 limits which slots get a count. For example, 4 blocks fill sum1 to sum4 and leave
        // sum5 and sum6 as empty text.
        int i1 = data.getBlock().size();

        // Appending "" makes the argument a String for setText's text overload.
        horizontalViewHolder.item_yqk_jl_sp_sum1.setText(i1 > 0 ? data.getBlock().get(0).getCount() + "" : "");
        horizontalViewHolder.item_yqk_jl_sp_sum2.setText(i1 > 1 ? data.getBlock().get(1).getCount() + "" : "");
        horizontalViewHolder.item_yqk_jl_sp_sum3.setText(i1 > 2 ? data.getBlock().get(2).getCount() + "" : "");
        horizontalViewHolder.item_yqk_jl_sp_sum4.setText(i1 > 3 ? data.getBlock().get(3).getCount() + "" : "");
        horizontalViewHolder.item_yqk_jl_sp_sum5.setText(i1 > 4 ? data.getBlock().get(4).getCount() + "" : "");
        horizontalViewHolder.item_yqk_jl_sp_sum6.setText(i1 > 5 ? data.getBlock().get(5).getCount() + "" : "");

        // Url count of the last block; zero when there are no blocks
        int p = i1 > 0 ? data.getBlock().get(i1 - 1).getUrl().size() : 0;
        // Slot k loads url 0 of block k-1 only when that block exists and p, the last block's url
        // count, is above zero; otherwise it loads "". Example: 1 block with no urls gives p = 0,
        // so all six slots load "" and fall back to ht_bg11.
        Glide.with(horizontalViewHolder.itemView)
                .asBitmap()
                .load(i1 > 0 && p > 0 ? data.getBlock().get(0).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(horizontalViewHolder.item_yqk_jl_sp_iv1);
        Glide.with(horizontalViewHolder.itemView)
                .asBitmap()
                .load(i1 > 1 && p > 0 ? data.getBlock().get(1).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(horizontalViewHolder.item_yqk_jl_sp_iv2);
        Glide.with(horizontalViewHolder.itemView)
                .asBitmap()
                .load(i1 > 2 && p > 0 ? data.getBlock().get(2).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(horizontalViewHolder.item_yqk_jl_sp_iv3);
        Glide.with(horizontalViewHolder.itemView)
                .asBitmap()
                .load(i1 > 3 && p > 0 ? data.getBlock().get(3).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(horizontalViewHolder.item_yqk_jl_sp_iv4);
        Glide.with(horizontalViewHolder.itemView)
                .asBitmap()
                .load(i1 > 4 && p > 0 ? data.getBlock().get(4).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(horizontalViewHolder.item_yqk_jl_sp_iv5);
        Glide.with(horizontalViewHolder.itemView)
                .asBitmap()
                .load(i1 > 5 && p > 0 ? data.getBlock().get(5).getUrl().get(0) : "")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11))
                .apply(new RequestOptions().error(R.mipmap.ht_bg11))
                .into(horizontalViewHolder.item_yqk_jl_sp_iv6);
    }

    @Override
    public int getItemCount() {
        // data is public and can be reassigned, so a null list counts as zero rows.
        return data == null ? 0:data.size();
    }

    /**
     * Holds the fourteen row views, found once per holder, so that onBindViewHolder only assigns
     * values. The field names match the view ids in item_yqk_jiangli.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder{
        TextView  item_yqk_jl_user_name;
        ImageView item_yqk_jl_user_iv;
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

        HorizontalViewHolder(@NonNull View itemView) {
            super(itemView);
            item_yqk_jl_user_name =  itemView.findViewById(R.id.item_yqk_jl_user_name);
            item_yqk_jl_user_iv = itemView.findViewById(R.id.item_yqk_jl_user_iv);
            item_yqk_jl_sp_iv1 = itemView.findViewById(R.id.item_yqk_jl_sp_iv1);
            item_yqk_jl_sp_iv2 = itemView.findViewById(R.id.item_yqk_jl_sp_iv2);
            item_yqk_jl_sp_iv3 = itemView.findViewById(R.id.item_yqk_jl_sp_iv3);
            item_yqk_jl_sp_iv4 = itemView.findViewById(R.id.item_yqk_jl_sp_iv4);
            item_yqk_jl_sp_iv5 = itemView.findViewById(R.id.item_yqk_jl_sp_iv5);
            item_yqk_jl_sp_iv6 = itemView.findViewById(R.id.item_yqk_jl_sp_iv6);
            item_yqk_jl_sp_sum1 = itemView.findViewById(R.id.item_yqk_jl_sp_sum1);
            item_yqk_jl_sp_sum2 = itemView.findViewById(R.id.item_yqk_jl_sp_sum2);
            item_yqk_jl_sp_sum3 = itemView.findViewById(R.id.item_yqk_jl_sp_sum3);
            item_yqk_jl_sp_sum4 = itemView.findViewById(R.id.item_yqk_jl_sp_sum4);
            item_yqk_jl_sp_sum5 = itemView.findViewById(R.id.item_yqk_jl_sp_sum5);
            item_yqk_jl_sp_sum6 = itemView.findViewById(R.id.item_yqk_jl_sp_sum6);
        }
    }
}
