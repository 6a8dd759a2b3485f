/*
 * Centred dialog that shows the dialog_box_vote_rule layout at 80% of the screen width, with one
 * button that closes it. Besides that button, a touch outside closes it only when the constructor
 * gets isOutside set to true.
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

public class DialogBoxVoteRule extends Dialog implements View.OnClickListener {
    Context context;

    public DialogBoxVoteRule(@NonNull Context context, boolean isOutside) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(isOutside);
        initalize(context);
    }

    private void initalize(Context context) {
        // The layout is inflated without a parent, and initWindow then sets the window's width and
        // position.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_vote_rule, null));
        TextView submit = (TextView) this.findViewById(R.id.dialog_box_vote_rule_btn);//关闭按钮

        submit.setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window dialogWindow = this.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Uses the same dialog_bottom_top animation as the bottom sheets, even though this window
        // is centred.
        lp.windowAnimations = R.style.dialog_bottom_top;
        // For example, a 1080-pixel-wide screen gives 864. The cast drops any fractional pixel.
        lp.width = (int) (d.widthPixels * 0.80); // 宽度为屏幕的80%
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            // The close button is the only view wired to this handler, so this is the only case.
            case R.id.dialog_box_vote_rule_btn:
                this.dismiss();
                break;
        }
    }
}
