package com.talvilia.sport.ui.function.room.yqk.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.ChipBean;
import com.talvilia.sport.ui.model.ConvertBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

@RequiresPresenter(AllRewardsActivityPresenter.class)
public class AllRewardsActivity extends BeamListActivity<AllRewardsActivityPresenter, ConvertBean> {
    TextView match_room_home_name;//房间比赛主队名字
    TextView match_room_guest_name;//房间比赛客队名字
    TextView match_room_score;//房间比赛比分
    ImageView match_room_team_iv;//房间比赛主队logo
    ImageView match_room_team_iv2;//房间比赛客队logo
    TextView match_room_type;//房间比赛状态
    TextView rewards_all_win;//比赛胜负结果
    int todo;//是哪里进来的
    /**
     * The match shown in the header. The presenter reads its NmId for every request, so getExtra
     * must set it before any load.
     */
    MatchFootBallBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the status bar white.
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    /**
     * The extra keys written here must stay the same as the ones getExtra reads.
     */
    public static void luanchActivity(Context context, int i, MatchFootBallBean bean) {
        Intent intent = new Intent(context, AllRewardsActivity.class);
        intent.putExtra("todo", i);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_rewards_all;
    }

    @Override
    public void initView() {
        super.initView();
        match_room_home_name = (TextView) get(R.id.match_room_home_name);
        match_room_guest_name = (TextView) get(R.id.match_room_guest_name);
        match_room_team_iv = (ImageView) get(R.id.match_room_team_iv);
        match_room_team_iv2 = (ImageView) get(R.id.match_room_team_iv2);
        match_room_type = (TextView) get(R.id.match_room_type);
        match_room_score = (TextView) get(R.id.match_room_score);
        rewards_all_win = (TextView) get(R.id.rewards_all_win);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        bean = (MatchFootBallBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same AllRewardsViewHolder.
        return new AllRewardsViewHolder(this, parent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // The logo file name is appended to a fixed team-logo base address. logo_zhu and logo_ke
        // show while the image loads and stay if it fails.
        Glide.with(this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + bean.getHomeTeamInfo().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu))
                .into(match_room_team_iv);
        Glide.with(this)
                .asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + bean.getGuestTeamInfo().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke))
                .into(match_room_team_iv2);
        match_room_home_name.setText(bean.getHomeTeamInfo().getName_zh());
        match_room_guest_name.setText(bean.getGuestTeamInfo().getName_zh());
        // MatchJson.matchType turns the bean's match type into the status text shown.
        match_room_type.setText(MatchJson.matchType(bean.getMatchesType()));
        // For a home score of 2 and a guest score of 1 this gives "2 : 1".
        String s1 = bean.getHomeScore() + " : " + bean.getGuestScore();
        match_room_score.setText(s1);
        // Starts the first-page request; its response fills both the list and the result label.
        getPresenter().getHaveSuipian();
    }

    public void setResult(ChipBean datasBean) {
        // TextUtils.isEmpty also covers null, so the equals call after it cannot throw. An empty
        // winteam shows 平手 on color_yew_ff, "ke" shows 客胜 on blue, and any other non-empty value
        // shows 主胜 on red.
        rewards_all_win.setText(TextUtils.isEmpty(datasBean.getWinteam()) ? "平手" : datasBean.getWinteam().equals("ke") ? "客胜" : "主胜");
        rewards_all_win.setBackground(ContextCompat.getDrawable(AllRewardsActivity.this, TextUtils.isEmpty(datasBean.getWinteam()) ? R.color.color_yew_ff : datasBean.getWinteam().equals("ke") ? R.color.color_blue_2d : R.color.color_red_ca));
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<AllRewardsActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.setTitleText("奖励列表");
        // Makes the title bar's tool view visible on this screen.
        titleBar.toolView.setVisibility(View.VISIBLE);
    }

    @Override
    protected ListConfig getConfig() {
        // Starts from the base config, turns on pull-to-refresh and load-more, turns off the
        // no-more footer, and uses view_empty_more2 as the load-more view.
        ListConfig listConfig = super.getConfig();
        listConfig.setRefreshAble(true);
        listConfig.setNoMoreAble(false);
        listConfig.setLoadMoreRes(R.layout.view_empty_more2);
        listConfig.setLoadmoreAble(true);
        return listConfig;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rewards_all_win:
                break;
            default:
                break;
        }
    }

}
