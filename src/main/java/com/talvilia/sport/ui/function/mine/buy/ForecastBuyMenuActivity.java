/*
 * Shows two BuyListFragment pages, of type 1 and type 2, in a ViewPager under two tab headers. A
 * tap on a header and a swipe both go through changeTopBar, which restyles the headers and keeps
 * the pager and tabs in step. onCreate sets the layout; initView then finds the views, builds the
 * pager and selects tab 0.
 */
package com.talvilia.sport.ui.function.mine.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ForecastBuyMenuActivity extends BeamToolBarActivity<Presenter> {
    private TextView buy_menu_tv1;
    private TextView buy_menu_tv2;
    private TextView buy_menu_line1;
    private TextView buy_menu_line2;
    ImageView buy_menu_iv1;
    ImageView buy_menu_iv2;
    public ViewPager buy_menu_vp;
    private List<Fragment> fragments = new ArrayList<>();


    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, ForecastBuyMenuActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText2("我购买的比赛");
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white status bar before the layout is attached.
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_forecast_buy_menu);
    }

    @Override
    public void initView() {
        super.initView();
        buy_menu_tv1 = get(R.id.buy_menu_tv1);
        buy_menu_tv2 = get(R.id.buy_menu_tv2);
        buy_menu_line1 = get(R.id.buy_menu_line1);
        buy_menu_line2 = get(R.id.buy_menu_line2);

        buy_menu_iv1 = get(R.id.buy_menu_iv1);
        buy_menu_iv2 = get(R.id.buy_menu_iv2);
        initViewPager();


        // With false, the early-return check is skipped and page 0 is set without animation.
        changeTopBar(0, false);
    }

    @Override
    public void initData() {
        super.initData();

    }

    public void initViewPager() {
        buy_menu_vp = get(R.id.buy_menu_vp);

        // List order fixes the mapping: page 0 shows type 1 and page 1 shows type 2.
        fragments.add(new BuyListFragment().setType(1));
        fragments.add(new BuyListFragment().setType(2));

        buy_menu_vp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps both fragments alive, so switching tabs does not
        // rebuild them.
        buy_menu_vp.setOffscreenPageLimit(fragments.size());
        buy_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes false so a swipe always restyles the headers; setting the page the pager
                // is already on does nothing.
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
        // Both header areas route their clicks to onClick.
        setOnClickListener(this, R.id.buy_menu_rl1, R.id.buy_menu_rl2);
    }

    /*重置顶部标签为未选中样式*/
    public void clear() {
        buy_menu_line1.setVisibility(View.GONE);
        buy_menu_line2.setVisibility(View.GONE);

        buy_menu_tv1.setAlpha(0.8f);
        buy_menu_tv2.setAlpha(0.8f);
        buy_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        buy_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        buy_menu_tv1.getPaint().setFakeBoldText(false);
        buy_menu_tv2.getPaint().setFakeBoldText(false);
        // Changing the Paint's fake-bold flag does not redraw the view by itself, so a redraw is
        // posted.
        buy_menu_tv1.postInvalidate();
        buy_menu_tv2.postInvalidate();
        buy_menu_iv1.setVisibility(View.GONE);
        buy_menu_iv2.setVisibility(View.GONE);
    }


    /**
     * b is true for taps, which return early when the tab is already shown and scroll with
     * animation. An index other than 0 or 1 leaves both headers unselected.
     */
    public void changeTopBar(int i, boolean b) {
        if (buy_menu_vp.getCurrentItem() == i && b) return;

        clear();
        switch (i) {
            case 0:
                buy_menu_tv1.setAlpha(1f);
                buy_menu_tv1.getPaint().setFakeBoldText(true);
                buy_menu_tv1.postInvalidate();

                buy_menu_line1.setVisibility(View.VISIBLE);
                buy_menu_vp.setCurrentItem(i, b);
                break;

            case 1:
                buy_menu_tv2.setAlpha(1f);
                buy_menu_tv2.getPaint().setFakeBoldText(true);
                buy_menu_tv2.postInvalidate();
                buy_menu_line2.setVisibility(View.VISIBLE);
                buy_menu_vp.setCurrentItem(i, b);
                break;
        }

    }


    @Override
    public void onClick(View v) {
        // Maps the two header areas to pages 0 and 1.
        switch (v.getId()) {
            case R.id.buy_menu_rl1:
                changeTopBar(0, true);
                break;
            case R.id.buy_menu_rl2:
                changeTopBar(1, true);
                break;
        }
    }


    /**
     * Returns the prebuilt fragments from the list, so getItem gives the same instance for a
     * position each time.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
