/*
 * Shows a match's text live feed as a list with a stats header above it, and keeps it current on a
 * timer. initView adds the header to the presenter's adapter, and initData asks the presenter for
 * the first load. A response may then call setStarHeart, which starts a 10-second loop that keeps
 * calling onRefresh until onDestroy clears the handler. The match id in nmId must be set before
 * loading, because the presenter reads it for every request.
 */
package com.talvilia.sport.ui.function.room.fb.tlive;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.RoomTLive;

/**
 *赛事-文字直播
 */

@RequiresPresenter(RoomTLiveFragmentPresenter.class)
public class RoomTLiveFragment extends BeamListFragment<RoomTLiveFragmentPresenter,RoomTLive> implements View.OnClickListener {
    /**
     * Public because the presenter writes each response's details into it, so it must exist before
     * the first response arrives.
     */
    public RoomTLiveHeaderAdapter headerAdapter;
    private int nmId;

    public int getNmId() {
        return nmId;
    }

    /**
     * Returns the fragment so creation and id can be chained; the id goes into each request and is
     * also the event code the presenter broadcasts.
     */
    public RoomTLiveFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        headerAdapter = new RoomTLiveHeaderAdapter(getContext());
        getPresenter().getAdapter().addHeader(headerAdapter);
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

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new RoomTLiveViewHolder(parent);
    }

    /**
     * Turns off load-more, the no-more footer and pull-to-refresh, so the list changes only
     * through the explicit onRefresh calls in this class.
     */
    @Override
    protected ListConfig getConfig(){
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(false);
        return config;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message stops the heartbeat loop, which would otherwise keep
        // reposting itself after the fragment is gone.
        if(mHandler!=null)
        mHandler.removeCallbacksAndMessages(null);
    }

    /*心跳*/
    private static final long HEART_BEAT_RATE = 10 * 1000;//每隔10秒刷新一次数据
    /**
     * Created with the fragment, so posted work runs on the looper of the thread that built the
     * fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * Becomes true once the heartbeat is posted; it is package-visible so the presenter can skip
     * setStarHeart after that.
     */
    boolean startFlag;

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            getPresenter().onRefresh();
            // Reposting after each refresh keeps a single loop alive; the status is not checked
            // again, so refreshing goes on until onDestroy.
            mHandler.postDelayed(this, HEART_BEAT_RATE);//每隔一定的时间，重新请求一次数据
        }
    };

    /*比赛进行中(状态1~7)时开启定时刷新，只开启一次*/
    public void setStarHeart(RoomDetailsBean bean) {
        if(mHandler!=null){
            // Example: status 3 posts the loop and sets the flag; status 0 or 8 posts nothing and
            // leaves the flag false, so a later response can still start it.
            if (1<=bean.getInfo().getStatusid()&&bean.getInfo().getStatusid()<=7) {
                if(!startFlag){
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳
                    startFlag = true;
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_room_t_live;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
