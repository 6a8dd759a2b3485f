/*
 * Builds the summary header above a list of odds rows: for six columns (WinHome, Tie and WinAway
 * from EuFirst, then the same three from EuLast) it shows the average, largest and smallest value
 * across all entries in roomEu. onCreateView inflates the header, and onBindView looks up the
 * eighteen text views into fields and, only when the list has entries, runs ave(), max() and
 * min(). Those three read the fields, so they must not run before a bind. Each summary row colors
 * its three EuLast cells by comparing them with the matching EuFirst result. Strings are parsed
 * with analysisDouble and printed with formatToNumber.
 */
package com.talvilia.sport.ui.function.room.fb.odds;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class EuHeaderAdapter implements RecyclerArrayAdapter.ItemView {
    private Context context;
    /**
     * The constructor stores this reference without copying, and each bind reads the list again,
     * so changes to it show up the next time the header is bound.
     */
    private ArrayList<RoomAsiaEuBs> roomEu;

    public EuHeaderAdapter(Context context, ArrayList<RoomAsiaEuBs> roomEu) {
        this.context = context;
        this.roomEu = roomEu;
    }

    /**
     * Cells of the average row; tv2 to tv4 hold EuFirst values and tv5 to tv7 EuLast values, and
     * the max and min rows below use the same numbering. They stay null until onBindView runs.
     */
    private TextView item_eu_ave_tv2;
    private TextView item_eu_ave_tv3;
    private TextView item_eu_ave_tv4;
    private TextView item_eu_ave_tv5;
    private TextView item_eu_ave_tv6;
    private TextView item_eu_ave_tv7;

    private TextView item_eu_max_tv2;
    private TextView item_eu_max_tv3;
    private TextView item_eu_max_tv4;
    private TextView item_eu_max_tv5;
    private TextView item_eu_max_tv6;
    private TextView item_eu_max_tv7;

    private TextView item_eu_min_tv2;
    private TextView item_eu_min_tv3;
    private TextView item_eu_min_tv4;
    private TextView item_eu_min_tv5;
    private TextView item_eu_min_tv6;
    private TextView item_eu_min_tv7;

    @Override
    public View onCreateView(ViewGroup parent) {
        // parent only supplies layout parameters; the view is returned unattached for the list to
        // add.
        return LayoutInflater.from(context).inflate(R.layout.view_room_eu_rv_head, parent, false);
    }

    @Override
    public void onBindView(View headerView) {

        // The lookups repeat on every bind, so the fields always point at the header view
        // currently being bound.
        item_eu_ave_tv2 = (TextView) headerView.findViewById(R.id.item_eu_ave_tv2);
        item_eu_ave_tv3 = (TextView) headerView.findViewById(R.id.item_eu_ave_tv3);
        item_eu_ave_tv4 = (TextView) headerView.findViewById(R.id.item_eu_ave_tv4);
        item_eu_ave_tv5 = (TextView) headerView.findViewById(R.id.item_eu_ave_tv5);
        item_eu_ave_tv6 = (TextView) headerView.findViewById(R.id.item_eu_ave_tv6);
        item_eu_ave_tv7 = (TextView) headerView.findViewById(R.id.item_eu_ave_tv7);

        item_eu_max_tv2 = (TextView) headerView.findViewById(R.id.item_eu_max_tv2);
        item_eu_max_tv3 = (TextView) headerView.findViewById(R.id.item_eu_max_tv3);
        item_eu_max_tv4 = (TextView) headerView.findViewById(R.id.item_eu_max_tv4);
        item_eu_max_tv5 = (TextView) headerView.findViewById(R.id.item_eu_max_tv5);
        item_eu_max_tv6 = (TextView) headerView.findViewById(R.id.item_eu_max_tv6);
        item_eu_max_tv7 = (TextView) headerView.findViewById(R.id.item_eu_max_tv7);

        item_eu_min_tv2 = (TextView) headerView.findViewById(R.id.item_eu_min_tv2);
        item_eu_min_tv3 = (TextView) headerView.findViewById(R.id.item_eu_min_tv3);
        item_eu_min_tv4 = (TextView) headerView.findViewById(R.id.item_eu_min_tv4);
        item_eu_min_tv5 = (TextView) headerView.findViewById(R.id.item_eu_min_tv5);
        item_eu_min_tv6 = (TextView) headerView.findViewById(R.id.item_eu_min_tv6);
        item_eu_min_tv7 = (TextView) headerView.findViewById(R.id.item_eu_min_tv7);

        // min() and max() read entry 0 and ave() divides by the size, so they run only for a
        // non-empty list; with no entries the cells keep the text the layout gives them.
        if (roomEu.size() > 0) {
            ave();
            max();
            min();
        }
    }

    /**
     * Smallest value per column. The seed is the first entry, so the loop rechecks it with no
     * effect. Empty or non-numeric strings parse as 0 (see analysisDouble) and are skipped, so a
     * column shows 0.00 only when none of its entries has a value.
     */
    public void min() {
        // Precondition: the list is non-empty, because get(0) throws otherwise.
        double tv2 = analysisDouble(roomEu.get(0).getEuFirst().getWinHome());
        double tv3 = analysisDouble(roomEu.get(0).getEuFirst().getTie());
        double tv4 = analysisDouble(roomEu.get(0).getEuFirst().getWinAway());
        double tv5 = analysisDouble(roomEu.get(0).getEuLast().getWinHome());
        double tv6 = analysisDouble(roomEu.get(0).getEuLast().getTie());
        double tv7 = analysisDouble(roomEu.get(0).getEuLast().getWinAway());
        for (RoomAsiaEuBs room : roomEu) {
            tv2 = minOdds(tv2, room.getEuFirst().getWinHome());
            tv3 = minOdds(tv3, room.getEuFirst().getTie());
            tv4 = minOdds(tv4, room.getEuFirst().getWinAway());

            tv5 = minOdds(tv5, room.getEuLast().getWinHome());
            tv6 = minOdds(tv6, room.getEuLast().getTie());
            tv7 = minOdds(tv7, room.getEuLast().getWinAway());
        }
        item_eu_min_tv2.setText(formatToNumber(tv2));
        item_eu_min_tv3.setText(formatToNumber(tv3));
        item_eu_min_tv4.setText(formatToNumber(tv4));
        item_eu_min_tv5.setText(formatToNumber(tv5));
        item_eu_min_tv6.setText(formatToNumber(tv6));
        item_eu_min_tv7.setText(formatToNumber(tv7));
        // Reset to color_black_33 first so a color from an earlier bind does not remain when the
        // two minimums are equal.
        item_eu_min_tv5.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        item_eu_min_tv6.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        item_eu_min_tv7.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        // Compares the EuLast minimum with the EuFirst minimum of the same outcome, not entry by
        // entry: color_red_fa when higher, color_green_00 when lower, black when equal. Example:
        // EuFirst WinHome minimum 1.80 and EuLast minimum 1.95 turn the cell red.
        if (tv5 > tv2) {
            item_eu_min_tv5.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
        }
        if (tv5 < tv2) {
            item_eu_min_tv5.setTextColor(ContextCompat.getColor(context, R.color.color_green_00));
        }
        if (tv6 > tv3) {
            item_eu_min_tv6.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
        }
        if (tv6 < tv3) {
            item_eu_min_tv6.setTextColor(ContextCompat.getColor(context, R.color.color_green_00));
        }
        if (tv7 > tv4) {
            item_eu_min_tv7.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
        }
        if (tv7 < tv4) {
            item_eu_min_tv7.setTextColor(ContextCompat.getColor(context, R.color.color_green_00));
        }
    }

    /**
     * Folds one string into a running minimum in which 0 means no value yet. Example: current 0
     * (first entry blank) and "2.10" give 2.10; then "1.95" gives 1.95; then "" parses to 0 and
     * keeps 1.95; then "2.30" is larger and keeps 1.95.
     */
    private static double minOdds(double current, String string) {
        double value = analysisDouble(string);
        if (value == 0) return current;
        if (current == 0 || value < current) return value;
        return current;
    }

    /**
     * Largest value per column, seeded like min(), with analysisDouble's 0 fallback. A 0 from
     * unparsable input wins only when no entry in that column is above 0.
     */
    public void max() {
        double tv2 = analysisDouble(roomEu.get(0).getEuFirst().getWinHome());
        double tv3 = analysisDouble(roomEu.get(0).getEuFirst().getTie());
        double tv4 = analysisDouble(roomEu.get(0).getEuFirst().getWinAway());
        double tv5 = analysisDouble(roomEu.get(0).getEuLast().getWinHome());
        double tv6 = analysisDouble(roomEu.get(0).getEuLast().getTie());
        double tv7 = analysisDouble(roomEu.get(0).getEuLast().getWinAway());
        // A value replaces the running maximum only when strictly greater. Example: seed 2.10,
        // then entries "2.10", "" and "2.40" keep 2.10, keep 2.10 (0 is not greater), then give
        // 2.40.
        for (RoomAsiaEuBs room : roomEu) {
            if (analysisDouble(room.getEuFirst().getWinHome()).compareTo(tv2) > 0) tv2 = analysisDouble(room.getEuFirst().getWinHome());
            if (analysisDouble(room.getEuFirst().getTie()).compareTo(tv3) > 0) tv3 = analysisDouble(room.getEuFirst().getTie());
            if (analysisDouble(room.getEuFirst().getWinAway()).compareTo(tv4) > 0) tv4 = analysisDouble(room.getEuFirst().getWinAway());

            if (analysisDouble(room.getEuLast().getWinHome()).compareTo(tv5) > 0) tv5 = analysisDouble(room.getEuLast().getWinHome());
            if (analysisDouble(room.getEuLast().getTie()).compareTo(tv6) > 0) tv6 = analysisDouble(room.getEuLast().getTie());
            if (analysisDouble(room.getEuLast().getWinAway()).compareTo(tv7) > 0) tv7 = analysisDouble(room.getEuLast().getWinAway());
        }
        item_eu_max_tv2.setText(formatToNumber(tv2));
        item_eu_max_tv3.setText(formatToNumber(tv3));
        item_eu_max_tv4.setText(formatToNumber(tv4));
        item_eu_max_tv5.setText(formatToNumber(tv5));
        item_eu_max_tv6.setText(formatToNumber(tv6));
        item_eu_max_tv7.setText(formatToNumber(tv7));
        // Same coloring rule as min(), applied to the two maximums of each outcome.
        item_eu_max_tv5.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        item_eu_max_tv6.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        item_eu_max_tv7.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        if (tv5 > tv2) {
            item_eu_max_tv5.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
        }
        if (tv5 < tv2) {
            item_eu_max_tv5.setTextColor(ContextCompat.getColor(context, R.color.color_green_00));
        }
        if (tv6 > tv3) {
            item_eu_max_tv6.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
        }
        if (tv6 < tv3) {
            item_eu_max_tv6.setTextColor(ContextCompat.getColor(context, R.color.color_green_00));
        }
        if (tv7 > tv4) {
            item_eu_max_tv7.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
        }
        if (tv7 < tv4) {
            item_eu_max_tv7.setTextColor(ContextCompat.getColor(context, R.color.color_green_00));
        }
    }

    /**
     * Every entry counts in the divisor, including those whose strings parse to 0, so blanks lower
     * the average. Example: "2.00", "" and "3.00" sum to 5.00; divided by 3 this gives 1.666...,
     * shown as 1.67. This relies on onBindView's size check, because a size of 0 would make each
     * quotient NaN.
     */
    public void ave() {
        int size = roomEu.size();
        JLog.e(size + "==============");
        DecimalFormat df = new DecimalFormat("#.00");
        BigDecimal tv2 = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal tv3 = new BigDecimal(0);
        BigDecimal tv4 = new BigDecimal(0);
        BigDecimal tv5 = new BigDecimal(0);
        BigDecimal tv6 = new BigDecimal(0);
        BigDecimal tv7 = new BigDecimal(0);
        for (int i = 0; i < size; i++) {
            // BigDecimal.valueOf goes through Double.toString, so a sum like 1.1 + 2.2 stays
            // exactly 3.3 until the single conversion back to double below.
            tv2 = tv2.add(BigDecimal.valueOf(analysisDouble(roomEu.get(i).getEuFirst().getWinHome()).doubleValue()));
            tv3 = tv3.add(BigDecimal.valueOf(analysisDouble(roomEu.get(i).getEuFirst().getTie()).doubleValue()));
            tv4 = tv4.add(BigDecimal.valueOf(analysisDouble(roomEu.get(i).getEuFirst().getWinAway()).doubleValue()));

            tv5 = tv5.add(BigDecimal.valueOf(analysisDouble(roomEu.get(i).getEuLast().getWinHome()).doubleValue()));
            tv6 = tv6.add(BigDecimal.valueOf(analysisDouble(roomEu.get(i).getEuLast().getTie()).doubleValue()));
            tv7 = tv7.add(BigDecimal.valueOf(analysisDouble(roomEu.get(i).getEuLast().getWinAway()).doubleValue()));
        }
        // Double division, so the int size never truncates the result; rounding happens only when
        // the value is formatted.
        double double_tv2 = tv2.doubleValue() / roomEu.size();
        double double_tv3 = tv3.doubleValue() / roomEu.size();
        double double_tv4 = tv4.doubleValue() / roomEu.size();
        double double_tv5 = tv5.doubleValue() / roomEu.size();
        double double_tv6 = tv6.doubleValue() / roomEu.size();
        double double_tv7 = tv7.doubleValue() / roomEu.size();

        item_eu_ave_tv2.setText(double_tv2 + "" == null ? "" : formatToNumber(double_tv2));
        item_eu_ave_tv3.setText(double_tv3 + "" == null ? "" : formatToNumber(double_tv3));
        item_eu_ave_tv4.setText(double_tv4 + "" == null ? "" : formatToNumber(double_tv4));
        item_eu_ave_tv5.setText(double_tv5 + "" == null ? "" : formatToNumber(double_tv5));
        item_eu_ave_tv6.setText(double_tv6 + "" == null ? "" : formatToNumber(double_tv6));
        item_eu_ave_tv7.setText(double_tv7 + "" == null ? "" : formatToNumber(double_tv7));
        // Same coloring rule as min() and max(), comparing the EuLast averages with the EuFirst
        // averages.
        item_eu_ave_tv5.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        item_eu_ave_tv6.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        item_eu_ave_tv7.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        if (double_tv5 > double_tv2) {
            item_eu_ave_tv5.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
        }
        if (double_tv5 < double_tv2) {
            item_eu_ave_tv5.setTextColor(ContextCompat.getColor(context, R.color.color_green_00));
        }
        if (double_tv6 > double_tv3) {
            item_eu_ave_tv6.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
        }
        if (double_tv6 < double_tv3) {
            item_eu_ave_tv6.setTextColor(ContextCompat.getColor(context, R.color.color_green_00));
        }
        if (double_tv7 > double_tv4) {
            item_eu_ave_tv7.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
        }
        if (double_tv7 < double_tv4) {
            item_eu_ave_tv7.setTextColor(ContextCompat.getColor(context, R.color.color_green_00));
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric input, so callers treat 0 as no value and cannot
     * tell "0" from a blank. Example: "2.15" gives 2.15, "" gives 0, and "abc" raises
     * NumberFormatException internally and gives 0.
     */
    public static Double analysisDouble(String string) {
        try {
            if (!TextUtils.isEmpty(string)) {
                return Double.valueOf(string);
            }
        } catch (NumberFormatException e) {
            e.getStackTrace();
        }
        return (double) 0;
    }

    /**
     * Always two decimals and at least one integer digit: 0 gives "0.00", 2.5 gives "2.50" and
     * 1.666... gives "1.67". DecimalFormat follows the default locale, so the separator may be a
     * comma.
     */
    public static String formatToNumber(double number) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String result = df.format(number);
        return result;
    }
}
