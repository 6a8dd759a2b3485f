/*
 * Hosts three odds pages in a ViewPager, with three buttons above it that act as tabs. The first
 * time the fragment becomes visible to the user, it asks its presenter for data for nmId, so
 * setNmId must be called before then. Tapping a button highlights it and switches the pager to the
 * matching page.
 */
package com.talvilia.sport.ui.function.room.fb.odds;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(OddsMenuFragmentPresenter.class)
public class OddsMenuFragment extends BeamFragment<OddsMenuFragmentPresenter> implements View.OnClickListener {

    private TextView fragment_odds_btn1;
    private TextView fragment_odds_btn2;
    private TextView fragment_odds_btn3;
    public ViewPager fragment_odds_vp;
    private List<Fragment> fragments = new ArrayList<>();
    boolean flag;

    private int nmId;

    public int getNmId() {
        return nmId;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public OddsMenuFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // flag limits the request to once per instance; it is set before the presenter check and
        // cleared when there is no presenter, so a later visibility change retries.
        if (isVisibleToUser) {
            if (!flag) {
                flag = true;
                if (getPresenter() == null) {
                    flag = false;
                    JUtils.Toast("OddsMenuFragment");
                } else {
                    getPresenter().requestData(nmId);
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_odds;
    }

    @Override
    public void initView() {
        super.initView();
        fragment_odds_btn1 = get(R.id.fragment_odds_btn1);
        fragment_odds_btn2 = get(R.id.fragment_odds_btn2);
        fragment_odds_btn3 = get(R.id.fragment_odds_btn3);
        fragment_odds_vp = get(R.id.fragment_odds_vp);
        initViewPager();
        // false skips the early return in changeTopBar, so the first button is highlighted even
        // though the pager already starts at page 0.
        changeTopBar(0, false);
    }

    public void initViewPager() {
        // The order fixes the page indexes: 0 for AsiaDisk, 1 for Eu and 2 for Bs, matching
        // buttons 1 to 3 in onClick and changeTopBar. Each child receives this fragment through
        // setFaFragment.
        fragments.add(new AsiaDiskFragment().setFaFragment(this));
        fragments.add(new EuFragment().setFaFragment(this));
        fragments.add(new BsFragment().setFaFragment(this));

        fragment_odds_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count keeps all three pages alive while switching.
        fragment_odds_vp.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void setListener() {
        super.setListener();

        setOnClickListener(this, R.id.fragment_odds_btn1, R.id.fragment_odds_btn2, R.id.fragment_odds_btn3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_odds_btn1:
                changeTopBar(0, true);
                break;

            case R.id.fragment_odds_btn2:
                changeTopBar(1, true);
                break;

            case R.id.fragment_odds_btn3:
                changeTopBar(2, true);
                break;

        }
    }

    public void clear() {
        // Dims all three buttons and resets their color, so changeTopBar only has to brighten the
        // selected one.
        fragment_odds_btn1.setAlpha(0.6f);
        fragment_odds_btn2.setAlpha(0.6f);
        fragment_odds_btn3.setAlpha(0.6f);

        fragment_odds_btn1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        fragment_odds_btn2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        fragment_odds_btn3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
    }

    public void changeTopBar(int index, boolean smoothScroll) {
        // A click on the tab already showing does nothing; smoothScroll only controls this return,
        // because the page change below always passes false.
        if (fragment_odds_vp.getCurrentItem() == index && smoothScroll) {
            return;
        }
        clear();
        switch (index) {
            case 0:
                fragment_odds_btn1.setAlpha(1f);
                fragment_odds_btn1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                break;
            case 1:
                fragment_odds_btn2.setAlpha(1f);
                fragment_odds_btn2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                break;
            case 2:
                fragment_odds_btn3.setAlpha(1f);
                fragment_odds_btn3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                break;
        }
        // The switch jumps without animation; an index outside 0 to 2 leaves every button dimmed.
        fragment_odds_vp.setCurrentItem(index, false);

    }
}
