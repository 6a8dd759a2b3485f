/*
 * Keeps a TextView disabled and labelled "请阅读（n）" with the seconds left until the countdown ends,
 * then shows "确定" and re-enables it at full opacity. As with any CountDownTimer, nothing happens
 * until start() is called.
 */
package com.talvilia.sport.ui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时结束前禁用按钮
 */
public class CancellationUtil extends CountDownTimer {

    private TextView textView;

    public CancellationUtil( long millisInFuture,  long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.textView.setEnabled(false);
    }

    // 定义当不符合条件时候的view变更
    public void changeView() {
        textView.setEnabled(false);
        textView.setAlpha(0.5f);
    }

    public void changeView2() {
        textView.setEnabled(true);
        textView.setAlpha(1f);
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Dims the view only while the label lacks the prompt, which is in practice the first
        // tick; millisUntilFinished 4999 shows 4 after integer division.
        if (!textView.getText().toString().contains("请阅读")) changeView();
        textView.setText("请阅读（" + millisUntilFinished / 1000 + "）");
    }

    @Override
    public void onFinish() {
        textView.setText("确定");
        changeView2();
    }
}
