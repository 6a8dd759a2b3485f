/*
 * Shows a centred payment prompt with a price text and a gift image that the caller fills in
 * through two public fields. The constructor inflates the layout, binds those fields, wires the
 * confirm and cancel buttons and sizes the window. The right button asks the caller to pay through
 * SchemePayListener and leaves the dialog open. The left button closes it.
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
import android.widget.TextView;

import com.talvilia.sport.R;

/**
 * 方案支付提示框
 */
public class DialogTipSchemePayGold extends Dialog implements View.OnClickListener {

    Context context;
    /**
     * A null listener makes the pay button do nothing.
     */
    SchemePayListener listener;
    /**
     * Public and assigned in initalize, so the caller can write the price into it directly once
     * construction finishes.
     */
    public TextView dialog_tip_scheme_price;
    /**
     * Public for the same reason, so the caller can set or hide the gift image.
     */
    public ImageView dialog_tip_scheme_price_gift;

    /**
     * The listener cannot be changed afterwards because there is no setter.
     */
    public DialogTipSchemePayGold(@NonNull Context context, boolean isCancelable, SchemePayListener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(isCancelable);
        initalize(context);
    }

    /**
     * The fields are bound after setContentView; before that, findViewById would find nothing to
     * return.
     */
    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_shceme_pay, null);
        setContentView(view);
        TextView dialog_tip_scheme_right = (TextView) findViewById(R.id.dialog_tip_scheme_right);
        TextView dialog_tip_scheme_left = (TextView) findViewById(R.id.dialog_tip_scheme_left);
        dialog_tip_scheme_price = (TextView) findViewById(R.id.dialog_tip_scheme_price);
        dialog_tip_scheme_price_gift = (ImageView) findViewById(R.id.dialog_tip_scheme_price_gift);

        dialog_tip_scheme_right.setOnClickListener(this);
        dialog_tip_scheme_left.setOnClickListener(this);

        initWindow(context);
    }


    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        attributes.windowAnimations = R.style.dialog_bottom_top;
        // Width is 80% of the screen width, truncated; for example, 1080 px gives 864 px.
        attributes.width = (int) (d.widthPixels * 0.8);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Calls Pay without dismissing, so the listener must close the dialog when payment
            // finishes or fails.
            case R.id.dialog_tip_scheme_right:
                if (listener != null) {
                    listener.Pay();
                }
                break;
            // Cancels without telling the listener.
            case R.id.dialog_tip_scheme_left:
                dismiss();
                break;
        }
    }

    /**
     * Only the pay button uses this interface.
     */
    public interface SchemePayListener {
        void Pay();
    }
}
