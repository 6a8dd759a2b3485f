/*
 * Shows one tab's match list, chosen by type, and leaves loading to the presenter. Type 0 loads in
 * initData. Other types load the first time they become visible: they first show the list cached
 * in SPHelp, then request fresh data, with natvieRequest for types 1–3 and requestData for the
 * rest. An RxBus subscription made in onCreate and released in onDestroy turns posted messages
 * into refreshes, choice filtering of the cache and adapter redraws. Scroll state changes record
 * the top row and its offset so scrollToPosition can restore them after new data arrives.
 */
package com.talvilia.sport.ui.function.match;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(MatchFootBallListFragmentPresenter.class)
public class MatchFootBallListFragment extends BeamListFragment<MatchFootBallListFragmentPresenter, MatchBean> implements View.OnClickListener {
    private int type;
    /**
     * For types other than 0, any setUserVisibleHint call that does not start a load sets this
     * back to false, so the next visible call loads again. Type 0 always gets true.
     */
    boolean requestFlag;
    /**
     * Makes the date-change message post at most once per fragment, and only for type 0.
     */
    boolean lingchenFlag;
    /**
     * Set once a choice-filter message arrives. After that, initDataNavFirst skips the cache and
     * requests with mode 2.
     */
    boolean choice;
    Subscription subscribe;
    boolean channel_flag;
    /**
     * Adapter position of the top visible row and its top edge in pixels, as read on the last
     * scroll state change.
     */
    int lastPosition, lastOffset;
    boolean saveLastMatchFlag;
    /**
     * Set once the pan list has been requested, so types other than 1–3 fetch it only on their
     * first visible call.
     */
    boolean requestPanFlag;

    public int getType() {
        return type;
    }

    public MatchFootBallListFragment setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Compares the presenter's date and now as strings formatted by talvilia_sdf, so only a change
     * that alters the formatted text counts. Any exception, such as from a missing presenter, is
     * only logged.
     */
    public void changeDateMenu() {
        try {
            Date now = new Date();
            String newStringDate = SdfUtils.talvilia_sdf.format(now);
            String oldStringDate = SdfUtils.talvilia_sdf.format(getPresenter().date);
            if (oldStringDate.equals(newStringDate))
                return;
            getPresenter().date = now;
            if (getType() == 0 && !lingchenFlag) {
                lingchenFlag = true;
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_DATE"));
                return;
            }
        } catch (Exception e) {
            JLog.e("错误========" + getType());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a substring test on one literal, so any channel name found inside
        // "promotion_channel,xiaomi" leaves the flag false.
        if (!("promotion_channel,xiaomi".contains(LhjUtlis.getChannelName(getContext(), "talvilia_channel_name")))) {
            channel_flag = true;
        }
        // Each message goes through every check below in turn. The early return lets types 0 and 1
        // handle eventChangeData at any time. Other types handle it only while visible and after
        // their first load.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity event) {
                        if (event.getMsg().equals("EVENT_MATCH_GUANZHU" + getType())) {
                            JLog.e("guanzhu===shoudao==" + getType());
                            if (getPresenter() != null) {
                                JLog.e("guanzhu===" + getType());
                                getPresenter().onRefresh();
                            } else {
                                JLog.e("guanzhu==null" + getType());
                            }
                        }
                        // The filtered cache is pushed straight into the refresh subscriber,
                        // replacing the shown list without a request.
                        if (event.getMsg().equals("MATCH_MAP_CHOICE" + getType())) {// 选择筛选
                            choice = true;
                            List<MatchBean> list = choiceData();
                            JLog.e(list.size() + "=========");
                            if (getPresenter() != null)
                                getPresenter().getRefreshSubscriber().onNext(list);
                        }
                        if (getType() == 0 || getType() == 1) {
                            eventChangeData(event);
                            return;
                        }
                        if (getUserVisibleHint() && requestFlag && getType() != 0) {
                            eventChangeData(event);
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Type 0 is excluded here because initData already loads it.
        if (isVisibleToUser && !requestFlag && getType() != 0) {
            requestFlag = true;
            initDataNavFirst();
        } else {
            JLog.e("requestFlag==" + getType());
            requestFlag = getType() == 0;
        }
        if (isVisibleToUser && getPresenter() != null) {
            // Types 1–3, and any repeat visible call, only redraw rows that may show changed
            // follow or time state.
            if (type != 1 && type != 2 && type != 3 && !requestPanFlag) {
                requestPanFlag = true;
                getPresenter().getPanList();
            } else {
                JLog.e("requestPanFlag==" + getType());
                getPresenter().getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Types 1–3 answer the NAVT alarm through natvieRequest, and the others answer the plain alarm
     * through requestData, both with mode 2. Both change messages only redraw the current rows.
     */
    private void eventChangeData(EventBusEntity event) {
        if (event.getMsg().equals("ALARM_REFLUSH_NAVT") && (type == 1 || type == 2 || type == 3)) {
            getPresenter().natvieRequest(2);
        }
        if (event.getMsg().equals("ALARM_REFLUSH") && (type != 1 && type != 2 && type != 3)) {
            getPresenter().requestData(2);
        }
        if (event.getMsg().equals("EVENT_CHANGE_GUANZHU")) {
            getPresenter().getAdapter().notifyDataSetChanged();
        }
        if (event.getMsg().equals("EVENT_CHANGE_OPEN_TIME")) {
            JLog.e("EVENT_CHANGE_OPEN_TIME--gengxin");
            getPresenter().getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Keeps cached matches whose event short name is one of the names in the stored choice
     * string. An empty cache yields a new empty list.
     */
    public List<MatchBean> choiceData() {
        String cache = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST" + getType(), "");
        if (!TextUtils.isEmpty(cache)) {
            List<MatchBean> cacheData = JsonManager.jsonToList(cache, MatchBean.class);
            if (cacheData.size() > 0) {
                String choice = (String) SPHelp.getUserParam("MATCH_MAP_CHOICE" + getType(), "");
                // After a removal, i is stepped back because the next item shifts into index i.
                // For example, removing index 2 moves the old index 3 to 2, which is then checked.
                for (int i = 0; i < cacheData.size(); i++) {
                    if (!("," + choice).contains("," + cacheData.get(i).getEventsInfo().getShort_name_zh() + ",")) {
                        cacheData.remove(i);
                        i--;
                    }
                }
            }
            return cacheData;
        }
        return new ArrayList<>();
    }

    public void scrollToPosition(ArrayList<MatchBean> data) {
        if (getListView().getRecyclerView().getLayoutManager() == null)
            return;
        // Restores only when the new list is long enough to contain the saved position. Position 0
        // needs no scroll.
        if (data.size() < lastPosition)
            return;
        if (lastPosition > 0)
            ((LinearLayoutManager) getListView().getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
    }

    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getListView().getRecyclerView().getLayoutManager();
        // The first attached child is the top row. Its top is negative when it is partly scrolled
        // off, so a row at position 5 with top -40 is later restored by
        // scrollToPositionWithOffset(5, -40).
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            lastOffset = topView.getTop();
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus messages from reaching a destroyed fragment and its presenter.
        if (!subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }

    @Override
    public void initView() {
        super.initView();
        getListView().getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gary_f8));
        // Position is saved on every scroll state change, including when scrolling settles.
        getListView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() == null)
                    return;
                getPositionAndOffset();
            }
        });
    }

    private void initDataNavFirst() {
        // Once a choice filter has been applied, the cache is not shown, and a mode-2 request is
        // made instead of the cache-then-mode-1 path.
        if (getPresenter() != null && choice) {
            if (type == 1 || type == 2 || type == 3)
                getPresenter().natvieRequest(2);
            else
                getPresenter().requestData(2);
        } else {
            String cache = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST" + getType(), "");
            if (!TextUtils.isEmpty(cache)) {
                List<MatchBean> cacheData = JsonManager.jsonToList(cache, MatchBean.class);
                // Cached rows are shown first so the list is filled before the mode-1 request
                // returns.
                if (getPresenter() != null && cacheData != null && cacheData.size() > 0) {
                    getPresenter().getRefreshSubscriber().onNext(cacheData);
                }
            }
            if (getPresenter() == null)
                return;
            if (type == 1 || type == 2 || type == 3)
                getPresenter().natvieRequest(1);
            else
                getPresenter().requestData(1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Type 0 loads here and fetches the pan list unconditionally, because setUserVisibleHint
        // never starts its load.
        if (getType() == 0) {
            requestPanFlag = true;
            getPresenter().getPanList();
            initDataNavFirst();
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
        // Each row gets the tab type and the channel flag worked out in onCreate.
        return new MatchFootBallListViewHolder(this, parent, getType(), channel_flag);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // The list only supports pull-to-refresh. Paging and the no-more footer are off.
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        return config;
    }

}
