package com.talvilia.sport.ui.function.room.box.search;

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
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;

@RequiresPresenter(BoxTypeListActivityPresenter.class)
public class BoxTypeListActivity extends BeamListActivity<BoxTypeListActivityPresenter, BoxBean> {
    public static void luanchActivity(Context context, int todo, int nmId) {
        Intent intent = new Intent(context, BoxTypeListActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("nmId", nmId);
        context.startActivity(intent);
    }

    int todo;
    int nmId;

    @Override
    public void getExtra() {
        super.getExtra();
        // A missing extra reads as 0, which gives a blank title and rows the view holder hides.
        todo = getIntent().getIntExtra("todo", 0);
        nmId = getIntent().getIntExtra("nmId", 0);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new BoxTypeListViewHolder(parent, todo);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_box_type;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        titleBar.setTitleText(todo == 1 ? "当前比赛" : todo == 2 ? "其他比赛" : todo == 3 ? "正在参与" : todo == 4 ? "历史参与" : "");

        getListView().getRecyclerView().addItemDecoration(new SpaceDecoration(JUtils.dip2px(1f)));
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();

    }

    BaseTitleBar titleBar;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        this.titleBar = titleBar;
        titleBar.toolView.setVisibility(View.VISIBLE);
    }


    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Only pull-to-refresh is on; requestData sends no page, so each refresh asks for the
        // whole list.
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(false);
        return config;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
