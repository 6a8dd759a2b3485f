/*
 * Shows a centred two-button tip whose buttons send the user on to earn or to top up. The right
 * button posts the "EVENT_TASK_TODO_TASK" message on the default RxBus for any subscriber, and the
 * left button opens the wallet screen. Both buttons close the dialog, so no callback interface is
 * needed. Layout, listeners and window sizing are all set in the constructor.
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
import android.widget.TextView;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.mine.wallet.MyWalletActivity;
import com.talvilia.sport.ui.model.EventBusEntity;

public class DialogTipHuaTiGold extends Dialog implements View.OnClickListener {

    Context context;


    /**
     * If isCancelable is false, outside touches are ignored and only a button closes the dialog.
     */
    public DialogTipHuaTiGold(@NonNull Context context, boolean isCancelable) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(isCancelable);
        initalize(context);
    }

    /**
     * The click listeners must be attached after setContentView, because findViewById searches the
     * inflated layout.
     */
    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_ht2, null);
        setContentView(view);
        TextView dialog_tip_ht_right = (TextView) findViewById(R.id.dialog_tip_ht_right);
        TextView dialog_tip_ht_left = (TextView) findViewById(R.id.dialog_tip_ht_left);

        dialog_tip_ht_right.setOnClickListener(this);
        dialog_tip_ht_left.setOnClickListener(this);

        initWindow(context);
    }


    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        attributes.windowAnimations = R.style.dialog_bottom_top;
        // Width is 80% of the screen width; on a 720 px wide screen that gives 576 px.
        attributes.width = (int) (d.widthPixels * 0.8);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss, so the dialog never stays open after a button press.
        switch (v.getId()) {
            case R.id.dialog_tip_ht_right:
                // Whichever screen subscribes to this message string handles it, and it must match
                // that subscriber's string exactly.
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_TASK_TODO_TASK"));
                dismiss();
                break;
            case R.id.dialog_tip_ht_left:
                // Argument 0 is passed through as given to the wallet screen.
                MyWalletActivity.luanchActivity(getContext(),0);
                dismiss();
                break;

        }
    }
}
