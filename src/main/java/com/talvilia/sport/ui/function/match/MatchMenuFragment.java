/*
 * Hosts the match screen's top bar and a three-page ViewPager holding a football page, a
 * basketball page and a KongFragment page. It keeps tab highlighting, the right-hand
 * filter/history button and the buy button in step with the selected page. Tab taps go through
 * onClick to changeTopBar, which resets every tab with clear, highlights the chosen one, restores
 * that tab's saved button state through changeRightIco and then switches the pager. An RxBus
 * subscription opened in onCreate and closed in onDestroy lets any EVENT_CHANGE_MATCH_MENU_CHOICE
 * event on the bus set a tab's right-hand button. The filter and history buttons dispatch on the
 * current page, and for football and basketball the filter button turns the inner page and its
 * selection into a page number for a choice activity.
 */
package com.talvilia.sport.ui.function.match;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.test.KongFragment;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.match.basket.HistoryBasketGuanZhuActivity;
import com.talvilia.sport.ui.function.match.basket.MatchBasketBallMenuFragment;
import com.talvilia.sport.ui.function.match.basket.MatchBasketChoiceActivity;
import com.talvilia.sport.ui.function.match.fb.HistoryGuanZhuActivity;
import com.talvilia.sport.ui.function.match.fb.MatchFootBallMenuFragment;
import com.talvilia.sport.ui.function.match.fb.MatchFootballChoiceActivity;
import com.talvilia.sport.ui.function.mine.buy.AlreadyBuySchemeMenuActivity;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MatchMenuFragment extends BeamFragment<Presenter> implements View.OnClickListener {

    /**
     * Both buttons share the right-hand slot, and changeRightIco never leaves more than one of
     * them visible.
     */
    private RelativeLayout match_menu_fb_btn, match_menu_fb_btn2;
    /**
     * Labels and underlines of the three tabs, indexed like the pager pages 0, 1 and 2.
     */
    private TextView fragment_match_menu_tv1, fragment_match_menu_tv2, fragment_match_menu_tv3;
    private TextView fragment_match_menu_line1, fragment_match_menu_line2, fragment_match_menu_line3;
    public ViewPager fragment_match_menu_vp;
    /**
     * Shown only while the football tab is selected: clear hides it, and only case 0 of
     * changeTopBar shows it again.
     */
    private RelativeLayout match_menu_fb_buy_btn;
    /**
     * Set in onCreate, and onDestroy relies on onCreate having set it.
     */
    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ending the subscription stops bus events from calling changeRightIco on the views of a
        // destroyed fragment.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_menu;
    }

    /**
     * The order matters: choiceFootBall casts index 0, choiceBasketBall casts index 1, and the
     * page numbers match the tab indexes used in changeTopBar.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity aClass) {
                // Only this message is handled; code picks the tab (0, 1 or 2) and code2 the
                // button state, in the form changeRightIco expects.
                if (aClass.getMsg().equals("EVENT_CHANGE_MATCH_MENU_CHOICE")) {
                    changeRightIco(aClass.getCode(), aClass.getCode2());
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ((LinearLayout) get(R.id.match_menu_ll)).setPadding(0, JUtils.getStatusBarHeight(), 0, 0);

        match_menu_fb_btn = (RelativeLayout) get(R.id.match_menu_fb_btn);
        match_menu_fb_btn2 = (RelativeLayout) get(R.id.match_menu_fb_btn2);

        fragment_match_menu_tv1 = (TextView) get(R.id.fragment_match_menu_tv1);
        fragment_match_menu_tv2 = (TextView) get(R.id.fragment_match_menu_tv2);
        fragment_match_menu_tv3 = (TextView) get(R.id.fragment_match_menu_tv3);

        fragment_match_menu_line1 = (TextView) get(R.id.fragment_match_menu_line1);
        fragment_match_menu_line2 = (TextView) get(R.id.fragment_match_menu_line2);
        fragment_match_menu_line3 = (TextView) get(R.id.fragment_match_menu_line3);

        match_menu_fb_buy_btn = (RelativeLayout) get(R.id.match_menu_fb_buy_btn);


        // initViewPager must run first because changeTopBar reads the pager. Passing flag false
        // skips the early return, so the first tab is drawn even though page 0 is already current,
        // and since the current item is still 0 no point-up call or bus post happens.
        initViewPager();
        changeTopBar(0, false);
    }

    /**
     * Resets all three tabs to the unselected look of 60% alpha, white, not bold and no underline.
     * The selected tab gets the same white, so it differs only in alpha, bold and underline.
     */
    public void clear() {

        fragment_match_menu_tv1.setAlpha(0.6f);
        fragment_match_menu_tv2.setAlpha(0.6f);
        fragment_match_menu_tv3.setAlpha(0.6f);

        fragment_match_menu_tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
        fragment_match_menu_tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
        fragment_match_menu_tv3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));

        fragment_match_menu_tv1.getPaint().setFakeBoldText(false);
        fragment_match_menu_tv2.getPaint().setFakeBoldText(false);
        fragment_match_menu_tv3.getPaint().setFakeBoldText(false);

        // Toggling fake bold on the Paint does not itself request a redraw, so each label is
        // invalidated.
        fragment_match_menu_tv1.postInvalidate();
        fragment_match_menu_tv2.postInvalidate();
        fragment_match_menu_tv3.postInvalidate();

        fragment_match_menu_line1.setVisibility(View.INVISIBLE);
        fragment_match_menu_line2.setVisibility(View.INVISIBLE);
        fragment_match_menu_line3.setVisibility(View.INVISIBLE);

        // Hidden here so that it reappears only when changeTopBar selects the football tab.
        match_menu_fb_buy_btn.setVisibility(View.INVISIBLE);
    }

    public void initViewPager() {

        fragment_match_menu_vp = (ViewPager) get(R.id.fragment_match_menu_vp);

        fragments.add(new MatchFootBallMenuFragment());
        fragments.add(new MatchBasketBallMenuFragment());
        fragments.add(new KongFragment().setName("电竞"));
        fragment_match_menu_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));

        // With the limit equal to the page count (3), the pager keeps every page rather than only
        // the neighbours of the current one, so the fragments the choice methods read stay in
        // place.
        fragment_match_menu_vp.setOffscreenPageLimit(fragments.size());


    }

    public void changeTopBar(int position, boolean flag) {
        // Tapping the tab already shown (flag true) does nothing, while flag false forces a full
        // redraw.
        if (fragment_match_menu_vp.getCurrentItem() == position && flag)
            return;
        clear();
        switch (position) {
            case 0:
                // Checked before setCurrentItem, so the point-up call and the football bus post
                // happen only when moving from another page.
                if (fragment_match_menu_vp.getCurrentItem() != position) {
                    BaseApplication.getInstance().getPointUp(fragment_match_menu_tv1.getText().toString());
                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_FOOTBALL_ZHIBO"));
                }
                fragment_match_menu_tv1.setAlpha(1f);
                fragment_match_menu_tv1.getPaint().setFakeBoldText(true);
                fragment_match_menu_tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
                fragment_match_menu_line1.setVisibility(View.VISIBLE);

                match_menu_fb_buy_btn.setVisibility(View.VISIBLE);
                // Restores the football tab's saved button: a stored -1 stays -1, otherwise it is
                // 1 if history was last shown and 0 if not. With the field defaults (0, false)
                // this gives 0, the filter button.
                changeRightIco(0, type_foot_ball == -1 ? -1 : his_foot_ball ? 1 : 0);
                fragment_match_menu_vp.setCurrentItem(position, false);
                break;
            case 1:
                if (fragment_match_menu_vp.getCurrentItem() != position) {
                    BaseApplication.getInstance().getPointUp(fragment_match_menu_tv2.getText().toString());
                }
                fragment_match_menu_tv2.setAlpha(1f);
                fragment_match_menu_tv2.getPaint().setFakeBoldText(true);
                fragment_match_menu_tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
                fragment_match_menu_line2.setVisibility(View.VISIBLE);
                changeRightIco(1, type_basket_ball == -1 ? -1 : his_basket_ball ? 1 : 0);
                fragment_match_menu_vp.setCurrentItem(position, false);
                break;
            case 2:
                if (fragment_match_menu_vp.getCurrentItem() != position) {
                    BaseApplication.getInstance().getPointUp(fragment_match_menu_tv3.getText().toString());
                }
                fragment_match_menu_tv3.setAlpha(1f);
                fragment_match_menu_tv3.getPaint().setFakeBoldText(true);
                fragment_match_menu_tv3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
                fragment_match_menu_line3.setVisibility(View.VISIBLE);
                fragment_match_menu_vp.setCurrentItem(position, false);
                // The third tab saves no -1 state, so it only switches between history (1) and
                // filter (0).
                changeRightIco(2, his_e_sport ? 1 : 0);
                break;
        }


    }

    @Override
    public void initData() {
        super.initData();


    }

    @Override
    public void setListener() {
        super.setListener();
        // rl1 to rl3 are the tab areas, which onClick maps to changeTopBar with flag true.
        setOnClickListener(this, R.id.match_menu_fb_btn, R.id.match_menu_fb_btn2, R.id.match_menu_fb_buy_btn, R.id.fragment_match_menu_rl1, R.id.fragment_match_menu_rl2, R.id.fragment_match_menu_rl3);
    }

    // color: 0 shows the filter button, 1 the history button, -1 hides both (invisible)
    public void changeRightIco(int type, int color) {
        // Any color other than 0, 1 or -1 hides both buttons with GONE.
        match_menu_fb_btn.setVisibility(color == 0 ? View.VISIBLE : color == -1 ? View.INVISIBLE : View.GONE);
        match_menu_fb_btn2.setVisibility(color == 1 ? View.VISIBLE : color == -1 ? View.INVISIBLE : View.GONE);
        // The state is also saved per tab so that changeTopBar can restore it. Type 2 keeps only
        // the history flag, and any other type changes visibility without saving anything.
        if (type == 0) {
            his_foot_ball = color == 1;
            type_foot_ball = color;
        } else if (type == 1) {
            his_basket_ball = color == 1;
            type_basket_ball = color;
        } else if (type == 2) {
            his_e_sport = color == 1;
        }
    }

    /**
     * Per-tab memory of the right-hand button, written only by changeRightIco. The defaults (0 and
     * false) make the filter button show until an event sets another value.
     */
    int type_foot_ball;
    int type_basket_ball;
    boolean his_foot_ball;
    boolean his_basket_ball;
    boolean his_e_sport;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.match_menu_fb_btn:
                choiceMatchShaiXuan();
                break;
            case R.id.match_menu_fb_btn2:
                choiceMatchHistory();
                break;
            case R.id.match_menu_fb_buy_btn:
                // Without a login the tap opens LoginActivity with 1 instead of the purchases
                // screen.
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity(getContext(), 1);
                    break;
                }
                // The button is visible only on the football page, and this check also keeps any
                // other page from opening the screen.
                if (fragment_match_menu_vp.getCurrentItem() == 0) {
                    AlreadyBuySchemeMenuActivity.luanchActivity(getContext(), 0);
                }
                break;
            case R.id.fragment_match_menu_rl1:
                changeTopBar(0, true);
                break;
            case R.id.fragment_match_menu_rl2:
                changeTopBar(1, true);
                break;
            case R.id.fragment_match_menu_rl3:
                changeTopBar(2, true);
                break;
        }
    }

    /**
     * Football and basketball open their history activities with 0, while the third page only
     * shows a toast.
     */
    public void choiceMatchHistory() {
        switch (fragment_match_menu_vp.getCurrentItem()) {
            case 0:
                HistoryGuanZhuActivity.luanchActivity(getContext(), 0);
                break;
            case 1:
                HistoryBasketGuanZhuActivity.luanchActivity(getContext(), 0);
                break;
            case 2:
                JUtils.Toast("电竞历史");
                break;
        }

    }

    public void choiceBasketBall() {
        // The cast relies on index 1 of fragments being the basketball fragment, whose inner pager
        // and afterChoice/beforeChoice fields decide the result.
        MatchBasketBallMenuFragment fragment = (MatchBasketBallMenuFragment) fragments.get(1);

        int currentItem = fragment.fragment_match_menu_vp.getCurrentItem();
        JLog.e("" + currentItem);
        int choice = -1;
        // The inner page number and that page's selection together give the choice screen's page.
        // For example, page 2 with afterChoice 0 gives 2 and with afterChoice 1 gives 5. Page 3
        // gives 3 when beforeChoice is 3, otherwise beforeChoice + 8, so beforeChoice 0 gives 8,
        // which the swap below turns into 10.
        switch (currentItem) {
            case 2:
                JLog.e("" + fragment.afterChoice);
                if (fragment.afterChoice == 0) {
                    choice = 2;
                    break;
                }
                choice = fragment.afterChoice + 4;
                break;
            case 3:
                JLog.e("" + fragment.beforeChoice);
                if (fragment.beforeChoice == 3) {
                    choice = 3;
                } else {
                    choice = fragment.beforeChoice + 8;
                }

                break;
            case 1:
            default:
                // Pages 0 and 1, and any page above 3, pass through unchanged, so choice never
                // keeps its starting value of -1.
                choice = currentItem;

        }
        JLog.e("" + choice);
        // the choice screen orders pages 8 and 10 the other way round
        if (choice == 8)
            choice = 10;
        else if (choice == 10)
            choice = 8;
        // The computed page goes to the choice activity, then the point-up call is made with a
        // fixed label.
        MatchBasketChoiceActivity.luanchActivity(getContext(), choice);
        BaseApplication.getInstance().getPointUp("篮球筛选");

    }

    /**
     * Uses the same mapping as choiceBasketBall on the football fragment at index 0. For example,
     * inner page 3 with beforeChoice 2 gives 10, which the swap turns into 8, and page 2 with
     * afterChoice 3 gives 7.
     */
    public void choiceFootBall() {
        MatchFootBallMenuFragment fragment = (MatchFootBallMenuFragment) fragments.get(0);

        int currentItem = fragment.fragment_match_menu_vp.getCurrentItem();
        JLog.e("" + currentItem);
        int choice = -1;
        switch (currentItem) {
            case 2:
                JLog.e("" + fragment.afterChoice);
                if (fragment.afterChoice == 0) {
                    choice = 2;
                    break;
                }
                choice = fragment.afterChoice + 4;
                break;
            case 3:
                JLog.e("" + fragment.beforeChoice);
                if (fragment.beforeChoice == 3) {
                    choice = 3;
                } else {
                    choice = fragment.beforeChoice + 8;
                }
                break;
            case 1:
            default:
                choice = currentItem;

        }
        JLog.e("" + choice);
        // the choice screen orders pages 8 and 10 the other way round
        if (choice == 8)
            choice = 10;
        else if (choice == 10)
            choice = 8;
        MatchFootballChoiceActivity.luanchActivity(getContext(), choice);

        BaseApplication.getInstance().getPointUp("足球筛选");
    }


    /**
     * Handler for the filter button; the third page has no choice screen and only shows a toast.
     */
    public void choiceMatchShaiXuan() {
        switch (fragment_match_menu_vp.getCurrentItem()) {
            case 0:
                choiceFootBall();
                break;
            case 1:
                choiceBasketBall();
                break;
            case 2:
                JUtils.Toast("电竞筛选");
                break;
        }
    }
}
