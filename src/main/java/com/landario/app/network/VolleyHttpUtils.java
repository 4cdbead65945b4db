package com.landario.app.network;

import android.content.Context;

import com.android.volley.Request;

/**
 * Adds the requests of the older tasks to the shared Volley queue, creating it on first use.
 */
public class VolleyHttpUtils {

    public static void addRequest(Request<?> request, Context context) {
        // init keeps the first queue, so only the first call creates it; the application context
        // keeps the queue from holding an activity.
        RequestManager.init(context.getApplicationContext());
        RequestManager.getQueue().add(request);
    }
}
