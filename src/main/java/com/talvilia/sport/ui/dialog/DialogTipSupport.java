/*
 * Shows a centred information dialog with one button, and that button only closes it. Unlike the
 * other dialogs here, the window size is fixed in both dimensions. The constructor inflates the
 * layout, wires the button and sizes the window.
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

public class DialogTipSupport extends Dialog implements View.OnClickListener {

    Context context;

    /**
     * If isCancelable is false, the button is the only way to close it by touch.
     */
    public DialogTipSupport(@NonNull Context context, boolean isCancelable) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(isCancelable);
        initalize(context);

    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_support, null);
        setContentView(view);

        TextView dialog_tip_support_btn = (TextView) findViewById(R.id.dialog_tip_support_btn);

        dialog_tip_support_btn.setOnClickListener(this);

        initWindow(context);
    }

    /**
     * The window is 80% of the screen width and 50% of the screen height, with the keyboard
     * hidden.
     */
    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        attributes.windowAnimations = R.style.dialog_bottom_top;
        attributes.width = (int) (d.widthPixels * 0.8);
        // On a 1080 by 1920 screen, this gives a window height of 960 px and a width of 864 px;
        // content taller than that must fit the layout.
        attributes.height = (int) (d.heightPixels * 0.5);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // The switch has one case, because the button is the only view given this listener.
        switch (v.getId()) {
            case R.id.dialog_tip_support_btn:
                dismiss();
                break;
        }
    }
}
