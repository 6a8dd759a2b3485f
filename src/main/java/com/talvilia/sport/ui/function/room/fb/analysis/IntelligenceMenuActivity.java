/*
 * Hosts two IntelligenceListFragment pages in a ViewPager: the first with type 1 and the home
 * list, the second with type 2 and the away list. getExtra takes both lists from the starting
 * intent. A strip of two tabs mirrors the current page: clicks on the tab containers call
 * changeTopBar with animation, and swipes call it without. changeTopBar resets both tabs through
 * clear before highlighting one. initViewPager needs getExtra to have run and must run before
 * changeTopBar, which reads the pager.
 */
package com.talvilia.sport.ui.function.room.fb.analysis;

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
import com.talvilia.sport.ui.model.RoomIntelligence;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceMenuActivity extends BeamToolBarActivity<Presenter> {
    /**
     * Filled by getExtra and null when an extra is absent; each page then falls back to an empty
     * list through getData_list.
     */
    private ArrayList home_list;
    private ArrayList away_list;

    /**
     * Both lists travel as serializable extras under the keys getExtra reads back.
     */
    public static void luanchActivity(Context context, int todo, ArrayList<RoomIntelligence> home_list, ArrayList<RoomIntelligence> away_list) {
        Intent intent = new Intent(context, IntelligenceMenuActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("home_list", home_list);
        intent.putExtra("away_list", away_list);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("情报");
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
        intelligence_menu_tv1 = (TextView) get(R.id.intelligence_menu_tv1);
        intelligence_menu_tv2 = (TextView) get(R.id.intelligence_menu_tv2);
        intelligence_menu_line1 = (TextView) get(R.id.intelligence_menu_line1);
        intelligence_menu_line2 = (TextView) get(R.id.intelligence_menu_line2);
        intelligence_menu_iv1 = (ImageView) get(R.id.intelligence_menu_iv1);
        intelligence_menu_iv2 = (ImageView) get(R.id.intelligence_menu_iv2);

        initViewPager();

        changeTopBar(0, false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void getExtra() {
        super.getExtra();
        home_list = (ArrayList<RoomIntelligence>) getIntent().getSerializableExtra("home_list");
        away_list = (ArrayList<RoomIntelligence>) getIntent().getSerializableExtra("away_list");
    }

    /**
     * Pages in tab order, so pager index 0 and 1 match the two tabs.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public void initViewPager() {
        intelligence_menu_vp = (ViewPager) get(R.id.intelligence_menu_vp);
        fragments.add(new IntelligenceListFragment().setType(1).setData_list(home_list));
        fragments.add(new IntelligenceListFragment().setType(2).setData_list(away_list));
        intelligence_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The offscreen limit equals the page count, so neither page is destroyed while switching.
        intelligence_menu_vp.setOffscreenPageLimit(fragments.size());
        // Swipes restyle the tab strip without animation; the pager has already moved, so
        // changeTopBar's setCurrentItem targets the page already shown.
        intelligence_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTopBar(position, false);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.intelligence_menu_rl1, R.id.intelligence_menu_rl2);
    }

    ImageView intelligence_menu_iv1, intelligence_menu_iv2;
    private TextView intelligence_menu_tv1, intelligence_menu_tv2;
    private TextView intelligence_menu_line1, intelligence_menu_line2;
    public ViewPager intelligence_menu_vp;

    /**
     * Puts both tabs in the unselected look: 0.8 alpha, black, not bold, underline and icon
     * hidden. Neither branch of changeTopBar shows the icons again.
     */
    public void clear() {
        intelligence_menu_line1.setVisibility(View.GONE);
        intelligence_menu_line2.setVisibility(View.GONE);

        intelligence_menu_tv1.setAlpha(0.8f);
        intelligence_menu_tv2.setAlpha(0.8f);

        intelligence_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        intelligence_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));

        intelligence_menu_tv1.getPaint().setFakeBoldText(false);
        intelligence_menu_tv2.getPaint().setFakeBoldText(false);

        intelligence_menu_tv1.postInvalidate();
        intelligence_menu_tv2.postInvalidate();

        intelligence_menu_iv1.setVisibility(View.GONE);
        intelligence_menu_iv2.setVisibility(View.GONE);
    }

    public void changeTopBar(int index, boolean animate) {
        // Skips only an animated request for the page already shown, so tapping the current tab
        // does nothing, while page callbacks, which pass false, always restyle.
        if (intelligence_menu_vp.getCurrentItem() == index && animate) {
            return;
        }
        clear();
        // Only 0 and 1 are handled; any other index leaves both tabs cleared and the pager where
        // it was.
        switch (index) {
            case 0:
                intelligence_menu_tv1.setAlpha(1.0f);
                intelligence_menu_tv1.getPaint().setFakeBoldText(true);
                intelligence_menu_tv1.postInvalidate();
                intelligence_menu_line1.setVisibility(View.VISIBLE);
                intelligence_menu_vp.setCurrentItem(index, animate);
                break;
            case 1:

                intelligence_menu_tv2.setAlpha(1.0f);
                intelligence_menu_tv2.getPaint().setFakeBoldText(true);
                intelligence_menu_tv2.postInvalidate();
                intelligence_menu_line2.setVisibility(View.VISIBLE);
                intelligence_menu_vp.setCurrentItem(index, animate);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.intelligence_menu_rl1:
                changeTopBar(0, true);
                break;
            case R.id.intelligence_menu_rl2:
                changeTopBar(1, true);
                break;
        }
    }
}
