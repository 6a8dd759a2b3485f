/*
 * Shows the signed-in user's followed matches as a refreshable list, in one of several day views
 * picked by an integer type. The fragment sets up the list, the row holder and a date header.
 * GuanZhutFragmentPresenter fetches the followed ids and fills the adapter. The presenter must
 * have its type through setType before initView, getViewHolder and onRefresh run, because all
 * three read it. An RxBus subscription opened in onCreate and closed in onDestroy reloads the list
 * whenever an EVENT_CHANGE_NEW_INFO message is posted, such as after a follow change in
 * submitLike.
 */
package com.talvilia.sport.ui.function.match;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(GuanZhutFragmentPresenter.class)
public class GuanZhullListFragment extends BeamListFragment<GuanZhutFragmentPresenter, MatchBean> implements View.OnClickListener {

    public int getType() {
        return type;
    }

    /**
     * Returns this so that creation and setType can be chained. Call it before the fragment is
     * attached, since a later change doesn't rebuild the rows or the header listener.
     */
    public GuanZhullListFragment setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * View mode. 99 is the multi-day list with a floating date header. 4, 41, 42 and 43 are
     * single-day views. The presenter turns the type into a day offset and a cache key, and
     * getViewHolder turns it into a row style.
     */
    int type = 0;


    /**
     * Passed to every row holder. It is false only when the channel name is found in the fixed
     * channel string in onCreate.
     */
    boolean channel_flag;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The test is substring containment in one comma-joined string, not an exact match against
        // each name. For example, "xiaomi" is contained, so channel_flag stays false.
        if ("promotion_channel,xiaomi".contains(LhjUtlis.getChannelName(getContext(), "talvilia_channel_name"))){
        }else {
            channel_flag=true;
        }
        // The subscription is kept in a field so that onDestroy can end it. Otherwise the bus
        // would hold this fragment and keep refreshing its presenter after destruction.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity event) {
                        // Only this message triggers a reload. Other bus traffic, such as the
                        // EVENT_CHANGE_GUANZHU message that the presenter posts on each load, is
                        // ignored here.
                        if (event.getMsg().equals("EVENT_CHANGE_NEW_INFO")) {
                            GuanZhullListFragment.this.getPresenter().onRefresh();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows when the fragment comes back into view, so holders show current data.
        // The hint check skips pages that are not visible, and the null check covers a presenter
        // not yet attached.
        if (getUserVisibleHint() && getPresenter() != null) {
            JLog.e("onResume");
            getPresenter().getAdapter().notifyDataSetChanged();
        }
    }

    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscribe is assigned in onCreate, which always runs before onDestroy, so it is set by
        // the time this line runs.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    RelativeLayout fragment_fm_near_date_rl;
    TextView fragment_fm_near_date;

    @Override
    public void initView() {
        super.initView();

        getListView().getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gary_f8));

        fragment_fm_near_date_rl = (RelativeLayout) get(R.id.fragment_fm_near_date_rl);
        fragment_fm_near_date = (TextView) get(R.id.fragment_fm_near_date);
        // Only the multi-day view (type 99) gets the floating header. For other types it stays in
        // whatever state the layout gives it.
        if (getType() == 99) {


            getListView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getListView().getRecyclerView().getLayoutManager();
                    // Returns a negative position when no row is laid out, for example on an empty
                    // list. The header is hidden then, because there is no match whose date it
                    // could show.
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem < 0) {
                        fragment_fm_near_date_rl.setVisibility(View.GONE);
                        return;
                    }
                    // The header follows the topmost visible match. Scrolling from one day's rows
                    // into the next switches the text to that day.
                    MatchBean item = getPresenter().getAdapter().getItem(firstVisibleItem);
                    int date = item.getMatchesTime();


                    fragment_fm_near_date.setText(SdfUtils.tenStamp2str12(date));

                    fragment_fm_near_date_rl.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initData() {
        super.initData();
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            getPresenter().onRefresh();
        } else {
            // A signed-out user gets an empty refresh result instead of a request. With the config
            // below, this shows the view_list_like_empty layout.
            getPresenter().getRefreshSubscriber().onNext(new ArrayList());
        }



    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Maps the view type to a row style: 41→8, 42→9, 43→10, 4→0, and any other type is passed
        // as is. For example, type 99 passes 99.
        return new MatchFootBallListViewHolder(GuanZhullListFragment.this, parent,
                getType() == 41 ? 8 :
                        getType() == 42 ? 9 :
                                getType() == 43 ? 10 :
                                        getType() == 4 ? 0 :
                                                getType(),channel_flag);
    }

    @Override
    protected ListConfig getConfig() {

        ListConfig config = super.getConfig();
        // Load-more and the no-more footer are off because each refresh returns the whole followed
        // list in one response. Pull-to-refresh stays on.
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
}
