/*
 * Top-level menu with a three-page pager holding EurIntegralListFragment, EurShooterListFragment
 * and EurcMatchMenuFragment, plus a three-tab bar that marks the active page. Clicks and swipes
 * both go through changeTopBar, which resets all tabs, then brightens, bolds and underlines the
 * chosen tab and moves the pager. The screen opens on index 2, the nested match menu.
 */
package com.talvilia.sport.ui.function.eurc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EuropeanChampionsMenuFragment extends BeamFragment<Presenter> implements View.OnClickListener {
    /**
     * Pages in pager order; tab n (tv1 to tv3, line1 to line3, rl1 to rl3) corresponds to index n
     * minus 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public ViewPager fragment_eur_menu_vp;
    private TextView fragment_eur_fb_tv1;
    private TextView fragment_eur_fb_tv2;
    private TextView fragment_eur_fb_tv3;
    /**
     * Underline markers below each tab; after changeTopBar, only the selected tab's marker is
     * visible.
     */
    private TextView fragment_eur_fb_line1;
    private TextView fragment_eur_fb_line2;
    private TextView fragment_eur_fb_line3;

    @Override
    protected int getLayout() {
        return R.layout.fragment_eur_menu;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initView() {
        super.initView();
        // Must come first, because changeTopBar below reads the pager's current item.
        initViewPager();
        fragment_eur_fb_tv1 = (TextView) get(R.id.fragment_eur_fb_tv1);
        fragment_eur_fb_tv2 = (TextView) get(R.id.fragment_eur_fb_tv2);
        fragment_eur_fb_tv3 = (TextView) get(R.id.fragment_eur_fb_tv3);
        fragment_eur_fb_line1 = (TextView) get(R.id.fragment_eur_fb_line1);
        fragment_eur_fb_line2 = (TextView) get(R.id.fragment_eur_fb_line2);
        fragment_eur_fb_line3 = (TextView) get(R.id.fragment_eur_fb_line3);
        // Starts on index 2, the match menu; smooth false bypasses the early return and jumps
        // without animation.
        changeTopBar(2, false);
    }

    public void initViewPager() {
        fragment_eur_menu_vp = (ViewPager) get(R.id.fragment_eur_menu_vp);
        fragments.add(new EurIntegralListFragment());
        fragments.add(new EurShooterListFragment());
        fragments.add(new EurcMatchMenuFragment());
        fragment_eur_menu_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps all three pages loaded while switching, including the nested pager.
        fragment_eur_menu_vp.setOffscreenPageLimit(fragments.size());
        fragment_eur_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int index) {
                JLog.e(index + "");
                // Swipes arrive here, and smooth false makes sure the tab bar is always restyled
                // to match.
                changeTopBar(index, false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, new int[]{R.id.fragment_eur_fb_rl1, R.id.fragment_eur_fb_rl2, R.id.fragment_eur_fb_rl3});
    }

    public void clear() {
        fragment_eur_fb_line1.setVisibility(View.GONE);
        fragment_eur_fb_line2.setVisibility(View.GONE);
        fragment_eur_fb_line3.setVisibility(View.GONE);
        fragment_eur_fb_tv1.setAlpha(0.8f);
        fragment_eur_fb_tv2.setAlpha(0.8f);
        fragment_eur_fb_tv3.setAlpha(0.8f);
        // Fake bold changes only the paint, so each view is posted for a redraw to show the
        // change.
        fragment_eur_fb_tv1.getPaint().setFakeBoldText(false);
        fragment_eur_fb_tv2.getPaint().setFakeBoldText(false);
        fragment_eur_fb_tv3.getPaint().setFakeBoldText(false);
        fragment_eur_fb_tv1.postInvalidate();
        fragment_eur_fb_tv2.postInvalidate();
        fragment_eur_fb_tv3.postInvalidate();
    }

    public void changeTopBar(int index, boolean smooth) {
        // A click on the tab already shown returns early; any index other than 0 to 2 clears every
        // tab and selects none.
        if (fragment_eur_menu_vp.getCurrentItem() == index && smooth == true) return;
        clear();
        switch (index) {
            case 2:
                fragment_eur_fb_tv3.setAlpha(1.0f);
                fragment_eur_fb_tv3.getPaint().setFakeBoldText(true);
                fragment_eur_fb_tv3.postInvalidate();
                fragment_eur_fb_line3.setVisibility(View.VISIBLE);
                // The literal 2 equals index in this branch, so it behaves like the other cases.
                fragment_eur_menu_vp.setCurrentItem(2, smooth);
                break;
            case 1:
                fragment_eur_fb_tv2.setAlpha(1.0f);
                fragment_eur_fb_tv2.getPaint().setFakeBoldText(true);
                fragment_eur_fb_tv2.postInvalidate();
                fragment_eur_fb_line2.setVisibility(View.VISIBLE);
                fragment_eur_menu_vp.setCurrentItem(index, smooth);
                break;
            case 0:
                fragment_eur_fb_tv1.setAlpha(1.0f);
                fragment_eur_fb_tv1.getPaint().setFakeBoldText(true);
                fragment_eur_fb_tv1.postInvalidate();
                fragment_eur_fb_line1.setVisibility(View.VISIBLE);
                fragment_eur_menu_vp.setCurrentItem(index, smooth);
                break;
        }

    }


    @Override
    public void onClick(View v) {
        // Container ids map in order: rl1 to index 0, rl2 to 1 and rl3 to 2.
        switch (v.getId()) {
            case R.id.fragment_eur_fb_rl1:
                changeTopBar(0, true);
                break;
            case R.id.fragment_eur_fb_rl2:
                changeTopBar(1, true);
                break;
            case R.id.fragment_eur_fb_rl3:
                changeTopBar(2, true);
                break;
        }
    }
}
