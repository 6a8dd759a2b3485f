/*
 * Grid adapter for the user's gift items. Each cell shows the icon ChatGiftAdapter returns for the
 * gift's code, the amount held and the description. The presenter fills it through setData after
 * building items from the packet data.
 */
package com.talvilia.sport.ui.function.room.yqk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.chat.ChatGiftAdapter;
import com.talvilia.sport.ui.model.RoomGift;

import java.util.ArrayList;
import java.util.List;

public class PacketGiftAdapter extends RecyclerView.Adapter {

    Context context;


    /**
     * The same list the constructor receives; setData clears and refills it in place rather than
     * replacing the reference.
     */
    public ArrayList<RoomGift> list;

    public void setData(List<RoomGift> list2) {
        this.list.clear();
        this.list.addAll(list2);
        notifyDataSetChanged();
    }

    public PacketGiftAdapter(Context context, ArrayList<RoomGift> list) {
        this.context = context;
        this.list = list;
    }

    public int getContentSize() {
        return list.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_packet_gift, parent, false);
        GiftHolder holder = new GiftHolder(view);

        return holder;
    }


    private class GiftHolder extends RecyclerView.ViewHolder {
        TextView item_packet_gift_num, item_packet_gift_name;
        ImageView item_packet_gift_iv;

        public GiftHolder(View itemView) {
            super(itemView);

            item_packet_gift_num = (TextView) itemView.findViewById(R.id.item_packet_gift_num);
            item_packet_gift_iv = (ImageView) itemView.findViewById(R.id.item_packet_gift_iv);
            item_packet_gift_name = (TextView) itemView.findViewById(R.id.item_packet_gift_name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomGift gift = list.get(position);
        GiftHolder giftHolder = (GiftHolder) holder;

        // The icon lookup takes the code as a string, the same key form the presenter uses for its
        // template map.
        giftHolder.item_packet_gift_iv.setImageResource(ChatGiftAdapter.getGiftIco(gift.getCode() + ""));

        // The presenter sets num on each item copy, so this shows the amount held, for example
        // "余2".
        giftHolder.item_packet_gift_num.setText("余"+gift.getNum());
        giftHolder.item_packet_gift_name.setText(gift.getDesc());

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface Listener {
        void choice(boolean type);
    }
}
