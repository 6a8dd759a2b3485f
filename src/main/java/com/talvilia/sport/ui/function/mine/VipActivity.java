/*
 * Activity for the VIP membership page. It shows the membership state from the stored user info,
 * lets the payment dialog open only while the agreement box is ticked, and listens on RxBus for
 * WeChat payment results. A successful payment goes to the presenter, which confirms it with the
 * server and then calls changeVipStatus again. changeVipStatus uses vip_btn_tv, which initView
 * caches, so it has to run after initView.
 */
package com.talvilia.sport.ui.function.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogRechange;
import com.talvilia.sport.ui.function.mine.setting.WebViewCommonActivity;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomGoldRechange;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.wxpay.WxPayBean;

import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(VipActivityPresenter.class)
public class VipActivity extends BeamToolBarActivity<VipActivityPresenter> {

    /**
     * Checkbox icon for the agreement toggle, cached in initView and redrawn by changeAgreeIv.
     */
    private ImageView vip_choice_ll_iv;

    public static void luanchActivity(Context activity, int todo){
        Intent intent=new Intent(activity,VipActivity.class);
        intent.putExtra("todo",todo);
        activity.startActivity(intent);
    }
    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText2("会员权益");
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids land here. vip_btn_tv2 is only visible while agreeFlag is false, so tapping
            // it always gives the toast and returns.
            case R.id.vip_btn_tv2:
            case R.id.vip_btn_rl:
                if(!agreeFlag){
                    JUtils.Toast("请先阅读并同意协议和政策");
                    return;
                }
                // The dialog is created once, with an amount of 10, and reused. Its amount text is
                // reset from its data every time it opens.
                if (dialogRechange == null) {
                    dialogRechange = new DialogRechange(this, false, 1);
                    dialogRechange.setData(new RoomGoldRechange()
                            .setMoney(10));
                }
                dialogRechange.getDialog_rechange_money().setText("" + dialogRechange.getData().getMoney());
                dialogRechange.show();
                break;
            case R.id.vip_choice_ll:
                // Flips the agreement state, which also swaps which of the two pay buttons is
                // shown.
                changeAgreeIv(!agreeFlag);
                break;
            case R.id.vip_choice_ll_agree:
                // Opens the common web page with the int 6 for the agreement link.
                WebViewCommonActivity.luanchActivity(this,6);
                break;
        }
    }

    /**
     * A vip value of 0 means no membership, and the date slot then shows a faded "VIP SERVICE".
     * Otherwise the expiry time in milliseconds comes from SdfUtils.addVipStamp using vipst and
     * vip, and is compared with the current time.
     */
    public void changeVipStatus() {
        TextView vip_date_tv = get(R.id.vip_date_tv);
        TextView vip_status_tv = get(R.id.vip_status_tv);
        UserDataBean user = UserDataManager.newInstance().getUserInfo();
        if (user.getVip() == 0) {
            vip_btn_tv.setText("我要开通");
            vip_status_tv.setVisibility(View.GONE);
            vip_date_tv.getPaint().setFakeBoldText(true);
            vip_date_tv.setTextColor(ContextCompat.getColor(this, R.color.color_coff_42));
            vip_date_tv.setAlpha(0.2f);
            vip_date_tv.setText("VIP SERVICE");
        } else {
            long maxStamp = SdfUtils.addVipStamp(user.getVipst(), user.getVip());
            // Only a time strictly later than the expiry marks the membership as lapsed; when the
            // two are equal it still counts as active.
            if (new Date().getTime() > maxStamp) {
                vip_status_tv.setText("已失效");
                vip_status_tv.setTextColor(ContextCompat.getColor(this, R.color.color_coff_8ecc));
                vip_status_tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_yewed_radius12));
            } else {
                vip_status_tv.setText("使用中");
                vip_status_tv.setTextColor(ContextCompat.getColor(this, R.color.color_coff_8e));
                vip_status_tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_yewe1_radius12));
            }
            vip_btn_tv.setText("立即续费");
            vip_status_tv.setVisibility(View.VISIBLE);
            vip_date_tv.getPaint().setFakeBoldText(false);
            // Changing the fake-bold flag on the Paint does not ask the view to redraw by itself,
            // so this forces one.
            vip_date_tv.postInvalidate();
            vip_date_tv.setTextColor(ContextCompat.getColor(this, R.color.color_coff_42cc));
            vip_date_tv.setAlpha(1f);
            // The expiry is turned into whole seconds for the formatter, e.g. 1700000000999 ms
            // becomes 1700000000.
            vip_date_tv.setText(SdfUtils.tenStamp2str6((int) (maxStamp / 1000)));
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        // Sends taps on these four ids to onClick above.
        setOnClickListener(this, R.id.vip_choice_ll, R.id.vip_btn_rl, R.id.vip_btn_tv2,R.id.vip_choice_ll_agree);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        // Subscribes before the content view is set. Only events with this message are handled,
        // and only codes 1, -1 and -2 are acted on. For code 1 the event's data must be a
        // WxPayBean or the cast throws.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity entity) {
                if (entity.getMsg().equals("RECHARGE_SDK_PAY_FLAG_WX_VIP")) {
                    if (entity.getCode() == 1) {
                        getPresenter().requestOrder((WxPayBean) entity.getData());
                        JLog.e("RechargeActivity支付成功");
                    } else if (entity.getCode() == -1) {
                        JUtils.Toast("微信支付失败");
                    } else if (entity.getCode() == -2) {
                        JUtils.Toast("取消微信支付");
                    }
                }
            }
        });
        // Creates the view hierarchy that initView and the get calls read from.
        setContentView(R.layout.activity_vip);
    }

    /**
     * Public so the presenter can close it once the server confirms payment.
     */
    public DialogRechange dialogRechange;
    Subscription subscribe;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus delivering payment events to this destroyed activity.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    private RelativeLayout vip_btn_rl;
    private TextView vip_btn_tv2;
    private TextView vip_btn_tv;
    /**
     * Gate for opening the payment dialog, starting as agreed.
     */
    boolean agreeFlag=true;
    /**
     * When agreed, the real button is shown and the fallback is gone. When not agreed, the real
     * button becomes INVISIBLE, so it keeps its space, and the fallback appears.
     */
    public void changeAgreeIv(boolean flag){
        vip_choice_ll_iv.setImageResource(flag?R.mipmap.chooseagree_selected:R.mipmap.chooseagree);
        vip_btn_rl.setVisibility(flag?View.VISIBLE:View.INVISIBLE);
        vip_btn_tv2.setVisibility(flag?View.GONE:View.VISIBLE);
        agreeFlag=flag;
    }


    @Override
    public void initView() {
        super.initView();
        vip_choice_ll_iv = get(R.id.vip_choice_ll_iv);
        vip_btn_rl = get(R.id.vip_btn_rl);
        TextView vip_status_tv = get(R.id.vip_status_tv);
        TextView vip_date_tv = get(R.id.vip_date_tv);
        vip_btn_tv2 = get(R.id.vip_btn_tv2);
        vip_btn_tv = get(R.id.vip_btn_tv);

        TextView vip_money_tv =get(R.id.vip_money);
        // Display price only; the dialog's amount of 10 is set on its own in onClick, so the two
        // must be changed together.
        vip_money_tv.setText(STATIC_VIP_MONEY);

        // Draws the first state from whatever user info is stored locally before any network
        // result arrives.
        changeVipStatus();
    }

    @Override
    public void initData() {
        super.initData();
        // Asks the server for the user's details.
        getPresenter().requestData();
    }
    final static String STATIC_VIP_MONEY="10";
}
