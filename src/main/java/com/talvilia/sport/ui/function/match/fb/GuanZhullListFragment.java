/*
 * Shows a refreshable list of followed football matches whose content depends on the integer type
 * set with setType before the fragment is shown. GuanZhutFragmentPresenter fills the list on
 * refresh, and this fragment only decides when a refresh happens: on first data load, and whenever
 * an EVENT_CHANGE_NEW_INFO bus event arrives. For type 99 a header above the list shows the time
 * of the first visible match while scrolling. The view holder gets a display type derived from the
 * fragment type.
 */
package com.talvilia.sport.ui.function.match.fb;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(GuanZhutFragmentPresenter.class)
public class GuanZhullListFragment extends BeamListFragment<GuanZhutFragmentPresenter, MatchFootBallBean> implements View.OnClickListener {

    /**
     * Read by the presenter to choose the request date, cache keys and bus events, and by
     * getViewHolder and initView, so it must be set before the fragment is created.
     */
    int type;
    public int getType() {
        return type;
    }
    RelativeLayout fragment_fm_near_date_rl;
    TextView fragment_fm_near_date;
    /**
     * Returns this so creation and type setting can be chained in one expression.
     */
    public GuanZhullListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held in subscribe and released in onDestroy; without that the bus would keep calling
        // getPresenter on a destroyed fragment.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {

                if (eventBusEntity
                        .getMsg()
                        .equals("EVENT_CHANGE_NEW_INFO")) {
                    // Events with code 2 are ignored, so only other EVENT_CHANGE_NEW_INFO posts,
                    // such as the one sent after submitLike succeeds, reload the list.
                    if (eventBusEntity.getCode() != 2)
                        getPresenter().onRefresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the user is looking at redraws its rows from data it already holds; no new
        // request is made here.
        if (getUserVisibleHint()) {
            if (getPresenter() != null) {
                JLog.e("onResume");
                getPresenter()
                        .getAdapter()
                        .notifyDataSetChanged();
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unsubscribing twice when the bus has already ended the subscription.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void initView() {
        super.initView();
        fragment_fm_near_date_rl = get(R.id.fragment_fm_near_date_rl);
        fragment_fm_near_date = get(R.id.fragment_fm_near_date);
        // Only type 99 gets the scrolling date header; for other types the header views are looked
        // up but left as the layout defines them.
        if (getType() == 99) {
            getListView()
                    .getRecyclerView()
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx,
                                               int dy) {
                            // Assumes the recycler uses a LinearLayoutManager; a position of -1
                            // comes back when no row is visible, as on an empty list.
                            int position =
                                    ((LinearLayoutManager) getListView()
                                            .getRecyclerView()
                                            .getLayoutManager())
                                            .findFirstVisibleItemPosition();
                            if (position < 0) {
                                fragment_fm_near_date_rl.setVisibility(View.GONE);
                            } else {
                                MatchFootBallBean bean =
                                        getPresenter()
                                                .getAdapter()
                                                .getItem(position);
                                // The row's match time is passed to SdfUtils.tenStamp2str12, and
                                // the formatted text replaces the header label on every scroll
                                // event.
                                int nextTimestamp = bean.getMatchesTime();
                                String time = SdfUtils.tenStamp2str12(nextTimestamp);
                                fragment_fm_near_date.setText(time);
                                fragment_fm_near_date_rl.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A logged-out user gets an empty list pushed straight to the refresh subscriber, so the
        // empty-container layout from getConfig is shown without a network call.
        if (UserDataManager
                .newInstance()
                .getUserInfo()
                .isLoginStatus())
            getPresenter()
                    .onRefresh();
        else {
            getPresenter()
                    .getRefreshSubscriber()
                    .onNext(new ArrayList<MatchFootBallBean>());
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
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // map the fragment type to the view holder's display type
        int typ;
        // For example type 41 gives display type 8 and type 99 passes through unchanged as 99; the
        // same 41/42/43 to 8/9/10 mapping picks the cached match list in the presenter.
        if (getType() == 41) {
            typ = 8;
        } else if (getType() == 42) {
            typ = 9;
        } else if (getType() == 43) {
            typ = 10;
        } else if (getType() == 4) {
            typ = 0;
        } else {
            typ = getType();
        }
        return new MatchFootBallListViewHolder(this, parent, typ);
    }

    @Override
    protected ListConfig getConfig() {
        // The list refreshes but never pages, since the presenter delivers all followed matches in
        // one refresh result.
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        config.setContainerEmptyRes(R.layout.view_list_like_empty);
        return config;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_forecast_menu_near_list;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    /**
     * Set in onCreate and read in onDestroy; it is null before onCreate runs.
     */
    Subscription subscribe;
}
