/*
 * Feeds a RecyclerView with one header row, one row per past match in list, and a footer row, all
 * for the team that type picks from the fragment's current match. The header tallies that team's
 * wins, draws and losses over the list and shows them as counts, a rounded win percentage and a
 * two-layer progress bar. Each match row shows event, date, teams and full- and half-time scores,
 * and colors the tracked team's wins and all draws. When the match has a handicap line, the row
 * also shows the line and the tracked team's result against it. setData replaces the rows, and
 * both binding paths read fragment.getBean() on every bind.
 */
package com.talvilia.sport.ui.function.room.fb.analysis;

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

/**
 * Positions run header at 0, rows 1 to n for list indexes 0 to n-1, and footer at n+1, so with 3
 * matches the item count is 5 and position 4 is the footer.
 */
public class AnalysisHisVsAdapter extends RecyclerView.Adapter {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; HEAD_COUNT and FOOT_COUNT
     * are the one extra row at each end around the list.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int HEAD_COUNT = 1;
    private static final int FOOT_COUNT = 1;

    Context context;
    /**
     * Held by reference, not copied, so setData also changes the list the caller passed to the
     * constructor.
     */
    ArrayList<RoomHistory> list;
    /**
     * 2 tracks the guest team of the fragment's bean and any other value the home team for tallies
     * and row colors, while the header shows a name and logo only for 0, 1 or 2.
     */
    int type;
    AnalysisFragment fragment;

    /**
     * Clears before adding, so passing this adapter's own list leaves it empty; the full
     * notifyDataSetChanged also redraws the header, whose totals come from the list.
     */
    public void setData(ArrayList<RoomHistory> s) {
        list.clear();
        list.addAll(s);
        notifyDataSetChanged();
    }

    public AnalysisHisVsAdapter(AnalysisFragment fragment, ArrayList<RoomHistory> list, int type) {
        this.fragment = fragment;
        context = fragment.getContext();
        this.type = type;
        this.list = list;
    }

    public int getContentSize() {
        return list.size();
    }

    /**
     * With an empty list the header is 0 and the footer 1, so no content type is returned.
     */
    @Override
    public int getItemViewType(int position) {
        int conten = getContentSize();
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == conten + 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }

    }

    /**
     * Agree with getItemViewType: the header is HEAD_COUNT - 1 = 0, and the footer follows the
     * content, e.g. 4 matches put it at 5.
     */
    public boolean isHead(int position) {
        return (position == HEAD_COUNT - 1);
    }

    public boolean isFoot(int position) {
        return (position == getContentSize() + HEAD_COUNT);
    }

    /**
     * Any type other than head or content falls to the footer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_room_analysis_rv_head, parent, false);
            return new HeadHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_room_analysis_his_near, parent, false);
            return new ContentHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_room_analysis_rv_foot, parent, false);
            return new FootHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder head = (HeadHolder) holder;

            // With no matches the bar gets max 0 and the gray drawable, and the header text views
            // show zero counts.
            if (list.size() <= 0) {
                head.room_analysis_team_chang.setText("近" + 0 + "场战绩");
                head.view_analysis_team_lv.setText(0 + "%");
                head.room_analysis_team_won.setText(0 + "胜");
                head.room_analysis_team_ping.setText(0 + "平");
                head.room_analysis_team_fu.setText(0 + "负");
                head.view_analysis_team_bar.setMax(0);
                head.view_analysis_team_bar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.pro_garyea_radius20));
            } else {
                // The tracked team is matched by exact equality of its name string. A row counts
                // when that name is its home or guest side. From the home side, home > guest is a
                // win; from the guest side, guest > home is a win; equal scores are a draw.
                String name = type == 2 ? fragment.getBean().getGuestTeamInfo().getName_zh() : fragment.getBean().getHomeTeamInfo().getName_zh();
                int socre_w = 0;
                int socre_p = 0;
                int socre_l = 0;
                for (RoomHistory historyVsBean : list) {
                    if (name.equals(historyVsBean.getHomeTeamInfo().getName_zh())) {
                        int home = historyVsBean.getHomeTeam().getSocre();
                        int as = historyVsBean.getGuestTeam().getSocre();
                        if (home > as) {
                            socre_w++;
                        } else if (home == as) {
                            socre_p++;
                        } else {
                            socre_l++;
                        }
                        int a = historyVsBean.getHomeTeam().getSocre();
                        int b = historyVsBean.getGuestTeam().getSocre();
                    }
                    if (name.equals(historyVsBean.getGuestTeamInfo().getName_zh())) {
                        int home = historyVsBean.getHomeTeam().getSocre();
                        int as = historyVsBean.getGuestTeam().getSocre();
                        if (home < as) {
                            socre_w++;
                        } else if (home == as) {
                            socre_p++;
                        } else {
                            socre_l++;
                        }
                        int a = historyVsBean.getGuestTeam().getSocre();
                        int b = historyVsBean.getHomeTeam().getSocre();
                    }
                }
                // The divisor is every row, even one where neither side matched: 2 wins in 3 rows
                // gives 66.67, shown as 67%. The 1.0 factor keeps the division from being integer
                // division.
                double lv = (socre_w * 1.0) / (list.size()) * 100;
                head.room_analysis_team_chang.setText("近" + list.size() + "场战绩");
                head.view_analysis_team_lv.setText(Math.round((lv)) + "%");

                head.room_analysis_team_won.setText(socre_w + "胜");
                head.room_analysis_team_ping.setText(socre_p + "平");
                head.room_analysis_team_fu.setText(socre_l + "负");

                // Max is the row count, primary progress the wins, and secondary the wins plus
                // draws. With 5 rows, 2 wins and 1 draw, the first layer fills 2/5 and the second
                // reaches 3/5, leaving losses as the rest.
                head.view_analysis_team_bar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progress_bar_bg));
                head.view_analysis_team_bar.setMax(list.size());
                head.view_analysis_team_bar.setProgress(socre_w);
                head.view_analysis_team_bar.setSecondaryProgress(socre_p + socre_w);
            }


            // 2 shows the guest team with the guest placeholder logo, 1 or 0 the home team with
            // the home placeholder, and any other value blanks the name and hides the team block.
            if (type == 2) {
                head.room_analysis_team_name.setText(fragment.getBean().getGuestTeamInfo().getName_zh());

                // The logo file name is appended to a fixed image base address, and the
                // placeholder also stands in when the load fails.
                Glide.with(context)
                        .asBitmap()
                        .load("https://cdn.sportnanoapi.com/football/team/" + (fragment.getBean().getGuestTeamInfo().getLogo()))
                        .apply(new RequestOptions().fitCenter().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke))
                        .into(head.room_analysis_team_img);
                head.view_analysis_team_ll.setVisibility(View.VISIBLE);
            } else if (type == 1 || type == 0) {
                head.room_analysis_team_name.setText(fragment.getBean().getHomeTeamInfo().getName_zh());
                Glide.with(context)
                        .asBitmap()
                        .load("https://cdn.sportnanoapi.com/football/team/" + (fragment.getBean().getHomeTeamInfo().getLogo()))
                        .apply(new RequestOptions().fitCenter().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu))
                        .into(head.room_analysis_team_img);
                head.view_analysis_team_ll.setVisibility(View.VISIBLE);
            } else {
                head.room_analysis_team_name.setText("");
                head.view_analysis_team_ll.setVisibility(View.GONE);
            }

            // Returns so a header holder never reaches the footer cast below.
            return;
        }
        if (holder instanceof ContentHolder) {
            ContentHolder content = (ContentHolder) holder;

            // Row positions start after the single header, hence the minus one.
            RoomHistory bean = list.get(position - 1);
            // A row whose flag is set collapses to zero size instead of showing.
            setVisibility(!bean.isFlag(), content.item_analysis_ll);

            content.item_analysis_event.setText(bean.getEventsInfo().getName_zh());
            content.item_analysis_date.setText(SdfUtils.tenStamp2str5(bean.getMatchTime()));
            content.item_analysis_home_name.setText(bean.getHomeTeamInfo().getName_zh());
            content.item_analysis_guest_name.setText(bean.getGuestTeamInfo().getName_zh());

            content.item_analysis_home_score.setText(bean.getHomeTeam().getSocre() + "");
            content.item_analysis_guest_score.setText(bean.getGuestTeam().getSocre() + "");
            content.item_analysis_score.setText("(" + bean.getHomeTeam().getBanSocre() + "-" + bean.getGuestTeam().getBanSocre() + ")");

            // Holders are reused, so every color and the handicap text return to defaults before
            // the checks below override them. Without the reset, a reused row could keep another
            // match's red, yellow or handicap text. A draw then turns the scores and divider
            // yellow.
            content.item_analysis_score_line.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            content.item_analysis_home_score.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            content.item_analysis_home_name.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            content.item_analysis_guest_score.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            content.item_analysis_guest_name.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            content.item_analysis_pan.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
            content.item_analysis_pan.setText("");
            content.item_analysis_pan.setVisibility(View.GONE);
            if (bean.getHomeTeam().getSocre() == bean.getGuestTeam().getSocre()) {
                content.item_analysis_score_line.setTextColor(ContextCompat.getColor(context, R.color.color_yew_ff));
                content.item_analysis_home_score.setTextColor(ContextCompat.getColor(context, R.color.color_yew_ff));
                content.item_analysis_guest_score.setTextColor(ContextCompat.getColor(context, R.color.color_yew_ff));
            }

            String name = type == 2 ? fragment.getBean().getGuestTeamInfo().getName_zh() : fragment.getBean().getHomeTeamInfo().getName_zh();
            String name_first = bean.getHomeTeamInfo().getName_zh();
            String name_last = bean.getGuestTeamInfo().getName_zh();

            // change is home score minus panNum2 minus guest score; 2-1 with a line of 0.5 gives
            // 0.5. Positive means the home side covered, negative the guest side, and zero a push.
            // If the tracked team is home, positive reads win in red, negative lose in green, and
            // zero push in yellow; in every other case the signs are read the other way round.
            if ((bean.getPan().isFlag())) {
                double change = (bean.getHomeTeam().getSocre() - bean.getPan().getPanNum2()) - bean.getGuestTeam().getSocre();
                String panstr = changPanNum(bean.getPan().getPanNum2());
                //盘口
                if (name.equals(name_first)) {
                    content.item_analysis_pan.setTextColor(ContextCompat.getColor(context, change > 0 ? R.color.color_red_fa : change < 0 ? R.color.color_green_36 : R.color.color_yew_ff));
                    content.item_analysis_pan.setText(panstr + "\n" + (change > 0 ? "赢" : (change < 0 ? "输" : "走")));
                } else {
                    content.item_analysis_pan.setTextColor(ContextCompat.getColor(context, change < 0 ? R.color.color_red_fa : change > 0 ? R.color.color_green_36 : R.color.color_yew_ff));
                    content.item_analysis_pan.setText(panstr + "\n" + (change < 0 ? "赢" : (change > 0 ? "输" : "走")));
                }
                content.item_analysis_pan.setVisibility(View.VISIBLE);
            }

            // A name and score turn red only when that side is the tracked team and won; a tracked
            // team's loss keeps the default black.
            if (name.equals(name_first)) {
                if (bean.getHomeTeam().getSocre() > bean.getGuestTeam().getSocre()) {
                    content.item_analysis_home_name.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                    content.item_analysis_home_score.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                }
            }
            if (name.equals(name_last)) {
                if (bean.getGuestTeam().getSocre() > bean.getHomeTeam().getSocre()) {
                    content.item_analysis_guest_name.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                    content.item_analysis_guest_score.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                }
            }

        } else {
            // The footer is emptied and hidden on every bind, so it shows nothing here.
            FootHolder foot = (FootHolder) holder;
            foot.room_analysis_foot_tv.setText("");
            foot.room_analysis_foot_tv.setVisibility(View.GONE);
        }
    }


    /**
     * #0.## keeps at least one integer digit and at most two decimals, dropping trailing zeros:
     * 2.0 gives 2 and 0.75 gives 0.75.
     */
    public static String formatToNumber(double n) {
        DecimalFormat format = new DecimalFormat("#0.##");
        return format.format(n);
    }

    /**
     * A whole multiple of 0.5 prints as is, so 1.5 gives 1.5. Any other value becomes its size
     * minus and plus 0.25 joined by a slash, with the sign in front: 0.75 gives 0.5/1 and -0.25
     * gives -0/0.5.
     */
    public static String changPanNum(double num) {
        double fen = Math.abs(num) / 0.25;
        if (fen % 2 == 0) {
            return "" + formatToNumber(num);
        }
        double x = Math.abs(num);
        String back = formatToNumber(x - 0.25) + "/" + formatToNumber(x + 0.25);
        return num < 0 ? "-" + back : back;

    }

    /**
     * Always list size plus two, so an empty list still yields a header with zero counts and a
     * hidden footer.
     */
    @Override
    public int getItemCount() {
        return list.size() + HEAD_COUNT + FOOT_COUNT;
    }


    private class HeadHolder extends RecyclerView.ViewHolder {
        TextView room_analysis_team_name;
        LinearLayout view_analysis_team_ll;
        ImageView room_analysis_team_img;
        TextView room_analysis_team_chang;
        TextView view_analysis_team_lv;
        TextView room_analysis_team_won;
        TextView room_analysis_team_ping;
        TextView room_analysis_team_fu;
        ProgressBar view_analysis_team_bar;

        public HeadHolder(View itemView) {
            super(itemView);
            view_analysis_team_ll = itemView.findViewById(R.id.view_analysis_team_ll);
            room_analysis_team_name = itemView.findViewById(R.id.room_analysis_team_name);
            room_analysis_team_img = itemView.findViewById(R.id.room_analysis_team_img);
            room_analysis_team_chang = itemView.findViewById(R.id.room_analysis_team_chang);
            view_analysis_team_lv = itemView.findViewById(R.id.view_analysis_team_lv);
            room_analysis_team_won = itemView.findViewById(R.id.room_analysis_team_won);
            room_analysis_team_ping = itemView.findViewById(R.id.room_analysis_team_ping);
            room_analysis_team_fu = itemView.findViewById(R.id.room_analysis_team_fu);
            view_analysis_team_bar = itemView.findViewById(R.id.view_analysis_team_bar);
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        TextView item_analysis_event;
        TextView item_analysis_date;
        TextView item_analysis_home_name;
        TextView item_analysis_guest_name;
        TextView item_analysis_home_score;
        TextView item_analysis_score_line;
        TextView item_analysis_guest_score;
        TextView item_analysis_score;
        TextView item_analysis_pan;
        LinearLayout item_analysis_ll;

        public ContentHolder(View itemView) {
            super(itemView);
            item_analysis_ll = itemView.findViewById(R.id.item_analysis_ll);
            item_analysis_event = itemView.findViewById(R.id.item_analysis_event);
            item_analysis_date = itemView.findViewById(R.id.item_analysis_date);
            item_analysis_home_name = itemView.findViewById(R.id.item_analysis_home_name);
            item_analysis_guest_name = itemView.findViewById(R.id.item_analysis_guest_name);
            item_analysis_home_score = itemView.findViewById(R.id.item_analysis_home_score);
            item_analysis_score_line = itemView.findViewById(R.id.item_analysis_score_line);
            item_analysis_guest_score = itemView.findViewById(R.id.item_analysis_guest_score);
            item_analysis_score = itemView.findViewById(R.id.item_analysis_score);
            item_analysis_pan = itemView.findViewById(R.id.item_analysis_pan);
        }
    }

    private class FootHolder extends RecyclerView.ViewHolder {
        TextView room_analysis_foot_tv;

        public FootHolder(View itemView) {
            super(itemView);
            room_analysis_foot_tv = itemView.findViewById(R.id.room_analysis_foot_tv);
        }
    }

    /**
     * The cast needs line to carry RecyclerView.LayoutParams, as a view placed directly in the
     * RecyclerView does. Hiding sets GONE and zero width and height, and showing restores
     * wrap-content height and full width. setLayoutParams then applies the new size.
     */
    public void setVisibility(boolean b, View line) {
        RecyclerView.LayoutParams lineParams = (RecyclerView.LayoutParams) line.getLayoutParams();
        if (b) {
            lineParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            lineParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            lineParams.height = 0;
            lineParams.width = 0;
        }
        line.setLayoutParams(lineParams);
    }
}
