/*
 * Monthly-plan page. It shows an open or renew label depending on the user's vip2 value, gates
 * payment behind an agreement checkbox, and opens a payment dialog priced at 10. Between onCreate
 * and onDestroy it listens on RxBus for payment results tagged "RECHARGE_SDK_PAY_FLAG_WX_VIP" and
 * calls the presenter's requestOrder when a payment succeeds. onResume calls requestOrder again
 * for a payload held by a dialog that is still showing. The host activity passes itself in through
 * setVipMenuActivity.
 */
package com.talvilia.sport.ui.function.mine.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogRechange;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomGoldRechange;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.wxpay.WxPayBean;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(VipMonthFragmentPresenter.class)
public class VipMonthFragment extends BeamFragment<VipMonthFragmentPresenter> implements View.OnClickListener {

    private ImageView vip_month_choice_ll_iv;
    private RelativeLayout vip_month_btn_rl;
    private TextView vip_month_btn_tv, vip_month_btn_tv2;
    Subscription subscribe;
    VipMenuActivity vipMenuActivity;
    public VipMenuActivity getVipMenuActivity() {
        return vipMenuActivity;
    }
    /**
     * Returns this so the call can be chained onto construction, as the activity does when it
     * builds its page list.
     */
    public VipMonthFragment setVipMenuActivity(VipMenuActivity vipMenuActivity) {
        this.vipMenuActivity = vipMenuActivity;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is tied to the fragment's lifetime, not its view's, and is released in
        // onDestroy.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity entity) {
                if (entity.getMsg().equals("RECHARGE_SDK_PAY_FLAG_WX_VIP")) {
                    WxPayBean wp = (WxPayBean) entity.getData();
                    // Handles only payloads whose style is 100. Code 1 calls requestOrder with 1;
                    // -1 and -2 show failure and cancel toasts; any other code is ignored.
                    if (wp != null && wp.getStyle() == 100) {
                        if (entity.getCode() == 1) {
                            getPresenter().requestOrder(wp, 1);
                            JLog.e("RechargeActivity支付成功");
                        } else if (entity.getCode() == -1) {
                            JUtils.Toast("微信支付失败");
                        } else if (entity.getCode() == -2) {
                            JUtils.Toast("取消微信支付");
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user returns while the dialog is still showing and already holds a payment
        // payload, the order is requested with 2 instead of the 1 the bus handler uses.
        if (dialogRechange != null && dialogRechange.isShowing()
                && dialogRechange.wp != null && getPresenter() != null) {
            getPresenter().requestOrder(dialogRechange.wp, 2);
        }
    }

    /**
     * Keeps the checkbox image, the visibility of the two pay buttons and agreeFlag in step. When
     * agreeing, the button group is shown and vip_month_btn_tv2 is hidden; otherwise the reverse.
     */
    public void changeAgreeIv(boolean agreeFlag) {
        vip_month_choice_ll_iv.setImageResource(agreeFlag ? R.mipmap.chooseagree_selected : R.mipmap.chooseagree);
        vip_month_btn_rl.setVisibility(agreeFlag ? View.VISIBLE : View.GONE);
        vip_month_btn_tv2.setVisibility(agreeFlag ? View.GONE : View.VISIBLE);
        this.agreeFlag = agreeFlag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscribe is always set in onCreate, so it is non-null here.
        if(!subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_vip_month;
    }

    @Override
    public void initView() {
        super.initView();
        vip_month_choice_ll_iv = get(R.id.vip_month_choice_ll_iv);
        vip_month_btn_rl = get(R.id.vip_month_btn_rl);
        vip_month_btn_tv2 = get(R.id.vip_month_btn_tv2);
        vip_month_btn_tv = get(R.id.vip_month_btn_tv);
        changeBtn();
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,
                R.id.vip_month_choice_ll,
                R.id.vip_month_btn_rl,
                R.id.vip_month_btn_tv2,
                R.id.vip_month_choice_ll_agree
        );
    }

    /**
     * Button text follows vip2 as read when the view is built: 0 gives "我要开通", and any other value
     * gives "立即续费".
     */
    public void changeBtn() {
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        if (userInfo.getVip2() == 0) {
            vip_month_btn_tv.setText("我要开通");
        } else {
            vip_month_btn_tv.setText("立即续费");
        }
    }

    public DialogRechange dialogRechange;
    /**
     * Starts true, so paying is allowed until the user unticks the agreement.
     */
    boolean agreeFlag = true;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_month_choice_ll:
                changeAgreeIv(!agreeFlag);
                break;
            case R.id.vip_month_choice_ll_agree:
                WebViewCommonActivity.luanchActivity(getContext(), 6);
                break;
            case R.id.vip_month_btn_rl:
            case R.id.vip_month_btn_tv2:
                // Both pay buttons arrive here. Without agreement, only a toast is shown.
                if (!agreeFlag) {
                    JUtils.Toast("请先阅读并同意协议和政策");
                    return;
                }
                // The dialog is built on first use and reused afterwards; its amount is set to 10
                // only when it is created.
                if (dialogRechange == null) {
                    dialogRechange = new DialogRechange(getContext(), false, 1);
                    dialogRechange.setData(new RoomGoldRechange().setMoney(10));
                }
                dialogRechange.getDialog_rechange_money().setText(dialogRechange.getData().getMoney() + "");
                // Clears the payload and the request flag left by an earlier attempt, so onResume
                // skips requestOrder until a new payload is set.
                dialogRechange.wp = null;
                dialogRechange.flag_request = false;
                dialogRechange.show();
                break;
        }
    }
}
