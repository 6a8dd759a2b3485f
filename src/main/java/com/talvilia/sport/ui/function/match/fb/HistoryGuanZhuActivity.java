/*
 * Shows a history screen of followed matches: a four-cell date strip of three days ago, two days
 * ago, yesterday and today sits above a ViewPager of four GuanZhullListFragment pages of types 43,
 * 42, 41 and 4. Date index and page index line up one to one, so tapping a date cell selects the
 * page at the same index. The screen opens on index 3, where the "today" cell is marked chosen and
 * the type 4 page shows.
 */
package com.talvilia.sport.ui.function.match.fb;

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

public class HistoryGuanZhuActivity extends BeamToolBarActivity<Presenter> implements MatchMenuDateAdapter.MenuFbListener {
    /**
     * Page index here equals the index of the matching entry in dateList, which ItemonClick relies
     * on.
     */
    public ViewPager fragment_follow_menu_vp;
    private RecyclerView fragment_follow_menu_fb_date_rvh;
    private MatchMenuDateAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    ArrayList<MatchMenuDateEntity> dateList = new ArrayList<MatchMenuDateEntity>();

    public static void luanchActivity(Context context, int type) {
        Intent intent = new Intent(context, HistoryGuanZhuActivity.class);
        intent.putExtra("todo", type);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(HistoryGuanZhuActivity.this, ContextCompat.getColor(HistoryGuanZhuActivity.this, R.color.color_white_ff));
        // This layout supplies the views that initView looks up with get.
        setContentView(R.layout.activity_follow_his);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before setCurrentItem below, because it is where fragment_follow_menu_vp is
        // assigned and given its adapter.
        initViewPager();
        fragment_follow_menu_fb_date_rvh = get(R.id.fragment_follow_menu_fb_date_rvh);
        //默认选择指定界面
        fragment_follow_menu_vp.setCurrentItem(3, false);
        initDateList();
        initRecycle();

    }

    public void initViewPager() {
        fragment_follow_menu_vp = get(R.id.fragment_follow_menu_vp);
        fragments.add(new GuanZhullListFragment().setType(43));
        fragments.add(new GuanZhullListFragment().setType(42));
        fragments.add(new GuanZhullListFragment().setType(41));
        fragments.add(new GuanZhullListFragment().setType(4));
        fragment_follow_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 4 covers every page on either side of any selected page, so all four
        // fragments stay alive while swiping.
        fragment_follow_menu_vp.setOffscreenPageLimit(fragments.size());

    }

    @Override
    public void onClick(View v) {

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
     * Builds the entries oldest first, so index 0 is three days ago and index 3 is today, in the
     * same order as the pager pages. Only the today entry starts chosen, and it carries the fixed
     * label instead of a formatted date and weekday.
     */
    public void initDateList() {
        dateList.clear();
        Date nowDate = new Date();
        Calendar yesterdayCal = SdfUtils.getDateBefore(nowDate, 1);
        Calendar yesterdayCal2 = SdfUtils.getDateBefore(nowDate, 2);
        Calendar yesterdayCal3 = SdfUtils.getDateBefore(nowDate, 3);
        dateList.add(new MatchMenuDateEntity().setChoice_flag(false)
                .setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(yesterdayCal3.getTime())).setWeek_str(SdfUtils.Date2Week(yesterdayCal3)));
        dateList.add(new MatchMenuDateEntity().setChoice_flag(false)
                .setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(yesterdayCal2.getTime())).setWeek_str(SdfUtils.Date2Week(yesterdayCal2)));
        dateList.add(new MatchMenuDateEntity().setChoice_flag(false)
                .setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(yesterdayCal.getTime())).setWeek_str(SdfUtils.Date2Week(yesterdayCal)));
        dateList.add(new MatchMenuDateEntity().setChoice_flag(true)
                .setDisplay_flag(true).setSdf_str("今天").setType(1));

    }

    public void initRecycle() {
        adapter = new MatchMenuDateAdapter(HistoryGuanZhuActivity.this);
        // Four columns hold the four date entries in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(HistoryGuanZhuActivity.this, 4);
        fragment_follow_menu_fb_date_rvh.setLayoutManager(gridLayoutManager);
        fragment_follow_menu_fb_date_rvh.setHasFixedSize(true);
        fragment_follow_menu_fb_date_rvh.setNestedScrollingEnabled(false);
        fragment_follow_menu_fb_date_rvh.setAdapter(adapter);

        adapter.setHorizontalDataList(dateList);
        adapter.setOnItemclick(this);
    }

    @Override
    public void ItemonClick(MatchMenuDateEntity entity, int postion) {
        // Read before the pager changes, so it can be compared with the tapped index below.
        int currentItem = fragment_follow_menu_vp.getCurrentItem();
        // Clears every flag and then sets only the tapped one, so exactly one cell is chosen after
        // the refresh.
        for (int i = 0; i < adapter.data.size(); i++) adapter.data.get(i).setChoice_flag(false);
        adapter.data.get(postion).setChoice_flag(true);
        adapter.notifyDataSetChanged();
        // The highlight is still redrawn when the tapped date is already shown; only the page
        // switch is skipped. Example: tapping index 0 from today moves the pager from page 3 to
        // page 0, the type 43 list.
        if (currentItem == postion) {
            return;
        }
        fragment_follow_menu_vp.setCurrentItem(postion, false);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("历史关注");
    }


}
