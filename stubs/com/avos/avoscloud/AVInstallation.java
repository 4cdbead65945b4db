/*
 * Stand-in for LeanCloud's com.avos.avoscloud.AVInstallation (LeanCloud push SDK, not served here).
 * The device's installation lives in this process; a save completes on the main thread like the
 * SDK's, with no push server behind it.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

public class AVInstallation {

    private static AVInstallation currentInstallation;

    private long savedAt;

    public static synchronized AVInstallation getCurrentInstallation() {
        if (currentInstallation == null) {
            currentInstallation = new AVInstallation();
        }
        return currentInstallation;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(final SaveCallback callback) {
        savedAt = System.currentTimeMillis();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.done(null);
                }
            });
        }
    }
}
