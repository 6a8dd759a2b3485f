/*
 * Builds the football match menu: five top tabs over an eleven-page ViewPager of match lists, a
 * four-day date strip under the future and past tabs, a filter/history button, and a buy entry
 * with a red dot. Tab clicks go through changeTopBar, which resets styling with clear, highlights
 * one tab and picks the page. Date taps go through ItemonClick, which maps the date index to a
 * page and saves it in afterChoice or beforeChoice. Those indices are shared with the bus handler,
 * the filter button and initDateList, so the chosen day, the page shown and the list type stay in
 * step. The dot state is stored per user, and becoming visible fetches live-stream ids.
 */
package com.talvilia.sport.ui.function.match;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.buy.ForecastBuyMenuActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchZhiboBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchMenuDateEntity;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 比赛菜单页
 */
public class MatchFootBallMenuFragment extends BeamFragment<Presenter> implements View.OnClickListener, MatchMenuFbDateAdapter.MenuFbListener {

    /**
     * Layout inflated by the base fragment; every get(id) lookup in initView needs its ids to be
     * present.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_match_menu_foot_ball;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscribe is created in onCreate. Unsubscribing here stops the bus callback from
        // touching views after the fragment is destroyed.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

    }

    /**
     * Holds eleven pages: 0, 1 and 4 for their own tabs; 2 and 5–7 for today and the next three
     * days; 3 and 8–10 for today and the three days before.
     */
    public ViewPager fragment_match_menu_vp;

    private TextView
            fragment_match_fb_tv1,
            fragment_match_fb_tv2,
            fragment_match_fb_tv3,//未来
            fragment_match_fb_tv4,//过去
            fragment_match_fb_tv5,//关注
            match_menu_fb_btn;//筛选


    private TextView
            fragment_match_fb_line1,
            fragment_match_fb_line2,
            fragment_match_fb_line3,//未来
            fragment_match_fb_line4,//过去
            fragment_match_fb_line5;//关注线

    private View fragment_match_menu_fb_date_line;//分割线


    /**
     * Red dot on the buy entry; only setBuyRed changes its visibility.
     */
    private ImageView match_menu_fb_buy_red_iv;
    private RecyclerView fragment_match_menu_fb_date_rvh;
    private MatchMenuFbDateAdapter adapter;//日期选择分类菜单


    /**
     * Filled by initViewPager and served by ViewPagerAdapter by index, so the order of the add
     * calls fixes the page numbers used throughout.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible the live list is fetched again; when hidden it
        // only logs.
        if (isVisibleToUser) {
            getzhiboList();
        } else {
            JLog.e("match_menu");
        }
    }

    /**
     * Bus subscription held from onCreate until onDestroy.
     */
    Subscription subscribe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler reads fragment_match_menu_vp and adapter, which exist only after initView
        // has run.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBus) {
                // A date change rebuilds the list of the tab being shown so the day labels match
                // the new date.
                if (eventBus.getMsg().equals("EVENT_CHANGE_DATE")) {
                    int cur = fragment_match_menu_vp.getCurrentItem();
                    // Past pages are 3 and 8–10, so those rebuild the before-today strip (type 1).
                    // Every other page, including 0, 1 and 4, rebuilds the after-today strip (type
                    // 2).
                    initDateList(cur == 3 || cur >= 8 ? 1 : 2);
                }

                // && binds tighter than ||, so the coupon message sets the dot on its own, while
                // the WX message needs code 1.
                if (eventBus.getMsg().equals("RECHARGE_SDK_PAY_FLAG_COUPON_AI") || eventBus.getMsg().equals("RECHARGE_SDK_PAY_FLAG_WX_AI") && eventBus.getCode() == 1) {
                    setBuyRed(1);
                }

                if (eventBus.getMsg().equals("EVENT_LOGOUT")) {
                    setBuyRed(0);
                }

                if (eventBus.getMsg().equals("EVENT_CHANGE_BUY_RED")) {
                    // 2 keeps the stored value and only refreshes the dot's visibility.
                    setBuyRed(2);
                }

            }
        });
    }


    @Override
    public void initView() {
        super.initView();

        initViewPager();

        RelativeLayout match_menu_fb_buy_btn = get(R.id.match_menu_fb_buy_btn);
        //部分渠道不显示买料入口
        String channelName = LhjUtlis.getChannelName(getContext(), "talvilia_channel_name");
        // contains is a substring test on the whole comma string. Any channel name found anywhere
        // inside it, not only a full entry, leaves the button as the layout sets it.
        if (!"promotion_channel,xiaomi".contains(channelName)) {
            match_menu_fb_buy_btn.setVisibility(View.VISIBLE);
        }


        fragment_match_menu_fb_date_line = get(R.id.fragment_match_menu_fb_date_line);
        fragment_match_menu_fb_date_rvh = get(R.id.fragment_match_menu_fb_date_rvh);
        match_menu_fb_buy_red_iv = get(R.id.match_menu_fb_buy_red_iv);
        match_menu_fb_btn = get(R.id.match_menu_fb_btn);
        fragment_match_fb_tv1 = get(R.id.fragment_match_fb_tv1);
        fragment_match_fb_tv2 = get(R.id.fragment_match_fb_tv2);
        fragment_match_fb_tv3 = get(R.id.fragment_match_fb_tv3);
        fragment_match_fb_tv4 = get(R.id.fragment_match_fb_tv4);
        fragment_match_fb_tv5 = get(R.id.fragment_match_fb_tv5);
        fragment_match_fb_line1 = get(R.id.fragment_match_fb_line1);
        fragment_match_fb_line2 = get(R.id.fragment_match_fb_line2);
        fragment_match_fb_line3 = get(R.id.fragment_match_fb_line3);
        fragment_match_fb_line4 = get(R.id.fragment_match_fb_line4);
        fragment_match_fb_line5 = get(R.id.fragment_match_fb_line5);

        // Page 0 starts selected, matching setCurrentItem(0) below and the styling that clear()
        // removes.
        fragment_match_fb_tv1.setAlpha(1.0f);
        fragment_match_fb_tv1.getPaint().setFakeBoldText(true);
        fragment_match_fb_line1.setVisibility(View.VISIBLE);

        fragment_match_menu_vp.setCurrentItem(0, false);

        // initRecycle must run before any initDateList call, because initDateList writes into the
        // adapter created there.
        initRecycle();
        // Restores the current user's stored dot value; setBuyRed writes the same value back, or
        // hides the dot if logged out.
        setBuyRed((Integer) SPHelp.getUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_BUY_RED", 0));


    }

    /**
     * buyRed 0 hides the dot and 1 shows it, both stored under userid + "SP_BUY_RED"; 2 keeps the
     * stored value. Example: stored 1, call with 2 gives red 1, so the dot stays visible.
     */
    public void setBuyRed(int buyRed) {
        boolean loginStatus = UserDataManager.newInstance().getUserInfo().isLoginStatus();
        if (loginStatus) {
            String userid = UserDataManager.newInstance().getUserInfo().getUserid();
            String key = userid + "SP_BUY_RED";

            int red = buyRed == 2 ? (int)SPHelp.getUserParam(key, 0) : buyRed;

            SPHelp.setUserParam(key, red);

            // Visibility is read back from storage after the write, so it always matches what was
            // saved.
            match_menu_fb_buy_red_iv.setVisibility((int) SPHelp.getUserParam(key, 0) == 0 ? View.GONE : View.VISIBLE);

        } else {
            // Logged out: the dot is hidden and nothing is stored.
            match_menu_fb_buy_red_iv.setVisibility(View.GONE);
        }

        JLog.e(SPHelp.getUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_BUY_RED", 0) + "===buyRed===" + buyRed);


    }

    public void initViewPager() {
        fragment_match_menu_vp = (ViewPager) get(R.id.fragment_match_menu_vp);
        // Clearing first keeps a repeated call from appending a second set of pages.
        fragments.clear();

        // Page index equals the list type except for page 4 (type 99, the follow list), page 8
        // (type 10) and page 10 (type 8). The filter button swaps 8 and 10 back when it passes the
        // type.
        fragments.add(new MatchFootBallListFragment().setType(0));
        fragments.add(new MatchFootBallListFragment().setType(1));
        fragments.add(new MatchFootBallListFragment().setType(2));
        fragments.add(new MatchFootBallListFragment().setType(3));
        fragments.add(new GuanZhullListFragment().setType(99));
        fragments.add(new MatchFootBallListFragment().setType(5));
        fragments.add(new MatchFootBallListFragment().setType(6));
        fragments.add(new MatchFootBallListFragment().setType(7));
        fragments.add(new MatchFootBallListFragment().setType(10));
        fragments.add(new MatchFootBallListFragment().setType(9));
        fragments.add(new MatchFootBallListFragment().setType(8));

        fragment_match_menu_vp.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));

        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // recreate the lists.
        fragment_match_menu_vp.setOffscreenPageLimit(fragments.size());


    }

    /**
     * Returns the pre-built instances from fragments instead of creating new ones, so each page
     * index always maps to the same object.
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

    @Override
    public void initData() {
        super.initData();


    }

    @Override
    public void setListener() {
        super.setListener();
        // The five tab containers and the filter and buy buttons all route to onClick.
        setOnClickListener(this,
                R.id.fragment_match_fb_rl1,
                R.id.match_menu_fb_btn,
                R.id.match_menu_fb_buy_btn,
                R.id.fragment_match_fb_rl2,
                R.id.fragment_match_fb_rl3,
                R.id.fragment_match_fb_rl4,
                R.id.fragment_match_fb_rl5);
    }

    /**
     * Resets all five tabs to the unselected look (faded, not bold, no underline) and hides the
     * date strip. Each tab branch of changeTopBar calls this first, then restores the selected
     * look on one tab.
     */
    public void clear() {

        fragment_match_fb_line1.setVisibility(View.GONE);
        fragment_match_fb_line2.setVisibility(View.GONE);
        fragment_match_fb_line3.setVisibility(View.GONE);
        fragment_match_fb_line4.setVisibility(View.GONE);
        fragment_match_fb_line5.setVisibility(View.GONE);

        fragment_match_fb_tv1.setAlpha(0.8f);
        fragment_match_fb_tv2.setAlpha(0.8f);
        fragment_match_fb_tv3.setAlpha(0.8f);
        fragment_match_fb_tv4.setAlpha(0.8f);
        fragment_match_fb_tv5.setAlpha(0.8f);

        fragment_match_fb_tv1.getPaint().setFakeBoldText(false);
        fragment_match_fb_tv2.getPaint().setFakeBoldText(false);
        fragment_match_fb_tv3.getPaint().setFakeBoldText(false);
        fragment_match_fb_tv4.getPaint().setFakeBoldText(false);
        fragment_match_fb_tv5.getPaint().setFakeBoldText(false);

        fragment_match_fb_tv1.postInvalidate();
        fragment_match_fb_tv2.postInvalidate();
        fragment_match_fb_tv3.postInvalidate();
        fragment_match_fb_tv4.postInvalidate();
        fragment_match_fb_tv5.postInvalidate();

        fragment_match_menu_fb_date_rvh.setVisibility(View.GONE);
        fragment_match_menu_fb_date_line.setVisibility(View.GONE);
    }

    /**
     * Handed to the adapter by setHorizontalDataList and rebuilt in place by initDateList.
     */
    ArrayList<MatchMenuDateEntity> dateList = new ArrayList<>();

    /**
     * Index into the after-today strip: 0 is today (page 2) and 1–3 are the next days (pages 5–7).
     * It survives tab switches, so returning to the future tab restores the last day.
     */
    int afterChoice = 0;
    /**
     * Index into the before-today strip: 3 is today (page 3) and 0–2 are three, two and one days
     * ago (pages 8–10). Defaults to today.
     */
    int beforeChoice = 3;

    /**
     * Type 1 builds the strip oldest first and ends with today; type 2 starts with today. Any
     * other type leaves it empty. The entry whose index equals beforeChoice or afterChoice is
     * flagged as chosen; for example, afterChoice 2 marks the third entry, two days ahead.
     */
    public void initDateList(int type) {
        dateList.clear();

        Date date = new Date();
        if (type == 1) {
            Calendar dateBefore = SdfUtils.getDateBefore(date, 1);
            Calendar dateBefore2 = SdfUtils.getDateBefore(date, 2);
            Calendar dateBefore3 = SdfUtils.getDateBefore(date, 3);
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 0).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(dateBefore3.getTime())).setWeek_str(SdfUtils.Date2Week(dateBefore3)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 1).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(dateBefore2.getTime())).setWeek_str(SdfUtils.Date2Week(dateBefore2)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 2).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(dateBefore.getTime())).setWeek_str(SdfUtils.Date2Week(dateBefore)));
            // The today entry carries only a label, with no week string.
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 3).setDisplay_flag(true).setSdf_str("今天").setType(1));
        }

        if (type == 2) {
            Calendar dateAfter = SdfUtils.getDateAfter(date, 1);
            Calendar dateAfter2 = SdfUtils.getDateAfter(date, 2);
            Calendar dateAfter3 = SdfUtils.getDateAfter(date, 3);
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 0).setDisplay_flag(true).setSdf_str("今天").setType(2));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 1).setDisplay_flag(true).setType(2).setSdf_str(SdfUtils.Date2str10(dateAfter.getTime())).setWeek_str(SdfUtils.Date2Week(dateAfter)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 2).setDisplay_flag(true).setType(2).setSdf_str(SdfUtils.Date2str10(dateAfter2.getTime())).setWeek_str(SdfUtils.Date2Week(dateAfter2)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 3).setDisplay_flag(true).setType(2).setSdf_str(SdfUtils.Date2str10(dateAfter3.getTime())).setWeek_str(SdfUtils.Date2Week(dateAfter3)));
        }
        adapter.setHorizontalDataList(dateList);
        adapter.notifyDataSetChanged();
    }

    public void initRecycle() {

        adapter = new MatchMenuFbDateAdapter(getContext());
        // Four columns, one per date entry, so the strip fits on a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        fragment_match_menu_fb_date_rvh.setLayoutManager(layoutManager);
        fragment_match_menu_fb_date_rvh.setHasFixedSize(true);
        fragment_match_menu_fb_date_rvh.setNestedScrollingEnabled(false);
        fragment_match_menu_fb_date_rvh.setAdapter(adapter);
        // Date taps come back to ItemonClick.
        adapter.setOnItemclick(this);


    }

    /**
     * Called before setCurrentItem, so it compares against the page being left. The tab text is
     * sent as the statistics tag.
     */
    public void pointUp(int position, String adType) {
        if (fragment_match_menu_vp.getCurrentItem() != position) {
            BaseApplication.getInstance().getPointUp(adType);//点击统计
        }
    }


    public void changeTopBar(int position) {
        // Each branch returns early when its tab is already shown, so a repeated click neither
        // restyles nor counts.
        switch (position) {
            case 0:
                if (fragment_match_menu_vp.getCurrentItem() == position) {

                    return;
                }
                clear();
                pointUp(position, fragment_match_fb_tv1.getText().toString());
                fragment_match_fb_tv1.setAlpha(1.0f);
                fragment_match_fb_tv1.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv1.postInvalidate();
                fragment_match_fb_line1.setVisibility(View.VISIBLE);
                fragment_match_menu_vp.setCurrentItem(position, false);
                changeRightIco(0);

                break;
            case 1:


                if (fragment_match_menu_vp.getCurrentItem() == position) {

                    return;
                }
                clear();
                pointUp(position, fragment_match_fb_tv2.getText().toString());
                fragment_match_fb_tv2.setAlpha(1.0f);
                fragment_match_fb_tv2.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv2.postInvalidate();
                fragment_match_fb_line2.setVisibility(View.VISIBLE);
                fragment_match_menu_vp.setCurrentItem(position, false);
                changeRightIco(0);
                break;
            case 2:

                // The future tab also owns pages 5–7, so being on any of them counts as already
                // shown.
                if (fragment_match_menu_vp.getCurrentItem() == position || fragment_match_menu_vp.getCurrentItem() == 5 || fragment_match_menu_vp.getCurrentItem() == 6 || fragment_match_menu_vp.getCurrentItem() == 7) {

                    return;
                }
                clear();
                pointUp(position, fragment_match_fb_tv3.getText().toString());
                fragment_match_fb_tv3.setAlpha(1.0f);
                fragment_match_fb_tv3.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv3.postInvalidate();
                fragment_match_fb_line3.setVisibility(View.VISIBLE);
                fragment_match_menu_fb_date_rvh.setVisibility(View.VISIBLE);
                fragment_match_menu_fb_date_line.setVisibility(View.VISIBLE);
                initDateList(2);
                // Reopens the last chosen day: afterChoice 2 gives page 6, and afterChoice 0 gives
                // page 2.
                fragment_match_menu_vp.setCurrentItem(afterChoice == 0 ? 2 : afterChoice + 4, false);
                changeRightIco(0);
                break;
            case 3:

                // The past tab also owns pages 8–10.
                if (fragment_match_menu_vp.getCurrentItem() == position || fragment_match_menu_vp.getCurrentItem() == 10 || fragment_match_menu_vp.getCurrentItem() == 9 || fragment_match_menu_vp.getCurrentItem() == 8) {

                    return;
                }
                clear();
                pointUp(position, fragment_match_fb_tv4.getText().toString());
                fragment_match_fb_tv4.setAlpha(1.0f);
                fragment_match_fb_tv4.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv4.postInvalidate();
                fragment_match_fb_line4.setVisibility(View.VISIBLE);
                fragment_match_menu_fb_date_rvh.setVisibility(View.VISIBLE);
                fragment_match_menu_fb_date_line.setVisibility(View.VISIBLE);
                initDateList(1);
                // beforeChoice 0 gives page 8, and beforeChoice 3 gives page 3.
                fragment_match_menu_vp.setCurrentItem(beforeChoice == 3 ? 3 : beforeChoice + 8, false);
                changeRightIco(0);
                break;
            case 4:

                if (fragment_match_menu_vp.getCurrentItem() == position) {

                    return;
                }
                clear();
                pointUp(position, fragment_match_fb_tv5.getText().toString());
                fragment_match_fb_tv5.setAlpha(1.0f);
                fragment_match_fb_tv5.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv5.postInvalidate();
                fragment_match_fb_line5.setVisibility(View.VISIBLE);
                fragment_match_menu_vp.setCurrentItem(position, false);
                // The follow tab switches the right button to the history label, which onClick
                // reads to open history instead of the filter.
                changeRightIco(1);
                break;
        }
    }

    public void changeRightIco(int type) {
        // The button text doubles as its mode flag, because onClick compares it against the same
        // string resource.
        match_menu_fb_btn.setText(type == 0 ? "筛选" : getString(R.string.match_list_right_tv));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.fragment_match_fb_rl1:
                changeTopBar(0);
                break;
            case R.id.fragment_match_fb_rl2:
                changeTopBar(1);
                break;
            case R.id.fragment_match_fb_rl3:
                changeTopBar(2);
                break;
            case R.id.fragment_match_fb_rl4:
                changeTopBar(3);
                break;
            case R.id.fragment_match_fb_rl5:
                changeTopBar(4);
                break;
            case R.id.match_menu_fb_btn://筛选或关注历史
                // A matching label means the follow tab is active.
                if (match_menu_fb_btn.getText().toString().equals(getString(R.string.match_list_right_tv))) {
                    HistoryGuanZhuActivity.luanchActivity(getContext(), 0);
                    return;
                }

                // Maps the page to the list type shown there: date tabs resolve to their chosen
                // day, then 8 and 10 are swapped because those pages hold types 10 and 8. Example:
                // past tab with beforeChoice 2 gives page 10, so type 8 is passed.
                int item = fragment_match_menu_vp.getCurrentItem();
                JLog.e(item + "");
                if (item == 2) {
                    JLog.e(afterChoice + "");
                    item = afterChoice == 0 ? 2 : afterChoice + 4;
                } else if (item == 3) {
                    JLog.e(beforeChoice + "");
                    item = beforeChoice == 3 ? 3 : beforeChoice + 8;
                }
                JLog.e(item + "");
                MatchChoiceActivity.luanchActivity(getContext(), item == 8 ? 10 : item == 10 ? 8 : item);

                BaseApplication.getInstance().getPointUp(match_menu_fb_btn.getText().toString());//点击统计
                break;
            case R.id.match_menu_fb_buy_btn://买料页
                // Not logged in: opens login and leaves the dot unchanged.
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity(getContext(), 1);

                    return;
                }
                ForecastBuyMenuActivity.luanchActivity(getContext(), 0);

                // Opening the buy page stores 0 and hides the dot.
                setBuyRed(0);


                break;
        }

    }

    /**
     * position is the index in the date strip. A tap on the chosen day while on base page 2 or 3
     * does nothing. Otherwise the old choice is unflagged, the new day's page is shown and the
     * index is saved. Example: on page 2, tapping position 1 shows page 5 and sets afterChoice to
     * 1.
     */
    @Override
    public void ItemonClick(MatchMenuDateEntity entity, int position) {
        int item = fragment_match_menu_vp.getCurrentItem();
        if (item == 2 && afterChoice == position) {
            return;
        }
        if (item == 3 && beforeChoice == position) {
            return;
        }

        // The active strip is decided by the current page, not by entity.
        if (item == 2 || item == 5 || item == 6 || item == 7) {
            adapter.data.get(afterChoice).setChoice_flag(false);
            int currentItem = position == 0 ? 2 : position + 4;
            JLog.e(currentItem + "");
            fragment_match_menu_vp.setCurrentItem(currentItem, false);
            afterChoice = position;
        }
        if (item == 3 || item == 10 || item == 9 || item == 8) {
            adapter.data.get(beforeChoice).setChoice_flag(false);
            int currentItem = position == 3 ? 3 : position + 8;
            JLog.e(currentItem + "");
            fragment_match_menu_vp.setCurrentItem(currentItem, false);
            beforeChoice = position;
        }
        // The new day is flagged after the old one was cleared, so this still holds when both have
        // the same index.
        adapter.data.get(position).setChoice_flag(true);

        adapter.notifyDataSetChanged();


    }

    public void getzhiboList() {
        // Sends a POST with an empty JSON body, tagged with this fragment; the result arrives on
        // the handler below.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://sports.example/app/try/go/getgamezhibolist")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, org.json.JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // On err 0 the "ok" value is parsed as a list. Ids are joined with a
                            // trailing comma (ids 3 and 7 give "3,7,") and saved under SP_SHIPING.
                            // Other err values leave the stored value unchanged.
                            if (err == 0) {
                                List<MatchZhiboBean> list = JsonManager.jsonToList(ok, MatchZhiboBean.class);
                                if (list.size() > 0) {
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < list.size() ; i++) {
                                        builder.append(list.get(i).getId()).append(",");
                                    }
                                    SPHelp.setUserParam("SP_SHIPING", builder.toString());
                                } else {
                                    // An empty list replaces any ids saved earlier.
                                    SPHelp.setUserParam("SP_SHIPING", "");
                                }


                                String s = (String) SPHelp.getUserParam("SP_SHIPING", "");
                                JLog.e( list.size() + "========" + s);
                            }
                        } catch (Exception e) {
                            // Exceptions are printed and not rethrown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failures are only logged, and the stored ids are kept.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }
}
