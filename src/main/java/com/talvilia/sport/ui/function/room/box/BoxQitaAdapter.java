/*
 * RecyclerView adapter for the qita rows. It keeps its own copy of the list, which
 * setHorizontalDataList replaces before redrawing everything. Each row shows a logo drawn by
 * BoxGuangchangAdapter.zuheBitmap, a lock icon when the bean has a password, a name that can carry
 * keyword highlighting, the first team names, and either a state label or a start date. Tapping a
 * row reports code 2 with its bean to the listener.
 */
package com.talvilia.sport.ui.function.room.box;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.room.box.search.BoxSearchListHeaderAdapter;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.ArrayList;
import java.util.List;

public class BoxQitaAdapter extends RecyclerView.Adapter<BoxQitaAdapter.HorizontalViewHolder> {
    private Context mContext;
    /**
     * A separate copy from the caller's list, so edits to the caller's list appear only on the
     * next setHorizontalDataList call.
     */
    public List<BoxBean> data = new ArrayList<>();
    String keyword;
    BoxListHeaderAdapter.BoxHeaderListener listener;

    public BoxQitaAdapter(Context mContext, BoxListHeaderAdapter.BoxHeaderListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * data must be non-null. Clearing before addAll replaces the rows rather than appending to
     * them.
     */
    public void setHorizontalDataList(List<BoxBean> data, String keyword) {
        this.keyword = keyword;
        this.data.clear();
        this.data.addAll(data);
        JLog.e("" + this.data.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_qita, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        // Declared final so the click handler below keeps this row's bean, not whichever bean the
        // recycled holder shows later.
        final BoxBean data = this.data.get(position);
        BoxGuangchangAdapter.zuheBitmap(mContext, data, holder.item_box_qita_logo_iv);
        // A null or empty pwd hides the lock icon; any other value shows it.
        holder.item_box_qita_lock.setVisibility(TextUtils.isEmpty(data.getPwd()) ? View.GONE : View.VISIBLE);
        // When the keyword is non-empty, matcherSearchText builds a colored span using
        // color_red_fa. Callers that pass "" get the plain name.
        if (!TextUtils.isEmpty(keyword)) {
            SpannableString ss = BoxSearchListHeaderAdapter.matcherSearchText(ContextCompat.getColor(mContext, R.color
                    .color_red_fa), data.getName(), keyword);
            holder.item_box_qita_name.setText(ss);
        } else {
            holder.item_box_qita_name.setText(data.getName());
        }
        // Cleared on every bind so a recycled row does not keep text from an earlier item.
        holder.item_box_qita_on_line.setText("");

        // Uses only the first entry of each list, and an empty list gives an empty side. For
        // example, zhuname ["A"] and kename [] give "A VS ". Both lists must be non-null.
        String teams = (data.getZhuname().size() > 0 ? data.getZhuname().get(0) : "") + " VS " + (data.getKename()
                .size() > 0 ? data.getKename().get(0) : "");
        holder.item_box_qita_team.setText(teams);
        // States 2 through 7 show the state label and hide the date; all other states do the
        // reverse. For example, state 5 shows the label, while state 1 or 8 shows the date.
        holder.item_box_qita_state.setVisibility(data.getState() > 1 && data.getState() < 8 ? View.VISIBLE : View
                .GONE);
        holder.item_box_qita_date.setVisibility(data.getState() > 1 && data.getState() < 8 ? View.GONE : View
                .VISIBLE);
        // The date text is set even when the date view is hidden.
        holder.item_box_qita_date.setText(SdfUtils.tenStamp2str8(data.getStartt()));
        // A new listener replaces the holder's previous one on each bind, and the null check means
        // a missing listener just ignores taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.box_chat(2, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does no repeated
     * findViewById calls.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView item_box_qita_lock, item_box_qita_logo_iv;
        TextView item_box_qita_name, item_box_qita_team, item_box_qita_on_line, item_box_qita_date, item_box_qita_state;

        HorizontalViewHolder(View itemView) {
            super(itemView);
            item_box_qita_lock = (ImageView) itemView.findViewById(R.id.item_box_qita_lock);
            item_box_qita_logo_iv = (ImageView) itemView.findViewById(R.id.item_box_qita_logo_iv);
            item_box_qita_name = (TextView) itemView.findViewById(R.id.item_box_qita_name);
            item_box_qita_team = (TextView) itemView.findViewById(R.id.item_box_qita_team);
            item_box_qita_on_line = (TextView) itemView.findViewById(R.id.item_box_qita_on_line);
            item_box_qita_date = (TextView) itemView.findViewById(R.id.item_box_qita_date);
            item_box_qita_state = (TextView) itemView.findViewById(R.id.item_box_qita_state);
        }
    }
}
