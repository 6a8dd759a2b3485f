/*
 * Shows three CapitalDetailsFragment pages in a ViewPager beneath a row of three tab headers.
 * initView finds the header views, builds the pager with fragments of types 0, 1 and 2, and marks
 * the first header as selected. A header click goes through onClick to changeTopBar, which resets
 * every header with clear, then highlights the chosen one and switches the pager page. The
 * fragments list is shared by initViewPager and the adapter, so list index, page index and tab
 * index are the same. The second header's container is made visible only for channels not named in
 * a fixed string.
 */
package com.talvilia.sport.ui.function.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class CapitalDetailsActivity extends BeamToolBarActivity<Presenter> {
    /**
     * Holds the pages in tab order. initViewPager fills it once and the adapter reads it, so it
     * must be filled before the adapter is set.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private TextView capital_details_tv1;
    private TextView capital_details_tv2;
    private TextView capital_details_tv3;
    private TextView capital_details_line1;
    private TextView capital_details_line2;
    private TextView capital_details_line3;
    private LinearLayout capital_details_prpp_ll;
    private View capital_details_gold_line;
    public ViewPager capital_details_vp;

    public static void luanchActivity(Context context, int todo) {
        Intent it = new Intent(context, CapitalDetailsActivity.class);
        it.putExtra("todo", todo);
        context.startActivity(it);
    }
    @Override
    public void initTitleBar(BaseTitleBar bar) {
        bar.setTitleText2("资金明细");
        bar.left_center.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_capital_details);

    }

    @Override
    public void initView() {
        super.initView();

        RelativeLayout capital_details_rl2 = get(R.id.capital_details_rl2);
        // 部分渠道不显示第二个标签
        if(!"promotion_channel,xiaomi".contains(LhjUtlis.getChannelName(this, "talvilia_channel_name"))){
            capital_details_rl2.setVisibility(View.VISIBLE);
        }

        capital_details_tv1 = get(R.id.capital_details_tv1);
        capital_details_tv2 = get(R.id.capital_details_tv2);
        capital_details_tv3 = get(R.id.capital_details_tv3);
        capital_details_line1 = get(R.id.capital_details_line1);
        capital_details_line2 = get(R.id.capital_details_line2);
        capital_details_line3 = get(R.id.capital_details_line3);
        capital_details_prpp_ll = get(R.id.capital_details_prpp_ll);
        capital_details_gold_line = get(R.id.capital_details_gold_line);
        initViewPager();
        // Starting look for page 0: the first header is opaque, bold and underlined, but the gold
        // line is not set here. The pager starts on item 0, so a first click on this header
        // returns early in changeTopBar.
        capital_details_tv1.setAlpha(1.0f);
        capital_details_tv1.getPaint().setFakeBoldText(true);
        capital_details_line1.setVisibility(View.VISIBLE);



    }
    public void initViewPager() {
        capital_details_vp = get(R.id.capital_details_vp);
        // Types 0, 1 and 2 match pager positions 0, 1 and 2 and the header indices used by
        // changeTopBar.
        fragments.add(new CapitalDetailsFragment().setType(0));
        fragments.add(new CapitalDetailsFragment().setType(1));
        fragments.add(new CapitalDetailsFragment().setType(2));

        capital_details_vp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // An offscreen limit of 3 is larger than the two neighbours any page can have, so all
        // three pages stay created while tabs are switched.
        capital_details_vp.setOffscreenPageLimit(fragments.size());

    }
    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.capital_details_rl1, R.id.capital_details_rl2, R.id.capital_details_rl3);
    }
    /**
     * Puts every header into the unselected look: underlines hidden, 60% opacity, dark text,
     * normal weight, and both extra indicators hidden. postInvalidate is needed because changing
     * the fake-bold flag on the Paint does not redraw the view by itself.
     */
    public void clear() {
        capital_details_line1.setVisibility(View.GONE);
        capital_details_line2.setVisibility(View.GONE);
        capital_details_line3.setVisibility(View.GONE);
        capital_details_tv1.setAlpha(0.6f);
        capital_details_tv2.setAlpha(0.6f);
        capital_details_tv3.setAlpha(0.6f);
        capital_details_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        capital_details_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        capital_details_tv3.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        capital_details_tv1.getPaint().setFakeBoldText(false);
        capital_details_tv2.getPaint().setFakeBoldText(false);
        capital_details_tv3.getPaint().setFakeBoldText(false);
        capital_details_tv1.postInvalidate();
        capital_details_tv2.postInvalidate();
        capital_details_tv3.postInvalidate();
        capital_details_prpp_ll.setVisibility(View.GONE);
        capital_details_gold_line.setVisibility(View.GONE);

    }
    /**
     * Handles indices 0 to 2; any other value does nothing. Each case returns early when the pager
     * already shows that page. Pages 0 and 1 show the gold line, while page 2 shows the other
     * container instead. For example, going from page 0 to page 2, clear hides the gold line and
     * case 2 shows only that container.
     */
    public void changeTopBar(int type) {
            switch (type) {
                case 0:
                    if (capital_details_vp.getCurrentItem() == type) {
                        return;
                    }
                    clear();
                    capital_details_tv1.setAlpha(1.0f);
                    capital_details_tv1.getPaint().setFakeBoldText(true);
                    capital_details_tv1.postInvalidate();
                    capital_details_line1.setVisibility(View.VISIBLE);
                    capital_details_gold_line.setVisibility(View.VISIBLE);
                    // Passing false switches the page at once, without the sliding animation.
                    capital_details_vp.setCurrentItem(type, false);
                    break;
                case 1:
                    if (capital_details_vp.getCurrentItem() == type) {
                        return;
                    }
                    clear();
                    capital_details_tv2.setAlpha(1.0f);
                    capital_details_tv2.getPaint().setFakeBoldText(true);
                    capital_details_tv2.postInvalidate();
                    capital_details_line2.setVisibility(View.VISIBLE);
                    capital_details_gold_line.setVisibility(View.VISIBLE);
                    capital_details_vp.setCurrentItem(type, false);

                    break;
                case 2:
                    if (capital_details_vp.getCurrentItem() == type) {
                        return;
                    }
                    clear();
                    capital_details_tv3.setAlpha(1.0f);
                    capital_details_tv3.getPaint().setFakeBoldText(true);
                    capital_details_tv3.postInvalidate();
                    capital_details_line3.setVisibility(View.VISIBLE);
                    capital_details_prpp_ll.setVisibility(View.VISIBLE);
                    capital_details_vp.setCurrentItem(type, false);
                    break;
            }

    }
    @Override
    public void onClick(View v) {
        // Header container ids map to indices 0, 1 and 2 in order.
        switch (v.getId()) {
            case R.id.capital_details_rl1:
                changeTopBar(0);
                break;
            case R.id.capital_details_rl2:
                changeTopBar(1);
                break;
            case R.id.capital_details_rl3:
                changeTopBar(2);
                break;
        }
    }


    /**
     * Returns the fragments already built and stored in the shared list instead of creating new
     * ones, so getItem gives the same instance for a position each time it is asked.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
