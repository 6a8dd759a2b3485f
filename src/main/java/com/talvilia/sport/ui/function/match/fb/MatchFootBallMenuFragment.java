/*
 * Runs the football match menu: five top tabs, a four-day date row, a horizontal league row and a
 * twelve-page ViewPager. Tab, date and league taps all end by choosing a pager page. afterChoice,
 * beforeChoice and temp_type remember which date was picked and which page to return to. Each
 * switch posts an EVENT_CHANGE_MATCH_MENU_CHOICE message on RxBus. Two network calls fill the
 * league row and a scrolling payout strip, and RxBus messages received from onCreate refresh the
 * strip or the date row. Every handler uses the views and adapters that initView sets up, so
 * initView must run before any of them.
 */
package com.talvilia.sport.ui.function.match.fb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.match.MatchMajorlMenuFragment;
import com.talvilia.sport.ui.function.match.MatchMenuDateAdapter;
import com.talvilia.sport.ui.function.match.MatchMenuFbMajorAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchMenuDateEntity;
import com.talvilia.sport.ui.model.MatchMjaorEntity;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.view.CenterLayoutManager;
import com.talvilia.sport.ui.view.MyTextView;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the click listener for the five tabs, for the date row through ItemonClick and for the
 * league row through ItemonClick2.
 */
public class MatchFootBallMenuFragment extends BeamFragment<Presenter> implements View.OnClickListener, MatchMenuDateAdapter.MenuFbListener, MatchMenuFbMajorAdapter.MenuFbListener {

    RecyclerView fragment_match_menu_fb_major_rvh;//主导航

    LinearLayout fragment_match_menu_fb_pmd_ll;

    /**
     * Thin line shown and hidden together with the date row.
     */
    private View fragment_match_menu_fb_date_line;

    private RecyclerView fragment_match_menu_fb_date_rvh;//日期子导航

    /**
     * Page index is the shared state: 0 to 4 match the five tabs, 5 to 7 are later days of tab 2,
     * 8 to 10 are earlier days of tab 3, and 11 is the league page.
     */
    public ViewPager fragment_match_menu_vp;//viewpager

    /**
     * Holds the five tabs; hidden while a single league is shown.
     */
    LinearLayout fragment_match_fb_rl;

    /**
     * The five tab labels; a selected tab is drawn at full alpha and bold, the others at 0.4 and
     * normal weight.
     */
    private TextView fragment_match_fb_tv1, fragment_match_fb_tv2, fragment_match_fb_tv3, fragment_match_fb_tv4, fragment_match_fb_tv5;


    private MatchMenuDateAdapter adapter;

    private MatchMenuFbMajorAdapter majorAdapter;

    /**
     * Order matters: page indexes are computed from it, and the last entry must be the
     * MatchMajorlMenuFragment because setMajorData and ItemonClick2 fetch and cast
     * fragments.size() - 1.
     */
    private List<Fragment> fragments = new ArrayList<>();

    Subscription subscribe;

    /**
     * One list reused by both date rows; it is cleared and refilled in place, so the adapter
     * always shows whichever row was built last.
     */
    ArrayList<MatchMenuDateEntity> dateList = new ArrayList<>();

    /**
     * Kept as a field so ItemonClick2 can smooth-scroll the league row to the tapped item.
     */
    private CenterLayoutManager managerHorizontal;

    //之后选中
    public int afterChoice = 0;
    //之前选中
    public int beforeChoice = 3;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscribe is assigned in onCreate, so it exists here; unsubscribing stops bus events
        // from reaching views after the fragment is gone.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler runs for every EventBusEntity on the bus and acts on only two messages.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_CHANGE_GG")) {
                    // Type 2 refreshes the strip text and pmdSize but leaves the strip's
                    // visibility as it is.
                    getPmdData(2);
                }
                //刷新日期
                if (eventBusEntity.getMsg().equals("EVENT_CHANGE_DATE")) {
                    // Both rows share the same dateList, so only the row of the page in use (or
                    // the page the league view returns to) is rebuilt.
                    int cur = fragment_match_menu_vp.getCurrentItem() == 11 ? temp_type : fragment_match_menu_vp.getCurrentItem();
                    // Example: on page 9 cur is 9 and the earlier-days row is rebuilt; on the
                    // league page with temp_type 6 the later-days row is rebuilt.
                    initDateList(cur == 3 || cur == 8 || cur == 9 || cur == 10 ? 1 : 2);
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_menu_foot_ball2;
    }

    @Override
    public void initView() {
        super.initView();

        fragment_match_menu_fb_major_rvh = get(R.id.fragment_match_menu_fb_major_rvh);
        fragment_match_menu_fb_pmd_ll = get(R.id.fragment_match_menu_fb_pmd_ll);
        fragment_match_menu_fb_date_line = get(R.id.fragment_match_menu_fb_date_line);
        fragment_match_menu_fb_date_rvh = get(R.id.fragment_match_menu_fb_date_rvh);
        fragment_match_fb_rl = get(R.id.fragment_match_fb_rl);

        fragment_match_fb_tv1 = get(R.id.fragment_match_fb_tv1);
        fragment_match_fb_tv2 = get(R.id.fragment_match_fb_tv2);
        fragment_match_fb_tv3 = get(R.id.fragment_match_fb_tv3);
        fragment_match_fb_tv4 = get(R.id.fragment_match_fb_tv4);
        fragment_match_fb_tv5 = get(R.id.fragment_match_fb_tv5);
        initViewPager();
        initRecycle2();//主导航
        initRecycle();//日期导航
        // Highlights the first tab to match page 0, which is selected just below.
        fragment_match_fb_tv1.setAlpha(1f);
        fragment_match_fb_tv1.getPaint().setFakeBoldText(true);

        fragment_match_menu_vp.setCurrentItem(0, false);
    }

    /**
     * Number of strip entries last loaded; when it is 0, tab 0 and the league view keep the strip
     * hidden.
     */
    int pmdSize;

    /**
     * Builds one HTML string from all entries and sets it on the scrolling text view; an empty
     * list changes no text but still sets pmdSize to 0.
     */
    public void setpmdData(List<PmdEntity> list, int pmd_type) {
        if (list.size() > 0) {
            MyTextView fragment_match_menu_fb_pmd = get(R.id.fragment_match_menu_fb_pmd);
            StringBuilder sb = new StringBuilder();
            // Example: Name "A" and Value "5" add "A", the payout label in 50% grey, then "5元" in
            // red followed by four spaces before the next entry.
            for (int i = 0; i < list.size(); i++) {
                sb.append("<font color=\"#80333333\">");
                sb.append(list.get(i).getName()).append("&ensp;兑现红包&ensp;");
                sb.append("</font>");
                sb.append("<font color=\"#FF584C\">");
                sb.append(list.get(i).getValue()).append("元&ensp;&ensp;&ensp;&ensp;");
                sb.append("</font>");
            }
            fragment_match_menu_fb_pmd.setText(Html.fromHtml(sb.toString()));
        }
        // Only the first load shows the strip; later refreshes leave it hidden or shown as the
        // current tab left it.
        if (pmd_type == 1 && list.size() > 0) {
            fragment_match_menu_fb_pmd_ll.setVisibility(View.VISIBLE);
        }
        pmdSize = list.size();
    }


    public void initViewPager() { //1.初始化viewPager
        fragment_match_menu_vp = get(R.id.fragment_match_menu_vp);
        // Clearing first keeps the list at twelve pages if this runs again.
        fragments.clear();
        fragments.add(new MatchFootBallListFragment().setType(0));
        fragments.add(new MatchFootBallListFragment().setType(1));
        fragments.add(new MatchFootBallListFragment().setType(2));
        fragments.add(new MatchFootBallListFragment().setType(3));
        // 关注内容
        fragments.add(new GuanZhullListFragment().setType(99));
        fragments.add(new MatchFootBallListFragment().setType(5));
        fragments.add(new MatchFootBallListFragment().setType(6));
        fragments.add(new MatchFootBallListFragment().setType(7));
        // Pages 8, 9 and 10 get types 10, 9 and 8, so beforeChoice 0, 1 and 2 land on them by
        // adding 8.
        fragments.add(new MatchFootBallListFragment().setType(10));
        fragments.add(new MatchFootBallListFragment().setType(9));
        fragments.add(new MatchFootBallListFragment().setType(8));
        //        联赛
        fragments.add(new MatchMajorlMenuFragment().setType(11));
        fragment_match_menu_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count keeps all twelve pages alive, so switching tabs, dates
        // or leagues never recreates a list page.
        fragment_match_menu_vp.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void initData() {
        super.initData();
        // First strip load uses type 1 so the strip becomes visible; the league row is fetched at
        // the same time.
        getPmdData(1);
        getMjaor();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.fragment_match_fb_rl1, R.id.fragment_match_fb_rl2, R.id.fragment_match_fb_rl3, R.id.fragment_match_fb_rl4,
                R.id.fragment_match_fb_rl5);
    }


    //页面选项卡清空
    public void clear() {
        // Resets every tab and hides the strip and date row, so each changeTopBar case only
        // re-highlights its own tab and re-shows what it needs.
        fragment_match_fb_tv1.setAlpha(0.4f);
        fragment_match_fb_tv2.setAlpha(0.4f);
        fragment_match_fb_tv3.setAlpha(0.4f);
        fragment_match_fb_tv4.setAlpha(0.4f);
        fragment_match_fb_tv5.setAlpha(0.4f);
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
        fragment_match_menu_fb_pmd_ll.setVisibility(View.GONE);
        fragment_match_menu_fb_date_rvh.setVisibility(View.GONE);
        fragment_match_menu_fb_date_line.setVisibility(View.GONE);
    }


    //日期数据设置
    public void initDateList(int type) {
        // type 1 builds the earlier-days row and type 2 the later-days row; any other value leaves
        // the row empty.
        dateList.clear();
        Date dt = new Date();
        if (type == 1) {
            // Three days back first, then two, then one, with today last at index 3, which is why
            // beforeChoice 3 means today.
            Calendar c1 = SdfUtils.getDateBefore(dt, 1);
            Calendar c2 = SdfUtils.getDateBefore(dt, 2);
            Calendar c3 = SdfUtils.getDateBefore(dt, 3);
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 0 ? true : false).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(c3.getTime())).setWeek_str(SdfUtils.Date2Week(c3)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 1 ? true : false).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(c2.getTime())).setWeek_str(SdfUtils.Date2Week(c2)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 2 ? true : false).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(c1.getTime())).setWeek_str(SdfUtils.Date2Week(c1)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 3 ? true : false).setDisplay_flag(true).setSdf_str("今天").setType(1));
        }
        if (type == 2) {
            // Today comes first at index 0, then one, two and three days ahead, which is why
            // afterChoice 0 means today.
            Calendar c1 = SdfUtils.getDateAfter(dt, 1);
            Calendar c2 = SdfUtils.getDateAfter(dt, 2);
            Calendar c3 = SdfUtils.getDateAfter(dt, 3);
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 0 ? true : false).setDisplay_flag(true).setSdf_str("今天").setType(2));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 1 ? true : false).setDisplay_flag(true).setType(2).setSdf_str(SdfUtils.Date2str10(c1.getTime())).setWeek_str(SdfUtils.Date2Week(c1)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 2 ? true : false).setDisplay_flag(true).setType(2).setSdf_str(SdfUtils.Date2str10(c2.getTime())).setWeek_str(SdfUtils.Date2Week(c2)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 3 ? true : false).setDisplay_flag(true).setType(2).setSdf_str(SdfUtils.Date2str10(c3.getTime())).setWeek_str(SdfUtils.Date2Week(c3)));
        }
        adapter.setHorizontalDataList(dateList);
        adapter.notifyDataSetChanged();
    }


    public void initRecycle() {
        adapter = new MatchMenuDateAdapter(getContext());
        // Four columns fit the four entries that initDateList always adds, so the row never wraps.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        fragment_match_menu_fb_date_rvh.setLayoutManager(manager);
        fragment_match_menu_fb_date_rvh.setHasFixedSize(true);
        fragment_match_menu_fb_date_rvh.setNestedScrollingEnabled(false);
        fragment_match_menu_fb_date_rvh.setAdapter(adapter);
        adapter.setOnItemclick(this);
    }

    public void initRecycle2() {
        majorAdapter = new MatchMenuFbMajorAdapter(getContext());
        // Centering layout manager used by ItemonClick2 to bring the tapped league into view.
        managerHorizontal = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        fragment_match_menu_fb_major_rvh.setLayoutManager(managerHorizontal);
        fragment_match_menu_fb_major_rvh.setHasFixedSize(true);
        fragment_match_menu_fb_major_rvh.setNestedScrollingEnabled(false);
        fragment_match_menu_fb_major_rvh.setAdapter(majorAdapter);

        majorAdapter.setOnItemclick(this);
    }

    //    内容点击统计
    public void pointUp(int currentItem, String tv_str) {
        // Callers run this before setCurrentItem, so the check compares against the page being
        // left and records a tab only when the page actually changes.
        if (fragment_match_menu_vp.getCurrentItem() != currentItem) {
            BaseApplication.getInstance().getPointUp("足球" + tv_str);
        }
    }

    //    切换足球赛
    public void changeTopBar(int currentItem, boolean clickFlag) {

        JLog.e(currentItem + "===" + clickFlag + "===" + afterChoice + "===" + beforeChoice + "===" + fragment_match_menu_vp.getCurrentItem());

        // currentItem is a tab index; tabs 0, 1 and 4 go to the page with the same number, and
        // tabs 2 and 3 go to a page chosen from the remembered date.
        switch (currentItem) {
            case 0:
                // A user tap (clickFlag true) on the tab already shown does nothing; ItemonClick2
                // passes false to force the tab to rebuild.
                if (fragment_match_menu_vp.getCurrentItem() == currentItem && clickFlag) {
                    break;
                }
                clear();
                pointUp(currentItem, fragment_match_fb_tv1.getText().toString());
                fragment_match_fb_tv1.setAlpha(1f);
                fragment_match_fb_tv1.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv1.postInvalidate();
                // Tab 0 is the only tab that shows the payout strip, and only once data has
                // arrived.
                fragment_match_menu_fb_pmd_ll.setVisibility(pmdSize > 0 ? View.VISIBLE : View.GONE);
                fragment_match_menu_vp.setCurrentItem(currentItem, false);
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(0).setCode2(0));
                break;
            case 1:
                if (fragment_match_menu_vp.getCurrentItem() == currentItem && clickFlag) {
                    break;
                }
                clear();
                pointUp(currentItem, fragment_match_fb_tv2.getText().toString());
                fragment_match_fb_tv2.setAlpha(1f);
                fragment_match_fb_tv2.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv2.postInvalidate();
                fragment_match_menu_vp.setCurrentItem(currentItem, false);
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(0).setCode2(0));
                break;
            case 2:
                int cur = fragment_match_menu_vp.getCurrentItem();
                // Pages 5 to 7 are later days of this same tab, so tapping it there also does
                // nothing.
                if ((cur == currentItem || cur == 5 || cur == 6 || cur == 7) && clickFlag) {
                    break;
                }
                clear();
                pointUp(currentItem, fragment_match_fb_tv3.getText().toString());
                fragment_match_fb_tv3.setAlpha(1f);
                fragment_match_fb_tv3.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv3.postInvalidate();
                fragment_match_menu_fb_date_rvh.setVisibility(View.VISIBLE);
                fragment_match_menu_fb_date_line.setVisibility(View.VISIBLE);
                initDateList(2);
                // Restores the remembered date: afterChoice 2 opens page 6, afterChoice 0 opens
                // page 2.
                fragment_match_menu_vp.setCurrentItem(afterChoice != 0 ? afterChoice + 4 : 2, false);
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(0).setCode2(0));
                break;
            case 3:
                cur = fragment_match_menu_vp.getCurrentItem();
                // Pages 8 to 10 are earlier days of this same tab, so tapping it there also does
                // nothing.
                if ((cur == currentItem || cur == 10 || cur == 9 || cur == 8) && clickFlag) {
                    break;
                }
                clear();
                pointUp(currentItem, fragment_match_fb_tv4.getText().toString());
                fragment_match_fb_tv4.setAlpha(1f);
                fragment_match_fb_tv4.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv4.postInvalidate();
                fragment_match_menu_fb_date_rvh.setVisibility(View.VISIBLE);
                fragment_match_menu_fb_date_line.setVisibility(View.VISIBLE);
                initDateList(1);
                // Restores the remembered date: beforeChoice 0 opens page 8, beforeChoice 3 opens
                // page 3.
                fragment_match_menu_vp.setCurrentItem(beforeChoice != 3 ? beforeChoice + 8 : 3, false);
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(0).setCode2(0));
                break;
            case 4:
                if (fragment_match_menu_vp.getCurrentItem() == currentItem && clickFlag) {
                    break;
                }
                clear();
                pointUp(currentItem, fragment_match_fb_tv5.getText().toString());
                fragment_match_fb_tv5.setAlpha(1f);
                fragment_match_fb_tv5.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv5.postInvalidate();
                fragment_match_menu_vp.setCurrentItem(currentItem, false);
                // code2 is 1 only for this tab, which shows the GuanZhullListFragment page; the
                // other tabs send 0.
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(0).setCode2(1));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab container maps to its tab index; true marks this as a user tap.
        switch (v.getId()) {
            case R.id.fragment_match_fb_rl1:
                changeTopBar(0, true);
                break;
            case R.id.fragment_match_fb_rl2:
                changeTopBar(1, true);
                break;
            case R.id.fragment_match_fb_rl3:
                changeTopBar(2, true);
                break;
            case R.id.fragment_match_fb_rl4:
                changeTopBar(3, true);
                break;
            case R.id.fragment_match_fb_rl5:
                changeTopBar(4, true);
                break;
        }
    }


    //    日期进度条
    @Override
    public void ItemonClick(MatchMenuDateEntity resultsListbean, int potision) {
        // Taps on the already chosen date are ignored only on the today pages 2 and 3; on pages 5
        // to 10 the tap goes through and sets the same page again.
        int cur = fragment_match_menu_vp.getCurrentItem();
        if (cur == 2 && afterChoice == potision) {
            return;
        }
        if (cur == 3 && beforeChoice == potision) {
            return;
        }
        afterOrbeforeChoice(potision, cur);
    }

    /**
     * cur decides which row is meant, and potision indexes adapter.data, so the date row must
     * currently hold that row's list. Example: on page 5 with afterChoice 1, tapping position 3
     * unflags entry 1, opens page 7, sets afterChoice to 3 and flags entry 3.
     */
    private void afterOrbeforeChoice(int potision, int cur) {
        if (cur == 2 || cur == 5 || cur == 6 || cur == 7) {
            adapter.data.get(afterChoice).setChoice_flag(false);
            int position = potision != 0 ? potision + 4 : 2;
            JLog.e(position + "===" + potision);
            fragment_match_menu_vp.setCurrentItem(position, false);
            afterChoice = potision;
        }
        if (cur == 3 || cur == 10 || cur == 9 || cur == 8) {
            adapter.data.get(beforeChoice).setChoice_flag(false);
            int position = potision != 3 ? potision + 8 : 3;
            JLog.e(position + "===" + potision);
            fragment_match_menu_vp.setCurrentItem(position, false);
            beforeChoice = potision;
        }
        // Flagging the new entry after unflagging the old one keeps exactly one date marked when
        // potision differs from the stored choice.
        adapter.data.get(potision).setChoice_flag(true);
        adapter.notifyDataSetChanged();

    }


    //    联赛赋值
    public void setMajorData(ArrayList<MatchMjaorEntity> resultsListbean) {
        // The league pages are built only when leagues arrived, and before "全部" is inserted, so
        // row position p later maps to league page p - 1.
        if (resultsListbean.size() > 0) {
            ((MatchMajorlMenuFragment) fragments.get(fragments.size() - 1)).initViewPager(resultsListbean, 1);
        }
        // "全部" is always put first and flagged chosen, so an empty or failed fetch still shows a
        // one-item row, and tapping it returns early.
        resultsListbean.add(0, new MatchMjaorEntity().setmName("全部").setFlag_choice(true).setmId(0));
        // Caps bili at the item count: with bili 5, three items give 3 and eight items keep 5.
        majorAdapter.setBili(resultsListbean.size() > majorAdapter.getBili() ? majorAdapter.getBili() : resultsListbean.size());
        majorAdapter.setHorizontalDataList(resultsListbean);
    }


    //    获取联赛数据
    public void getMjaor() {
        JLog.e("开始操作choiceData2");
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.app.example/app/try/go/gethotgame").jsonParams("")
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                ArrayList<MatchMjaorEntity> list = new ArrayList<>();

                try {
                    // If "ok" is missing, the chained call throws and the catch below still passes
                    // the list, which is empty at that point.
                    JSONArray array = response.optJSONObject("ok").optJSONArray("zq");
                    if (array != null && array.length() > 0) {
                        int size = fragments.size();
                        for (int i = 0; i < array.length(); i++) {
                            // Ids start at 1 so each league's id equals its row position after
                            // "全部" takes position 0.
                            list.add(new MatchMjaorEntity().setFlag_choice(false).setmId(i + 1).setmName(array.get(i).toString()));
                        }
                        JLog.e(size + "===" + fragments.size());
                    }
                    setMajorData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error still feeds the entries added so far, so the league row is
                    // always set.
                    setMajorData(list);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                // On failure the row still gets its "全部" item through an empty list.
                setMajorData(new ArrayList<MatchMjaorEntity>());
            }
        });
    }


    /**
     * pmd_type is passed through to setpmdData: 1 on the first load shows the strip, and 2 from
     * EVENT_CHANGE_GG only refreshes it.
     */
    public void getPmdData(final int pmd_type) {
        //获取跑马灯数据
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.app.example/app/try/go/gettixianinfo").jsonParams("")
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                // A missing "ok" falls back to "[]", giving an empty list.
                List<PmdEntity> pmdList = JsonManager.jsonToList(response.optString("ok", "[]"), PmdEntity.class);
                // An empty result leaves the strip's previous text and pmdSize untouched.
                if (pmdList.size() > 0) {
                    setpmdData(pmdList, pmd_type);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
            }
        });
    }

    /**
     * One payout line in the strip; only Name and Value are read by this class.
     */
    public static class PmdEntity {
        private boolean flag_choice;
        private int Id;
        private String Name;
        private String Value;

        public boolean isFlag_choice() {
            return flag_choice;
        }

        public PmdEntity setFlag_choice(boolean flag_choice) {
            this.flag_choice = flag_choice;
            return this;
        }

        public int getId() {
            return Id;
        }

        public PmdEntity setId(int id) {
            Id = id;
            return this;
        }

        public String getName() {
            // Returning "" rather than null keeps the word "null" out of the built HTML.
            return Name == null ? "" : Name;
        }

        public PmdEntity setName(String name) {
            Name = name;
            return this;
        }

        public String getValue() {
            // Same empty-string fallback as getName, for the red amount text.
            return Value == null ? "" : Value;
        }

        public PmdEntity setValue(String value) {
            Value = value;
            return this;
        }
    }

    /**
     * Page shown before a league was opened, used to restore the tab and date when "全部" is tapped;
     * it starts at 0.
     */
    int temp_type;

    @Override
    public void ItemonClick2(MatchMjaorEntity resultsListbean, int potision) {
        // Tapping the league already chosen, including "全部" at start, changes nothing.
        if (resultsListbean.isFlag_choice()) {
            JLog.e("return");
            return;
        }
        // Every flag is cleared before the tapped one is set, so one league stays marked.
        for (MatchMjaorEntity e : majorAdapter.data) {
            e.setFlag_choice(false);
        }
        majorAdapter.data.get(potision).setFlag_choice(true);
        majorAdapter.notifyDataSetChanged();
        managerHorizontal.smoothScrollToPosition(fragment_match_menu_fb_major_rvh, new RecyclerView.State(), potision);

        // Position 0 is "全部": leave the league page and return to the page saved in temp_type.
        if (potision == 0) {
            fragment_match_fb_rl.setVisibility(View.VISIBLE);
            if (temp_type == 5 || temp_type == 6 || temp_type == 7) {
                fragment_match_menu_fb_date_rvh.setVisibility(View.VISIBLE);
                fragment_match_menu_fb_date_line.setVisibility(View.VISIBLE);
                // Passing temp_type as cur selects the later-days branch and reopens the
                // remembered day, for example temp_type 6 with afterChoice 2 opens page 6.
                afterOrbeforeChoice(afterChoice, temp_type);
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(0).setCode2(0));
            } else if (temp_type == 8 || temp_type == 9 || temp_type == 10) {
                fragment_match_menu_fb_date_rvh.setVisibility(View.VISIBLE);
                fragment_match_menu_fb_date_line.setVisibility(View.VISIBLE);
                // Same for earlier days: temp_type 9 with beforeChoice 1 reopens page 9.
                afterOrbeforeChoice(beforeChoice, temp_type);
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(0).setCode2(0));
            } else {
                // For pages 0 to 4 the page number equals the tab index, so changeTopBar can
                // restore it; false bypasses its same-tab check.
                changeTopBar(temp_type, false);
            }
        } else {
            ((MatchMajorlMenuFragment) fragments.get(fragments.size() - 1)).fragment_match_menu_vp.setCurrentItem(potision - 1, false);
            // Switching from one league to another keeps the page saved when the league view was
            // first entered.
            if (fragment_match_menu_vp.getCurrentItem() != 11) {
                temp_type = fragment_match_menu_vp.getCurrentItem();
            }
            fragment_match_fb_rl.setVisibility(View.GONE);
            fragment_match_menu_fb_date_rvh.setVisibility(View.GONE);
            fragment_match_menu_fb_date_line.setVisibility(View.GONE);
            fragment_match_menu_vp.setCurrentItem(11, false);
            // code2 -1 marks the league view, unlike 0 and 1 sent by the tabs.
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(0).setCode2(-1));
            fragment_match_menu_fb_pmd_ll.setVisibility(pmdSize > 0 ? View.VISIBLE : View.GONE);

            // Records the tapped league by name, prefixed like the tab records in pointUp.
            BaseApplication.getInstance().getPointUp("足球" + resultsListbean.getmName());
        }
    }
}
