/*
 * RecyclerView adapter that lists boxes as rows with a combined avatar, a lock icon, a name with
 * the search keyword highlighted, and a state marker. setHorizontalDataList replaces the rows and
 * the keyword together. Tapping a row forwards the box to the shared BoxHeaderListener as
 * box_chat(1, box).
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

public class BoxDangqianAdapter extends RecyclerView.Adapter<BoxDangqianAdapter.HorizontalViewHolder> {
    /**
     * The adapter owns this list and refills it in place. Callers' lists are copied in, not kept.
     */
    public List<BoxBean> data = new ArrayList<>();

    private Context mContext;
    BoxListHeaderAdapter.BoxHeaderListener listener;

    public BoxDangqianAdapter(Context context, BoxListHeaderAdapter.BoxHeaderListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Read at bind time: a non-empty keyword highlights matches in names, and null or "" shows
     * plain names.
     */
    String keyword;
    public void setHorizontalDataList(List<BoxBean> new_data,String key) {
        keyword = key;
        // The list is cleared and refilled instead of replaced, so later changes to new_data do
        // not affect the rows.
        data.clear();
        data.addAll(new_data);
        JLog.e(""+data.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_box_dangqian, viewGroup, false);
        HorizontalViewHolder holder = new HorizontalViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder horizontalViewHolder, int i) {
        BoxBean boxBean = data.get(i);
        // Avatar drawing is shared with BoxGuangchangAdapter so both lists show the same combined
        // icon.
        BoxGuangchangAdapter.zuheBitmap(mContext,boxBean,horizontalViewHolder.item_box_dangqian_logo_iv);
        // The lock icon appears whenever the box has a non-empty pwd.
        horizontalViewHolder.item_box_dangqian_lock.setVisibility(TextUtils.isEmpty(boxBean.getPwd())?View.GONE:View.VISIBLE);
        if (!TextUtils.isEmpty(keyword)){
            SpannableString spanableInfo = BoxSearchListHeaderAdapter.matcherSearchText(ContextCompat.getColor(mContext, R.color.color_red_fa), boxBean.getName(),keyword);
            horizontalViewHolder.item_box_dangqian_name.setText(spanableInfo);
        }else {
            horizontalViewHolder.item_box_dangqian_name.setText(boxBean.getName());
        }
        // The state marker is shown only for states 2 through 7. States such as 1 or 8 hide it.
        horizontalViewHolder.item_box_dangqian_state.setVisibility(boxBean.getState()<=1||boxBean.getState()>=8?View.GONE:View.VISIBLE);
        horizontalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing.
                if (listener!=null){
                    listener.box_chat(1,boxBean);
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView item_box_dangqian_lock,item_box_dangqian_logo_iv;
        TextView item_box_dangqian_name,item_box_dangqian_state;
        HorizontalViewHolder(View itemView) {
            super(itemView);
            item_box_dangqian_lock = itemView.findViewById(R.id.item_box_dangqian_lock);
            item_box_dangqian_logo_iv = itemView.findViewById(R.id.item_box_dangqian_logo_iv);
            item_box_dangqian_name = itemView.findViewById(R.id.item_box_dangqian_name);
            item_box_dangqian_state = itemView.findViewById(R.id.item_box_dangqian_state);
        }
    }
}
