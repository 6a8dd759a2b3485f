/*
 * Binds one RoomAsiaEuBs to a list row: the company description, then six values (WinHome, Tie and
 * WinAway from EuFirst, then from EuLast) parsed with analysisDouble and shown with two decimals.
 * Each EuLast cell is colored by comparing it with the matching EuFirst value. The constructor
 * finds the seven views once, and setData refills them each time the holder shows another entry.
 */
package com.talvilia.sport.ui.function.room.fb.odds;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

import java.text.DecimalFormat;

public class EuViewHolder extends BaseViewHolder<RoomAsiaEuBs> {

    TextView item_eu_company;
    TextView item_eu_tv2;
    TextView item_eu_tv3;
    TextView item_eu_tv4;
    TextView item_eu_tv5;
    TextView item_eu_tv6;
    TextView item_eu_tv7;

    public EuViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_room_eu);
        // Views are looked up once here and kept in fields for every later setData call.
        item_eu_company = $(R.id.item_eu_company);
        item_eu_tv2 = $(R.id.item_eu_tv2);
        item_eu_tv3 = $(R.id.item_eu_tv3);
        item_eu_tv4 = $(R.id.item_eu_tv4);
        item_eu_tv5 = $(R.id.item_eu_tv5);
        item_eu_tv6 = $(R.id.item_eu_tv6);
        item_eu_tv7 = $(R.id.item_eu_tv7);
    }

    @Override
    public void setData(RoomAsiaEuBs bs) {
        super.setData(bs);
        item_eu_company.setText(bs.getCompanyInfo().getDesc());
        item_eu_tv2.setText(formatToNumber(analysisDouble(bs.getEuFirst().getWinHome())));
        item_eu_tv3.setText(formatToNumber(analysisDouble(bs.getEuFirst().getTie())));
        item_eu_tv4.setText(formatToNumber(analysisDouble(bs.getEuFirst().getWinAway())));
        item_eu_tv5.setText(formatToNumber(analysisDouble(bs.getEuLast().getWinHome())));
        item_eu_tv6.setText(formatToNumber(analysisDouble(bs.getEuLast().getTie())));
        item_eu_tv7.setText(formatToNumber(analysisDouble(bs.getEuLast().getWinAway())));
        // Reset to color_black_33 before comparing, because without it a row with equal values
        // would keep the red or green of the entry shown before.
        item_eu_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        item_eu_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        item_eu_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        // Red when the EuLast value is higher, green when lower, black when equal. Blanks count as
        // 0, so a blank EuLast beside EuFirst "2.10" turns green, and a blank EuFirst beside any
        // positive EuLast turns red.
        if (analysisDouble(bs.getEuLast().getWinHome()) > analysisDouble(bs.getEuFirst().getWinHome())) {
            item_eu_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));
        }
        if (analysisDouble(bs.getEuLast().getWinHome()) < analysisDouble(bs.getEuFirst().getWinHome())) {
            item_eu_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));
        }
        if (analysisDouble(bs.getEuLast().getTie()) > analysisDouble(bs.getEuFirst().getTie())) {
            item_eu_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));
        }
        if (analysisDouble(bs.getEuLast().getTie()) < analysisDouble(bs.getEuFirst().getTie())) {
            item_eu_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));
        }
        if (analysisDouble(bs.getEuLast().getWinAway()) > analysisDouble(bs.getEuFirst().getWinAway())) {
            item_eu_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));
        }
        if (analysisDouble(bs.getEuLast().getWinAway()) < analysisDouble(bs.getEuFirst().getWinAway())) {
            item_eu_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));
        }
    }

    /**
     * Null, empty or non-numeric input gives 0; for example "1.85" gives 1.85 and "-" gives 0.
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
     * Always two decimals; for example 0 gives "0.00" and 3.4 gives "3.40".
     */
    public static String formatToNumber(double number) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number);
    }
}
