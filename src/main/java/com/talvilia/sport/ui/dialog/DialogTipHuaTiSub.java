/*
 * Shows a centred confirm-or-cancel tip that hands the confirm action to the caller through
 * Listener. The constructor stores the listener, inflates the layout, wires the right and left
 * buttons and sizes the window. On confirm, the listener runs first and the dialog then closes.
 * Cancel only closes the dialog.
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

public class DialogTipHuaTiSub extends Dialog implements View.OnClickListener {

    Context context;
    /**
     * May be null; in that case the confirm button only closes the dialog.
     */
    Listener listener;

    /**
     * The listener must be supplied here because there is no setter, so it is fixed for the
     * dialog's lifetime.
     */
    public DialogTipHuaTiSub(@NonNull Context context, Listener listener, boolean isCancelable) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(isCancelable);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_ht3, null);
        setContentView(view);
        TextView dialog_tip_ht_right = (TextView) findViewById(R.id.dialog_tip_ht_right);
        TextView dialog_tip_ht_left = (TextView) findViewById(R.id.dialog_tip_ht_left);

        dialog_tip_ht_right.setOnClickListener(this);
        dialog_tip_ht_left.setOnClickListener(this);

        initWindow(context);
    }


    /**
     * Centres a window 80% as wide as the screen, with the soft keyboard kept hidden.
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
            // Submit is called before dismiss, so the callback can still touch the dialog while it
            // is showing.
            case R.id.dialog_tip_ht_right:
                if (listener != null) {
                    listener.Submit();
                }
                // Runs whether or not a listener exists, so confirm always closes the dialog.
                dismiss();
                break;
            case R.id.dialog_tip_ht_left:
                dismiss();
                break;

        }
    }

    /**
     * Receives only the confirm press; cancel is not reported.
     */
    public interface Listener {
        void Submit();
    }
}
