/*
 * Binds one feed entry to a row. A flagged placeholder hides the row. Any other entry shows its
 * text, takes its colours from the team side and takes its icon from the event type. Each visible
 * entry sets the text, both backgrounds and the icon, so a recycled holder keeps nothing from its
 * previous entry.
 */
package com.talvilia.sport.ui.function.room.fb.tlive;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomTLive;

/**
 *赛事-文字直播
 */

public class RoomTLiveViewHolder extends BaseViewHolder<RoomTLive> {

    private RelativeLayout item_t_live_rl;
    private View item_t_live_line;
    private ImageView item_t_live_iv;
    private TextView item_t_live_tv;


    /**
     * Inflates the row layout into the parent and looks up the four views once per holder.
     */
    public RoomTLiveViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_room_tlive);
        item_t_live_rl =$(R.id.item_t_live_rl);
        item_t_live_line =$(R.id.item_t_live_line);
        item_t_live_iv =$(R.id.item_t_live_iv);
        item_t_live_tv =$(R.id.item_t_live_tv);
    }

    @Override
    public void setData(RoomTLive data) {
        super.setData(data);

        // Only the inner layout is hidden for the placeholder; its text and icon keep whatever a
        // previous bind left.
        if(data.isFlag()){
            item_t_live_rl.setVisibility(View.GONE);
        }else{
            item_t_live_rl.setVisibility(View.VISIBLE);
            // Every match of the fixed text in the entry is replaced with the app_ytb string
            // resource before display.
            item_t_live_tv.setText(data.getData().replaceAll("\u96f7\u901f\u4f53\u80b2",getContext().getString(R.string.app_ytb)));

            /* 1主; 2客; 其他无球队 */
            if(data.getPosition()==1){//主
                // Side 1 gets one accent line colour and side 2 another, both on white; any other
                // side drops the line and uses the dark background.
                item_t_live_line.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_mo_21));
                item_t_live_rl.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_white_ff));

            }else if(data.getPosition()==2){//客
                item_t_live_line.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_yew_ff));
                item_t_live_rl.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_white_ff));
            }else {
                item_t_live_line.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
                item_t_live_rl.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_330d));
            }

            // Type 0 and any type without its own branch both get the judge icon, and types 10, 11
            // and 12 share the whistle.
            if(data.getType()==1){ //1=进球
                item_t_live_iv.setImageResource(R.mipmap.goal);
            }else if(data.getType()==2){ //2=角球
                item_t_live_iv.setImageResource(R.mipmap.corner);
            }else if(data.getType()==3){ //3=黄牌
                item_t_live_iv.setImageResource(R.mipmap.yellow_card);
            }else if(data.getType()==4){ //4=红牌
                item_t_live_iv.setImageResource(R.mipmap.red_card);
            }else if(data.getType()==0){
                item_t_live_iv.setImageResource(R.mipmap.judge);
            }else if(data.getType()==16){
                item_t_live_iv.setImageResource(R.mipmap.fail);
            }else if(data.getType()==9){ //9=换人
                item_t_live_iv.setImageResource(R.mipmap.change);
            }else if(data.getType()==10 || data.getType()==11 || data.getType()==12){ //10~12 显示哨子
                item_t_live_iv.setImageResource(R.mipmap.whistle);
            }else {
                item_t_live_iv.setImageResource(R.mipmap.judge);
            }

        }

    }

}
