/*
 * Shows the coupon screen as two pages, unused coupons then used coupons, under two tab headers
 * titled with a fixed card-coupon title. initView binds the headers, builds the pager and
 * highlights tab 0, in that order, because changeTopBar reads the pager. Header clicks and swipes
 * both funnel into changeTopBar, which calls clear and then styles the chosen header. The first
 * header's text is also rewritten from outside: the unused-coupon presenter casts its host
 * activity to this class and sets the total count on card_copon_menu_tv1.
 */
package com.talvilia.sport.ui.function.mine.card;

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
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardCouponMenuActivity extends BeamToolBarActivity<Presenter> {

    ImageView card_copon_menu_iv1;
    ImageView card_copon_menu_iv2;
    /**
     * Public because CardCouponNotUseListFragmentPresenter writes the unused-coupon total into
     * this header after each refresh.
     */
    public TextView card_copon_menu_tv1;
    public TextView card_copon_menu_tv2;
    public ViewPager card_copon_menu_vp;
    private TextView card_copon_menu_line1;
    private TextView card_copon_menu_line2;

    int todo;

    /**
     * Index 0 holds the unused list and pairs with card_copon_menu_rl1; index 1 holds the used
     * list and pairs with card_copon_menu_rl2.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, CardCouponMenuActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("卡券");
    }

    @Override
    public void getExtra() {
        super.getExtra();

        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_card_coupon_menu);
    }

    @Override
    public void initView() {
        super.initView();

        card_copon_menu_tv1 = (TextView) get(R.id.card_copon_menu_tv1);
        card_copon_menu_tv2 = (TextView) get(R.id.card_copon_menu_tv2);

        card_copon_menu_line1 = (TextView) get(R.id.card_copon_menu_line1);
        card_copon_menu_line2 = (TextView) get(R.id.card_copon_menu_line2);
        card_copon_menu_iv1 = (ImageView) get(R.id.card_copon_menu_iv1);
        card_copon_menu_iv2 = (ImageView) get(R.id.card_copon_menu_iv2);
        initViewPager();

        // The pager already sits on item 0, but scroll is false, so the guard in changeTopBar does
        // not skip this first highlight.
        changeTopBar(0, false);
    }

    @Override
    public void initData() {
        super.initData();

    }

    public void initViewPager() {
        card_copon_menu_vp = (ViewPager) get(R.id.card_copon_menu_vp);


        fragments.add(new CardCouponNotUseListFragment());
        fragments.add(new CardCouponUseListFragment());


        card_copon_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count (2) keeps both list fragments alive, so switching tabs
        // does not re-create them or refetch their lists.
        card_copon_menu_vp.setOffscreenPageLimit(fragments.size());

        card_copon_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses scroll false so a swipe always restyles the header, even though the pager's
                // current item already equals position.
                changeTopBar(position, false);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();

        setOnClickListener(this, R.id.card_copon_menu_rl1, R.id.card_copon_menu_rl2);
    }

    /**
     * Resets both headers to the unselected look: underline gone, 80 percent alpha,
     * color_black_33, not bold, and both icons gone. The selected header later gets full alpha,
     * bold and its underline, but keeps the same color.
     */
    public void clear() {

        card_copon_menu_line1.setVisibility(View.GONE);
        card_copon_menu_line2.setVisibility(View.GONE);

        card_copon_menu_tv1.setAlpha(0.8f);
        card_copon_menu_tv2.setAlpha(0.8f);

        card_copon_menu_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        card_copon_menu_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));

        card_copon_menu_tv1.getPaint().setFakeBoldText(false);
        card_copon_menu_tv2.getPaint().setFakeBoldText(false);

        // Needed because toggling fake bold on the Paint does not invalidate the view by itself.
        card_copon_menu_tv1.postInvalidate();
        card_copon_menu_tv2.postInvalidate();


        card_copon_menu_iv1.setVisibility(View.GONE);
        card_copon_menu_iv2.setVisibility(View.GONE);
    }

    public void changeTopBar(int index, boolean scroll) {
        // A header click on the tab already shown (index equals current item, scroll true) is
        // ignored; programmatic and swipe-driven calls pass scroll false and always run.
        if (card_copon_menu_vp.getCurrentItem() == index && scroll) {
            return;
        }
        clear();

        switch (index) {
            case 0:

                card_copon_menu_tv1.setAlpha(1.0f);
                card_copon_menu_tv1.getPaint().setFakeBoldText(true);
                card_copon_menu_tv1.postInvalidate();
                card_copon_menu_line1.setVisibility(View.VISIBLE);

                // On a click this animates the pager, and the page change then re-enters this
                // method through onPageSelected with scroll false, applying the same styling once
                // more.
                card_copon_menu_vp.setCurrentItem(index, scroll);
                break;
            case 1:
                card_copon_menu_tv2.setAlpha(1.0f);
                card_copon_menu_tv2.getPaint().setFakeBoldText(true);
                card_copon_menu_tv2.postInvalidate();
                card_copon_menu_line2.setVisibility(View.VISIBLE);
                card_copon_menu_vp.setCurrentItem(index, scroll);
                break;

            // Indexes other than 0 and 1 leave both headers cleared and the pager where it is.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_copon_menu_rl1:
                changeTopBar(0, true);
                break;
            case R.id.card_copon_menu_rl2:
                changeTopBar(1, true);
                break;

            default:
                break;
        }
    }
}
