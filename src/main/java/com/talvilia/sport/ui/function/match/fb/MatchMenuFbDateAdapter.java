/*
 * RecyclerView adapter for a row of date cells. It keeps its own list, which setHorizontalDataList
 * replaces in full before a full refresh. Each cell shows a week label above a date string, or the
 * date alone when the week is empty, and uses highlighted styling when choice_flag is set. Clicks
 * go to the MenuFbListener with the entity and its position. The adapter never changes choice
 * flags itself, so moving the highlight means updating the entities and setting the list again.
 */
package com.talvilia.sport.ui.function.match.fb;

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

/**
 * <p>Description  :HorizontalRecyclerview类.</p>
 */
public class MatchMenuFbDateAdapter extends RecyclerView.Adapter<MatchMenuFbDateAdapter.HorizontalViewHolder> {

    /**
     * Created empty in the constructor; setHorizontalDataList refills this same list instead of
     * replacing the reference.
     */
    public List<MatchMenuDateEntity> data ;
    private Context mContext;
    public MatchMenuFbDateAdapter(Context context) {
        data = new ArrayList<>();
        this.mContext = context;
    }
    /**
     * May stay null, in which case cell clicks do nothing.
     */
    MenuFbListener mfl;
    public void setOnItemclick(MenuFbListener listener){
        this.mfl=listener;
    }
    public  interface MenuFbListener{

        void ItemonClick(MatchMenuDateEntity bean, int pos);

    }

    /**
     * 设置横向数据集
     *
     * @param datalist
     */
    public void setHorizontalDataList(List<MatchMenuDateEntity> datalist) {
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not show until this is called again.
        data.clear();
        data.addAll(datalist);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_menu_date, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        final MatchMenuDateEntity onedata = data.get(position);
        // With week "W" and date "D", the cell reads "W" on one line and "D" below; with an empty
        // week it reads just "D".
        holder.item_match_menu_date_tv.setText(TextUtils.isEmpty(onedata.getWeek_str()) ? onedata.getSdf_str() : onedata.getWeek_str() + "\n" + onedata.getSdf_str());
        // Both branches set background, color, alpha, size and bold, because recycled holders keep
        // the previous cell's styling otherwise.
        if (onedata.isChoice_flag()) {
            holder.item_match_menu_date_rl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_gary_f8));
            holder.item_match_menu_date_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_yew_ff));
            holder.item_match_menu_date_tv.setAlpha(1.0f);
            holder.item_match_menu_date_tv.setTextSize(12.0f);
            holder.item_match_menu_date_tv.getPaint().setFakeBoldText(true);
        } else {
            holder.item_match_menu_date_rl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white_ff));
            holder.item_match_menu_date_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_33));
            holder.item_match_menu_date_tv.setAlpha(0.6f);
            holder.item_match_menu_date_tv.setTextSize(11.0f);
            holder.item_match_menu_date_tv.getPaint().setFakeBoldText(false);
        }
        // The listener is replaced on each bind and captures this bind's entity and position.
        holder.item_match_menu_date_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mfl!=null){
                    mfl.ItemonClick(onedata,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero if the list reference is null.
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the text view and its container so binding does not repeat findViewById.
     */
    static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView item_match_menu_date_tv;
        RelativeLayout item_match_menu_date_rl;


        HorizontalViewHolder(View itemView) {
            super(itemView);
            item_match_menu_date_tv = itemView.findViewById(R.id.item_match_menu_date_tv);
            item_match_menu_date_rl = itemView.findViewById(R.id.item_match_menu_date_rl);

        }
    }
}
