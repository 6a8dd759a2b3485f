/*
 * Draws the list header for a basketball match: team names, five score columns per side plus a
 * total, and a row of five section tabs. onBindView looks up the views, and it must run before
 * setHeaderData, setMenuData or clear touch them. setHeaderData fills the scores from the match
 * bean. setMenuData shows only the tabs whose sections have text and may pick one, and changeUI
 * highlights a tab and writes its section number into the fragment. The flag field records that a
 * tab has been picked, so the automatic choice in setMenuData happens at most once per adapter.
 */
package com.talvilia.sport.ui.function.room.basket.tlive;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.MatchBasketBallBean;

public class BasketTLiveHeaderAdapter implements RecyclerArrayAdapter.ItemView, View.OnClickListener {
    private Context context;
    private TextView view_basket_t_live_desc;
    private TextView view_basket_t_live_home_name;
    private TextView view_basket_t_live_away_name;
    private TextView view_basket_t_live_home_fen1;
    private TextView view_basket_t_live_home_fen2;
    private TextView view_basket_t_live_home_fen3;
    private TextView view_basket_t_live_home_fen4;
    private TextView view_basket_t_live_home_fen5;
    private TextView view_basket_t_live_home_fen6;
    private TextView view_basket_t_live_away_fen1;
    private TextView view_basket_t_live_away_fen2;
    private TextView view_basket_t_live_away_fen3;
    private TextView view_basket_t_live_away_fen4;
    private TextView view_basket_t_live_away_fen5;
    private TextView view_basket_t_live_away_fen6;

    /**
     * Outer tab container, shown only when at least one section has text.
     */
    private LinearLayout view_basket_t_live_menu_ll;
    /**
     * Inner row that stays visible while any tab is shown or the description is visible.
     */
    private LinearLayout view_basket_t_live_menu_ll2;
    private TextView view_basket_t_live_menu1;
    private TextView view_basket_t_live_menu2;
    private TextView view_basket_t_live_menu3;
    private TextView view_basket_t_live_menu4;
    private TextView view_basket_t_live_menu5;

    /**
     * Holds the selected section: changeUI writes to it, and onClick reaches its presenter.
     */
    BasketTLiveFragment fragment;
    public BasketTLiveHeaderAdapter(Context context, BasketTLiveFragment fragment){
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Every tab is reset first so that only one stays highlighted. The choice is then marked in
     * flag and the section stored in the fragment. Nothing is fetched here, so callers that need
     * new text must request it afterwards.
     */
    public void changeUI(TextView view, int type){
        clear();
        flag = true;
        fragment.setType(type);
        // The selected tab gets a green background, white text and fake bold, and clear undoes all
        // three.
        view.setBackground(ContextCompat.getDrawable(context, R.color.color_green_36));
        view.setTextColor(ContextCompat.getColor(context, R.color.color_white_ff));
        view.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to its section number from 1 to 5. changeUI must run before requestData,
        // because the request reads the section from the fragment.
        switch (v.getId()){
            case R.id.view_basket_t_live_menu1:
                changeUI(view_basket_t_live_menu1, 1);
                fragment.getPresenter().requestData();
                break;
            case R.id.view_basket_t_live_menu2:
                changeUI(view_basket_t_live_menu2, 2);
                fragment.getPresenter().requestData();
                break;
            case R.id.view_basket_t_live_menu3:
                changeUI(view_basket_t_live_menu3, 3);
                fragment.getPresenter().requestData();
                break;
            case R.id.view_basket_t_live_menu4:
                changeUI(view_basket_t_live_menu4, 4);
                fragment.getPresenter().requestData();
                break;
            case R.id.view_basket_t_live_menu5:
                changeUI(view_basket_t_live_menu5, 5);
                fragment.getPresenter().requestData();
                break;
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters for the inflated
        // header.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_basket_t_live, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        view_basket_t_live_desc = (TextView) headerView.findViewById(R.id.view_basket_t_live_desc);
        view_basket_t_live_home_name = (TextView) headerView.findViewById(R.id.view_basket_t_live_home_name);
        view_basket_t_live_away_name = (TextView) headerView.findViewById(R.id.view_basket_t_live_away_name);
        view_basket_t_live_home_fen1 = (TextView) headerView.findViewById(R.id.view_basket_t_live_home_fen1);
        view_basket_t_live_home_fen2 = (TextView) headerView.findViewById(R.id.view_basket_t_live_home_fen2);
        view_basket_t_live_home_fen3 = (TextView) headerView.findViewById(R.id.view_basket_t_live_home_fen3);
        view_basket_t_live_home_fen4 = (TextView) headerView.findViewById(R.id.view_basket_t_live_home_fen4);
        view_basket_t_live_home_fen5 = (TextView) headerView.findViewById(R.id.view_basket_t_live_home_fen5);
        view_basket_t_live_home_fen6 = (TextView) headerView.findViewById(R.id.view_basket_t_live_home_fen6);
        view_basket_t_live_away_fen1 = (TextView) headerView.findViewById(R.id.view_basket_t_live_away_fen1);
        view_basket_t_live_away_fen2 = (TextView) headerView.findViewById(R.id.view_basket_t_live_away_fen2);
        view_basket_t_live_away_fen3 = (TextView) headerView.findViewById(R.id.view_basket_t_live_away_fen3);
        view_basket_t_live_away_fen4 = (TextView) headerView.findViewById(R.id.view_basket_t_live_away_fen4);
        view_basket_t_live_away_fen5 = (TextView) headerView.findViewById(R.id.view_basket_t_live_away_fen5);
        view_basket_t_live_away_fen6 = (TextView) headerView.findViewById(R.id.view_basket_t_live_away_fen6);

        view_basket_t_live_menu_ll = (LinearLayout) headerView.findViewById(R.id.view_basket_t_live_menu_ll);
        view_basket_t_live_menu_ll2 = (LinearLayout) headerView.findViewById(R.id.view_basket_t_live_menu_ll2);
        view_basket_t_live_menu1 = (TextView) headerView.findViewById(R.id.view_basket_t_live_menu1);
        view_basket_t_live_menu2 = (TextView) headerView.findViewById(R.id.view_basket_t_live_menu2);
        view_basket_t_live_menu3 = (TextView) headerView.findViewById(R.id.view_basket_t_live_menu3);
        view_basket_t_live_menu4 = (TextView) headerView.findViewById(R.id.view_basket_t_live_menu4);
        view_basket_t_live_menu5 = (TextView) headerView.findViewById(R.id.view_basket_t_live_menu5);
        // All five tabs share this adapter as their click listener, and onClick tells them apart
        // by view id.
        view_basket_t_live_menu1.setOnClickListener(this);
        view_basket_t_live_menu2.setOnClickListener(this);
        view_basket_t_live_menu3.setOnClickListener(this);
        view_basket_t_live_menu4.setOnClickListener(this);
        view_basket_t_live_menu5.setOnClickListener(this);
    }

    MatchBasketBallBean data;
    /**
     * data is stored so that setMenuData can later read the fifth score column. The fragment calls
     * this on every match-data event.
     */
    public void setHeaderData(MatchBasketBallBean data){
        this.data = data;

        // The description and the inner tab row are shown only when MatchJson maps the match state
        // to 1. setMenuData can show the row again when any section has text.
        if(MatchJson.basket_state(data.getState()) == 1){
            view_basket_t_live_menu_ll2.setVisibility(View.VISIBLE);
            view_basket_t_live_desc.setVisibility(View.VISIBLE);
        }else {
            view_basket_t_live_menu_ll2.setVisibility(View.GONE);
            view_basket_t_live_desc.setVisibility(View.GONE);
        }

        view_basket_t_live_home_name.setText(data.getZhuname());
        view_basket_t_live_away_name.setText(data.getKename());
        view_basket_t_live_home_fen1.setText("" + data.getZhufen1());
        view_basket_t_live_home_fen2.setText("" + data.getZhufen2());
        view_basket_t_live_home_fen3.setText("" + data.getZhufen3());
        view_basket_t_live_home_fen4.setText("" + data.getZhufen4());
        view_basket_t_live_home_fen5.setText("" + data.getZhufen5());
        // The total column is the sum of the five columns. For example, home scores of 20, 25, 18,
        // 22 and 0 show 85.
        view_basket_t_live_home_fen6.setText("" + (data.getZhufen1() + data.getZhufen2() + data.getZhufen3() + data.getZhufen4() +data.getZhufen5()));
        view_basket_t_live_away_fen1.setText("" + data.getKefen1());
        view_basket_t_live_away_fen2.setText("" + data.getKefen2());
        view_basket_t_live_away_fen3.setText("" + data.getKefen3());
        view_basket_t_live_away_fen4.setText("" + data.getKefen4());
        view_basket_t_live_away_fen5.setText("" + data.getKefen5());
        view_basket_t_live_away_fen6.setText("" + (data.getKefen1() + data.getKefen2() + data.getKefen3() + data.getKefen4() +data.getKefen5()));
    }

    boolean flag;

    public void setMenuData(int v1, int v2, int v3, int v4, int v5){
        // Flags arrive from the presenter in section order, and a flag above zero shows that
        // section's tab.
        view_basket_t_live_menu1.setVisibility(v1>0?View.VISIBLE:View.GONE);
        view_basket_t_live_menu2.setVisibility(v2>0?View.VISIBLE:View.GONE);
        view_basket_t_live_menu3.setVisibility(v3>0?View.VISIBLE:View.GONE);
        view_basket_t_live_menu4.setVisibility(v4>0?View.VISIBLE:View.GONE);
        view_basket_t_live_menu5.setVisibility(v5>0?View.VISIBLE:View.GONE);

        // The flags are summed. For example, [1,1,0,0,0] gives 2, so both rows are shown. All
        // zeros hide the outer row, and they hide the inner row too unless the description is
        // visible.
        int sum = v1+v2+v3+v4+v5;
        if(sum > 0 || view_basket_t_live_desc.getVisibility() == View.VISIBLE){
            view_basket_t_live_menu_ll2.setVisibility(View.VISIBLE);
        }else {
            view_basket_t_live_menu_ll2.setVisibility(View.GONE);
        }

        view_basket_t_live_menu_ll.setVisibility(sum > 0?View.VISIBLE:View.GONE);
        // This reads data, so setHeaderData must have run first. When either side has a
        // fifth-column score and section 3 has no text, tab 3 gets the overtime label. Otherwise
        // it keeps the third-section label.
        if(data.getZhufen5() >0 || data.getKefen5() > 0){
            if(v3 == 0) {
                view_basket_t_live_menu3.setText("加时赛");
            }else {
                view_basket_t_live_menu3.setText("第三节");
            }
        }else {
            view_basket_t_live_menu3.setText("第三节");
        }

        // Select the latest section that has text, unless the user already picked one
        if(!flag){
            // Sections are checked from 5 down, so the highest section with text wins. For
            // example, flags [1,1,1,0,0] pick section 3. Because changeUI sets flag, later calls
            // skip this block even after an automatic pick.
            if(v5 > 0){
                changeUI(view_basket_t_live_menu5, 5);
            }else if(v4 > 0){
                changeUI(view_basket_t_live_menu4, 4);
            }else if(v3 > 0){
                changeUI(view_basket_t_live_menu3, 3);
            }else if(v2 > 0){
                changeUI(view_basket_t_live_menu2, 2);
            }else if(v1 > 0){
                changeUI(view_basket_t_live_menu1, 1);
            }
        }
        JLog.e(sum + "====");
    }

    public void clear() {
        // Returns all five tabs to the unselected look: white background, grey text and normal
        // weight.
        view_basket_t_live_menu1.setBackground(ContextCompat.getDrawable(context, R.color.color_white_ff));
        view_basket_t_live_menu2.setBackground(ContextCompat.getDrawable(context, R.color.color_white_ff));
        view_basket_t_live_menu3.setBackground(ContextCompat.getDrawable(context, R.color.color_white_ff));
        view_basket_t_live_menu4.setBackground(ContextCompat.getDrawable(context, R.color.color_white_ff));
        view_basket_t_live_menu5.setBackground(ContextCompat.getDrawable(context, R.color.color_white_ff));

        view_basket_t_live_menu1.setTextColor(ContextCompat.getColor(context, R.color.color_gary_33_66));
        view_basket_t_live_menu2.setTextColor(ContextCompat.getColor(context, R.color.color_gary_33_66));
        view_basket_t_live_menu3.setTextColor(ContextCompat.getColor(context, R.color.color_gary_33_66));
        view_basket_t_live_menu4.setTextColor(ContextCompat.getColor(context, R.color.color_gary_33_66));
        view_basket_t_live_menu5.setTextColor(ContextCompat.getColor(context, R.color.color_gary_33_66));

        view_basket_t_live_menu1.getPaint().setFakeBoldText(false);
        view_basket_t_live_menu2.getPaint().setFakeBoldText(false);
        view_basket_t_live_menu3.getPaint().setFakeBoldText(false);
        view_basket_t_live_menu4.getPaint().setFakeBoldText(false);
        view_basket_t_live_menu5.getPaint().setFakeBoldText(false);
        // Fake bold is changed on the Paint directly, which does not redraw the view by itself, so
        // each tab is asked to redraw.
        view_basket_t_live_menu1.postInvalidate();
        view_basket_t_live_menu2.postInvalidate();
        view_basket_t_live_menu3.postInvalidate();
        view_basket_t_live_menu4.postInvalidate();
        view_basket_t_live_menu5.postInvalidate();

        view_basket_t_live_menu1.setTextColor(ContextCompat.getColor(context, R.color.color_gary_33_66));
        view_basket_t_live_menu2.setTextColor(ContextCompat.getColor(context, R.color.color_gary_33_66));
        view_basket_t_live_menu3.setTextColor(ContextCompat.getColor(context, R.color.color_gary_33_66));
        view_basket_t_live_menu4.setTextColor(ContextCompat.getColor(context, R.color.color_gary_33_66));
        view_basket_t_live_menu5.setTextColor(ContextCompat.getColor(context, R.color.color_gary_33_66));
    }
}
