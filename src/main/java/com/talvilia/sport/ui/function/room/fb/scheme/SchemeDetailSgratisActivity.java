/*
 * Shows one scheme for a match as a list screen, with a SchemeDetailSgratisHeaderAdapter as header
 * and SchemeListViewHolder rows. getExtra reads the launch extras, initView builds the header, and
 * initData either displays just the header or refreshes the list through the presenter.
 * onNewIntent repeats those three steps, so a reused activity shows the new extras. An RxBus
 * subscription made in onCreate passes match data and report results to the header and is ended in
 * onDestroy. The share and report dialogs are created on first use and then reused.
 */
package com.talvilia.sport.ui.function.room.fb.scheme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.BaseMyListActivity;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.dialog.DialogTipSchemeJb;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(SchemeDetailSgratisActivityPresenter.class)
public class SchemeDetailSgratisActivity extends BaseMyListActivity<SchemeDetailSgratisActivityPresenter, SchemeBean> implements View.OnClickListener {
    private DialogShare dialogShare;
    SchemeDetailSgratisHeaderAdapter schemeSgratisAdapter;
    int todo;
    RoomDetailsBean detailsBean;
    SchemeBean schemeBean;
    boolean like;

    /**
     * The beans are read back with getSerializableExtra, so RoomDetailsBean and SchemeBean must be
     * Serializable for this round trip.
     */
    public static void luanchActivity(Context context, int todo, RoomDetailsBean detailsBean, SchemeBean schemeBean, boolean like) {
        Intent intent = new Intent(context, SchemeDetailSgratisActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("detailsBean", detailsBean);
        intent.putExtra("schemeBean", schemeBean);
        intent.putExtra("like", like);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before getExtra, which reads getIntent(); otherwise the old intent's extras
        // would be read again.
        setIntent(intent);
        JLog.e("onNewIntent");
        getExtra();
        // Closing and then discarding the share dialog makes initShare build a new one with the
        // new match bean.
        closeShareDialog();
        dialogShare = null;
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                // The adapter check ignores events that arrive before initView has built the
                // header.
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_DATA") && eventBusEntity.getData() != null && schemeSgratisAdapter!=null) {
                    schemeSgratisAdapter.setMatchData((RoomDetailsBean) eventBusEntity.getData(),true);
                }
                // A report success marks the header as reported, refreshes its report state and
                // closes the report dialog if it is showing.
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_SCHEME_JB") && schemeSgratisAdapter!=null) {
                    JUtils.Toast("举报成功");
                    schemeSgratisAdapter.jubao_flag=true;
                    schemeSgratisAdapter.setJubao(true);
                    closeJbDialog();
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscribe is assigned in onCreate; unsubscribing here stops the callback from touching
        // the adapter and dialogs after destruction.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        closeJbDialog();
        closeShareDialog();
    }

    Subscription subscribe;

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        detailsBean = (RoomDetailsBean) getIntent().getSerializableExtra("detailsBean");
        schemeBean = (SchemeBean) getIntent().getSerializableExtra("schemeBean");
        like = getIntent().getBooleanExtra("like",false);
    }

    @Override
    public void initView() {
        super.initView();
        schemeSgratisAdapter = new SchemeDetailSgratisHeaderAdapter(this, detailsBean, schemeBean,like);
        // Clearing headers first keeps only one header when initView runs again from onNewIntent.
        getPresenter().getAdapter().removeAllHeader();
        getPresenter().getAdapter().addHeader(schemeSgratisAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        if (todo == 1) {
            getPresenter().displayHeader();
        } else {
            getPresenter().onRefresh();
        }
        // Runs on every initData call, including each new intent.
        BaseApplication.getInstance().doTask("ckfa");
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, new int[]{R.id.scheme_details_back, R.id.scheme_details_share});
    }

    public void initShare() {
        // Without match details there is nothing to share, so no dialog is built.
        if (detailsBean == null) {
            return;
        }
        if (dialogShare == null) {
            // The dialog is built with the current match bean; onNewIntent drops it so new details
            // get a new dialog. Later calls update only the match type.
            dialogShare = new DialogShare(this, detailsBean.getMatchBean(),true, 5);
        }
        // The match type is refreshed from the status id on every open, while the dialog itself is
        // reused.
        dialogShare.setMatchType(detailsBean.getInfo().getStatusid());
        dialogShare.show();
    }


    public void closeJbDialog() {
        if (dialogTipSchemeJb != null && dialogTipSchemeJb.isShowing()) {
            dialogTipSchemeJb.dismiss();
        }
    }

    private DialogTipSchemeJb dialogTipSchemeJb;

    /**
     * Built once and reused. The left action opens the report screen with mode 0 for this scheme;
     * the right action just closes the dialog.
     */
    public void initJbDialog() {
        if (dialogTipSchemeJb == null) {
            dialogTipSchemeJb = new DialogTipSchemeJb(SchemeDetailSgratisActivity.this, true, new DialogTipSchemeJb.SchemeJbListener() {
                @Override
                public void jbLeft() {
                    SchemeJuBaoActivity.luanchActivity(SchemeDetailSgratisActivity.this, 0, schemeBean);

                }

                @Override
                public void jbRight() {
                    closeJbDialog();
                }
            });
        }
        dialogTipSchemeJb.show();
    }


    public void closeShareDialog() {
        if (dialogShare != null && dialogShare.isShowing()) {
            dialogShare.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.scheme_details_back:
                finish();
                break;
            case R.id.scheme_details_share:
                initShare();
                break;
        }
    }

    // RecyclerView 使用自定义ViewHolder
    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // 返回方案列表的ViewHolder
        return new SchemeListViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Load-more is enabled with a custom footer layout, while pull-to-refresh and the no-more
        // footer are off.
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(false);
        config.setLoadMoreRes(R.layout.view_empty_more);
        return config;
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<SchemeDetailSgratisActivityPresenter>.BaseTitleBar titleBar) {
        // The default toolbar is hidden; back and share are handled by the layout's own buttons
        // bound in setListener.
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scheme_details_sgratis;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

}
