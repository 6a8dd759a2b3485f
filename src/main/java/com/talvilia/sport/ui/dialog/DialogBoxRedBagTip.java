/*
 * Shows a tip dialog with an amount line and cancel and submit buttons, centred at 80% of the
 * screen width. Callers set flag_buy first and then call setDialogData, which writes the amount
 * and shows or hides the row holding it. Cancel dismisses the dialog. Submit calls the no-argument
 * Listener and leaves the dialog open.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;

public class DialogBoxRedBagTip extends Dialog implements View.OnClickListener {


    Listener listener;
    private Context context;
    private TextView box_redbag_tip_btn_cancel;
    private TextView box_redbag_tip_btn_submit;
    private TextView box_redbag_tip_money;



    private LinearLayout box_redbag_tip_money_ll;
    /**
     * Read only inside setDialogData, so it must be set before that call; changing it later has no
     * effect on the view until setDialogData runs again.
     */
    public boolean flag_buy;

    /**
     * Works only after construction, since the views are looked up in the constructor; the text is
     * set even when the row is hidden.
     */
    public void setDialogData(String money){
        box_redbag_tip_money.setText(money);

        // GONE removes the row from layout, so the dialog shrinks instead of leaving blank space.
        box_redbag_tip_money_ll.setVisibility(flag_buy?View.VISIBLE:View.GONE);
    }
    public DialogBoxRedBagTip(Context context, Listener listener,
                              boolean isOutTouchCancel) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(isOutTouchCancel);
        initalize(context);
    }


    private void initalize(Context context) {

        // Must come first, because findViewById searches this inflated content.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_redbag_tip, null));
        box_redbag_tip_btn_cancel = (TextView) findViewById(R.id.box_redbag_tip_cancel);
        box_redbag_tip_btn_submit = (TextView) findViewById(R.id.box_redbag_tip_submit);
        box_redbag_tip_money_ll = (LinearLayout) findViewById(R.id.box_redbag_tip_money_ll);
        box_redbag_tip_money = (TextView) findViewById(R.id.box_redbag_tip_money);
        box_redbag_tip_btn_cancel.setOnClickListener(this);
        box_redbag_tip_btn_submit.setOnClickListener(this);



        initWindow(context);

    }

    @Override

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.box_redbag_tip_cancel:
                this.dismiss();
                break;

            case R.id.box_redbag_tip_submit:
                // The listener gets no data and must dismiss the dialog itself if needed.
                if (listener != null) listener.submit();
                break;

        }

    }

    private void initWindow(Context context) {

        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();

        lp.windowAnimations = R.style.dialog_bottom_top;
        // For example, 1440 px wide gives 1152 px.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;


        dialogWindow.setAttributes(lp);
    }


    public interface Listener {
        void submit();
    }

}
