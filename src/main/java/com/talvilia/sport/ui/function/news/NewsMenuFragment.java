/*
 * Header of a two-page pager: page 0 holds the football news list and page 1 the topic discussion
 * page. Tab taps, pager swipes and the EVENT_MAIN_NEWS / EVENT_MAIN_SUBJECT bus messages all go
 * through changeTopBar. It resets both tabs with clear, highlights the chosen one, moves the
 * pager, and shows the header button only on page 1. The bus subscription opened in onCreate and
 * closed in onDestroy also drives the red dot on that header button. Both the subscription handler
 * and changeTopBar use views looked up in initView.
 */
package com.talvilia.sport.ui.function.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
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
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.ht.MyHtMenuActivity;
import com.talvilia.sport.ui.function.news.football.NewsFootBallListFragment;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 足球资讯头部FM
 */
public class NewsMenuFragment extends BeamFragment<Presenter> implements View.OnClickListener {
    /**
     * Pages in pager order. The index here is the j that changeTopBar and onPageSelected use.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public ViewPager fragment_news_menu_vp;
    /**
     * Opened in onCreate; onDestroy unsubscribes it so bus events stop reaching this fragment's
     * views.
     */
    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    private ImageView fragment_news_menu_hd_red_iv;
    private RelativeLayout fragment_news_menu_hd_rl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                // Messages are matched by exact string. The page-select messages pass isClick
                // false, so changeTopBar always restyles and the pager jumps without animation.
                if (eventBusEntity.getMsg().equals("EVENT_MAIN_NEWS")) {
                    changeTopBar(0, false);
                }
                if (eventBusEntity.getMsg().equals("EVENT_MAIN_SUBJECT")) {
                    changeTopBar(1, false);
                }
                if (eventBusEntity.getMsg().equals("EVENT_LOGOUT")) {
                    fragment_news_menu_hd_red_iv.setVisibility(View.GONE);
                }
                if (eventBusEntity.getMsg().equals("EVENT_NEWS_SUBJECT_RED")) {
                    // The payload is cast to Integer and used directly as a View visibility
                    // constant: View.GONE hides the dot and View.VISIBLE shows it. A null payload
                    // is ignored.
                    if (eventBusEntity.getData() != null)
                        fragment_news_menu_hd_red_iv.setVisibility((Integer) eventBusEntity.getData());
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        fragment_news_menu_hd_rl = get(R.id.fragment_news_menu_hd_rl);
        fragment_news_menu_hd_red_iv = get(R.id.fragment_news_menu_hd_red_iv);
        fragment_news_menu_tv1 = get(R.id.fragment_news_menu_tv1);
        fragment_news_menu_tv2 = get(R.id.fragment_news_menu_tv2);

        fragment_news_menu_line1 = get(R.id.fragment_news_menu_line1);
        fragment_news_menu_line2 = get(R.id.fragment_news_menu_line2);
        LinearLayout fragment_news_menu_ll = get(R.id.fragment_news_menu_ll);
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        fragment_news_menu_ll.setPadding(0, JUtils.getStatusBarHeight(), 0, 0);

        initViewPager();
        // Opens on page 1, so the header button is visible on first display.
        changeTopBar(1, false);
    }

    private TextView fragment_news_menu_tv1, fragment_news_menu_tv2, fragment_news_menu_line1, fragment_news_menu_line2;

    public void initViewPager() {
        fragment_news_menu_vp = get(R.id.fragment_news_menu_vp);

        fragments.add(new NewsFootBallListFragment());
        fragments.add(new SubjectTalkFragment());

        fragment_news_menu_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        // An offscreen limit equal to the page count (2) keeps both pages alive while switching.
        fragment_news_menu_vp.setOffscreenPageLimit(fragments.size());
        fragment_news_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                JLog.e(i + "");
                // onPageSelected fires after the pager has already moved, so getCurrentItem equals
                // i and changeTopBar only restyles. The getPointUp report is therefore skipped for
                // swipes.
                changeTopBar(i, false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The two tab areas and the header button are all routed to onClick.
        setOnClickListener(this, R.id.fragment_news_menu_rl1, R.id.fragment_news_menu_rl2, R.id.fragment_news_menu_hd_rl);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_news_menu;
    }

    /**
     * Puts both tabs back to dimmed, non-bold white, hides both underlines and hides the header
     * button. changeTopBar then re-enables only the selected tab.
     */
    public void clear() {
        fragment_news_menu_tv1.setAlpha(0.6f);
        fragment_news_menu_tv2.setAlpha(0.6f);

        fragment_news_menu_tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
        fragment_news_menu_tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));

        fragment_news_menu_tv1.getPaint().setFakeBoldText(false);
        fragment_news_menu_tv2.getPaint().setFakeBoldText(false);

        fragment_news_menu_tv1.postInvalidate();
        fragment_news_menu_tv2.postInvalidate();

        fragment_news_menu_line1.setVisibility(View.INVISIBLE);
        fragment_news_menu_line2.setVisibility(View.INVISIBLE);

        fragment_news_menu_hd_rl.setVisibility(View.GONE);
    }

    public void changeTopBar(int j, boolean isClick) {

        // A tap on the tab already showing does nothing. Calls with isClick false always go
        // through, even for the current page.
        if (fragment_news_menu_vp.getCurrentItem() == j && isClick) return;
        clear();
        switch (j) {
            case 0:
                // The tab label is reported through getPointUp only when the pager is actually
                // moving to this page. Re-selecting page 0 or arriving by swipe does not report
                // it.
                if (fragment_news_menu_vp.getCurrentItem() != 0) {
                    BaseApplication.getInstance().getPointUp(fragment_news_menu_tv1.getText().toString());
                }
                fragment_news_menu_tv1.setAlpha(1);
                fragment_news_menu_tv1.getPaint().setFakeBoldText(true);
                fragment_news_menu_tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
                fragment_news_menu_line1.setVisibility(View.VISIBLE);
                fragment_news_menu_hd_rl.setVisibility(View.GONE);
                // isClick selects smooth scrolling: taps animate, while bus messages and the
                // initial call jump.
                fragment_news_menu_vp.setCurrentItem(0, isClick);
                break;
            case 1:
                if (fragment_news_menu_vp.getCurrentItem() != 1) {
                    BaseApplication.getInstance().getPointUp(fragment_news_menu_tv2.getText().toString());
                }
                fragment_news_menu_tv2.setAlpha(1);
                fragment_news_menu_tv2.getPaint().setFakeBoldText(true);
                fragment_news_menu_tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
                fragment_news_menu_line2.setVisibility(View.VISIBLE);
                // Page 1 is the only page that shows the header button; clear hides it for page 0.
                fragment_news_menu_hd_rl.setVisibility(View.VISIBLE);
                fragment_news_menu_vp.setCurrentItem(1, isClick);
                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_news_menu_rl1:
                changeTopBar(0, true);
                break;
            case R.id.fragment_news_menu_rl2:
                changeTopBar(1, true);
                break;
            case R.id.fragment_news_menu_hd_rl:
                // Users who are not logged in get the login screen with mode 1, and the red dot
                // stays as it is.
                if(!UserDataManager.newInstance().getUserInfo().isLoginStatus()){
                    LoginActivity.luanchActivity(getContext(),1);
                    return;
                }
                // The dot is hidden here, before the topic menu opens.
                fragment_news_menu_hd_red_iv.setVisibility(View.GONE);
                MyHtMenuActivity.luanchActivity(getContext(), 0);
                break;
        }
    }

}
