/*
 * Shows a centered confirm dialog, 80% of the screen width, with a cancel button and a confirm
 * button whose clicks go only to the Listener. Touching outside does not close it, and neither
 * button dismisses it, so the Listener's submit and cancel must close it if needed.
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

public class DialogChatFuli extends Dialog implements View.OnClickListener {
    Listener listener;
    Context context;


    public DialogChatFuli(@NonNull Context context, Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        // Outside touches are ignored, so only the two buttons can react.
        setCanceledOnTouchOutside(false);
        initalize(context);
    }


    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_yqk_fuli, null));
        TextView btn_cancel = findViewById(R.id.dialog_yqk_fl_cancel);
        TextView btn_submit = findViewById(R.id.dialog_yqk_fl_btn);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        initWindow(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_yqk_fl_cancel:
                // With a null listener, both buttons do nothing at all.
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.dialog_yqk_fl_btn:
                if (listener != null) {
                    listener.submit();
                }
                break;
        }
    }


    private void initWindow(Context context) {
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        p.windowAnimations = R.style.dialog_bottom_top;
        // The width is cut to 80% of the screen and truncated to int; for example, a 1080 pixel
        // screen gives 864 pixels.
        p.width = (int) (displayMetrics.widthPixels * 0.8);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }


    public interface Listener {
        void submit();

        void cancel();
    }

}
