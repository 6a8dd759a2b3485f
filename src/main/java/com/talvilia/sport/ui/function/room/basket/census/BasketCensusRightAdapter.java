/*
 * A ListView adapter whose rows are lists of strings, each row drawn into fourteen text views from
 * item_census_right. getView inflates a row layout only when no recycled view is offered, caches
 * its text views in a ViewHold tag, then writes row indices 3 to 16 into them in order. The header
 * adapter clears and refills the public list field in place and then calls notifyDataSetChanged.
 */
package com.talvilia.sport.ui.function.room.basket.census;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvilia.sport.R;

import java.util.List;

public class BasketCensusRightAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public so callers can swap its contents in place; each inner list is one row, and a null
     * list makes the adapter report zero rows.
     */
    public List<List<String>> list;

    public BasketCensusRightAdapter(Context context, List<List<String>> list) {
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
        // The position doubles as the id, so ids do not follow a row across a reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        // Views are inflated and looked up once per new row; later calls reuse the cached holder
        // from the tag.
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_census_right, parent, false);
            hold.textView1 = (TextView) convertView.findViewById(R.id.item_census_right_textview0);
            hold.textView2 = (TextView) convertView.findViewById(R.id.item_census_right_textview1);
            hold.textView3 = (TextView) convertView.findViewById(R.id.item_census_right_textview2);
            hold.textView4 = (TextView) convertView.findViewById(R.id.item_census_right_textview3);
            hold.textView5 = (TextView) convertView.findViewById(R.id.item_census_right_textview4);
            hold.textView6 = (TextView) convertView.findViewById(R.id.item_census_right_textview5);
            hold.textView7 = (TextView) convertView.findViewById(R.id.item_census_right_textview6);
            hold.textView8 = (TextView) convertView.findViewById(R.id.item_census_right_textview7);
            hold.textView9 = (TextView) convertView.findViewById(R.id.item_census_right_textview8);
            hold.textView10 = (TextView) convertView.findViewById(R.id.item_census_right_textview9);
            hold.textView11 = (TextView) convertView.findViewById(R.id.item_census_right_textview10);
            hold.textView12 = (TextView) convertView.findViewById(R.id.item_census_right_textview11);
            hold.textView13 = (TextView) convertView.findViewById(R.id.item_census_right_textview12);
            hold.textView14 = (TextView) convertView.findViewById(R.id.item_census_right_textview13);
            // This is set only when the row is created, and nothing else changes it, so every row,
            // recycled or not, keeps this background on its last column.
            hold.textView14.setBackground(ContextCompat.getDrawable(context, R.color.color_gary_f1));
            convertView.setTag(hold);
        } else {
            hold = (BasketCensusRightAdapter.ViewHold) convertView.getTag();
        }
        // Indices 0 to 2 of a row are not read here; index 3 onward maps to textView1 through
        // textView14.
        List<String> list=(List<String>)getItem(position);
        int size=list.size();
        // Short rows fall back to a blank first column, "0-0" for indices 5 to 7 and "0"
        // elsewhere; a row of ten entries fills textView1 to textView7 and leaves textView8 to
        // textView14 at "0".
        hold.textView1.setText(size>3?list.get(3):"");
        hold.textView2.setText(size>4?list.get(4):"0");
        hold.textView3.setText(size>5?list.get(5):"0-0");
        hold.textView4.setText(size>6?list.get(6):"0-0");
        hold.textView5.setText(size>7?list.get(7):"0-0");
        hold.textView6.setText(size>8?list.get(8):"0");
        hold.textView7.setText(size>9?list.get(9):"0");
        hold.textView8.setText(size>10?list.get(10):"0");
        hold.textView9.setText(size>11?list.get(11):"0");
        hold.textView10.setText(size>12?list.get(12):"0");
        hold.textView11.setText(size>13?list.get(13):"0");
        hold.textView12.setText(size>14?list.get(14):"0");
        hold.textView13.setText(size>15?list.get(15):"0");
        hold.textView14.setText(size>16?list.get(16):"0");
        return convertView;
    }

    /**
     * Holds the fourteen views of one row so findViewById runs only when the row is created.
     */
    static class ViewHold {
        TextView textView1, textView2, textView3, textView4, textView5, textView6;
        TextView textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14;
    }
}
