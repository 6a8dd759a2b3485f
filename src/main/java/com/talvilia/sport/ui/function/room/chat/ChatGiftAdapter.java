/*
 * RecyclerView adapter for a list of gifts with single selection. Each RoomGift carries its own
 * selected flag, and the chosen gift is also kept in the public gift field, which outside code may
 * set directly. The constructor's flag decides whether the count badge can appear, and it is
 * passed back through Listener.choice on each click. The list given to the constructor is used in
 * place, so setData and selection changes mutate the caller's list and its items.
 */
package com.talvilia.sport.ui.function.room.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class ChatGiftAdapter extends RecyclerView.Adapter {

    Listener listener ;
    Context context;
    public ArrayList<RoomGift> list ;
    private boolean flag;
    public RoomGift gift ;

    /**
     * Replaces the contents in place. Passing this adapter's own list would clear it before the
     * copy and leave it empty.
     */
    public void setData(List<RoomGift> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public ChatGiftAdapter(Context context, ArrayList<RoomGift> list, Listener listener, boolean flag) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.flag = flag;
    }

    public interface Listener{
        void choice(boolean lw_flag);
    }

    public int getContentSize() {
        return list.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        return new GiftHolder(inflate);
    }
    /**
     * Maps a gift code, given as a string, to its drawable id. Codes outside the listed cases
     * return 0, so the row's image gets resource id 0.
     */
    public static int getGiftIco(String gid) {
        int icon = 0 ;
        switch (gid) {
            case "9":
                icon = R.mipmap.gift_9 ;
                break;
            case "302":
                icon = R.mipmap.gift_302 ;
                break;
            case "303":
                icon = R.mipmap.gift_303 ;
                break;
            case "304":
                icon = R.mipmap.gift_304 ;
                break;
            case "305":
                icon = R.mipmap.gift_305 ;
                break;
            case "306":
                icon = R.mipmap.gift_306 ;
                break;
            case "307":
                icon = R.mipmap.gift_307 ;
                break;
            case "308":
                icon = R.mipmap.gift_308 ;
                break;
            case "309":
                icon = R.mipmap.gift_309 ;
                break;
            case "310":
                icon = R.mipmap.gift_310 ;
                break;
            case "311":
                icon = R.mipmap.gift_311 ;
                break;
            case "312":
                icon = R.mipmap.gift_312 ;
                break;
            case "313":
                icon = R.mipmap.gift_313 ;
                break;
            case "314":
                icon = R.mipmap.gift_314 ;
                break;
            case "315":
                icon = R.mipmap.gift_315 ;
                break;
            case "316":
                icon = R.mipmap.gift_316 ;
                break;
            case "317":
                icon = R.mipmap.gift_317 ;
                break;
        }
        return icon ;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final RoomGift model = list.get(position);
        final GiftHolder  giftHolder = (GiftHolder) holder;
        // The top divider line shows only on positions 0 to 3.
        giftHolder.item_gift_top_line.setVisibility(position<4?View.VISIBLE:View.GONE);
        giftHolder.item_gift_iv.setImageResource(getGiftIco(""+model.getCode()));
        giftHolder.item_gift_num.setText(""+model.getNum());
        giftHolder.item_gift_money.setText(""+model.getMoney());
        giftHolder.item_gift_name.setText(model.getDesc());
        // The count badge needs all three conditions: badge mode enabled for this adapter, this
        // item selected, and a count above 0.
        giftHolder.item_gift_num_rl.setVisibility(flag&&model.isFlag()&&model.getNum()>0?View.VISIBLE:View.GONE);
        Drawable top1 = ContextCompat.getDrawable(context,model.isFlag()?R.mipmap.choose_blue2:R.drawable.shape_garyf8_radius4);
        giftHolder.item_gift_rl.setBackground(top1);
        Drawable top12 = ContextCompat.getDrawable(context,model.isFlag()?R.drawable.shape_while_radius4:R.drawable.shape_garyf8_radius4);
        giftHolder.item_gift_rl2.setBackground(top12);
        // A click does nothing unless a listener is set. Otherwise it makes this item the only
        // selected one, records it in gift, notifies the listener, and redraws every row so the
        // previous selection's background resets.
        giftHolder.item_gift_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    for (RoomGift roomGift:list){
                        roomGift.setFlag(false);
                    }
                    model.setFlag(true);
                    gift = model ;
                    listener.choice(flag);
                    notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views, looked up once per inflated item_gift layout.
     */
    private class GiftHolder extends RecyclerView.ViewHolder{
        RelativeLayout item_gift_rl;
        RelativeLayout item_gift_rl2;
        RelativeLayout item_gift_num_rl;
        TextView item_gift_num;
        TextView item_gift_money;
        TextView item_gift_name;
        ImageView item_gift_iv;
        View item_gift_top_line;
        public GiftHolder(View itemView) {
            super(itemView);
            item_gift_num_rl  = (RelativeLayout) itemView.findViewById(R.id.item_gift_num_rl);
            item_gift_top_line  = (View) itemView.findViewById(R.id.item_gift_top_line);
            item_gift_rl2  = (RelativeLayout) itemView.findViewById(R.id.item_gift_rl2);
            item_gift_rl  = (RelativeLayout) itemView.findViewById(R.id.item_gift_rl);
            item_gift_num  = (TextView) itemView.findViewById(R.id.item_gift_num);
            item_gift_iv  = (ImageView) itemView.findViewById(R.id.item_gift_iv);
            item_gift_name  = (TextView) itemView.findViewById(R.id.item_gift_name);
            item_gift_money = (TextView) itemView.findViewById(R.id.item_gift_money);
        }
    }
}
