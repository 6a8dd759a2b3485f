package com.talvilia.sport.ui.function.room.box.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;

@RequiresPresenter(BoxTypeHistoryListActivityPresenter.class)
public class BoxTypeHistoryListActivity extends BeamListActivity<BoxTypeHistoryListActivityPresenter, BoxBean> {

    /**
     * The extra keys here must match the ones read in getExtra.
     */
    public static void luanchActivity(Context context, int todo, int nmId) {
        Intent intent = new Intent(context, BoxTypeHistoryListActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("nmId", nmId);
        context.startActivity(intent);
    }

    int todo;
    int nmId;

    @Override
    public void getExtra() {
        super.getExtra();
        // Missing extras fall back to 0, and that 0 is sent to the server as is.
        todo = getIntent().getIntExtra("todo", 0);
        nmId = getIntent().getIntExtra("nmId", 0);
    }

    /**
     * Date bar that sits over the list and follows the first visible row.
     */
    RelativeLayout fragment_fm_near_date_rl;
    TextView fragment_fm_near_date;

    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        fragment_fm_near_date_rl = (RelativeLayout) get(R.id.fragment_fm_near_date_rl);
        fragment_fm_near_date = (TextView) get(R.id.fragment_fm_near_date);
        // 1dp gap between rows.
        getListView().getRecyclerView().addItemDecoration(new SpaceDecoration(JUtils.dip2px(1)));
        getListView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast requires the list to use a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) getListView().getRecyclerView().getLayoutManager();
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                // A negative position means no row is visible, for example when the list is empty,
                // so the bar is hidden.
                if (firstVisiblePos < 0) {
                    fragment_fm_near_date_rl.setVisibility(View.GONE);
                } else {
                    // Formatted with the same SdfUtils call the presenter uses to decide where
                    // date groups start, so the bar text matches the row headers.
                    int time = getPresenter().getAdapter().getItem(firstVisiblePos).getCreatet();
                    fragment_fm_near_date.setText(SdfUtils.tenStamp2str12(time));
                    fragment_fm_near_date_rl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void initData() {
        super.initData();
        // Starts the first load; without this call the list stays empty until the user pulls to
        // refresh.
        getPresenter().onRefresh();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void setListener() {
        super.setListener();
    }

    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public int getLayout() {
        return R.layout.actvity_box_type_history;
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig listConfig = super.getConfig();
        // Refresh only, with no load-more or no-more footers: one request returns the whole list.
        listConfig.setRefreshAble(true);
        listConfig.setNoMoreAble(false);
        listConfig.setLoadmoreAble(false);
        return listConfig;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new BoxTypeHistoryListViewHolder(parent);
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    public void initTitleBar(BeamToolBarActivity<BoxTypeHistoryListActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.setTitleText("历史参与");
        titleBar.toolView.setVisibility(View.VISIBLE);
    }

}
