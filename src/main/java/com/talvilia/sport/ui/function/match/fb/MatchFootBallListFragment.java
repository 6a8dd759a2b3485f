/*
 * Shows a refreshable list of football matches whose loading depends on its type and on messages
 * from the app-wide RxBus. Types 0 and scheme-add fragments load from initData. The other types
 * load when they become visible to the user. A load first shows the list cached under
 * "SP_MATCH_MAP_TODAY_MATCH_LIST" plus type, then asks the presenter for fresh data: natvieRequest
 * for types 1 to 3 and requestData for the rest. Bus messages carrying this fragment's type reload
 * or filter the list. getzhiboList stores the ids of the live list under "SP_SHIPING" and posts a
 * message that redraws the rows. The first visible row's position and offset are saved on each
 * scroll state change so scrollToPosition can restore them.
 */
package com.talvilia.sport.ui.function.match.fb;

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
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.mine.expert.SchemeExpertMatchMenuActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.MatchZhiboBean;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(MatchFootBallListFragmentPresenter.class)
public class MatchFootBallListFragment extends BeamListFragment<MatchFootBallListFragmentPresenter, MatchFootBallBean> implements View.OnClickListener {
    private int type;
    /**
     * Set once a non-zero type has loaded after becoming visible. Type 0 and scheme-add fragments
     * keep it true whenever visibility changes.
     */
    boolean requestFlag;//标记从网络上请求过数据 避免二次请求
    SchemeExpertMatchMenuActivity smmActivity;
    private boolean scheme_add;//表示恩是否是创建方案
    /**
     * Becomes true after a filter message arrives, and from then on initDataNavFirst skips the
     * cache and does a mode 2 request.
     */
    boolean choice;
    Subscription subscribe;
    boolean saveLastMatchFlag;
    /**
     * Set once the date-change message has been posted, so a type 0 fragment posts it at most once
     * per instance.
     */
    boolean lingchenFlag;
    /**
     * Adapter position and top offset in pixels of the first visible row, both taken in
     * getPositionAndOffset; 0 means no position to restore.
     */
    int lastPosition;
    int lastOffset;

    public int getType() {
        return type;
    }

    public MatchFootBallListFragment setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Compares the presenter's date with today using talvilia_sdf. When they differ, the presenter
     * date becomes now, and a type 0 fragment posts "EVENT_CHANGE_DATE" the first time only. A
     * failure in formatting or in reading the presenter is only logged with the type.
     */
    public void changeDateMenu() {
        try {
            Date date = new Date();
            String nowDate = SdfUtils.talvilia_sdf.format(date);

            if (!SdfUtils.talvilia_sdf.format(getPresenter().date).equals(nowDate)) {
                getPresenter().date = date;
                if (getType() == 0 && !lingchenFlag) {
                    lingchenFlag = true;
                    RxBus.getDefault().post(new EventBusEntity<String>().setMsg("EVENT_CHANGE_DATE"));
                }
            }
        } catch (Exception e) {
            JLog.e("错误========" + getType());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checks below are separate ifs, not an else chain, so one message can trigger several
        // of them; the subscription is released in onDestroy.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe
                (new Action1<EventBusEntity>() {

                    @Override
                    public void call(EventBusEntity obj) {

                        // A message meant for this type reloads it with mode 1; without a
                        // presenter yet it is only logged.
                        if (obj.getMsg().equals("EVENT_MATCH_GUANZHU" + getType())) {
                            JLog.e("guanzhu===shoudao==" + getType());

                            if (getPresenter() != null) {
                                JLog.e("guanzhu===" + getType());
                                getPresenter().requestData(1);


                            } else {
                                JLog.e("guanzhu==null" + getType());
                            }
                        }

                        // Replaces the shown list with the cached list filtered by the stored
                        // choice string and marks choice so later loads go to the network.
                        if (obj.getMsg().equals("MATCH_MAP_CHOICE" + getType())) {
                            choice = true;
                            List<MatchFootBallBean> chioceList = choiceData();
                            JLog.e(chioceList.size() + "=========");
                            if (getPresenter() != null) {
                                getPresenter().addBillData(chioceList);
                                getPresenter().getRefreshSubscriber().onNext(chioceList);
                            }
                        }

                        // Types 0 and 1 handle the shared messages at all times. Other types
                        // handle them only while visible and after they have loaded, so hidden
                        // pages do not request data.
                        if (getType() == 0 || getType() == 1) {
                            eventChangeData(obj);
                        } else {
                            if (getUserVisibleHint()) {
                                if (requestFlag && getType() != 0) {
                                    eventChangeData(obj);
                                }

                            }


                        }

                        // Only the type 0 fragment refreshes the live id list for this message.
                        if (obj.getMsg().equals("EVENT_CHANGE_FOOTBALL_ZHIBO") && getType() == 0) {
                            JLog.e("getzhiboList---EVENT_CHANGE_FOOTBALL_ZHIBO");
                            getzhiboList(1);
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only type 0 refreshes the live list on resume; the other types do so when they become
        // visible.
        if (getType() == 0) {
            JLog.e("onResume===aaaaaaaa" + getType());
            getzhiboList(2);
        }

    }

    public SchemeExpertMatchMenuActivity getSmmActivity() {
        return smmActivity;
    }

    public MatchFootBallListFragment setSmmActivity(SchemeExpertMatchMenuActivity smmActivity) {
        this.smmActivity = smmActivity;
        return this;
    }

    public boolean isScheme_add() {
        return scheme_add;
    }

    public MatchFootBallListFragment setScheme_add(boolean scheme_add) {
        this.scheme_add = scheme_add;
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A first visible call for a type other than 0, outside scheme-add, sets the flag and
        // loads the list.
        if (isVisibleToUser && !requestFlag && getType() != 0 && !isScheme_add()) {
            requestFlag = true;
            initDataNavFirst();
        } else {
            JLog.e("requestFlag==" + getType());
            // The else branch clears the flag for other types, so hiding such a page resets it.
            // Trace: visible (load, true), hidden (false), visible again loads once more.
            if (getType() == 0 || isScheme_add()) {
                requestFlag = true;
            } else {
                requestFlag = false;
            }

        }
        // Scheme-add pages only redraw their existing rows when shown again, because their loading
        // runs from initData.
        if (isVisibleToUser && isScheme_add() && getPresenter() != null) {
            getPresenter().getAdapter().notifyDataSetChanged();
        }
        if (isVisibleToUser) {
            // Every time the page becomes visible, the live ids are fetched again.
            getzhiboList(3);
        }
    }


    /**
     * Only four messages are acted on; each branch calls the presenter without a null check, so
     * callers reach it only after the presenter exists.
     */
    private void eventChangeData(EventBusEntity obj) {
        if (obj.getMsg().equals("ALARM_REFLUSH_NAVT")) {
            // Types 1 to 3 answer the "NAVT" refresh and the other types answer the plain one, so
            // each reload message reaches only one group of types.
            if (type == 1 || type == 2 || type == 3) {
                getPresenter().natvieRequest(2);
            }
        }
        if (obj.getMsg().equals("ALARM_REFLUSH")) {
            if (type != 1 && type != 2 && type != 3) {
                getPresenter().requestData(2);
            }
        }
        // Redraws rows without reloading, so they pick up new stored state such as the live ids
        // that getzhiboList posts this message for.
        if (obj.getMsg().equals("EVENT_CHANGE_GUANZHU")) {
            getPresenter().getAdapter().notifyDataSetChanged();
        }
        if (obj.getMsg().equals("EVENT_CHANGE_OPEN_TIME")) {
            JLog.e("EVENT_CHANGE_OPEN_TIME--gengxin");
            getPresenter().getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Keeps only cached matches whose event name is one of the names in the stored choice string.
     * It returns an empty list when nothing is cached. Every entry needs non-null events info.
     */
    public List<MatchFootBallBean> choiceData() {
        // Per-type key; it is the same cache that initDataNavFirst shows before requesting.
        String savelist = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST" + getType(), "");
        if (!TextUtils.isEmpty(savelist)) {
            List<MatchFootBallBean> balllist = JsonManager.jsonToList(savelist, MatchFootBallBean.class);
            if (balllist.size() > 0) {
                // The same stored string that MatchEventsChoiceAdapter reads, matched the same way
                // with a leading comma added.
                String match_map_choice = (String) SPHelp.getUserParam("MATCH_MAP_CHOICE" + getType(), "");
                for (int i = 0; i < balllist.size(); i++) {
                    if (!("," + match_map_choice).contains("," + balllist.get(i).getEventsInfo().getShort_name_zh() + ",")) {
                        // Stepping i back keeps the element that shifted into slot i from being
                        // skipped. Example: [A, B] with A removed checks B at index 0 next.
                        balllist.remove(i);
                        i--;
                    }
                }

            }
            return balllist;
        } else {
            return new ArrayList<>();
        }

    }

    public void scrollToPosition(ArrayList<MatchFootBallBean> data) {
        if (getListView().getRecyclerView().getLayoutManager() != null) {
            // Restores only a saved position above 0 that the new data still reaches; a position
            // of 0 is the top, where the list already starts.
            if (data.size() >= lastPosition && lastPosition > 0) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getListView().getRecyclerView().getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);

            }
        }
    }

    //获取第一个子View位置和偏移量
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getListView().getRecyclerView().getLayoutManager();
        // Child 0 is the first laid-out row, whose adapter position and top edge are saved;
        // nothing changes when no rows are attached.
        View firstChildView = layoutManager.getChildAt(0);
        if (firstChildView != null) {
            lastOffset = firstChildView.getTop();
            lastPosition = layoutManager.getPosition(firstChildView);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the subscription made in onCreate, so the handler no longer runs for a
        // destroyed fragment.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        super.initView();

        // Sets the background color of the list, and the scroll listener below keeps the saved
        // position current.
        getListView().getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gary_f8));
        getListView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (recyclerView.getLayoutManager() != null) {
                    // Saved on each scroll state change, including when scrolling stops, so the
                    // last resting position is kept.
                    getPositionAndOffset();

                }
            }
        });
    }

    /**
     * After a filter message (choice set) it only requests mode 2. Otherwise it first shows the
     * cached list at once and then requests mode 1. Types 1 to 3 use natvieRequest and the others
     * use requestData.
     */
    private void initDataNavFirst() {
        if (getPresenter() != null && choice) {
            if (type == 1 || type == 2 || type == 3) {
                getPresenter().natvieRequest(2);
            } else {
                getPresenter().requestData(2);

            }

        } else {
            String savelist = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST" + getType(), "");
            if (!TextUtils.isEmpty(savelist)) {
                List<MatchFootBallBean> balllist = JsonManager.jsonToList(savelist, MatchFootBallBean.class);
                // The cache is shown only when it parses to a non-empty list and a presenter
                // exists; the network request below still runs either way.
                if (getPresenter() != null && balllist != null) {
                    if (balllist.size() > 0) {

                        getPresenter().addBillData(balllist);
                        getPresenter().getRefreshSubscriber().onNext(balllist);
                    }
                }

            }

            if (type == 1 || type == 2 || type == 3) {
                if (getPresenter() != null) {
                    getPresenter().natvieRequest(1);
                }
            } else {
                if (getPresenter() != null) {
                    getPresenter().requestData(1);
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // These two cases load here because setUserVisibleHint does not load them.
        if (getType() == 0 || isScheme_add()) {
            initDataNavFirst();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each row gets this fragment and its type.
        return new MatchFootBallListViewHolder(this, parent, getType());
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig listConfig = super.getConfig();
        // Pull to refresh is on, while loading more and the no-more footer are off.
        listConfig.setLoadmoreAble(false);
        listConfig.setNoMoreAble(false);
        listConfig.setRefreshAble(true);
        return listConfig;
    }


    /**
     * from is only used in the log to tell the callers apart: 1 from the bus, 2 from onResume, 3
     * from becoming visible.
     */
    public void getzhiboList(int from) {
        JLog.e("onResume===getzhiboList" + from);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sport.example/app/try/go/getgamezhibolist")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("getzhiboList" + response);

                        try {
                            String result = response.optString("ok");
                            // Only an "err" of 0 is handled; any other value leaves the stored ids
                            // unchanged.
                            switch (response.optInt("err")) {
                                case 0:
                                    List<MatchZhiboBean> zhibolist = JsonManager.jsonToList(result, MatchZhiboBean.class);
                                    if (zhibolist.size() > 0) {
                                        StringBuilder sbzhibo = new StringBuilder();
                                        // Builds ids each followed by a comma. Example: ids 5 and
                                        // 9 give "5,9,".
                                        for (int i = 0; i < zhibolist.size(); i++) {
                                            sbzhibo.append(zhibolist.get(i).getId());
                                            sbzhibo.append(",");
                                        }
                                        SPHelp.setUserParam("SP_SHIPING", sbzhibo.toString());
                                        // Posted only when there are live entries, and its handler
                                        // redraws the rows to show the new ids; an empty result
                                        // clears the stored string without posting.
                                        RxBus.getDefault().post(new EventBusEntity<String>().setMsg("EVENT_CHANGE_GUANZHU"));
                                    } else {
                                        SPHelp.setUserParam("SP_SHIPING", "");

                                    }
                                    String zhibosp = (String) SPHelp.getUserParam("SP_SHIPING", "");
                                    JLog.e(zhibolist.size() + "========" + zhibosp);
                                    break;
                            }
                        } catch (Exception e) {
                            // Parse failures from "ok" are only printed and leave the stored ids
                            // unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

}
