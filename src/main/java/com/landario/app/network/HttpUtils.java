package com.landario.app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class HttpUtils {
    /**
     * Enqueue the given request, initializing the request queue with the application context if needed.
     */
    public static void enqueueRequest(Request<?> request, Context context) {
        RequestQueue queue;
        try {
            queue = RequestManager.getQueue();
        } catch (IllegalStateException e) {
            queue = null;
        }
        if (queue == null) {
            // Passes the application context so the shared queue does not keep the caller's
            // Activity alive.
            RequestManager.init(context.getApplicationContext());
            queue = RequestManager.getQueue();
        }
        queue.add(request);
    }
    
    /**
     * Cancel the requests with given tag.
     */
    public static void cancelRequests(Object tag) {
        // Expects the queue to exist already, as set up by enqueueRequest; this method never
        // initializes it.
        RequestManager.getQueue().cancelAll(tag);
    }

    /**
     * Cancel all pending and in-progress requests for the given tag.
     */
    public static void cancelPendingRequests(Object tag) {
        RequestManager.getQueue().cancelAll(tag);
    }
}
