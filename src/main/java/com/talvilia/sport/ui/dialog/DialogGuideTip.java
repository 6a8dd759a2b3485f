/*
 * Shows a full-screen dialog with cancel and submit buttons and forwards each tap to an optional
 * Listener. The constructor inflates the layout and sizes the window. setListener can be called at
 * any time afterwards. A tap made while no listener is set does nothing, and neither button
 * dismisses the dialog by itself.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.talvilia.sport.R;

public class DialogGuideTip extends Dialog implements View.OnClickListener
{


    Context context;

    Listener listener;

    public DialogGuideTip(@NonNull Context context, boolean flag)
    {
        super(context, R.style.selectorDialog);
        this.context = context;
        // The flag only decides whether a touch outside the content closes the dialog.
        setCanceledOnTouchOutside(flag);
        initalize(context);
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    private void initalize(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide_skip, null);
        setContentView(view);
        findViewById(R.id.dialog_guide_skip_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_guide_skip_submit).setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context)
    {
        Window window = getWindow();
        window.setSoftInputMode(34);
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        layoutparams.windowAnimations = R.style.dialog_bottom_top;
        // Width and height both take the whole display in pixels, so a 1080x1920 screen gives a
        // 1080x1920 window.
        layoutparams.width = (int) (1 * displaymetrics.widthPixels);
        layoutparams.height = (int) (1 * displaymetrics.heightPixels);
        window.setAttributes(layoutparams);
    }

    /**
     * Neither callback is followed by dismiss here, so an implementer that wants the dialog closed
     * must dismiss it itself.
     */
    public interface Listener
    {
        void cancel();

        void submit();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dialog_guide_skip_cancel:
                if (null != listener)
                {
                    listener.cancel();
                }
                break;
            case R.id.dialog_guide_skip_submit:
                if (null != listener)
                {
                    listener.submit();
                }
                break;
        }
    }
}
