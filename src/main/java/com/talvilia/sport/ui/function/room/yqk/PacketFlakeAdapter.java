/*
 * Grid adapter for the user's flake items. Each cell shows an icon chosen by the item's welfare
 * id, the remaining count summed across its entries, and its price with its name. The presenter
 * replaces the contents through setData.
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
import com.talvilia.sport.ui.model.FlakeMyBean;

import java.util.ArrayList;
import java.util.List;

public class PacketFlakeAdapter extends RecyclerView.Adapter {

    Context context;


    /**
     * The same instance the constructor receives; setData changes it in place, so the caller's
     * list changes too.
     */
    public ArrayList<FlakeMyBean> list;

    /**
     * Clears, refills and redraws every cell; an empty list empties the grid.
     */
    public void setData(List<FlakeMyBean> list2) {
        this.list.clear();
        this.list.addAll(list2);
        notifyDataSetChanged();
    }

    public PacketFlakeAdapter(Context context, ArrayList<FlakeMyBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getContentSize() {
        return list.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_packet_flake, parent, false);
        GiftHolder holder = new GiftHolder(view);

        return holder;
    }


    private class GiftHolder extends RecyclerView.ViewHolder {
        TextView item_packet_flake_num, item_packet_flake_name;
        ImageView item_packet_flake_iv;

        public GiftHolder(View itemView) {
            super(itemView);

            item_packet_flake_num = (TextView) itemView.findViewById(R.id.item_packet_flake_num);
            item_packet_flake_iv = (ImageView) itemView.findViewById(R.id.item_packet_flake_iv);
            item_packet_flake_name = (TextView) itemView.findViewById(R.id.item_packet_flake_name);
        }
    }

    /**
     * Maps the id text "1", "2" or "3" to its flake icon; any other value returns 0.
     */
    public static int getFlakeIco(String v) {
        int flakeIco = 0;
        switch (v) {
            case "1":
                flakeIco = R.mipmap.yqk_game_flake1;
                break;
            case "2":
                flakeIco = R.mipmap.yqk_game_flake2;
                break;
            case "3":
                flakeIco = R.mipmap.yqk_game_flake3;
                break;
        }
        return flakeIco;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlakeMyBean flakeBean = list.get(position);
        GiftHolder giftHolder = (GiftHolder) holder;

        giftHolder.item_packet_flake_iv.setImageResource(getFlakeIco(flakeBean.getFuliid() + ""));
        int count = 0;
        // The remaining count is the sum of count over all value entries. Entries of 2 and 3 show
        // "余5", and no entries show "余0".
        if (flakeBean.getValue().size() > 0) {
            for (int i = 0; i < flakeBean.getValue().size(); i++) {
                FlakeMyBean.ValueBean valueBean = (FlakeMyBean.ValueBean) flakeBean.getValue().get(i);
                count += valueBean.getCount();
            }
        }
        giftHolder.item_packet_flake_num.setText("余" + count);
        // Joins price and name, so quota 10 and name N give "10元N".
        giftHolder.item_packet_flake_name.setText(flakeBean.getQuota() + "元" + flakeBean.getName());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface Listener {
        void choice(boolean type);
    }
}
