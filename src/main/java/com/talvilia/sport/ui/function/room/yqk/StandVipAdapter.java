/*
 * Shows StandUserBean entries as a circular avatar and nickname per row, inflated from
 * item_yqk_stand_vip. It works the same way as the other stand adapters: setHorizontalDataList
 * replaces the list and rebinds, and each bind loads the avatar with Glide and hides flagged rows
 * without removing their space.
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

public class StandVipAdapter extends RecyclerView.Adapter<StandVipAdapter.HorizontalViewHolder> {
    /**
     * Filled only by copying in setHorizontalDataList; getItemCount and onBindViewHolder read it.
     */
    public List<StandUserBean> data = new ArrayList<>();//数据
    private Context mContext;//上下文

    public StandVipAdapter(Context context) {
        mContext = context;
    }

    /**
     * 清空数据集并填入新数据
     *
     * @param data
     */
    public void setHorizontalDataList(List<StandUserBean> data) {
        // A null argument makes addAll throw. Copying means the caller's list can change
        // afterwards without affecting what is shown.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_yqk_stand_vip, parent, false);
        HorizontalViewHolder viewHolder = new HorizontalViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        StandUserBean dataBean = data.get(position);

        // The image is circle-cropped and never cached on disk. isFirst switches both the
        // placeholder and the error image between ic_logo2 and yqk_stand_def.
        Glide.with(holder.itemView)
                .asBitmap()
                .load(dataBean.getIconurl())
                .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(dataBean.isFirst() ? R.mipmap.ic_logo2 : R.mipmap.yqk_stand_def).error(dataBean.isFirst() ? R.mipmap.ic_logo2 : R.mipmap.yqk_stand_def))
                .into(holder.item_yqk_stand_vip_iv);
        // The name is set on every bind because holders are reused across positions.
        holder.item_yqk_stand_vip_name.setText(dataBean.getNickname());
        // Both branches are needed, since a recycled holder may still be INVISIBLE from a flagged
        // row; INVISIBLE keeps the slot's size in the layout.
        holder.itemView.setVisibility(dataBean.isDisFlag() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        //横向布局中的数据显示字段
        ImageView item_yqk_stand_vip_iv;
        TextView item_yqk_stand_vip_name;

        HorizontalViewHolder(View view) {
            super(view);
            item_yqk_stand_vip_name = (TextView) view.findViewById(R.id.item_yqk_stand_vip_name);
            item_yqk_stand_vip_iv = (ImageView) view.findViewById(R.id.item_yqk_stand_vip_iv);
        }
    }

}
