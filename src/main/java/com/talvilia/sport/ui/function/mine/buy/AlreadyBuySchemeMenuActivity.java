/*
 * Shows two purchased-scheme list pages under a pair of tab headers; each page is an
 * AlreadyBuySchemeListFragment built with setType 1 or 2. The framework's initView binds the
 * header views, builds the ViewPager and then highlights tab 0. initViewPager must run before
 * changeTopBar, because changeTopBar reads the pager. Header clicks and page swipes both go
 * through changeTopBar, which resets both headers with clear and then restyles the selected one,
 * so header style and pager position stay in step.
 */
package com.talvilia.sport.ui.function.mine.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlreadyBuySchemeMenuActivity extends BeamToolBarActivity<Presenter> {

    ImageView buy_menu_iv1;
    ImageView buy_menu_iv2;
    private TextView buy_menu_tv1;
    private TextView buy_menu_tv2;
    /**
     * Public, unlike the header views, and null until initViewPager runs, so changeTopBar must not
     * be called before initView.
     */
    public ViewPager buy_menu_vp;
    private TextView buy_menu_line1;
    private TextView buy_menu_line2;


    /**
     * Page order is tab order: index 0 pairs with the buy_menu_rl1 header and index 1 with
     * buy_menu_rl2.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, AlreadyBuySchemeMenuActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText2("我的方案");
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
        setContentView(R.layout.activity_forecast_buy_menu);
    }

    @Override
    public void initView() {
        super.initView();

        buy_menu_tv1 = (TextView) get(R.id.buy_menu_tv1);
        buy_menu_tv2 = (TextView) get(R.id.buy_menu_tv2);

        buy_menu_line1 = (TextView) get(R.id.buy_menu_line1);
        buy_menu_line2 = (TextView) get(R.id.buy_menu_line2);
        buy_menu_iv1 = (ImageView) get(R.id.buy_menu_iv1);
        buy_menu_iv2 = (ImageView) get(R.id.buy_menu_iv2);
        initViewPager();

        changeTopBar(0, false);
    }

    @Override
    public void initData() {
        super.initData();

    }

    public void initViewPager() {
        buy_menu_vp = (ViewPager) get(R.id.buy_menu_vp);


        fragments.add(new AlreadyBuySchemeListFragment().setType(1));
        fragments.add(new AlreadyBuySchemeListFragment().setType(2));

        buy_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // With two pages the limit is 2, so neither list fragment is torn down when the user moves
        // to the other tab, and each keeps its loaded data.
        buy_menu_vp.setOffscreenPageLimit(fragments.size());

        buy_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes scroll false so the early return in changeTopBar cannot skip this call,
                // and the header follows swipes.
                changeTopBar(position, false);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();

        setOnClickListener(this, R.id.buy_menu_rl1, R.id.buy_menu_rl2);
    }

    /**
     * Puts both headers in the unselected state: underline gone, text at 80 percent alpha in
     * color_black_33 and not bold, icons gone. changeTopBar relies on this so that only one header
     * is highlighted at a time.
     */
    public void clear() {

        buy_menu_line1.setVisibility(View.GONE);
        buy_menu_line2.setVisibility(View.GONE);

        buy_menu_tv1.setAlpha(0.8f);
        buy_menu_tv2.setAlpha(0.8f);

        buy_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        buy_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));

        // Fake bold is set on the Paint directly, and that does not redraw the view, hence the
        // postInvalidate calls below.
        buy_menu_tv1.getPaint().setFakeBoldText(false);
        buy_menu_tv2.getPaint().setFakeBoldText(false);

        buy_menu_tv1.postInvalidate();
        buy_menu_tv2.postInvalidate();


        buy_menu_iv1.setVisibility(View.GONE);
        buy_menu_iv2.setVisibility(View.GONE);
    }

    public void changeTopBar(int index, boolean scroll) {
        // Returns early only for a header click (scroll true) on the page already shown; tapping
        // buy_menu_rl1 while on page 0 does nothing. Calls with scroll false always restyle.
        if (buy_menu_vp.getCurrentItem() == index && scroll) {
            return;
        }
        clear();

        switch (index) {
            case 0:

                buy_menu_tv1.setAlpha(1.0f);
                buy_menu_tv1.getPaint().setFakeBoldText(true);
                buy_menu_tv1.postInvalidate();
                buy_menu_line1.setVisibility(View.VISIBLE);

                // Smooth-scrolls only when reached from a click. The resulting page change fires
                // onPageSelected, which calls back here with scroll false and restyles the same
                // tab again.
                buy_menu_vp.setCurrentItem(index, scroll);
                break;
            case 1:
                buy_menu_tv2.setAlpha(1.0f);
                buy_menu_tv2.getPaint().setFakeBoldText(true);
                buy_menu_tv2.postInvalidate();
                buy_menu_line2.setVisibility(View.VISIBLE);
                buy_menu_vp.setCurrentItem(index, scroll);
                break;

            // Any other index leaves both headers cleared and does not move the pager.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_menu_rl1:
                changeTopBar(0, true);
                break;
            case R.id.buy_menu_rl2:
                changeTopBar(1, true);
                break;

            default:
                break;
        }
    }
}
