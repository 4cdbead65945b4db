/*
 * Volley request that decodes the response body as JSON into the given class with the supplied
 * Gson, and hands the parameter map to Volley as the form body for POST and PUT. Parsing happens
 * in parseNetworkResponse on Volley's worker thread; deliverResponse then runs on the delivery
 * thread, which is the main thread by default. For results that extend BaseEntity, their code
 * reaches the overridable responseCode hook before the listener sees the result.
 */
package com.landario.library.base.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.landario.library.base.bean.BaseEntity;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 把返回的JSON用Gson解析成 clazz 的请求；POST时 params 作为表单提交。
 * 解析出的返回码在回调 listener 之前交给 responseCode。
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson;
    private final Class<T> clazz;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener, Gson gson) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.params = params;
        this.listener = listener;
        this.gson = gson;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; without one, the body is read as
            // UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // Cache headers are parsed from the response so that Volley can store and reuse this
            // entry according to its own expiry rules.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Either failure becomes a ParseError, which Volley passes to the error listener
            // instead of the success listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The hook runs first, so a subclass sees the code before the caller's success handling
        // does.
        if (response instanceof BaseEntity) {
            responseCode(((BaseEntity) response).code);
        }
        listener.onResponse(response);
    }

    /** 返回码，子类按需处理 **/
    protected void responseCode(String code) {
    }
}
