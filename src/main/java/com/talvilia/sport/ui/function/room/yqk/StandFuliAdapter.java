/*
 * Uses the same tier-highlighting scheme as FuliAdapter, with a narrower card that shows only name
 * and price. setHorizontalDataList supplies the tiers, setFulilight the last highlighted index and
 * setMfl the tap listener. onBindViewHolder styles each card red up to that index and gray after
 * it. setVisibility sizes a bound card to a fraction of the screen width or collapses it.
 */
package com.talvilia.sport.ui.function.room.yqk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.WelfareBean;
import com.talvilia.sport.ui.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class StandFuliAdapter extends RecyclerView.Adapter<StandFuliAdapter.HorizontalViewHolder> {
    /**
     * Owned by the adapter: callers' items are copied in and their lists are not kept.
     */
    public List<WelfareBean> data = new ArrayList<>();
    private Context mContext;
    MenuFbListener mfl;
    public StandFuliAdapter(Context context) {
        this.mContext = context;
    }

    public StandFuliAdapter setMfl(MenuFbListener mfl) {
        this.mfl = mfl;
        return this;
    }

    public int getFulilight() {
        return fulilight;
    }

    /**
     * Returns the adapter for chaining. It does not notify, so the change shows only when cards
     * are bound again.
     */
    public StandFuliAdapter setFulilight(int fulilight) {
        this.fulilight = fulilight;
        return this;
    }

    /**
     * -1 means no card is highlighted, because positions start at 0.
     */
    private int fulilight = -1;

    /**
     * Clears, refills and redraws every card; the argument must be non-null because addAll rejects
     * null.
     */
    public void setHorizontalDataList(List<WelfareBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_yqk_fuli2, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        WelfareBean data1 = data.get(position);
        holder.item_yqk_fuli_type.setText(""+data1.getName());
        holder.item_yqk_fuli_price.setText(data1.getQuota()+"元");
        // Inclusive cutoff: fulilight 0 highlights only the first card and fulilight 1 the first
        // two. Both branches set the background and both texts because recycled holders keep
        // earlier styling.
        if (getFulilight()>=position){
            holder.item_yqk_fuli_bg.setImageResource(R.drawable.yqk_fuli2_bg_radius2);
            holder.item_yqk_fuli_type.setTextColor(ContextCompat.getColor(mContext,R.color.color_red_ca));
            holder.item_yqk_fuli_price.setTextColor(ContextCompat.getColor(mContext,R.color.color_red_ca));
        }else {
            holder.item_yqk_fuli_bg.setImageResource(R.drawable.yqk_fuli_bg_radius2);
            holder.item_yqk_fuli_type.setTextColor(ContextCompat.getColor(mContext,R.color.color_gary_33_66));
            holder.item_yqk_fuli_price.setTextColor(ContextCompat.getColor(mContext,R.color.color_gary_33_66));

        }

        // Set again on each bind, so a tap reports the bean and position this recycled view shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mfl!=null)mfl.ItemonClick(data1,position);
            }
        });
    }

    /**
     * The cast assumes RecyclerView layout params. Visible cards get screen width / 3.5 at full
     * height, so 1080 px becomes 308 px after the int cast drops the fraction. Hidden cards become
     * GONE at zero size.
     */
    public void setVisibility(RecyclerView.ViewHolder holder, boolean visible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        if (visible) {
            param.width = (int) (JUtils.getScreenWidth()/3.5f);
            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
            param.width = 0;
            param.height = 0;
        }
        holder.itemView.setLayoutParams(param);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_yqk_fuli_ll;
        ImageView item_yqk_fuli_bg;
        TextView  item_yqk_fuli_type, item_yqk_fuli_price;

        HorizontalViewHolder(View itemView) {
            super(itemView);
            item_yqk_fuli_ll=itemView.findViewById(R.id.item_yqk_fuli_ll);
            item_yqk_fuli_bg = itemView.findViewById(R.id.item_yqk_fuli_bg);
            item_yqk_fuli_type = itemView.findViewById(R.id.item_yqk_fuli_type);
            item_yqk_fuli_price = itemView.findViewById(R.id.item_yqk_fuli_price);
        }
    }

    public interface MenuFbListener {
        void ItemonClick(WelfareBean item, int position);
    }

}
