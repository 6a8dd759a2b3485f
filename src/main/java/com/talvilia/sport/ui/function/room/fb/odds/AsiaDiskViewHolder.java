/*
 * Binds one RoomAsiaEuBs row into item_room_asia: the company name, then the home, tie and away
 * values from getAsiaFirst and from getAsiaLast. Every string is parsed with analysisDouble, so a
 * missing or malformed value shows as zero. Each getAsiaLast value is then coloured by comparing
 * it with its getAsiaFirst value.
 */
package com.talvilia.sport.ui.function.room.fb.odds;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.fb.analysis.AnalysisHisVsAdapter;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

import java.text.DecimalFormat;

public class AsiaDiskViewHolder extends BaseViewHolder<RoomAsiaEuBs> {

    /**
     * These lookups run as field initialisers, after the super constructor has inflated
     * item_room_asia, so the ids resolve in that layout.
     */
    LinearLayout item_asia_ll = (LinearLayout) $(R.id.item_asia_ll);
    TextView item_asia_company = (TextView) $(R.id.item_asia_company);
    TextView item_asia_tv2 = (TextView) $(R.id.item_asia_tv2);
    TextView item_asia_tv3 = (TextView) $(R.id.item_asia_tv3);
    TextView item_asia_tv4 = (TextView) $(R.id.item_asia_tv4);
    TextView item_asia_tv5 = (TextView) $(R.id.item_asia_tv5);
    TextView item_asia_tv6 = (TextView) $(R.id.item_asia_tv6);
    TextView item_asia_tv7 = (TextView) $(R.id.item_asia_tv7);

    public AsiaDiskViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_room_asia);
    }

    @Override
    public void setData(RoomAsiaEuBs item) {
        super.setData(item);

        // Stripes rows by adapter position: position 0 gives (0+1)%2 = 1, a gray row, and position
        // 1 gives 2%2 = 0, a white row.
        item_asia_ll.setBackgroundColor(ContextCompat.getColor(getContext(), (getAdapterPosition() + 1) % 2 == 0 ? R.color.color_white_ff : R.color.color_gary_f5));
        item_asia_company.setText(item.getCompanyInfo().getDesc());
        item_asia_tv2.setText(formatToNumber(analysisDouble(item.getAsiaFirst().getWinHome())));
        // Tie goes through AnalysisHisVsAdapter.changPanNum instead of the two-decimal format used
        // for home and away.
        item_asia_tv3.setText(AnalysisHisVsAdapter.changPanNum(analysisDouble(item.getAsiaFirst().getTie())));
        item_asia_tv4.setText(formatToNumber(analysisDouble(item.getAsiaFirst().getWinAway())));
        item_asia_tv5.setText(formatToNumber(analysisDouble(item.getAsiaLast().getWinHome())));
        item_asia_tv6.setText(AnalysisHisVsAdapter.changPanNum(analysisDouble(item.getAsiaLast().getTie())));
        item_asia_tv7.setText(formatToNumber(analysisDouble(item.getAsiaLast().getWinAway())));

        // Black is restored first because holders are recycled; without it, a row with equal
        // values would keep an earlier row's red or green.
        item_asia_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        item_asia_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        item_asia_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        // Higher latest turns the cell red, lower turns it green, and equal stays black. For
        // example, opening 0.90 and latest 0.95 give red.
        if (analysisDouble(item.getAsiaLast().getWinHome()) > analysisDouble(item.getAsiaFirst().getWinHome())) {
            item_asia_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));
        }
        if (analysisDouble(item.getAsiaLast().getWinHome()) < analysisDouble(item.getAsiaFirst().getWinHome())) {
            item_asia_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));
        }
        if (analysisDouble(item.getAsiaLast().getTie()) > analysisDouble(item.getAsiaFirst().getTie())) {
            item_asia_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));
        }
        if (analysisDouble(item.getAsiaLast().getTie()) < analysisDouble(item.getAsiaFirst().getTie())) {
            item_asia_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));
        }
        if (analysisDouble(item.getAsiaLast().getWinAway()) > analysisDouble(item.getAsiaFirst().getWinAway())) {
            item_asia_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));
        }
        if (analysisDouble(item.getAsiaLast().getWinAway()) < analysisDouble(item.getAsiaFirst().getWinAway())) {
            item_asia_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));
        }

    }

    /**
     * Null, empty or unparsable text gives 0.0, so "0.95" gives 0.95 and "abc" gives 0.0. Display
     * and colouring rely on this never throwing.
     */
    public static Double analysisDouble(String string) {
        try {
            return !TextUtils.isEmpty(string) ? Double.valueOf(string) : 0.0;
        } catch (NumberFormatException e) {
            e.getStackTrace();
            return 0.0;
        }
    }

    /**
     * "#0.00" keeps at least one integer digit and exactly two decimals: 1.5 gives "1.50" and
     * 0.876 gives "0.88".
     */
    private static String formatToNumber(double s) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(s);
    }
}
