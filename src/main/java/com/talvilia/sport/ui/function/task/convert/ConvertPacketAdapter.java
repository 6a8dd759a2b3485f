/*
 * Supplies the list header as a RecyclerArrayAdapter.ItemView. It shows the held gifts in a
 * four-column grid through a ChatGiftAdapter, plus the activity's myGold.
 * ConvertActivity.initConvertHeader replaces list and re-adds this header, and each bind reads
 * list and myGold again.
 */
package com.talvilia.sport.ui.function.task.convert;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.chat.ChatGiftAdapter;
import com.talvilia.sport.ui.model.RoomGift;

import java.util.ArrayList;

public class ConvertPacketAdapter implements RecyclerArrayAdapter.ItemView
{

    /**
     * Package-visible so ConvertActivity can swap it. It must not be null because onBindView calls
     * size on it.
     */
    ArrayList<RoomGift> list;
    ConvertActivity activity;

    public ConvertPacketAdapter(ArrayList<RoomGift> list, ConvertActivity activity)
    {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public View onCreateView(ViewGroup parent)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_convert_header, parent, false);
    }

    /**
     * Set by initRecycle, and onBindView depends on it being set before setData.
     */
    ChatGiftAdapter adapter;

    @Override
    public void onBindView(View headerView)
    {
        LinearLayout llPacket = (LinearLayout) headerView.findViewById(R.id.view_convert_packet_ll);
        // The packet section is hidden when there are no gifts.
        llPacket.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.view_convert_packet_rv);
        // Keyed on the RecyclerView's adapter, so the grid is configured only the first time this
        // header view binds. Later binds reuse it and only push new data.
        if (recyclerView.getAdapter() == null)
            initRecycle(headerView, recyclerView);
        adapter.setData(list);
        ((TextView) headerView.findViewById(R.id.view_convert_gold)).setText("" + activity.myGold);
    }

    public void initRecycle(View headerView, RecyclerView recyclerView)
    {
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // Starts with an empty list, and onBindView supplies the gifts right after.
        adapter = new ChatGiftAdapter(headerView.getContext(), new ArrayList<>(), null, false);
        recyclerView.setLayoutManager(new GridLayoutManager(headerView.getContext(), 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
