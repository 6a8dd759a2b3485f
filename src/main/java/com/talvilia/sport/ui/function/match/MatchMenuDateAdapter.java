/*
 * Drives a horizontal date strip in a RecyclerView. setHorizontalDataList swaps in a new list and
 * redraws it. Each row shows the entity's week text over its date text and is styled by its choice
 * flag. Tapping a row hands the entity and its position to the MenuFbListener. The adapter never
 * changes the flag itself, so the listener's owner must update the entities and refresh the list
 * to move the highlight.
 */
package com.talvilia.sport.ui.function.match;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.MatchMenuDateEntity;

import java.util.ArrayList;
import java.util.List;

public class MatchMenuDateAdapter extends RecyclerView.Adapter<MatchMenuDateAdapter.HorizontalViewHolder> {
    public List<MatchMenuDateEntity> data = new ArrayList<>();
    private Context mContext;


    public MatchMenuDateAdapter(Context mContext) {
        this.mContext = mContext;
    }


    MenuFbListener mfl;

    public void setOnItemclick(MenuFbListener mfl) {
        this.mfl = mfl;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the passed list are not
     * seen until this is called again.
     */
    public void setHorizontalDataList(List<MatchMenuDateEntity> lists) {
        data.clear();
        data.addAll(lists);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_match_menu_date, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        final MatchMenuDateEntity data = this.data.get(position);
        // With week text W and date text D, the row reads W above D on two lines. An empty or null
        // week shows D alone.
        holder.item_match_menu_date_tv.setText(TextUtils.isEmpty(data.getWeek_str()) ? data.getSdf_str() : data.getWeek_str() + "\n" + data.getSdf_str());
        // Both branches set all five properties because a recycled holder keeps the styling of the
        // row it showed before.
        if (data.isChoice_flag()) {
            holder.item_match_menu_date_rl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_gary_f8));
            holder.item_match_menu_date_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_yew_ff));
            holder.item_match_menu_date_tv.setAlpha(1.0f);
            holder.item_match_menu_date_tv.setTextSize(12);
            holder.item_match_menu_date_tv.getPaint().setFakeBoldText(true);
        } else {
            holder.item_match_menu_date_rl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white_ff));
            holder.item_match_menu_date_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_33));
            holder.item_match_menu_date_tv.setAlpha(0.6f);
            holder.item_match_menu_date_tv.setTextSize(11);
            holder.item_match_menu_date_tv.getPaint().setFakeBoldText(false);

        }
        // The listener receives the position from this bind. A tap does nothing when no listener
        // is set.
        holder.item_match_menu_date_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mfl != null)
                    mfl.ItemonClick(data, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView item_match_menu_date_tv;
        RelativeLayout item_match_menu_date_rl;


        HorizontalViewHolder(View view) {
            super(view);
            item_match_menu_date_tv = view.findViewById(R.id.item_match_menu_date_tv);
            item_match_menu_date_rl = view.findViewById(R.id.item_match_menu_date_rl);

        }
    }

    /**
     * Callback for row taps, given the tapped entity and its adapter position.
     */
    public interface MenuFbListener {
        void ItemonClick(MatchMenuDateEntity mme, int i);

    }
}
