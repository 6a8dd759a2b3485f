/*
 * Shows one side's substitutions as a RecyclerView, with a single header row at position 0
 * followed by one row per substitute. Each row pairs the substitute coming on with the starter
 * going off. The starter is found by taking the out-player id from the substitute's stored
 * incident and looking it up in a map of that side's starters, which setData supplies together
 * with the list. Adapter positions are shifted by HEAD_COUNT, so position p binds list index p -
 * 1. When no matching starter is found, the outgoing half of the row is blanked instead of filled.
 */
package com.talvilia.sport.ui.function.room.lineup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.RoomLineUpPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineUpSubstitutionAdapter extends RecyclerView.Adapter {
    /** 头布局总数量 */
    private static final int HEAD_COUNT = 1;
    /** 尾布局总数量 */
    private static final int FOOT_COUNT = 0;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;
    ArrayList<RoomLineUpPlayer> list;
    Context context;
    /**
     * The map holds this side's starters keyed by id as a string. It is filled only through
     * setData, and is read in onBindViewHolder to resolve the player who left the pitch.
     */
    HashMap<String, RoomLineUpPlayer> shoufa_map = new HashMap<>();

    public LineUpSubstitutionAdapter(Context context, ArrayList<RoomLineUpPlayer> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Both the list and the starter map are replaced together before one full redraw, so rows are
     * never bound against the previous call's starters. The list object is the caller's own,
     * shared as in the injury adapter.
     */
    public void setData(List<RoomLineUpPlayer> substitutionHome, HashMap<String, RoomLineUpPlayer> substitutionHomeMap) {
        this.list.clear();
        this.list.addAll(substitutionHome);
        shoufa_map.clear();
        shoufa_map.putAll(substitutionHomeMap);
        notifyDataSetChanged();
    }

    /**
     * 获取 内容 数量
     */
    public int getContentSize() {
        return list.size();
    }

    /**
     * Position 0 is the header. Positions 1 through the list size are content, which covers every
     * valid position, since getItemCount is the list size plus 1.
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


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only the header gets its own layout. Every other view type is given the substitution row
        // layout.
        if (viewType == TYPE_HEAD) {
            //根据布局Id 获取头部视图Item
            View headItemView = LayoutInflater.from(context).inflate(R.layout.view_substitution_header, viewGroup, false);
            HeadHolder headHolder = new HeadHolder(headItemView);
            return headHolder;
        }
        //列表项视图
        View contentItemView = LayoutInflater.from(context).inflate(R.layout.item_room_substitution, viewGroup, false);
        ContentHolder contentHolder = new ContentHolder(contentItemView);
        return contentHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ContentHolder) {
            ContentHolder holder = (ContentHolder) viewHolder;
            //这里需要注意的是：获取真正的数据 需要根据 HEAD_COUNT 的数量 将当前位置减去
            RoomLineUpPlayer roomLineUpPlayer = list.get(i - HEAD_COUNT);
            // The replaced player is read from the incident at the index stored by
            // setSubstitution, and the out player's id is turned into the same string key the
            // presenter used. The outgoing views are filled only when the map is non-empty and
            // contains that key.
            if (shoufa_map.size() > 0) {
                RoomLineUpPlayer updatePlayer = shoufa_map.get(roomLineUpPlayer.getIncidents().get(roomLineUpPlayer.getSubstitution()).getOut_player().getId() + "");
                if (updatePlayer != null) {
                    String out_head = "http://cdn.sportnanoapi.com/football/player/" + updatePlayer.getLogo();
                    Glide.with(context).asBitmap()
                            .load(out_head)
                            .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3)).into(holder.item_substitution_player_head2);
                    holder.item_substitution_player_name2.setText(updatePlayer.getName());
                    String out_postion = MatchJson.positionExplain(updatePlayer.getPosition());
                    // The position label is the explained position followed by "-", then the shirt
                    // number and the 号 suffix. When positionExplain returns an empty string, only
                    // the number and suffix are shown.
                    holder.item_substitution_player_position2.setText((!TextUtils.isEmpty(out_postion) ? out_postion + "-" : "") + updatePlayer.getShirt_number() + "号");
                } else {
                    errorUi(holder);
                }
            } else {
                errorUi(holder);
            }
            // The minute comes from the same stored incident and is shown with an apostrophe. For
            // example, minute 67 is displayed as 67'.
            holder.item_substitution_time.setText(roomLineUpPlayer.getIncidents().get(roomLineUpPlayer.getSubstitution()).getMinute() + "'");
            String in_head = "http://cdn.sportnanoapi.com/football/player/" + roomLineUpPlayer.getLogo();
            Glide.with(context).asBitmap()
                    .load(in_head)
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3)).into(holder.item_substitution_player_head);
            holder.item_substitution_player_name.setText(roomLineUpPlayer.getName());
            String in_postion = MatchJson.positionExplain(roomLineUpPlayer.getPosition());
            holder.item_substitution_player_position.setText((!TextUtils.isEmpty(in_postion) ? in_postion + "-" : "") + roomLineUpPlayer.getShirt_number() + "号");

            // Content positions run from 1 to the list size, so the last row is at i ==
            // list.size() and has no divider. For example, with 3 substitutes, position 3 hides
            // the divider.
            holder.item_substitution_player_line.setVisibility(i == (list.size()) ? View.GONE : View.VISIBLE);

        }
    }

    /**
     * Clears the outgoing name and position and loads the bare base address with the same
     * placeholder and error images. Because rows are recycled, this replaces any player shown
     * earlier in the holder.
     */
    private void errorUi(ContentHolder holder) {
        holder.item_substitution_player_name2.setText("");
        holder.item_substitution_player_position2.setText("");
        String out_head = "http://cdn.sportnanoapi.com/football/player/";
        Glide.with(context).asBitmap()
                .load(out_head)
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3)).into(holder.item_substitution_player_head2);
    }

    @Override
    public int getItemCount() {
        // The header adds one row. For example, 3 substitutes give 4 items, and even an empty list
        // gives 1.
        return getContentSize() + HEAD_COUNT + FOOT_COUNT;
    }

    /**
     * 判断是否是 头部
     * 如果需要多个头 在这里进行判断
     */
    public boolean isHead(int position) {
        // With HEAD_COUNT at 1, this is true only for position 0.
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
        TextView item_substitution_time,
                item_substitution_player_name,
                item_substitution_player_position,
                item_substitution_player_name2,
                item_substitution_player_position2;
        ImageView item_substitution_player_head,
                item_substitution_player_head2;
        View item_substitution_player_line;

        public ContentHolder(View itemView) {
            super(itemView);
            item_substitution_time = itemView.findViewById(R.id.item_substitution_time);
            item_substitution_player_line = itemView.findViewById(R.id.item_substitution_player_line);
            item_substitution_player_head = itemView.findViewById(R.id.item_substitution_player_head);
            item_substitution_player_name = itemView.findViewById(R.id.item_substitution_player_name);
            item_substitution_player_position = itemView.findViewById(R.id.item_substitution_player_position);

            item_substitution_player_head2 = itemView.findViewById(R.id.item_substitution_player_head2);
            item_substitution_player_name2 = itemView.findViewById(R.id.item_substitution_player_name2);
            item_substitution_player_position2 = itemView.findViewById(R.id.item_substitution_player_position2);
        }
    }

}
