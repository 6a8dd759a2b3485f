package com.talvilia.sport.ui.function.mine.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.CenterLayoutManager;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipMenuActivity extends BeamToolBarActivity<Presenter> {

    RecyclerView vip_menu_rv;
    VipMenuAdapter adapter;
    CenterLayoutManager managerHorizontal;
    public ViewPager vip_menu_vp;
    private List<Fragment> fragments = new ArrayList<>();
    int todo;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, VipMenuActivity.class);
        intent.putExtra("todo",todo);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_menu_back:
                finish();
                break;
        }
    }
    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,
                R.id.vip_menu_back);
    }
    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().getWxCheck();
    }

    @Override
    public void initData() {
        super.initData();
        BaseApplication.getInstance().getWxCheck();
        // Scrolls only the strip; the pager follows through the idle listener added in
        // initRecycler. This needs managerHorizontal to exist already, so initRecycler must have
        // run.
        managerHorizontal.smoothScrollToPosition(vip_menu_rv, new RecyclerView.State(), todo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_yew_fe));
        setContentView(R.layout.activity_vip);
    }

    public void initViewPager() {
        vip_menu_vp = get(R.id.vip_menu_vp);
        fragments.add(new VipMonthFragment().setVipMenuActivity(this));
        fragments.add(new VipYearFragment().setVipMenuActivity(this));
        vip_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // With two pages the limit is 2, so both fragments stay alive when the user swipes between
        // them.
        vip_menu_vp.setOffscreenPageLimit(fragments.size());
        vip_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                JLog.e(position + "");
                // Scrolls the strip to the matching card. When the strip settles, its idle
                // listener finds the pager already on that item and changes nothing, so the two do
                // not keep driving each other.
                managerHorizontal.smoothScrollToPosition(vip_menu_rv, new RecyclerView.State(), position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    public void initRecycler() {
        vip_menu_rv = get(R.id.vip_menu_rv);
        List<String> list = new ArrayList<>();
        list.add("月");
        list.add("年");
        adapter = new VipMenuAdapter(this);
        managerHorizontal = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        managerHorizontal.setSpeedSlow(25f);
        vip_menu_rv.setLayoutManager(managerHorizontal);
        vip_menu_rv.setHasFixedSize(true);
        vip_menu_rv.setNestedScrollingEnabled(false);
        vip_menu_rv.setAdapter(adapter);
        // Makes a fling settle on a single card, so an idle strip normally has one completely
        // visible card to report.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(vip_menu_rv);
        adapter.setHorizontalDataList(list);
        adapter.setOnItemclick(new VipMenuAdapter.MenuFbListener() {
            @Override
            public void ItemonClick(String data, int position) {
                managerHorizontal.smoothScrollToPosition(vip_menu_rv, new RecyclerView.State(), position);
            }
        });
        vip_menu_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // This returns -1 (NO_POSITION) when no card is fully visible, and the check
                    // below skips that case.
                    int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if(firstVisiblePosition>=0&&vip_menu_vp.getCurrentItem()!=firstVisiblePosition){
                        // Jumps without animation. The equality check avoids setting the page the
                        // pager is already on.
                        vip_menu_vp.setCurrentItem(firstVisiblePosition,false);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // The strip is built first because the pager's page listener scrolls through
        // managerHorizontal, which initRecycler creates.
        initRecycler();
        initViewPager();
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText2("会员权益");
        titleBar.toolView.setVisibility(View.GONE);
    }


}
