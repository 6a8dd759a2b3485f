/*
 * Lists devices found by the Lelink SDK in a projection dialog, with one text row per
 * LelinkServiceInfo showing its name and its IP in brackets. Tapping a row's text passes that
 * device to the dialog's ProjectionListener. The adapter keeps the list passed to its constructor,
 * so setData refills that same caller-owned ArrayList.
 */
package com.talvilia.sport.ui.function.room;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.dialog.DialogProjection;

import java.util.ArrayList;
import java.util.List;

public class ZhiboAdapter extends RecyclerView.Adapter {
    Context context;
    public List<LelinkServiceInfo> list;

    /**
     * Clears and refills the shared list, so the caller's list changes too, and then redraws all
     * rows.
     */
    public void setData(List<LelinkServiceInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ZhiboAdapter(Context context, ArrayList<LelinkServiceInfo> list, DialogProjection.ProjectionListener pl) {
        this.context = context;
        this.list = list;
        this.projectionListener = pl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_zhibo, viewGroup, false);
        return new ZhiboHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Each bind logs the device at error level through JLog.
        final LelinkServiceInfo data = list.get(i);
        ZhiboHolder zhiboHolder = (ZhiboHolder) holder;
        JLog.e(data.toString());
        zhiboHolder.item_room_zhibo_name.setText(data.getName()+"("+data.getIp()+")");
        // The listener is on the name text, so only taps on the text choose a device; when the
        // listener is null, a tap does nothing.
        zhiboHolder.item_room_zhibo_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectionListener != null)
                    projectionListener.ProjectionChoice(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Set from the constructor; may be null.
     */
    DialogProjection.ProjectionListener projectionListener;

    private class ZhiboHolder extends RecyclerView.ViewHolder {
        TextView item_room_zhibo_name;

        public ZhiboHolder(View item_room_zhibo_view) {
            super(item_room_zhibo_view);
            item_room_zhibo_name = item_room_zhibo_view.findViewById(R.id.item_room_zhibo_name);
        }
    }
}
