package com.talvilia.sport.ui.function.room.box.set.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.BoxUserInfoBean;
import com.talvilia.sport.ui.model.ConvertBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

@RequiresPresenter(BoxMemberActivityPresenter.class)
public class BoxMemberActivity extends BeamListActivity<BoxMemberActivityPresenter, ConvertBean> {
    /**
     * 1 turns on management, which shows the remove button on each row. Any other value, including
     * the default 0, hides it.
     */
    int todo; //1管理
    /**
     * The presenter sends this id, using "" when it is null or empty.
     */
    String boxid;

    /**
     * The extra keys here must match those read in getExtra.
     */
    public static void luanchActivity(Context context, int todo, String boxid) {
        Intent intent = new Intent(context, BoxMemberActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("boxid", boxid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Created lazily and then reused, so the list only ever holds this one header object.
     */
    BoxMemberHeaderAdapter boxMemberHeaderAdapter;

    /**
     * Removing every header before adding this one keeps repeated calls from stacking duplicate
     * headers. A later call swaps only the bean inside the existing header instance.
     */
    public void initBoxMemberHeader(BoxUserInfoBean userInfoBean) {
        getPresenter().getAdapter().removeAllHeader();
        if (boxMemberHeaderAdapter == null) {
            boxMemberHeaderAdapter = new BoxMemberHeaderAdapter(userInfoBean);
        } else {
            boxMemberHeaderAdapter.setUserInfoBean(userInfoBean);
        }
        getPresenter().getAdapter().addHeader(boxMemberHeaderAdapter);


    }

    @Override
    public void initView() {
        super.initView();
        getListView().getRecyclerView().setBackground(ContextCompat.getDrawable(this, R.color.color_gary_f8));
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // A missing extra gives 0, so the screen opens without management.
        todo = getIntent().getIntExtra("todo", 0);
        boxid = getIntent().getStringExtra("boxid");
    }


    @Override
    protected BaseViewHolder getViewHolder(final ViewGroup parent, int viewType) {
        return new BoxMemberViewHolder(BoxMemberActivity.this, parent);
    }

    @Override
    public void initData() {
        super.initData();
        // Shows a header with an empty bean straight away, before the request that fills it has
        // returned.
        initBoxMemberHeader(new BoxUserInfoBean());
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
    }


    @Override
    public void initTitleBar(BeamToolBarActivity<BoxMemberActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.setTitleText("包厢成员");
        titleBar.toolView.setVisibility(View.VISIBLE);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Pull-to-refresh is turned on while load-more and the no-more footer are turned off, so
        // one request loads the whole list.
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
