/*
 * Shows a dialog 80% of the screen wide with submit and cancel buttons. The listener is fixed at
 * construction. Cancel always dismisses the dialog, while submit only calls listener.Submit and
 * leaves the dialog open, so closing after submit is up to the listener.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talvilia.sport.R;

public class DialogNickName extends Dialog implements View.OnClickListener
{

    Context context;
    Listener listener;

    public DialogNickName(@NonNull Context context, boolean flag,Listener listener)
    {
        super(context, R.style.selectorDialog);
        this.context=context;
        // May be null, in which case onClick ignores submit taps.
        this.listener=listener;
        setCanceledOnTouchOutside(flag);
        initalize(context);
    }

    public interface Listener
    {
        void Submit();
    }

    private void initalize(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_nick_name, null);
        setContentView(view);
        // The casts assume both ids exist as TextViews in dialog_nick_name; a missing id gives
        // null and the setOnClickListener calls below would throw.
        TextView dialog_nick_name_submit = (TextView) findViewById(R.id.dialog_nick_name_submit);
        TextView dialog_nick_name_cancel = (TextView) findViewById(R.id.dialog_nick_name_cancel);
        dialog_nick_name_submit.setOnClickListener(this);
        dialog_nick_name_cancel.setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context)
    {
        Window window = getWindow();
        window.setSoftInputMode(34);
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        layoutparams.windowAnimations = R.style.dialog_bottom_top;
        // Only the width is set, e.g. 0.8 × 1080 = 864 px on a 1080-pixel-wide screen; the height
        // keeps whatever the window attributes already hold.
        layoutparams.width = (int) (0.8 * displaymetrics.widthPixels);
        layoutparams.gravity = 17;
        window.setAttributes(layoutparams);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dialog_nick_name_cancel:
                dismiss();
                break;
            case R.id.dialog_nick_name_submit:
                if (null != listener)
                {
                    listener.Submit();
                }
                break;

            // Taps from any other view fall through with no effect.
            default:
                break;
        }
    }
}
