/*
 * Shows a centred recharge prompt whose count text and image the caller fills in after
 * construction through the two getters. The constructor inflates the layout, keeps the count and
 * image views in fields, wires the two buttons and sizes the window. The left button reports a
 * recharge request through SchemeAxListener and leaves the dialog open. The right button closes
 * the dialog.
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
 * 方案提示框
 */
public class DialogTipSchemeAx extends Dialog implements View.OnClickListener {

    Context context;
    /**
     * A null listener makes the left button do nothing.
     */
    SchemeAxListener listener;
    /**
     * Assigned in initalize during construction, so the getters return it once the constructor has
     * returned.
     */
    private TextView dialog_tip_scheme_ax_num;
    private ImageView dialog_tip_scheme_ax_iv;

    /**
     * The listener is stored before initalize runs, although it is first read only when a button
     * is clicked.
     */
    public DialogTipSchemeAx(@NonNull Context context, boolean isCancelable, SchemeAxListener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(isCancelable);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_scheme_ax, null);
        setContentView(view);
        dialog_tip_scheme_ax_num = (TextView) findViewById(R.id.dialog_tip_scheme_ax_num);
        dialog_tip_scheme_ax_iv = (ImageView) findViewById(R.id.dialog_tip_scheme_ax_iv);

        TextView dialog_tip_scheme_ax_right = (TextView) findViewById(R.id.dialog_tip_scheme_ax_right);
        TextView dialog_tip_scheme_ax_left = (TextView) findViewById(R.id.dialog_tip_scheme_ax_left);

        dialog_tip_scheme_ax_right.setOnClickListener(this);
        dialog_tip_scheme_ax_left.setOnClickListener(this);

        initWindow(context);
    }

    /**
     * Lets callers set the count text directly; no value is put in it here.
     */
    public TextView getDialog_tip_scheme_ax_num() {
        return dialog_tip_scheme_ax_num;
    }

    /**
     * Lets callers set the image directly, for example its drawable.
     */
    public ImageView getDialog_tip_scheme_ax_iv() {
        return dialog_tip_scheme_ax_iv;
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        attributes.windowAnimations = R.style.dialog_bottom_top;
        // Width is 80% of the screen width; for example, 1440 px gives 1152 px.
        attributes.width = (int) (d.widthPixels * 0.8);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog is not dismissed here, so the listener must close it if the recharge flow
            // should hide it.
            case R.id.dialog_tip_scheme_ax_left:
                if (listener != null) {
                    listener.todoRecharge();
                }
                break;
            // Dismisses without calling the listener, so the caller is not told about this button.
            case R.id.dialog_tip_scheme_ax_right:
                dismiss();
                break;
        }
    }

    /**
     * Reports only the left button press.
     */
    public interface SchemeAxListener {
        void todoRecharge();
    }
}
