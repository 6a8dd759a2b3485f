/*
 * RecyclerView adapter for a horizontal row of selectable date cells. The caller hands in a list
 * with setHorizontalDataList, which replaces the contents and redraws every row. Each row takes
 * its styling from its entity's choice flag, and a tap goes to the registered listener along with
 * the entity and position. The adapter never changes the choice flags itself, so the listener must
 * update the entities and supply the list again for the highlight to move.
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

public class MatchMenuFbDateAdapter extends RecyclerView.Adapter<MatchMenuFbDateAdapter.HorizontalViewHolder> {

    /**
     * Starts empty and is never reassigned; setHorizontalDataList refills this same list instance.
     */
    public List<MatchMenuDateEntity> data = new ArrayList<>();
    private Context mContext;
    /**
     * May be null, in which case taps are ignored; set through setOnItemclick.
     */
    MenuFbListener mfl;

    public interface MenuFbListener {
        void ItemonClick(MatchMenuDateEntity matchmenudate, int position);
    }

    public MatchMenuFbDateAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemclick(MenuFbListener mfl) {
        this.mfl = mfl;
    }

    /**
     * Clears the list and then copies into it, so the caller's list object is not kept. Passing
     * this adapter's own data list would empty it before the copy and leave zero items.
     */
    public void setHorizontalDataList(List<MatchMenuDateEntity> data) {
        this.data.clear();
        this.data.addAll(data);
        // Rebinds every row with no item animations, so each cell restyles from its current choice
        // flag.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MatchMenuFbDateAdapter.HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        View view = mInflater.inflate(R.layout.item_match_menu_date, viewGroup, false);

        HorizontalViewHolder holder = new HorizontalViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MatchMenuFbDateAdapter.HorizontalViewHolder horizontalViewHolder, final int position) {
        // When the week string is empty only the date string shows; otherwise the week sits above
        // the date, e.g. "Mon" and "05-12" show as two lines.
        final MatchMenuDateEntity data = this.data.get(position);
        horizontalViewHolder.item_match_menu_date_tv.setText(TextUtils.isEmpty(data.getWeek_str()) ? data.getSdf_str()
                : data.getWeek_str() + "\n" + data.getSdf_str());
        // Both branches set the same five properties because holders are recycled; leaving one out
        // would carry selected styling over to a reused unselected cell.
        if (data.isChoice_flag()) {
            horizontalViewHolder.item_match_menu_date_rl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_gary_f8));
            horizontalViewHolder.item_match_menu_date_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_yew_ff));
            horizontalViewHolder.item_match_menu_date_tv.setAlpha(1f);
            horizontalViewHolder.item_match_menu_date_tv.setTextSize(12);
            horizontalViewHolder.item_match_menu_date_tv.getPaint().setFakeBoldText(true);
        } else {
            horizontalViewHolder.item_match_menu_date_rl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white_ff));
            horizontalViewHolder.item_match_menu_date_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_33));
            horizontalViewHolder.item_match_menu_date_tv.setAlpha(0.6f);
            horizontalViewHolder.item_match_menu_date_tv.setTextSize(11);
            horizontalViewHolder.item_match_menu_date_tv.getPaint().setFakeBoldText(false);
        }

        // A new listener is made on every bind and holds the position from that bind, so the
        // reported position is only current if rows are rebound after the list changes.
        horizontalViewHolder.item_match_menu_date_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mfl != null) {
                    mfl.ItemonClick(data, position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Always non-null in practice, so this returns the list size.
        return data == null ? 0 : data.size();
    }

    /**
     * Keeps the two views found once at creation, so rebinding does no view lookups.
     */
    static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView item_match_menu_date_tv;
        RelativeLayout item_match_menu_date_rl;

        HorizontalViewHolder(View view) {
            super(view);
            item_match_menu_date_tv = view.findViewById(R.id.item_match_menu_date_tv);
            item_match_menu_date_rl = view.findViewById(R.id.item_match_menu_date_rl);
        }
    }

}
