/*
 * Text view that runs a countdown and reports each tick and the finish to an optional Callback.
 * startCountDown replaces any running timer, and cancelCountDown stops it. Ticks come every
 * interval milliseconds, so changing interval affects only timers started afterward.
 */
package com.solnorio.android.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CountDownTextView extends AppCompatTextView {

    public long interval = 1000L;
    private CountDownTimer timer;
    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param seconds 倒计时的时间，单位秒
     */
    public void startCountDown(long seconds) {
        // Cancelling first stops an earlier timer from firing callbacks alongside the new one.
        if (timer != null) {
            timer.cancel();
        }
        // Seconds become milliseconds, so startCountDown(60) runs 60000 ms.
        timer = new CountDownTimer(seconds * 1000, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    // Integer division truncates, so 4999 ms left is reported as 4 seconds.
                    callback.onTick2(CountDownTextView.this, millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish2(CountDownTextView.this);
                }
            }
        };
        timer.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface Callback {
        void onFinish2(CountDownTextView textView);
        void onTick2(CountDownTextView textView, long secondsUntilFinished);
    }
}
