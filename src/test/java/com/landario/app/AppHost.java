package com.landario.app;

import android.os.Looper;

import com.landario.library.util.Constants;
import com.landario.stub.ApiServer;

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

    /** Runs the main looper until the condition holds or the deadline passes (Volley answers on it). */
    public static void await(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
