/*
 * Shows a share dialog with public name and password views, a close control and a share area,
 * centred at 80% of the screen width. Callers fill the public views after construction. Close
 * dismisses the dialog. Tapping share calls the no-argument listener and leaves the dialog
 * showing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;

public class DialogBoxShare extends Dialog implements View.OnClickListener {

    DialogBoxJoinListener listener;
    private Context context;
    /**
     * These public views are filled by the caller; the password row can be shown or hidden through
     * box_share_pwd_ll.
     */
    public TextView box_share_box_name;
    public LinearLayout box_share_pwd_ll;
    public TextView box_share_pwd;

    public DialogBoxShare(Context context, DialogBoxJoinListener listener,
                          boolean isOutTouchCancel) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(isOutTouchCancel);
        initalize(context);
    }


    private void initalize(Context context) {

        // Must come before the lookups, or findViewById returns null.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_share, null));
        box_share_box_name = (TextView) findViewById(R.id.box_share_box_name);
        box_share_pwd_ll = (LinearLayout) findViewById(R.id.box_share_pwd_ll);
        box_share_pwd = (TextView) findViewById(R.id.box_share_pwd);


        // Only these two views get click handling; the public views are display-only.
        findViewById(R.id.box_share_close).setOnClickListener(this);
        findViewById(R.id.box_share_share_rl).setOnClickListener(this);

        initWindow(context);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.box_share_close:
                this.dismiss();
                break;

            case R.id.box_share_share_rl:
                // Nothing is passed, so the listener reads whatever it needs from its own state;
                // the dialog stays open.
                if (listener != null) listener.submit();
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
        lp.width = (int) (d.widthPixels * 0.8);
        // For example, 1080 px × 0.8 = 864 px.
        lp.gravity = Gravity.CENTER;


        dialogWindow.setAttributes(lp);
    }


    public interface DialogBoxJoinListener {
        void submit();
    }

}
