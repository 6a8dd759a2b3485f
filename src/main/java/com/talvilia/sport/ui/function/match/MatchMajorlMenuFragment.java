/*
 * Shows a swipeable set of list pages in a ViewPager, one page per MatchMjaorEntity. The caller
 * sets the base type with setType, and initView fills fragment_match_menu_vp. Then initViewPager
 * builds the pages, each given its entity and a page type equal to the base type plus its index.
 */
package com.talvilia.sport.ui.function.match;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.match.basket.MatchBasketMajorListFragment;
import com.talvilia.sport.ui.function.match.fb.MatchMajorListFragment;
import com.talvilia.sport.ui.model.MatchMjaorEntity;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchMajorlMenuFragment extends BeamFragment<Presenter> {

    private List<Fragment> fragments = new ArrayList<>();
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns this so the base type can be chained onto construction. Set it before initViewPager,
     * which reads it to number the pages.
     */
    public MatchMajorlMenuFragment setType(int type) {
        this.type = type;
        return this;
    }

    public ViewPager fragment_match_menu_vp;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_menu_major;
    }

    @Override
    public void initView() {
        super.initView();
        // This must run before initViewPager, which uses the pager without a null check.
        fragment_match_menu_vp = get(R.id.fragment_match_menu_vp);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * The type parameter hides the field. It only picks the page class: 1 builds
     * MatchMajorListFragment pages and 2 builds MatchBasketMajorListFragment pages. getType()
     * still reads the field as the numbering base. Any other value leaves the pager as it was.
     */
    public void initViewPager(ArrayList<MatchMjaorEntity> data2, int type) {

        if (type == 1) {
            //足球
            fragments.clear();
            for (int i = 0; i < data2.size(); i++) {
                // With a base type of 10 and three entities, the pages get types 10, 11 and 12.
                fragments.add(i, new MatchMajorListFragment().setMme(data2.get(i)).setType(getType() + i));
            }
            fragment_match_menu_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
            // Keeps every page alive while swiping. For an empty list the limit is 0, which
            // ViewPager raises to 1.
            fragment_match_menu_vp.setOffscreenPageLimit(fragments.size());
            fragment_match_menu_vp.setCurrentItem(0, false);
            JLog.e(type + "===" + fragments.size());
        } else if (type == 2) {
            fragments.clear();
            for (int i = 0; i < data2.size(); i++) {
                fragments.add(i, new MatchBasketMajorListFragment().setMme(data2.get(i)).setType(getType() + i));
            }
            fragment_match_menu_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
            fragment_match_menu_vp.setOffscreenPageLimit(fragments.size());
            fragment_match_menu_vp.setCurrentItem(0, false);
            JLog.e(type + "===" + fragments.size());
        }
    }


}
