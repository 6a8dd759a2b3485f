/*
 * Shows a confirm-removal dialog for one BoxUserInfoBean, centred at 80% of the screen width. The
 * caller stores the member with the chainable setData and can write text into the public
 * box_remove_member view. Cancel dismisses the dialog. Submit passes the stored bean to
 * DialogBoxMemberRemoveListener and leaves the dialog open, so the listener must dismiss it.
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
import com.talvilia.sport.ui.model.BoxUserInfoBean;

public class DialogBoxMemberRemove extends Dialog implements View.OnClickListener {


    DialogBoxMemberRemoveListener listener;
    private Context context;
    /**
     * Public so the caller can show which member is about to be removed.
     */
    public TextView box_remove_member;
    private TextView box_remove_btn_cancel;
    private TextView box_remove_btn_submit;


    private BoxUserInfoBean data;

    public BoxUserInfoBean getData() {
        return data;
    }

    /**
     * Returns this so it can be chained before show(); the bean is read only when submit is
     * tapped.
     */
    public DialogBoxMemberRemove setData(BoxUserInfoBean data) {
        this.data = data;
        return this;
    }



    public DialogBoxMemberRemove(Context context, DialogBoxMemberRemoveListener listener,
                                 boolean isOutTouchCancel) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(isOutTouchCancel);
        initalize(context);
    }


    private void initalize(Context context) {

        // Must run before the findViewById calls, or they return null and the listener wiring
        // throws.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_remove, null));
        box_remove_btn_cancel = (TextView) findViewById(R.id.box_remove_cancel);
        box_remove_btn_submit = (TextView) findViewById(R.id.box_remove_submit);
        box_remove_member = (TextView) findViewById(R.id.box_remove_member);

        box_remove_btn_cancel.setOnClickListener(this);
        box_remove_btn_submit.setOnClickListener(this);

        initWindow(context);

    }

    @Override

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.box_remove_cancel:
                this.dismiss();
                break;

            case R.id.box_remove_submit:
                // Passes null if setData was never called.
                if (listener != null) listener.submit(this.getData());
                break;

        }

    }

    private void initWindow(Context context) {

        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();

        lp.windowAnimations = R.style.dialog_bottom_top;
        // The cast truncates, so on a 720 px wide screen the window is 576 px wide.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;


        dialogWindow.setAttributes(lp);
    }


    public interface DialogBoxMemberRemoveListener {
        void submit(BoxUserInfoBean data);
    }

}
