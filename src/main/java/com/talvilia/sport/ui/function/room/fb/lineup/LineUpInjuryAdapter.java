/*
 * Shows one row per injured player in a RecyclerView: name, reason, a position label from
 * MatchJson.positionExplain and a circular picture loaded with Glide. The header and footer counts
 * are both 0, so every position maps directly to the list index of the same number.
 * onCreateViewHolder therefore always inflates the player row, whatever view type is asked for.
 * Rows change when setData replaces the contents of the list.
 */
package com.talvilia.sport.ui.function.room.fb.lineup;

import android.content.Context;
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

    private static final int HEAD_COUNT = 0;
    private static final int FOOT_COUNT = 0;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CONTENT = 1;

    Context context;
    ArrayList<RoomInjury> list;

    /**
     * Clears and refills the very list object passed to the constructor, so the caller's reference
     * sees the same contents, then redraws every row.
     */
    public void setData(List<RoomInjury> response) {
        list.clear();
        list.addAll(response);
        notifyDataSetChanged();
    }

    public LineUpInjuryAdapter(Context context, ArrayList<RoomInjury> list) {
        this.context = context;
        this.list = list;
    }

    public int getContentSize() {
        return list.size();
    }

    /**
     * With HEAD_COUNT at 0 the first test fails, so this is false for every position; FOOT_COUNT
     * makes isFoot false in the same way.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_injury_player, parent, false);
        return new ContentHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LineUpInjuryAdapter.ContentHolder) {
            LineUpInjuryAdapter.ContentHolder contentHolder = (LineUpInjuryAdapter.ContentHolder) holder;
            RoomInjury roomInjury = list.get(position - HEAD_COUNT);
            contentHolder.item_injury_player_name.setText(roomInjury.getName());
            contentHolder.item_injury_player_reason.setText(roomInjury.getReason());
            contentHolder.item_injury_player_name.setText(roomInjury.getName());
            contentHolder.item_injury_player_position.setText(MatchJson.positionExplain(roomInjury.getPosition()));
            // The picture address is a fixed player-image base followed by the player's logo
            // value. The circular crop shows pic_bg3 both while loading and on failure.
            Glide.with(context).asBitmap().load("http://cdn.sportnanoapi.com/football/player/" + roomInjury.getLogo())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3))
                    .into(contentHolder.item_injury_player_head);
            // The divider is hidden only under the last row: with 3 injuries, positions 0 and 1
            // show it and position 2 does not.
            contentHolder.item_injury_player_line.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);

        }

    }


    @Override
    public int getItemCount() {
        // Header and footer counts add nothing, so the row count equals the list size, and an
        // empty list shows no rows.
        return getContentSize() + HEAD_COUNT + FOOT_COUNT;
    }

    private class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        View item_injury_player_line;
        ImageView item_injury_player_head;
        TextView item_injury_player_name;
        TextView item_injury_player_position;
        TextView item_injury_player_reason;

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
