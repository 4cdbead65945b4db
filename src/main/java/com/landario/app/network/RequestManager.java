/*
 * Holds one app-wide Volley RequestQueue in a static field. init creates it from the given context
 * only when none exists yet, and getQueue throws IllegalStateException until init has run.
 */
package com.landario.app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.landario.app.utils.Logger;

public class RequestManager {

    private static RequestQueue queue;

    private RequestManager() {

    }

    public static void init(Context context) {
        if (queue == null) {
           queue= WWMVolley.newRequestQueue(context);
        }
    }

    public static RequestQueue getQueue() {
        if (queue == null) {
            Logger.logError("RequestManager","add request is error !");
            throw new IllegalStateException("Not initialized");
        } else {
            return queue;
        }
    }
}
