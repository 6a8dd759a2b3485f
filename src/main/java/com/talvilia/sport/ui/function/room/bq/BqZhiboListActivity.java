/*
 * Shows a refreshable list of live streams shared for one match and lets the user open a dialog to
 * create a viewing box for it. The presenter loads the list using the match id from `bean`. The
 * view holder reads `bean` and `roomData` to fill each row. Taps on the create button go through
 * the lazily built `DialogBqCreate`, whose listener hands the request to the presenter. An RxBus
 * subscription, held from `onCreate` to `onDestroy`, closes the screen when a row button is
 * tapped, swaps in fresh room data for this match, and refreshes the open dialog on a gold-change
 * event.
 */
package com.talvilia.sport.ui.function.room.bq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.dialog.DialogBqCreate;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.MatchZhiboBean;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BqZhiboListActivityPresenter.class)
public class BqZhiboListActivity extends BeamListActivity<BqZhiboListActivityPresenter, MatchZhiboBean> {
    int todo;
    /**
     * Match being listed: supplies the match id for both presenter requests and the names in each
     * row; its matches type is overwritten from EVENT_ROOM_DATA.
     */
    MatchFootBallBean bean;
    /**
     * May be null; when set, the view holder and the dialog take event and team data from it
     * instead of from `bean`.
     */
    RoomDetailsBean roomData;
    /**
     * Created on the first button tap and reused afterwards; the presenter toggles its create
     * button and closes it through `closeDialog`.
     */
    DialogBqCreate dialogBqCreate;
    Subscription subscribe;

    /**
     * `bean` and `roomData` travel as Serializable extras and are read back in `getExtra`.
     */
    public static void luanchActivity(Context context, int todo, MatchFootBallBean bean, RoomDetailsBean roomData) {
        Intent intent = new Intent(context, BqZhiboListActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("bean", bean);
        intent.putExtra("roomData", roomData);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        //接收事件
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                // Posted by `BqZhiboListViewHolder` when a row's button is tapped, so choosing a
                // stream closes this list.
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_ZHIBO_FB")) {
                    finish();
                }
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_DATA") && eventBusEntity.getData() != null) {
                    // Only data for this match is accepted: an event with code 123 replaces
                    // `roomData` only when `bean.getNmId()` is also 123.
                    if (eventBusEntity.getCode() == (bean.getNmId())) {
                        roomData = (RoomDetailsBean) eventBusEntity.getData();
                        int statusid = roomData.getInfo().getStatusid();

                        // Keeps `bean` in step with the room's current status so the next dialog
                        // opening sees it.
                        bean.setMatchesType(statusid);
                    }
                }

                if (eventBusEntity.getMsg().equals("EVENT_TASK_CHANGE_GOLD")) {
                    JLog.e("EVENT_TASK_CHANGE_GOLD");
                    // The dialog is refreshed only while it is on screen; a hidden dialog gets
                    // `setFangquan` again on its next opening anyway.
                    if (dialogBqCreate!=null&&dialogBqCreate.isShowing()) {
                        dialogBqCreate.setFangquan();
                    }
                }
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_bq_zhibo;
    }

    @Override
    public void initView() {
        super.initView();
        get(R.id.bq_yqk_faqi).setVisibility(View.VISIBLE);
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        bean = (MatchFootBallBean) getIntent().getSerializableExtra("bean");
        roomData = (RoomDetailsBean) getIntent().getSerializableExtra("roomData");

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new BqZhiboListViewHolder(this, parent);
    }

    @Override
    public void initData() {
        super.initData();
        // `getzhibo` reads `bean`, so the extras must already be loaded when this first refresh
        // runs.
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.bq_yqk_faqi);

    }

    @Override
    public void initTitleBar(BeamToolBarActivity<BqZhiboListActivityPresenter>.BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("一起看");
        baseTitleBar.toolView.setVisibility(View.VISIBLE);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig listConfig = super.getConfig();
        // Pull-to-refresh only, with no load-more, so each response replaces the whole list.
        listConfig.setRefreshAble(true);
        listConfig.setNoMoreAble(false);
        listConfig.setLoadmoreAble(false);
        return listConfig;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bq_yqk_faqi) {
            // The listener disables the create button before sending, and the presenter turns it
            // back on in both its success and failure callbacks, which blocks double submissions.
            if (dialogBqCreate==null) {
                dialogBqCreate = new DialogBqCreate(this, bean, new DialogBqCreate.Listener() {
                    @Override
                    public void createBox(int type, String name, String pwd, int type1, int type2, String url) {
                        dialogBqCreate.setCreateBtnFlag(false);
                        getPresenter().rquestCreateBox(type, name, pwd, type1, type2, url);
                    }
                },true);
            }
            // Each opening refreshes the dialog and picks `setMatchData2` when room data is known,
            // otherwise falls back to the match bean alone.
            dialogBqCreate.setFangquan();
            if (roomData != null)
                dialogBqCreate.setMatchData2(bean, roomData);
            else
                dialogBqCreate.setMatchData(bean);
            dialogBqCreate.show();
        }
    }

    /**
     * Called by the presenter after a box is created; it dismisses the dialog's inner
     * `dialogBoxCreate` before the dialog itself.
     */
    public void closeDialog() {
        if (dialogBqCreate !=null&& dialogBqCreate.isShowing()) {
            dialogBqCreate.dialogBoxCreate.dismiss();
            dialogBqCreate.dismiss();
        }
    }
}
