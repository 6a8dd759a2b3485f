/*
 * Shows one major's basketball matches as a refreshable list whose data the paired presenter
 * loads. The presenter reads the major entity and the date from this fragment, and both sides
 * share flag_request so that only one request runs at a time. Loads start from initData, from the
 * page becoming visible, from pull-to-refresh and from an RxBus alarm event, and each start passes
 * its own code. Scrolling records the top item's position and offset, which are used to restore
 * the view after a reload, and also updates a floating header with the first visible match's start
 * time.
 */
package com.talvilia.sport.ui.function.match.basket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.model.MatchMjaorEntity;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(MatchBasketMajorListFragmentPresenter.class)
public class MatchBasketMajorListFragment extends BeamListFragment<MatchBasketMajorListFragmentPresenter, MatchBasketBallBean> implements View.OnClickListener {

    /**
     * Supplies the game name that loadSaiGuo sends in each request. If it is never set, the load
     * fails inside the presenter's try block, and that failure clears flag_request again.
     */
    private MatchMjaorEntity mme;

    public MatchMjaorEntity getMme() {
        return mme;
    }

    /**
     * Returns this so that setMme and setType can be chained when the fragment is created.
     */
    public MatchBasketMajorListFragment setMme(MatchMjaorEntity mme) {
        this.mme = mme;
        return this;
    }

    /**
     * Passed to every view holder and written to the logs. It has no effect on the request
     * parameters.
     */
    private int type;

    public int getType() {
        return type;
    }

    public MatchBasketMajorListFragment setType(int type) {
        this.type = type;
        return this;
    }

    RelativeLayout fragment_fm_near_date_rl;
    TextView fragment_fm_near_date;

    /**
     * Kept so that onDestroy can detach this fragment from the bus.
     */
    Subscription subscribe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are acted on only when the presenter is already attached and this page is visible
        // to the user. Hidden pages just log and skip the event.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(final EventBusEntity eventBusEntity) {
                if ((getPresenter()) != null && getUserVisibleHint()) {
                    eventChangeData(eventBusEntity);
                } else {
                    JLog.e("不刷！！！" + getType());
                }

            }
        });

    }


    /**
     * Written by getPositionAndOffset on every scroll state change and read by scrollToPosition
     * after new data arrives.
     */
    int lastPosition;
    int lastOffset;

    /**
     * The base day of the request window. changeDateMenu replaces it with the current time only
     * when talvilia_sdf formats the two differently. If the fragment was created on an earlier
     * formatted day, date becomes now; on the same formatted day it keeps its original value.
     */
    public Date date = new Date();

    public void changeDateMenu() {
        Date now = new Date();
        String nowds = SdfUtils.talvilia_sdf.format(now);
        String dateds = SdfUtils.talvilia_sdf.format(date);
        if (!dateds.equals(nowds)) {
            date = now;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the presenter is attached, so the null check prevents
        // a crash. Each time the page becomes visible it reloads with code 4.
        if (isVisibleToUser && getPresenter() != null) {
            getPresenter().loadSaiGuo(4);
        }
    }

    /**
     * getMsg must be non-null, since every check calls equals on it. Only ALARM_REFLUSH fetches
     * new data. The other two messages only rebind the visible rows so they show state that
     * changed elsewhere.
     */
    private void eventChangeData(EventBusEntity eventBusEntity) {
        if (eventBusEntity.getMsg().equals("ALARM_REFLUSH")) {
            getPresenter().loadSaiGuo(1);
        }

        if (eventBusEntity.getMsg().equals("EVENT_CHANGE_GUANZHU")) {
            ((MatchBasketMajorListFragmentPresenter) getPresenter()).getAdapter().notifyDataSetChanged();
        }

        if (eventBusEntity.getMsg().equals("EVENT_CHANGE_OPEN_TIME")) {
            JLog.e("EVENT_CHANGE_OPEN_TIME--gengxin");
            ((MatchBasketMajorListFragmentPresenter) getPresenter()).getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Set to true by loadSaiGuo while a request is in flight, and reset on success, server error,
     * failure or a thrown exception.
     */
    boolean flag_request;

    /**
     * Nothing happens if there is no layout manager or if the new list is shorter than
     * lastPosition. A list whose size equals lastPosition still passes the check. For example,
     * with lastPosition 12 and lastOffset -40 and a 30-item list, item 12 is placed with its top
     * 40 px above the list top; a 10-item list leaves the scroll as it is. Position 0 is never
     * scrolled to.
     */
    public void scrollToPosition(List<MatchBasketBallBean> dataList) {
        if (getListView().getRecyclerView().getLayoutManager() == null)
            return;

        int size = dataList.size();
        int scrollto = lastPosition;
        if (size < lastPosition) {
            return;
        }

        if (scrollto > 0)
            ((LinearLayoutManager) getListView().getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
    }

    /**
     * Child 0 is the first view the layout manager holds. When the list has no children, the
     * previous values are left unchanged.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getListView().getRecyclerView().getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_major_list;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every holder receives this fragment and the current type.
        return new MatchBasketBallListViewHolder(this, parent, getType());
    }

    public TextView match_major_pb_tv;
    public ImageView match_major_pb_iv;

    LinearLayout match_major_pb_ll;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling eventChangeData on a destroyed fragment.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void initView() {
        super.initView();

        match_major_pb_ll = get(R.id.match_major_pb_ll);
        match_major_pb_ll.setVisibility(View.GONE);
        fragment_fm_near_date_rl = get(R.id.fragment_fm_near_date_rl);
        fragment_fm_near_date = get(R.id.fragment_fm_near_date);
        match_major_pb_iv = get(R.id.match_major_pb_iv);
        match_major_pb_tv = get(R.id.match_major_pb_tv);


        getListView().getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gary_f8));

        // Runs on each scroll state change, not on each scrolled pixel, so the header and the
        // saved position update when scrolling starts and when it stops.
        getListView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() == null)
                    return;

                getPositionAndOffset();

                int curIndex = ((LinearLayoutManager) getListView().getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
                // A negative index means no item is visible, so the header is hidden. Otherwise it
                // shows the first visible match's start time, formatted by
                // SdfUtils.tenStamp2str12.
                if (curIndex < 0) {
                    fragment_fm_near_date_rl.setVisibility(View.GONE);
                } else {
                    int curTime = getPresenter().getAdapter().getItem(curIndex).getStartt();
                    fragment_fm_near_date.setText(SdfUtils.tenStamp2str12(curTime));
                    fragment_fm_near_date_rl.setVisibility(View.VISIBLE);

                }


            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The first load (code 2) runs only for a page that is already visible. Other pages load
        // later through setUserVisibleHint.
        if (getUserVisibleHint()) {
            getPresenter().loadSaiGuo(2);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Load-more is turned off because one request returns the whole five-day window.
        // Pull-to-refresh stays on and calls the presenter's onRefresh.
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        return config;
    }


}
