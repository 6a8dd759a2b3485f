/*
 * Wallet screen showing the user's gold balance, a two-column grid of recharge packages read from
 * the gold_index.json asset, an agreement toggle, and a button that opens a DialogRechange for the
 * chosen package. The adapter reports taps through choice(), which sets the package the button
 * uses. Payment results arrive through an RxBus subscription on EventBusEntity. A WX gold success
 * hands the payment bean to the presenter's requestOrder with type 1, and onResume re-checks with
 * type 2 while the dialog is open with a bean set. The presenter writes back into wallet_gold and
 * dialogRechange, which is why both are public.
 */
package com.talvilia.sport.ui.function.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogRechange;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.function.room.chat.ChatGoldAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomGoldRechange;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;
import com.talvilia.sport.wxpay.WxPayBean;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的钱包界面
 */
@RequiresPresenter(MyWalletActivityPresenter.class)
public class MyWalletActivity extends BeamToolBarActivity<MyWalletActivityPresenter> implements ChatGoldAdapter.Listener {
    public ChatGoldAdapter adapter;
    private List<RoomGoldRechange> btbList;

    /**
     * Balance text, rewritten by MyWalletActivityPresenter after the server confirms a recharge.
     */
    public TextView wallet_gold;
    private ImageView wallet_choice_ll_iv;
    private RelativeLayout wallet_btn;
    private TextView wallet_btn_tv;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    /**
     * Agreement state, which starts true. While it is false, the recharge button shows a toast
     * instead of the dialog.
     */
    boolean agreeFlag = true;
    /**
     * Created on the first recharge tap and reused after that. The presenter dismisses it on
     * success, and onResume reads its wp field.
     */
    public DialogRechange dialogRechange;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    /**
     * Subscription made in onCreate and released in onDestroy, so events stop reaching a finished
     * activity.
     */
    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        BaseApplication.getInstance().getWxCheck();
    }

    /**
     * Syncs the checkbox icon, button background, text alpha and text color with the flag, then
     * stores it. For example, false gives the unchecked icon and dark text at 0.5 alpha.
     */
    public void changeAgreeIv(boolean flag) {
        wallet_choice_ll_iv.setImageResource(flag ? R.mipmap.chooseagree_selected : R.mipmap.chooseagree);
        wallet_btn.setBackground(ContextCompat.getDrawable(this, flag ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        wallet_btn_tv.setAlpha(flag ? 1.0f : 0.5f);
        wallet_btn_tv.setTextColor(ContextCompat.getColor(this, flag ? R.color.color_white_ff : R.color.color_black_33));
        agreeFlag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_mo_21));
        setContentView(R.layout.activity_wallet);
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eb) {
                        // Only WX gold recharge events are handled. Code 1 sends the bean to the
                        // server check with type 1, -1 and -2 show failure or cancel toasts, and
                        // any other code is ignored.
                        if (eb.getMsg().equals("RECHARGE_SDK_PAY_FLAG_WX_GOLD")) {
                            if (eb.getCode() == 1)
                            {
                                WxPayBean wxPayBean = (WxPayBean) eb.getData();
                                getPresenter().requestOrder(wxPayBean, 1);
                                JLog.e("RechargeActivity支付成功");
                            } else if (eb.getCode() == -1) {
                                JUtils.Toast("微信支付失败");
                            } else if (eb.getCode() == -2) {
                                JUtils.Toast("取消微信支付");
                            }
                        }
                    }
                });
    }


    @Override
    public void initView() {
        super.initView();
        wallet_gold = get(R.id.wallet_gold);
        wallet_gold_rv = (RecyclerView) findViewById(R.id.wallet_gold_rv);
        wallet_choice_ll_iv = get(R.id.wallet_choice_ll_iv);
        wallet_btn = get(R.id.wallet_btn);
        wallet_btn_tv = get(R.id.wallet_btn_tv);
        // Shows the cached balance when the screen opens; the presenter replaces it later.
        wallet_gold.setText(UserDataManager.newInstance().getUserInfo().getGold() + "");
        initData2();
        initRecycle();
        BaseApplication.getInstance().getWxCheck();
    }

    /**
     * Parses the asset into the package list and preselects the first entry. Any exception,
     * including get(0) on an empty list, is logged and closes the screen.
     */
    public void initData2()
    {
        try {
            String text = LhjUtlis.getJson("gold_index.json", MyWalletActivity.this);
            btbList = JsonManager.jsonToList(text, RoomGoldRechange.class);
            btbList.get(0).setChoice(true);
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("json:gold_index.json解析异常");
            finish();
        }

    }

    public RecyclerView wallet_gold_rv;

    /**
     * Must run after initData2 because the adapter is built over btbList. The activity serves as
     * both the context and the choice listener.
     */
    public void initRecycle() {
        adapter = new ChatGoldAdapter(this, btbList, this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        wallet_gold_rv.setLayoutManager(manager);
        wallet_gold_rv.setHasFixedSize(true);
        // 8dp spacing between cells, with the edge and start padding turned off.
        wallet_gold_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(8)).setPaddingEdgeSide(false).setPaddingStart(false));
        wallet_gold_rv.setAdapter(adapter);
    }

    /**
     * Package picked through choice(). It is null until the user taps one, so the button falls
     * back to the first list entry.
     */
    RoomGoldRechange data;


    @Override
    public void onResume() {
        super.onResume();
        // If the dialog is still showing with a payment bean recorded, the server is asked to
        // check that order with type 2.
        if (dialogRechange != null && dialogRechange.isShowing()) {
            if (dialogRechange.wp != null && (getPresenter() != null)) {
                getPresenter().requestOrder(dialogRechange.wp, 2);
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Registers this activity as the click handler for the five views handled in onClick.
        setOnClickListener(MyWalletActivity.this, R.id.wallet_choice_ll, R.id.wallet_choice_ll_agree,R.id.wallet_details, R.id.wallet_back, R.id.wallet_btn);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_back:
                finish();
                break;
            case R.id.wallet_choice_ll:
                changeAgreeIv(!agreeFlag);
                break;
            case R.id.wallet_choice_ll_agree:
                WebViewCommonActivity.luanchActivity(this, 6);
                break;
            case R.id.wallet_details:
                CapitalDetailsMenuActivity.luanchActivity(this,0);
                break;
            case R.id.wallet_btn:
                if (!agreeFlag) {
                    JUtils.Toast("未同意");
                } else {
                    // The dialog is built once, then refilled with the current package on each
                    // tap.
                    if (dialogRechange == null) {
                        dialogRechange = new DialogRechange(MyWalletActivity.this, false, 2);
                    }
                    if (data == null) {
                        data = btbList.get(0);
                    }
                    dialogRechange.setData(data);
                    dialogRechange.getDialog_rechange_money().setText(data.getMoney() + "");
                    // Clears the previous payment bean and request flag before showing, so
                    // onResume does not re-check an old order.
                    dialogRechange.wp = null;
                    dialogRechange.flag_request = false;
                    dialogRechange.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adapter callback. It remembers the package so the next button tap shows it in the dialog.
     */
    @Override
    public void choice(RoomGoldRechange data) {
        this.data = data;
        JLog.e(data.toString());
    }
}
