package com.hyphenate.easeui.app.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown that writes the seconds left into a TextView once a second, and finishText when it ends.
 */
public class MyCountTimer extends CountDownTimer {
    private TextView mTextView;
    private String mFinishText;

    public MyCountTimer(long millisInFuture, long countDownInterval, TextView textView, String finishText) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mFinishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        mTextView.setText(mFinishText);
    }
}
