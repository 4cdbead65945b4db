package com.landario.app;

import android.os.Looper;

import com.landario.library.util.Constants;
import com.landario.stub.ApiServer;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the API stand-in, and a main looper run until an answer came. */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the API stand-in and points the app's API setting at it. */
    public static ApiServer api() {
        ApiServer server = ApiServer.start();
        Constants.initEnvironmentUrls();
        return server;
    }

    /**
     * Runs the main looper until the condition holds or the deadline passes (Volley answers on it),
     * moving the clock on a frame at a time so that animations which post themselves again end. The
     * deadline is stretched threefold for a loaded machine; a condition that holds ends the wait at once.
     */
    public static void await(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + 3 * millis;
        do {
            for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Thread.sleep(5);
        } while (!done.call() && System.currentTimeMillis() < end);
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }
}
