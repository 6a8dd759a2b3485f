/*
 * Shows the same centered, close-only notice as DialogEuroTip but inflates a different layout.
 * That layout must contain a view with the dialog_euro_tip_close id, since the view is wired
 * without a null check.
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

import com.talvilia.sport.R;

public class DialogEuroTip2 extends Dialog implements View.OnClickListener {

    Listener listener;
    Context context;

    public DialogEuroTip2(@NonNull Context context, final Listener listener, boolean canceledOnTouchOutside) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        initalize(context);
    }

    private void initalize(Context context) {
        // Reuses the close id from the other notice layout, so the close tap is routed through the
        // same switch case as in DialogEuroTip.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_euro_tip2,null));
        findViewById(R.id.dialog_euro_tip_close).setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams wlp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wlp.windowAnimations = R.style.dialog_bottom_top;
        // Width is 80% of the display, truncated, so 1081 px becomes 864.
        wlp.width = (int) (dm.widthPixels*0.8);
        wlp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
        window.setAttributes(wlp);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_euro_tip_close:
                // Close only notifies the listener; dismissal, if wanted, is left to it.
                if(listener!=null){listener.submit();}
                break;
        }
    }

    public interface Listener {
        void submit();
    }

}
