/*
 * Renders the analysis tab of a football match room: goal distribution per team, league standings,
 * head-to-head and recent-form lists with filter toggles, and an intelligence summary. initView
 * binds the views, fills the team names from the bean and attaches three empty list adapters. Data
 * requests go out through the presenter once, the first time the fragment becomes visible, or are
 * deferred to initData if the presenter is not attached yet. The public setters then fill their
 * sections, and the filter buttons swap the adapters between list variants held on the presenter.
 */
package com.talvilia.sport.ui.function.room.fb.analysis;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.RoomIntelligence;
import com.talvilia.sport.ui.model.RoomTableData;
import com.talvilia.sport.ui.utils.LhjUtlis;

import java.util.ArrayList;

@RequiresPresenter(AnalysisFragmentPresenter.class)
public class AnalysisFragment extends BeamFragment<AnalysisFragmentPresenter> implements View.OnClickListener {


    /**
     * Head-to-head adapter, created in initHisVs with type code 0; the two below use codes 1 and
     * 2. All three start with empty lists and get their data later through setData.
     */
    AnalysisHisVsAdapter vsAdapter;
    AnalysisHisVsAdapter homeAdapter;
    AnalysisHisVsAdapter awayAdapter;
    //进球分布 队名
    private TextView analysis_goal_home_name;
    private TextView analysis_goal_away_name;
    //历史交锋、近期战绩
    RecyclerView analysis_vs_rvh, analysis_home_rvh, analysis_away_rvh;
    //情报
    private LinearLayout analysis_intelligence_menu_ll;
    private TextView analysis_intelligence_nothing;
    private LinearLayout analysis_intelligence_info_ll;
    private TextView analysis_intelligence_info_type, analysis_intelligence_info;
    private View analysis_intelligence_info_type2;

    /**
     * Stored through a fluent setter that returns this, so it can be chained with setBean when the
     * fragment is built.
     */
    private int nmId;

    public int getNmId() {
        return nmId;
    }

    public AnalysisFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    /**
     * Never returns null: an empty MatchFootBallBean stands in when no bean was set, so the
     * callers that read team info go through this getter.
     */
    public MatchFootBallBean getBean() {
        return bean == null ? new MatchFootBallBean() : bean;
    }

    /**
     * Must be called before initView, because initInjuryData reads the team names from the bean
     * while the view is built.
     */
    public AnalysisFragment setBean(MatchFootBallBean bean) {
        this.bean = bean;
        return this;
    }

    private MatchFootBallBean bean;

    /**
     * Fills one team's six goal-distribution cells: type 1 writes the away row and any other value
     * writes the home row. Each cell shows its count, with a stronger shade when the count is
     * above zero and a faint one at zero. The total label shows the sum of all six. For example,
     * counts 1,0,2,0,0,3 give a total of 6, with cells two, four and five faint.
     */
    public void setScoredData(int type, int i, int i1, int i2, int i3, int i4, int i5) {
        if (type == 1) {
            TextView analysis_goal_away_tv1 = get(R.id.analysis_goal_away_tv1);
            TextView analysis_goal_away_tv2 = get(R.id.analysis_goal_away_tv2);
            TextView analysis_goal_away_tv3 = get(R.id.analysis_goal_away_tv3);
            TextView analysis_goal_away_tv4 = get(R.id.analysis_goal_away_tv4);
            TextView analysis_goal_away_tv5 = get(R.id.analysis_goal_away_tv5);
            TextView analysis_goal_away_tv6 = get(R.id.analysis_goal_away_tv6);
            TextView analysis_goal_away_scored_num = get(R.id.analysis_goal_away_scored_num);
            //客场进球
            analysis_goal_away_tv1.setText(i + "");
            // Grey palette for the away side: the first colour for a non-zero count, the second
            // for zero.
            analysis_goal_away_tv1.setBackgroundColor(ContextCompat.getColor(getContext(), i > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));

            analysis_goal_away_tv2.setText(i1 + "");
            analysis_goal_away_tv2.setBackgroundColor(ContextCompat.getColor(getContext(), i1 > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));

            analysis_goal_away_tv3.setText(i2 + "");
            analysis_goal_away_tv3.setBackgroundColor(ContextCompat.getColor(getContext(), i2 > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));

            analysis_goal_away_tv4.setText(i3 + "");
            analysis_goal_away_tv4.setBackgroundColor(ContextCompat.getColor(getContext(), i3 > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));

            analysis_goal_away_tv5.setText(i4 + "");
            analysis_goal_away_tv5.setBackgroundColor(ContextCompat.getColor(getContext(), i4 > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));

            analysis_goal_away_tv6.setText(i5 + "");
            analysis_goal_away_tv6.setBackgroundColor(ContextCompat.getColor(getContext(), i5 > 0 ? R.color.color_gary_33_80 : R.color.color_gary_33_4d));
            // Sum of the six counts, converted to text by concatenating with an empty string.
            analysis_goal_away_scored_num.setText((i + i1 + i2 + i3 + i4 + i5) + "");
        } else {
            TextView analysis_goal_home_tv1 = get(R.id.analysis_goal_home_tv1);
            TextView analysis_goal_home_tv2 = get(R.id.analysis_goal_home_tv2);
            TextView analysis_goal_home_tv3 = get(R.id.analysis_goal_home_tv3);
            TextView analysis_goal_home_tv4 = get(R.id.analysis_goal_home_tv4);
            TextView analysis_goal_home_tv5 = get(R.id.analysis_goal_home_tv5);
            TextView analysis_goal_home_tv6 = get(R.id.analysis_goal_home_tv6);
            TextView analysis_goal_home_scored_num = get(R.id.analysis_goal_home_scored_num);
            //主场进球
            analysis_goal_home_tv1.setText(i + "");
            // The home side uses the yellow palette, so the two rows differ by colour as well as
            // by position.
            analysis_goal_home_tv1.setBackgroundColor(ContextCompat.getColor(getContext(), i > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));

            analysis_goal_home_tv2.setText(i1 + "");
            analysis_goal_home_tv2.setBackgroundColor(ContextCompat.getColor(getContext(), i1 > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));

            analysis_goal_home_tv3.setText(i2 + "");
            analysis_goal_home_tv3.setBackgroundColor(ContextCompat.getColor(getContext(), i2 > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));

            analysis_goal_home_tv4.setText(i3 + "");
            analysis_goal_home_tv4.setBackgroundColor(ContextCompat.getColor(getContext(), i3 > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));

            analysis_goal_home_tv5.setText(i4 + "");
            analysis_goal_home_tv5.setBackgroundColor(ContextCompat.getColor(getContext(), i4 > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));

            analysis_goal_home_tv6.setText(i5 + "");
            analysis_goal_home_tv6.setBackgroundColor(ContextCompat.getColor(getContext(), i5 > 0 ? R.color.color_yew_ff8 : R.color.color_yew_ff));

            analysis_goal_home_scored_num.setText((i + i1 + i2 + i3 + i4 + i5) + "");
        }
    }

    //筛选按钮及其选中状态
    TextView his_vs_btn, his_btn_one, his_vs_btn_two;

    /**
     * Filter toggle states, false by default. his_vs_flag picks between the two head-to-head
     * lists. The other two flags together pick one of four recent-form variants in changeData.
     */
    boolean his_vs_flag;
    boolean his_one_flag, his_two_flag;
    private LinearLayout analysis_league_ll;
    LinearLayout analysis_history_menu_ll;
    TextView analysis_history_no_result;

    LinearLayout analysis_goal_distribution;
    RelativeLayout analysis_goal_distribution_home_rl, analysis_goal_distribution_away_rl;
    LinearLayout analysis_near_menu_ll;
    TextView analysis_near_home_team_name, analysis_near_away_team_name;
    ImageView analysis_near_home_team_iv, analysis_near_away_team_iv;
    LinearLayout analysis_near_home_team_ll, analysis_near_away_team_ll;

    /**
     * The views are bound first, because initInjuryData and the three list initialisers
     * dereference these fields straight away.
     */
    @Override
    public void initView() {
        super.initView();
        analysis_goal_distribution = get(R.id.analysis_goal_distribution);
        analysis_goal_distribution_home_rl = get(R.id.analysis_goal_distribution_home_rl);
        analysis_goal_distribution_away_rl = get(R.id.analysis_goal_distribution_away_rl);
        analysis_goal_home_name = get(R.id.analysis_goal_home_name);
        analysis_goal_away_name = get(R.id.analysis_goal_away_name);
        analysis_league_ll = get(R.id.analysis_league_ll);
        analysis_history_menu_ll = get(R.id.analysis_history_menu_ll);
        analysis_history_no_result = get(R.id.analysis_history_no_result);
        analysis_near_menu_ll = get(R.id.analysis_near_menu_ll);
        analysis_near_home_team_name = get(R.id.analysis_near_home_team_name);
        analysis_near_home_team_iv = get(R.id.analysis_near_home_team_iv);
        analysis_near_home_team_ll = get(R.id.analysis_near_home_team_ll);
        analysis_near_away_team_name = get(R.id.analysis_near_away_team_name);
        analysis_near_away_team_iv = get(R.id.analysis_near_away_team_iv);
        analysis_near_away_team_ll = get(R.id.analysis_near_away_team_ll);
        // The fields keep their own names while the layout ids differ: the vs list is the history
        // list, and the home and away lists are the two near lists.
        analysis_vs_rvh = get(R.id.analysis_history_rvh);
        analysis_home_rvh = get(R.id.analysis_near_rvh);
        analysis_away_rvh = get(R.id.analysis_near_rvh2);

        his_vs_btn = get(R.id.his_vs_btn);
        his_btn_one = get(R.id.his_btn_one);
        his_vs_btn_two = get(R.id.his_vs_btn_two);


        analysis_intelligence_menu_ll = get(R.id.analysis_intelligence_menu_ll);
        analysis_intelligence_nothing = get(R.id.analysis_intelligence_nothing);
        analysis_intelligence_info_ll = get(R.id.analysis_intelligence_info_ll);
        analysis_intelligence_info_type = get(R.id.analysis_intelligence_info_type);
        analysis_intelligence_info_type2 = get(R.id.analysis_intelligence_info_type2);
        analysis_intelligence_info = get(R.id.analysis_intelligence_info);
        initInjuryData();
        initHisVs(analysis_vs_rvh);
        initHisHome(analysis_home_rvh);
        initHisAway(analysis_away_rvh);
    }

    /**
     * Shows a single intelligence entry, labelled as item one, and picks the label text and colour
     * from level. Levels 1 and 3 share one label, 2 and 4 share another, and 5 gets a third label
     * in yellow. Any other level hides the info row and shows the placeholder text. The default
     * branch never touches intelligence, so a null intelligence is only tolerated for levels
     * outside 1 to 5. The menu row is made visible in every branch.
     */
    public void setInteligenceData(int level, RoomIntelligence intelligence) {
        switch (level) {
            case 1:
            case 3:
                analysis_intelligence_info_type.setText("有利情报");
                analysis_intelligence_info.setText("情报" + LhjUtlis.NumberToChn(1) + ":\n" + intelligence.getDesc());
                analysis_intelligence_info_type.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff4f));
                // A colour resource passed to getDrawable yields a solid colour drawable used as
                // the marker background.
                analysis_intelligence_info_type2.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_red_ff4f));
                analysis_intelligence_info_ll.setVisibility(View.VISIBLE);
                analysis_intelligence_nothing.setVisibility(View.GONE);
                analysis_intelligence_menu_ll.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 4:
                analysis_intelligence_info_type.setText("不利情报");
                analysis_intelligence_info.setText("情报" + LhjUtlis.NumberToChn(1) + ":\n" + intelligence.getDesc());
                analysis_intelligence_info_type.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff4f));
                analysis_intelligence_info_type2.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_red_ff4f));
                analysis_intelligence_info_ll.setVisibility(View.VISIBLE);
                analysis_intelligence_nothing.setVisibility(View.GONE);
                analysis_intelligence_menu_ll.setVisibility(View.VISIBLE);
                break;
            case 5:
                analysis_intelligence_info_type.setText("中利情报");
                analysis_intelligence_info.setText("情报" + LhjUtlis.NumberToChn(1) + ":\n" + intelligence.getDesc());
                analysis_intelligence_info_type.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                analysis_intelligence_info_type2.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_yew_ff));
                analysis_intelligence_info_ll.setVisibility(View.VISIBLE);
                analysis_intelligence_nothing.setVisibility(View.GONE);
                analysis_intelligence_menu_ll.setVisibility(View.VISIBLE);
                break;
            default:
                analysis_intelligence_info_ll.setVisibility(View.GONE);
                analysis_intelligence_nothing.setVisibility(View.VISIBLE);
                analysis_intelligence_menu_ll.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills the league-standings panel. The team names and logos always come from the bean, then
     * each non-null table row is written and its container is made visible. A null row leaves its
     * container as it already was instead of hiding it. The placeholder shows only when both rows
     * are null, and the whole panel is revealed at the end.
     */
    public void setLeagueData(RoomTableData d1, RoomTableData d2) {
        ImageView homeIv, awayIv;
        TextView homeName, awayName, nothing;
        homeIv = get(R.id.analysis_league_home_team_iv);

        homeName = get(R.id.analysis_league_home_team_name);
        awayIv = get(R.id.analysis_league_away_team_iv);
        awayName = get(R.id.analysis_league_away_team_name);
        nothing = get(R.id.analysis_league_nothing);
        homeName.setText(getBean().getHomeTeamInfo().getName_zh());
        // The logo URL is a fixed base path plus the team's logo field. The same home placeholder
        // image is shown while loading and if the load fails.
        Glide.with(this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getHomeTeamInfo().getLogo())
                .apply(new RequestOptions().fitCenter().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu))
                .into(homeIv);
        awayName.setText(getBean().getGuestTeamInfo().getName_zh());
        Glide.with(this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getGuestTeamInfo().getLogo())
                .apply(new RequestOptions().fitCenter().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke))
                .into(awayIv);
        // Debug logging only; each line prints the row or a fixed message when the row is null.
        JLog.e(null == d1 ? "homeData==null" : d1.toString());
        JLog.e(null == d2 ? "homeData==null" : d2.toString());
        if (null != d1) {
            LinearLayout homeLl = get(R.id.analysis_league_home_ll);

            TextView tv = get(R.id.analysis_league_home_position);
            // Rank and points labels reuse one TextView variable, which is re-pointed at the
            // second view before its text is set.
            tv.setText("排名：" + d1.getPosition());
            tv = get(R.id.analysis_league_home_pts);
            tv.setText("积分：" + d1.getPts());
            TextView t1, t2, t3, t4, t5, t6;
            t1 = get(R.id.analysis_league_home_played);

            t2 = get(R.id.analysis_league_home_won);

            t3 = get(R.id.analysis_league_home_drawn);

            t4 = get(R.id.analysis_league_home_lost);

            t5 = get(R.id.analysis_league_home_goals_against);

            t6 = get(R.id.analysis_league_home_diff);

            t1.setText(d1.getPlayed() + "");
            t2.setText(d1.getWon() + "");
            t3.setText(d1.getDrawn() + "");
            t4.setText(d1.getLost() + "");
            // Goals scored and conceded share one cell as "scored/conceded", for example 12 and 7
            // give "12/7".
            t5.setText(d1.getGoals() + "/" + d1.getAgainst());
            t6.setText(d1.getDiff() + "");
            homeLl.setVisibility(View.VISIBLE);
        }
        if (null != d2) {
            LinearLayout awayLl = get(R.id.analysis_league_away_ll);
            TextView tv = get(R.id.analysis_league_away_position);
            tv.setText("排名：" + d2.getPosition());
            tv = get(R.id.analysis_league_away_pts);
            tv.setText("积分：" + d2.getPts());
            TextView t1, t2, t3, t4, t5, t6;
            t1 = get(R.id.analysis_league_away_played);

            t2 = get(R.id.analysis_league_away_won);

            t3 = get(R.id.analysis_league_away_drawn);

            t4 = get(R.id.analysis_league_away_lost);

            t5 = get(R.id.analysis_league_away_goals_against);

            t6 = get(R.id.analysis_league_away_diff);

            t1.setText(d2.getPlayed() + "");
            t2.setText(d2.getWon() + "");
            t3.setText(d2.getDrawn() + "");
            t4.setText(d2.getLost() + "");
            t5.setText(d2.getGoals() + "/" + d2.getAgainst());
            t6.setText(d2.getDiff() + "");
            awayLl.setVisibility(View.VISIBLE);

        }
        // For example, a home row with no away row hides the placeholder and shows only the home
        // container.
        nothing.setVisibility(d2 == null && d1 == null ? View.VISIBLE : View.GONE);

        analysis_league_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Only the goal-distribution team names are set here; the counts arrive later through
     * setScoredData.
     */
    public void initInjuryData() {
        analysis_goal_away_name.setText(getBean().getGuestTeamInfo().getName_zh());
        analysis_goal_home_name.setText(getBean().getHomeTeamInfo().getName_zh());
    }


    /**
     * Each list initialiser builds a vertical LinearLayoutManager and attaches an adapter with an
     * empty list. setHasFixedSize tells the RecyclerView that adapter changes do not change its
     * own size.
     */
    public void initHisVs(RecyclerView rv) {
        vsAdapter = new AnalysisHisVsAdapter(this, new ArrayList<>(), 0);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(vsAdapter);
    }

    /**
     * Recent-form list for the home team, type code 1; its data is swapped in by changeData.
     */
    public void initHisHome(RecyclerView rv) {
        homeAdapter = new AnalysisHisVsAdapter(this, new ArrayList<>(), 1);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(homeAdapter);
    }

    /**
     * Recent-form list for the away team, type code 2, kept in step with the home list by
     * changeData.
     */
    public void initHisAway(RecyclerView rv) {
        awayAdapter = new AnalysisHisVsAdapter(this, new ArrayList<>(), 2);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(awayAdapter);
    }


    /**
     * requestFlag makes the initial requests happen at most once per fragment instance.
     * requestFlag2 marks a request that had to wait because the presenter was not attached yet.
     */
    boolean requestFlag, requestFlag2;

    /**
     * The visibility hint can arrive before the presenter exists, so the first visible call either
     * requests now or defers to initData. Later calls, including the one that hides the fragment,
     * only log.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !requestFlag) {
            requestFlag = true;
            if (getPresenter() != null) {
                // Two separate requests go out: the analysis data and the intelligence data.
                getPresenter().requestData();
                getPresenter().requestIntelligencewData();
            }else{
                //presenter not ready yet; request in initData
                requestFlag2=true;
            }
        } else {
            JLog.e("anlysis");

        }
    }

    @Override
    public void initData() {
        super.initData();
        // Runs the deferred requests only when setUserVisibleHint found no presenter; otherwise
        // the first visible hint has already issued them.
        if (requestFlag2) {
            getPresenter().requestData();
            getPresenter().requestIntelligencewData();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // One click handler serves the three filter buttons and both the intelligence row and the
        // intelligence details entry.
        setOnClickListener(this, R.id.his_vs_btn, R.id.his_btn_one, R.id.his_vs_btn_two
                , R.id.analysis_intelligence_info_ll, R.id.analysis_intelligence_menu_details);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_room_analysis;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.his_vs_btn:
                // Each tap toggles the head-to-head filter. The selected state shows the
                // presenter's second list, and the unselected state shows the base list.
                his_vs_flag = !his_vs_flag;
                changeBtn(his_vs_flag, his_vs_btn);
                vsAdapter.setData(his_vs_flag ? getPresenter().hisVsDataList2 : getPresenter().hisVsDataList);
                JLog.e(vsAdapter.list.size() + "");
                break;
            case R.id.his_btn_one:
                his_one_flag = !his_one_flag;
                changeBtn(his_one_flag, his_btn_one);
                // The two recent-form toggles share changeData, so the home and away lists are
                // always filtered by the same pair of flags.
                changeData();
                break;
            case R.id.his_vs_btn_two:
                his_two_flag = !his_two_flag;
                changeBtn(his_two_flag, his_vs_btn_two);
                changeData();
                break;
            case R.id.analysis_intelligence_menu_details:
            case R.id.analysis_intelligence_info_ll:
                // Opens the intelligence screen with mode 0 and both lists only when at least one
                // side has entries; with both lists empty the tap does nothing.
                if (getPresenter().home_list.size() > 0 || getPresenter().away_list.size() > 0) {
                    JLog.e("IntelligenceListFragment" + getPresenter().home_list.size());
                    JLog.e("IntelligenceListFragment" + getPresenter().away_list.size());
                    IntelligenceMenuActivity.luanchActivity(getContext(), 0, getPresenter().home_list, getPresenter().away_list);
                }
                break;
        }
    }

    /**
     * Maps the two flags onto four list variants: both on gives the fourth lists, only the first
     * flag on gives the second, only the second flag on gives the third, and both off gives the
     * base lists. Home and away always switch together.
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
     * Selected buttons are fully opaque with white text on one background image. Unselected
     * buttons use 0.8 alpha and dark text on the other image, so the look always follows the
     * current flag.
     */
    private void changeBtn(boolean flag, TextView t) {
        t.setAlpha(flag ? 1 : 0.8f);
        t.setTextColor(ContextCompat.getColor(getContext(), flag ? R.color.color_white_ff : R.color.color_black_33));
        t.setBackground(ContextCompat.getDrawable(getContext(), flag ? R.mipmap.btn_same_guest : R.mipmap.btn_same_game));
    }
}
