/*
 * Shows the yearly (super) membership purchase screen and three add-on coupon buttons, opening one
 * shared recharge dialog priced for whichever item was tapped. Payment results arrive over RxBus:
 * a success event for styles 201 to 204 hands the payment bean to the presenter, which confirms it
 * with the server and calls back into changeBtn and getVipMenuActivity. onResume re-checks a
 * payment still held by a showing dialog, which covers a return to the screen without a bus event.
 * The yearly price depends on a voucher found in the user's packet JSON. That JSON is read from
 * the user data the presenter fetches in initData or, failing that, from the cached profile. The
 * agreement toggle must be on before the membership button opens the dialog.
 */
package com.talvilia.sport.ui.function.mine.vip;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import org.json.JSONArray;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The presenter named here is what getPresenter returns; it makes the server calls and writes back
 * into dialogRechange and data.
 */
@RequiresPresenter(VipYearFragmentPresenter.class)
public class VipYearFragment extends BeamFragment<VipYearFragmentPresenter> implements View.OnClickListener {
    /**
     * Created lazily by initDialogRechange and reused for every purchase. It is public because the
     * presenter dismisses it and onResume reads its wp.
     */
    public DialogRechange dialogRechange;
    private TextView vip_year_btn_tv, vip_year_btn_coupon1, vip_year_btn_coupon2, vip_year_btn_coupon3;
    /**
     * Held so onDestroy can end the bus subscription.
     */
    Subscription subscribe;
    /**
     * Starts true, so purchases are allowed until the user unticks the agreement. initView never
     * calls changeAgreeIv, so the first visibility of the two buttons comes from the layout.
     */
    boolean agreeFlag=true;
    /**
     * Set by the parent through the fluent setter. The presenter uses it to refresh the menu
     * adapter after a purchase, so it must be set before a payment completes.
     */
    VipMenuActivity vipMenuActivity;
    private RelativeLayout vip_year_btn_rl;
    private TextView vip_year_btn_tv2;

    public VipMenuActivity getVipMenuActivity() {
        return vipMenuActivity;
    }

    public VipYearFragment setVipMenuActivity(VipMenuActivity vipMenuActivity) {
        this.vipMenuActivity = vipMenuActivity;
        return this;
    }
    private ImageView vip_year_choice_ll_iv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, so payment results are seen even
        // while the view is paused.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                               @Override
                               public void call(EventBusEntity eventBusEntity) {
                                   switch (eventBusEntity.getMsg()) {
                                       case "RECHARGE_SDK_PAY_FLAG_WX_VIP":
                                           // 微信 支付

                                           WxPayBean wp = (WxPayBean) eventBusEntity.getData();
                                           // Only styles 201 to 204 belong to this screen; other
                                           // styles or a missing bean are ignored, so payments
                                           // made elsewhere are not confirmed here.
                                           if (wp!=null && (wp.getStyle() == 201
                                                   || wp.getStyle() == 202||wp.getStyle() == 203||wp.getStyle() == 204)){
                                               switch (eventBusEntity.getCode()) {
                                                   case 1:
                                                       // 微信支付成功
                                                       getPresenter().requestOrder(wp, 1);
                                                       JLog.e("RechargeActivity支付成功");
                                                       break;
                                                   case -1:
                                                       JUtils.Toast("微信支付失败");
                                                       break;
                                                   case -2:
                                                       JUtils.Toast("取消微信支付");
                                                       break;
                                               }
                                           }
                                           break;

                                   }



                               }
                           }
                );
    }
  /**
   * When agreed, the buy row shows and the alternate text is GONE. When not agreed, the row turns
   * INVISIBLE and keeps its space while the alternate text shows, and tapping that text only
   * toasts the agreement reminder.
   */
  public void   changeAgreeIv(boolean flag){
        vip_year_choice_ll_iv.setImageResource(flag?R.mipmap.chooseagree_selected:R.mipmap.chooseagree);
       vip_year_btn_rl.setVisibility(flag?View.VISIBLE:View.INVISIBLE);
       vip_year_btn_tv2.setVisibility(!flag?View.VISIBLE:View.GONE);
       agreeFlag = flag;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling into this fragment and its presenter after
        // destruction.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_vip_year;
    }

    @Override
    public void initView() {
        super.initView();
        vip_year_choice_ll_iv = get(R.id.vip_year_choice_ll_iv);
        vip_year_btn_rl = get(R.id.vip_year_btn_rl);
        vip_year_btn_tv2 = get(R.id.vip_year_btn_tv2);
        vip_year_btn_tv = get(R.id.vip_year_btn_tv);
        vip_year_btn_coupon1 = get(R.id.vip_year_btn_coupon1);
        vip_year_btn_coupon2 = get(R.id.vip_year_btn_coupon2);
        vip_year_btn_coupon3 = get(R.id.vip_year_btn_coupon3);
        TextView vip_amend1 = get(R.id.vip_year_tv1);
        TextView vip_amend2 = get(R.id.vip_year_tv2);
        TextView vip_amend3 = get(R.id.vip_year_tv3);
        // setFlags replaces these paints' flags with strike-through alone, marking the three
        // original prices as crossed out.
        vip_amend1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vip_amend2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vip_amend3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Runs once the views are bound, so the button text and coupon styling reflect the stored
        // super VIP state on first display.
        changeBtn();
    }

    @Override
    public void initData() {
        super.initData();
        // Fetches fresh user details asynchronously. Until they arrive, data stays null and the
        // coupon check reads the cached profile.
        getPresenter().getUserInfo();
    }

    @Override
    public void setListener() {
        super.setListener();
        this.setOnClickListener(this,
                R.id.vip_year_choice_ll,
                R.id.vip_year_btn_rl,
                R.id.vip_year_btn_coupon1,
                R.id.vip_year_btn_coupon2,
                R.id.vip_year_btn_coupon3,
                R.id.vip_year_btn_tv2,
                R.id.vip_year_choice_ll_agree);
    }

    /**
     * A supervip of 0 gives the activate text and grey coupon buttons; any other value gives the
     * renew text and red buttons. This matches checkSuperVip, which blocks coupon purchases only
     * for values not above 0.
     */
    public void changeBtn() {
        if (UserDataManager.newInstance().getUserInfo().getSupervip() == 0) {
            vip_year_btn_tv.setText("我要开通");
            vip_year_btn_coupon1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gary_33_66));
            vip_year_btn_coupon2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gary_33_66));
            vip_year_btn_coupon3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gary_33_66));
            vip_year_btn_coupon1.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_while_radius14));
            vip_year_btn_coupon2.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_while_radius14));
            vip_year_btn_coupon3.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_while_radius14));
        } else {
            vip_year_btn_tv.setText("立即续费");
            vip_year_btn_coupon1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff4a));
            vip_year_btn_coupon2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff4a));
            vip_year_btn_coupon3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff4a));
            vip_year_btn_coupon1.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_redff4a_radius14));
            vip_year_btn_coupon2.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_redff4a_radius14));
            vip_year_btn_coupon3.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_redff4a_radius14));

        }
    }

    public void initDialogRechange() {
        // Only one dialog instance is kept. Each click overwrites its type, price, wp and
        // flag_request, so no state from an earlier purchase carries over.
        if (dialogRechange == null) {
            dialogRechange = new DialogRechange(getContext(), false, 4);//type = 4 开通年费会员
            dialogRechange.setData(new RoomGoldRechange());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A showing dialog with a non-null wp means a payment was started but not yet confirmed.
        // Type 2 retries quietly, so a nonzero err shows no toast, and the presenter's guard stops
        // this from doubling a confirmation already in flight.
        if (dialogRechange != null && dialogRechange.isShowing() && dialogRechange.wp!=null &&getPresenter() != null) {
            getPresenter().requestOrder(dialogRechange.wp,2);
        }
    }

    public boolean checkSuperVip() {
        // Any positive supervip passes. Otherwise the toast says add-on coupons are for premium
        // members only, and the click handler returns.
        if (UserDataManager.newInstance().getUserInfo().getSupervip() > 0) {
            return true;
        } else {
            JUtils.Toast("加量房券仅高级版\n会员可购买");
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_year_choice_ll:
                changeAgreeIv(!agreeFlag);
                break;
            case R.id.vip_year_choice_ll_agree:
                WebViewCommonActivity.luanchActivity(getContext(),6);
                break;
            case R.id.vip_year_btn_tv2:
            case R.id.vip_year_btn_rl:

                // With the agreement unticked, the dialog is never built or shown.
                if(agreeFlag==false){
                    JUtils.Toast("请先阅读并同意协议和政策");
                    return;
                }
                initDialogRechange();
                dialogRechange.type =4;//type = 4 开通年费会员


                boolean isHave=false;
                // Any exception from reading the packet is swallowed, leaving isHave false so the
                // full price is charged.
                try {
                    isHave=packetVipCoupon();
                }catch (Exception e){

                }
                // A packet of [[30002,1]] gives isHave true, a price of 88 and a visible voucher
                // row. An empty array or an unparseable packet gives 188 and hides the row.
                dialogRechange.getData().setMoney(isHave?88:188);
                dialogRechange.getData().setIs_vip_year_coupon(isHave);//设置coupon
                dialogRechange.dialog_rechange_coupon_money.setText("￥188");
                // ORs in strike-through so the 188 list price shows crossed out while the view's
                // other paint flags are kept.
                dialogRechange.dialog_rechange_coupon_money.setPaintFlags(dialogRechange.dialog_rechange_coupon_money.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
                dialogRechange.dialog_rechange_coupon_desc.setText(isHave?"100元抵用券":"");
                dialogRechange.dialog_rechange_coupon_ll.setVisibility(isHave?View.VISIBLE:View.GONE);//设置coupon

                dialogRechange.getDialog_rechange_money().setText("" + dialogRechange.getData().getMoney());
                // Clearing wp and flag_request readies the dialog for a new payment, so onResume
                // does not re-check a bean from an earlier purchase.
                dialogRechange.wp=null;
                dialogRechange.flag_request=false;
                dialogRechange.show();


                break;
            case R.id.vip_year_btn_coupon1:
                if (!checkSuperVip()) return;
                initDialogRechange();
                //type = 5增加房费券
                dialogRechange.type =5;
                // Coupon prices are fixed here: 15 for type 5, 25 for type 6 and 50 for type 7.
                // The voucher row is hidden because the voucher only applies to the membership.
                dialogRechange.getData().setMoney(15);
                dialogRechange.getDialog_rechange_money().setText("" + dialogRechange.getData().getMoney());
                dialogRechange.dialog_rechange_coupon_ll.setVisibility(View.GONE);
                dialogRechange.wp=null;
                dialogRechange.flag_request=false;
                dialogRechange.show();
                break;
            case R.id.vip_year_btn_coupon2:
                if (!checkSuperVip()) return;
                initDialogRechange();
                //type = 6增加房费券
                dialogRechange.type =6;
                dialogRechange.getData().setMoney(25);
                dialogRechange.getDialog_rechange_money().setText("" + dialogRechange.getData().getMoney());
                dialogRechange.dialog_rechange_coupon_ll.setVisibility(View.GONE);
                dialogRechange.wp=null;
                dialogRechange.flag_request=false;
                dialogRechange.show();
                break;
            case R.id.vip_year_btn_coupon3:
                if (!checkSuperVip()) return;
                initDialogRechange();
                //type = 7增加房费券
                dialogRechange.type =7;
                dialogRechange.getData().setMoney(50);
                dialogRechange.getDialog_rechange_money().setText("" + dialogRechange.getData().getMoney());
                dialogRechange.dialog_rechange_coupon_ll.setVisibility(View.GONE);
                dialogRechange.wp=null;
                dialogRechange.flag_request=false;
                dialogRechange.show();
                break;
            default:
                break;
        }
    }
/**
 * Filled by the presenter's getUserInfo callback and null until that request succeeds.
 */
UserDataBean data;
    //是否有vip 100元抵用券  30002
    public boolean packetVipCoupon() throws Exception {
        // Prefers the freshly fetched details and falls back to the cached profile when data is
        // null.
        String packet;
        if(data!=null) packet=data.getPacket();
        else
            packet = UserDataManager.newInstance().getUserInfo().getPacket();
        JLog.e(packet);
        JSONArray array = null;

        // Throws if packet is null or is not a JSON array; callers treat any throw as no voucher.
        array = new JSONArray(packet);
        JLog.e(array.toString());
        boolean isHave = false;
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each entry must itself be an array whose first element is an Integer;
                    // anything else throws ClassCastException.
                    int t = (int) ((JSONArray) array.get(i)).get(0);
                    int m = (int) ((JSONArray) array.get(i)).get(1);
                    // Any matching entry sets the result. Duplicates change nothing, and an empty
                    // array returns false.
                    if (t == 30002) {
                        isHave = true;
                    }
                }
            }
        return isHave;
    }

}
