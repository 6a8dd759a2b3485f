/*
 * Hosts a four-page pager of match lists, with one EurMatchlListFragment for each type value 8, 4,
 * 2 and 1 and a row of tabs above it. Tab clicks and swipes both go through changeTopBar, which
 * dims every tab, highlights the tab for the page index and moves the pager. The order is fixed:
 * page 0 is the 8 tab, 1 the 4 tab, 2 the 2 tab and 3 the 1 tab. initViewPager, onClick and
 * changeTopBar must keep that mapping in step.
 */
package com.talvilia.sport.ui.function.eurc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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

public class EurcMatchMenuFragment extends BeamFragment<Presenter> implements View.OnClickListener {
    /**
     * Child pages in pager order; a fragment's position in this list is the index that
     * changeTopBar highlights.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public ViewPager fragment_eur_menu_vp;
    private TextView fragment_eur_match_tv8;
    private TextView fragment_eur_match_tv4;
    private TextView fragment_eur_match_tv2;
    private TextView fragment_eur_match_tv1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_eur_menu2;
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
        // The pager must exist before changeTopBar runs below, because changeTopBar reads its
        // current item.
        initViewPager();
        fragment_eur_match_tv8 = (TextView) get(R.id.fragment_eur_match_tv8);
        fragment_eur_match_tv4 = (TextView) get(R.id.fragment_eur_match_tv4);
        fragment_eur_match_tv2 = (TextView) get(R.id.fragment_eur_match_tv2);
        fragment_eur_match_tv1 = (TextView) get(R.id.fragment_eur_match_tv1);
        // Opens on page 1, the 4 tab; smooth false skips the early-return guard, so the tabs are
        // styled even if the pager is already on that page.
        changeTopBar(1, false);
    }

    public void initViewPager() {
        fragment_eur_menu_vp = (ViewPager) get(R.id.fragment_eur_menu_vp);

        fragments.add(new EurMatchlListFragment().setType(8));
        fragments.add(new EurMatchlListFragment().setType(4));
        fragments.add(new EurMatchlListFragment().setType(2));
        fragments.add(new EurMatchlListFragment().setType(1));

        fragment_eur_menu_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count keeps all four child fragments alive while the user
        // switches between them.
        fragment_eur_menu_vp.setOffscreenPageLimit(fragments.size());
        fragment_eur_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int index) {
                JLog.e(index + "");
                // Swipes report the new page here, and smooth false stops the guard in
                // changeTopBar from skipping the restyle.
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
        // Each tab container is wired to onClick, which maps its id to a page index.
        setOnClickListener(this, new int[]{R.id.fragment_eur_match_rl8, R.id.fragment_eur_match_rl4, R.id.fragment_eur_match_rl2, R.id.fragment_eur_match_rl1});
    }

    public void clear() {
        // Resets every tab to 0.6 alpha and the dark text color before one tab is highlighted.
        fragment_eur_match_tv8.setAlpha(0.6f);
        fragment_eur_match_tv4.setAlpha(0.6f);
        fragment_eur_match_tv2.setAlpha(0.6f);
        fragment_eur_match_tv1.setAlpha(0.6f);
        fragment_eur_match_tv8.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        fragment_eur_match_tv4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        fragment_eur_match_tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        fragment_eur_match_tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
    }

    public void changeTopBar(int index, boolean smooth) {
        // Only a click on the tab already shown returns early, while swipe and startup calls
        // always restyle. An index outside 0 to 3 still clears all tabs but highlights none and
        // leaves the page unchanged.
        if (fragment_eur_menu_vp.getCurrentItem() == index && smooth == true) return;
        clear();
        switch (index) {
            case 3:
                fragment_eur_match_tv1.setAlpha(1.0f);
                fragment_eur_match_tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                fragment_eur_menu_vp.setCurrentItem(index, smooth);
                break;
            case 2:
                fragment_eur_match_tv2.setAlpha(1.0f);
                fragment_eur_match_tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                fragment_eur_menu_vp.setCurrentItem(index, smooth);
                break;
            case 1:
                fragment_eur_match_tv4.setAlpha(1.0f);
                fragment_eur_match_tv4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                fragment_eur_menu_vp.setCurrentItem(index, smooth);
                break;
            case 0:
                fragment_eur_match_tv8.setAlpha(1.0f);
                fragment_eur_match_tv8.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                fragment_eur_menu_vp.setCurrentItem(index, smooth);
                break;
        }

    }


    @Override
    public void onClick(View v) {
        // Container ids map to pages in reverse of their number: rl8 to 0, rl4 to 1, rl2 to 2 and
        // rl1 to 3.
        switch (v.getId()) {
            case R.id.fragment_eur_match_rl1:
                changeTopBar(3, true);
                break;
            case R.id.fragment_eur_match_rl2:
                changeTopBar(2, true);
                break;
            case R.id.fragment_eur_match_rl4:
                changeTopBar(1, true);
                break;
            case R.id.fragment_eur_match_rl8:
                changeTopBar(0, true);
                break;
        }
    }
}
