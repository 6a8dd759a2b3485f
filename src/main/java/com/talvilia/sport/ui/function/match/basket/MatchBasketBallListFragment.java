/*
 * Shows one tab of basketball matches, chosen by type, and decides when its presenter loads them.
 * Type 0 loads as soon as initData runs; other types load the first time they become visible, and
 * requestFlag records that a load was made. Bus events trigger reloads or redraws, depending on
 * type and visibility. While the user scrolls, the fragment saves the first visible row and its
 * offset so the presenter can restore that position after each load. changeDateMenu writes the
 * presenter's date field.
 */
package com.talvilia.sport.ui.function.match.basket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(MatchBasketBallListFragmentPresenter.class)
public class MatchBasketBallListFragment extends BeamListFragment<MatchBasketBallListFragmentPresenter, MatchBasketBallBean> implements View.OnClickListener {

    private int type;


    public int getType() {
        return type;
    }

    public MatchBasketBallListFragment setType(int type) {
        this.type = type;
        return this;

    }

    boolean requestFlag;

    /**
     * Compares today's formatted day with the presenter's date. When they differ, the date becomes
     * now, so later requests ask for the new day. Only type 0 posts EVENT_CHANGE_DATE, and
     * lingchenFlag limits that to once per fragment instance. Any exception is logged with the
     * type and swallowed.
     */
    public void changeDateMenu() {
      try{
          Date date = new Date();
          String s = SdfUtils.talvilia_sdf.format(date);
          String s1 = SdfUtils.talvilia_sdf.format(getPresenter().date);
          boolean b = s1.equals(s);
          if (!b) {
              getPresenter().date = date;
              if (getType() == 0 && !lingchenFlag) {
                  lingchenFlag = true;
                  RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_DATE"));
              }
          }

      }catch (Exception e){
          JLog.e("错误========"+ getType());
      }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in subscribe so onDestroy can release it.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {

                        // The presenter's onRefresh posts this for each type in the refreshed
                        // group. Setting choice makes the next mode-1 response be filtered by the
                        // stored name list.
                        if (eventBusEntity.getMsg().equals("MATCH_BASKET_MAP_CHOICE" + getType())) {
                            choice = true;
                            if (getPresenter() != null)
                                getPresenter().requestData(1);
                        }
                        // Types 0 and 1 react to every event; other types react only while visible
                        // and after they have loaded.
                        if (getType() == 0 || getType() == 1) {
                            eventChangeData(eventBusEntity);
                        } else {
                            if (getUserVisibleHint()) {
                                if (requestFlag) {
                                    if (getType() != 0) {
                                        eventChangeData(eventBusEntity);
                                    }
                                }
                            }
                        }


                    }
                });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        // The first visible call for a non-zero type starts one mode-1 load. Any other call clears
        // requestFlag for those types, so hiding the tab lets the next showing reload. Type 0
        // keeps the flag set because initData loads it.
        if (isVisibleToUser && !requestFlag&&getType()!= 0 && getPresenter() != null) {
            requestFlag = true;
            getPresenter().requestData(1);
        } else {
            JLog.e("requestFlag==" + getType());
            if (getType() == 0) {
                requestFlag = true;
            } else {
                requestFlag = false;
            }

        }

        // Redraws rows on each showing, even when no load starts.
        if (isVisibleToUser && getPresenter() != null) {
            getPresenter().getAdapter().notifyDataSetChanged();
        }
    }

    private void eventChangeData(EventBusEntity eventBusEntity) {

        if (eventBusEntity.getMsg().equals("ALARM_REFLUSH_BASKET")) {
            if (type == 0 || type == 1) {
                getPresenter().requestData(1);
            }
        }

        if (eventBusEntity.getMsg().equals("ALARM_REFLUSH")) {
            // Types 1, 2 and 3 ignore this event; type 0 and types above 3 reload.
            if (type != 1 && type != 2 && type != 3) {
                getPresenter().requestData(1);
            }

        }

        if (eventBusEntity.getMsg().equals("EVENT_CHANGE_GUANZHU")) {
            getPresenter().getAdapter().notifyDataSetChanged();
        }
        if (eventBusEntity.getMsg().equals("EVENT_CHANGE_OPEN_TIME")) {
            JLog.e("EVENT_CHANGE_OPEN_TIME--gengxin");

            getPresenter().getAdapter().notifyDataSetChanged();
        }


    }

    boolean choice;
    boolean lingchenFlag;


    public void scrollToPosition(List<MatchBasketBallBean> list) {
        if (getListView().getRecyclerView().getLayoutManager() == null) {
            return;
        }


        // Restores the saved row only when a position past the top was saved and the new list is
        // at least that long. For example, a saved position 12 with 30 rows puts row 12 lastOffset
        // pixels from the top.
        if (list.size() >= lastPosition && lastPosition > 0) {
            ((LinearLayoutManager) getListView().getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }

    }

    int lastOffset;
    int lastPosition;

    /**
     * Saves the adapter position of the first attached child and its top in pixels, which is
     * negative when the row is partly scrolled off. Nothing changes when no child is attached.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)getListView().getRecyclerView().getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();

            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);

        }
    }

    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void initView() {
        super.initView();
        getListView().getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_gary_f8));
        // Saves the position on every scroll state change, so scrollToPosition uses the latest
        // one.
        getListView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Type 0 loads in mode 0, which rewrites the stored name lists. Other types load here only
        // if already visible and not yet loaded; otherwise setUserVisibleHint starts the load.
        if (getType() == 0) {
            getPresenter().requestData(0);
        } else if (getUserVisibleHint() && !requestFlag) {
            requestFlag = true;
            getPresenter().requestData(1);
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
        return new MatchBasketBallListViewHolder(this, parent,getType());
    }


    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh is on; load-more and the no-more footer are off.
        ListConfig defaultConfig = super.getConfig();
        defaultConfig.setLoadmoreAble(false);
        defaultConfig.setNoMoreAble(false);
        defaultConfig.setRefreshAble(true);
        return defaultConfig;
    }

}
