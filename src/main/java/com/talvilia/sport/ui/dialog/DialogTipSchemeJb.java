/*
 * Shows a centred two-button prompt that passes both choices to the caller through
 * SchemeJbListener. The constructor inflates the layout, wires the right and left buttons to
 * onClick and sizes the window. Neither button dismisses the dialog, so the listener decides
 * whether and when it closes. Without a listener, the buttons do nothing.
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
 * 方案提示框
 */
public class DialogTipSchemeJb extends Dialog implements View.OnClickListener {

    Context context;
    /**
     * If null, both buttons are inert; only an outside touch, when allowed, or the dialog's
     * default cancel handling can close it.
     */
    SchemeJbListener listener;

    /**
     * isCancelable controls only touches outside the window.
     */
    public DialogTipSchemeJb(@NonNull Context context, boolean isCancelable, SchemeJbListener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(isCancelable);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_scheme_jb, null);
        setContentView(view);
        TextView dialog_tip_scheme_jb_right = (TextView) findViewById(R.id.dialog_tip_scheme_jb_right);
        TextView dialog_tip_scheme_jb_left = (TextView) findViewById(R.id.dialog_tip_scheme_jb_left);

        dialog_tip_scheme_jb_right.setOnClickListener(this);
        dialog_tip_scheme_jb_left.setOnClickListener(this);

        initWindow(context);
    }


    /**
     * Centres the window at 80% of the screen width with the keyboard hidden; 1080 px gives 864
     * px.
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
            // Only reports the press; the caller must call dismiss if the dialog should close.
            case R.id.dialog_tip_scheme_jb_right:
                if (listener != null) {
                    listener.jbRight();
                }
                break;
            // Like the right button, this only reports the press and leaves the dialog open.
            case R.id.dialog_tip_scheme_jb_left:
                if (listener != null) {
                    listener.jbLeft();
                }
                break;
        }
    }

    /**
     * Each method matches one button, and neither is called when the listener is null.
     */
    public interface SchemeJbListener {
        void jbRight();

        void jbLeft();
    }
}
