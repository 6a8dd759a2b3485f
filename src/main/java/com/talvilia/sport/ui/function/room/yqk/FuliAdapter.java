/*
 * Shows a horizontal row of welfare tiers as cards with level, name and price. Every tier up to a
 * chosen index is drawn in the red highlighted style and the rest in gray. Callers supply tiers
 * with setHorizontalDataList, the last highlighted index with setFulilight and a tap listener with
 * setMfl, and binding reads all three. setVisibility sizes a bound card to a fraction of the
 * screen width or collapses it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.WelfareBean;
import com.talvilia.sport.ui.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class FuliAdapter extends RecyclerView.Adapter<FuliAdapter.HorizontalViewHolder> {
    /**
     * Owned by the adapter: setHorizontalDataList copies a caller's items into it instead of
     * keeping the caller's list.
     */
    public List<WelfareBean> data = new ArrayList<>();
    private Context mContext;
    MenuFbListener mfl;
    public FuliAdapter(Context context) {
        this.mContext = context;
    }

    public FuliAdapter setMfl(MenuFbListener mfl) {
        this.mfl = mfl;
        return this;
    }

    public int getFulilight() {
        return fulilight;
    }

    /**
     * Returns the adapter for chaining. It does not notify, so the new highlight appears only as
     * cards are next bound.
     */
    public FuliAdapter setFulilight(int fulilight) {
        this.fulilight = fulilight;
        return this;
    }

    /**
     * Index of the last highlighted tier; -1 highlights nothing because positions start at 0.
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
        View view = inflater.inflate(R.layout.item_yqk_fuli, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        WelfareBean data1 = data.get(position);
        // The level label comes from the bean id, so id 3 shows "Lv.3".
        holder.item_yqk_fuli_lv.setText("Lv."+data1.getId());
        holder.item_yqk_fuli_type.setText(""+data1.getName());
        holder.item_yqk_fuli_price.setText(data1.getQuota()+"元");
        // Inclusive cutoff: with fulilight 2, positions 0, 1 and 2 get red art and text, and
        // position 3 onward gets gray. Both branches set every view because recycled holders would
        // otherwise keep an earlier card's style.
        if (getFulilight()>=position){
            holder.item_yqk_fuli_bg.setImageResource(R.mipmap.yqk_fl_bg);
            holder.item_yqk_fuli_logo.setImageResource(R.mipmap.yqk_fl_logo);
            holder.item_yqk_fuli_lv.setTextColor(ContextCompat.getColor(mContext,R.color.color_red_ca));
            holder.item_yqk_fuli_type.setTextColor(ContextCompat.getColor(mContext,R.color.color_red_ca));
            holder.item_yqk_fuli_price.setTextColor(ContextCompat.getColor(mContext,R.color.color_red_ca));
        }else {
            holder.item_yqk_fuli_bg.setImageResource(R.mipmap.yqk_fl_bg2);
            holder.item_yqk_fuli_logo.setImageResource(R.mipmap.yqk_fl_logo2);
            holder.item_yqk_fuli_lv.setTextColor(ContextCompat.getColor(mContext,R.color.color_gary_33_66));
            holder.item_yqk_fuli_type.setTextColor(ContextCompat.getColor(mContext,R.color.color_gary_33_66));
            holder.item_yqk_fuli_price.setTextColor(ContextCompat.getColor(mContext,R.color.color_gary_33_66));

        }

        // Replaced on every bind, so a tap reports the bean and position of the card this recycled
        // view shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mfl!=null)mfl.ItemonClick(data1,position);
            }
        });
    }

    /**
     * The cast assumes the item's params come from a RecyclerView. Visible cards take screen width
     * / 2.5 (1080 px gives 432 px) at full height; hidden ones become GONE at zero size so they
     * take no space.
     */
    public void setVisibility(RecyclerView.ViewHolder holder, boolean visible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        if (visible) {
            param.width = (int) (JUtils.getScreenWidth()/2.5f);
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

    /**
     * Looks up the card's child views once per inflated item so binding does not repeat the
     * lookups.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_yqk_fuli_rl;
        ImageView item_yqk_fuli_bg, item_yqk_fuli_logo;
        TextView item_yqk_fuli_lv, item_yqk_fuli_type, item_yqk_fuli_price;

        HorizontalViewHolder(View itemView) {
            super(itemView);
            item_yqk_fuli_rl=itemView.findViewById(R.id.item_yqk_fuli_rl);
            item_yqk_fuli_bg = itemView.findViewById(R.id.item_yqk_fuli_bg);
            item_yqk_fuli_logo = itemView.findViewById(R.id.item_yqk_fuli_logo);
            item_yqk_fuli_lv = itemView.findViewById(R.id.item_yqk_fuli_lv);
            item_yqk_fuli_type = itemView.findViewById(R.id.item_yqk_fuli_type);
            item_yqk_fuli_price = itemView.findViewById(R.id.item_yqk_fuli_price);
        }
    }

    public interface MenuFbListener {
        void ItemonClick(WelfareBean item, int position);
    }

}
