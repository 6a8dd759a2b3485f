/*
 * Fills one item_room_asia row with a company's first and last values: home, middle line and away
 * for each. The values arrive as strings and go through analysisDouble. Home and away are printed
 * with two decimals, and the middle line is turned into text by AnalysisHisVsAdapter.changPanNum.
 * Each last value is then coloured against its first value: red when it rose, green when it fell,
 * and dark when it is unchanged.
 */
package com.talvilia.sport.ui.function.room.asia;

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

public class AsiaDiskViewHolder extends BaseViewHolder<RoomAsiaEuBs> {
    LinearLayout item_asia_ll;
    TextView item_asia_company;
    TextView item_asia_tv2;
    TextView item_asia_tv3;
    TextView item_asia_tv4;
    TextView item_asia_tv5;
    TextView item_asia_tv6;
    TextView item_asia_tv7;

    public AsiaDiskViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_room_asia);
        item_asia_ll = $(R.id.item_asia_ll);
        item_asia_company = $(R.id.item_asia_company);
        item_asia_tv2 = $(R.id.item_asia_tv2);
        item_asia_tv3 = $(R.id.item_asia_tv3);
        item_asia_tv4 = $(R.id.item_asia_tv4);
        item_asia_tv5 = $(R.id.item_asia_tv5);
        item_asia_tv6 = $(R.id.item_asia_tv6);
        item_asia_tv7 = $(R.id.item_asia_tv7);

    }

    @Override
    public void setData(RoomAsiaEuBs data) {
        super.setData(data);
        // Rows alternate by adapter position p: when p is odd, (p + 1) % 2 == 0 and the row is
        // white, so positions 1 and 3 are white and positions 0 and 2 are grey.
        item_asia_ll.setBackgroundColor(ContextCompat.getColor(getContext(), (getAdapterPosition() + 1) % 2 == 0 ? R.color.color_white_ff : R.color.color_gary_f5));
        item_asia_company.setText(data.getCompanyInfo().getDesc());


        item_asia_tv2.setText(formatToNumber(analysisDouble(data.getAsiaFirst().getWinHome())));
        item_asia_tv3.setText(AnalysisHisVsAdapter.changPanNum(analysisDouble(data.getAsiaFirst().getTie())));

        item_asia_tv4.setText(formatToNumber(analysisDouble(data.getAsiaFirst().getWinAway())));
        item_asia_tv5.setText(formatToNumber(analysisDouble(data.getAsiaLast().getWinHome())));
        item_asia_tv6.setText(AnalysisHisVsAdapter.changPanNum(analysisDouble(data.getAsiaLast().getTie())));
        item_asia_tv7.setText(formatToNumber(analysisDouble(data.getAsiaLast().getWinAway())));
        // The last values are reset to the default colour first, because the checks below recolour
        // only on a change; without the reset, a recycled row would keep its previous item's red
        // or green.
        item_asia_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        item_asia_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        item_asia_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        // rising values are shown in red, falling ones in green
        if (analysisDouble(data.getAsiaLast().getWinHome()) > analysisDouble(data.getAsiaFirst().getWinHome())) {

            item_asia_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));

        }
        if (analysisDouble(data.getAsiaLast().getWinHome()) < analysisDouble(data.getAsiaFirst().getWinHome())) {

            item_asia_tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));

        }

        // The middle line follows the same rule and compares parsed numbers, not the text that
        // changPanNum produces.
        if (analysisDouble(data.getAsiaLast().getTie()) > analysisDouble(data.getAsiaFirst().getTie())) {

            item_asia_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));

        }
        if (analysisDouble(data.getAsiaLast().getTie()) < analysisDouble(data.getAsiaFirst().getTie())) {

            item_asia_tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));

        }
        if (analysisDouble(data.getAsiaLast().getWinAway()) > analysisDouble(data.getAsiaFirst().getWinAway())) {

            item_asia_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_fa));

        }
        if (analysisDouble(data.getAsiaLast().getWinAway()) < analysisDouble(data.getAsiaFirst().getWinAway())) {

            item_asia_tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_00));

        }

    }

    // parses the string, falling back to 0 when it is empty or not a number
    public static Double analysisDouble(String str) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches Double.valueOf; text
        // such as "abc" throws NumberFormatException, which is caught here.
        try {
            if (!TextUtils.isEmpty(str))
                return Double.valueOf(str);
        } catch (NumberFormatException e) {
            e.getStackTrace();
        }
        // A missing or unparsable value becomes 0, so for the colour checks it looks the same as a
        // real zero.
        return 0d;
    }

    /**
     * The pattern "#0.00" always gives two decimals and at least one integer digit: 0.9 gives
     * "0.90" and 0 gives "0.00". DecimalFormat rounds half-even by default, so 0.125 gives "0.12".
     */
    private static String formatToNumber(double number) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number);
    }

}
