/*
 * Shows a full-width payment sheet at the bottom of the screen and, on submit, posts a recharge
 * order whose style code is picked from `type`. The callback turns a successful reply into a
 * `WxPayBean`, passes it to a `WeChatPayForUtil` constructor and keeps it in `wp`. `flag_request`
 * blocks a second submit while a request is in flight, and every exit path of the request clears
 * it again, as does cancel. Callers must call `setData` before submit for types 2 and 4, because
 * those read `getData()` while building the request.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestPay;
import com.talvilia.sport.ui.model.RoomGoldRechange;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.wxpay.WeChatPayForUtil;
import com.talvilia.sport.wxpay.WxPayBean;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class DialogRechange extends Dialog implements View.OnClickListener {
    private TextView dialog_rechange_money;
    /**
     * Exposes the amount label so the caller can fill in the price text after construction.
     */
    public TextView getDialog_rechange_money() {
        return dialog_rechange_money;
    }

    RoomGoldRechange data;

    public RoomGoldRechange getData() {
        return data;
    }

    /**
     * Returns this so it can be chained after the constructor. For type 2 the stored value is read
     * both when building the request and again in the success callback, so a null here throws at
     * submit.
     */
    public DialogRechange setData(RoomGoldRechange data) {
        this.data = data;
        return this;
    }

    /**
     * Picks the style code sent to the server and the pay flag string. Only 1, 2, 4, 5, 6 and 7
     * are handled; any other value is rejected in `requestData` without a request.
     */
    public int type;
    public String mark="";
    String matchid = "";
    int aitype = 0;
    Context context;

    /**
     * True from a submit tap until the request finishes. `onClick` uses it to drop repeated submit
     * taps.
     */
    public boolean flag_request;
    public TextView dialog_rechange_coupon_desc;

    public LinearLayout dialog_rechange_coupon_ll;

    public TextView dialog_rechange_coupon_money;


    /**
     * `flag` decides whether a touch outside the sheet cancels it. `type` is stored before the
     * views are built so it is ready for any later submit.
     */
    public DialogRechange(@NonNull Context context, boolean flag, int type) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.type = type;
        setCanceledOnTouchOutside(flag);
        initalize(context);
    }

    private void initalize(Context context) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_rechange, null);
        setContentView(contentView);
        dialog_rechange_money = (TextView) findViewById(R.id.dialog_rechange_money);
        dialog_rechange_coupon_ll = (LinearLayout) findViewById(R.id.dialog_rechange_coupon_ll);

        dialog_rechange_coupon_desc = (TextView) findViewById(R.id.dialog_rechange_coupon_desc);
        dialog_rechange_coupon_money = (TextView) findViewById(R.id.dialog_rechange_coupon_money);

        ImageView dialog_rechange_cancel = (ImageView) findViewById(R.id.dialog_rechange_cancel);
        RelativeLayout dialog_rechange_submit = (RelativeLayout) findViewById(R.id.dialog_rechange_submit);
        dialog_rechange_cancel.setOnClickListener(this);
        dialog_rechange_submit.setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        // Keeps the soft keyboard hidden when the sheet opens and pans the window rather than
        // resizing it if the keyboard appears.
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //动画效果
        layoutParams.windowAnimations = R.style.dialog_bottom_top;
        layoutParams.width = dm.widthPixels;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_rechange_cancel: {
                // Cancel clears the last order result and the in-flight flag before dismissing, so
                // a reopened dialog starts with no stored bean and an enabled submit.
                wp = null;
                flag_request = false;
                dismiss();
            }
            break;
            case R.id.dialog_rechange_submit: {
                // A tap while a request is pending returns at once, so one dialog never has two
                // orders in flight.
                if (flag_request) {
                    return;
                }
                flag_request = true;
                requestData();
            }
            break;
        }
    }


    public void requestData() {
        String sendData = "";
        // Every request carries the current user's id and the same fixed `mark2` string; only the
        // style, plus the ticket flag for type 4, varies by `type`.
        RequestPay payBean = new RequestPay().setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setMark2("5.1.8_30");
        // Type 2 sends the gid of the data as the style, and type 1 sends 100. Type 4 sends 201
        // plus `useticket`, which is 1 when `is_vip_year_coupon()` is true and 0 otherwise. Types
        // 5, 6 and 7 send 202, 203 and 204.
        if (type == 2) {

            sendData = JsonManager.beanToJson(payBean.setStyle(getData().getGid()));
        } else if (type == 1) {
            sendData = JsonManager.beanToJson(payBean.setStyle(100));
        } else if (type == 4) {
            sendData = JsonManager.beanToJson(payBean.setStyle(201).setUseticket(getData().is_vip_year_coupon()?1:0));
        } else if (type == 5) {
            sendData = JsonManager.beanToJson(payBean.setStyle(202));
        } else if (type == 6) {
            sendData = JsonManager.beanToJson(payBean.setStyle(203));
        } else if (type == 7) {
            sendData = JsonManager.beanToJson(payBean.setStyle(204));
        }else{
            // For an unsupported type the user sees an error toast and the flag is cleared here,
            // because no callback will run to clear it.
            JUtils.Toast("业务错误");
            flag_request = false;
            return;
        }
        JLog.e(sendData);
        // Posts the JSON body with the user's access token as the Authorization header. The call
        // is tagged with this dialog instance, and the response arrives through the handler below.
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport-app.example/app/apis/wxrecharge2")
                .jsonParams(sendData)
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    // An `err` of 0 means the order was created. Any other value is passed
                    // straight to `ToastError`.
                    int errr = (int) response.optInt("err");
                    if (errr == 0) {
                        WxPayBean wpb = JsonManager.jsonToBean(response.toString(), WxPayBean.class);
                        // This mirrors the request mapping: type 2 gets the gold flag string and
                        // the data's gid as its style, while the VIP types get the VIP flag with
                        // the same style code they sent. For example, type 5 gets the VIP flag
                        // with 202.
                        if (type == 2) {
                            WeChatPayForUtil wxpay = new WeChatPayForUtil(context, wpb.setMsg("RECHARGE_SDK_PAY_FLAG_WX_GOLD").setStyle(data.getGid()));
                        } else if (type == 1) {
                            WeChatPayForUtil wxpay = new WeChatPayForUtil(context, wpb.setMsg("RECHARGE_SDK_PAY_FLAG_WX_VIP").setStyle(100));
                        } else if (type == 4) {
                            WeChatPayForUtil wxpay = new WeChatPayForUtil(context, wpb.setMsg("RECHARGE_SDK_PAY_FLAG_WX_VIP").setStyle(201));
                        } else if (type == 5) {
                            WeChatPayForUtil wxpay = new WeChatPayForUtil(context, wpb.setMsg("RECHARGE_SDK_PAY_FLAG_WX_VIP").setStyle(202));
                        } else if (type == 6) {
                            WeChatPayForUtil wxpay = new WeChatPayForUtil(context, wpb.setMsg("RECHARGE_SDK_PAY_FLAG_WX_VIP").setStyle(203));
                        } else if (type == 7) {
                            WeChatPayForUtil wxpay = new WeChatPayForUtil(context, wpb.setMsg("RECHARGE_SDK_PAY_FLAG_WX_VIP").setStyle(204));
                        }
                        // The bean is kept only when `err` is 0; callers can read `wp` after the
                        // callback to learn which order was placed.
                        wp = wpb;
                    } else {
                        JUtils.ToastError(errr);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or building the pay object shows the fixed error
                    // code 9027 rather than the server's code.
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }
                // Runs after both the success and the error branch, so the submit button accepts
                // taps again whatever the outcome.
                flag_request = false;
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                // A transport or HTTP failure clears the flag and reports the status code as the
                // error.
                flag_request = false;
                JUtils.ToastError(statusCode);
            }
        });
    }

    /**
     * Callback contract for receiving the `WxPayBean` of a created order.
     */
    public interface DialogRechangeListener {
        void Notice(WxPayBean wp);
    }

    public WxPayBean wp;


}
