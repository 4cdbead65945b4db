/*
 * Static helpers that put requests on the shared queue held by RequestManager and cancel them from
 * it.
 */
package com.landario.app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class RequestUtils {

    public static void add(Request<?> request, Context context) {
        // getQueue throws unless RequestManager.init has already run.
        RequestQueue queue = RequestManager.getQueue();
        if (queue == null) {
            RequestManager.init(context.getApplicationContext());
        }

        queue.add(request);
    }

    public static void cancel(Object tag) {
        // Cancels every request on the queue whose tag equals tag; cancelByTag does the same.
        RequestManager.getQueue().cancelAll(tag);
    }

    public static void cancelByTag(Object tag) {
        RequestManager.getQueue().cancelAll(tag);
    }
}
