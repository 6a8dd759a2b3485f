/*
 * Shows a refreshable list of red packet records for one box and lets the user open or inspect a
 * packet from it. The launching intent supplies the box and a mode value, and the first load is
 * requested from the presenter as soon as data setup runs. A row tap goes through the presenter,
 * which either shows the open dialog here or asks the server about the packet directly. The
 * dialog's open button sends the open request and spins an animation until the presenter closes
 * the dialog. A second dialog reports a packet that can no longer be claimed and can jump to the
 * details screen.
 */
package com.talvilia.sport.ui.function.room.box.redbag;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.dialog.DialogBoxRedBag;
import com.talvilia.sport.ui.dialog.DialogBoxRedBag2;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.BoxVmBean;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.RedBagDetailsBean;
import com.talvilia.sport.ui.model.RedBagInfoBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.AwardRotateAnimation;

import java.util.ArrayList;

/**
 * 红包记录
 */
@RequiresPresenter(RedBagRecordActivityPresenter.class)
public class RedBagRecordActivity extends BeamListActivity<RedBagRecordActivityPresenter, BoxVmBean> {

    /**
     * Starts this screen with the mode and box as intent extras; the box must be non-null because
     * the presenter reads its ids for every request.
     */
    public static void luanchActivity(Context tag, int todo, BoxBean boxBean) {
        Intent intent = new Intent(tag, RedBagRecordActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("boxBean", boxBean);
        tag.startActivity(intent);
    }

    int todo;
    /**
     * Read directly by the presenter through getView() for the box and namiid ids, so it must be
     * filled before the first refresh is requested.
     */
    BoxBean boxBean;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // Falls back to 0 when the extra is absent.
        todo = getIntent().getIntExtra("todo", 0);
        // Null when the extra is absent; the cast needs the stored object to be a BoxBean.
        boxBean = (BoxBean) getIntent().getSerializableExtra("boxBean");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new RedBagRecordViewHolder(parent);
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the list once without waiting for the user to pull to refresh.
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<RedBagRecordActivityPresenter>.BaseTitleBar titlebarView) {
        titlebarView.setTitleText("红包记录");
        titlebarView.toolView.setVisibility(View.VISIBLE);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Pull to refresh is the only way to reload: load-more and the no-more footer are off, and
        // requestData sends no paging values and replaces the whole list each time.
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(false);
        return config;
    }

    public DialogBoxRedBag dialogBoxRedBag;

    /**
     * Called by the presenter after every open reply or network failure. The in-progress flag is
     * cleared first, even when the dialog is not showing, so the next tap can send a new request.
     * Closing goes through a click on the dialog's close view so that the dialog's own close
     * handling runs.
     */
    public void closeRedBagOpenDialog() {
        flag_redBag_poen = false;
        if (dialogBoxRedBag != null && dialogBoxRedBag.isShowing()) {
            dialogBoxRedBag.box_red_bag_close.performClick();
        }
    }

    public DialogBoxRedBag2 dialogBoxRedBag2;

    /**
     * Closes the result dialog through its close view, as closeRedBagOpenDialog does for the first
     * dialog.
     */
    public void closeRedBagOpenDialog2() {
        if (dialogBoxRedBag2 != null && dialogBoxRedBag2.isShowing()) {
            dialogBoxRedBag2.box_red_bag_close.performClick();
        }
    }

    /**
     * True from the moment the open button sends a request until the presenter calls
     * closeRedBagOpenDialog.
     */
    boolean flag_redBag_poen = false;
    private AwardRotateAnimation animation;

    /**
     * Builds the dialog once and reuses it, so the listener created on the first call serves every
     * later packet; each call only swaps the data and the type label. rptype 0 picks the first
     * label and any other value picks the second.
     */
    public void initRedBagOpenDialog(ChatBean bean) {
        JLog.e("11setBoxChatRedBagUi" + bean.getRedpacket().getId() + "===");
        if (dialogBoxRedBag == null) {
            dialogBoxRedBag = new DialogBoxRedBag(RedBagRecordActivity.this, new DialogBoxRedBag.DialogBoxJoinListener() {
                @Override
                public void submit(ChatBean chatBean) {
                    //发送拆红包请求，并显示动画
                    if (flag_redBag_poen) {//拆红包中
                        return;
                    } else {
                        flag_redBag_poen = true;
                    }
                    if (animation == null) {
                        animation = new AwardRotateAnimation();
                        // A repeat count of -1 makes the rotation loop with no end of its own.
                        animation.setRepeatCount(-1);
                    }
                    dialogBoxRedBag.box_red_bag_open.startAnimation(animation);
                    // Type 1 tells the presenter the request came from this dialog, which sends an
                    // unclaimed, unexpired result to the second dialog rather than to the details
                    // screen.
                    getPresenter().requestRedBagOpen(1, chatBean.getRedpacket().getId());
                }
            }, false);
        }
        dialogBoxRedBag.setData(bean);
        dialogBoxRedBag.box_red_bag_tv.setText(bean.getRedpacket().getRptype() == 0 ? "应豆红包" : "礼物红包");
        dialogBoxRedBag.show();
    }

    /**
     * 领取完成后弹窗
     */
    public void initRedBagOpenDialog2(RedBagInfoBean redpac2, ArrayList<RedBagDetailsBean> redBagDetailsBeans) {
        if (dialogBoxRedBag2 == null) {
            dialogBoxRedBag2 = new DialogBoxRedBag2(RedBagRecordActivity.this, new DialogBoxRedBag2.DialogBoxJoinListener() {
                @Override
                public void submit(RedBagInfoBean redpac2, ArrayList<RedBagDetailsBean> redBagDetailsBeans) {
                    RedBagDetailsActivity.luanchActivity(RedBagRecordActivity.this, 1, redpac2, redBagDetailsBeans);
                    closeRedBagOpenDialog2();
                }
            }, false);
        }
        // Stored on the dialog so that its button hands the same packet and list back to submit.
        dialogBoxRedBag2.redpac2 = redpac2;
        dialogBoxRedBag2.redBagDetailsBeans = redBagDetailsBeans;
        // The button that leads to the details screen is shown only when at least one claim record
        // came back.
        dialogBoxRedBag2.box_red_bag_open.setVisibility(redBagDetailsBeans.size() > 0 ? View.VISIBLE : View.GONE);
        // Remaincount 3 gives the expired wording, while 0 gives the all-claimed wording.
        dialogBoxRedBag2.box_red_bag_desc.setText("很遗憾，此红包" + (redpac2.getRemaincount() > 0 ? "已过期" : "已领完"));
        // Uses propid for the type label, unlike the first dialog and the row, which use rptype.
        dialogBoxRedBag2.box_red_bag_tv.setText(redpac2.getPropid() == 0 ? "应豆红包" : "礼物红包");
        dialogBoxRedBag2.show();
    }
}
