/*
 * Binds one income row: creation time formatted through SdfUtils, the two team names joined by "
 * vs ", and the cost prefixed with "+". Rows whose bean is flagged, which the presenter does for
 * items already in the list, are collapsed to zero size.
 */
package com.talvilia.sport.ui.function.mine.expert;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.SchemeIncomeBean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class SchemeIncomeViewHolder extends BaseViewHolder<SchemeIncomeBean> {

    private TextView item_scheme_income_tv1, item_scheme_income_tv2, item_scheme_income_tv3;

    public SchemeIncomeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_scheme_income);
        item_scheme_income_tv1 = $(R.id.item_scheme_income_tv1);
        item_scheme_income_tv2 = $(R.id.item_scheme_income_tv2);
        item_scheme_income_tv3 = $(R.id.item_scheme_income_tv3);
    }

    @Override
    public void setData(SchemeIncomeBean data) {
        super.setData(data);
        // Visibility is set on every bind because a recycled holder may still carry the collapsed
        // size of an earlier flagged item.
        setVisibility(!data.isFlag());
        item_scheme_income_tv1.setText(SdfUtils.sdf14str5(data.getCreatet()));
        item_scheme_income_tv2.setText(data.getZhuname() + " vs " + data.getKename());
        item_scheme_income_tv3.setText("+" + data.getCost());
    }

    public void setVisibility(boolean visibility) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView
                .getLayoutParams();
        // Visible rows get wrap-content height and full width back; hidden rows get GONE plus zero
        // width and height so a collapsed row leaves no gap in the list.
        if (visibility) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }

}
