/*
 * Supplies the nested reply rows shown under one comment. The adapter owns its list:
 * setHorizontalDataList replaces it with a copy of the given replies, and
 * SubjectTalkDetailsViewHolder appends fetched pages to it directly before notifying. Rows flagged
 * as duplicates stay in the list but collapse. A tap on any row fires the single STsecListener
 * callback.
 */
package com.talvilia.sport.ui.function.huati.details;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.SubjectTalkDbean;

import java.util.ArrayList;
import java.util.List;

public class SubjectTalkSecAdapter extends RecyclerView.Adapter<SubjectTalkSecAdapter.HorizontalViewHolder> {

    /**
     * Package-private so the view holder in this package can append pages; it starts empty rather
     * than null.
     */
    List<SubjectTalkDbean> data = new ArrayList<>();
    private Context context;
    STsecListener listener;

    /**
     * The callback carries no row data, so the listener works from its own bound state.
     */
    public interface STsecListener{
        void ItemSub();
    }

    public SubjectTalkSecAdapter(SubjectTalkDetailsActivity context, STsecListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies into the adapter's own list, so later appends here leave the caller's list untouched;
     * the whole list is redrawn.
     */
    public void setHorizontalDataList(List<SubjectTalkDbean> dataList) {
        data.clear();
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_st_d_sec, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        SubjectTalkDbean data = this.data.get(position);

        // Flagged duplicates collapse to nothing while still taking a position.
        holder.item_st_d_sec_ll.setVisibility(data.is_flag() ? View.GONE : View.VISIBLE);

        holder.item_st_d_sec_name.setText(data.getHfname() + "：");
        holder.item_st_d_sec_comment.setText(data.getHftxt());

        // A fresh click listener is set on each bind; with a null listener the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.ItemSub();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {

        LinearLayout item_st_d_sec_ll;

        TextView item_st_d_sec_name;
        TextView item_st_d_sec_comment;

        public HorizontalViewHolder(View itemView) {
            super(itemView);

            item_st_d_sec_ll = (LinearLayout) itemView.findViewById(R.id.item_st_d_sec_ll);

            item_st_d_sec_name = (TextView) itemView.findViewById(R.id.item_st_d_sec_name);
            item_st_d_sec_comment = (TextView) itemView.findViewById(R.id.item_st_d_sec_comment);
        }
    }
}
