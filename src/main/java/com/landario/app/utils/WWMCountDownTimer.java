package com.landario.app.utils;

import android.os.CountDownTimer;

public class WWMCountDownTimer extends CountDownTimer {
    private CountDownListener listener;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public WWMCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            // Splits the remaining whole seconds, e.g. 90061000 ms gives 1 day, 1 hour, 1 minute
            // and 1 second. The sub-second part is dropped, so the last tick may show 0 seconds
            // before onFinish.
            long time = millisUntilFinished / 1000;
            long day = time / (24 * 3600);
            long hour = time / 3600 % 24;
            long min = time / 60 % 60;
            long second = time % 60;
            if (hour >= 100) {
                hour = 99;
            }
            listener.onCountdownTick(day, hour, min, second);
        }
    }

    @Override
    public void onFinish() {
        // With no listener set, ticks and the finish are ignored.
        if (listener != null) {
            listener.onCountdownFinished();
        }
    }

    public CountDownListener getListener() {
        return listener;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public interface CountDownListener {
        void onCountdownTick(long day, long hour, long min, long second);

        void onCountdownFinished();
    }
}
