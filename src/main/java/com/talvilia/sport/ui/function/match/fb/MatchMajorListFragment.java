/*
 * Shows a pull-to-refresh list of football matches for one competition, given by a
 * MatchMjaorEntity, with a date bar pinned above the list and a tap-to-refresh button. The
 * fragment holds the view state that its presenter reads and writes: flag_request blocks
 * overlapping loads, and flag_first chooses between loading the 8-day window and stepping one day
 * back. Loads start from initData, from the page becoming visible, from pull-to-refresh and from
 * the refresh button. The results fill the adapter, and the RxBus subscription rebinds its rows
 * when certain app events arrive. setMme and setType need to be called before the first load,
 * because the presenter and the view holders read them.
 */
package com.talvilia.sport.ui.function.match.fb;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.MatchMjaorEntity;
import com.talvilia.sport.ui.utils.SdfUtils;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(MatchMajorListFragmentPresenter.class)
public class MatchMajorListFragment extends BeamListFragment<MatchMajorListFragmentPresenter, MatchFootBallBean> implements View.OnClickListener {

    /**
     * The presenter sets this while a match request is in flight and clears it when the request
     * ends. While it is true, loadSaiGuo returns at once and the refresh button ignores taps.
     */
    boolean flag_request;
    RelativeLayout fragment_fm_near_date_rl;
    TextView fragment_fm_near_date;
    public ImageView match_major_pb_iv;
    public TextView match_major_pb_tv;
    private MatchMjaorEntity mme;
    private int type;
    Subscription subscribe;
    /**
     * Stays true until a load succeeds. While it is set, the next load asks for the 8 days from
     * midnight and gives the refresh button its busy look; once it is cleared, each load fetches
     * the day before the stored window start.
     */
    boolean flag_first = true;

    public MatchMjaorEntity getMme() {
        return mme;
    }

    public MatchMajorListFragment setMme(MatchMjaorEntity mme) {
        this.mme = mme;
        return this;
    }

    public int getType() {
        return type;
    }

    public MatchMajorListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is kept in subscribe so that onDestroy can end it. Events that arrive
        // before the presenter exists are dropped by the null check.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (getPresenter() != null)
                    eventChangeData(eventBusEntity);
            }
        });
    }

    /**
     * Each of the five listed messages rebinds all rows through notifyDataSetChanged; any other
     * message is ignored.
     */
    private void eventChangeData(EventBusEntity eventBusEntity) {
        if (eventBusEntity.getMsg().equals("EVENT_CHANGE_FOOTBALL_ZHIBO")) {
            getPresenter().getAdapter().notifyDataSetChanged();
        }
        if (eventBusEntity.getMsg().equals("ALARM_REFLUSH")) {
            getPresenter().getAdapter().notifyDataSetChanged();
        }
        if (eventBusEntity.getMsg().equals("EVENT_CHANGE_GUANZHU")) {
            getPresenter().getAdapter().notifyDataSetChanged();
        }
        if (eventBusEntity.getMsg().equals("EVENT_MATCH_GUANZHU")) {
            getPresenter().getAdapter().notifyDataSetChanged();
        }
        if (eventBusEntity.getMsg().equals("EVENT_CHANGE_OPEN_TIME")) {
            getPresenter().getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts the first load only while flag_first holds. loadSaiGuo's
        // flag_request check stops it from overlapping a load that initData already started.
        if (getPresenter() != null && isVisibleToUser && flag_first)
            getPresenter().loadSaiGuo(1);
        // Rows are rebuilt from the current data every time the page is shown.
        if (getPresenter() != null && isVisibleToUser)
            getPresenter().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription made in onCreate, so events stop reaching this fragment
        // after it is destroyed.
        if (!subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_major_list;
    }

    @Override
    public void initView() {
        super.initView();
        getListView().getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gary_f8));
        fragment_fm_near_date_rl = get(R.id.fragment_fm_near_date_rl);
        fragment_fm_near_date = get(R.id.fragment_fm_near_date);
        match_major_pb_iv = get(R.id.match_major_pb_iv);
        match_major_pb_tv = get(R.id.match_major_pb_tv);
        // Keeps the top date bar in step with scrolling. It shows the day of the first visible
        // match, formatted by tenStamp2str12 from that match's seconds timestamp, and it hides
        // when no row is visible (position -1, as with an empty list).
        getListView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the list to use a LinearLayoutManager; any other layout
                // manager would throw here.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getListView().getRecyclerView().getLayoutManager();
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                if (pos < 0) {
                    fragment_fm_near_date_rl.setVisibility(View.GONE);
                } else {

                    MatchFootBallBean gdb = ((MatchFootBallBean) getPresenter().getAdapter().getItem(pos));
                    int st = gdb.getMatchesTime();
                    fragment_fm_near_date.setText(SdfUtils.tenStamp2str12(st));
                    fragment_fm_near_date_rl.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Only the page that is currently visible loads at init. Hidden pages wait for
        // setUserVisibleHint.
        if (getUserVisibleHint())
            getPresenter().loadSaiGuo(2);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.match_major_pb_ll);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.match_major_pb_ll:
                if (!flag_request) {
                    flag_first = true;
                    getPresenter().loadSaiGuo(3);
                }
                break;
        }
    }

    /**
     * Grey text and a grey icon mark the refresh button as busy, and pbStopRefresh restores the
     * yellow idle look. The presenter calls both only while flag_first is set.
     */
    public void pbStartRefresh() {
        match_major_pb_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gary_33_66));
        match_major_pb_iv.setImageResource(R.mipmap.ic_major_reflush_hui);
    }

    public void pbStopRefresh() {
        match_major_pb_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
        match_major_pb_iv.setImageResource(R.mipmap.ic_major_reflush);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each row gets this fragment and its type, so the row can reach the presenter and the
        // competition type.
        return new MatchFootBallListViewHolder(MatchMajorListFragment.this, parent, getType());
    }

    @Override
    protected ListConfig getConfig() {
        // Load-more is off, so older days arrive only through pull-to-refresh. After the first
        // window has loaded, its onRefresh steps one day back.
        ListConfig listConfig = super.getConfig();
        listConfig.setLoadmoreAble(false);
        listConfig.setNoMoreAble(false);
        listConfig.setRefreshAble(true);
        return listConfig;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }
}
