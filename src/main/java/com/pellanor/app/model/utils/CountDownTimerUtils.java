/*
 * Drives the countdown on a verification-code button: each tick disables the TextView and shows
 * the seconds left, and finishing restores the request text, click and colour. The caller must
 * call start().
 */
package com.pellanor.app.model.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮的倒计时
 */

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    /**
     * The waiting colour is set as soon as the timer is built, before start() is called.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mTextView.setTextColor(Color.parseColor("#BBBBBB"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);//设置不可点击
        // Integer division drops the remainder, so 59,400 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");//设置倒计时时间
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);//重新获得点击
        mTextView.setTextColor(Color.parseColor("#FB4830"));
    }
}
