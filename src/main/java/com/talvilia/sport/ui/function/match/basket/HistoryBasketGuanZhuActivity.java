/*
 * Hosts four history list pages in a ViewPager below a four-column row of date tabs, and tab i is
 * meant to line up with page i. initViewPager creates the pages with types 43, 42, 41 and 4, and
 * initDateList builds the tabs in the same order, so the presenter's offsets 3, 2, 1 and 0 match
 * the tabs' getDateBefore offsets. initView must call initViewPager before setCurrentItem, and
 * initDateList before initRecycle, because each step uses what the previous one set up. Tapping a
 * tab moves the pager to the matching page.
 */
package com.talvilia.sport.ui.function.match.basket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.match.MatchMenuDateAdapter;
import com.talvilia.sport.ui.model.MatchMenuDateEntity;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryBasketGuanZhuActivity extends BeamToolBarActivity<Presenter> implements MatchMenuDateAdapter.MenuFbListener {

    public ViewPager fragment_follow_menu_vp;
    private List<Fragment> fragments = new ArrayList<>();

    public static void luanchActivity(Context context, int num) {
        Intent intent = new Intent(context, HistoryBasketGuanZhuActivity.class);
        intent.putExtra("todo", num);
        context.startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_follow_his);
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("历史关注");
    }

    @Override
    public void onClick(View view) {

    }

    public void initViewPager() {
        fragment_follow_menu_vp = get(R.id.fragment_follow_menu_vp);
        // Page order matters: index 0 is type 43, which the presenter turns into offset 3, the
        // same offset used for the first date tab.
        fragments.add(new GuanZhuBasketListFragment().setType(43));
        fragments.add(new GuanZhuBasketListFragment().setType(42));
        fragments.add(new GuanZhuBasketListFragment().setType(41));
        fragments.add(new GuanZhuBasketListFragment().setType(4));
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        fragment_follow_menu_vp.setAdapter(adapter);
        // The limit equals the page count, four, so every page is kept alive instead of being
        // recreated while the user swipes.
        fragment_follow_menu_vp.setOffscreenPageLimit(fragments.size());//设置预加载
    }

    @Override
    public void initView() {
        super.initView();
        initViewPager();
        fragment_follow_menu_fb_date_rvh = get(R.id.fragment_follow_menu_fb_date_rvh);
        //目前tab 共4个 ，index(3) 为 今天页面
        fragment_follow_menu_vp.setCurrentItem(3, false);
        initDateList();
        initRecycle();

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void setListener() {
        super.setListener();

    }

    //*************************Date*************************************************

    private RecyclerView fragment_follow_menu_fb_date_rvh;
    ArrayList<MatchMenuDateEntity> dateList = new ArrayList<>();

    public void initDateList() {
        dateList.clear();
        Date today = new Date();
        // Tabs are added oldest first, with offsets 3, 2 and 1, and then the today tab. Only the
        // today tab starts selected, and it has no week text.
        Calendar tomorrow = SdfUtils.getDateBefore(today, 1);
        Calendar tomorrow1 = SdfUtils.getDateBefore(today, 2);
        Calendar tomorrow2 = SdfUtils.getDateBefore(today, 3);
        dateList.add(new MatchMenuDateEntity().setChoice_flag(false).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(tomorrow2.getTime())).setWeek_str(SdfUtils.Date2Week(tomorrow2)));
        dateList.add(new MatchMenuDateEntity().setChoice_flag(false).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(tomorrow1.getTime())).setWeek_str(SdfUtils.Date2Week(tomorrow1)));
        dateList.add(new MatchMenuDateEntity().setChoice_flag(false).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(tomorrow.getTime())).setWeek_str(SdfUtils.Date2Week(tomorrow)));
        // This last tab has a label but no date. It matches page 3, type 4, which the presenter
        // gives offset 0.
        dateList.add(new MatchMenuDateEntity().setChoice_flag(true).setDisplay_flag(true).setSdf_str("今天").setType(1));

    }

    private MatchMenuDateAdapter adapter;

    public void initRecycle() {
        adapter = new MatchMenuDateAdapter(this);
        // Four columns put all four tabs in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        fragment_follow_menu_fb_date_rvh.setLayoutManager(gridLayoutManager);
        fragment_follow_menu_fb_date_rvh.setHasFixedSize(true);
        fragment_follow_menu_fb_date_rvh.setNestedScrollingEnabled(false);
        fragment_follow_menu_fb_date_rvh.setAdapter(adapter);
        adapter.setHorizontalDataList(dateList);
        adapter.setOnItemclick(this);
    }

    @Override
    public void ItemonClick(MatchMenuDateEntity view, int position) {
        // Every tab's selection is cleared before the tapped tab is selected, so the highlight
        // follows the tap even after the pager was swiped.
        int now_position = fragment_follow_menu_vp.getCurrentItem();
        for (int i = 0; i < adapter.data.size(); i++) adapter.data.get(i).setChoice_flag(false);
        adapter.data.get(position).setChoice_flag(true);
        adapter.notifyDataSetChanged();
        // The highlight is updated before this check, so tapping the current page's tab still
        // refreshes the selection without moving the pager.
        if (now_position == position) return;
        fragment_follow_menu_vp.setCurrentItem(position, false);
    }
}
