/*
 * Shows one tab of the message list, either type 0 or type 2, with pull-to-refresh and load-more.
 * The type is set before the fragment is attached, and both the presenter and MsgViewHolder read
 * it to pick the local table named "msg" plus the type. The local database is opened for the
 * current user in onCreate, before the presenter touches those tables. A refresh is triggered in
 * two places: when the tab becomes visible, and in initData for a tab that is already visible.
 */
package com.talvilia.sport.ui.function.mine.msg;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.db.DB;
import com.talvilia.sport.db.DBData;
import com.talvilia.sport.ui.model.MsgBean;

import java.util.List;

@RequiresPresenter(MsgFragmentPresenter.class)
public class MsgFragment extends BeamListFragment<MsgFragmentPresenter, MsgBean> implements View.OnClickListener {
    /**
     * Tab type, 0 or 2 as set by MsgMenuActivity; it picks the table "msg" + type and the endpoint
     * used by the presenter.
     */
    private int type;

    public int getType() {
        return type;
    }

    public MsgFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the database for the logged-in user id, so tables read later by the presenter and
        // view holder belong to that user.
        DB.init(getContext(), UserDataManager.newInstance().getUserInfo().getUserid(), 1, false);
    }

    /**
     * Writes every row of this tab's table to the log, one row per line.
     */
    private void logAllData() {
        List<DBData> dbDatas = DB.getTable("msg" + type).find();
        StringBuffer buffer = new StringBuffer();
        for (DBData d : dbDatas
                ) {
            buffer.append(d);
            buffer.append("\n");
        }
        JLog.e(buffer.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // ViewPager adapters can call this before the fragment has a presenter, so the refresh
            // only runs once the presenter exists.
            if (getPresenter() != null)
                getPresenter().onRefresh();
        }
    }

    @Override
    public void initData() {
        super.initData();
        JLog.e("getUserVisibleHint" + getUserVisibleHint() + getType());

        // Covers the tab that is visible from the start, whose visibility call may have come
        // before the presenter was ready.
        if (getUserVisibleHint()) {
            getPresenter().onRefresh();
        }

    }

    @Override
    public void setListener() {
        super.setListener();

    }


    @Override
    public void onClick(View view) {
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(MsgFragment.this, parent);
    }

    /**
     * Turns on load-more and refresh, turns off the no-more footer, and uses view_empty_more as
     * the load-more layout.
     */
    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        config.setLoadMoreRes(R.layout.view_empty_more);

        return config;
    }
}
