/*
 * Shows a centred tip dialog at 80% of the screen width that has two actions. Tapping the image
 * opens VipMenuActivity with argument 1 and then closes the tip. The close text only dismisses it.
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
import com.talvilia.sport.ui.function.mine.vip.VipMenuActivity;

public class DialogBoxDemoTip extends Dialog implements View.OnClickListener {

    Context context;

    public DialogBoxDemoTip(@NonNull Context context, boolean cancelable) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(cancelable);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_box_demo_tip, null);
        setContentView(view);

        ImageView dialog_box_demo_tip_iv = (ImageView) findViewById(R.id.dialog_box_demo_tip_iv);
        TextView dialog_box_demo_tip_close = (TextView) findViewById(R.id.dialog_box_demo_tip_close);

        dialog_box_demo_tip_iv.setOnClickListener(this);
        dialog_box_demo_tip_close.setOnClickListener(this);

        initWindow(context);
    }

    private void initWindow(Context context) {
        Window dialogwindow = getWindow();
        dialogwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogwindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        // For example, a 1080-pixel-wide screen gives a width of 864 pixels.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogwindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_box_demo_tip_close:
                dismiss();
                break;
            case R.id.dialog_box_demo_tip_iv:
                // The activity is started before dismiss, and it uses the dialog's own context.
                VipMenuActivity.luanchActivity(getContext(), 1);
                dismiss();
                break;
        }
    }
}
