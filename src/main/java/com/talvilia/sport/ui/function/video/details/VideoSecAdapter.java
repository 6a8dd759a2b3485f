/*
 * Holds a flat list of nested reply beans and shows each one as a name-and-text row, hiding rows
 * whose flag is set. The list is public, and the owning comment holder appends pages to it
 * directly before calling notifyDataSetChanged. Every row tap goes to the single VDsecListener
 * with no position, so the listener decides what to open.
 */
package com.talvilia.sport.ui.function.video.details;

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

public class VideoSecAdapter extends RecyclerView.Adapter<VideoSecAdapter.HorizontalViewHolder> {
    /**
     * Starts empty; setHorizontalDataList clears and refills this same list, so anyone holding a
     * reference to it sees the change.
     */
    public List<SubjectTalkDbean> data = new ArrayList<>();
    private Context mContext;
    VDsecListener listener;

    /**
     * 简单地定义一个接口
     */
    public interface VDsecListener {
        void sub();
    }

    public VideoSecAdapter(Context context, VDsecListener VDsecListener) {
        mContext = context;
        listener = VDsecListener;
    }

    public void setHorizontalDataList(List<SubjectTalkDbean> dataList) {
        // The elements are copied into the adapter's own list, so later appends here do not change
        // the list the caller passed in.
        data.clear();
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoSecAdapter.HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_st_d_sec, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoSecAdapter.HorizontalViewHolder holder, int position) {
        SubjectTalkDbean s = data.get(position);
        holder.item_st_d_sec_ll.setVisibility(s.is_flag() == true ? View.GONE : View.VISIBLE);
        // A colon is appended after the name so the row reads as the name followed by the reply
        // text.
        holder.item_st_d_sec_name.setText(s.getHfname() + "：");
        holder.item_st_d_sec_comment.setText(s.getHftxt());

        // A new click listener is set on every bind; if the listener is null, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.sub();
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
            item_st_d_sec_ll = itemView.findViewById(R.id.item_st_d_sec_ll);
            item_st_d_sec_name = itemView.findViewById(R.id.item_st_d_sec_name);
            item_st_d_sec_comment = itemView.findViewById(R.id.item_st_d_sec_comment);
        }
    }
}
