/*
 * Drives a verification-code button from an Android CountDownTimer: each tick disables it and
 * shows the seconds left, and onFinish restores the text and enables it again.
 */
package com.selbetor.luckymom.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点，显示 "重新获取(Ns)"，结束后恢复。
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final Button button;

    public CountDownTimerUtils(Context context, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds the remaining milliseconds up to whole seconds, so 59001 ms shows "重新获取(60s)"
        // rather than 59.
        button.setText(String.format("重新获取(%ds)", (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setEnabled(true);
    }
}
