/*
 * Hosts two swipeable pages, MyFlakeFragment and FlakeRankFragment, under a pair of tab headers,
 * and keeps the header styling in step with the visible page. A tab tap and a swipe both end in
 * changeTopBar, which resets both headers through clear and then highlights the chosen one. The
 * framework's initView must build the ViewPager through initViewPager before changeTopBar is first
 * called, because changeTopBar reads flake_menu_vp. A rules dialog is built on the first request
 * and reused afterwards, and the back control finishes the activity.
 */
package com.talvilia.sport.ui.function.mine.flake;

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
import com.talvilia.sport.ui.dialog.DialogTipSupport;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlakeMenuActivity extends BeamToolBarActivity<Presenter> {

    private TextView flake_menu_tv1;
    private TextView flake_menu_tv2;
    private TextView flake_menu_line1;
    private TextView flake_menu_line2;
    public ViewPager flake_menu_vp;
    /**
     * The order of this list is the page index that changeTopBar uses: 0 is MyFlakeFragment and 1
     * is FlakeRankFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private   DialogTipSupport dialogTipSupport;

    public static void luanchActivity(Context context, int formtodo) {
        Intent intent = new Intent(context, FlakeMenuActivity.class);
        intent.putExtra("todo", formtodo);
        context.startActivity(intent);

    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // The layout carries its own back control, flake_menu_back, which onClick handles, so the
        // toolbar's tool view is hidden.
        titleBar.toolView.setVisibility(View.GONE);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_flake_menu);

    }

    @Override
    public void initView() {
        super.initView();
        flake_menu_tv1 = (TextView) get(R.id.flake_menu_tv1);
        flake_menu_tv2 = (TextView) get(R.id.flake_menu_tv2);
        flake_menu_line1 = (TextView) get(R.id.flake_menu_line1);
        flake_menu_line2 = (TextView) get(R.id.flake_menu_line2);
        initViewPager();
        changeTopBar(0, false);
    }

    @Override
    public void initData() {
        super.initData();

    }

    public void initViewPager() {

        flake_menu_vp = (ViewPager) get(R.id.flake_menu_vp);
        fragments.add(new MyFlakeFragment());
        fragments.add(new FlakeRankFragment());
        flake_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count, here 2, keeps both fragments alive, so swiping back
        // does not rebuild them.
        flake_menu_vp.setOffscreenPageLimit(fragments.size());
        flake_menu_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes false so the early return in changeTopBar is skipped. By this point
                // getCurrentItem already equals position, and passing true would leave the headers
                // unstyled.
                changeTopBar(position, false);
            }
        });

    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.flake_menu_rule, R.id.flake_menu_rl1, R.id.flake_menu_rl2,R.id.flake_menu_back);
    }

    /**
     * Puts both headers into the unselected look: underline hidden, 0.8 alpha, black text and no
     * fake bold. changeTopBar then lifts only the chosen header.
     */
    public void clear() {

        flake_menu_line1.setVisibility(View.GONE);
        flake_menu_line2.setVisibility(View.GONE);


        flake_menu_tv1.setAlpha(0.8f);
        flake_menu_tv2.setAlpha(0.8f);

        flake_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        flake_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));

        flake_menu_tv1.getPaint().setFakeBoldText(false);  //不加粗
        flake_menu_tv2.getPaint().setFakeBoldText(false);  //不加粗

        flake_menu_tv1.postInvalidate();
        flake_menu_tv2.postInvalidate();


    }

    /**
     * viewpagerFlag is true for tab taps and false for page changes and for the first call. With
     * true and pos equal to the current page nothing changes, so tapping the open tab does
     * nothing. A pos other than 0 or 1 leaves both headers cleared.
     */
    public void changeTopBar(int pos, boolean viewpagerFlag) {

        if (flake_menu_vp.getCurrentItem() == pos && viewpagerFlag) {
            return;
        }

        clear();

        switch (pos) {
            case 0:
                flake_menu_tv1.setAlpha(1f);
                flake_menu_tv1.getPaint().setFakeBoldText(true);  //加粗
                flake_menu_tv1.postInvalidate();
                flake_menu_line1.setVisibility(View.VISIBLE);
                // For page 0, viewpagerFlag also chooses smooth scrolling, so a tap on the first
                // tab animates while the first call from initView jumps.
                flake_menu_vp.setCurrentItem(pos, viewpagerFlag);


                break;
            case 1:
                flake_menu_tv2.setAlpha(1f);
                flake_menu_tv2.getPaint().setFakeBoldText(true);  //加粗
                flake_menu_tv2.postInvalidate();

                flake_menu_line2.setVisibility(View.VISIBLE);
                flake_menu_vp.setCurrentItem(pos, false);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flake_menu_rl1:
                changeTopBar(0, true);
                break;
            case R.id.flake_menu_rl2:
                changeTopBar(1, true);
                break;
            case R.id.flake_menu_rule://规则
                // Built on the first tap and reused on later taps.
                if (dialogTipSupport == null) {
                    dialogTipSupport = new DialogTipSupport(this, true);
                }
                dialogTipSupport.show();
                break;
            case R.id.flake_menu_back://返回
                finish();
                break;
            default:
                break;
        }
    }
}
