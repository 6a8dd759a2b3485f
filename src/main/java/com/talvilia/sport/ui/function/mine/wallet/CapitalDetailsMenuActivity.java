/*
 * Hosts four CapitalDetailsFragment pages in a ViewPager under a three-tab top bar; the third tab
 * reveals a sub-bar with two prop sub-tabs. The pages are ordered by type 2, 1, 0, 3, so a tab
 * flag is not always a page index. changeTopBar takes a flag, resets every tab through clear,
 * highlights the chosen one and moves the pager without animation. onClick maps each tab view to a
 * flag, and initView opens the prop tab on its first sub-tab.
 */
package com.talvilia.sport.ui.function.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CapitalDetailsMenuActivity extends BeamToolBarActivity<Presenter> {

    private TextView capital_details_tv1, capital_details_tv2;
    private TextView capital_details_line1, capital_details_line2, capital_details_line3;

    private TextView capital_details_tv3;
    private LinearLayout capital_details_prpp_ll;
    private View capital_details_gold_line;
    private TextView capital_details_prpp_ll2_tv1, capital_details_prpp_ll2_tv2;
    private TextView capital_details_type, capital_details_name2;
    public ViewPager capital_details_vp;
    /**
     * The index in this list is the pager page; initViewPager fills it once.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, CapitalDetailsMenuActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }


    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText2("资金明细");
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_capital_details);

    }

    @Override
    public void initView() {
        super.initView();

        capital_details_tv1 = (TextView) get(R.id.capital_details_tv1);
        capital_details_tv2 = (TextView) get(R.id.capital_details_tv2);
        capital_details_tv3 = (TextView) get(R.id.capital_details_tv3);
        capital_details_line1 = (TextView) get(R.id.capital_details_line1);
        capital_details_line2 = (TextView) get(R.id.capital_details_line2);
        capital_details_line3 = (TextView) get(R.id.capital_details_line3);
        capital_details_prpp_ll = (LinearLayout) get(R.id.capital_details_prpp_ll);
        capital_details_gold_line = get(R.id.capital_details_gold_line);
        capital_details_prpp_ll2_tv1 = (TextView) get(R.id.capital_details_prpp_ll2_tv1);
        capital_details_prpp_ll2_tv2 = (TextView) get(R.id.capital_details_prpp_ll2_tv2);
        capital_details_name2 = (TextView) get(R.id.capital_details_name2);
        capital_details_type = (TextView) get(R.id.capital_details_type);
        // The pager must exist before changeTopBar runs, since that method reads the current item.
        initViewPager();
        // The pager starts on page 0, and b is false, so flag 0 leads through case 0 to flag 4:
        // the prop tab with its first sub-tab, on page 0.
        changeTopBar(0, false);
    }


    public void initViewPager() {
        //获取 ViewPager.
        capital_details_vp = ((ViewPager) get(R.id.capital_details_vp));
        // Page 0 is type 2, page 1 type 1, page 2 type 0 and page 3 type 3. The page numbers used
        // in changeTopBar depend on this order.
        fragments.add(new CapitalDetailsFragment().setType(2));
        fragments.add(new CapitalDetailsFragment().setType(1));
        fragments.add(new CapitalDetailsFragment().setType(0));
        fragments.add(new CapitalDetailsFragment().setType(3));
        capital_details_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not recreate them and start their loading again.
        capital_details_vp.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void setListener() {
        super.setListener();
        // Both sub-tab labels and all three top tab containers are routed to onClick.
        setOnClickListener(this, new int[]{R.id.capital_details_prpp_ll2_tv1, R.id.capital_details_prpp_ll2_tv2, R.id.capital_details_rl1, R.id.capital_details_rl2, R.id.capital_details_rl3});
    }

    /**
     * Deselects everything: underlines hidden, labels dimmed to 0.6 alpha, set to the plain color
     * and unbolded, plus the prop sub-bar and gold line hidden. Every case in changeTopBar starts
     * from this state.
     */
    public void clear() {
        capital_details_line1.setVisibility(View.GONE);
        capital_details_line2.setVisibility(View.GONE);
        capital_details_line3.setVisibility(View.GONE);

        capital_details_tv1.setAlpha(0.6f);
        capital_details_tv2.setAlpha(0.6f);
        capital_details_tv3.setAlpha(0.6f);

        capital_details_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        capital_details_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        capital_details_tv3.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));

        capital_details_tv1.getPaint().setFakeBoldText(false);
        capital_details_tv2.getPaint().setFakeBoldText(false);
        capital_details_tv3.getPaint().setFakeBoldText(false);

        capital_details_tv1.postInvalidate();
        capital_details_tv2.postInvalidate();
        capital_details_tv3.postInvalidate();

        capital_details_prpp_ll.setVisibility(View.GONE);
        capital_details_gold_line.setVisibility(View.GONE);
    }

    /**
     * Marks the third top tab as selected, shows the sub-bar and dims both sub-tabs, leaving cases
     * 3 and 4 to highlight one of them.
     */
    public void clear2() {
        capital_details_tv3.setAlpha(1f);
        capital_details_tv3.getPaint().setFakeBoldText(true);
        capital_details_tv3.postInvalidate();
        capital_details_line3.setVisibility(View.VISIBLE);
        capital_details_prpp_ll.setVisibility(View.VISIBLE);

        capital_details_prpp_ll2_tv1.setAlpha(0.6f);
        capital_details_prpp_ll2_tv2.setAlpha(0.6f);


        capital_details_prpp_ll2_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        capital_details_prpp_ll2_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));

        capital_details_prpp_ll2_tv1.getPaint().setFakeBoldText(false);
        capital_details_prpp_ll2_tv2.getPaint().setFakeBoldText(false);

        capital_details_prpp_ll2_tv1.postInvalidate();
        capital_details_prpp_ll2_tv2.postInvalidate();
    }

    /**
     * Flags 1 and 2 are top tabs and pages of the same number. Flags 3 and 4 are the prop
     * sub-tabs, showing pages 3 and 0. Flag 0 is the prop top tab and resolves to 3 or 4. Clicks
     * pass b as true, so a tap on what is already shown can return early.
     */
    public void changeTopBar(int flag, boolean b) {
        // Example: on page 1, tapping the second top tab gives flag 1, equal to the current item,
        // so nothing changes. Flag 4 never matches because there is no page 4. Flag 0 returns
        // early whenever page 0 is showing.
        if (capital_details_vp.getCurrentItem() == flag && b) {
            return;
        }
        clear();
        switch (flag) {
            case 0:
                // Opening the prop tab goes to its first sub-tab, or restores the second sub-tab
                // if page 3 is already showing.
                if (capital_details_vp.getCurrentItem() == 3) {
                    // Passes false because page 3 is current, and b being true would make the
                    // nested call return before redrawing the sub-tab.
                    changeTopBar(3, false);
                    return;
                }
                // Flag 4 never equals a page index, so passing b through cannot trigger the early
                // return.
                changeTopBar(4, b);
                break;
            case 1:
                capital_details_tv2.setAlpha(1f);
                capital_details_tv2.getPaint().setFakeBoldText(true);
                capital_details_tv2.postInvalidate();
                capital_details_line2.setVisibility(View.VISIBLE);
                capital_details_gold_line.setVisibility(View.VISIBLE);
                capital_details_vp.setCurrentItem(flag, false);
                break;
            case 2:
                capital_details_tv1.setAlpha(1f);
                capital_details_tv1.getPaint().setFakeBoldText(true);
                capital_details_tv1.postInvalidate();
                capital_details_line1.setVisibility(View.VISIBLE);
                capital_details_gold_line.setVisibility(View.VISIBLE);
                capital_details_vp.setCurrentItem(flag, false);
                break;
            case 3:
                // The second sub-tab changes the header text, hides the type column and shows page
                // 3, type 3.
                capital_details_name2.setText("渠道");
                capital_details_type.setVisibility(View.GONE);
                clear2();
                capital_details_prpp_ll2_tv2.setAlpha(1f);
                capital_details_prpp_ll2_tv2.getPaint().setFakeBoldText(true);
                capital_details_prpp_ll2_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_yew_ff));
                capital_details_vp.setCurrentItem(flag, false);
                break;
            case 4:
                // The first sub-tab restores the header text and the type column.
                capital_details_name2.setText("专家");
                capital_details_type.setVisibility(View.VISIBLE);
                clear2();
                capital_details_prpp_ll2_tv1.setAlpha(1f);
                capital_details_prpp_ll2_tv1.getPaint().setFakeBoldText(true);
                capital_details_prpp_ll2_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_yew_ff));
                // Flag 4 shows page 0, type 2, not a page 4.
                capital_details_vp.setCurrentItem(0, false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // rl1 leads to flag 2 (page 2, type 0), rl2 to flag 1 (page 1), rl3 to flag 0 (prop tab),
        // and the two sub-tab labels to flags 4 and 3.
        switch (v.getId()) {
            case R.id.capital_details_prpp_ll2_tv1:
                changeTopBar(4, true);
                break;
            case R.id.capital_details_prpp_ll2_tv2:
                changeTopBar(3, true);
                break;
            case R.id.capital_details_rl1:
                changeTopBar(2, true);
                break;
            case R.id.capital_details_rl2:
                changeTopBar(1, true);
                break;
            case R.id.capital_details_rl3:
                changeTopBar(0, true);
                break;
            default:
        }
    }


}
