/*
 * Renders match intelligence entries as numbered text rows, one TextView per row. The list passed
 * to the constructor is kept and later refilled in place by setData, which the presenter calls
 * with either parsed rows or a single placeholder row.
 */
package com.talvilia.sport.ui.function.room.intelligence;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomIntelligence;
import com.talvilia.sport.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceAdapter extends RecyclerView.Adapter {

    ArrayList<RoomIntelligence> list;
    Context context;

    /**
     * Clears the held list, copies the new rows into it and redraws every row; the caller's list
     * itself is not kept.
     */
    public void setData(List<RoomIntelligence> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public IntelligenceAdapter(Context context, ArrayList<RoomIntelligence> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int getContentSize() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View launchView = LayoutInflater.from(context).inflate(R.layout.item_intelligence, parent, false);
        RecyclerView.ViewHolder holder = new ContentHolder(launchView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder mHolder = (ContentHolder) holder;
        RoomIntelligence b = list.get(position);
        // Labels each row by its 1-based position, so position 0 passes 1 to NumberToChn, then
        // adds a line break and the description.
        mHolder.item_intelligence_tv.setText("情报"+ LhjUtlis.NumberToChn(position+1)+":\n"+b.getDesc());
        // The "暂无情报" (no intelligence) placeholder with id 0 overwrites that label with the bare
        // text, so it shows unnumbered.
        if(b.getiId()==0&&b.getDesc().equals("暂无情报")){
            mHolder.item_intelligence_tv.setText(b.getDesc());
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ContentHolder extends RecyclerView.ViewHolder {


        TextView item_intelligence_tv;


        public ContentHolder(View itemView) {
            super(itemView);

            item_intelligence_tv = (TextView) itemView.findViewById(R.id.item_intelligence_tv);
        }
    }
}
