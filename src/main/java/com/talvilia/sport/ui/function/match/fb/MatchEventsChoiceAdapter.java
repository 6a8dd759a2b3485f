/*
 * Lists events for choosing in a RecyclerView, where each event is a header row or a choosable
 * row. An entry whose id is 0 is a header that shows only its getPy_first text. Any other entry
 * shows its Chinese short name and a circle drawn from isChoice. The constructor sets each entry's
 * chosen state from the stored choice string for the given type. A tap on a row goes to the
 * listener with the entity and its position, and the adapter itself never changes a choice on
 * click.
 */
package com.talvilia.sport.ui.function.match.fb;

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

public class MatchEventsChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<MatchEvents> mMenulist;//赛事数据

    Context context;
    /**
     * Can stay null; taps are then ignored.
     */
    itemChoiceListener listener;

    //3.创建静态内部类
    static class menuHolder extends RecyclerView.ViewHolder {
        TextView pyTv;
        TextView nameTv;
        RelativeLayout item_match_choice_rl;
        ImageView c_item_name_iv;

        //添加构造器
        menuHolder(View itemView) {
            super(itemView);
            item_match_choice_rl = itemView.findViewById(R.id.item_match_choice_rl);
            pyTv = itemView.findViewById(R.id.c_item_py_tv);
            nameTv = itemView.findViewById(R.id.c_item_name_tv);
            c_item_name_iv = itemView.findViewById(R.id.c_item_name_iv);

        }
    }

    public MatchEventsChoiceAdapter(Context context, List<MatchEvents> mMenulist, int type) {
        this.mMenulist = mMenulist;
        this.context = context;
        // Chosen state comes from the string stored under "MATCH_MAP_CHOICE" plus type. A name
        // counts as chosen if it is one of the comma-ended names of the string. The loop needs a
        // non-null list, even though getItemCount allows null.
        String match_map_choice = (String) SPHelp.getUserParam("MATCH_MAP_CHOICE" + type, "");
        for (MatchEvents m : mMenulist) {
            m.setChoice(("," + match_map_choice).contains("," + m.getShort_name_zh() + ","));

        }
    }


    //2.onCreateViewHolder：绑定视图
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        //选择赛事的布局
        View stringView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_match_choice, viewGroup, false);
        return new menuHolder(stringView);
    }

    //3.onBindViewHolder：视图与数据绑定
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        menuHolder mholder = (menuHolder) holder;
        final MatchEvents object = this.mMenulist.get(pos);
        // Header rows hide the clickable row so they cannot be tapped, and clear the name because
        // holders are reused across positions.
        if (object.getId() == 0) {
            mholder.pyTv.setVisibility(View.VISIBLE);
            mholder.pyTv.setText(object.getPy_first());
            mholder.item_match_choice_rl.setVisibility(View.GONE);
            mholder.nameTv.setText("");
        } else {

            mholder.nameTv.setText(object.getShort_name_zh());
            mholder.pyTv.setVisibility(View.GONE);
            mholder.item_match_choice_rl.setVisibility(View.VISIBLE);
        }

        // Set for both kinds of row; for a header the circle sits inside the hidden row, so it is
        // never seen.
        mholder.c_item_name_iv.setImageResource(object.isChoice() ? R.mipmap.choose_circle_selected : R.mipmap.choose_circle);
        // A new listener is attached on each bind, so it always refers to the entity now bound to
        // this holder.
        mholder.item_match_choice_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) listener.choice(object, pos);


            }
        });


    }

    @Override
    public int getItemCount() {

        // A null list shows as an empty list instead of failing.
        return mMenulist == null ? 0 : mMenulist.size();
    }

    public void setItemChoiceListener(itemChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen that owns the choices; it gets the tapped entity and the adapter
     * position it was bound at.
     */
    public interface itemChoiceListener {
        void choice(MatchEvents entity, int pos);
    }

}
