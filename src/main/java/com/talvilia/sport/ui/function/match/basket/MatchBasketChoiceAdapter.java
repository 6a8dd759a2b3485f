/*
 * Binds one row layout either as a letter header or as an event with a tick icon, depending on
 * whether the row's id is 0. The adapter works on the caller's own list, so flag changes the
 * activity makes appear on the next notifyDataSetChanged. It only reports taps through
 * itemChoiceListener and leaves the toggling to the listener.
 */
package com.talvilia.sport.ui.function.match.basket;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.MatchEvents;
import com.talvilia.sport.ui.utils.SPHelp;

import java.util.List;

public class MatchBasketChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MatchEvents> mMenulist;

    /**
     * Restores the chosen flags from this screen code's saved comma-joined names by exact name
     * match, so "x,y," marks both x and y. It changes the caller's items.
     */
    public MatchBasketChoiceAdapter(Context context, List<MatchEvents> list, int todo) {
        this.mMenulist = list;
        this.context = context;
        String strs = (String) SPHelp.getUserParam("MATCH_BASKET_MAP_CHOICE" + todo, "");
        for (MatchEvents item : mMenulist) {
            item.setChoice(("," + strs).contains("," + item.getShort_name_zh() + ","));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same layout serves header and event rows; onBindViewHolder decides which parts show.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_choice, parent, false);
        return new menuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int deal_pos) {
        menuHolder newHolder = (menuHolder) holder;
        final MatchEvents object = mMenulist.get(deal_pos);
        if (object.getId() == 0) {
            newHolder.pyTv.setVisibility(View.VISIBLE);
            newHolder.pyTv.setText(object.getPy_first());
            newHolder.item_match_choice_rl.setVisibility(View.GONE);
            newHolder.nameTv.setText("");
        } else {
            newHolder.nameTv.setText(object.getShort_name_zh());
            newHolder.pyTv.setVisibility(View.GONE);
            newHolder.item_match_choice_rl.setVisibility(View.VISIBLE);
        }
        newHolder.c_item_name_iv.setImageResource(object.isChoice() ? R.mipmap.choose_circle_selected : R.mipmap.choose_circle);
        newHolder.item_match_choice_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.choice(object, deal_pos);
                }
            }
        });
    }

    public void setItemChoiceListener(itemChoiceListener listener) {
        this.listener = listener;
    }

    static class menuHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_match_choice_rl;
        // 该布局中包含的组件
        TextView nameTv, pyTv;
        ImageView c_item_name_iv;

        menuHolder(View view) {
            super(view);
            item_match_choice_rl = (RelativeLayout) view.findViewById(R.id.item_match_choice_rl);
            pyTv = (TextView) view.findViewById(R.id.c_item_py_tv);
            nameTv = (TextView) view.findViewById(R.id.c_item_name_tv);
            c_item_name_iv = (ImageView) view.findViewById(R.id.c_item_name_iv);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return mMenulist == null ? 0 : mMenulist.size();
    }

    itemChoiceListener listener;

    /**
     * Called with the tapped row and its bound position; the adapter changes nothing itself.
     */
    public interface itemChoiceListener {

        void choice(MatchEvents object, int deal_pos);
    }
}
