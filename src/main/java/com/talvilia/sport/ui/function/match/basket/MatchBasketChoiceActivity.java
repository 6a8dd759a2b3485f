package com.talvilia.sport.ui.function.match.basket;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MatchBasketChoiceActivity extends BeamToolBarActivity<Presenter> implements WaveSideBar.OnSelectIndexItemListener {

    /**
     * Screen code from the launching intent, 0 if absent. It picks the title, the stored list key
     * and the group of keys written on confirm, so it must be set before onCreate's switch runs.
     */
    int todo;
    /**
     * First sidebar entry. Selecting it scrolls to the top, and getIndex makes no header row for
     * it.
     */
    public static final String LISHI_REMEN = "热";

    public static void luanchActivity(Context context, int todo) {
        Intent merona = new Intent(context, MatchBasketChoiceActivity.class);
        merona.putExtra("todo", todo);
        context.startActivity(merona);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Caches the five tab labels and their underline views and highlights the first tab, which
     * matches type's starting value of 0.
     */
    @Override
    public void initView() {
        super.initView();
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
        fragment_match_choice_tv1.setAlpha(1);
        fragment_match_choice_tv1.getPaint().setFakeBoldText(true);
        fragment_match_choice_line1.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the 27 sidebar keys and also appends 26 header rows, named A to Z, to countList;
     * index 0 is skipped, so the first key has no header. It must run after countList is loaded,
     * because the load replaces the list, and only once, because each call appends another 26
     * headers.
     */
    public List<String> getIndex() {
        List<String> indexList = new ArrayList<>();
        String[] indexArray = {LISHI_REMEN, "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        for (int i = 0; i < indexArray.length; i++) {
            indexList.add(indexArray[i]);
            if (i > 0) {
                countList.add(new MatchEvents().setShort_name_zh(indexArray[i]));
            }
        }
        return indexList;
    }

    /**
     * Holds event rows plus header rows. After sorting it is the same object as choiceList, so
     * both names see every removal and toggle.
     */
    List<MatchEvents> countList = new ArrayList<>();
    protected List<String> pyIndex;
    private List<MatchEvents> choiceList;
    private TextView fragment_match_choice_tv1, fragment_match_choice_tv2, fragment_match_choice_tv3, fragment_match_choice_tv4, fragment_match_choice_tv5;
    private TextView fragment_match_choice_line1, fragment_match_choice_line2, fragment_match_choice_line3, fragment_match_choice_line4, fragment_match_choice_line5;
    private RecyclerView contentRrv;
    /**
     * Index of the highlighted tab, 0 to 4. changeTopBar compares against it to skip repainting
     * the tab already shown.
     */
    public int type = 0;

    /**
     * Sorts the given list in place and returns that same list. A py_first of "@" is pushed ahead
     * and "#" behind; all other rows compare by their full pinyin strings. A header named "A" is a
     * prefix of any pinyin that starts with "A", so it sorts just ahead of that group.
     */
    public List<MatchEvents> getSortedCountryOrRegionList(List<MatchEvents> countList) {
        Collections.sort(countList, new Comparator<MatchEvents>() {
            @Override
            public int compare(MatchEvents e_o, MatchEvents n_o) {
                // Example: py_first "@" against "B" gives -1, and "B" against "@" gives 1.
                if (e_o.getPy_first().equals("@") || n_o.getPy_first().equals("#")) {
                    return -1;
                } else if (e_o.getPy_first().equals("#") || n_o.getPy_first().equals("@")) {
                    return 1;
                }
                return e_o.getPinying().compareTo(n_o.getPinying());
            }
        });
        return countList;
    }

    /**
     * Scrolls so the chosen letter's header sits at the top. A linear search over countList finds
     * the first row whose py_first equals the key, which is the header because it sorts before its
     * events, and the position is then cached. A letter whose header was pruned matches nothing,
     * so the list stays put and nothing is cached.
     */
    @Override
    public void onSelectIndexItem(String key) {
        if (LISHI_REMEN.equals(key)) {
            scrollTo(0);
            return;
        }
        Integer pos1 = indexPosMap.get(key);
        if (pos1 != null) {
            scrollTo(pos1);
            return;
        }
        for (int i = 0; i < countList.size(); i++) {
            if (countList.get(i).getPy_first().equals(key)) {
                indexPosMap.put(key, i);
                scrollTo(i);
                break;
            }
        }
    }

    /**
     * Letter-to-position cache filled by onSelectIndexItem. It stays valid because rows are never
     * reordered or removed after onCreate.
     */
    protected HashMap<String, Integer> indexPosMap;

    /**
     * The cast holds because GridLayoutManager extends LinearLayoutManager. Offset 0 pins the row
     * to the top edge instead of merely bringing it into view.
     */
    protected void scrollTo(int pos) {
        ((LinearLayoutManager) contentRrv.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_match_choice);
        contentRrv = (RecyclerView) findViewById(R.id.c_p_content_rrv);
        contentWsb = (WaveSideBar) findViewById(R.id.c_p_content_wsb);
        JLog.e("" + todo);
        // Codes 2, 5, 6, 7 and 3, 8, 9, 10 form the two groups that the confirm case in onClick
        // saves together. Any other code gets the default title.
        switch (todo) {
            case 2:
            case 5:
            case 6:
            case 7:
                setUserTitle("赛程列表筛选");
                break;
            case 3:
            case 8:
            case 9:
            case 10:
                setUserTitle("赛果列表筛选");
                break;
            default:
                setUserTitle("赛事列表选择");
        }
        // If parsing fails, countList keeps its earlier value, the empty list from its
        // initializer, so only header rows follow. Those 26 lone headers are all pruned below,
        // leaving an empty grid.
        try {
            String strs = (String) SPHelp.getUserParam("MATCH_BASKET_MAP_DEFAULT_CHOICE" + todo, "");
            JLog.e(strs);
            countList = JsonManager.jsonToList(strs, MatchEvents.class);
        } catch (Exception e1) {
            e1.printStackTrace();
            JLog.e("解析失败");
        }
        // Must come after the load above, because getIndex appends the header rows to whatever
        // countList now holds.
        pyIndex = getIndex();
        JLog.e("countList" + countList.size());
        // Headers get their own letter as pinyin and first letter, which lets them sort ahead of
        // their group and lets the sidebar find them. An empty name gives empty pinyin and an
        // empty py_first.
        for (MatchEvents item : countList) {
            item.setPinying(Pinyin.toPinyin(item.getShort_name_zh(), ""));
            item.setPy_first(TextUtils.isEmpty(item.getPinying()) ? "" : item.getPinying().substring(0, 1));
        }
        //处理数据
        choiceList = getSortedCountryOrRegionList(countList);
        JLog.e("countList:" + countList.size());
        JLog.e("sortedCountryOrRegionList:" + choiceList.size());
        indexPosMap = new HashMap<>(pyIndex.size());
        contentWsb.setIndexItems(pyIndex.toArray(new String[pyIndex.size()]));
        contentWsb.setOnSelectIndexItemListener(this);
        // Drops every header directly followed by another header, meaning letters with no events;
        // i-- re-checks the row that slid into slot i. Example: A, AOLIN, B, C, CBA becomes A,
        // AOLIN, C, CBA.
        for (int i = 0; i < choiceList.size(); i++) {
            if (choiceList.get(i).getId() == 0) {
                if (choiceList.size() > i + 1 && choiceList.get(i + 1).getId() == 0) {
                    choiceList.remove(i);
                    i--;
                }
            }
        }
        // The loop above never removes the last row, so a trailing header with nothing after it is
        // dropped here.
        if (choiceList.size() > 0 && choiceList.get(choiceList.size() - 1).getId() == 0) {
            choiceList.remove(choiceList.size() - 1);
        }
        adapter = new MatchBasketChoiceAdapter(this, choiceList, todo);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        contentRrv.setLayoutManager(layoutManager);
        // Header rows take all 3 columns so each group starts on a new line. Event rows take one
        // column, so three fit per line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (choiceList.get(position).getId() == 0) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        contentRrv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(10))
                .setPaddingEdgeSide(false)
                .setPaddingStart(false));
        contentRrv.setAdapter(adapter);
        // deal_pos is the bound adapter position. It equals the choiceList index because the
        // adapter holds this same list.
        adapter.setItemChoiceListener(new MatchBasketChoiceAdapter.itemChoiceListener() {
            @Override
            public void choice(MatchEvents object, int deal_pos) {
                choiceList.get(deal_pos).setChoice(!choiceList.get(deal_pos).isChoice());
                adapter.notifyDataSetChanged();
            }
        });
        adapter.notifyDataSetChanged();
        JLog.e(adapter.getItemCount() + "====");
        JLog.e(choiceList.size() + "====");
        JLog.e(countList.size() + "====");
    }


    @Override
    public void initTitleBar(BaseTitleBar titleBarBuilder) {
        titleBarBuilder.setTitleText("赛事选择");
    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes the five tab containers and the select-all, invert and confirm buttons to
        // onClick.
        setOnClickListener(this, R.id.fragment_match_choice_rl1, R.id.match_choice_btn, R.id.match_choice_btn2, R.id.match_choice_btn_rl, R.id.fragment_match_choice_rl2, R.id.fragment_match_choice_rl3, R.id.fragment_match_choice_rl4, R.id.fragment_match_choice_rl5);
    }

    /**
     * Highlights tab step by resetting all five tabs through clear, then raising that tab's alpha
     * to 1, bolding it and showing its underline. Repeating the current step returns before
     * anything changes. Only the tab styling changes here; the list is untouched.
     */
    public void changeTopBar(int step) {
        if (type == step) {
            return;
        }
        clear();
        switch (step) {
            case 0:
                fragment_match_choice_tv1.setAlpha(1);
                fragment_match_choice_tv1.getPaint().setFakeBoldText(true);
                fragment_match_choice_tv1.postInvalidate();
                fragment_match_choice_line1.setVisibility(View.VISIBLE);
                break;
            case 1:
                fragment_match_choice_tv2.setAlpha(1);
                fragment_match_choice_tv2.getPaint().setFakeBoldText(true);
                fragment_match_choice_tv2.postInvalidate();
                fragment_match_choice_line2.setVisibility(View.VISIBLE);
                break;
            case 2:
                fragment_match_choice_tv3.setAlpha(1);
                fragment_match_choice_tv3.getPaint().setFakeBoldText(true);
                fragment_match_choice_tv3.postInvalidate();
                fragment_match_choice_line3.setVisibility(View.VISIBLE);
                break;
            case 3:
                fragment_match_choice_tv4.setAlpha(1);
                fragment_match_choice_tv4.getPaint().setFakeBoldText(true);
                fragment_match_choice_tv4.postInvalidate();
                fragment_match_choice_line4.setVisibility(View.VISIBLE);
                break;
            case 4:
                fragment_match_choice_tv5.setAlpha(1);
                fragment_match_choice_tv5.getPaint().setFakeBoldText(true);
                fragment_match_choice_tv5.postInvalidate();
                fragment_match_choice_line5.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        type = step;
    }

    /**
     * Resets all five tabs to the idle look: underline gone, alpha 0.8, color_black_33 text and no
     * fake bold.
     */
    public void clear() {
        fragment_match_choice_line1.setVisibility(View.GONE);
        fragment_match_choice_line2.setVisibility(View.GONE);
        fragment_match_choice_line3.setVisibility(View.GONE);
        fragment_match_choice_line4.setVisibility(View.GONE);
        fragment_match_choice_line5.setVisibility(View.GONE);
        fragment_match_choice_tv1.setAlpha((float) 0.8);
        fragment_match_choice_tv2.setAlpha((float) 0.8);
        fragment_match_choice_tv3.setAlpha((float) 0.8);
        fragment_match_choice_tv4.setAlpha((float) 0.8);
        fragment_match_choice_tv5.setAlpha((float) 0.8);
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
    public void onClick(View v) {
        switch (v.getId()) {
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
            // Marks every row as chosen except the header rows.
            case R.id.match_choice_btn:
                for (MatchEvents item : choiceList) {
                    item.setChoice(item.getId() != 0);
                }
                adapter.notifyDataSetChanged();
                break;
            // Inverts every row's flag except the header rows.
            case R.id.match_choice_btn2:
                for (MatchEvents item : choiceList) {
                    item.setChoice(item.getId() != 0 && !item.isChoice());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.match_choice_btn_rl:
                // Joins the ticked names, each followed by a comma, for example "CBA,NBA,", which
                // is the form the adapter constructor matches with its comma-wrapped search.
                // Nothing ticked gives an empty string.
                StringBuilder builder = new StringBuilder();
                for (MatchEvents item : choiceList) {
                    if (item.isChoice()) {
                        builder.append(item.getShort_name_zh() + ",");
                    }
                }
                JLog.e(builder.toString());
                switch (todo) {
                    case 2:
                    case 5:
                    case 6:
                    case 7:
                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE2", builder.toString());
                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE5", builder.toString());
                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE6", builder.toString());
                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE7", builder.toString());
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("MATCH_BASKET_MAP_CHOICE2"));
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("MATCH_BASKET_MAP_CHOICE5"));
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("MATCH_BASKET_MAP_CHOICE6"));
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("MATCH_BASKET_MAP_CHOICE7"));
                        break;
                    case 3:
                    case 8:
                    case 9:
                    case 10:
                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE3", builder.toString());
                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE8", builder.toString());
                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE9", builder.toString());
                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE10", builder.toString());
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("MATCH_BASKET_MAP_CHOICE3"));
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("MATCH_BASKET_MAP_CHOICE8"));
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("MATCH_BASKET_MAP_CHOICE9"));
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("MATCH_BASKET_MAP_CHOICE10"));
                        break;
                    default:
                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE0", builder.toString());
                        SPHelp.setUserParam("MATCH_BASKET_MAP_CHOICE1", builder.toString());
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("MATCH_BASKET_MAP_CHOICE0"));
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("MATCH_BASKET_MAP_CHOICE1"));
                }

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Letter sidebar that reports taps to onSelectIndexItem.
     */
    protected WaveSideBar contentWsb;
    MatchBasketChoiceAdapter adapter;
}
