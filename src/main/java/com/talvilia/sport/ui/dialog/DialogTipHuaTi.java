/*
 * Shows a centred modal tip saying that a minimum level or membership is needed, and offers to
 * open the level screen. The constructor inflates the layout and fills the title through setTip,
 * using a limit read under a key chosen by type. It then wires both buttons to onClick and sizes
 * the window. setTip needs setContentView to have run first because it looks up the title view,
 * and a caller can call it again later to retitle the dialog.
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
import com.talvilia.sport.ui.function.mine.level.FansLevelActivity;
import com.talvilia.sport.ui.utils.SPHelp;

/**
 * 用户权限提示框
 */
public class DialogTipHuaTi extends Dialog implements View.OnClickListener {

    /**
     * Kept for the dialog's lifetime, but only the constructor's parameter is used during setup;
     * onClick uses getContext().
     */
    Context context;
    /**
     * Picks the message: 3 gives the posting wording, and 1 or 2 give the interaction wording.
     */
    int type;

    /**
     * If isCancelable is false, touches outside the dialog do not close it, so only the two
     * buttons can close it.
     */
    public DialogTipHuaTi(@NonNull Context context, boolean isCancelable, int type) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.type = type;
        setCanceledOnTouchOutside(isCancelable);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_ht, null);
        setContentView(view);
        // Runs after setContentView so the title view already exists when setTip looks it up.
        setTip(type);
        TextView dialog_tip_ht_submit = (TextView) findViewById(R.id.dialog_tip_ht_submit);
        TextView dialog_tip_ht_cancel = (TextView) findViewById(R.id.dialog_tip_ht_cancel);

        dialog_tip_ht_submit.setOnClickListener(this);
        dialog_tip_ht_cancel.setOnClickListener(this);

        initWindow(context);
    }

    /**
     * Each of the three ifs matches one type value: 3 reads the publish limit, 2 the like limit
     * and 1 the comment limit. Any other type leaves grade at 0, so the title reads level 0.
     */
    public void setTip(int type) {
        int grade = 0;
        if (type == 3) {
            // The -1 fallback reaches the text unchanged, so a missing limit shows as "-1" in the
            // title.
            grade = (Integer) SPHelp.getUserParam("EVENT_HT_LIMIT_PUBLISH", -1);
        }
        if (type == 2) {
            grade = (Integer) SPHelp.getUserParam("EVENT_HT_LIMIT_ZAN", -1);
        }
        if (type == 1) {
            grade = (Integer) SPHelp.getUserParam("EVENT_HT_LIMIT_COMMENT", -1);
        }

        TextView title = (TextView) findViewById(R.id.dialog_tip_ht_title);
        // Only type 3 gets the posting sentence; every other value, including an unknown one, gets
        // the interaction sentence.
        title.setText(type == 3 ? "等级需到达" + grade + "级以上或者\n会员才可以发帖" : "等级需到达" + grade + "级以上或者\n会员才可以参与互动");
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        attributes.windowAnimations = R.style.dialog_bottom_top;
        // Width is 80% of the screen width, truncated to int; for example, 1080 px becomes 864 px.
        attributes.width = (int) (d.widthPixels * 0.8);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tip_ht_submit:
                // Opens the level screen with argument 0, then closes this dialog.
                FansLevelActivity.luanchActivity(getContext(), 0);
                dismiss();
                break;
            case R.id.dialog_tip_ht_cancel:
                dismiss();
                break;

        }
    }
}
