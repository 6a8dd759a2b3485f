/*
 * Shows a full-width centered dialog with no listener or buttons. A tap anywhere on its inflated
 * root view dismisses it, and outside taps close it only when canceledOnTouchOutside is true.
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

import com.talvilia.sport.R;

public class DialogFaceBook extends Dialog {

    Context context;

    public DialogFaceBook(@NonNull Context context, boolean canceledOnTouchOutside) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fb,null);
        setContentView(view);

        // Registered on the root view itself, so any tap that reaches the root closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        initWindow(context);
    }

    private void initWindow(Context context) {

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams wlp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wlp.windowAnimations = R.style.dialog_bottom_top;
        // Multiplying by 1 keeps the full display width, e.g. 1080 px stays 1080 px.
        wlp.width = (int) (dm.widthPixels*1);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

    }

}
