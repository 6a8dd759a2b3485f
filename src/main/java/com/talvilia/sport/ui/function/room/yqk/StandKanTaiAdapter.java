/*
 * Shows a list of StandUserBean entries as name labels in a RecyclerView, one
 * item_yqk_stand_kan_tai row each. Callers fill it through setHorizontalDataList and pick the
 * label background with setWho, which returns the adapter so the two can be chained.
 * onBindViewHolder reads who for each row as it binds, so a new who only shows on rows bound after
 * it is set, such as after the next setHorizontalDataList.
 */
package com.talvilia.sport.ui.function.room.yqk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.StandUserBean;

import java.util.ArrayList;
import java.util.List;

public class StandKanTaiAdapter extends RecyclerView.Adapter<StandKanTaiAdapter.HorizontalViewHolder> {
    /**
     * The adapter keeps its own list; setHorizontalDataList copies entries into it rather than
     * keeping the caller's list.
     */
    public List<StandUserBean> data = new ArrayList<>();//数据
    private Context mContext;//上下文
    private String who;//主队还是客队

    public StandKanTaiAdapter(Context context) {
        mContext = context;
    }

    /**
     * 清空数据集并填入新数据
     *
     * @param data
     */
    public void setHorizontalDataList(List<StandUserBean> data) {
        // The argument must not be null, as addAll would throw. Its elements are copied, so later
        // edits to the caller's list are not shown, and notifyDataSetChanged rebinds every row.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Maps an unset who to an empty string so the equals checks in onBindViewHolder never run on
     * null; an empty value falls through to the white background.
     */
    public String getWho() {
        return who == null ? "" : who;
    }

    public StandKanTaiAdapter setWho(String who) {
        this.who = who;
        return this;
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_yqk_stand_kan_tai, parent, false);
        HorizontalViewHolder viewHolder = new HorizontalViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        StandUserBean dataBean = data.get(position);
        holder.item_yqk_stand_kt_name.setText(dataBean.getNickname());
        // Matches are exact and case-sensitive: "zhu" and "ke" pick their drawables, and any other
        // value, including unset, uses the plain white colour resource as the background.
        if (getWho().equals("zhu")) {
            holder.item_yqk_stand_kt_name.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.yqk_stand_kt_zhu_radius2));
        } else if (getWho().equals("ke")) {
            holder.item_yqk_stand_kt_name.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.yqk_stand_kt_ke_radius2));
        } else {
            holder.item_yqk_stand_kt_name.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.color.color_white_ff));
        }
        // INVISIBLE rather than GONE keeps the row's space, so a flagged entry leaves a blank slot
        // instead of shifting the others. Both values are set because a recycled holder may still
        // be hidden from an earlier row.
        holder.itemView.setVisibility(dataBean.isDisFlag() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        //横向布局中的数据显示字段
        TextView item_yqk_stand_kt_name;

        HorizontalViewHolder(View view) {
            super(view);
            item_yqk_stand_kt_name = (TextView) view.findViewById(R.id.item_yqk_stand_kt_name);
        }
    }

}
