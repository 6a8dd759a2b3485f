/*
 * A list screen that shows a support ranking loaded by WelfareActivityPresenter, under a header
 * with the signed-in user's avatar, nickname, heat and rank. The launch extras are read in
 * getExtra. bean has to be set before initData runs, because the presenter requests that initData
 * starts read its id. initView binds the header views, and the presenter later writes into
 * fuli_rd, fuli_mingci, welfareHeaderAdapter and flag_jl. Taps open login or FlakeMenuActivity, or
 * show a tip dialog.
 */
package com.talvilia.sport.ui.function.room.yqk.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogTipSupport;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.flake.FlakeMenuActivity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.RankSupportBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

/**
 * 福利页面
 */

@RequiresPresenter(WelfareActivityPresenter.class)
public class WelfareActivity extends BeamListActivity<WelfareActivityPresenter, RankSupportBean> {


    /**
     * Created on the first tap of fuli_what and reused after that, so repeated taps show the same
     * dialog instance.
     */
    private DialogTipSupport dialogTipSupport;

    private ImageView fuli_head;
    /**
     * Filled by the presenter with the rank, or "-" when the user has none.
     */
    TextView fuli_mingci;
    private ImageView fuli_head2;
    private TextView fuli_name;
    /**
     * Filled by the presenter with the user's myheat value.
     */
    TextView fuli_rd;

    /**
     * The presenter reaches into this header adapter directly to set visibility, data and
     * scrolling. It is null until initData builds it.
     */
    WelfareHeaderAdapter welfareHeaderAdapter;
    int todo;
    MatchFootBallBean bean;
    String who;
    /**
     * Set by the presenter's getHaveSuipian when the user holds at least one block.
     * requestFuliData reads it to show or hide yqk_fuli_jl.
     */
    boolean flag_jl;

    /**
     * bean is read back with getSerializableExtra, so it has to go in as a Serializable extra.
     */
    public static void luanchActivity(Context context, int todo, MatchFootBallBean bean, String who) {
        Intent intent = new Intent(context, WelfareActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("bean", bean);
        intent.putExtra("who", who);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the status bar white to match this screen.
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_fu_li;
    }

    @Override
    public void initView() {
        super.initView();
        fuli_head = get(R.id.fuli_head);
        fuli_mingci = get(R.id.fuli_mingci);
        fuli_head2 = get(R.id.fuli_head2);
        fuli_name = get(R.id.fuli_name);
        fuli_rd = get(R.id.fuli_rd);
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo =  getIntent().getIntExtra("todo",0);
        // When the extra is missing, bean is null, and every presenter request then fails on
        // bean.getNmId().
        bean =  (MatchFootBallBean) getIntent().getSerializableExtra("bean");
        who =  getIntent().getStringExtra("who");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every ranking row uses WelfareViewHolder, whatever the view type.
        return new WelfareViewHolder(this, parent);
    }

    @Override
    public void initData() {
        super.initData();


        // The header is added before any request starts, so the presenter's callbacks can find its
        // views when responses arrive.
        welfareHeaderAdapter = new WelfareHeaderAdapter(this);
        getPresenter().getAdapter().addHeader(welfareHeaderAdapter);

        // Both avatar views load the same user icon with a circle crop and no disk cache, so a
        // changed avatar shows on the next load. The placeholder image also covers a failed or
        // missing URL.
        Glide.with(this).asBitmap()
                .load(UserDataManager.newInstance().getUserInfo().getIconurl()).apply(new RequestOptions()
                .circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3)).into(fuli_head);
        Glide.with(this).asBitmap()
                .load(UserDataManager.newInstance().getUserInfo().getIconurl()).apply(new RequestOptions()
                .circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3)).into(fuli_head2);
        fuli_name.setText(UserDataManager.newInstance().getUserInfo().getNickname());
        // Both requests run side by side. The rank reply then triggers requestFuliData, and the
        // block reply sets flag_jl on its own.
        getPresenter().getSupportRank();
        getPresenter().getHaveSuipian();
    }

    @Override
    public void setListener() {
        super.setListener();
        // All three ids are routed to onClick below.
        setOnClickListener(this, R.id.fuli_head, R.id.fuli_suipian, R.id.fuli_what);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("福利");
        titleBar.toolView.setVisibility(View.VISIBLE);
    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and load-more with a custom footer layout, and turns off the
        // no-more view.
        ListConfig con = super.getConfig();
        con.setLoadMoreRes(R.layout.view_empty_more);
        con.setRefreshAble(true);
        con.setNoMoreAble(false);
        con.setLoadmoreAble(true);
        return con;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fuli_head:
            case R.id.fuli_suipian: {
                // Users who are not logged in are sent to login. Logged-in users go straight to
                // FlakeMenuActivity.
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity(this, 1);
                }else {
                    FlakeMenuActivity.luanchActivity(this, 0);
                }
            }
            break;
            case R.id.fuli_what: {
                // Created on the first tap only.
                if (dialogTipSupport == null)
                    dialogTipSupport = new DialogTipSupport(this, true);
                dialogTipSupport.show();
            }
            break;
        }

    }
}
