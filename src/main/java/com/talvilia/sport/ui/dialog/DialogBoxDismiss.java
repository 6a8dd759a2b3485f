/*
 * Asks the user to confirm an action on a BoxBean in a centred dialog that takes 80% of the screen
 * width. The caller stores the bean with setData, which returns this so it can be chained.
 * Pressing submit hands the bean to DialogBoxDismissListener. Cancel closes the dialog; submit
 * leaves it open.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.BoxBean;

public class DialogBoxDismiss extends Dialog implements
        View.OnClickListener {

    private Context context;
    DialogBoxDismissListener listener;
    public TextView box_dismiss_tv;
    private TextView box_dismiss_btn_cancel;
    private TextView box_dismiss_btn_submit;
    private BoxBean data;

    public BoxBean getData() {
        return data;
    }

    /**
     * Returns this so that setData can be chained before show().
     */
    public DialogBoxDismiss setData(BoxBean data) {
        this.data = data;
        return this;
    }

    public DialogBoxDismiss(Context context, DialogBoxDismissListener listener, boolean cancelable) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(cancelable);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_box_dismiss, null);
        setContentView(view);

        box_dismiss_btn_cancel = (TextView) findViewById(R.id.box_dismiss_cancel);
        box_dismiss_btn_submit = (TextView) findViewById(R.id.box_dismiss_submit);
        box_dismiss_tv = (TextView) findViewById(R.id.box_dismiss_tv);

        box_dismiss_btn_cancel.setOnClickListener(this);
        box_dismiss_btn_submit.setOnClickListener(this);

        initWindow(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.box_dismiss_cancel:
                dismiss();
                break;
            case R.id.box_dismiss_submit:
                // Passes the bean last given to setData, or null if none was set; the dialog is
                // not dismissed here.
                if (listener != null)
                    listener.submit(getData());
                break;
        }
    }

    private void initWindow(Context context) {
        Window dialogwindow = getWindow();
        dialogwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogwindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        // Same layout as the other centred dialogs: 80% of the display width, centred, with the
        // bottom-to-top animation style.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogwindow.setAttributes(lp);
    }

    public interface DialogBoxDismissListener {
        void submit(BoxBean boxBean);
    }
}
