/*
 * Horizontal menu adapter for a room screen. Each RoomMenuEntity is drawn as text or as an icon
 * and styled by whether it is the chosen entry. Each row's width is a fraction of the screen width
 * set by bili. Entries with isFlag true are collapsed to zero size rather than removed, so
 * positions stay stable. Taps report the entity and its position to the MenuFbListener registered
 * through setOnItemclick; the adapter itself never changes which entry is chosen.
 */
package com.talvilia.sport.ui.function.room;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomMenuEntity;
import com.talvilia.sport.ui.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomMenuAdapter extends RecyclerView.Adapter<RoomMenuAdapter.HorizontalViewHolder> {

    private Context mContext;
    public List<RoomMenuEntity> data = new ArrayList<>();
    /**
     * The screen width is divided by this to get the item width, so the default 4.5 fits about
     * four and a half items across.
     */
    float bili = 4.5f;

    public float getBili() {
        return bili;
    }

    /**
     * Returns this so it can be chained after the constructor; because it calls no notify method,
     * it only affects rows bound later.
     */
    public RoomMenuAdapter setBili(float bili) {
        this.bili = bili;
        return this;
    }


    public RoomMenuAdapter(Context context) {
        this.mContext = context;

    }

    public void setOnItemclick(MenuFbListener mfl) {
        this.mfl = mfl;
    }

    /**
     * Replaces the contents of the existing list rather than the reference, then redraws all rows.
     */
    public void setHorizontalDataList(List<RoomMenuEntity> list) {
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_menu, parent, false);
        HorizontalViewHolder horizontalViewHolder = new HorizontalViewHolder(view);
        return horizontalViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final HorizontalViewHolder holder, final int position) {
        // This local shadows the data field and is final so that the click listener below can
        // capture it.
        final RoomMenuEntity data = this.data.get(position);

        holder.room_menu_tv.setText(data.getName());
        // The image resource is set on every row, but the icon shows only when is_img is true;
        // otherwise the name text shows.
        holder.room_menu_iv.setImageResource(data.getImg());

        holder.room_menu_tv.setVisibility(data.is_img() ? View.GONE : View.VISIBLE);
        holder.room_menu_iv.setVisibility(data.is_img() ? View.VISIBLE : View.GONE);

        //选中
        if (data.isChoice()) {
            // The chosen entry gets full opacity, fake bold text and the underline.
            holder.room_menu_tv.setAlpha(1f);
            holder.room_menu_tv.getPaint().setFakeBoldText(true);
            holder.room_menu_line.setVisibility(View.VISIBLE);

            // The entry named room_menu_yqk is always green and fully opaque, chosen or not; other
            // entries are black and dimmed to 0.6 when not chosen.
            if (data.getName().equals(mContext.getResources().getString(R.string.room_menu_yqk))) {
                holder.room_menu_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_36));
            } else {
                holder.room_menu_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_33));
            }
        } else {
            if (data.getName().equals(mContext.getResources().getString(R.string.room_menu_yqk))) {
                holder.room_menu_tv.setAlpha(1f);
                holder.room_menu_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_36));
            } else {
                holder.room_menu_tv.setAlpha(0.6f);
                holder.room_menu_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_33));
            }

            // Bold and the underline are reset explicitly because the holder may last have shown a
            // chosen entry.
            holder.room_menu_tv.getPaint().setFakeBoldText(false);
            holder.room_menu_line.setVisibility(View.GONE);
        }

        //是否显示
        setVisibility(holder, !data.isFlag());

        //判断点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // position is captured at bind time; it stays correct because the list is only reset
            // through notifyDataSetChanged.
            @Override
            public void onClick(View v) {
                if(mfl != null){
                    mfl.ItemonClick(data,position);
                }
            }
        });
    }

    /**
     * A shown row is screen width divided by bili wide (1080 / 4.5 = 240 pixels) with height -1
     * (MATCH_PARENT). A hidden row is set to GONE and also sized 0 by 0, so it takes no space in
     * the horizontal list.
     */
    public void setVisibility(RecyclerView.ViewHolder holder, boolean flag) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (flag) {
            params.width = (int) (JUtils.getScreenWidth() / getBili());
            params.height = -1;
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
            params.width = 0;
            params.height = 0;
        }

        // Reassigning the params makes the view request a new layout with the changed size.
        holder.itemView.setLayoutParams(params);

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the views looked up once for each inflated row.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_room_menu_rl;
        ImageView room_menu_iv;
        TextView room_menu_tv;
        View room_menu_line;

        HorizontalViewHolder(View itemView) {
            super(itemView);
            room_menu_iv = itemView.findViewById(R.id.room_menu_iv);
            room_menu_tv = itemView.findViewById(R.id.room_menu_tv);
            room_menu_line = itemView.findViewById(R.id.room_menu_line);
            item_room_menu_rl = itemView.findViewById(R.id.item_room_menu_rl);
        }
    }

    MenuFbListener mfl;

    public interface MenuFbListener {

        /**
         * Called from each row tap with the bound entity and its position.
         */
        void ItemonClick(RoomMenuEntity bean, int position);

        void autoClick(HorizontalViewHolder holder);
    }



}
