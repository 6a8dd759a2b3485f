/* Left column of the basketball player table: one player name per row, built in code, next to the
 * scrolling columns of BasketCensusRightAdapter. */
package com.talvilia.sport.ui.function.room.basket.census;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvilia.sport.ui.utils.JUtils;

import java.util.List;

/**
 * Shows the player name of each row. A row is the same List<String> the right adapter reads;
 * the name is taken from position 1 (the right adapter shows positions 3–16).
 */
public class BasketCensusLeftAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public so the header adapter can clear and refill it, then call notifyDataSetChanged.
     */
    public List<List<String>> list;

    public BasketCensusLeftAdapter(Context context, List<List<String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(JUtils.dip2px(8), 0, JUtils.dip2px(4), 0);
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        List<String> row = (List<String>) getItem(position);
        textView.setText(row != null && row.size() > 1 ? row.get(1) : "");
        return convertView;
    }
}
