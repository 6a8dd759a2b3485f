/*
 * Shows a refreshable list of basketball matches fetched by its presenter, and the int type
 * decides both which matches the presenter keeps and which layout code each view holder receives.
 * Call setType before the views are built, because initView, getViewHolder and the presenter's
 * onRefresh all read it. The fragment subscribes to RxBus in onCreate, asks the presenter to
 * reload when a change message arrives, and drops that subscription in onDestroy. Type 99 also
 * keeps a floating date header in step with the first visible row.
 */
package com.talvilia.sport.ui.function.match.basket;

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
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(GuanZhutBasketFragmentPresenter.class)
public class GuanZhuBasketListFragment extends BeamListFragment<GuanZhutBasketFragmentPresenter, MatchBasketBallBean> implements View.OnClickListener {
    /**
     * The values handled specially are 4, 41, 42, 43 and 99. setType returns this so it can be
     * chained after the constructor.
     */
    int type;

    public int getType() {
        return type;
    }

    public GuanZhuBasketListFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any event with this message and a code other than 1 triggers a full reload. The
        // presenter's submitLike posts this message after a successful change, so each subscribed
        // instance reloads.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_CHANGE_NEW_INFO")) {
                    {
                        if (eventBusEntity.getCode() != 1) {
                            getPresenter().onRefresh();
                        }
                    }
                }
            }
        });
    }

    Subscription subscribe;

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page rebinds its rows, and it makes no new request. The presenter null
        // check covers a resume that comes before the presenter is attached.
        if (getUserVisibleHint()) {
            if (getPresenter() != null) {
                JLog.e("onResume");
                getPresenter().getAdapter().notifyDataSetChanged();
            }
            // 相当于Fragment的onResume

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    RelativeLayout fragment_fm_near_date_rl;
    TextView fragment_fm_near_date;

    @Override
    public void initView() {
        super.initView();
        fragment_fm_near_date_rl = get(R.id.fragment_fm_near_date_rl);
        fragment_fm_near_date = get(R.id.fragment_fm_near_date);
        if (getType() == 99) {
            getListView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager l1 = ((LinearLayoutManager) getListView().getRecyclerView().getLayoutManager());
                    int pos = l1.findFirstVisibleItemPosition();
                    // A negative position means no row is visible, for example when the list is
                    // empty, so the header is hidden instead of reading a missing item.
                    if (pos < 0) {
                        fragment_fm_near_date_rl.setVisibility(View.GONE);
                    } else {
                        MatchBasketBallBean entity = getPresenter().getAdapter().getItem(pos);
                        int startt = entity.getStartt();
                        fragment_fm_near_date.setText(SdfUtils.tenStamp2str12(startt));
                        fragment_fm_near_date_rl.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        // When the user is logged out, no request is made and an empty list goes straight to the
        // refresh subscriber, which is the same thing the presenter's onRefresh does in that case.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            getPresenter().onRefresh();
        } else {
            getPresenter().getRefreshSubscriber().onNext(new ArrayList());
        }
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_forecast_menu_near_list;
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig listConfig = super.getConfig();
        // Paging is off because the presenter gets every followed match in one request, so only
        // pull-to-refresh reloads.
        listConfig.setLoadmoreAble(false);
        listConfig.setNoMoreAble(false);
        listConfig.setRefreshAble(true);
        listConfig.setContainerEmptyRes(R.layout.view_list_like_empty);
        return listConfig;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Maps the type to the holder's layout code: 41 becomes 8, 42 becomes 9, 43 becomes 10 and
        // 4 becomes 0. Any other type, such as 99, passes through unchanged.
        return new MatchBasketBallListViewHolder(GuanZhuBasketListFragment.this, parent, getType() == 41 ? 8 : getType() == 42 ? 9 : getType() == 43 ? 10 : getType() == 4 ? 0 : getType());
    }
}
