/*
 * Binds one BoxBean to a row whose layout depends on the type the activity passes in. The
 * constructor inflates the matching layout and looks up only that layout's views, leaving the
 * other field groups null, and setData routes to the binder for the same type. Each binder shows
 * the logo, a lock for password boxes, the name and a state label; the second and third layouts
 * also show the first home and away names and, when the label is hidden, the start date.
 */
package com.talvilia.sport.ui.function.room.box.search;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.BoxGuangchangAdapter;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class BoxTypeListViewHolder extends BaseViewHolder<BoxBean> implements View.OnClickListener {
    /**
     * Views of the third layout; looked up only when type is 3.
     */
    ImageView item_box_canyu_lock;

    ImageView item_box_canyu_logo_iv;

    TextView item_box_canyu_name;

    TextView item_box_canyu_state;

    TextView item_box_canyu_team;

    TextView item_box_canyu_on_line;
    TextView item_box_canyu_date;


    /**
     * Views of the second layout; looked up only when type is 2.
     */
    ImageView item_box_qita_lock;

    ImageView item_box_qita_logo_iv;

    TextView item_box_qita_name;

    TextView item_box_qita_state;

    TextView item_box_qita_team;

    TextView item_box_qita_on_line;
    TextView item_box_qita_date;


    /**
     * Views of the first layout, looked up only when type is 1; it has no team, online or date
     * views.
     */
    ImageView item_box_dangqian_lock;

    ImageView item_box_dangqian_logo_iv;

    TextView item_box_dangqian_name;

    TextView item_box_dangqian_state;


    public BoxTypeListViewHolder(ViewGroup parent, int type) {
        // Any type other than 1 to 3 still inflates the first layout but looks up no views;
        // setData then hides the row, so the null fields are not touched.
        super(parent, type == 1 ? R.layout.item_box_dangqian
                : type == 2 ? R.layout.item_box_qita
                : type == 3 ? R.layout.item_box_canyu
                : R.layout.item_box_dangqian);
        this.type = type;
        if (type == 1) {
            item_box_dangqian_lock = $(R.id.item_box_dangqian_lock);

            item_box_dangqian_logo_iv = $(R.id.item_box_dangqian_logo_iv);

            item_box_dangqian_name = $(R.id.item_box_dangqian_name);

            item_box_dangqian_state = $(R.id.item_box_dangqian_state);
        } else if (type == 2) {
            item_box_qita_lock = $(R.id.item_box_qita_lock);

            item_box_qita_logo_iv = $(R.id.item_box_qita_logo_iv);

            item_box_qita_name = $(R.id.item_box_qita_name);

            item_box_qita_team = $(R.id.item_box_qita_team);

            item_box_qita_on_line = $(R.id.item_box_qita_on_line);

            item_box_qita_date = $(R.id.item_box_qita_date);


            item_box_qita_state = $(R.id.item_box_qita_state);
        } else if (type == 3) {
            item_box_canyu_lock = $(R.id.item_box_canyu_lock);

            item_box_canyu_logo_iv = $(R.id.item_box_canyu_logo_iv);

            item_box_canyu_name = $(R.id.item_box_canyu_name);

            item_box_canyu_team = $(R.id.item_box_canyu_team);

            item_box_canyu_on_line = $(R.id.item_box_canyu_on_line);

            item_box_canyu_date = $(R.id.item_box_canyu_date);

            item_box_canyu_state = $(R.id.item_box_canyu_state);
        }
    }

    /**
     * Set in the constructor; setData uses it to pick the binder.
     */
    int type;


    @Override
    public void setData(BoxBean bean) {
        super.setData(bean);

        if (type == 1) {
            setDangqianData(bean);
        } else if (type == 2) {
            setQitaData(bean);
        } else if (type == 3) {
            setCanyuData(bean);
        } else {
            // Rows of an unknown type are hidden instead of bound, since their views were never
            // looked up.
            itemView.setVisibility(View.GONE);
        }

    }

    public void setCanyuData(BoxBean bean) {


        BoxGuangchangAdapter.zuheBitmap(getContext(), bean, item_box_canyu_logo_iv);


        item_box_canyu_lock.setVisibility(TextUtils.isEmpty(bean.getPwd()) ? View.GONE : View.VISIBLE);

        item_box_canyu_name.setText(bean.getName());

        // The online count is blanked in this binder.
        item_box_canyu_on_line.setText("");

        String zhu_kingsum = "";
        String ke_kingsum = "";

        // Only the first name of each side is shown; an empty list leaves that side blank, so
        // zhuname [A] with an empty kename gives "A VS ".
        if (bean.getZhuname().size() > 0) {
            zhu_kingsum = bean.getZhuname().get(0);
        }
        if (bean.getKename().size() > 0) {
            ke_kingsum = bean.getKename().get(0);
        }
        item_box_canyu_team.setText(zhu_kingsum + " VS " + ke_kingsum);

        // States 2 to 7 show the state label and hide the date; any other state, such as 1 or 8,
        // shows the start date instead, so exactly one of the two is visible.
        item_box_canyu_state.setVisibility(bean.getState() > 1 && bean.getState() < 8 ? View.VISIBLE : View.GONE);

        item_box_canyu_date.setVisibility(bean.getState() > 1 && bean.getState() < 8 ? View.GONE : View.VISIBLE);
        item_box_canyu_date.setText(SdfUtils.tenStamp2str8(bean.getStartt()));
    }

    public void setQitaData(BoxBean bean) {
        BoxGuangchangAdapter.zuheBitmap(getContext(), bean, item_box_qita_logo_iv);


        item_box_qita_lock.setVisibility(TextUtils.isEmpty(bean.getPwd()) ? View.GONE : View.VISIBLE);

        item_box_qita_name.setText(bean.getName());

        item_box_qita_on_line.setText("");

        String zhu_kingsum = "";
        String ke_kingsum = "";

        if (bean.getZhuname().size() > 0) {
            zhu_kingsum = bean.getZhuname().get(0);
        }
        if (bean.getKename().size() > 0) {
            ke_kingsum = bean.getKename().get(0);
        }
        item_box_qita_team.setText(zhu_kingsum + " VS " + ke_kingsum);

        // Same rule as the third layout: state label for 2 to 7, date otherwise.
        item_box_qita_state.setVisibility(bean.getState() > 1 && bean.getState() < 8 ? View.VISIBLE : View.GONE);
        item_box_qita_date.setVisibility(bean.getState() > 1 && bean.getState() < 8 ? View.GONE : View.VISIBLE);
        item_box_qita_date.setText(SdfUtils.tenStamp2str8(bean.getStartt()));
    }

    public void setDangqianData(BoxBean bean) {
        BoxGuangchangAdapter.zuheBitmap(getContext(), bean, item_box_dangqian_logo_iv);


        item_box_dangqian_lock.setVisibility(TextUtils.isEmpty(bean.getPwd()) ? View.GONE : View.VISIBLE);

        item_box_dangqian_name.setText(bean.getName());

        // With no date view here, states outside 2 to 7 show neither label nor date.
        item_box_dangqian_state.setVisibility(bean.getState() > 1 && bean.getState() < 8 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

    }
}
