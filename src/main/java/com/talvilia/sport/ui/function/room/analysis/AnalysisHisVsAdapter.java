/*
 * Fills a RecyclerView with a fixed header row, one row per past match in the list, and a footer
 * row, all for one side of the match that the owning AnalysisFragment describes. The type picks
 * the tracked team: 2 means the guest team of fragment.getBean(), and any other value means the
 * home team. onBindViewHolder tallies the tracked team's wins, draws and losses into the header,
 * and colours each match row by its result and its handicap outcome. Positions are offset by one,
 * so position p shows list element p - 1.
 */
package com.talvilia.sport.ui.function.room.analysis;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomHistory;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AnalysisHisVsAdapter extends RecyclerView.Adapter {
    Context context;
    AnalysisFragment fragment;
    /**
     * This is the same list instance the caller passed in; setData empties and refills this object
     * rather than replacing it, so the caller's list changes too.
     */
    ArrayList<RoomHistory> list;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Both counts are added to the list size in getItemCount and used to shift positions, so an
     * empty list still yields two rows, the header and the footer.
     */
    private static final int HEAD_COUNT = 1;
    private static final int FOOT_COUNT = 1;
    /**
     * Selects the tracked team and the header's team block: 2 shows the guest team, 0 and 1 show
     * the home team, and any other value still tallies the home team but hides the block.
     */
    int type;

    /**
     * Copies data's elements into the existing list and redraws every row; the header tallies are
     * derived from the list on each bind, so they follow the new data.
     */
    public void setData(ArrayList<RoomHistory> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }


    public AnalysisHisVsAdapter(AnalysisFragment fragment, ArrayList<RoomHistory> list, int type) {
        this.fragment = fragment;
        // The fragment should already be attached here, because this stored context is used for
        // every inflation and colour lookup afterwards.
        this.context = fragment.getContext();
        this.type = type;
        this.list = list;
    }


    public int getContentSize() {
        return list.size();
    }

    /**
     * The footer sits at size + 1; with three matches that is position 4.
     */
    public boolean isFoot(int position) {
        return position == (getContentSize() + FOOT_COUNT);
    }

    public boolean isHead(int position) {
        return position == 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, position size + 1 is the footer, and 1..size are the matches;
        // for three matches, positions 0, 1-3 and 4 give HEAD, CONTENT three times, then FOOTER.
        int dataItemCount = getContentSize();
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == (dataItemCount + HEAD_COUNT)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // onBindViewHolder dispatches on the holder class rather than the view type, so each type
        // must keep its own holder class.
        if (viewType == TYPE_HEAD) {
            holder = new HeadHolder(LayoutInflater.from(context).inflate(R.layout.view_room_analysis_rv_head, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            holder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_room_analysis_his_near, parent, false));
        } else {
            holder = new FootHolder(LayoutInflater.from(context).inflate(R.layout.view_room_analysis_rv_foot, parent, false));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder h = (HeadHolder) holder;
            // With no matches, the header is blanked and the bar gets max 0 and the
            // pro_garyea_radius20 drawable; this branch also keeps the win rate below from
            // dividing by a zero match count.
            if (list.size() <= 0) {
                h.view_analysis_team_bar.setMax(0);
                h.view_analysis_team_bar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.pro_garyea_radius20));
                h.room_analysis_team_chang.setText("");
                h.view_analysis_team_lv.setText("");
                h.room_analysis_team_won.setText("");
                h.room_analysis_team_ping.setText("");
                h.room_analysis_team_fu.setText("");
            } else {
                // The tracked team is matched by its name_zh text, so a match is counted only when
                // the names are equal strings.
                String name = type == 2 ? fragment.getBean().getGuestTeamInfo().getName_zh() : fragment.getBean().getHomeTeamInfo().getName_zh();
                int win = 0;
                int ping = 0;
                int fu = 0;
                // The tracked team's goals are compared with the opponent's, whichever side it
                // played on; for example, the tracked team playing away in a 1-2 match counts as a
                // win.
                for (RoomHistory rh : list) {
                    if (name.equals(rh.getHomeTeamInfo().getName_zh())) {
                        if (rh.getHomeTeam().getSocre() > rh.getGuestTeam().getSocre())
                            win++;
                        else if (rh.getHomeTeam().getSocre() == rh.getGuestTeam().getSocre())
                            ping++;
                        else
                            fu++;

                        int s1 = rh.getHomeTeam().getSocre();
                        int s2 = rh.getGuestTeam().getSocre();
                    }
                    if (name.equals(rh.getGuestTeamInfo().getName_zh())) {
                        if (rh.getHomeTeam().getSocre() < rh.getGuestTeam().getSocre())
                            win++;
                        else if (rh.getHomeTeam().getSocre() == rh.getGuestTeam().getSocre())
                            ping++;
                        else
                            fu++;

                        int s1 = rh.getGuestTeam().getSocre();
                        int s2 = rh.getHomeTeam().getSocre();
                    }


                }

                // Doubles give a fractional division; 3 wins from 5 matches gives 0.6, which
                // rounds to "60%".
                double w = win;
                double sum = list.size();
                h.room_analysis_team_chang.setText("近" + list.size() + "场战绩");
                h.view_analysis_team_lv.setText(Math.round((w / sum) * 100) + "%");
                h.room_analysis_team_won.setText(win + "胜");
                h.room_analysis_team_ping.setText(ping + "平");
                h.room_analysis_team_fu.setText(fu + "负");
                // The bar spans all matches, with the primary progress at the win count and the
                // secondary progress at win + ping; with 5 matches, 3 wins and 1 draw, wins fill
                // up to 3, draws fill from 3 to 4, and the rest stays empty.
                h.view_analysis_team_bar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progress_bar_bg));
                h.view_analysis_team_bar.setMax(list.size());
                h.view_analysis_team_bar.setProgress(win);
                h.view_analysis_team_bar.setSecondaryProgress(win + ping);
            }


            // The header's name and logo come from the fragment's bean, not from the list, so they
            // still show when the list is empty.
            if (type == 1 || type == 0) {
                h.room_analysis_team_name.setText(fragment.getBean().getHomeTeamInfo().getName_zh());
                // Glide loads the team logo into the header image and shows pic_bg3 both while it
                // loads and when the load fails.
                Glide.with(context).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" +
                        fragment.getBean().getHomeTeamInfo().getLogo()
                )
                        .apply(new RequestOptions().fitCenter().placeholder(R.mipmap.pic_bg3)
                                .error(R.mipmap.pic_bg3)   //异常时候显示的图片
                        )
                        .into(h.room_analysis_team_img);
                h.view_analysis_team_ll.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                h.room_analysis_team_name.setText(fragment.getBean().getGuestTeamInfo().getName_zh());
                Glide.with(context).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" +
                        fragment.getBean().getGuestTeamInfo().getLogo()
                )
                        .apply(new RequestOptions().fitCenter().placeholder(R.mipmap.pic_bg3)
                                .error(R.mipmap.pic_bg3)   //异常时候显示的图片
                        )
                        .into(h.room_analysis_team_img);
                h.view_analysis_team_ll.setVisibility(View.VISIBLE);
            } else {
                h.room_analysis_team_name.setText("");
                h.view_analysis_team_ll.setVisibility(View.GONE);
            }

        } else if (holder instanceof ContentHolder) {
            ContentHolder h = (ContentHolder) holder;
            // Content positions start at 1 because of the header, so one is subtracted to index
            // the list.
            RoomHistory bean = list.get(position - 1);

            // Rows whose bean flag is set are collapsed to zero size instead of being removed, so
            // positions and the header tallies still include them.
            setVisibility(!bean.isFlag(), h.item_analysis_ll);
            h.item_analysis_event.setText(bean.getEventsInfo().getName_zh());
            h.item_analysis_date.setText(SdfUtils.tenStamp2str5(bean.getMatchTime()));
            h.item_analysis_home_name.setText(bean.getHomeTeamInfo().getName_zh());
            h.item_analysis_guest_name.setText(bean.getGuestTeamInfo().getName_zh());
            h.item_analysis_home_score.setText(bean.getHomeTeam().getSocre() + "");
            h.item_analysis_guest_score.setText(bean.getGuestTeam().getSocre() + "");
            h.item_analysis_score.setText("(" + bean.getHomeTeam().getBanSocre() + "-" + bean.getGuestTeam().getBanSocre() + ")");
            // Holders are recycled, so every colour and the handicap text are reset before the
            // per-match colours are applied; without this reset, a previous match's colours would
            // carry into this row.
            h.item_analysis_score_line.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            h.item_analysis_home_score.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            h.item_analysis_home_name.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            h.item_analysis_guest_score.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            h.item_analysis_guest_name.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            h.item_analysis_pan.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));

            h.item_analysis_pan.setText("");
            h.item_analysis_pan.setVisibility(View.GONE);

            // In a drawn match, both scores and the separator take color_yew_ff.
            if (bean.getHomeTeam().getSocre() == bean.getGuestTeam().getSocre()) {
                h.item_analysis_score_line.setTextColor(ContextCompat.getColor(context, R.color.color_yew_ff));
                h.item_analysis_home_score.setTextColor(ContextCompat.getColor(context, R.color.color_yew_ff));
                h.item_analysis_guest_score.setTextColor(ContextCompat.getColor(context, R.color.color_yew_ff));
            }
            String name = type == 2 ? fragment.getBean().getGuestTeamInfo().getName_zh() : fragment.getBean().getHomeTeamInfo().getName_zh();
            String home = bean.getHomeTeamInfo().getName_zh();
            String guest = bean.getGuestTeamInfo().getName_zh();


            // The handicap outcome is shown only when the pan flag is set; ping is the home score
            // minus the handicap line minus the guest score. For example, 2-1 with a line of 0.5
            // gives 0.5, a home win; 1-1 with a line of 0 gives 0, a push.
            if (bean.getPan().isFlag()) {
                double homeScore = bean.getHomeTeam().getSocre();
                double pan = bean.getPan().getPanNum2();
                double gust = bean.getGuestTeam().getSocre();
                double ping = homeScore - pan - gust;
                String strInfo = changPanNum(bean.getPan().getPanNum2());
                // With the tracked team at home, a positive ping is its win (red, 赢), a negative
                // ping a loss (green, 输) and zero a push (走); the else branch mirrors the signs.
                if (name.equals(home)) {
                    h.item_analysis_pan.setTextColor(ContextCompat.getColor(context, ping > 0 ? R.color.color_red_fa : ping < 0 ? R.color.color_green_36 : R.color.color_yew_ff));
                    h.item_analysis_pan.setText(strInfo + "\n" + (ping > 0 ? "赢" : ping < 0 ? "输" : "走"));
                } else {
                    h.item_analysis_pan.setTextColor(ContextCompat.getColor(context, ping < 0 ? R.color.color_red_fa : ping > 0 ? R.color.color_green_36 : R.color.color_yew_ff));
                    h.item_analysis_pan.setText(strInfo + "\n" + (ping < 0 ? "赢" : ping > 0 ? "输" : "走"));

                }
                h.item_analysis_pan.setVisibility(View.VISIBLE);
            }
            // Only the tracked team's name and score turn red, and only when it won outright;
            // draws and losses keep the colours set above.
            if (name.equals(home))
                if (bean.getHomeTeam().getSocre() > bean.getGuestTeam().getSocre()) {
                    h.item_analysis_home_name.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                    h.item_analysis_home_score.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                }
            if (name.equals(guest))
                if (bean.getGuestTeam().getSocre() > bean.getHomeTeam().getSocre()) {
                    h.item_analysis_guest_name.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                    h.item_analysis_guest_score.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                }

        } else {
            FootHolder h = (FootHolder) holder;
            // The footer has no content of its own and is always hidden.
            h.room_analysis_foot_tv.setText("");
            h.room_analysis_foot_tv.setVisibility(View.GONE);
        }

    }

    /**
     * Formats with at most two decimals and no trailing zeros; for example, 2.0 becomes "2" and
     * 0.75 stays "0.75".
     */
    public static String formatToNumber(double number) {
        DecimalFormat df = new DecimalFormat("#0.##");
        String str = df.format(number);
        return str;
    }

    /**
     * Turns a handicap line into display text: multiples of 0.5 print as they are, and quarter
     * lines print as the two half-lines on either side. For example, 0.75 / 0.25 = 3 is odd, so it
     * prints "0.5/1", while 1.0 gives 4, which is even, so it prints "1". For -0.75, the sign is
     * dropped before splitting and put back in front, giving "-0.5/1".
     */
    public static String changPanNum(double panNum) {
        double tm = panNum / 0.25;
        if (tm % 2 == 0) {
            return formatToNumber(panNum);
        }
        double val = Math.abs(panNum);
        String str = formatToNumber(val - 0.25) + "/" + formatToNumber(val + 0.25);
        if (panNum < 0) {
            str = "-" + str;
        }
        return str;
    }

    @Override
    public int getItemCount() {
        // One header and one footer are always added, so the count is never below 2.
        return list.size() + HEAD_COUNT + FOOT_COUNT;
    }


    private class HeadHolder extends RecyclerView.ViewHolder {
        TextView room_analysis_team_name;
        ImageView room_analysis_team_img;
        TextView room_analysis_team_chang;
        TextView view_analysis_team_lv;
        TextView room_analysis_team_won;
        TextView room_analysis_team_ping;
        TextView room_analysis_team_fu;

        ProgressBar view_analysis_team_bar;
        LinearLayout view_analysis_team_ll;

        public HeadHolder(View view) {
            super(view);
            view_analysis_team_ll = view.findViewById(R.id.view_analysis_team_ll);
            room_analysis_team_name = view.findViewById(R.id.room_analysis_team_name);
            room_analysis_team_img = view.findViewById(R.id.room_analysis_team_img);
            room_analysis_team_chang = view.findViewById(R.id.room_analysis_team_chang);
            view_analysis_team_lv = view.findViewById(R.id.view_analysis_team_lv);
            room_analysis_team_won = view.findViewById(R.id.room_analysis_team_won);
            room_analysis_team_ping = view.findViewById(R.id.room_analysis_team_ping);
            room_analysis_team_fu = view.findViewById(R.id.room_analysis_team_fu);

            view_analysis_team_bar = view.findViewById(R.id.view_analysis_team_bar);
        }
    }

    private class FootHolder extends RecyclerView.ViewHolder {
        TextView room_analysis_foot_tv;

        public FootHolder(View view) {
            super(view);
            room_analysis_foot_tv = view.findViewById(R.id.room_analysis_foot_tv);
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout item_analysis_ll;
        TextView item_analysis_event;
        TextView item_analysis_date;
        TextView item_analysis_home_name;
        TextView item_analysis_guest_name;
        TextView item_analysis_home_score;
        TextView item_analysis_score_line;
        TextView item_analysis_guest_score;
        TextView item_analysis_score;
        TextView item_analysis_pan;

        public ContentHolder(View view) {
            super(view);
            item_analysis_ll = view.findViewById(R.id.item_analysis_ll);
            item_analysis_event = view.findViewById(R.id.item_analysis_event);
            item_analysis_date = view.findViewById(R.id.item_analysis_date);
            item_analysis_home_name = view.findViewById(R.id.item_analysis_home_name);
            item_analysis_guest_name = view.findViewById(R.id.item_analysis_guest_name);
            item_analysis_home_score = view.findViewById(R.id.item_analysis_home_score);
            item_analysis_score_line = view.findViewById(R.id.item_analysis_score_line);
            item_analysis_guest_score = view.findViewById(R.id.item_analysis_guest_score);
            item_analysis_score = view.findViewById(R.id.item_analysis_score);

            item_analysis_pan = view.findViewById(R.id.item_analysis_pan);
        }
    }


    /**
     * Hides or shows a row by resizing its layout params as well as changing its visibility, so a
     * hidden row takes no space. The cast requires the view's params to be
     * RecyclerView.LayoutParams, so the view must be the item root that RecyclerView itself lays
     * out.
     */
    public void setVisibility(boolean isVisibility, View view) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isVisibility) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;

            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        // Changed params take effect only once they are set back on the view, which also requests
        // a new layout.
        view.setLayoutParams(param);
    }
}
