/*
 * Binds one RoomAsiaEuBs row: a company description, then two triples of values, the first from
 * getBsFirst and the second from getBsLast. Each value string is parsed with analysisDouble. The
 * outer values of each triple are shown with two decimals, and the middle ones pass through
 * AnalysisHisVsAdapter.changPanNum. Each value of the last triple is colored by comparing it with
 * the matching first value.
 */
package com.talvilia.sport.ui.function.room.bs;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.analysis.AnalysisHisVsAdapter;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

import java.text.DecimalFormat;

public class BsViewHolder extends BaseViewHolder<RoomAsiaEuBs> {
    /**
     * Views are looked up once in the constructor and reused for every row this holder binds.
     */
    LinearLayout item_bs_ll;
    TextView item_bs_company;
    TextView item_bs_tv2;
    TextView item_bs_tv3;
    TextView item_bs_tv4;
    TextView item_bs_tv5;
    TextView item_bs_tv6;
    TextView item_bs_tv7;

    public BsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_room_bs);
        item_bs_ll = $(R.id.item_bs_ll);
        item_bs_company = $(R.id.item_bs_company);
        item_bs_tv2 = $(R.id.item_bs_tv2);
        item_bs_tv3 = $(R.id.item_bs_tv3);
        item_bs_tv4 = $(R.id.item_bs_tv4);
        item_bs_tv5 = $(R.id.item_bs_tv5);
        item_bs_tv6 = $(R.id.item_bs_tv6);
        item_bs_tv7 = $(R.id.item_bs_tv7);

    }

    @Override
    public void setData(RoomAsiaEuBs data) {
        super.setData(data);

        // Stripes rows by adapter position: position 1 gives (1 + 1) % 2 == 0 and a white
        // background, and position 2 gives 3 % 2 == 1 and a gray one.
        item_bs_ll.setBackgroundColor(ContextCompat.getColor(getContext(), (getAdapterPosition() + 1) % 2 == 0 ? R.color.color_white_ff : R.color.color_gary_f5));

        item_bs_company.setText(data.getCompanyInfo().getDesc());

        item_bs_tv2.setText(formatToNumber(analysisDouble(data.getBsFirst().getWinHome())));
        item_bs_tv3.setText(AnalysisHisVsAdapter.changPanNum(analysisDouble(data.getBsFirst().getTie())));
        item_bs_tv4.setText(formatToNumber(analysisDouble(data.getBsFirst().getWinAway())));
        item_bs_tv5.setText(formatToNumber(analysisDouble(data.getBsLast().getWinHome())));
        item_bs_tv6.setText(AnalysisHisVsAdapter.changPanNum(analysisDouble(data.getBsLast().getTie())));
        item_bs_tv7.setText(formatToNumber(analysisDouble(data.getBsLast().getWinAway())));

        // Holders are recycled, so the last-triple colors are reset to black before the
        // comparisons; without the reset, a row with equal values would keep the red or green of
        // an earlier row.
        item_bs_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        item_bs_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        item_bs_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));

        // Last above first turns the value red, last below first turns it green, and equal values
        // stay black; for example, first "1.90" and last "2.05" gives red. Blank or unparseable
        // strings compare as 0.0, so a blank first value with a positive last value shows red.
        if (analysisDouble(data.getBsLast().getWinHome()) > analysisDouble(data.getBsFirst().getWinHome()))
            item_bs_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));
        if (analysisDouble(data.getBsLast().getWinHome()) < analysisDouble(data.getBsFirst().getWinHome()))
            item_bs_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));
        if (analysisDouble(data.getBsLast().getTie()) > analysisDouble(data.getBsFirst().getTie()))
            item_bs_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));
        if (analysisDouble(data.getBsLast().getTie()) < analysisDouble(data.getBsFirst().getTie()))
            item_bs_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));
        if (analysisDouble(data.getBsLast().getWinAway()) > analysisDouble(data.getBsFirst().getWinAway()))
            item_bs_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));
        if (analysisDouble(data.getBsLast().getWinAway()) < analysisDouble(data.getBsFirst().getWinAway()))
            item_bs_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));

    }

    /**
     * Returns 0.0 for null, empty or unparseable input instead of throwing: "2.10" gives 2.1,
     * while "" or "abc" give 0.0.
     */
    public static Double analysisDouble(String dou) {
        Double d = 0.0;
        try {
            if (!TextUtils.isEmpty(dou)) {
                d = Double.valueOf(dou);
            }
        } catch (NumberFormatException e) {
            e.getStackTrace();
        }
        return d;
    }

    /**
     * 格式化数据
     */
    public static String formatToNumber(double number) {
        // The pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 0.5
        // becomes "0.50" and 12 becomes "12.00"; the symbols follow the default locale.
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number);
    }
}
