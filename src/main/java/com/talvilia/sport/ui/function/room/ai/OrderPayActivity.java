package com.talvilia.sport.ui.function.room.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.model.RoomGoldRechange;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import org.json.JSONArray;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(OrderPayActivityPresenter.class)
public class OrderPayActivity extends BeamToolBarActivity<OrderPayActivityPresenter> {


    /**
     * Assigned in onCreate; onDestroy calls isUnsubscribed on it, so it must be non-null by then.
     */
    Subscription subscribe;
    /**
     * Replaced in getExtra by the intent's MatchBean. If that extra is absent, this becomes null
     * and initView's team lookups fail.
     */
    MatchBean data = new MatchBean();
    /**
     * Prediction type: 1, 2 and 3 pick the label in initView. The presenter also sends it as
     * aitype.
     */
    int todo;
    int money;//需要支付的金额
    private TextView order_pay_money;
    private TextView order_pay_money2;
    private RelativeLayout order_pay_coupon_ll_btn_rl;
    private TextView order_pay_coupon_ll_btn_rl_tv;
    private TextView order_pay_coupon_ll_btn_rl_tv2;
    /**
     * Shared by all three coupon rows; true means one row is selected and the pay button takes the
     * coupon path.
     */
    boolean couponFlag;
    private RelativeLayout order_pay_coupon_ll2_btn_rl;
    private TextView order_pay_coupon_ll2_btn_rl_tv;
    private TextView order_pay_coupon_ll2_btn_rl_tv2;
    private RelativeLayout order_pay_coupon_ll3_btn_rl;
    private TextView order_pay_coupon_ll3_btn_rl_tv;
    private TextView order_pay_coupon_ll3_btn_rl_tv2;
    private ImageView order_pay_choice_ll_iv;
    /**
     * Starts true, so the agreement icon begins ticked; the pay button refuses to proceed while it
     * is false.
     */
    boolean agreeFlag = true;

    public static void luanchActivity(Context context, int todo, MatchBean data, int money) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("money", money);
        intent.putExtra("MatchBean", data);
        context.startActivity(intent);
    }

    /**
     * Created on the first non-coupon payment and reused after that, so its amount is fixed when
     * it is created.
     */
    public DialogRechange dialogRechange;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {

        titleBar.setTitleText2("订单支付");
        titleBar.left_center.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops RxBus from calling back into an activity that has been destroyed.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(OrderPayActivity.this, ContextCompat.getColor(this,R.color.color_white_ff));

        setContentView(R.layout.activity_order_pay);


        // Takes every EventBusEntity on the default bus and acts only on the WeChat AI payment
        // message: code 1 is success, -1 is failure, -2 is cancel.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {

                if (eventBusEntity.getMsg().equals("RECHARGE_SDK_PAY_FLAG_WX_AI")) {
                    if (eventBusEntity.getCode() == 1) { //成功
                        // The screen finishes on success only while the recharge dialog is
                        // showing; a success that arrives when it is not showing is only logged.
                        if (dialogRechange != null && dialogRechange.isShowing()) {
                            dialogRechange.dismiss();
                            finish();
                        }
                        JLog.e("RechargeActivity支付成功");
                    } else if (eventBusEntity.getCode() == -1) {//错误
                        JUtils.Toast("微信支付失败");
                    } else if (eventBusEntity.getCode() == -2) {//取消
                        JUtils.Toast("取消微信支付");
                    }
                }
            }
        });
    }


    @Override
    public void getExtra() {
        super.getExtra();
        // A missing extra defaults to 0, which gives an empty type label and a price of ￥0.
        todo = getIntent().getIntExtra("todo", 0);
        money = getIntent().getIntExtra("money", 0);
        data = (MatchBean) getIntent().getSerializableExtra("MatchBean");
    }


    @Override
    public void initView() {
        super.initView();
        order_pay_choice_ll_iv = get(R.id.order_pay_choice_ll_iv);
        TextView order_pay_name = get(R.id.order_pay_name);
        TextView order_pay_type = get(R.id.order_pay_type);
        order_pay_money = get(R.id.order_pay_money);
        order_pay_money2 = get(R.id.order_pay_money2);

        // Requires the MatchBean to carry both home and guest team info.
        order_pay_name.setText(data.getHomeTeamInfo().getName_zh() + " VS " + data.getGuestTeamInfo().getName_zh());
        // 1 shows "让球", 2 shows "胜平负", 3 shows "大小球", and any other value shows an empty string.
        order_pay_type.setText(todo == 1 ? "让球" : todo == 2 ? "胜平负" : todo == 3 ? "大小球" : "");
        order_pay_money.setText("￥" + money);
        order_pay_money2.setText("￥" + money);

        LinearLayout order_pay_coupon_ll = get(R.id.order_pay_coupon_ll);
        RelativeLayout order_pay_coupon_rl2 = get(R.id.order_pay_coupon_rl2);
        RelativeLayout order_pay_coupon_rl3 = get(R.id.order_pay_coupon_rl3);
        TextView order_pay_coupon_ll_name = get(R.id.order_pay_coupon_ll_name);//优惠券1的名字
        TextView order_pay_coupon_ll2_name = get(R.id.order_pay_coupon_ll2_name);//优惠券2的名字
        TextView order_pay_coupon_ll3_name = get(R.id.order_pay_coupon_ll3_name);//优惠券3的名字
        TextView order_pay_coupon_num = get(R.id.order_pay_coupon_num);//剩余x张
        order_pay_coupon_ll_btn_rl = get(R.id.order_pay_coupon_ll_btn_rl);
        order_pay_coupon_ll_btn_rl_tv = get(R.id.order_pay_coupon_ll_btn_rl_tv);
        order_pay_coupon_ll_btn_rl_tv2 = get(R.id.order_pay_coupon_ll_btn_rl_tv2);
        order_pay_coupon_ll2_btn_rl = get(R.id.order_pay_coupon_ll2_btn_rl);
        order_pay_coupon_ll2_btn_rl_tv = get(R.id.order_pay_coupon_ll2_btn_rl_tv);
        order_pay_coupon_ll2_btn_rl_tv2 = get(R.id.order_pay_coupon_ll2_btn_rl_tv2);
        order_pay_coupon_ll3_btn_rl = get(R.id.order_pay_coupon_ll3_btn_rl);
        order_pay_coupon_ll3_btn_rl_tv = get(R.id.order_pay_coupon_ll3_btn_rl_tv);
        order_pay_coupon_ll3_btn_rl_tv2 = get(R.id.order_pay_coupon_ll3_btn_rl_tv2);


        //优惠券

        changeAgreeIv(agreeFlag);
        // packet() throws when the stored packet is not a JSON array of pairs; the catch then
        // hides the whole coupon section.
        try {
            //预测助手多少张


            int packet = packet();
            // Rows appear by count: packet = 2 shows the first two rows and hides the third. The
            // count text still shows the full number, such as "剩余5张", even though at most three
            // rows exist.
            order_pay_coupon_ll.setVisibility(packet > 0 ? View.VISIBLE : View.GONE);
            order_pay_coupon_rl2.setVisibility(packet > 1 ? View.VISIBLE : View.GONE);
            order_pay_coupon_rl3.setVisibility(packet > 2 ? View.VISIBLE : View.GONE);
            order_pay_coupon_num.setText("剩余" + packet + "张");
            order_pay_coupon_ll_name.setText("0折优惠券");
            order_pay_coupon_ll2_name.setText("0折优惠券");
            order_pay_coupon_ll3_name.setText("0折优惠券");
            // Preselecting the first coupon makes the payable amount show ￥0 and sets couponFlag.
            if (packet > 0) {
                choice(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            order_pay_coupon_ll.setVisibility(View.GONE);
        }

    }


    /**
     * Parses the user's packet string as an array of [id, num] pairs and returns num from the last
     * pair with id 10001 and num > 0, or 0 if there is none. For example, [[10002,5],[10001,3]]
     * returns 3. Both values are cast straight to int, so they must parse as Integer; any other
     * number type throws ClassCastException to the caller.
     */
    public int packet() throws Exception {

        String packet = UserDataManager.newInstance().getUserInfo().getPacket();
        JLog.e(packet);
        int count = 0;
        JSONArray packetJAs = new JSONArray(packet);
        JLog.e(packetJAs.toString());
        if (packetJAs.length() > 0) {
            for (int i = 0; i < packetJAs.length(); i++) {
                int id = (int) ((JSONArray) packetJAs.get(i)).get(0);
                int num = (int) ((JSONArray) packetJAs.get(i)).get(1);
                // 10001: 预测优惠券的道具id
                if (id == 10001 && num > 0) {
                    count = num;
                }
            }
        }

        return count;
    }


    @Override
    public void setListener() {
        super.setListener();


        // This activity is the click handler for the pay button, the three coupon rows, the
        // agreement toggle and the two agreement links.
        setOnClickListener(this,
                R.id.order_pay_btn_rl,
                R.id.order_pay_coupon_ll2_btn_rl,
                R.id.order_pay_coupon_ll3_btn_rl,
                R.id.order_pay_coupon_ll_btn_rl,
                R.id.order_pay_choice_ll,
                R.id.order_pay_choice_ll_agree,
                R.id.order_pay_choice_ll_agree2
        );

    }

    /**
     * Marks the first row as selected or not, writes couponFlag and updates the payable amount.
     * choice2 and choice3 do the same for rows two and three. A selected row shows ￥0; an
     * unselected one shows ￥ plus money.
     */
    public void choice(boolean flag) {
        order_pay_coupon_ll_btn_rl.setBackground(ContextCompat.getDrawable(this, flag ? R.mipmap.signed : R.mipmap.btn_follow));
        order_pay_coupon_ll_btn_rl_tv.setVisibility(flag ? View.GONE : View.VISIBLE);
        order_pay_coupon_ll_btn_rl_tv2.setVisibility(flag ? View.VISIBLE : View.GONE);
        couponFlag = flag;
        order_pay_money2.setText("￥" + (flag ? "0" : money));
    }

    public void choice2(boolean flag) {
        order_pay_coupon_ll2_btn_rl.setBackground(ContextCompat.getDrawable(this, flag ? R.mipmap.signed : R.mipmap.btn_follow));
        order_pay_coupon_ll2_btn_rl_tv.setVisibility(flag ? View.GONE : View.VISIBLE);
        order_pay_coupon_ll2_btn_rl_tv2.setVisibility(flag ? View.VISIBLE : View.GONE);
        couponFlag = flag;
        order_pay_money2.setText("￥" + (flag ? "0" : money));
    }

    public void choice3(boolean flag) {
        order_pay_coupon_ll3_btn_rl.setBackground(ContextCompat.getDrawable(this, flag ? R.mipmap.signed : R.mipmap.btn_follow));
        order_pay_coupon_ll3_btn_rl_tv.setVisibility(flag ? View.GONE : View.VISIBLE);
        order_pay_coupon_ll3_btn_rl_tv2.setVisibility(flag ? View.VISIBLE : View.GONE);
        couponFlag = flag;
        order_pay_money2.setText("￥" + (flag ? "0" : money));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_pay_btn_rl:

                // The agreement must be ticked before either payment path runs.
                if (!agreeFlag) {
                    JUtils.Toast("请先阅读并同意协议和政策");
                    return;
                }
                //预测下单通道
                String mark = data.getHomeTeamInfo().getName_zh() + " VS " + data.getGuestTeamInfo().getName_zh() + " " + SdfUtils.tenStamp2str7(data.getMatchesTime());//标签
                String game = data.getEventsInfo().getShort_name_zh();//联赛
                // Coupon path: the presenter buys with coupon prop 10001 and closes this screen on
                // success.
                if (couponFlag) {
                    getPresenter().requestOrder(mark, game);
                } else {


                    if (dialogRechange == null) {
                        dialogRechange = new DialogRechange(this, false, 3, data.getNmId() + "", todo);
                        dialogRechange.setData(new RoomGoldRechange().setMoney(money));
                    }
                    // mark is refreshed on every tap, unlike the amount, which is set once.
                    dialogRechange.mark = mark;
                    // Resets the dialog's amount text from its stored data before each show.
                    dialogRechange.getDialog_rechange_money().setText(dialogRechange.getData().getMoney() + "");

                    dialogRechange.show();

                }
                break;


            // If a coupon is selected, the other two rows are cleared first, and each choice call
            // writes couponFlag = false. choice(!couponFlag) then always selects this row. For
            // example, with row 1 selected, tapping row 1 keeps it selected, and tapping row 2
            // clears rows 1 and 3 and selects row 2.
            case R.id.order_pay_coupon_ll_btn_rl:
                if (couponFlag) {
                    choice2(false);
                    choice3(false);
                }
                choice(!couponFlag);
                break;
            case R.id.order_pay_coupon_ll2_btn_rl:
                if (couponFlag) {
                    choice(false);
                    choice3(false);
                }
                choice2(!couponFlag);
                break;
            case R.id.order_pay_coupon_ll3_btn_rl:
                if (couponFlag) {
                    choice(false);
                    choice2(false);
                }
                choice3(!couponFlag);
                break;
            case R.id.order_pay_choice_ll:
                changeAgreeIv(!agreeFlag);
                break;
            case R.id.order_pay_choice_ll_agree:
                // The agreement pages open in WebViewCommonActivity with type 2 here and type 1
                // for the second link.
                WebViewCommonActivity.luanchActivity(this, 2);
                break;
            case R.id.order_pay_choice_ll_agree2:
                WebViewCommonActivity.luanchActivity(this, 1);
                break;
        }
    }

    /**
     * The parameter shadows the field; the icon and the field are updated together so the pay
     * check matches what is shown.
     */
    public void changeAgreeIv(boolean agreeFlag) {
        order_pay_choice_ll_iv.setImageResource(agreeFlag ? R.mipmap.chooseagree_selected : R.mipmap.choose_disagree2);
        this.agreeFlag = agreeFlag;
    }
}
