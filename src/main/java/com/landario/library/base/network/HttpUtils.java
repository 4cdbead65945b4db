/*
 * Keeps one process-wide Volley queue, created lazily from the application context on the first
 * addRequest. Callers tag their requests so that every request with an equal tag can be cancelled
 * at once. The several cancel methods all delegate to cancelRequestsForTag. This class only
 * declares the shared static pendingRequests list.
 */
package com.landario.library.base.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.landario.library.base.BaseApplication;

import java.util.List;

/**
 * 网络请求队列（Volley）。请求按分组标签加入，界面或Presenter结束时按同一个标签取消。
 */
public class HttpUtils {

    private static RequestQueue requestQueue;

    /** 需要重新登录（返回码102）而挂起的请求，登录成功后重新发送 **/
    public static List<Request<?>> pendingRequests;

    /**
     * Synchronized so that two threads making the first call cannot create two queues;
     * BaseApplication.appContext must already be set at that point.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            Context context = BaseApplication.appContext;
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * 加入请求队列，tag 为 null 时保留请求原有的标签
     */
    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    /**
     * 取消标签相同（equals）的所有请求
     */
    public static void cancelRequestsForTag(final Object tag) {
        // Until a request has been added there is no queue and nothing to cancel, so none is
        // created here; a null tag is ignored rather than matching untagged requests.
        if (requestQueue == null || tag == null) {
            return;
        }
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Matching uses equals, so a different but equal tag object also cancels the
                // request; requests without a tag never match.
                return tag.equals(request.getTag());
            }
        });
    }

    public static void cancelRequests(Object tag) {
        cancelRequestsForTag(tag);
    }

    public static void cancelGroup(Object tag) {
        cancelRequestsForTag(tag);
    }

    public static void cancelGroupRequests(Object tag) {
        cancelRequestsForTag(tag);
    }

    public static void cancelByGroup(Object tag) {
        cancelRequestsForTag(tag);
    }

    public static void cancelRequestsByTag(Object tag) {
        cancelRequestsForTag(tag);
    }
}
