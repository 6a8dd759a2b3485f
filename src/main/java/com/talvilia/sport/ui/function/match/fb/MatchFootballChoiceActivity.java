package com.talvilia.sport.ui.function.match.fb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchEvents;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;
import com.talvilia.sport.ui.view.WaveSideBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//足球
public class MatchFootballChoiceActivity extends BeamToolBarActivity<Presenter>
        implements WaveSideBar.OnSelectIndexItemListener {

    MatchEventsChoiceAdapter adapter;
    /**
     * After onCreate this is the same object as countList, because getSortedCountryOrRegionList
     * sorts its argument in place and returns it; removals through this name also shrink
     * countList.
     */
    private List<MatchEvents> choiceList;
    /**
     * Replaced in onCreate by the stored competitions, then getIndex appends 26 letter header rows
     * to it, so getIndex must run after that reassignment or the headers would be lost.
     */
    ArrayList<MatchEvents> countList = new ArrayList<>();
    protected List<String> pyIndex;
    /**
     * First side-bar item; choosing it scrolls to the top, and unlike the letters it gets no
     * header row in the list.
     */
    public static final String LISHI_REMEN = "热";
    /**
     * Maps a side-bar letter to the list position of its first row; filled lazily by
     * onSelectIndexItem rather than up front.
     */
    protected HashMap<String, Integer> indexPosMap;
    private RecyclerView contentRrv;
    protected WaveSideBar contentWsb;
    /**
     * Index of the highlighted top tab; 0 matches the first tab that initView highlights.
     */
    public int type = 0;
    private TextView fragment_match_choice_tv1;
    private TextView fragment_match_choice_tv2;
    private TextView fragment_match_choice_tv3;
    private TextView fragment_match_choice_tv4;
    private TextView fragment_match_choice_tv5;
    private TextView fragment_match_choice_line1;
    private TextView fragment_match_choice_line2;
    private TextView fragment_match_choice_line3;
    private TextView fragment_match_choice_line4;
    private TextView fragment_match_choice_line5;

    public static void luanchActivity(Context activity, int todo) {
        Intent intent = new Intent(activity, MatchFootballChoiceActivity.class);
        intent.putExtra("todo", todo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_match_choice);
        contentRrv = (RecyclerView) findViewById(R.id.c_p_content_rrv);
        contentWsb = (WaveSideBar) findViewById(R.id.c_p_content_wsb);
        JLog.e(todo + "");
        if (todo == 2 || todo == 5
                || todo == 6 || todo == 7) {
            setUserTitle("赛程列表筛选");
        } else if (todo == 3 ||
                todo == 8 ||
                todo == 9 ||
                todo == 10) {
            setUserTitle("赛果列表筛选");
        } else {
            setUserTitle("赛事列表选择");
        }
        // If reading or parsing the stored JSON throws, this empty map stays, and the list ends up
        // empty: the 26 headers collapse to one in the loop below, which the trailing-header check
        // then removes.
        Map<String, MatchEvents> map = new HashMap<>();
        try {
            String data = (String) SPHelp.getUserParam("SP_MATCH_EVENTS_MAP" + todo, "");
            JLog.e(data);
            map = (Map<String, MatchEvents>) JsonManager.jsonToMap(data, MatchEvents.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collection<MatchEvents> list1 = map.values();
        countList = new ArrayList<>(list1);
        JLog.e("map:" + map.size());
        JLog.e("countList:" + countList.size());
        // Must run before the pinyin loop so the header rows also receive pinyin and a first
        // letter for the sort to compare.
        pyIndex = getIndex();
        JLog.e("countList" + countList.size());
        for (MatchEvents cr : countList) {
            // A letter header converts to itself, e.g. "A". It is a prefix of any pinyin starting
            // with A, so compareTo places it ahead of that letter's entries.
            cr.setPinying(Pinyin.toPinyin(cr.getShort_name_zh(), ""));
            // The first pinyin character drives side-bar lookups; it becomes an empty string when
            // there is no pinyin.
            cr.setPy_first(TextUtils.isEmpty(cr.getPinying()) ? "" : cr.getPinying().substring(0, 1));
        }
        choiceList = getSortedCountryOrRegionList(countList);
        JLog.e("countList:" + countList.size());
        JLog.e("sortedCountryOrRegionList:" + choiceList.size());
        // Starts empty and is only filled by onSelectIndexItem.
        indexPosMap = new HashMap<String, Integer>(pyIndex.size());
        contentWsb.setIndexItems(pyIndex.toArray(new String[pyIndex.size()]));
        contentWsb.setOnSelectIndexItemListener(this);
        // Rows with id 0 are treated as headers. A header followed directly by another header has
        // no entries, so it is removed, and i is stepped back to recheck the row that shifted into
        // its place. Example: A, B, C headers followed by a C entry: A goes, then B goes, then C
        // stays.
        for (int i = 0; i < choiceList.size(); i++) {
            if (choiceList.get(i).getId() ==0) {
                if (choiceList.size() > i + 1 && choiceList.get(i + 1).getId() == 0) {
                    choiceList.remove(i);
                    i--;
                }
            }
        }

        // After the loop no two headers are adjacent, so at most one header can trail the list,
        // and a single removal clears it.
        if (choiceList.size() > 0 && choiceList.get(choiceList.size() - 1).getId() == 0) {
            choiceList.remove(choiceList.size() - 1);
        }

        adapter = new MatchEventsChoiceAdapter(this, choiceList,todo);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        contentRrv.setLayoutManager(layoutManager);
        // Header rows span all three columns so each letter starts a new grid row; entries take
        // one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (choiceList.get(position).getId() == 0) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        contentRrv.addItemDecoration(
                new SpaceDecoration(JUtils.dip2px(10))
                        .setPaddingEdgeSide(false)
                        .setPaddingStart(false));
        contentRrv.setAdapter(adapter);
        adapter.setItemChoiceListener(new MatchEventsChoiceAdapter.itemChoiceListener() {
            @Override
            public void choice(MatchEvents events, int position) {
                // Toggles the row at the position the adapter reports, then redraws the whole
                // grid.
                choiceList.get(position).setChoice(!choiceList.get(position).isChoice());
                adapter.notifyDataSetChanged();
            }
        });
        adapter.notifyDataSetChanged();
        JLog.e(adapter.getItemCount() + "====");
    }

    int todo;

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        // Binds the five tab labels and underlines, then shows the first tab as selected to match
        // type 0.
        fragment_match_choice_tv1 = get(R.id.fragment_match_choice_tv1);
        fragment_match_choice_tv2 = get(R.id.fragment_match_choice_tv2);
        fragment_match_choice_tv3 = get(R.id.fragment_match_choice_tv3);
        fragment_match_choice_tv4 = get(R.id.fragment_match_choice_tv4);
        fragment_match_choice_tv5 = get(R.id.fragment_match_choice_tv5);

        fragment_match_choice_line1 = get(R.id.fragment_match_choice_line1);
        fragment_match_choice_line2 = get(R.id.fragment_match_choice_line2);
        fragment_match_choice_line3 = get(R.id.fragment_match_choice_line3);
        fragment_match_choice_line4 = get(R.id.fragment_match_choice_line4);
        fragment_match_choice_line5 = get(R.id.fragment_match_choice_line5);

        fragment_match_choice_tv1.setAlpha(1.0f);
        fragment_match_choice_tv1.getPaint().setFakeBoldText(true);
        fragment_match_choice_line1.setVisibility(View.VISIBLE);
    }

    //获取右侧索引
    public List<String> getIndex() {
        List<String> data = new ArrayList<>();
        // Twenty-seven side-bar items: the hot marker followed by A to Z.
        String[] i = new String[]{LISHI_REMEN, "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                "L", "M", "N", "O", "P", "Q", "R", "S",
                "T", "U", "V", "W", "X", "Y", "Z"};
        for (int j = 0; j < i.length; j++) {
            data.add(i[j]);
            // Index 0 is skipped so that only the letters become header rows.
            if (j > 0) {
                countList.add(new MatchEvents().setShort_name_zh(i[j]));
            }
        }
        return data;
    }


    public List<MatchEvents> getSortedCountryOrRegionList(List<MatchEvents> data) {
        Collections.sort(data, new Comparator<MatchEvents>() {
            @Override
            public int compare(MatchEvents c1, MatchEvents c2) {
                // Rows whose first letter is "@" sort before everything and "#" rows sort after
                // everything; all other rows are ordered by their full pinyin string.
                if (c1.getPy_first().equals("@") || c2.getPy_first().equals("#")) {
                    return -1;
                } else if (c1.getPy_first().equals("#") || c2.getPy_first().equals("@")) {
                    return 1;
                } else {
                    return c1.getPinying().compareTo(c2.getPinying());
                }
            }
        });
        return data;
    }

    @Override
    public void onSelectIndexItem(String index) {
        if (LISHI_REMEN.equals(index)) {
            scrollTo(0);
            return;
        }
        // A cached position skips the linear search below.
        Integer pos = indexPosMap.get(index);
        if (null != pos) {
            scrollTo(pos);
            return;
        }

        // countList is the displayed list, so the first row matching the letter is that letter's
        // header. A letter with no rows is never cached, does not scroll, and is searched again on
        // every tap.
        for (int i = 0; i < countList.size(); ++i) {
            String py = countList.get(i).getPy_first();
            if (py.equals(index)) {
                indexPosMap.put(index, i);
                scrollTo(i);
                break;
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the cast holds; an offset of 0 puts the
     * row at the top edge instead of just bringing it into view.
     */
    protected void scrollTo(int pos) {
        // 修改item的上滚动距离，使之置顶，这里使用LinearLayoutManager作为layout所有可以这样设置
        ((LinearLayoutManager) contentRrv.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
    }

    @Override
    public void initTitleBar(BaseTitleBar mTitleBar) {
        mTitleBar.setTitleText("赛事选择");
    }

    @Override
    public void setListener() {
        super.setListener();
        // Registers the five tab containers and the three action buttons, all handled in onClick.
        setOnClickListener(this, R.id.fragment_match_choice_rl1, R.id.match_choice_btn, R.id.match_choice_btn2, R.id.match_choice_btn_rl,
                R.id.fragment_match_choice_rl2, R.id.fragment_match_choice_rl3, R.id.fragment_match_choice_rl4, R.id.fragment_match_choice_rl5);
    }


    public void changeTopBar(int index) {
        // Tapping the current tab does nothing. Otherwise all tabs are reset and the chosen one is
        // highlighted. An index outside 0–4 leaves no tab highlighted but is still stored in type.
        if (type == index) {
            return;
        }
        clear();
        switch (index) {
            case 0:
                fragment_match_choice_tv1.setAlpha(1.0f);
                fragment_match_choice_tv1.getPaint().setFakeBoldText(true);
                fragment_match_choice_tv1.postInvalidate();
                fragment_match_choice_line1.setVisibility(View.VISIBLE);
                break;
            case 1:
                fragment_match_choice_tv2.setAlpha(1.0f);
                fragment_match_choice_tv2.getPaint().setFakeBoldText(true);
                fragment_match_choice_tv2.postInvalidate();
                fragment_match_choice_line2.setVisibility(View.VISIBLE);
                break;
            case 2:
                fragment_match_choice_tv3.setAlpha(1.0f);
                fragment_match_choice_tv3.getPaint().setFakeBoldText(true);
                fragment_match_choice_tv3.postInvalidate();
                fragment_match_choice_line3.setVisibility(View.VISIBLE);
                break;
            case 3:
                fragment_match_choice_tv4.setAlpha(1.0f);
                fragment_match_choice_tv4.getPaint().setFakeBoldText(true);
                fragment_match_choice_tv4.postInvalidate();
                fragment_match_choice_line4.setVisibility(View.VISIBLE);
                break;
            case 4:
                fragment_match_choice_tv5.setAlpha(1.0f);
                fragment_match_choice_tv5.getPaint().setFakeBoldText(true);
                fragment_match_choice_tv5.postInvalidate();
                fragment_match_choice_line5.setVisibility(View.VISIBLE);
                break;
        }
        type = index;
    }

    /**
     * Puts every tab into the unselected look: underline gone, 0.8 alpha, dark text, no bold.
     * changeTopBar restores alpha, bold and underline for one tab, but not its text colour.
     */
    public void clear() {
        fragment_match_choice_line1.setVisibility(View.GONE);
        fragment_match_choice_line2.setVisibility(View.GONE);
        fragment_match_choice_line3.setVisibility(View.GONE);
        fragment_match_choice_line4.setVisibility(View.GONE);
        fragment_match_choice_line5.setVisibility(View.GONE);

        fragment_match_choice_tv1.setAlpha(0.8f);
        fragment_match_choice_tv2.setAlpha(0.8f);
        fragment_match_choice_tv3.setAlpha(0.8f);
        fragment_match_choice_tv4.setAlpha(0.8f);
        fragment_match_choice_tv5.setAlpha(0.8f);

        fragment_match_choice_tv1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        fragment_match_choice_tv2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        fragment_match_choice_tv3.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        fragment_match_choice_tv4.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        fragment_match_choice_tv5.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));

        fragment_match_choice_tv1.getPaint().setFakeBoldText(false);
        fragment_match_choice_tv2.getPaint().setFakeBoldText(false);
        fragment_match_choice_tv3.getPaint().setFakeBoldText(false);
        fragment_match_choice_tv4.getPaint().setFakeBoldText(false);
        fragment_match_choice_tv5.getPaint().setFakeBoldText(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_match_choice_rl1:
                changeTopBar(0);
                break;
            case R.id.fragment_match_choice_rl2:
                changeTopBar(1);
                break;
            case R.id.fragment_match_choice_rl3:
                changeTopBar(2);
                break;
            case R.id.fragment_match_choice_rl4:
                changeTopBar(3);
                break;
            case R.id.fragment_match_choice_rl5:
                changeTopBar(4);
                break;

            // Marks every entry except the section headers.
            case R.id.match_choice_btn:
                for (MatchEvents c : choiceList) {
                    c.setChoice(c.getId() != 0);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.match_choice_btn2:
                // Inverts the choice of every entry; headers are always set to unchosen.
                for (MatchEvents c : choiceList) {
                    c.setChoice(c.getId() != 0 && !c.isChoice());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.match_choice_btn_rl:
                // Joins the short names of the chosen rows, each followed by a comma. For example,
                // rows X and Y give "X,Y,", and no chosen rows give an empty string.
                StringBuilder choiceIds = new StringBuilder();
                for (MatchEvents c : choiceList) {
                    if (c.isChoice()) {
                        choiceIds.append(c.getShort_name_zh()+",");
                    }
                }
                JLog.e(choiceIds.toString());

                if (todo == 2 || todo == 5
                        || todo == 6 || todo == 7) {
                    SPHelp.setUserParam("MATCH_MAP_CHOICE2", choiceIds.toString());
                    SPHelp.setUserParam("MATCH_MAP_CHOICE5", choiceIds.toString());
                    SPHelp.setUserParam("MATCH_MAP_CHOICE6", choiceIds.toString());
                    SPHelp.setUserParam("MATCH_MAP_CHOICE7", choiceIds.toString());
                    RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_MAP_CHOICE2"));
                    RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_MAP_CHOICE5"));
                    RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_MAP_CHOICE6"));
                    RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_MAP_CHOICE7"));
                } else if (todo == 3 ||
                        todo == 8 || todo == 9
                        || todo == 10) {
                    SPHelp.setUserParam("MATCH_MAP_CHOICE3", choiceIds.toString());
                    SPHelp.setUserParam("MATCH_MAP_CHOICE8", choiceIds.toString());
                    SPHelp.setUserParam("MATCH_MAP_CHOICE9", choiceIds.toString());
                    SPHelp.setUserParam("MATCH_MAP_CHOICE10", choiceIds.toString());
                    RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_MAP_CHOICE3"));
                    RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_MAP_CHOICE8"));
                    RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_MAP_CHOICE9"));
                    RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_MAP_CHOICE10"));
                } else {
                    SPHelp.setUserParam("MATCH_MAP_CHOICE0", choiceIds.toString());
                    SPHelp.setUserParam("MATCH_MAP_CHOICE1", choiceIds.toString());
                    RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_MAP_CHOICE0"));
                    RxBus.getDefault().post(new EventBusEntity().setMsg("MATCH_MAP_CHOICE1"));
                }
                // Closes the screen only after the preferences are written and the messages are
                // posted.
                finish();
                break;
        }
    }
}
