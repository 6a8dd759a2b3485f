/*
 * Hosts four SchemeListFragment tabs for one match in a ViewPager, with four text buttons as the
 * tab bar. Each tab gets the same nmId, its index 0 to 3 as its type, and this fragment as its
 * parent. setNmId must therefore be called before initView builds the tabs. changeTopBar keeps the
 * buttons and the pager in step: it dims all four buttons, highlights the chosen one and moves the
 * pager there without animation.
 */
package com.talvilia.sport.ui.function.room.fb.scheme;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SchemeMenuFragment extends BeamFragment<Presenter> implements View.OnClickListener {

    private TextView fragment_scheme_btn1;
    private TextView fragment_scheme_btn2;
    private TextView fragment_scheme_btn3;
    private TextView fragment_scheme_btn4;
    /**
     * changeTopBar reads this pager's current item to ignore taps on the tab already showing.
     */
    public ViewPager fragment_scheme_vp;
    /**
     * Holds the tab fragments in page order, where each index equals the type given to that
     * fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int nmId;

    public int getNmId() {
        return nmId;
    }

    public SchemeMenuFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        fragment_scheme_btn1 = get(R.id.fragment_scheme_btn1);
        fragment_scheme_btn2 = get(R.id.fragment_scheme_btn2);
        fragment_scheme_btn3 = get(R.id.fragment_scheme_btn3);
        fragment_scheme_btn4 = get(R.id.fragment_scheme_btn4);
        fragment_scheme_vp = get(R.id.fragment_scheme_vp);
        initViewPager();
        // The first highlight passes false so the skip check is bypassed. The pager already sits
        // at item 0, and with true the call would return before styling any button.
        changeTopBar(0, false);
    }

    public void initViewPager() {

        // nmId is copied into each tab when it is created, so a later setNmId does not reach tabs
        // already built.
        fragments.add(new SchemeListFragment().setNmId(getNmId()).setType(0).setFaFragment((SchemeMenuFragment) this));
        fragments.add(new SchemeListFragment().setNmId(getNmId()).setType(1).setFaFragment((SchemeMenuFragment) this));
        fragments.add(new SchemeListFragment().setNmId(getNmId()).setType(2).setFaFragment((SchemeMenuFragment) this));
        fragments.add(new SchemeListFragment().setNmId(getNmId()).setType(3).setFaFragment((SchemeMenuFragment) this));
        fragment_scheme_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the tab count keeps every tab's fragment alive, so switching tabs does
        // not rebuild their lists.
        fragment_scheme_vp.setOffscreenPageLimit(fragments.size());

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        // All four buttons share this fragment as their listener, and onClick maps each id to its
        // tab index.
        setOnClickListener(this, R.id.fragment_scheme_btn1, R.id.fragment_scheme_btn2, R.id.fragment_scheme_btn3, R.id.fragment_scheme_btn4);

    }

    /**
     * Resets all four buttons to the unselected look: 60% opacity and the color_black_33 text
     * color.
     */
    public void clear() {
        fragment_scheme_btn1.setAlpha(0.6f);
        fragment_scheme_btn2.setAlpha(0.6f);
        fragment_scheme_btn3.setAlpha(0.6f);
        fragment_scheme_btn4.setAlpha(0.6f);

        fragment_scheme_btn1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        fragment_scheme_btn2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        fragment_scheme_btn3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        fragment_scheme_btn4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
    }

    public void changeTopBar(int i, boolean b) {
        // With b true, a tap on the tab already showing does nothing. For example, with current
        // item 2, a tap on the third button (index 2) returns before any restyling.
        if (fragment_scheme_vp.getCurrentItem() == i && b)
            return;
        clear();
        // An index outside 0 to 3 leaves every button dimmed but still reaches setCurrentItem.
        switch (i) {
            case 0:
                fragment_scheme_btn1.setAlpha(1f);
                fragment_scheme_btn1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff_9b));
                break;
            case 1:
                fragment_scheme_btn2.setAlpha(1f);
                fragment_scheme_btn2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff_9b));
                break;
            case 2:
                fragment_scheme_btn3.setAlpha(1f);
                fragment_scheme_btn3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff_9b));
                break;
            case 3:
                fragment_scheme_btn4.setAlpha(1f);
                fragment_scheme_btn4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff_9b));
                break;

        }
        // Passing false switches the page instantly, without the scroll animation.
        fragment_scheme_vp.setCurrentItem(i, false);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_scheme;
    }

    @Override
    public void onClick(View v) {
        // The buttons map in order to indices 0 to 3, with the skip-if-current check turned on.
        switch (v.getId()) {
            case R.id.fragment_scheme_btn1:
                changeTopBar(0, true);
                break;
            case R.id.fragment_scheme_btn2:
                changeTopBar(1, true);
                break;
            case R.id.fragment_scheme_btn3:
                changeTopBar(2, true);
                break;
            case R.id.fragment_scheme_btn4:
                changeTopBar(3, true);
                break;

        }
    }
}
