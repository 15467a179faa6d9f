/*
 * Drives a TextView from a platform CountDownTimer. Each tick makes the view visible and writes
 * the remaining whole minutes through formatMinutes. The finish hides the view and notifies an
 * optional listener, which must be set before the finish fires to be called.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 在 TextView 上显示剩余分钟的倒计时：满一分钟显示 "N分钟"，不足一分钟显示 "<1分钟"；
 * 结束时隐藏 TextView 并回调 OnTimeCountFinishListener。
 */
public class HnTextCountDownTimer extends CountDownTimer {

    private final TextView mTextView;
    private OnTimeCountFinishListener mListener;

    public HnTextCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public void setOnTimeCountFinishListener(OnTimeCountFinishListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView == null) {
            return;
        }
        // Visibility is checked on every tick, so a view that an earlier finish hid becomes
        // visible again when a new countdown runs on it.
        if (mTextView.getVisibility() != View.VISIBLE) {
            mTextView.setVisibility(View.VISIBLE);
        }
        mTextView.setText(formatMinutes(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        if (mTextView != null) {
            mTextView.setText("<1分钟");
            mTextView.setVisibility(View.GONE);
        }
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    /**
     * 剩余毫秒转成显示文字，按整分钟向下取：150000 ms 显示 "2分钟"，59000 ms 显示 "<1分钟"
     */
    static String formatMinutes(long millisUntilFinished) {
        long minutes = millisUntilFinished / 1000 / 60;
        return minutes < 1 ? "<1分钟" : minutes + "分钟";
    }

    public interface OnTimeCountFinishListener {
        void onFinish();
    }
}
