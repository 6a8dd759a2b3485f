/*
 * Runs a countdown that keeps a RelativeLayout button and its TextView disabled. Each tick writes
 * the remaining seconds into the label. On finish it restores the resend label and the enabled,
 * highlighted styling.
 */
package com.talvilia.sport.ui.utils;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;

public class TimeCountUtil extends CountDownTimer {
    private TextView textView;
    private RelativeLayout relativeLayout;
    public TimeCountUtil(long millisInFuture, long countDownInterval, RelativeLayout relativeLayout, TextView textView) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.textView = textView;
        this.relativeLayout = relativeLayout;
        this.textView.setEnabled(false);
        this.relativeLayout.setEnabled(false);
    }

    public void changeView() {
        relativeLayout.setEnabled(false);
        relativeLayout.setBackground(ContextCompat.getDrawable(relativeLayout.getContext(), R.drawable.shape_garye8_radius4));
        textView.setTextColor(ContextCompat.getColor(relativeLayout.getContext(), R.color.color_black_33));
        textView.setAlpha(0.5f);
    }

    public void changeView2() {
        relativeLayout.setEnabled(true);
        relativeLayout.setBackground(ContextCompat.getDrawable(relativeLayout.getContext(), R.drawable.shape_yewff_radius4));
        textView.setTextColor(ContextCompat.getColor(relativeLayout.getContext(), R.color.color_white_ff));
        textView.setAlpha(1);
    }

    /**
     * 计时完毕时触发
     */
    @Override
    public void onFinish() {
        // The plain label drops the "(", so the next countdown's first tick dims the view again.
        textView.setText("重新发送");
        changeView2();
    }

    /**
     * 计时过程显示
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // The label has no "(" only on the first tick after construction or onFinish, so the
        // dimmed styling is applied once per countdown.
        if (!textView.getText().toString().contains("(")) {
            changeView();
        }
        // Integer division truncates, so 59500 ms left shows as 59.
        textView.setText("重新发送(" + millisUntilFinished / 1000 + ")");
    }
}
