/*
 * Centered tip dialog built from the gift layout, with one close control that dismisses it.
 * Tapping outside closes it only when the constructor flag allows.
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

public class DialogTip extends Dialog implements View.OnClickListener {


    Context context;

    public DialogTip(@NonNull Context context, boolean canceledOnTouchOutside) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        initalize(context);
    }


    private void initalize(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_tip_gift, null);
        this.setContentView(view);
        TextView mTextView1 = findViewById(R.id.dialog_tip_colse);
        mTextView1.setOnClickListener(this);
        initWindow(ctx);
    }

    private void initWindow(Context ctx) {
        Window mWindow = this.getWindow();
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        params.windowAnimations = R.style.dialog_bottom_top;
        // Width is 80 percent of the screen, e.g. 1080 px becomes 864 px.
        params.width = (int) (metrics.widthPixels * 0.8);
        params.gravity = Gravity.CENTER;
        mWindow.setAttributes(params);
    }


    @Override
    public void onClick(View view) {

        // Only the close control is registered as a listener target, so it is the one case
        // handled.
        switch (view.getId()) {
            case R.id.dialog_tip_colse:
                this.dismiss();
                break;
        }

    }

}
