/*
 * Lists every level with its experience value from the same exp_index.json table that the
 * fan-level screen reads, under a static header. Refresh, no-more and load-more are all disabled
 * in getConfig, so the list is filled once, in initData, by pushing the parsed table into the
 * presenter's refresh subscriber.
 */
package com.talvilia.sport.ui.function.mine.level;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.ExpBean;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.List;

/**
 * @describe 等级说明表
 */
@RequiresPresenter(LevelExplanActivityPresenter.class)
public class LevelExplanActivity extends BeamListActivity<LevelExplanActivityPresenter, ExpBean> {

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, LevelExplanActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // All view types use LevelExplanViewHolder, since the list holds only ExpBean rows; the
        // header goes through its own adapter.
        return new LevelExplanViewHolder(parent);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this,R.color.color_white_ff));
    }

    @Override
    public void initData() {
        super.initData();
        // The header is added before the data is pushed, so it sits above the first level row.
        getPresenter().getAdapter().addHeader(new LevelExplanHeaderAdapter(this));
        try {
            String json  = LhjUtlis.getJson("exp_index.json",this);
            List<ExpBean> btbList = JsonManager.jsonToList(json, ExpBean.class);
            // The whole table is delivered as a single refresh, which replaces the list contents
            // in one go.
            getPresenter().getRefreshSubscriber().onNext(btbList);
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("json:exp_index.json解析异常");
            // If the table cannot be read or parsed, the screen closes instead of showing an empty
            // list.
            finish();
        }
    }

    @Override
    public void getExtra() {
        super.getExtra();
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // With refresh and paging off, initData is the only path that fills the list.
        config.setRefreshAble(false);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(false);
        return config;
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<LevelExplanActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.setTitleText2("等级说明表");
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
    }

}
