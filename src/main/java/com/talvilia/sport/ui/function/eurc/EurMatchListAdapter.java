/*
 * A plain RecyclerView adapter for the fixtures nested inside one match card. It keeps its own
 * copy of the match list. Each bind fills in the kickoff time, both team names and both scores. It
 * then colours the scores by which side leads and styles the status badge according to the over
 * flag. The holder is reused, and each branch sets text, alpha, colour and background on every
 * bind, so no styling leaks from a previous fixture. Passing a new list through setDataList
 * replaces the content and redraws every row.
 */
package com.talvilia.sport.ui.function.eurc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EurMatchBean;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.ArrayList;
import java.util.List;

public class EurMatchListAdapter extends RecyclerView.Adapter<EurMatchListAdapter.EurMatchViewHolder> {

    /**
     * The adapter owns this list. Callers change it only through setDataList, which copies into it
     * rather than keeping the caller's list.
     */
    List<EurMatchBean.MatchBean> data = new ArrayList<>();

    private Context mContext;

    public EurMatchListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is cleared before the copy, so each call replaces the rows instead of adding to
     * them. A null argument throws in addAll.
     */
    public void setDataList(List<EurMatchBean.MatchBean> data) {
        this.data.clear();
        this.data.addAll(data);
        // A full dataset change is reported because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EurMatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, as RecyclerView requires; it attaches the
        // view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_eur_match2, parent, false);

        return new EurMatchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EurMatchViewHolder holder, int position) {
        EurMatchBean.MatchBean bean = data.get(position);
        holder.item_eur_match_time.setText(SdfUtils.tenStamp2str9(bean.getTime()));
        holder.item_eur_match_home_team.setText(bean.getZhuName());
        holder.item_eur_match_home_score.setText(bean.getZhuFen() + "");
        holder.item_eur_match_away_team.setText(bean.getKeName());
        holder.item_eur_match_away_score.setText(bean.getKeFen() + "");
        // The higher score is dark and the lower one gray. A draw turns both gray, so 2-1 darkens
        // the home score and 1-1 darkens neither.
        if (bean.getZhuFen() > bean.getKeFen()) {
            holder.item_eur_match_home_score.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_33));
            holder.item_eur_match_away_score.setTextColor(ContextCompat.getColor(mContext, R.color.color_gary_be));
        } else if (bean.getZhuFen() < bean.getKeFen()) {
            holder.item_eur_match_home_score.setTextColor(ContextCompat.getColor(mContext, R.color.color_gary_be));
            holder.item_eur_match_away_score.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_33));
        } else {
            holder.item_eur_match_home_score.setTextColor(ContextCompat.getColor(mContext, R.color.color_gary_be));
            holder.item_eur_match_away_score.setTextColor(ContextCompat.getColor(mContext, R.color.color_gary_be));

        }
        // over 1 means finished, with a dimmed gray-background badge. over 2 means in progress,
        // with a highlighted badge. Any other value counts as not started.
        if (bean.getOver() == 1) {
            holder.item_eur_match_status.setText("完赛");
            holder.item_eur_match_status.setAlpha(0.6f);
            holder.item_eur_match_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_33));
            holder.item_eur_match_status_rl.setBackground(ContextCompat.getDrawable(mContext, R.color.color_gary_f8));
        } else if (bean.getOver() == 2) {
            holder.item_eur_match_status.setText("赛中");
            holder.item_eur_match_status.setAlpha(1f);
            holder.item_eur_match_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_yew_ff));
            holder.item_eur_match_status_rl.setBackground(ContextCompat.getDrawable(mContext, R.drawable.eur_match_yew));
        } else {
            // For a fixture that has not started, the scores written above are replaced by "-".
            // The colours already chosen by the score comparison stay as they are.
            holder.item_eur_match_home_score.setText("-");
            holder.item_eur_match_away_score.setText("-");
            holder.item_eur_match_status.setText("未赛");
            holder.item_eur_match_status.setAlpha(1f);
            holder.item_eur_match_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_33));
            holder.item_eur_match_status_rl.setBackground(ContextCompat.getDrawable(mContext, R.drawable.eur_match_black));
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Each child view is looked up once per inflated row, and every later bind reuses these
     * references.
     */
    public class EurMatchViewHolder extends RecyclerView.ViewHolder {
        TextView item_eur_match_time;
        TextView item_eur_match_home_team;
        TextView item_eur_match_home_score;
        TextView item_eur_match_away_team;
        TextView item_eur_match_away_score;
        RelativeLayout item_eur_match_status_rl;
        TextView item_eur_match_status;

        public EurMatchViewHolder(View itemView) {
            super(itemView);
            item_eur_match_time = itemView.findViewById(R.id.item_eur_match_time);
            item_eur_match_home_team = itemView.findViewById(R.id.item_eur_match_home_team);
            item_eur_match_home_score = itemView.findViewById(R.id.item_eur_match_home_score);
            item_eur_match_away_team = itemView.findViewById(R.id.item_eur_match_away_team);
            item_eur_match_away_score = itemView.findViewById(R.id.item_eur_match_away_score);
            item_eur_match_status_rl = itemView.findViewById(R.id.item_eur_match_status_rl);
            item_eur_match_status = itemView.findViewById(R.id.item_eur_match_status);
        }
    }
}
