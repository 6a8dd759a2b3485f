/*
 * Binds BoxBean items into item_box_canyu rows. Each row shows a logo, a lock icon, the name
 * (highlighted when a keyword is set), a "VS" line, and either a state label or a start date.
 * setHorizontalDataList replaces both the list and the keyword and then refreshes every row, and
 * onBindViewHolder reads both of them. Tapping a row passes that row's bean to the shared
 * BoxHeaderListener with code 3.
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

/**
 * 水平RecycleView 适配器
 */
public class BoxCanyuAdapter extends RecyclerView.Adapter<BoxCanyuAdapter.HorizontalViewHolder> {
    private Context mContext;
    /**
     * May be null, in which case row clicks do nothing.
     */
    BoxListHeaderAdapter.BoxHeaderListener listener;
    /**
     * Replaced on every setHorizontalDataList call, so passing null or an empty string turns
     * highlighting off.
     */
    String keyword;

    public BoxCanyuAdapter(Context context, BoxListHeaderAdapter.BoxHeaderListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView item_box_canyu_lock, item_box_canyu_logo_iv;
        TextView item_box_canyu_name, item_box_canyu_team, item_box_canyu_on_line, item_box_canyu_date, item_box_canyu_state;

        HorizontalViewHolder(View view) {
            super(view);
            item_box_canyu_lock = view.findViewById(R.id.item_box_canyu_lock);
            item_box_canyu_logo_iv = view.findViewById(R.id.item_box_canyu_logo_iv);
            item_box_canyu_name = view.findViewById(R.id.item_box_canyu_name);
            item_box_canyu_team = view.findViewById(R.id.item_box_canyu_team);
            item_box_canyu_on_line = view.findViewById(R.id.item_box_canyu_on_line);
            item_box_canyu_date = view.findViewById(R.id.item_box_canyu_date);
            item_box_canyu_state = view.findViewById(R.id.item_box_canyu_state);
        }
    }

    /**
     * The adapter's own list: setHorizontalDataList copies entries into it, so later edits to the
     * caller's list stay hidden until the next call.
     */
    public List<BoxBean> data = new ArrayList<>();

    public void setHorizontalDataList(List<BoxBean> data, String keyword) {
        this.keyword = keyword;
        this.data.clear();
        this.data.addAll(data);
        JLog.e("" + this.data.size());
        // There is no per-item diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Passing the parent with attach false lets the XML layout params apply while RecyclerView
        // does the attaching itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_box_canyu, viewGroup, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder horizontalViewHolder, int position) {
        BoxBean data = this.data.get(position);
        BoxGuangchangAdapter.zuheBitmap(mContext, data, horizontalViewHolder.item_box_canyu_logo_iv);
        horizontalViewHolder.item_box_canyu_lock.setVisibility(TextUtils.isEmpty(data.getPwd())?View.GONE:View.VISIBLE);

        // With a keyword the name becomes a span coloured color_red_fa; otherwise the plain name
        // is set, which clears any span left from a recycled row.
        if (!TextUtils.isEmpty(keyword)) {
            SpannableString spannableString = BoxSearchListHeaderAdapter.matcherSearchText(ContextCompat.getColor(mContext, R.color.color_red_fa), data.getName(), keyword);

            horizontalViewHolder.item_box_canyu_name.setText(spannableString);
        } else {
            horizontalViewHolder.item_box_canyu_name.setText(data.getName());
        }
        // Cleared on each bind so a recycled row never keeps an earlier value.
        horizontalViewHolder.item_box_canyu_on_line.setText("");

        // An empty list gives an empty side, for example zhuname ["A"] with an empty kename gives
        // "A VS ".
        String s = (data.getZhuname().size() > 0 ? data.getZhuname().get(0) : "") + " VS " + (data.getKename().size() > 0 ? data.getKename().get(0) : "");
        horizontalViewHolder.item_box_canyu_team.setText(s);

        // Both lines use the same test, so exactly one of state and date is visible. For example,
        // state 2 to 7 shows the state label, while state 1 or 8 shows the date.
        horizontalViewHolder.item_box_canyu_state.setVisibility(data.getState() > 1 && data.getState() < 8 ? View.VISIBLE : View.GONE);
        horizontalViewHolder.item_box_canyu_date.setVisibility(data.getState() > 1 && data.getState() < 8 ? View.GONE : View.VISIBLE);
        // The date text is set even while the date view is hidden.
        horizontalViewHolder.item_box_canyu_date.setText(SdfUtils.tenStamp2str8(data.getStartt()));
        // A new listener on each bind replaces the recycled row's old one, so a click always
        // delivers this position's bean.
        horizontalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.box_chat(3, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

}
