/*
 * Binds a list of vote replies to RecyclerView rows, each row showing who replied and which option
 * they backed. The whole list is replaced at once through setHorizontalDataList. On each bind, the
 * reply's uid is compared with the logged-in user's id to choose the name label and its colour.
 */
package com.talvilia.sport.ui.function.room.box.vote;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.VoteReplyBean;

import java.util.ArrayList;
import java.util.List;

public class BoxVoteReplyAdapter extends RecyclerView.Adapter<BoxVoteReplyAdapter.HorizontalViewHolder> {
    /**
     * Created with the adapter and never reassigned, so it is never null. Callers' lists are
     * copied into it rather than kept.
     */
    List<VoteReplyBean> data = new ArrayList<>();
    private Context context;

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView item_box_vote_reply_who;
        TextView item_box_vote_reply_txt;

        public HorizontalViewHolder(View inflate) {
            super(inflate);
            item_box_vote_reply_who = (TextView) inflate.findViewById(R.id.item_box_vote_reply_who);
            item_box_vote_reply_txt = (TextView) inflate.findViewById(R.id.item_box_vote_reply_txt);
        }
    }

    public BoxVoteReplyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the rows, refills them from the argument, then redraws every row. A null argument
     * would throw from addAll after the old rows were already cleared.
     */
    public void setHorizontalDataList(List<VoteReplyBean> m) {
        data.clear();
        data.addAll(m);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View Holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_vote_reply, parent, false);
        HorizontalViewHolder holder = new HorizontalViewHolder(Holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        VoteReplyBean voteReplyBean = data.get(position);
        // The current user's own reply gets a fixed label in the white colour. Other replies show
        // the sender's nickname in the other colour.
        if (UserDataManager.newInstance().getUserInfo().getUserid().equals(voteReplyBean.getUid())) {
            holder.item_box_vote_reply_who.setText("我");
            holder.item_box_vote_reply_who.setTextColor(ContextCompat.getColor(context, R.color.color_white_ff));
        } else {
            holder.item_box_vote_reply_who.setText(voteReplyBean.getNickname());
            holder.item_box_vote_reply_who.setTextColor(ContextCompat.getColor(context, R.color.color_mo_6e));
        }
        // With option A and text go, the row reads 支持“A” -go. With empty or null text, the dash
        // part is left off.
        String str = "支持“" + voteReplyBean.getOption() + "”";
        if (!TextUtils.isEmpty(voteReplyBean.getTxt()))
            str += " -" + voteReplyBean.getTxt();
        holder.item_box_vote_reply_txt.setText(str);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
