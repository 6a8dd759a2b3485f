/*
 * Shows a list of RoomGift items as tappable gift tiles in a RecyclerView and keeps at most one of
 * them selected. Each row draws its icon from the gift code, its count (hidden unless above zero),
 * its money value and its description, and picks its background from the item's own flag. A tap
 * clears the flag on every item, sets it on the tapped one, stores that item in the public gift
 * field, reports it to the Listener together with the flag given at construction, and redraws
 * every row. setData refills the same list object that was passed to the constructor instead of
 * replacing it.
 */
package com.talvilia.sport.ui.function.room.chat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomGift;

import java.util.ArrayList;
import java.util.List;

public class ChatTestGiftAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Holds the reference passed to the constructor, so setData and tap handling change the
     * caller's list object directly.
     */
    public ArrayList<RoomGift> list;
    Listener listener;
    /**
     * The most recently tapped item; it stays null until the first tap because only the click
     * handler assigns it.
     */
    public RoomGift gift;
    /**
     * Not used for drawing; it is only passed back unchanged as the first argument of
     * Listener.choice.
     */
    private boolean flag;

    public void setData(List<RoomGift> tlist) {
        list.clear();
        list.addAll(tlist);
        // A full refresh is used because the row count and every row's content may change.
        notifyDataSetChanged();

    }

    public ChatTestGiftAdapter(Context context, ArrayList<RoomGift> list, Listener listener, boolean flag) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.flag = flag;
    }

    public int getContentSize() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_gift, parent, false);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomGift data = list.get(position);
        final GiftHolder giftHolder = (GiftHolder) holder;
        // The icon resource is looked up by the gift code turned into a string.
        giftHolder.item_gift_iv.setImageResource(ChatGiftAdapter.getGiftIco(data.getCode() + ""));
        giftHolder.item_gift_num.setText(data.getNum() + "");
        giftHolder.item_gift_money.setText(data.getMoney() + "");
        giftHolder.item_gift_name.setText(data.getDesc());
        giftHolder.item_gift_num.setVisibility(data.getNum() > 0 ? View.VISIBLE : View.GONE);
        // The background shows selection, so it must be recomputed on every bind rather than set
        // once when the holder is created.
        giftHolder.item_gift_rl.setBackground(ContextCompat.getDrawable(context, data.isFlag() ? R.mipmap.choose_blue2 : R.drawable.shape_while_radius4));
        giftHolder.item_gift_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first is what keeps the selection single; without it,
                // earlier tapped tiles would keep the selected background.
                for (RoomGift gift : list)
                    gift.setFlag(false);
                data.setFlag(true);
                // After the loop, gift here is the adapter's field, not the loop variable.
                gift = data;
                if (listener != null)
                    listener.choice(flag, data);
                // Every row is redrawn because the previously selected tile, wherever it sits,
                // must lose its highlighted background.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GiftHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_gift_rl;
        TextView item_gift_num;
        ImageView item_gift_iv;
        TextView item_gift_name;
        TextView item_gift_money;

        public GiftHolder(View itemView) {
            super(itemView);
            item_gift_rl = (RelativeLayout) itemView.findViewById(R.id.item_gift_rl);
            item_gift_num = (TextView) itemView.findViewById(R.id.item_gift_num);
            item_gift_iv = (ImageView) itemView.findViewById(R.id.item_gift_iv);
            item_gift_name = (TextView) itemView.findViewById(R.id.item_gift_name);
            item_gift_money = (TextView) itemView.findViewById(R.id.item_gift_money);
        }
    }

    public interface Listener {
        void choice(boolean flag, RoomGift gift);
    }

}
