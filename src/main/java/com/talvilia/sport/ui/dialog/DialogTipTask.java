/*
 * Shows a full-width panel at the bottom of the screen that sends the user to their tasks. The
 * caller can change its text with setDesc. The constructor applies the selectorDialog2 style,
 * inflates the layout, makes the whole dialog_tip_task_rl area clickable and sizes the window. A
 * tap closes the dialog, posts the "EVENT_TASK_TODO_TASK" message on the default RxBus and asks
 * the application to finish its other activities.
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

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.ui.model.EventBusEntity;

/**
 * 任务提示框
 */
public class DialogTipTask extends Dialog implements View.OnClickListener {

    Context context;

    /**
     * Uses a different style resource from the centred dialogs, while the window animation is the
     * same.
     */
    public DialogTipTask(@NonNull Context context, boolean isCancelable) {
        super(context, R.style.selectorDialog2);
        this.context = context;
        setCanceledOnTouchOutside(isCancelable);
        initalize(context);

    }

    /**
     * Looks up the view on each call, so it works any time after construction; a null desc is
     * passed straight to setText.
     */
    public void setDesc(String desc) {
        TextView desc_tv = (TextView) findViewById(R.id.dialog_tip_task_desc);
        desc_tv.setText(desc);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_task, null);
        setContentView(view);


        // The whole area is the tap target, so a tap anywhere on it triggers the task action.
        View rl = findViewById(R.id.dialog_tip_task_rl);
        rl.setOnClickListener(this);

        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        attributes.windowAnimations = R.style.dialog_bottom_top;
        // Multiplying by 1 gives the full screen width; 1080 px stays 1080 px.
        attributes.width = (d.widthPixels * 1);
        // Places the panel at the bottom of the screen instead of the centre.
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tip_task_rl:
                // Dismisses first, then posts the message and finishes the other activities.
                dismiss();
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_TASK_TODO_TASK"));
                // Runs after the message is posted; which activities close depends on
                // finishOtherActivity.
                BaseApplication.getInstance().finishOtherActivity();
                break;
        }
    }
}
