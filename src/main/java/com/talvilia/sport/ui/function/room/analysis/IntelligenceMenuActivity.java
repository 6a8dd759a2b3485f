/*
 * Hosts two IntelligenceListFragment pages, the first for the home team's list and the second for
 * the away team's, both taken from the launch intent. A tab row above the pager mirrors the
 * current page: a tab click moves the pager, and a page change restyles the tabs, both through
 * changeTopBar. getExtra must read the lists before initView builds the pages, because
 * initViewPager passes the fields straight to the fragments.
 */
package com.talvilia.sport.ui.function.room.analysis;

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
import com.talvilia.sport.ui.model.RoomIntelligence;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceMenuActivity extends BeamToolBarActivity<Presenter> {
    private TextView intelligence_menu_tv1;
    private TextView intelligence_menu_tv2;
    private TextView intelligence_menu_line1;
    private TextView intelligence_menu_line2;
    public ViewPager intelligence_menu_vp;
    private List<Fragment> fragments = new ArrayList<>();
    ImageView intelligence_menu_iv1;
    ImageView intelligence_menu_iv2;
    private ArrayList home_list;
    private ArrayList away_list;

    /**
     * Starts this screen with both lists carried as Serializable extras, so RoomIntelligence
     * elements must be serializable for the intent to be delivered.
     */
    public static void luanchActivity(Context context, int todo, ArrayList<RoomIntelligence> home_list, ArrayList<RoomIntelligence> away_list) {
        Intent intent = new Intent(context, IntelligenceMenuActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("home_list", home_list);
        intent.putExtra("away_list", away_list);
        context.startActivity(intent);

    }

    @Override
    public void initTitleBar(BaseTitleBar builder) {
        builder.setTitleText("情报");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_intelligence_menu);
    }

    @Override
    public void initView() {
        super.initView();
        intelligence_menu_tv1 = get(R.id.intelligence_menu_tv1);
        intelligence_menu_tv2 = get(R.id.intelligence_menu_tv2);
        intelligence_menu_line1 = get(R.id.intelligence_menu_line1);
        intelligence_menu_line2 = get(R.id.intelligence_menu_line2);
        intelligence_menu_iv1 = get(R.id.intelligence_menu_iv1);
        intelligence_menu_iv2 = get(R.id.intelligence_menu_iv2);
        initViewPager();
        // Styles the first tab on entry; because isScroll is false, changeTopBar skips its early
        // return even though page 0 is already current.
        changeTopBar(0, false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // These casts match what luanchActivity put in; either list is null if the caller passed
        // null, and the fragment then substitutes an empty list.
        home_list = (ArrayList) getIntent().getSerializableExtra("home_list");//主队
        away_list = (ArrayList) getIntent().getSerializableExtra("away_list");//客队
    }

    public void initViewPager() {
        intelligence_menu_vp = get(R.id.intelligence_menu_vp);
        fragments.add(new IntelligenceListFragment().setType(1).setData_list(home_list));
        fragments.add(new IntelligenceListFragment().setType(2).setData_list(away_list));

        intelligence_menu_vp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // An off-screen limit equal to the number of fragments keeps both pages alive, so
        // switching tabs does not recreate either fragment.
        intelligence_menu_vp.setOffscreenPageLimit(fragments.size());
        intelligence_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes report the new page here; passing false applies the tab style without
                // scrolling the pager again.
                changeTopBar(i, false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setListener() {
        super.setListener();
        setOnClickListener(this
                , R.id.intelligence_menu_rl1, R.id.intelligence_menu_rl2
        );
    }

    /**
     * Returns the fragments created in initViewPager by index, the same instances each time, so
     * their order in the list fixes which page is home and which is away.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    @Override
    public void onClick(View v) {
        // Tab clicks pass true, which animates the pager and lets changeTopBar ignore a click on
        // the tab already shown.
        switch (v.getId()) {
            case R.id.intelligence_menu_rl1:
                changeTopBar(0, true);
                break;
            case R.id.intelligence_menu_rl2:
                changeTopBar(1, true);
                break;
        }
    }

    /**
     * Resets both tabs to the unselected look: dimmed to 0.8 alpha, black, not bold, with
     * underline and icon hidden; changeTopBar then highlights one tab.
     */
    public void clear() {
        intelligence_menu_line1.setVisibility(View.GONE);
        intelligence_menu_line2.setVisibility(View.GONE);
        intelligence_menu_tv1.setAlpha((float) 0.8);
        intelligence_menu_tv2.setAlpha((float) 0.8);
        intelligence_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        intelligence_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        intelligence_menu_tv1.getPaint().setFakeBoldText(false);
        intelligence_menu_tv2.getPaint().setFakeBoldText(false);
        // Fake bold is set on the Paint rather than on the text, so each view is redrawn
        // explicitly to show the change.
        intelligence_menu_tv1.postInvalidate();
        intelligence_menu_tv2.postInvalidate();
        intelligence_menu_iv1.setVisibility(View.GONE);
        intelligence_menu_iv2.setVisibility(View.GONE);
    }

    public void changeTopBar(int i, boolean isScroll) {
        // Only a click on the current tab is ignored; a call with isScroll false and the same
        // index still restyles, which the initial call from initView relies on.
        if (intelligence_menu_vp.getCurrentItem() == i && isScroll) {
            return;
        }
        clear();
        switch (i) {
            case 0:
                intelligence_menu_tv1.setAlpha(1);
                intelligence_menu_tv1.getPaint().setFakeBoldText(true);
                intelligence_menu_tv1.postInvalidate();
                intelligence_menu_line1.setVisibility(View.VISIBLE);
                intelligence_menu_vp.setCurrentItem(i, isScroll);
                break;
            case 1:
                intelligence_menu_tv2.setAlpha(1);
                intelligence_menu_tv2.getPaint().setFakeBoldText(true);
                intelligence_menu_tv2.postInvalidate();
                intelligence_menu_line2.setVisibility(View.VISIBLE);
                intelligence_menu_vp.setCurrentItem(i, isScroll);
                break;
        }
    }

}
