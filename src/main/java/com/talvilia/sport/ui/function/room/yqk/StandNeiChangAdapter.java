/*
 * Shows StandUserBean entries as a circular avatar plus nickname per row, inflated from
 * item_yqk_stand_nei_chang. setHorizontalDataList swaps the whole list and rebinds everything.
 * onBindViewHolder loads each avatar with Glide and hides rows whose disFlag is set while keeping
 * their space.
 */
package com.talvilia.sport.ui.function.room.yqk;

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
import com.talvilia.sport.ui.model.StandUserBean;

import java.util.ArrayList;
import java.util.List;

public class StandNeiChangAdapter extends RecyclerView.Adapter<StandNeiChangAdapter.HorizontalViewHolder> {
    /**
     * The adapter's own copy of the entries; setHorizontalDataList fills it, and getItemCount and
     * onBindViewHolder read it.
     */
    public List<StandUserBean> data = new ArrayList<>();//数据
    private Context mContext;//上下文

    public StandNeiChangAdapter(Context context) {
        mContext = context;
    }

    /**
     * 清空数据集并填入新数据
     *
     * @param data
     */
    public void setHorizontalDataList(List<StandUserBean> data) {
        // Throws on a null argument through addAll. The entries are copied, so the adapter does
        // not follow later edits to the caller's list.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_yqk_stand_nei_chang, parent, false);
        HorizontalViewHolder viewHolder = new HorizontalViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {

        StandUserBean dataBean = data.get(position);
        holder.item_yqk_stand_nc_name.setText(dataBean.getNickname());
        // Glide is bound to the row view, so the load follows that view's lifetime. The avatar is
        // circle-cropped and not written to the disk cache, so it is fetched again once it leaves
        // memory. isFirst picks ic_logo2 as both the placeholder and the error image; otherwise
        // yqk_stand_def is used.
        Glide.with(holder.itemView)
                .asBitmap()
                .load(dataBean.getIconurl())
                .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(dataBean.isFirst() ? R.mipmap.ic_logo2 : R.mipmap.yqk_stand_def).error(dataBean.isFirst() ? R.mipmap.ic_logo2 : R.mipmap.yqk_stand_def))
                .into(holder.item_yqk_stand_nc_iv);
        // Set in both directions because the holder may be recycled from a hidden row.
        holder.itemView.setVisibility(dataBean.isDisFlag() ? View.INVISIBLE : View.VISIBLE);//占位
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        //横向布局中的数据显示字段
        ImageView item_yqk_stand_nc_iv;
        TextView item_yqk_stand_nc_name;

        HorizontalViewHolder(View view) {
            super(view);
            item_yqk_stand_nc_name = (TextView) view.findViewById(R.id.item_yqk_stand_nc_name);
            item_yqk_stand_nc_iv = (ImageView) view.findViewById(R.id.item_yqk_stand_nc_iv);
        }
    }
}
