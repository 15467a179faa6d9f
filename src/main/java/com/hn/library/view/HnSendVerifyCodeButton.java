/*
 * A text view used as a verification-code button: startCountDownTimer disables it and shows the
 * remaining seconds every second for 60 s. onFinish then restores the retry text and enables it.
 * mIsStart marks the countdown and keeps setEnble from enabling the view while it runs. Detaching
 * from the window cancels the timer and clears the flag.
 */
package com.hn.library.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hn.library.R;

/**
 * 发送验证码按钮：startCountDownTimer 后 60 秒倒计时、不可点，结束后显示“重新获取”
 */
public class HnSendVerifyCodeButton extends AppCompatTextView {

    private static final long COUNT_DOWN_MILLIS = 60_000L;

    private CountDownTimer mTimer;
    private boolean mIsStart;

    public HnSendVerifyCodeButton(Context context) {
        this(context, null);
    }

    public HnSendVerifyCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HnSendVerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses the default label only when the layout gave no text.
        if (getText() == null || getText().length() == 0) {
            setText(R.string.send_code_libviews);
        }
    }

    /** 是否正在倒计时 */
    public boolean getIsStart() {
        return mIsStart;
    }

    /** 可点与否（倒计时中的“可点”只改外观，倒计时结束后才真正可点） */
    public void setEnble(boolean enable) {
        // Alpha follows the request even mid-countdown, so the button can look ready while it
        // stays disabled until onFinish.
        setEnabled(enable && !mIsStart);
        setAlpha(enable ? 1f : 0.5f);
    }

    public void startCountDownTimer() {
        // Cancels any running timer first so two timers never write the text.
        cancelTimer();
        mIsStart = true;
        setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so a tick at 59990 ms left shows 60, not 59.
                setText(getContext().getString(R.string.send_code_count_libviews, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                mIsStart = false;
                setText(R.string.send_code_again_libviews);
                setEnabled(true);
                // Full opacity is restored even after an earlier setEnble(false).
                setAlpha(1f);
            }
        };
        mTimer.start();
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops callbacks once the view is gone; the text keeps the last count it showed.
        cancelTimer();
        mIsStart = false;
    }
}
