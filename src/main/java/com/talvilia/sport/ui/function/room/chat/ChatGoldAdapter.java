/*
 * RecyclerView adapter for gold recharge options with single selection, held in each item's choice
 * flag. A click selects one option and reports it through Listener.choice. The list from the
 * constructor is used directly, so selection changes mutate the caller's items.
 */
package com.talvilia.sport.ui.function.room.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomGoldRechange;

import java.util.List;

public class ChatGoldAdapter extends RecyclerView.Adapter {

    Listener listener ;
    Context context;
    public List<RoomGoldRechange> list ;

    public ChatGoldAdapter(Context context, List<RoomGoldRechange> list ,Listener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public interface Listener{
        void choice(RoomGoldRechange model);
    }
    public int getContentSize() {
        return list.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_room_gold, parent, false);
        return new GoldHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final RoomGoldRechange model = list.get(position);
        final GoldHolder  goldHolder = (GoldHolder) holder;
        goldHolder.item_room_gold_tv.setText(""+model.getGold());
        // The money value is shown with a yuan sign in front.
        goldHolder.item_room_gold_money.setText("￥"+model.getMoney());
        Drawable top1 = ContextCompat.getDrawable(context,model.isChoice()?R.mipmap.chooseblue:R.mipmap.unchoose);
        goldHolder.item_room_gold_rl.setBackground(top1);
        goldHolder.item_room_gold_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loop's model shadows the bound item only inside the loop, so the
                // setChoice(true) after it applies to the clicked row. Flags change even when no
                // listener is set, but the redraw and the callback happen only when one is
                // present, with the redraw first.
                for (RoomGoldRechange model:list){
                    model.setChoice(false);
                }
                model.setChoice(true);
                if (listener!=null){
                    notifyDataSetChanged();
                    listener.choice(model);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GoldHolder extends RecyclerView.ViewHolder{
        RelativeLayout item_room_gold_rl;
        TextView item_room_gold_tv;
        TextView item_room_gold_desc;
        TextView item_room_gold_money;
        public GoldHolder(View itemView) {
            super(itemView);
            item_room_gold_rl  = (RelativeLayout) itemView.findViewById(R.id.item_room_gold_rl);
            item_room_gold_tv  = (TextView) itemView.findViewById(R.id.item_room_gold_tv);
            item_room_gold_desc  = (TextView) itemView.findViewById(R.id.item_room_gold_desc);
            item_room_gold_money  = (TextView) itemView.findViewById(R.id.item_room_gold_money);
        }
    }
}
