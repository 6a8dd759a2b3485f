/*
 * Shows one team's players that the presenter did not place on the pitch diagram. Each row has a
 * circular picture, a shortened name and a position-and-number label. There is no header or
 * footer, so positions map straight to list indices and one row layout serves every view type.
 * Names are shortened with LineUpSubstitutionAdapter.optPlayerName, so this list and the
 * substitution list trim names the same way.
 */
package com.talvilia.sport.ui.function.room.fb.lineup;

import android.content.Context;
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

public class LineUpTiBuAdapter extends RecyclerView.Adapter {

    private static final int HEAD_COUNT = 0;
    private static final int FOOT_COUNT = 0;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CONTENT = 1;

    Context context;
    ArrayList<RoomLineUpPlayer> list;

    /**
     * Clears and refills the list object handed to the constructor, then rebinds all rows; an
     * empty response leaves zero rows.
     */
    public void setData(List<RoomLineUpPlayer> response) {
        list.clear();
        list.addAll(response);
        notifyDataSetChanged();
    }

    public LineUpTiBuAdapter(Context context, ArrayList<RoomLineUpPlayer> list) {
        this.context = context;
        this.list = list;
    }

    public int getContentSize() {
        return list.size();
    }

    /**
     * HEAD_COUNT and FOOT_COUNT are 0, so isHead and isFoot are always false and getItemViewType
     * always returns TYPE_CONTENT.
     */
    public boolean isHead(int position) {
        return HEAD_COUNT != 0 && position < HEAD_COUNT;
    }

    public boolean isFoot(int position) {
        return FOOT_COUNT != 0 && position >= HEAD_COUNT + getContentSize();
    }

    @Override
    public int getItemViewType(int position) {
        int topCount = getContentSize();
        if (isHead(position)) {
            return TYPE_HEAD;
        } else if (isFoot(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is not consulted, so every row inflates item_room_tibu.
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_tibu, parent, false);
        return new ContentHolder(view);

    }

    HashMap<String, RoomLineUpPlayer> shoufa_map = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;
            RoomLineUpPlayer roomLineUpPlayer = list.get(position - HEAD_COUNT);
            //替补
            Glide.with(context).asBitmap().load("http://cdn.sportnanoapi.com/football/player/" + roomLineUpPlayer.getLogo())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3))
                    .into(contentHolder.item_tibu_player_head);
            // The label follows the substitution adapter's format: position text, a dash, then
            // shirt number and 号. When the position text is empty, only the number and 号 remain.
            contentHolder.item_tibu_player_name.setText(LineUpSubstitutionAdapter.optPlayerName(roomLineUpPlayer.getName()));
            String position1 = MatchJson.positionExplain(roomLineUpPlayer.getPosition());
            contentHolder.item_tibu_player_position.setText((TextUtils.isEmpty(position1) ? "" : position1 + "-") + roomLineUpPlayer.getShirt_number() + "号");
        }
    }


    @Override
    public int getItemCount() {
        // The row count equals the list size, since both extra counts are 0.
        return getContentSize() + HEAD_COUNT + FOOT_COUNT;
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        ImageView item_tibu_player_head;
        TextView item_tibu_player_name;
        TextView item_tibu_player_position;

        public ContentHolder(View itemView) {
            super(itemView);
            item_tibu_player_head = itemView.findViewById(R.id.item_tibu_player_head);
            item_tibu_player_name = itemView.findViewById(R.id.item_tibu_player_name);
            item_tibu_player_position = itemView.findViewById(R.id.item_tibu_player_position);
        }
    }
}
