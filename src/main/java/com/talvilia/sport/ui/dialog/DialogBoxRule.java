/*
 * Shows a rules dialog with a single button, centred at 80% of the screen width. The button does
 * not close the dialog itself; it passes the dialog to BoxRuleListener.cancel. If no listener was
 * given, the button does nothing, and only back or an outside touch can close it.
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

import com.talvilia.sport.R;

/**
 * 规则说明
 */
public class DialogBoxRule extends Dialog implements View.OnClickListener {

    Context context;
    BoxRuleListener listener;


    public DialogBoxRule(@NonNull Context context, BoxRuleListener listener,boolean isOutTouchCancel) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(isOutTouchCancel);
        initalize(context);
    }

    private void initalize(Context context) {

        // Inflated before the button lookup, so findViewById can find it.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_rule,null));

        ((TextView)findViewById(R.id.dialog_box_rule_btn)).setOnClickListener(this);

        initWindow(context);
    }
    private void initWindow(Context context) {

        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();

        lp.windowAnimations = R.style.dialog_bottom_top;
        // For example, 1080 px × 0.8 = 864 px; the cast drops any fraction.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;


        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dialog_box_rule_btn:
                // Passing this lets the listener dismiss the same instance without keeping its own
                // reference.
                if(listener!=null) listener.cancel(this);
                break;
        }
    }

    public interface BoxRuleListener{
        void cancel(DialogBoxRule dialogBoxRule);
    }
}
