/*
 * Lists one team's substitutions as rows pairing the player who left with the player who came on,
 * under a header row at position 0. setData receives both the players to show and a map of that
 * team's positioned players keyed by id string. Each row reads the incident whose index the player
 * carries in getSubstitution(), takes that incident's out player id, and looks it up in the map to
 * fill the left-hand side. When the lookup fails, errorUi blanks that side. optPlayerName is
 * static and is also used by LineUpTiBuAdapter to shorten names.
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
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.RoomLineUpIncidents;
import com.talvilia.sport.ui.model.RoomLineUpPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LineUpSubstitutionAdapter extends RecyclerView.Adapter {

    private static final int HEAD_COUNT = 1;
    private static final int FOOT_COUNT = 0;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CONTENT = 1;

    Context context;
    ArrayList<RoomLineUpPlayer> list;

    /**
     * Replaces both the row list (the same object passed to the constructor) and the map before
     * notifying, so rows always bind against the map that came with the same response.
     */
    public void setData(List<RoomLineUpPlayer> response, HashMap<String, RoomLineUpPlayer> map) {
        list.clear();
        list.addAll(response);
        shoufa_map.clear();
        shoufa_map.putAll(map);
        notifyDataSetChanged();
    }

    public LineUpSubstitutionAdapter(Context context, ArrayList<RoomLineUpPlayer> list) {
        this.context = context;
        this.list = list;
    }

    public int getContentSize() {
        return list.size();
    }

    /**
     * HEAD_COUNT is 1 here, so position 0 is always the header. It appears even when the list is
     * empty, because getItemCount adds 1 for it.
     */
    public boolean isHead(int position) {
        return position == 0;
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
        // The header view type gets its own layout and an empty HeadHolder. Every other type,
        // including the footer type, gets a content row.
        if (viewType == TYPE_HEAD) {
            View view_head = LayoutInflater.from(context).inflate(R.layout.view_substitution_header, parent, false);
            return new HeadHolder(view_head);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_substitution, parent, false);
        return new ContentHolder(view);

    }

    HashMap<String, RoomLineUpPlayer> shoufa_map = new HashMap<>();

    /*
     * 取名字中最后一个分隔符之后的部分
     *
     * @param nums      球员名字
     */
    public static String optPlayerName(String nums) {
        // Null or empty input is returned as is. With a separator, "J.Smith" gives "Smith" and
        // "Jean-Luc" gives "Luc"; names without one come back unchanged. Each call also logs the
        // input.
        if (!TextUtils.isEmpty(nums)) {
            Pattern p = Pattern.compile("\\.|·|-"); //匹配的模式
            Matcher m = p.matcher(nums);
            if (m.find()) { //名字中含有分隔符   \\.|·|-
                String[] split = nums.split("\\.|·|-");
                String lastName = split[split.length - 1];
                JLog.e(nums + "============" + lastName);
                return lastName;
            }
        }
        JLog.e(nums + "============");
        return nums;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LineUpSubstitutionAdapter.ContentHolder) {
            LineUpSubstitutionAdapter.ContentHolder contentHolder = (LineUpSubstitutionAdapter.ContentHolder) holder;

            // Content positions start at 1 because of the header, so position 1 reads list index
            // 0.
            RoomLineUpPlayer roomLineUpPlayer = list.get(position - HEAD_COUNT);
            //换下的首发人员
            if (shoufa_map.size() > 0) {
                // getSubstitution() is the incident index stored by the presenter, and that
                // incident's out player id, as a string, is looked up in the map. An empty map, or
                // an id not in it, falls through to errorUi.
                RoomLineUpPlayer player = shoufa_map.get("" + roomLineUpPlayer.getIncidents().get(roomLineUpPlayer.getSubstitution()).getOut_player().getId());
                if (player != null) {
                    Glide.with(context).asBitmap().load("http://cdn.sportnanoapi.com/football/player/" + player.getLogo())
                            .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3))
                            .into(contentHolder.item_substitution_player_head);
                    contentHolder.item_substitution_player_name.setText(optPlayerName(player.getName()));
                    String position1 = MatchJson.positionExplain(player.getPosition());
                    // The label is the explained position, a dash, then the shirt number followed
                    // by 号. When the position text is empty only the number and 号 remain, so shirt
                    // 9 gives "9号".
                    contentHolder.item_substitution_player_position.setText((TextUtils.isEmpty(position1) ? "" : position1 + "-") + player.getShirt_number() + "号");
                } else {
                    errorUi(contentHolder);
                }
            } else {
                errorUi(contentHolder);
            }
            // The minute comes from the same incident as the out player, so 67 is shown as 67'.
            contentHolder.item_substitution_time.setText(roomLineUpPlayer.getIncidents().get(roomLineUpPlayer.getSubstitution()).getMinute() + "'");
            //替补
            Glide.with(context).asBitmap().load("http://cdn.sportnanoapi.com/football/player/" + roomLineUpPlayer.getLogo())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3))
                    .into(contentHolder.item_substitution_player_head2);
            contentHolder.item_substitution_player_name2.setText(optPlayerName(roomLineUpPlayer.getName()));
            String position2 = MatchJson.positionExplain(roomLineUpPlayer.getPosition());
            contentHolder.item_substitution_player_position2.setText((TextUtils.isEmpty(position2) ? "" : position2 + "-") + roomLineUpPlayer.getShirt_number() + "号");
            // Because of the header offset, the last row sits at position list.size(). With 3
            // substitutions, positions 1 and 2 show the divider and position 3 hides it.
            contentHolder.item_substitution_player_line.setVisibility(position == list.size() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Clears the outgoing side's texts and loads the bare image base path, so the placeholder
     * drawable takes over. It is needed because holders are recycled and would otherwise keep the
     * previous row's outgoing player.
     */
    private void errorUi(LineUpSubstitutionAdapter.ContentHolder contentHolder) {
        contentHolder.item_substitution_player_name.setText("");
        contentHolder.item_substitution_player_position.setText("");
        Glide.with(context).asBitmap().load("http://cdn.sportnanoapi.com/football/player/")
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3))
                .into(contentHolder.item_substitution_player_head);
    }


    @Override
    public int getItemCount() {
        return getContentSize() + HEAD_COUNT + FOOT_COUNT;
    }

    private class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        TextView item_substitution_time;
        View item_substitution_player_line;
        ImageView item_substitution_player_head;
        TextView item_substitution_player_name;
        TextView item_substitution_player_position;
        ImageView item_substitution_player_head2;
        TextView item_substitution_player_name2;
        TextView item_substitution_player_position2;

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
