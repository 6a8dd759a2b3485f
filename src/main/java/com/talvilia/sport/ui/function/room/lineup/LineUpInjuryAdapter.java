/*
 * Shows one side's injured players as a flat RecyclerView list, with one row per RoomInjury and no
 * header or footer. Because both HEAD_COUNT and FOOT_COUNT are 0, the item count equals the list
 * size and each adapter position is used directly as the list index. setData swaps the contents
 * and redraws everything, and each row binds the player's name, reason, position label, round
 * avatar and a divider.
 */
package com.talvilia.sport.ui.function.room.lineup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.RoomInjury;

import java.util.ArrayList;
import java.util.List;

public class LineUpInjuryAdapter extends RecyclerView.Adapter {
    /** 头布局总数量 */
    private static final int HEAD_COUNT = 0;
    /** 尾布局总数量 */
    private static final int FOOT_COUNT = 0;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * The constructor stores the caller's ArrayList itself, not a copy. setData clears and refills
     * that same object, so the caller's list changes along with it.
     */
    ArrayList<RoomInjury> list;
    Context context;

    /**
     * The list is replaced wholesale and the whole list is redrawn. An empty input leaves no rows,
     * and the presenter then hides this side's container.
     */
    public void setData(List<RoomInjury> roomInjuryList) {
        this.list.clear();
        this.list.addAll(roomInjuryList);
        notifyDataSetChanged();
    }

    public LineUpInjuryAdapter(Context context, ArrayList<RoomInjury> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 获取 内容 数量
     */
    public int getContentSize() {
        return list.size();
    }

    /**
     * With HEAD_COUNT at 0, isHead is never true. Every valid position is below the content size,
     * so this returns TYPE_CONTENT for every row.
     */
    @Override
    public int getItemViewType(int position) {
        //如果为头部
        if (isHead(position)) {
            return TYPE_HEAD;
        }
        //如果为主体
        if (position <= getContentSize()) {
            return TYPE_CONTENT;
        }
        return TYPE_FOOTER;
    }


    /**
     * viewType is ignored, and the injury row layout is inflated for every row. This matches
     * getItemViewType, which yields only content rows here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        //列表项视图
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_injury_player, viewGroup, false);
        ContentHolder contentHolder = new ContentHolder(view);
        return contentHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ContentHolder) {
            ContentHolder holder = (ContentHolder) viewHolder;
            //获取真正的数据 需要根据 HEAD_COUNT 的数量 换算当前位置
            RoomInjury roomInjury = list.get(i + HEAD_COUNT);
            // The list index is i + HEAD_COUNT, which equals i because HEAD_COUNT is 0.
            holder.item_injury_player_name.setText(roomInjury.getName());
            holder.item_injury_player_reason.setText(roomInjury.getReason());
            holder.item_injury_player_name.setText(roomInjury.getName());
            holder.item_injury_player_position.setText(MatchJson.positionExplain(roomInjury.getPosition()));
            // The avatar address is a fixed base followed by the player's logo value. Glide crops
            // it to a circle and shows pic_bg3 while loading and on error.
            String head = "http://cdn.sportnanoapi.com/football/player/" + roomInjury.getLogo();
            Glide.with(context).asBitmap()
                    .load(head)
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3)).into(holder.item_injury_player_head);

            // The divider is hidden on the last row only. For example, with 4 injuries, position 3
            // has no divider.
            holder.item_injury_player_line.setVisibility(i == (list.size() - 1) ? View.GONE : View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // The result is list size plus 0 plus 0, which is just the number of injured players.
        return getContentSize() + HEAD_COUNT + FOOT_COUNT;
    }

    /**
     * 判断是否是 头部
     * 如果需要多个头 在这里进行判断
     */
    public boolean isHead(int position) {
        // The guard makes this always false while HEAD_COUNT is 0.
        if (HEAD_COUNT != 0) {
            return position < HEAD_COUNT;
        } else {
            return false;
        }
    }

    /**
     * 判断是否为尾部
     */
    public boolean isFoot(int position) {
        // Likewise, this is always false while FOOT_COUNT is 0.
        if (FOOT_COUNT != 0) {
            return position >= (HEAD_COUNT + getContentSize());
        } else {
            return false;
        }
    }


    //自定义头部viewHolder
    private class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    //自定义内容viewHolder
    private class ContentHolder extends RecyclerView.ViewHolder {
        View item_injury_player_line;
        ImageView item_injury_player_head;
        TextView item_injury_player_name,
                item_injury_player_position,
                item_injury_player_reason;

        public ContentHolder(View itemView) {
            super(itemView);
            item_injury_player_line = itemView.findViewById(R.id.item_injury_player_line);
            item_injury_player_head = itemView.findViewById(R.id.item_injury_player_head);
            item_injury_player_name = itemView.findViewById(R.id.item_injury_player_name);
            item_injury_player_position = itemView.findViewById(R.id.item_injury_player_position);
            item_injury_player_reason = itemView.findViewById(R.id.item_injury_player_reason);
        }
    }

}
