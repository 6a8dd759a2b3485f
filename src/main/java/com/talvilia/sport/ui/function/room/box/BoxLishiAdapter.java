/*
 * RecyclerView adapter that lists BoxBean rooms, each row showing a logo, a lock icon, the name
 * and a "home VS away" team line. setHorizontalDataList replaces the rows and the search keyword
 * together, and onBindViewHolder uses that keyword to highlight matches in the name. A tap on a
 * row is forwarded to the shared BoxHeaderListener as box_chat with code 4.
 */
package com.talvilia.sport.ui.function.room.box;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.room.box.search.BoxSearchListHeaderAdapter;
import com.talvilia.sport.ui.model.BoxBean;

import java.util.ArrayList;
import java.util.List;

public class BoxLishiAdapter extends RecyclerView.Adapter<BoxLishiAdapter.HorizontalViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter and never replaced; setHorizontalDataList copies the caller's elements
     * into it.
     */
    public List<BoxBean> data ;
    BoxListHeaderAdapter.BoxHeaderListener listener;

    public BoxLishiAdapter(Context context, BoxListHeaderAdapter.BoxHeaderListener listener) {
        this.data = new ArrayList<>();
        this.mContext = context;
        this.listener = listener;

    }
/**
 * Null or empty means names are shown without highlighting.
 */
String keyword ;
    public void setHorizontalDataList(List<BoxBean> data,String keyword) {
        this.keyword = keyword;
        // Clear-then-addAll keeps the same list instance, and notifyDataSetChanged redraws every
        // row because no finer change is reported.
        this.data.clear();
        this.data.addAll(data);
        JLog.e(this.data.size() + "");
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_lishi, parent, false);
        HorizontalViewHolder viewHolder = new HorizontalViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder,int position) {
        final BoxBean value = data.get(position);

        BoxGuangchangAdapter.zuheBitmap(mContext, value, holder.item_box_lishi_logo_iv);
        // The lock is visible only when the room has a non-empty pwd.
        holder.item_box_lishi_lock.setVisibility(TextUtils.isEmpty(value.getPwd())?View.GONE:View.VISIBLE);
        if(!TextUtils.isEmpty(keyword)){
            // Matches of the keyword in the name are coloured with color_red_fa.
            SpannableString string = BoxSearchListHeaderAdapter.matcherSearchText(ContextCompat.getColor(mContext,R.color.color_red_fa), value.getName(), keyword);
            holder.item_box_lishi_name.setText(string);
        }else{
            holder.item_box_lishi_name.setText(value.getName());
        }

        // An empty name list gives an empty side, so zhuname ["A"] with an empty kename yields "A
        // VS ".
        String sb = (value.getZhuname().size() > 0 ? value.getZhuname().get(0) : "") +
                " VS " +
                (value.getKename().size() > 0 ? value.getKename().get(0) : "");
        holder.item_box_lishi_team.setText(sb);
        // Cleared on every bind so a recycled holder never keeps an older row's count text.
        holder.item_box_lishi_count.setText("");


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // value is the bean captured for this position, so the click reports the row
                    // that was bound.
                    listener.box_chat(4,value);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null-guarded, although the constructor always sets data.
        return data == null ? 0 : data.size();
    }


    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView item_box_lishi_logo_iv;
        TextView item_box_lishi_name,item_box_lishi_team,item_box_lishi_count;
        ImageView item_box_lishi_lock;

        HorizontalViewHolder(View view) {
            super(view);
            item_box_lishi_lock = view.findViewById(R.id.item_box_lishi_lock);
            item_box_lishi_logo_iv = view.findViewById(R.id.item_box_lishi_logo_iv);
            item_box_lishi_name = view.findViewById(R.id.item_box_lishi_name);
            item_box_lishi_team = view.findViewById(R.id.item_box_lishi_team);
            item_box_lishi_count = view.findViewById(R.id.item_box_lishi_count);
        }
    }




}
