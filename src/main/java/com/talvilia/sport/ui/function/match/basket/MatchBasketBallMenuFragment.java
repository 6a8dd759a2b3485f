/*
 * Hosts the basketball match screen: a five-label top bar, a four-cell date row and a horizontal
 * league chip row, all steering one ViewPager of twelve list pages. Each top label selects a page,
 * and labels three and four also pick one of four days through afterChoice or beforeChoice, which
 * are mapped to page indices. A league list fetched from the server fills the chip row and the
 * last page, and picking a league jumps to that page while remembering the earlier page in
 * temp_type. Page switches are announced on RxBus, and date-change events from RxBus rebuild the
 * date row.
 */
package com.talvilia.sport.ui.function.match.basket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchMenuDateEntity;
import com.talvilia.sport.ui.model.MatchMjaorEntity;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.view.CenterLayoutManager;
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

public class MatchBasketBallMenuFragment extends BeamFragment<Presenter> implements View.OnClickListener, MatchMenuDateAdapter.MenuFbListener, MatchMenuFbMajorAdapter.MenuFbListener {
    RecyclerView fragment_match_menu_fb_major_rvh;
    LinearLayout fragment_match_fb_rl;
    /**
     * RxBus subscription opened in onCreate and closed in onDestroy.
     */
    Subscription subscribe;

        @Override
    protected int getLayout() {
        return R.layout.fragment_match_menu_foot_ball2;
    }

    private TextView fragment_match_fb_tv1;
    private TextView fragment_match_fb_tv2;
    private TextView fragment_match_fb_tv3;
    private TextView fragment_match_fb_tv4;
    private TextView fragment_match_fb_tv5;
    private View fragment_match_menu_fb_date_line;
    private RecyclerView fragment_match_menu_fb_date_rvh;
    /**
     * Page indices: 0 to 3 match top labels one to four, 4 is the followed-games page, 5 to 7 are
     * the days after today, 8 to 10 are the days before today, and 11 is the single-league page.
     */
    public ViewPager fragment_match_menu_vp;

    private MatchMenuFbMajorAdapter majorAdapter;
    private CenterLayoutManager managerHorizontal;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds one day group at a time, four cells in either the before or the after order; the date
     * adapter is given this same list object.
     */
    ArrayList<MatchMenuDateEntity> dateList = new ArrayList<>();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Safe only because onCreate always runs before onDestroy and assigns subscribe.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays subscribed for the whole fragment life, so the handler reads
        // fragment_match_menu_vp, which is set later in initView.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity entity) {
                if (entity.getMsg().equals("EVENT_CHANGE_DATE")) {
                    // The list of the shown tab is rebuilt so the day offsets follow the new
                    // current date; both rows share one list, so building the other would be lost.
                    int current = fragment_match_menu_vp.getCurrentItem();
                    // Pages 3 and 8 to 10 show the before-today row; every other page gets the
                    // after-today row, even when the date row is hidden.
                    boolean before = current == 3 || (current >= 8 && current <= 10);
                    initDateList(before ? 1 : 2);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        fragment_match_menu_fb_major_rvh = get(R.id.fragment_match_menu_fb_major_rvh);
        fragment_match_menu_fb_date_line = get(R.id.fragment_match_menu_fb_date_line);
        fragment_match_menu_fb_date_rvh = get(R.id.fragment_match_menu_fb_date_rvh);
        fragment_match_fb_rl = get(R.id.fragment_match_fb_rl);
        fragment_match_fb_tv1 = get(R.id.fragment_match_fb_tv1);
        fragment_match_fb_tv2 = get(R.id.fragment_match_fb_tv2);
        fragment_match_fb_tv3 = get(R.id.fragment_match_fb_tv3);
        fragment_match_fb_tv4 = get(R.id.fragment_match_fb_tv4);
        fragment_match_fb_tv5 = get(R.id.fragment_match_fb_tv5);
        // initViewPager must come first because it fetches fragment_match_menu_vp, and initRecycle
        // must run before any initDateList call because it creates the date adapter.
        initViewPager();
        initRecycle2();
        initRecycle();
        // Starts with label one highlighted and page 0 shown, without calling changeTopBar, so no
        // RxBus event or pointUp is sent at startup.
        fragment_match_fb_tv1.setAlpha(1f);
        fragment_match_fb_tv1.getPaint().setFakeBoldText(true);
        fragment_match_menu_vp.setCurrentItem(0, false);
    }

    public void initViewPager() {
        fragment_match_menu_vp = get(R.id.fragment_match_menu_vp);
        // Cleared so a second call does not append twelve more pages.
        fragments.clear();
        fragments.add(new MatchBasketBallListFragment().setType(0));
        fragments.add(new MatchBasketBallListFragment().setType(1));
        fragments.add(new MatchBasketBallListFragment().setType(2));
        fragments.add(new MatchBasketBallListFragment().setType(3));
        fragments.add(new GuanZhuBasketListFragment().setType(99));

        fragments.add(new MatchBasketBallListFragment().setType(5));
        fragments.add(new MatchBasketBallListFragment().setType(6));
        fragments.add(new MatchBasketBallListFragment().setType(7));
        // Types are added in the order 10, 9, 8, so page 8 shows the day three back and page 10
        // shows yesterday, matching the before row order.
        fragments.add(new MatchBasketBallListFragment().setType(10));
        fragments.add(new MatchBasketBallListFragment().setType(9));
        fragments.add(new MatchBasketBallListFragment().setType(8));

        // Must stay last: setMajorData and ItemonClick2 reach it through fragments.size() - 1.
        fragments.add(new MatchMajorlMenuFragment().setType(11));

        fragment_match_menu_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        // A limit equal to the page count keeps every created page attached, so the last page can
        // be cast and driven directly.
        fragment_match_menu_vp.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void initData() {
        super.initData();
        getMjaor();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.fragment_match_fb_rl1, R.id.fragment_match_fb_rl2, R.id.fragment_match_fb_rl3, R.id.fragment_match_fb_rl4, R.id.fragment_match_fb_rl5);
    }

    /**
     * Resets all five labels to dimmed and not bold, and hides the date row; each changeTopBar
     * branch then highlights one label and shows the row if needed.
     */
    public void clear() {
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
        fragment_match_menu_fb_date_rvh.setVisibility(View.GONE);
        fragment_match_menu_fb_date_line.setVisibility(View.GONE);
    }

    private MatchMenuDateAdapter adapter;

    /**
     * Type 1 builds the before row, oldest day first, and type 2 builds the after row, today
     * first; any other type leaves the row empty. The cell whose index equals the stored choice
     * gets the choice flag.
     */
    public void initDateList(int type) {
        dateList.clear();
        Date time = new Date();
        if (type == 1) {
            // Cells are added in the order date_befor, date_befor2, date_befor3, which are three,
            // two and one day back, so today ends up at index 3.
            Calendar date_befor3 = SdfUtils.getDateBefore(time, 1);
            Calendar date_befor2 = SdfUtils.getDateBefore(time, 2);
            Calendar date_befor =   SdfUtils.getDateBefore(time, 3);

            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 0).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(date_befor.getTime())).setWeek_str(SdfUtils.Date2Week(date_befor)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 1).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(date_befor2.getTime())).setWeek_str(SdfUtils.Date2Week(date_befor2)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 2).setDisplay_flag(true).setType(1).setSdf_str(SdfUtils.Date2str10(date_befor3.getTime())).setWeek_str(SdfUtils.Date2Week(date_befor3)));
            // The today cell has no week text and uses a fixed label in place of a formatted date.
            dateList.add(new MatchMenuDateEntity().setChoice_flag(beforeChoice == 3).setDisplay_flag(true).setSdf_str("今天").setType(1));
      }

        if (type == 2) {
            Calendar date_after = SdfUtils.getDateAfter(time, 1);
            Calendar date_after2 = SdfUtils.getDateAfter(time, 2);
            Calendar date_after3 = SdfUtils.getDateAfter(time, 3);
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 0).setDisplay_flag(true).setSdf_str("今天").setType(2));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 1).setDisplay_flag(true).setType(2).setSdf_str(SdfUtils.Date2str10(date_after.getTime())).setWeek_str(SdfUtils.Date2Week(date_after)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 2).setDisplay_flag(true).setType(2).setSdf_str(SdfUtils.Date2str10(date_after2.getTime())).setWeek_str(SdfUtils.Date2Week(date_after2)));
            dateList.add(new MatchMenuDateEntity().setChoice_flag(afterChoice == 3).setDisplay_flag(true).setType(2).setSdf_str(SdfUtils.Date2str10(date_after3.getTime())).setWeek_str(SdfUtils.Date2Week(date_after3)));
        }
        adapter.setHorizontalDataList(dateList);
        adapter.notifyDataSetChanged();
    }

      public void initRecycle() {
        adapter = new MatchMenuDateAdapter(getContext());
        // Four columns lay the four day cells out in one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        fragment_match_menu_fb_date_rvh.setLayoutManager(manager);
        fragment_match_menu_fb_date_rvh.setHasFixedSize(true);
        fragment_match_menu_fb_date_rvh.setNestedScrollingEnabled(false);
        fragment_match_menu_fb_date_rvh.setAdapter(adapter);
        adapter.setOnItemclick(this);
    }

    public void initRecycle2() {
        majorAdapter = new MatchMenuFbMajorAdapter(getContext());
        // CenterLayoutManager is kept in a field because ItemonClick2 uses it to scroll a chosen
        // chip.
        managerHorizontal = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        fragment_match_menu_fb_major_rvh.setLayoutManager(managerHorizontal);
        fragment_match_menu_fb_major_rvh.setHasFixedSize(true);
        fragment_match_menu_fb_major_rvh.setNestedScrollingEnabled(false);
        fragment_match_menu_fb_major_rvh.setAdapter(majorAdapter);
        majorAdapter.setOnItemclick(this);
    }

    /**
     * Runs before setCurrentItem, so it compares against the old page and skips re-taps. For
     * example, index 2 while on page 5 still reports, because 5 differs from 2.
     */
    public void pointUp(int index, String name) {
        if (fragment_match_menu_vp.getCurrentItem() != index) {
            BaseApplication.getInstance().getPointUp("篮球" + name);
        }
    }

    /**
     * flag true comes from taps and makes re-selecting the active tab do nothing; flag false, used
     * when a league is dropped, forces the tab to be applied again.
     */
    public void changeTopBar(int index, boolean flag) {
        switch (index) {
            case 0:
                if (fragment_match_menu_vp.getCurrentItem() == index && flag) {
                    return;
                }
                clear();
                pointUp(index, fragment_match_fb_tv1.getText().toString());
                fragment_match_fb_tv1.setAlpha(1f);
                fragment_match_fb_tv1.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv1.postInvalidate();
                fragment_match_menu_vp.setCurrentItem(index, false);
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(1).setCode2(0));
                break;
            case 1:
                if (fragment_match_menu_vp.getCurrentItem() == index && flag) {
                    return;
                }
                clear();
                pointUp(index, fragment_match_fb_tv2.getText().toString());
                fragment_match_fb_tv2.setAlpha(1f);
                fragment_match_fb_tv2.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv2.postInvalidate();
                fragment_match_menu_vp.setCurrentItem(index, false);
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(1).setCode2(0));
                break;
            case 2:
                int currentItem2 = fragment_match_menu_vp.getCurrentItem();
                // Pages 5 to 7 also count as tab 2 being active, so tapping the label while a
                // later day is shown keeps that day.
                if ((currentItem2 == index || currentItem2 == 5 || currentItem2 == 6 || currentItem2 == 7) && flag) {
                    return;
                }
                clear();
                pointUp(index, fragment_match_fb_tv3.getText().toString());
                fragment_match_fb_tv3.setAlpha(1f);
                fragment_match_fb_tv3.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv3.postInvalidate();
                fragment_match_menu_fb_date_rvh.setVisibility(View.VISIBLE);
                fragment_match_menu_fb_date_line.setVisibility(View.VISIBLE);
                // The after list is rebuilt before the page switch so adapter.data matches the
                // group that afterOrbeforeChoice will later edit.
                initDateList(2);
                // Today maps to page 2 and later days to choice plus 4; for example, afterChoice 3
                // opens page 7.
                fragment_match_menu_vp.setCurrentItem(afterChoice == 0 ? 2 : afterChoice + 4, false);
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(1).setCode2(0));
                break;
            case 3:
                int currentItem3 = fragment_match_menu_vp.getCurrentItem();
                // Pages 8 to 10 also count as tab 3 being active.
                if ((currentItem3 == index || currentItem3 == 10 || currentItem3 == 9 || currentItem3 == 8) && flag) {
                    return;
                }
                clear();
                pointUp(index, fragment_match_fb_tv4.getText().toString());
                fragment_match_fb_tv4.setAlpha(1f);
                fragment_match_fb_tv4.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv4.postInvalidate();
                fragment_match_menu_fb_date_rvh.setVisibility(View.VISIBLE);
                fragment_match_menu_fb_date_line.setVisibility(View.VISIBLE);
                initDateList(1);
                // Today, at index 3, maps to page 3 and earlier days to choice plus 8; for
                // example, beforeChoice 0, three days back, opens page 8.
                fragment_match_menu_vp.setCurrentItem(beforeChoice == 3 ? 3 : beforeChoice + 8, false);
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(1).setCode2(0));
                break;
            case 4:
                if (fragment_match_menu_vp.getCurrentItem() == index && flag) {
                    return;
                }
                clear();
                pointUp(index, fragment_match_fb_tv5.getText().toString());
                fragment_match_fb_tv5.setAlpha(1f);
                fragment_match_fb_tv5.getPaint().setFakeBoldText(true);
                fragment_match_fb_tv5.postInvalidate();
                fragment_match_menu_vp.setCurrentItem(index, false);
                // Only the followed-games tab posts code2 1; the other tabs post 0 and the league
                // page posts -1.
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(1).setCode2(1));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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

    /**
     * Index into the after row, where 0 is today; it survives tab switches so returning to tab
     * three reopens the same day.
     */
    public int afterChoice = 0;
    /**
     * Index into the before row, where 3 is today, since that row lists the oldest day first.
     */
    public int beforeChoice = 3;

    @Override
    public void ItemonClick(MatchMenuDateEntity object, int position) {
        int currentItem = fragment_match_menu_vp.getCurrentItem();
        // Skips a tap on the already-chosen cell, but only while today's page (2 or 3) is shown.
        if (currentItem == 2 && afterChoice == position) {
            return;
        }
        if (currentItem == 3 && beforeChoice == position) {
            return;
        }
        afterOrbeforeChoice(position, currentItem);
    }

    /**
     * The current page decides which group is being edited: the old cell is unflagged using the
     * stored choice, the pager moves, and then the new cell is flagged. adapter.data must hold the
     * matching group, and position must be 0 to 3.
     */
    private void afterOrbeforeChoice(int position, int currentItem) {
        if (currentItem == 2 || currentItem == 5 || currentItem == 6 || currentItem == 7) {
            adapter.data.get(afterChoice).setChoice_flag(false);
            JLog.e("" + (position == 0 ? 2 : position + 4));
            fragment_match_menu_vp.setCurrentItem(position == 0 ? 2 : position + 4, false);
            afterChoice = position;
        }
        if (currentItem == 3 || currentItem == 10 || currentItem == 9 || currentItem == 8) {
            adapter.data.get(beforeChoice).setChoice_flag(false);
            JLog.e("" + (position == 3 ? 3 : position + 8));
            fragment_match_menu_vp.setCurrentItem(position == 3 ? 3 : position + 8, false);
            beforeChoice = position;
        }
        // Flagging happens after both branches, so on a page outside both groups only the visual
        // flag changes and no page switch happens.
        adapter.data.get(position).setChoice_flag(true);
        adapter.notifyDataSetChanged();
    }

    public void setMajorData(ArrayList<MatchMjaorEntity> entities) {
        // The last page gets the league list only when the server returned entries.
        if (entities.size() > 0) {
            ((MatchMajorlMenuFragment) fragments.get(fragments.size() - 1)).initViewPager(entities,2);
        }
        // Inserting "all" at index 0 shifts each league to chip position k + 1, matching the ids
        // set in getMjaor and the position - 1 mapping in ItemonClick2.
        entities.add(0, new MatchMjaorEntity().setmName("全部").setFlag_choice(true).setmId(0));
        // Sets bili to the smaller of its current value and the chip count; for example, with bili
        // 5 and three chips it becomes 3.
        majorAdapter.setBili(entities.size() > majorAdapter.getBili() ? majorAdapter.getBili() : entities.size());
        majorAdapter.setHorizontalDataList(entities);
    }

    public void getMjaor() {
        JLog.e("开始操作choiceData2");
        // Sends an empty JSON body; the callback reads the league names from the response.
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sports-app.example/app/try/go/gethotgame").jsonParams("").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                ArrayList<MatchMjaorEntity> entities = new ArrayList<>();
                try {
                    JSONObject ok = response.optJSONObject("ok");
                    // A missing "ok" object makes the next call throw, so control goes to the
                    // catch path.
                    JSONArray lq = ok.optJSONArray("lq");
                    if (lq != null && lq.length() > 0) {
                        int oldSize = fragments.size();
                        for (int k = 0; k < lq.length(); k++) {
                            // Each id is the loop index plus one, so ids match chip positions once
                            // "all" sits at position 0.
                            entities.add(new MatchMjaorEntity().setFlag_choice(false).setmId(k + 1).setmName(lq.get(k).toString()));
                        }
                        JLog.e(oldSize + "===" + fragments.size());
                    }
                    setMajorData(entities);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Even when parsing fails, the chips collected so far are shown, so the row
                    // always gets at least the "all" chip.
                    setMajorData(entities);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                // On network failure only the "all" chip appears, and the last page is left
                // untouched.
                setMajorData(new ArrayList<>());
            }
        });
    }

    /**
     * Main page shown before a league was picked; restored when "all" is chosen again. It defaults
     * to 0, page one.
     */
    int temp_type;

    @Override
    public void ItemonClick2(MatchMjaorEntity object, int position) {
        // Tapping the chip that is already selected does nothing.
        if (object.isFlag_choice()) {
            JLog.e("return");
            return;
        }

        for (MatchMjaorEntity datum : majorAdapter.data) {
            datum.setFlag_choice(false);
        }
        majorAdapter.data.get(position).setFlag_choice(true);
        majorAdapter.notifyDataSetChanged();
        // A fresh RecyclerView.State is passed because the layout manager's scroll call needs one
        // and none is kept.
        managerHorizontal.smoothScrollToPosition(fragment_match_menu_fb_major_rvh, new RecyclerView.State(), position);

        // Position 0 is the "all" chip: it brings the top bar back and reopens the page held in
        // temp_type.
        if (position == 0) {
            fragment_match_fb_rl.setVisibility(View.VISIBLE);

            //恢复上次的tab
            switch (temp_type) {
                case 5:
                case 6:
                case 7:
                    fragment_match_menu_fb_date_rvh.setVisibility(View.VISIBLE);
                    fragment_match_menu_fb_date_line.setVisibility(View.VISIBLE);
                    initDateList(2);
                    // temp_type is passed as the current page so the after-day branch runs and
                    // reopens the page for afterChoice.
                    afterOrbeforeChoice(afterChoice, temp_type);
                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(1).setCode2(0));
                    break;
                case 8:
                case 9:
                case 10:
                    fragment_match_menu_fb_date_rvh.setVisibility(View.VISIBLE);
                    fragment_match_menu_fb_date_line.setVisibility(View.VISIBLE);
                    initDateList(1);
                    afterOrbeforeChoice(beforeChoice, temp_type);
                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(1).setCode2(0));

                    break;
                // Pages 0 to 4 share their number with a top label index, so changeTopBar restores
                // them, with flag false so the guard cannot block.
                default:
                    changeTopBar(temp_type, false);
                    break;
            }

        } else {
            ((MatchMajorlMenuFragment) fragments.get(fragments.size() - 1)).fragment_match_menu_vp.setCurrentItem(position - 1, false);
            // Saved only when coming from a main page, so moving between leagues keeps the page
            // from before the first league pick.
            if (fragment_match_menu_vp.getCurrentItem() != 11) {
                temp_type = fragment_match_menu_vp.getCurrentItem();
            }
            fragment_match_fb_rl.setVisibility(View.GONE);
            fragment_match_menu_fb_date_rvh.setVisibility(View.GONE);
            fragment_match_menu_fb_date_line.setVisibility(View.GONE);
            fragment_match_menu_vp.setCurrentItem(11, false);//11单个联赛
            // Announces the league page with code2 -1, then reports the chosen league name through
            // pointUp's backend call.
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_CHANGE_MATCH_MENU_CHOICE").setCode(1).setCode2(-1));
            BaseApplication.getInstance().getPointUp("篮球" + object.getmName());
        }
    }
}
