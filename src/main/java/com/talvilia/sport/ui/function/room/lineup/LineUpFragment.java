/*
 * Shows a match's lineup page in four sections (formation pitch, injuries, substitutions and
 * bench), each with a home and an away team header and a list. initView binds every view, fills
 * each section's team names and logos from the match bean, and attaches adapters that start with
 * empty lists. The bean should be set before initView runs, since the headers read it then.
 * Loading starts through the presenter the first time the page becomes visible, or in initData if
 * no presenter existed yet. setZhenData places players on the pitch once it has a size, and
 * nothing() chooses which empty-state views to show.
 */
package com.talvilia.sport.ui.function.room.lineup;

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
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.fb.lineup.LineUpTiBuAdapter;
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.model.RoomLineUpPlayer;
import com.talvilia.sport.ui.view.LineUpPlayerLayout;

import java.util.ArrayList;

/**
 * 阵容
 */
@RequiresPresenter(LineUpFragmentPresenter.class)
public class LineUpFragment
        extends BeamFragment<LineUpFragmentPresenter>
        implements View.OnClickListener {
    /**
     * Stored and returned through a chaining setter; no other code in this class reads it.
     */
    private int nmId;

    public int getNmId() {
        return nmId;
    }

    /**
     * Returns this so setters can chain right after construction, e.g. new
     * LineUpFragment().setNmId(id).setBean(bean).
     */
    public LineUpFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    /**
     * Null until setBean is called; reads go through getBean so they never see null.
     */
    private MatchBean bean;

    public MatchBean getBean() {
        // A missing bean yields a fresh MatchBean on every call, so changes made to that returned
        // object are not kept.
        return bean == null ? new MatchBean() : bean;
    }

    public LineUpFragment setBean(MatchBean bean) {
        this.bean = bean;
        return this;
    }

    /**
     * Whole-page empty message, shown only when all four sections are hidden.
     */
    TextView lineup_no_data;
    /**
     * Empty placeholder for the formation area, shown when other sections have content but the
     * pitch is hidden.
     */
    RelativeLayout lineup_zhen_no_rl;
    LineUpPlayerLayout lineup_zhen_layoutContent;

    LinearLayout lineup_injury_ll;
    RelativeLayout lineup_injury_home_team_rl;
    RelativeLayout lineup_injury_away_team_rl;
    private ImageView lineup_injury_home_team_iv;
    private TextView lineup_injury_home_team_name;
    private ImageView lineup_injury_away_team_iv;
    private TextView lineup_injury_away_team_name;
    RecyclerView lineup_injury_player_rv;
    RecyclerView lineup_injury_player_rv2;
    /**
     * Created in initView over empty lists and kept in fields so the lists can be filled later.
     */
    LineUpInjuryAdapter injuryHomeAdapter;
    LineUpInjuryAdapter injuryAwayAdapter;


    LinearLayout lineup_substitution_ll;
    RelativeLayout lineup_substitution_home_team_rl;
    RelativeLayout lineup_substitution_away_team_rl;
    private ImageView lineup_substitution_home_team_iv;
    private TextView lineup_substitution_home_team_name;
    private ImageView lineup_substitution_away_team_iv;
    private TextView lineup_substitution_away_team_name;
    RecyclerView lineup_substitution_player_rv;
    RecyclerView lineup_substitution_player_rv2;
    LineUpSubstitutionAdapter substitutionHomeAdapter;
    LineUpSubstitutionAdapter substitutionAwayAdapter;


    LinearLayout lineup_tibu_ll;
    RelativeLayout lineup_tibu_home_team_rl;
    RelativeLayout lineup_tibu_away_team_rl;
    private ImageView lineup_tibu_home_team_iv;
    private TextView lineup_tibu_home_team_name;
    private ImageView lineup_tibu_away_team_iv;
    private TextView lineup_tibu_away_team_name;
    RecyclerView lineup_tibu_player_rv;
    RecyclerView lineup_tibu_player_rv2;
    LineUpTiBuAdapter tibuHomeAdapter;
    LineUpTiBuAdapter tibuAwayAdapter;

    public void nothing() {
        // Reads the visibilities the sections already have, so it must run after they are set.
        // Example: injuries VISIBLE and the pitch GONE fails this test and the pitch test below,
        // so the pitch placeholder shows and the page-level message hides.
        if (lineup_substitution_ll.getVisibility() == View.GONE
                && lineup_tibu_ll.getVisibility() == View.GONE
                && lineup_injury_ll.getVisibility() == View.GONE
                && lineup_zhen_layoutContent.getVisibility() == View.GONE) {
            lineup_no_data.setVisibility(View.VISIBLE);
        } else {
            // With the pitch visible, both empty-state views hide whatever the other sections
            // show.
            if (lineup_zhen_layoutContent.getVisibility() == View.VISIBLE) {
                lineup_no_data.setVisibility(View.GONE);
                lineup_zhen_no_rl.setVisibility(View.GONE);
            } else {
                lineup_zhen_no_rl.setVisibility(View.VISIBLE);
                lineup_no_data.setVisibility(View.GONE);
            }
        }
    }

    //阵容

    public void setZhenData(final ArrayList<RoomLineUpPlayer> zhen_list) {
        // Made visible first so the layout pass that fires the listener gives it a real size.
        lineup_zhen_layoutContent.setVisibility(View.VISIBLE);
        ViewTreeObserver vto = lineup_zhen_layoutContent.getViewTreeObserver();
        // The width and height are 0 before layout, so the placement waits for the next global
        // layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = lineup_zhen_layoutContent.getWidth();
                int height = lineup_zhen_layoutContent.getHeight();
                JLog.e("width:" + width + ", height:" + height);
                // Removed straight away so the placement runs once per call, not on every later
                // layout pass. Each call to setZhenData adds its own listener.
                lineup_zhen_layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Points are set before the background is sized. Any exception from either call is
                // printed and swallowed, which leaves the pitch without players.
                try {
                    lineup_zhen_layoutContent.setPoints(zhen_list);
                    lineup_zhen_layoutContent.setImgBg(width, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化
    @Override
    public void initView() {
        super.initView();
        // Every view must be bound before the init helpers below run, since they write into these
        // fields.
        lineup_no_data = get(R.id.lineup_no_data);

        lineup_zhen_no_rl = get(R.id.lineup_zhen_no_rl);
        lineup_zhen_layoutContent = get(R.id.lineup_zhen_layoutContent);

        //伤停
        lineup_injury_ll = get(R.id.lineup_injury_ll);
        lineup_injury_home_team_rl = get(R.id.lineup_injury_home_team_rl);
        lineup_injury_away_team_rl = get(R.id.lineup_injury_away_team_rl);
        lineup_injury_home_team_iv = get(R.id.lineup_injury_home_team_iv);
        lineup_injury_home_team_name = get(R.id.lineup_injury_home_team_name);
        lineup_injury_away_team_iv = get(R.id.lineup_injury_away_team_iv);
        lineup_injury_away_team_name = get(R.id.lineup_injury_away_team_name);
        lineup_injury_player_rv = get(R.id.lineup_injury_player_rv);
        lineup_injury_player_rv2 = get(R.id.lineup_injury_player_rv2);

        // Headers are filled before the lists are built. Both steps need the views bound above and
        // a context from the attached fragment.
        initInjuryData();
        initInjuryHome(lineup_injury_player_rv);
        initInjuryAway(lineup_injury_player_rv2);

        //换人
        lineup_substitution_ll = get(R.id.lineup_substitution_ll);
        lineup_substitution_home_team_rl = get(R.id.lineup_substitution_home_team_rl);
        lineup_substitution_away_team_rl = get(R.id.lineup_substitution_away_team_rl);
        lineup_substitution_home_team_iv = get(R.id.lineup_substitution_home_team_iv);
        lineup_substitution_home_team_name = get(R.id.lineup_substitution_home_team_name);
        lineup_substitution_away_team_iv = get(R.id.lineup_substitution_away_team_iv);
        lineup_substitution_away_team_name = get(R.id.lineup_substitution_away_team_name);
        lineup_substitution_player_rv = get(R.id.lineup_substitution_player_rv);
        lineup_substitution_player_rv2 = get(R.id.lineup_substitution_player_rv2);

        initsubstitutionData();
        initsubstitutionHome(lineup_substitution_player_rv);
        initsubstitutionAway(lineup_substitution_player_rv2);

        //替补席
        lineup_tibu_ll = get(R.id.lineup_tibu_ll);
        lineup_tibu_home_team_rl = get(R.id.lineup_tibu_home_team_rl);
        lineup_tibu_away_team_rl = get(R.id.lineup_tibu_away_team_rl);
        lineup_tibu_home_team_iv = get(R.id.lineup_tibu_home_team_iv);
        lineup_tibu_home_team_name = get(R.id.lineup_tibu_home_team_name);
        lineup_tibu_away_team_iv = get(R.id.lineup_tibu_away_team_iv);
        lineup_tibu_away_team_name = get(R.id.lineup_tibu_away_team_name);
        lineup_tibu_player_rv = get(R.id.lineup_tibu_player_rv);
        lineup_tibu_player_rv2 = get(R.id.lineup_tibu_player_rv2);

        inittibuData();
        inittibuHome(lineup_tibu_player_rv);
        inittibuAway(lineup_tibu_player_rv2);
    }

    //伤停
    public void initInjuryData() {
        // getBean is read again for each field, so a bean set later is picked up only if this
        // method runs again.
        lineup_injury_home_team_name.setText(getBean().getHomeTeamInfo().getName_zh());
        // Glide loads the logo as a bitmap from a fixed base address plus the team's logo value.
        // The same image serves as placeholder while loading and as the fallback on failure, and
        // fitCenter keeps the whole logo visible.
        Glide.with(getContext())
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getHomeTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))
                .into(lineup_injury_home_team_iv);
        // The away side uses the guest team info and matches the home block in every other way.
        lineup_injury_away_team_name.setText(getBean().getGuestTeamInfo().getName_zh());
        Glide.with(getContext())
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getGuestTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))
                .into(lineup_injury_away_team_iv);
    }

    public void initInjuryHome(RecyclerView rv) {
        // Starts empty; rows appear only once the list behind this adapter is filled.
        injuryHomeAdapter = new LineUpInjuryAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        // Vertical is already the default for a LinearLayoutManager; the call just makes it
        // explicit.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip some relayouts.
        rv.setHasFixedSize(true);
        rv.setAdapter(injuryHomeAdapter);
    }

    public void initInjuryAway(RecyclerView rv) {
        injuryAwayAdapter = new LineUpInjuryAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(injuryAwayAdapter);
    }

    //换人
    public void initsubstitutionData() {
        // Same header fill as the injury section, pointed at the substitution views.
        lineup_substitution_home_team_name.setText(getBean().getHomeTeamInfo().getName_zh());
        Glide.with(getContext())
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getHomeTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))
                .into(lineup_substitution_home_team_iv);
        lineup_substitution_away_team_name.setText(getBean().getGuestTeamInfo().getName_zh());
        Glide.with(getContext())
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getGuestTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))
                .into(lineup_substitution_away_team_iv);
    }

    public void initsubstitutionHome(RecyclerView rv) {
        // Same setup as the injury lists, with the substitution adapter over an empty list.
        substitutionHomeAdapter = new LineUpSubstitutionAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(substitutionHomeAdapter);
    }

    public void initsubstitutionAway(RecyclerView rv) {
        substitutionAwayAdapter = new LineUpSubstitutionAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(substitutionAwayAdapter);
    }

    //替补席
    public void inittibuData() {
        // Same header fill again for the bench section, which has its own set of views.
        lineup_tibu_home_team_name.setText(getBean().getHomeTeamInfo().getName_zh());
        Glide.with(getContext())
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getHomeTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))
                .into(lineup_tibu_home_team_iv);

        lineup_tibu_away_team_name.setText(getBean().getGuestTeamInfo().getName_zh());
        Glide.with(getContext())
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getGuestTeamInfo().getLogo())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))
                .into(lineup_tibu_away_team_iv);
    }


    public void inittibuHome(RecyclerView rv) {
        // Bench lists use the adapter from the fb lineup package, set up like the other lists.
        tibuHomeAdapter = new LineUpTiBuAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(tibuHomeAdapter);
    }

    public void inittibuAway(RecyclerView rv) {
        tibuAwayAdapter = new LineUpTiBuAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(tibuAwayAdapter);
    }

    /**
     * Set on the first visible hint, so the request is tried at most once from there.
     */
    boolean requestFlag;
    /**
     * Marks a request that could not run because no presenter existed yet, so initData runs it
     * instead.
     */
    boolean requestFlag2;

    /**
     * The visibility hint can arrive before the presenter exists, so the first visible call either
     * requests now or defers. Example: first hint true with a null presenter sets both flags, and
     * initData then makes the call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !requestFlag) {
            requestFlag = true;
            if (getPresenter() != null) {
                getPresenter().requestData();
            } else {
                requestFlag2 = true;
            }
        } else {
            // Reached for every hint after the first visible one and for any hidden hint; it only
            // logs.
            JLog.e("lineup");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Runs the request that setUserVisibleHint had to defer. The flag is not cleared here.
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

    @Override
    protected int getLayout() {
        // Supplies the layout that holds every view id bound in initView.
        return R.layout.fragment_room_lineup;
    }

}
