/*
 * Line-up tab for one football match: a formation view on a pitch, plus three sections (injuries,
 * substitutions and bench), each with home and away team headers and a list. initView looks up
 * every view, fills the team headers from the match bean and attaches empty adapters, so the bean
 * has to be set before the view is built. Data is requested from the presenter the first time the
 * page becomes visible, or later in initData if the presenter did not exist yet at that moment.
 * nothing() derives the empty-state views from the visibility the four sections already have, so
 * it has to run after they have been set.
 */
package com.talvilia.sport.ui.function.room.fb.lineup;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.talvilia.sport.ui.model.RoomLineUpPlayer;
import com.talvilia.sport.ui.view.LineUpPlayerLayout;

import java.util.ArrayList;

@RequiresPresenter(LineUpFragmentPresenter.class)
public class LineUpFragment extends BeamFragment<LineUpFragmentPresenter> implements View.OnClickListener {


    // 足球比分信息
    private MatchFootBallBean bean;


    public int getNmId() {
        return nmId;
    }

    /**
     * Returns this so it can be chained with setBean when the fragment is created; nothing in this
     * class reads nmId.
     */
    public LineUpFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    private int nmId;

    /**
     * Never returns null: without a set bean, it builds a new empty MatchFootBallBean on each call
     * and does not store it.
     */
    public MatchFootBallBean getBean() {
        return bean==null?new MatchFootBallBean():bean;
    }

    public LineUpFragment setBean(MatchFootBallBean data) {
        this.bean = data;
        return this;
    }

    /**
     * Whole-tab empty message, shown only when all four sections are GONE.
     */
    TextView lineup_no_data;
    /**
     * Placeholder for the formation area alone, shown when the formation is hidden but some list
     * section is visible.
     */
    RelativeLayout lineup_zhen_no_rl;
    LineUpPlayerLayout lineup_zhen_layoutContent;
    LinearLayout lineup_injury_ll;             // 阵容-伤停
    RelativeLayout lineup_injury_home_team_rl;
    RelativeLayout lineup_injury_away_team_rl;
    RecyclerView lineup_injury_player_rv;
    RecyclerView lineup_injury_player_rv2;
    private ImageView lineup_injury_home_team_iv;
    private TextView lineup_injury_home_team_name;
    private ImageView lineup_injury_away_team_iv;
    private TextView lineup_injury_away_team_name;

    LinearLayout lineup_substitution_ll;        //阵容-换人
    RelativeLayout lineup_substitution_home_team_rl;
    RelativeLayout lineup_substitution_away_team_rl;
    RecyclerView  lineup_substitution_player_rv;
    RecyclerView  lineup_substitution_player_rv2;
    private ImageView lineup_substitution_home_team_iv;
    private TextView lineup_substitution_home_team_name;
    private ImageView lineup_substitution_away_team_iv;
    private TextView lineup_substitution_away_team_name;
    LinearLayout lineup_tibu_ll;        //阵容-替补
    RelativeLayout lineup_tibu_home_team_rl;
    RelativeLayout lineup_tibu_away_team_rl;
    RecyclerView  lineup_tibu_player_rv;
    RecyclerView  lineup_tibu_player_rv2;
    private ImageView lineup_tibu_home_team_iv;
    private TextView lineup_tibu_home_team_name;
    private ImageView lineup_tibu_away_team_iv;
    private TextView lineup_tibu_away_team_name;

    /**
     * Each adapter is created over an empty list in initView, and each field is replaced whenever
     * its init method runs again.
     */
    LineUpInjuryAdapter injuryHomeAdapter ;//lineup_injury_player_rv
    LineUpInjuryAdapter injuryAwayAdapter ;//lineup_injury_player_rv2

    LineUpSubstitutionAdapter substitutionHomeAdapter ;//lineup_substitution_player_rv
    LineUpSubstitutionAdapter substitutionAwayAdapter ;//lineup_substitution_player_rv2

    LineUpTiBuAdapter tibuHomeAdapter ;//lineup_tibu_player_rv
    LineUpTiBuAdapter tibuAwayAdapter ;//lineup_tibu_player_rv2

    /**
     * Three cases. If all four sections are GONE, the whole-tab message is shown and the formation
     * placeholder is left as it was. If the formation view is visible, both empty views are
     * hidden. Otherwise the formation placeholder is shown. For example, with injuries VISIBLE and
     * the formation GONE, lineup_zhen_no_rl becomes VISIBLE and lineup_no_data GONE.
     */
    public void nothing(){
        if (lineup_substitution_ll.getVisibility() == View.GONE && lineup_tibu_ll.getVisibility() == View.GONE &&
                lineup_injury_ll.getVisibility() == View.GONE && lineup_zhen_layoutContent.getVisibility() == View.GONE){
            lineup_no_data.setVisibility(View.VISIBLE);
        }else {
            if (lineup_zhen_layoutContent.getVisibility() == View.VISIBLE){
                lineup_no_data.setVisibility(View.GONE);
                lineup_zhen_no_rl.setVisibility(View.GONE);
            }else {
                lineup_zhen_no_rl.setVisibility(View.VISIBLE);
                lineup_no_data.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Makes the formation visible at once, but places the players only after the next layout pass,
     * because before layout the view reports a width and height of 0 and the points and background
     * could not be sized.
     */
    public void setZhenData(ArrayList<RoomLineUpPlayer> zhen_list) {
        lineup_zhen_layoutContent.setVisibility(View.VISIBLE);
        lineup_zhen_layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int width = lineup_zhen_layoutContent.getWidth();
                int height = lineup_zhen_layoutContent.getHeight();
                JLog.e("width:" + width + ", height:" + height);
                // Removing the listener first makes the placement run once, even if the calls
                // below throw; later re-layouts, for example after rotation or resizing, do not
                // re-place the players.
                lineup_zhen_layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Any failure while placing the players is printed and swallowed, so the formation
                // stays visible but may be empty.
                try {
                    lineup_zhen_layoutContent.setPoints(zhen_list);
                    lineup_zhen_layoutContent.setImgBg(width, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_room_lineup;
    }

    /**
     * For each section, the views are looked up before its init methods run, because those methods
     * write to the fields just assigned; the header methods also read getBean, so setBean must
     * come first.
     */
    @Override
    public void initView() {
        super.initView();
        lineup_no_data = (TextView) get(R.id.lineup_no_data);    //阵容
        lineup_zhen_no_rl = (RelativeLayout) get(R.id.lineup_zhen_no_rl);    //阵容
        lineup_zhen_layoutContent = (LineUpPlayerLayout) get(R.id.lineup_zhen_layoutContent);    //阵容

        lineup_injury_ll = (LinearLayout) get(R.id.lineup_injury_ll);    //伤停
        lineup_injury_home_team_rl = (RelativeLayout) get(R.id.lineup_injury_home_team_rl);
        lineup_injury_away_team_rl = (RelativeLayout) get(R.id.lineup_injury_away_team_rl);
        lineup_injury_home_team_iv = (ImageView) get(R.id.lineup_injury_home_team_iv);
        lineup_injury_home_team_name = (TextView) get(R.id.lineup_injury_home_team_name);
        lineup_injury_away_team_iv = (ImageView) get(R.id.lineup_injury_away_team_iv);
        lineup_injury_away_team_name = (TextView) get(R.id.lineup_injury_away_team_name);
        lineup_injury_player_rv = (RecyclerView) get(R.id.lineup_injury_player_rv);    //主队伤停
        lineup_injury_player_rv2 = (RecyclerView) get(R.id.lineup_injury_player_rv2);    //客队伤停
        initInjuryData();
        initInjuryHome(lineup_injury_player_rv);
        initInjuryAway(lineup_injury_player_rv2);

        lineup_substitution_ll = (LinearLayout) get(R.id.lineup_substitution_ll);    //换人数据
        lineup_substitution_home_team_rl = (RelativeLayout) get(R.id.lineup_substitution_home_team_rl);
        lineup_substitution_away_team_rl = (RelativeLayout) get(R.id.lineup_substitution_away_team_rl);
        lineup_substitution_home_team_iv = (ImageView) get(R.id.lineup_substitution_home_team_iv);
        lineup_substitution_home_team_name = (TextView) get(R.id.lineup_substitution_home_team_name);
        lineup_substitution_away_team_iv = (ImageView) get(R.id.lineup_substitution_away_team_iv);
        lineup_substitution_away_team_name = (TextView) get(R.id.lineup_substitution_away_team_name);
        lineup_substitution_player_rv = (RecyclerView) get(R.id.lineup_substitution_player_rv);    //换人数据
        lineup_substitution_player_rv2 = (RecyclerView) get(R.id.lineup_substitution_player_rv2);
        initsubstitutionData();
        initsubstitutionHome(lineup_substitution_player_rv);
        initsubstitutionAway(lineup_substitution_player_rv2);

        lineup_tibu_ll = (LinearLayout) get(R.id.lineup_tibu_ll);    //替补
        lineup_tibu_home_team_rl = (RelativeLayout) get(R.id.lineup_tibu_home_team_rl);
        lineup_tibu_away_team_rl = (RelativeLayout) get(R.id.lineup_tibu_away_team_rl);
        lineup_tibu_home_team_iv = (ImageView) get(R.id.lineup_tibu_home_team_iv);
        lineup_tibu_home_team_name = (TextView) get(R.id.lineup_tibu_home_team_name);
        lineup_tibu_away_team_iv = (ImageView) get(R.id.lineup_tibu_away_team_iv);
        lineup_tibu_away_team_name = (TextView) get(R.id.lineup_tibu_away_team_name);
        lineup_tibu_player_rv = (RecyclerView) get(R.id.lineup_tibu_player_rv);    //替补数据
        lineup_tibu_player_rv2 = (RecyclerView) get(R.id.lineup_tibu_player_rv2);
        inittibuData();
        inittibuHome(lineup_tibu_player_rv);
        inittibuAway(lineup_tibu_player_rv2);

    }
    /**
     * Home team first, then away. Each logo is loaded by Glide from a fixed CDN path followed by
     * the team's logo value, fit-centered, with the team's default image shown while it loads and
     * also if it fails. The home side uses logo_zhu and the away side logo_ke. Tying the load to
     * this fragment stops it when the fragment goes away.
     */
    public void initInjuryData() {
        lineup_injury_home_team_name.setText(getBean().getHomeTeamInfo().getName_zh());
        Glide.with(LineUpFragment.this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/"+ getBean().getHomeTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.logo_zhu)
                        .error(R.mipmap.logo_zhu))
                .into(lineup_injury_home_team_iv);

        lineup_injury_away_team_name.setText(getBean().getGuestTeamInfo().getName_zh());
        Glide.with(LineUpFragment.this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/"+ getBean().getGuestTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.logo_ke)
                        .error(R.mipmap.logo_ke))
                .into(lineup_injury_away_team_iv);

    }
    /**
     * Builds a fresh empty adapter with a vertical list layout. setHasFixedSize tells the
     * RecyclerView that adapter changes do not change its own size, so it can skip re-measuring
     * when items change.
     */
    public void initInjuryHome(RecyclerView rv) {
        injuryHomeAdapter = new LineUpInjuryAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(injuryHomeAdapter);
    }
    public void initInjuryAway(RecyclerView rv) {
        injuryAwayAdapter = new LineUpInjuryAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(injuryAwayAdapter);
    }
    /**
     * Same header fill as initInjuryData, for the substitution section's home and away headers.
     */
    public void initsubstitutionData() {
        lineup_substitution_home_team_name.setText(getBean().getHomeTeamInfo().getName_zh());
        Glide.with(LineUpFragment.this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/"+ getBean().getHomeTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.logo_zhu)
                        .error(R.mipmap.logo_zhu))
                .into(lineup_substitution_home_team_iv);

        lineup_substitution_away_team_name.setText(getBean().getGuestTeamInfo().getName_zh());
        Glide.with(LineUpFragment.this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/"+ getBean().getGuestTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.logo_ke)
                        .error(R.mipmap.logo_ke))
                .into(lineup_substitution_away_team_iv);
    }
    /**
     * Same setup as the injury lists, with a substitution adapter for the home list.
     */
    public void initsubstitutionHome(RecyclerView rv) {
        substitutionHomeAdapter = new LineUpSubstitutionAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(substitutionHomeAdapter);
    }
    public void initsubstitutionAway(RecyclerView rv) {
        substitutionAwayAdapter = new LineUpSubstitutionAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(substitutionAwayAdapter);
    }
    /**
     * Same header fill as initInjuryData, for the bench section's home and away headers.
     */
    public void inittibuData() {
        lineup_tibu_home_team_name.setText(getBean().getHomeTeamInfo().getName_zh());
        Glide.with(LineUpFragment.this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/"+ getBean().getHomeTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.logo_zhu)
                        .error(R.mipmap.logo_zhu))
                .into(lineup_tibu_home_team_iv);

        lineup_tibu_away_team_name.setText(getBean().getGuestTeamInfo().getName_zh());
        Glide.with(LineUpFragment.this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/"+ getBean().getGuestTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.logo_ke)
                        .error(R.mipmap.logo_ke))
                .into(lineup_tibu_away_team_iv);
    }
    /**
     * Same setup as the other lists, with a bench adapter; the away version below differs only in
     * its target.
     */
    public void inittibuHome(RecyclerView rv) {
        tibuHomeAdapter = new LineUpTiBuAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(tibuHomeAdapter);
    }
    public void inittibuAway(RecyclerView rv) {
        tibuAwayAdapter = new LineUpTiBuAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(tibuAwayAdapter);
    }

    /**
     * Set on the first visible hint, so this path asks for data at most once per fragment
     * instance.
     */
    boolean requestFlag = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the page is visible, data is requested at once if the presenter exists.
        // Otherwise the request is handed to initData through requestFlag2.
        if (isVisibleToUser && !requestFlag) {
            requestFlag = true;
            if (getPresenter() != null) {
                getPresenter().requestData();
            } else {
                requestFlag2 = true;
            }
        } else {
            // Runs on every hide and on every later show, since requestFlag stays true.
            JLog.e("lineup");
        }
    }
    /**
     * True only when the first visible hint came before a presenter existed. Because requestFlag
     * is already set in that case, initData's request and the hint path never both fire.
     */
    boolean requestFlag2 = false;
    @Override
    public void initData() {
        super.initData();
        // Assumes a presenter is present by the time initData runs. Without the deferred flag,
        // nothing is requested here, and the request waits for the page to become visible.
        if (requestFlag2) {
            getPresenter().requestData();
        }
    }
    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
