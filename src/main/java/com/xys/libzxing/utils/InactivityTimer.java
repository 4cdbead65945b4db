package com.xys.libzxing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scanning activity after five minutes without a scan, so the camera does not stay on
 * forever. Paused while the activity is.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };
    private boolean paused = true;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    /** Starts the five minutes again. */
    public void onActivity() {
        handler.removeCallbacks(finishTask);
        if (!paused) {
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(finishTask);
    }

    public void onResume() {
        paused = false;
        onActivity();
    }

    public void shutdown() {
        paused = true;
        handler.removeCallbacks(finishTask);
    }
}
