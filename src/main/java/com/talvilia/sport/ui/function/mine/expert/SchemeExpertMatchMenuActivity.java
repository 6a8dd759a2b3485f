/*
 * Lets the user pick a football match for an expert scheme. The screen pairs a four-column row of
 * date cells (today and the next three days) with a ViewPager of four match-list fragments, and
 * the same index selects both a cell and a page. Each fragment gets this activity as a reference,
 * and the submit button posts the public data field on the bus. Because initDateList writes into
 * the adapter that initRecycle creates, it can run only after initView. An "EVENT_CHANGE_DATE" bus
 * message rebuilds the date cells.
 */
package com.talvilia.sport.ui.function.mine.expert;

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
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.match.MatchMenuDateAdapter;
import com.talvilia.sport.ui.function.match.fb.MatchFootBallListFragment;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.MatchMenuDateEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 专家比赛选择类
 */
public class SchemeExpertMatchMenuActivity extends BeamToolBarActivity<Presenter> implements MatchMenuDateAdapter.MenuFbListener {

    public static void luanchActivity(Context mActivity, int todo) {
        Intent intent = new Intent(mActivity, SchemeExpertMatchMenuActivity.class);
        intent.putExtra("todo", todo);
        mActivity.startActivity(intent);
    }

    private View fragment_match_menu_fb_date_line;
    private RecyclerView fragment_match_menu_fb_date_rvh;
    public ViewPager fragment_match_menu_vp;
    private MatchMenuDateAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    ArrayList<MatchMenuDateEntity> dateList = new ArrayList<>();

    /**
     * Hides the base toolbar because this layout draws its own cancel and submit buttons.
     */
    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops the bus from calling initDateList, and so touching the adapter,
        // after the activity is destroyed.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_mo_21));
        setContentView(R.layout.activity_scheme_expert_match);
        // Only the "EVENT_CHANGE_DATE" message is handled, and it rebuilds the date cells so that
        // labels such as tomorrow's date stay current.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_CHANGE_DATE")) {
                    initDateList();
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        fragment_match_menu_fb_date_line = get(R.id.fragment_match_menu_fb_date_line);
        fragment_match_menu_fb_date_rvh = get(R.id.fragment_match_menu_fb_date_rvh);
        initViewPager();
        // Page 0 is shown first, which matches afterChoice starting at 0, so the "今天" cell and the
        // first page are selected together.
        fragment_match_menu_vp.setCurrentItem(0, false);
        initRecycle();
    }

    @Override
    public void initData() {
        super.initData();
        initDateList();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.fragment_match_menu_cancel_btn, R.id.fragment_match_menu_sumbit_btn);
    }

    public void initViewPager() {
        fragment_match_menu_vp = get(R.id.fragment_match_menu_vp);
        // Page order must match date-cell order, because ItemonClick uses the tapped cell index
        // directly as the page index. Only the first page's fragment is marked as a scheme add.
        fragments.add(new MatchFootBallListFragment().setType(2).setScheme_add(true).setSmmActivity(this));
        fragments.add(new MatchFootBallListFragment().setType(5).setSmmActivity(this));
        fragments.add(new MatchFootBallListFragment().setType(6).setSmmActivity(this));
        fragments.add(new MatchFootBallListFragment().setType(7).setSmmActivity(this));
        fragment_match_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The offscreen limit equals the fragment count (4), so every page stays alive and no list
        // is rebuilt when switching dates.
        fragment_match_menu_vp.setOffscreenPageLimit(fragments.size());
    }

    public void initDateList() {
        // Clearing first stops repeated calls from piling up cells, so the list always holds
        // exactly four entries.
        dateList.clear();
        Date today = new Date();
        Calendar tomorrow = SdfUtils.getDateAfter(today, 1);
        Calendar d2 = SdfUtils.getDateAfter(today, 2);
        Calendar d3 = SdfUtils.getDateAfter(today, 3);
        // Each entry is marked chosen only when its index equals afterChoice, so a rebuild keeps
        // the current highlight; for example, with afterChoice 2 only the today+2 cell is marked.
        // The first cell gets a fixed label and no weekday, while the others get a formatted date
        // and a weekday.
        dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 0).setDisplay_flag(true).setSdf_str("今天").setType(2));
        dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 1).setDisplay_flag(true).setType(2)
                .setSdf_str(SdfUtils.Date2str10(tomorrow.getTime())).setWeek_str(SdfUtils.Date2Week(tomorrow)));
        dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 2).setDisplay_flag(true).setType(2)
                .setSdf_str(SdfUtils.Date2str10(d2.getTime())).setWeek_str(SdfUtils.Date2Week(d2)));
        dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 3).setDisplay_flag(true).setType(2)
                .setSdf_str(SdfUtils.Date2str10(d3.getTime())).setWeek_str(SdfUtils.Date2Week(d3)));
        adapter.setHorizontalDataList(dateList);
        adapter.notifyDataSetChanged();
    }

    public void initRecycle() {
        adapter = new MatchMenuDateAdapter(this);
        // Four columns match the four date entries, so they sit in a single row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        fragment_match_menu_fb_date_rvh.setLayoutManager(manager);
        fragment_match_menu_fb_date_rvh.setHasFixedSize(true);
        fragment_match_menu_fb_date_rvh.setNestedScrollingEnabled(false);
        fragment_match_menu_fb_date_rvh.setAdapter(adapter);
        adapter.setOnItemclick(this);
    }

    /**
     * Index of the highlighted date cell and current page, kept so that the old highlight can be
     * cleared on the next tap.
     */
    int afterChoice = 0;
    boolean first;

    @Override
    public void ItemonClick(MatchMenuDateEntity data, int choice) {
        // When the pager is already on the tapped index and first is true, nothing changes. In
        // every other case the selection moves.
        if (fragment_match_menu_vp.getCurrentItem() == choice && first) {
        } else {
            // The old flag is cleared through afterChoice before afterChoice is overwritten; doing
            // it the other way round would leave two cells highlighted.
            adapter.data.get(afterChoice).setChoice_flag(false);
            fragment_match_menu_vp.setCurrentItem(choice, false);
            afterChoice = choice;
            adapter.data.get(choice).setChoice_flag(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the chosen match bean, which is read by the submit button; while it is null,
     * submitting only shows a prompt.
     */
    public MatchFootBallBean data;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_match_menu_cancel_btn:
                finish();
                break;
            case R.id.fragment_match_menu_sumbit_btn:
                if (data != null) {
                    // Sends the chosen match to bus listeners as "EVENT_EXPERT_DATA_MATCH" and
                    // then closes this screen.
                    RxBus.getDefault().post(new EventBusEntity<MatchFootBallBean>().setMsg("EVENT_EXPERT_DATA_MATCH").setData(data));
                    finish();
                } else {
                    JUtils.Toast("请选择比赛");
                }
                break;
        }
    }

}
