/*
 * Binds one RoomAsiaEuBs row into item_room_bs: the company name, then the home, tie and away
 * values from getBsFirst and from getBsLast. Home and away use two decimals, and tie goes through
 * AnalysisHisVsAdapter.changPanNum. Each getBsLast value is coloured against its getBsFirst value.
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

public class BsViewHolder extends BaseViewHolder<RoomAsiaEuBs> {

    /**
     * Found as field initialisers, which run after the super constructor has inflated
     * item_room_bs.
     */
    LinearLayout item_bs_ll = (LinearLayout) $(R.id.item_bs_ll);
    TextView item_bs_company = (TextView) $(R.id.item_bs_company);
    TextView item_bs_tv2 = (TextView) $(R.id.item_bs_tv2);
    TextView item_bs_tv3 = (TextView) $(R.id.item_bs_tv3);
    TextView item_bs_tv4 = (TextView) $(R.id.item_bs_tv4);
    TextView item_bs_tv5 = (TextView) $(R.id.item_bs_tv5);
    TextView item_bs_tv6 = (TextView) $(R.id.item_bs_tv6);
    TextView item_bs_tv7 = (TextView) $(R.id.item_bs_tv7);

    public BsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_room_bs);
    }

    @Override
    public void setData(RoomAsiaEuBs item) {
        super.setData(item);

        // Alternates shading by adapter position: position 2 gives (2+1)%2 = 1, a gray row, and
        // position 3 gives 0, a white row.
        item_bs_ll.setBackgroundColor(ContextCompat.getColor(getContext(), (getAdapterPosition() + 1) % 2 == 0 ? R.color.color_white_ff : R.color.color_gary_f5));
        item_bs_company.setText(item.getCompanyInfo().getDesc());
        item_bs_tv2.setText(formatToNumber(analysisDouble(item.getBsFirst().getWinHome())));
        item_bs_tv3.setText(AnalysisHisVsAdapter.changPanNum(analysisDouble(item.getBsFirst().getTie())));
        item_bs_tv4.setText(formatToNumber(analysisDouble(item.getBsFirst().getWinAway())));
        item_bs_tv5.setText(formatToNumber(analysisDouble(item.getBsLast().getWinHome())));
        item_bs_tv6.setText(AnalysisHisVsAdapter.changPanNum(analysisDouble(item.getBsLast().getTie())));
        item_bs_tv7.setText(formatToNumber(analysisDouble(item.getBsLast().getWinAway())));

        // A recycled holder may still carry red or green from an earlier row, so black is restored
        // first.
        item_bs_tv5.setTextColor(ContextCompat.getColor(getContext(),R.color.color_black_33));
        item_bs_tv6.setTextColor(ContextCompat.getColor(getContext(),R.color.color_black_33));
        item_bs_tv7.setTextColor(ContextCompat.getColor(getContext(),R.color.color_black_33));
        // Red when the last value is higher, green when it is lower, black when equal. For
        // example, first 2.50 and last 2.25 turn tv5 green.
        if (analysisDouble(item.getBsLast().getWinHome())>analysisDouble(item.getBsFirst().getWinHome())){
            item_bs_tv5.setTextColor(ContextCompat.getColor(getContext(),R.color.color_red_fa));
        }
        if (analysisDouble(item.getBsLast().getWinHome())<analysisDouble(item.getBsFirst().getWinHome())){
            item_bs_tv5.setTextColor(ContextCompat.getColor(getContext(),R.color.color_green_00));
        }
        if (analysisDouble(item.getBsLast().getTie())>analysisDouble(item.getBsFirst().getTie())){
            item_bs_tv6.setTextColor(ContextCompat.getColor(getContext(),R.color.color_red_fa));
        }
        if (analysisDouble(item.getBsLast().getTie())<analysisDouble(item.getBsFirst().getTie())){
            item_bs_tv6.setTextColor(ContextCompat.getColor(getContext(),R.color.color_green_00));
        }
        if (analysisDouble(item.getBsLast().getWinAway())>analysisDouble(item.getBsFirst().getWinAway())){
            item_bs_tv7.setTextColor(ContextCompat.getColor(getContext(),R.color.color_red_fa));
        }
        if (analysisDouble(item.getBsLast().getWinAway())<analysisDouble(item.getBsFirst().getWinAway())){
            item_bs_tv7.setTextColor(ContextCompat.getColor(getContext(),R.color.color_green_00));
        }

    }

    /**
     * Returns 0.0 for null, empty or unparsable text, so "2.5" gives 2.5 and "-" gives 0.0. The
     * comparisons above depend on it never throwing.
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
     * Pattern "#0.00" keeps one integer digit and two decimals: 12.3 gives "12.30" and 0.876 gives
     * "0.88".
     */
    public static String formatToNumber(double s) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(s);
    }
}
