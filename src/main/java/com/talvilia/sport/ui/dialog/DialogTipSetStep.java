/*
 * Shows a centred prompt asking the user to set the step count, with confirm handled by the caller
 * through Listener. The constructor stores the listener, inflates the layout, wires the submit and
 * cancel buttons and sizes the window. Submit calls SetStep and leaves the dialog open. Cancel
 * closes the dialog without any callback.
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
 * 设置步数提示框
 */
public class DialogTipSetStep extends Dialog implements View.OnClickListener {

    Context context;
    /**
     * If null, submit does nothing and the dialog stays open.
     */
    Listener listener;


    /**
     * isCancelable controls only outside touches; the buttons work either way.
     */
    public DialogTipSetStep(@NonNull Context context, boolean isCancelable, Listener listener) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(isCancelable);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_set_step, null);
        setContentView(view);
        TextView dialog_tip_set_step_submit = (TextView) findViewById(R.id.dialog_tip_set_step_submit);
        TextView dialog_tip_set_step_cancel = (TextView) findViewById(R.id.dialog_tip_set_step_cancel);

        dialog_tip_set_step_submit.setOnClickListener(this);
        dialog_tip_set_step_cancel.setOnClickListener(this);

        initWindow(context);
    }

    /**
     * The window is 80% of the screen width and centred; 720 px gives 576 px.
     */
    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        attributes.windowAnimations = R.style.dialog_bottom_top;
        attributes.width = (int) (d.widthPixels * 0.8);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismissing here does not notify the listener.
            case R.id.dialog_tip_set_step_cancel:
                dismiss();
                break;
            // No dismiss follows, so the SetStep handler must close the dialog if it should
            // disappear.
            case R.id.dialog_tip_set_step_submit:
                if (listener != null) {
                    listener.SetStep();
                }
                break;

        }
    }

    /**
     * Its single method reports only the submit press.
     */
    public interface Listener {
        void SetStep();
    }
}
