/*
 * Drives a horizontal strip of MatchMjaorEntity names in a RecyclerView, sized so about bili items
 * fit across the screen. setHorizontalDataList swaps in a new list and redraws it. A name is shown
 * at full opacity and bold when its flag_choice is set, and faded otherwise. Tapping a row hands
 * the entity and its position to the MenuFbListener through ItemonClick2. The adapter only reads
 * the flag, so the listener's owner must change it and refresh.
 */
package com.talvilia.sport.ui.function.match;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.MatchMjaorEntity;
import com.talvilia.sport.ui.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchMenuFbMajorAdapter extends RecyclerView.Adapter<MatchMenuFbMajorAdapter.HorizontalViewHolder> {
    /**
     * Number of items that fit across the screen width; the default of 4.5 leaves half an item
     * showing at the edge.
     */
    float bili=4.5f;
    public List<MatchMjaorEntity> data = new ArrayList<>();
    private Context mContext;

    public float getBili() {
        return bili;
    }

    /**
     * Returns this for chaining. Rows already bound keep their old width until they are bound
     * again.
     */
    public MatchMenuFbMajorAdapter setBili(float bili) {
        this.bili = bili;
        return this;
    }

    public MatchMenuFbMajorAdapter(Context mContext) {
        this.mContext = mContext;
    }

    MenuFbListener mfl;

    public void setOnItemclick(MenuFbListener mfl) {
        this.mfl = mfl;
    }

    public void setHorizontalDataList(List<MatchMjaorEntity> lists) {
        data.clear();
        data.addAll(lists);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_match_major, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        final MatchMjaorEntity data = this.data.get(position);
        holder.item_match_menu_date_tv.setText(data.getmName());
        if (data.isFlag_choice()) {
            holder.item_match_menu_date_tv.setAlpha(1.0f);
            holder.item_match_menu_date_tv.getPaint().setFakeBoldText(true);
        } else {
            holder.item_match_menu_date_tv.setAlpha(0.4f);
            holder.item_match_menu_date_tv.getPaint().setFakeBoldText(false);
        }
        // Bind always passes true, so each row is shown at the computed width.
        setVisibility(holder, true);
        holder.item_match_menu_date_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mfl != null)
                    mfl.ItemonClick2(data, position);
            }
        });

    }

    public void setVisibility(RecyclerView.ViewHolder holder, boolean isVisibility) {
        // The cast holds because onCreateViewHolder inflates against the RecyclerView parent,
        // which gives the item RecyclerView layout params.
        RecyclerView.LayoutParams param = (android.support.v7.widget.RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (isVisibility) {
            // With a screen width of 1080 pixels and bili 4.5, each item is 240 pixels wide. A
            // bili of 0 divides to infinity, which the int cast turns into Integer.MAX_VALUE.
            param.width = (int) (JUtils.getScreenWidth() / getBili());
            param.height = RecyclerView.LayoutParams.MATCH_PARENT;
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            // Zeroing the size as well as hiding keeps the item from taking any space in the
            // strip.
            holder.itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        holder.itemView.setLayoutParams(param);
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

    public interface MenuFbListener {
        void ItemonClick2(MatchMjaorEntity mme, int i);

    }
}
