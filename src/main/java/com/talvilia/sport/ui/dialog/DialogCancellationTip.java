/*
 * Shows a centered tip dialog sized to 80% of the screen in each direction, with one character
 * range of its text tinted. The button has no listener until daojishi runs; daojishi starts a
 * CancellationUtil given that button, then makes a tap on it dismiss the dialog.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.CancellationUtil;

public class DialogCancellationTip extends Dialog implements View.OnClickListener {

    public TextView dialog_cancellation_tip_btn;
    Context context;

    public DialogCancellationTip(@NonNull Context context, boolean cancel) {
        super(context, R.style.selectorDialog);
        this.context = context;
        setCanceledOnTouchOutside(cancel);
        initalize(context);
    }

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_cancellation_tip, null));
        TextView tv = findViewById(R.id.dialog_cancellation_tip_tv);
        SpannableString span = new SpannableString(getContext().getString(R.string.cancellation_desc3));
        // Tints characters 16 up to 64 with color_red_fa; the string resource must be at least 64
        // characters long or setSpan throws.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_red_fa)),16,64, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(span);
        // A transparent highlight color means no tint is drawn when the text is pressed or
        // selected.
        tv.setHighlightColor(ContextCompat.getColor(getContext(),R.color.transparent));
        dialog_cancellation_tip_btn = findViewById(R.id.dialog_cancellation_tip_btn);
        initWindow(context);
    }

    /**
     * Each call builds and starts another CancellationUtil with 10000 and 1000 and the button.
     */
    public void daojishi() {
        CancellationUtil cutil = new CancellationUtil(10000, 1000,dialog_cancellation_tip_btn);
        cutil.start();
        dialog_cancellation_tip_btn.setOnClickListener(this);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        p.windowAnimations = R.style.dialog_bottom_top;
        p.width = (int) (dm.widthPixels * 0.8); //宽度设置为屏幕宽度的0.8
        // The height is fixed too, at 80% of the screen height, instead of wrapping the content.
        p.height = (int) (dm.heightPixels * 0.8);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);     //设置生效
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancellation_tip_btn: {
                dismiss();
            }
            break;

            default:
                break;
        }
    }

}
