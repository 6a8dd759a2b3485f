/*
 * Shows a two-page ViewPager under a custom header with two tabs. Page 0 is the sell-record list
 * and page 1 is the convert-record list, and each tab has a label and an underline. Tab taps and
 * page swipes both go through changeTopBar. It resets both tabs through clear, highlights the
 * chosen one, switches a header column's label and visibility, and moves the pager. initView must
 * build the pager before it calls changeTopBar(0, false), because changeTopBar reads
 * flake_menu_vp.
 */
package com.talvilia.sport.ui.function.mine.flake.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlakeRecordMenuActivity extends BeamToolBarActivity<Presenter> {
    private TextView yqk_flake_record_menu_tv4, yqk_flake_record_menu_tv3, flake_menu_tv1, flake_menu_tv2;
    private TextView flake_menu_line1, flake_menu_line2;
    public ViewPager flake_menu_vp;
    private List<Fragment> fragments = new ArrayList<>();

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, FlakeRecordMenuActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        // Hides the base title bar's tool view; the layout has its own back control,
        // flake_menu_back, which onClick handles.
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_yqk_flake_record_menu);
    }


    @Override
    public void initView() {
        super.initView();
        {
            yqk_flake_record_menu_tv4 = get(R.id.yqk_flake_record_menu_tv4);
            yqk_flake_record_menu_tv3 = get(R.id.yqk_flake_record_menu_tv3);
            flake_menu_tv1 = get(R.id.flake_menu_tv1);
            flake_menu_tv2 = get(R.id.flake_menu_tv2);
            flake_menu_line1 = get(R.id.flake_menu_line1);
            flake_menu_line2 = get(R.id.flake_menu_line2);
        }
        {
            initViewPager();
        }

        // Selects page 0 at start-up with isClick false. The pager is already at item 0, so with
        // isClick true the guard in changeTopBar would return before the tab is styled.
        changeTopBar(0, false);
    }

    @Override
    public void initData() {
        super.initData();

    }

    public void initViewPager() {
        flake_menu_vp = get(R.id.flake_menu_vp);

        // The order of adding sets the page index: 0 is sell and 1 is convert. This must match the
        // cases in changeTopBar and the rl1/rl2 mapping in onClick.
        fragments.add(new FlakeRecordSellFragment());
        fragments.add(new FlakeRecordConvertFragment());

        flake_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count, here 2, so both fragments stay alive while swiping and
        // keep their loaded lists.
        flake_menu_vp.setOffscreenPageLimit(fragments.size());
        // 设置viewpager滑动监听
        flake_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                JLog.e(position + "");
                // Swipes pass isClick false, so the restyle always runs; the setCurrentItem call
                // inside then targets the page that is already showing.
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
        // This activity handles clicks for both tab containers and the back button; onClick
        // dispatches them by view id.
        setOnClickListener(this, R.id.flake_menu_rl1, R.id.flake_menu_rl2, R.id.flake_menu_back);
    }

    /**
     * Puts both tabs in the unselected look: underline hidden, 0.8 alpha, dark text and no fake
     * bold. changeTopBar calls it first so that only one tab ends up highlighted.
     */
    public void clear() {
        flake_menu_line1.setVisibility(View.GONE);
        flake_menu_line2.setVisibility(View.GONE);

        flake_menu_tv1.setAlpha(0.8f);
        flake_menu_tv2.setAlpha(0.8f);
        flake_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        flake_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));

        flake_menu_tv1.getPaint().setFakeBoldText(false);
        flake_menu_tv2.getPaint().setFakeBoldText(false);

        // A change to the Paint's fake-bold flag does not schedule a redraw by itself, so each
        // label is invalidated explicitly.
        flake_menu_tv1.postInvalidate();
        flake_menu_tv2.postInvalidate();
    }

    /**
     * currentItem is expected to be 0 or 1; any other value only resets both tabs through clear
     * and leaves the pager where it is. isClick is true only for tab taps.
     */
    public void changeTopBar(int currentItem, boolean isClick) {
        //若已经在该页面，则取消切换
        if (flake_menu_vp.getCurrentItem() == currentItem && isClick) {
            return;
        }

        clear();
        switch (currentItem) {
            case 0: {
                // The sell page labels the header column with the amount label and shows the tv3
                // column; page 1 uses the status label and hides tv3.
                yqk_flake_record_menu_tv4.setText("金额");
                yqk_flake_record_menu_tv3.setVisibility(View.VISIBLE);
                flake_menu_tv1.setAlpha(1f);
                flake_menu_tv1.getPaint().setFakeBoldText(true);

                flake_menu_tv1.postInvalidate();
                flake_menu_line1.setVisibility(View.VISIBLE);
                // isClick is passed as the smooth-scroll flag, so a tapped tab animates to page 0;
                // the case for page 1 always jumps without animation.
                flake_menu_vp.setCurrentItem(currentItem, isClick);
                break;
            }

            case 1: {
                yqk_flake_record_menu_tv4.setText("状态");
                yqk_flake_record_menu_tv3.setVisibility(View.GONE);
                flake_menu_tv2.setAlpha(1f);
                flake_menu_tv2.getPaint().setFakeBoldText(true);
                flake_menu_tv2.postInvalidate();
                flake_menu_line2.setVisibility(View.VISIBLE);
                flake_menu_vp.setCurrentItem(currentItem, false);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps pass isClick true, so tapping the tab that is already selected does nothing.
        switch (v.getId()) {
            case R.id.flake_menu_rl1: {
                changeTopBar(0, true);
                break;
            }

            case R.id.flake_menu_rl2: {
                changeTopBar(1, true);
                break;
            }

            case R.id.flake_menu_back: {
                finish();
                break;
            }
        }
    }

}
