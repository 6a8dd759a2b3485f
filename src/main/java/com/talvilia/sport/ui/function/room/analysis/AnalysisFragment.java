/*
 * Fills a match room's analysis tab with guess-vote tallies, per-team goal distribution, league
 * table rows, head-to-head and recent-match lists, and an intelligence summary, all pushed in by
 * the presenter through public setters. initView caches every view into fields, writes the team
 * names and creates three empty list adapters. The presenter's list fields are read later, when
 * toggle buttons swap adapter data. Data is requested once, the first time the tab becomes
 * visible: setUserVisibleHint calls the presenter directly if it already exists, and otherwise
 * sets a flag that initData acts on. A single onClick handles the buttons: guess buttons submit a
 * choice, toggles swap lists, and the intelligence area opens a list screen.
 */
package com.talvilia.sport.ui.function.room.analysis;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.GuessBean;
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.model.RoomIntelligence;
import com.talvilia.sport.ui.model.RoomTableData;
import com.talvilia.sport.ui.utils.LhjUtlis;

import java.util.ArrayList;

/**
 * Fragment bound to AnalysisFragmentPresenter through the annotation. The presenter fetches the
 * data and calls back into the set*Data methods. This class only renders what it is given and
 * forwards clicks.
 */
@RequiresPresenter(AnalysisFragmentPresenter.class)
public class AnalysisFragment extends BeamFragment<AnalysisFragmentPresenter> implements View.OnClickListener {
    /**
     * Match whose team names and logos are shown. It is read through getBean, never directly, so
     * an unset value cannot cause a null dereference there.
     */
    private MatchBean bean;
    /**
     * Stored and returned only; nothing else in this class reads it.
     */
    private int nmId;

    public int getNmId() {
        return nmId;
    }

    /**
     * Both setters return this so they can be chained right after construction, before the
     * fragment is attached.
     */
    public AnalysisFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    /**
     * When no bean was set, a new empty MatchBean is built on every call and never stored. Chained
     * calls such as getHomeTeamInfo() then run on that empty instance instead of on null.
     */
    public MatchBean getBean() {
        return bean == null ? new MatchBean() : bean;
    }

    public AnalysisFragment setBean(MatchBean bean) {
        this.bean = bean;
        return this;
    }

    /**
     * 进球分布
     *
     * @param i
     * @param one
     * @param two
     * @param three
     * @param fore
     * @param five
     * @param six
     */
    public void setScoredData(int i, int one, int two, int three, int fore, int five,int six) {
        // i == 1 fills the away row in grey shades; any other value fills the home row in yellow
        // shades. Each of the six cells gets the darker colour only when its count is above zero.
        // The total is the plain sum, so counts 1,0,2,0,1,3 show 7.
        if (i == 1) {
            TextView tv1 = get(R.id.analysis_goal_away_tv1);
            TextView tv2 = get(R.id.analysis_goal_away_tv2);
            TextView tv3 = get(R.id.analysis_goal_away_tv3);
            TextView tv4 = get(R.id.analysis_goal_away_tv4);
            TextView tv5 = get(R.id.analysis_goal_away_tv5);
            TextView tv6 = get(R.id.analysis_goal_away_tv6);
            TextView scoredNum = get(R.id.analysis_goal_away_scored_num);
            tv1.setText("" + one);
            tv1.setBackgroundColor(ContextCompat.getColor(getContext(), one > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));
            tv2.setText("" + two);
            tv2.setBackgroundColor(ContextCompat.getColor(getContext(), two > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));
            tv3.setText("" + three);
            tv3.setBackgroundColor(ContextCompat.getColor(getContext(), three > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));
            tv4.setText("" + fore);
            tv4.setBackgroundColor(ContextCompat.getColor(getContext(), fore > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));
            tv5.setText("" + five);
            tv5.setBackgroundColor(ContextCompat.getColor(getContext(), five > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));
            tv6.setText("" + six);
            tv6.setBackgroundColor(ContextCompat.getColor(getContext(), six > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));
            scoredNum.setText("" + (one + two + three + fore + five+six));
        } else {
            TextView tv1 = get(R.id.analysis_goal_home_tv1);
            TextView tv2 = get(R.id.analysis_goal_home_tv2);
            TextView tv3 = get(R.id.analysis_goal_home_tv3);
            TextView tv4 = get(R.id.analysis_goal_home_tv4);
            TextView tv5 = get(R.id.analysis_goal_home_tv5);
            TextView tv6 = get(R.id.analysis_goal_home_tv6);
            TextView scoredNum = get(R.id.analysis_goal_home_scored_num);
            tv1.setText("" + one);
            tv1.setBackgroundColor(ContextCompat.getColor(getContext(), one > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));
            tv2.setText("" + two);
            tv2.setBackgroundColor(ContextCompat.getColor(getContext(), two > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));
            tv3.setText("" + three);
            tv3.setBackgroundColor(ContextCompat.getColor(getContext(), three > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));
            tv4.setText("" + fore);
            tv4.setBackgroundColor(ContextCompat.getColor(getContext(), fore > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));
            tv5.setText("" + five);
            tv5.setBackgroundColor(ContextCompat.getColor(getContext(), five > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));
            tv6.setText("" + six);
            tv6.setBackgroundColor(ContextCompat.getColor(getContext(), six > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));
            scoredNum.setText("" + (one + two + three + fore + five+six));
        }
    }

    /**
     * 竞猜数据填充
     *
     * @param bean
     */
    public void setGuessData(GuessBean bean, int choice) {
        // bean is dereferenced here first, so a null GuessBean fails before any view is touched.
        JLog.e(choice + "==================" + bean.toString());
        // Total votes is the sum of win, lose and tie. It is the denominator for every percentage
        // and the bar maximum below.
        int total = bean.getGuesswin() + bean.getGuesslose() + bean.getGuesstie();
        if (total > 0) {
            analysis_guess_people.setText(total + "人参与");
            // The bar is layered. Primary progress is the win count and secondary progress is win
            // + tie, so the rest of the track stands for losses. With win 30, tie 10 and lose 60,
            // max is 100, progress is 30 and secondary is 40.
            analysis_guess_bar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_bg));
            analysis_guess_bar.setMax(total);
            analysis_guess_bar.setProgress(bean.getGuesswin());
            analysis_guess_bar.setSecondaryProgress(bean.getGuesstie() + bean.getGuesswin());
            // Each share is rounded on its own, so the three texts need not add up to 100. With
            // one vote each, every share is 33% and the texts add up to 99%.
            analysis_guess_win.setText((Math.round(bean.getGuesswin() * 1.0 / total * 100)) + "%");
            analysis_guess_ping.setText(Math.round(bean.getGuesstie() * 1.0 / total * 100) + "%");
            analysis_guess_lose.setText((Math.round(bean.getGuesslose() * 1.0 / total * 100)) + "%");
        } else {
            // With no votes the division is skipped entirely. Texts are forced to 0%, the bar max
            // is set to 0 and a grey drawable replaces the coloured one.
            analysis_guess_people.setText("0人参与");
            analysis_guess_win.setText("0%");
            analysis_guess_ping.setText("0%");
            analysis_guess_lose.setText("0%");
            analysis_guess_bar.setMax(0);
            analysis_guess_bar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_garyea_radius20));
        }

        // The listeners are added here, not in setListener. The hasOnClickListeners check keeps
        // repeated calls from adding them again. After a closed branch clears them, the next call
        // attaches them again before the state is decided.
        if (!analysis_guess_btn1.hasOnClickListeners()) analysis_guess_btn1.setOnClickListener(this);
        if (!analysis_guess_btn2.hasOnClickListeners()) analysis_guess_btn2.setOnClickListener(this);
        if (!analysis_guess_btn3.hasOnClickListeners()) analysis_guess_btn3.setOnClickListener(this);

        // The open state is only when no vote exists (choice -1) and the match type value is below
        // 8. Listeners stay attached and the three buttons get their active colours.
        if (choice == -1 && getBean().getMatchesType() < 8) {
            analysis_guess_btn1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_red_radius12));
            analysis_guess_btn2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_red_yew12));
            analysis_guess_btn3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_green12));
        } else if (choice == 1 || choice == 2 || choice == 0) {
            analysis_guess_btn1.setOnClickListener(null);
            analysis_guess_btn2.setOnClickListener(null);
            analysis_guess_btn3.setOnClickListener(null);
            analysis_guess_tv1.setText(choice == 1 ? "已顶" : "顶");
            analysis_guess_tv2.setText(choice == 0 ? "已顶" : "顶");
            analysis_guess_tv3.setText(choice == 2 ? "已顶" : "顶");
            analysis_guess_tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gary_33_80));
            analysis_guess_tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gary_33_80));
            analysis_guess_tv3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gary_33_80));

            analysis_guess_iv1.setImageResource(R.mipmap.ding2);
            analysis_guess_iv2.setImageResource(R.mipmap.ding2);
            analysis_guess_iv3.setImageResource(R.mipmap.ding2);
            analysis_guess_iv1.setVisibility(choice == 1 ? View.GONE : View.VISIBLE);
            analysis_guess_iv2.setVisibility(choice == 0 ? View.GONE : View.VISIBLE);
            analysis_guess_iv3.setVisibility(choice == 2 ? View.GONE : View.VISIBLE);
            analysis_guess_btn1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_garye8_radius12));
            analysis_guess_btn2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_garye8_radius12));
            analysis_guess_btn3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_garye8_radius12));
        } else {
            analysis_guess_btn1.setOnClickListener(null);
            analysis_guess_btn2.setOnClickListener(null);
            analysis_guess_btn3.setOnClickListener(null);
            analysis_guess_btn1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_garyea_radius12));
            analysis_guess_btn2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_garyea_radius12));
            analysis_guess_btn3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_garyea_radius12));
        }
    }

    /**
     * Guess-area views cached by initView. setGuessData uses them directly, so it must not run
     * before initView.
     */
    private ProgressBar analysis_guess_bar;
    private TextView analysis_guess_people;
    private TextView analysis_guess_win;
    private TextView analysis_guess_ping;
    private TextView analysis_guess_lose;
    private RelativeLayout analysis_guess_btn1;
    private ImageView analysis_guess_iv1;
    private TextView analysis_guess_tv1;
    private RelativeLayout analysis_guess_btn2;
    private ImageView analysis_guess_iv2;
    private TextView analysis_guess_tv2;
    private RelativeLayout analysis_guess_btn3;
    private ImageView analysis_guess_iv3;
    private TextView analysis_guess_tv3;

    /**
     * Goal-distribution views. Only the team-name fields are written in this class; the count
     * cells are looked up on each setScoredData call.
     */
    LinearLayout analysis_goal_distribution;
    RelativeLayout analysis_goal_distribution_home_rl;
    RelativeLayout analysis_goal_distribution_away_rl;
    private TextView analysis_goal_home_name;
    private TextView analysis_goal_away_name;

    /**
     * League block container, made visible at the end of setLeagueData.
     */
    private LinearLayout analysis_league_ll;

    @Override
    public void initView() {
        // The lookups must come before the init calls at the end, because those calls read the
        // fields filled here.
        super.initView();
        analysis_guess_bar = get(R.id.analysis_guess_bar);
        analysis_guess_people = get(R.id.analysis_guess_people);
        analysis_guess_win = get(R.id.analysis_guess_win);
        analysis_guess_ping = get(R.id.analysis_guess_ping);
        analysis_guess_lose = get(R.id.analysis_guess_lose);
        analysis_guess_btn1 = get(R.id.analysis_guess_btn1);
        analysis_guess_btn2 = get(R.id.analysis_guess_btn2);
        analysis_guess_btn3 = get(R.id.analysis_guess_btn3);
        analysis_guess_tv1 = get(R.id.analysis_guess_tv1);
        analysis_guess_tv2 = get(R.id.analysis_guess_tv2);
        analysis_guess_tv3 = get(R.id.analysis_guess_tv3);
        analysis_guess_iv1 = get(R.id.analysis_guess_iv1);
        analysis_guess_iv2 = get(R.id.analysis_guess_iv2);
        analysis_guess_iv3 = get(R.id.analysis_guess_iv3);

        analysis_goal_distribution = get(R.id.analysis_goal_distribution);
        analysis_goal_distribution_home_rl = get(R.id.analysis_goal_distribution_home_rl);
        analysis_goal_distribution_away_rl = get(R.id.analysis_goal_distribution_away_rl);
        analysis_goal_home_name = get(R.id.analysis_goal_home_name);
        analysis_goal_away_name = get(R.id.analysis_goal_away_name);

        analysis_league_ll = get(R.id.analysis_league_ll);

        //伤停情报
        analysis_history_menu_ll = get(R.id.analysis_history_menu_ll);
        analysis_history_no_result = get(R.id.analysis_history_no_result);

        //近期交锋
        analysis_near_menu_ll = get(R.id.analysis_near_menu_ll);
        analysis_near_home_team_name = get(R.id.analysis_near_home_team_name);
        analysis_near_home_team_iv = get(R.id.analysis_near_home_team_iv);
        analysis_near_home_team_ll = get(R.id.analysis_near_home_team_ll);
        analysis_near_away_team_name = get(R.id.analysis_near_away_team_name);
        analysis_near_away_team_iv = get(R.id.analysis_near_away_team_iv);
        analysis_near_away_team_ll = get(R.id.analysis_near_away_team_ll);

        // Field names and view ids do not line up one to one: the head-to-head list uses the
        // history list id, and the home and away lists use the two near list ids.
        analysis_vs_rvh = get(R.id.analysis_history_rvh);
        analysis_home_rvh = get(R.id.analysis_near_rvh);
        analysis_away_rvh = get(R.id.analysis_near_rvh2);

        his_vs_btn = get(R.id.his_vs_btn);
        his_btn_one = get(R.id.his_btn_one);
        his_vs_btn_two = get(R.id.his_vs_btn_two);


        /**
         * 情报
         */
        analysis_intelligence_menu_ll = get(R.id.analysis_intelligence_menu_ll);
        analysis_intelligence_nothing = get(R.id.analysis_intelligence_nothing);
        analysis_intelligence_info_ll = get(R.id.analysis_intelligence_info_ll);
        analysis_intelligence_info_type = get(R.id.analysis_intelligence_info_type);
        analysis_intelligence_info_type2 = get(R.id.analysis_intelligence_info_type2);
        analysis_intelligence_info = get(R.id.analysis_intelligence_info);

        // Team names come from getBean, so the bean has to be set before the view is created for
        // real names to appear.
        initInjuryData();
        initHisVs(analysis_vs_rvh);
        initHisHome(analysis_home_rvh);
        initHisAway(analysis_away_rvh);

    }

    /*************************
     * 伤停情报
     **************************/
    LinearLayout analysis_history_menu_ll;
    /**
     * Looked up in initView but not written anywhere else in this class.
     */
    TextView analysis_history_no_result;

    /**
     * Despite its name, it writes the Chinese team names into the goal-distribution header for
     * both sides.
     */
    public void initInjuryData() {
        analysis_goal_away_name.setText(getBean().getGuestTeamInfo().getName_zh());
        analysis_goal_home_name.setText(getBean().getHomeTeamInfo().getName_zh());
    }

    /*************************
     * 近期交锋
     **************************/

    LinearLayout analysis_near_menu_ll;

    RecyclerView analysis_vs_rvh;
    TextView analysis_near_home_team_name;
    ImageView analysis_near_home_team_iv;
    LinearLayout analysis_near_home_team_ll;
    RecyclerView analysis_home_rvh;
    TextView analysis_near_away_team_name;
    ImageView analysis_near_away_team_iv;
    RecyclerView analysis_away_rvh;
    LinearLayout analysis_near_away_team_ll;
    TextView his_vs_btn;
    TextView his_btn_one;
    TextView his_vs_btn_two;
    /**
     * Three adapters of one type, told apart by the third constructor argument (0, 1, 2). They
     * start empty and get lists only through setData when toggles are tapped.
     */
    AnalysisHisVsAdapter vsAdapter;
    AnalysisHisVsAdapter homeAdapter;
    AnalysisHisVsAdapter awayAdapter;

    /**
     * Toggle state of the three filter buttons. All start false, which selects the base lists.
     */
    boolean his_vs_flag = false;
    boolean his_one_flag = false;
    boolean his_two_flag = false;

    /**
     * Each list gets a vertical LinearLayoutManager and its own adapter. The adapter is stored in
     * a field so onClick and changeData can replace its data later.
     */
    public void initHisVs(RecyclerView rvh) {
        vsAdapter = new AnalysisHisVsAdapter(this, new ArrayList<>(), 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvh.setLayoutManager(layoutManager);
        // Fixed size lets the RecyclerView skip relayout of itself when the adapter content
        // changes.
        rvh.setHasFixedSize(true);
        rvh.setAdapter(vsAdapter);
    }

    public void initHisHome(RecyclerView rvh) {
        homeAdapter = new AnalysisHisVsAdapter(this, new ArrayList<>(), 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvh.setLayoutManager(layoutManager);
        rvh.setHasFixedSize(true);
        rvh.setAdapter(homeAdapter);
    }

    public void initHisAway(RecyclerView rvh) {
        awayAdapter = new AnalysisHisVsAdapter(this, new ArrayList<>(), 2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvh.setLayoutManager(layoutManager);
        rvh.setHasFixedSize(true);
        rvh.setAdapter(awayAdapter);
    }


    /**
     * requestFlag ensures data is requested at most once per fragment instance. requestFlag2
     * records that the request was wanted while the presenter did not exist yet.
     */
    boolean requestFlag = false;
    boolean requestFlag2 = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the presenter is attached. In that case the request is
        // deferred to initData; otherwise both presenter requests fire at once. Either way
        // requestFlag stops later visibility changes from requesting again.
        if (isVisibleToUser && !requestFlag) {
            requestFlag = true;
            if (getPresenter() != null) {
                getPresenter().requestData();
                getPresenter().requestIntelligencewData();
            } else {
                requestFlag2 = true;
            }
        } else {
            // Reached when hidden or when already requested; it only logs.
            JLog.e("anlysis");
        }

    }

    @Override
    public void initData() {
        super.initData();
        // Picks up the request deferred by setUserVisibleHint. It is called without a null check,
        // relying on the presenter existing by the time initData runs.
        if (requestFlag2) {
            getPresenter().requestData();
            getPresenter().requestIntelligencewData();
        }
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    //>>>>>>>>>>>>>>>>>>情报>>>>>>>>>
    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    /**
     * 情报
     */
    private LinearLayout analysis_intelligence_menu_ll;
    private TextView analysis_intelligence_nothing;
    private LinearLayout analysis_intelligence_info_ll;
    private TextView analysis_intelligence_info_type;
    private View analysis_intelligence_info_type2;
    private TextView analysis_intelligence_info;

    /**
     * @param type 1、3有利，2、4不利，5中利，其他无数据
     * @param bean
     */
    public void setInteligenceData(int type, RoomIntelligence bean) {
        // Types 1 and 3 are labelled favourable, 2 and 4 unfavourable, and 5 neutral; 0 and
        // unknown values show the empty state. Only bean's description is displayed, always
        // labelled with LhjUtlis.NumberToChn(1).
        switch (type) {
            case 2:
            case 4:
                analysis_intelligence_info_type.setText("不利情报");
                analysis_intelligence_info.setText("情报" + LhjUtlis.NumberToChn(1) + ":\n" + bean.getDesc());
                analysis_intelligence_info_type.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff4f));
                analysis_intelligence_info_type2.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_red_ff4f));
                analysis_intelligence_info_ll.setVisibility(View.VISIBLE);
                analysis_intelligence_nothing.setVisibility(View.GONE);
                analysis_intelligence_menu_ll.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 3:
                analysis_intelligence_info_type.setText("有利情报");
                analysis_intelligence_info.setText("情报" + LhjUtlis.NumberToChn(1) + ":\n" + bean.getDesc());
                analysis_intelligence_info_type.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff4f));
                analysis_intelligence_info_type2.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_red_ff4f));
                analysis_intelligence_info_ll.setVisibility(View.VISIBLE);
                analysis_intelligence_nothing.setVisibility(View.GONE);
                analysis_intelligence_menu_ll.setVisibility(View.VISIBLE);
                break;
            case 5:
                analysis_intelligence_info_type.setText("中利情报");
                analysis_intelligence_info.setText("情报" + LhjUtlis.NumberToChn(1) + ":\n" + bean.getDesc());
                analysis_intelligence_info_type.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                analysis_intelligence_info_type2.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_yew_ff));
                analysis_intelligence_info_ll.setVisibility(View.VISIBLE);
                analysis_intelligence_nothing.setVisibility(View.GONE);
                analysis_intelligence_menu_ll.setVisibility(View.VISIBLE);
                break;
            // This branch never reads bean, so a null RoomIntelligence is tolerated only here. The
            // menu row is still shown alongside the empty text.
            case 0:
            default:
                analysis_intelligence_info_ll.setVisibility(View.GONE);
                analysis_intelligence_nothing.setVisibility(View.VISIBLE);
                analysis_intelligence_menu_ll.setVisibility(View.VISIBLE);
                break;
        }
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    //>>>>>>>>投票竞猜>>>>>>>>>>>>>>>>>>
    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    @Override
    public void setListener() {
        // The guess buttons are left out on purpose. setGuessData attaches and removes their
        // listeners according to the vote state.
        super.setListener();
        setOnClickListener(this, R.id.analysis_goal_btn, R.id.his_vs_btn, R.id.his_btn_one, R.id.his_vs_btn_two,
                R.id.analysis_intelligence_info_ll, R.id.analysis_intelligence_menu_details);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.analysis_goal_btn:
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_ROOM_TODO_AI"));
                break;
            // Button-to-choice mapping is btn1→1, btn2→0, btn3→2. It must stay in step with the
            // texts setGuessData marks for each choice.
            case R.id.analysis_guess_btn1:
                getPresenter().submitGuess(1);
                break;
            case R.id.analysis_guess_btn2:
                getPresenter().submitGuess(0);
                break;
            case R.id.analysis_guess_btn3:
                getPresenter().submitGuess(2);
                break;
            case R.id.analysis_intelligence_info_ll:
            case R.id.analysis_intelligence_menu_details:
                // The intelligence screen is opened only when at least one of the presenter's home
                // or away lists has entries. Otherwise the tap does nothing.
                if (getPresenter().home_list.size() > 0 || getPresenter().away_list.size() > 0) {
                    JLog.e("IntelligenceListFragment" + getPresenter().home_list.size());
                    JLog.e("IntelligenceListFragment" + getPresenter().away_list.size());
                    IntelligenceMenuActivity.luanchActivity(getContext(), 0, getPresenter().home_list, getPresenter().away_list);
                }
                break;
            case R.id.his_btn_one:
                // Flip the flag first, then restyle the button and rebuild both recent lists from
                // the new pair of flags.
                his_one_flag = !his_one_flag;
                changeBtn(his_one_flag, his_btn_one);
                changeData();

                break;
            case R.id.his_vs_btn:
                his_vs_flag = !his_vs_flag;
                changeBtn(his_vs_flag, his_vs_btn);
                // The head-to-head list has a single toggle: set shows hisVsDataList2, clear shows
                // hisVsDataList.
                vsAdapter.setData(his_vs_flag ? getPresenter().hisVsDataList2 : getPresenter().hisVsDataList);
                JLog.e(vsAdapter.list.size() + "");
                break;
            case R.id.his_vs_btn_two:
                his_two_flag = !his_two_flag;
                changeBtn(his_two_flag, his_vs_btn_two);
                changeData();
                break;
            default:
                break;
        }
    }

    /**
     * The two flags pick one of four list pairs. Neither set gives the base lists, only one gives
     * List2, only two gives List3, and both give List4. For example, tapping one and then two
     * moves the lists from base to List2 to List4.
     */
    public void changeData() {
        if (his_one_flag && his_two_flag) {
            homeAdapter.setData(getPresenter().hisHomeDataList4);
            awayAdapter.setData(getPresenter().hisAwayDataList4);
        } else if (his_one_flag && !his_two_flag) {
            homeAdapter.setData(getPresenter().hisHomeDataList2);
            awayAdapter.setData(getPresenter().hisAwayDataList2);
        } else if (!his_one_flag && his_two_flag) {
            homeAdapter.setData(getPresenter().hisHomeDataList3);
            awayAdapter.setData(getPresenter().hisAwayDataList3);
        } else {
            homeAdapter.setData(getPresenter().hisHomeDataList);
            awayAdapter.setData(getPresenter().hisAwayDataList);
        }
    }

    /**
     * Set state is opaque with white text and one background; clear state is 80% alpha with dark
     * text and the other background.
     */
    private void changeBtn(boolean flag, TextView v) {
        v.setAlpha(flag ? 1.0f : 0.8f);
        v.setTextColor(ContextCompat.getColor(getContext(), flag ? R.color.color_white_ff : R.color.color_black_33));
        v.setBackground(ContextCompat.getDrawable(getContext(), flag ? R.mipmap.btn_same_guest : R.mipmap.btn_same_game));
    }

    /**
     * Team names and logos come from the match bean, while the table figures come from the two
     * arguments. Either argument may be null.
     */
    public void setLeagueData(RoomTableData homeData,RoomTableData awayData){
        ImageView homeIv = get(R.id.analysis_league_home_team_iv);
        TextView homeName = get(R.id.analysis_league_home_team_name);
        ImageView awayIv = get(R.id.analysis_league_away_team_iv);
        TextView awayName = get(R.id.analysis_league_away_team_name);
        homeName.setText(getBean().getHomeTeamInfo().getName_zh());
        // Glide shows pic_bg3 while the logo loads and also when the load fails. The image URL is
        // built by appending the bean's logo value to a fixed base path.
        Glide.with(getContext()).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + getBean().getHomeTeamInfo().getLogo()).apply(new RequestOptions().fitCenter().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3)).into(homeIv);
        awayName.setText(getBean().getGuestTeamInfo().getName_zh());
        Glide.with(getContext()).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + getBean().getGuestTeamInfo().getLogo()).apply(new RequestOptions().fitCenter().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3)).into(awayIv);

        JLog.e(null==homeData?"homeData==null":homeData.toString());
        JLog.e(null==awayData?"homeData==null":awayData.toString());

        // A null side is skipped, so its rows keep whatever the layout or an earlier call left
        // there.
        if(null!=homeData){
            ((TextView) get(R.id.analysis_league_home_position)).setText("排名："+homeData.getPosition());
            ((TextView) get(R.id.analysis_league_home_pts)).setText("积分："+homeData.getPts());
            TextView home1 = get(R.id.analysis_league_home_played);
            TextView home2 = get(R.id.analysis_league_home_won);
            TextView home3 = get(R.id.analysis_league_home_drawn);
            TextView home4 = get(R.id.analysis_league_home_lost);
            TextView home5 = get(R.id.analysis_league_home_goals_against);
            TextView home6 = get(R.id.analysis_league_home_diff);
            home1.setText(""+homeData.getPlayed());
            home2.setText(""+homeData.getWon());
            home3.setText(""+homeData.getDrawn());
            home4.setText(""+homeData.getLost());
            // Goals for and against share one cell as "goals/against", e.g. 20/15.
            home5.setText(""+homeData.getGoals()+"/"+homeData.getAgainst());
            home6.setText(""+homeData.getDiff());
        }

        if(null!=awayData){
            ((TextView) get(R.id.analysis_league_away_position)).setText("排名："+awayData.getPosition());
            ((TextView) get(R.id.analysis_league_away_pts)).setText("积分："+awayData.getPts());
            TextView away1 = get(R.id.analysis_league_away_played);
            TextView away2 = get(R.id.analysis_league_away_won);
            TextView away3 = get(R.id.analysis_league_away_drawn);
            TextView away4 = get(R.id.analysis_league_away_lost);
            TextView away5 = get(R.id.analysis_league_away_goals_against);
            TextView away6 = get(R.id.analysis_league_away_diff);
            away1.setText(""+awayData.getPlayed());
            away2.setText(""+awayData.getWon());
            away3.setText(""+awayData.getDrawn());
            away4.setText(""+awayData.getLost());
            away5.setText(""+awayData.getGoals()+"/"+awayData.getAgainst());
            away6.setText(""+awayData.getDiff());
        }

        // The block is shown even when both table arguments were null, in which case only names
        // and logos are filled.
        analysis_league_ll.setVisibility(View.VISIBLE);

    }

    @Override
    protected int getLayout() {
        // Layout inflated by the base fragment; every id looked up through get() must exist in it.
        return R.layout.fragment_room_analysis;
    }

}
