/*
 * Adapts a Volley Request to JSON replies. The raw body is decoded, parsed by Gson into the class
 * given at construction, and handed to the listener. When the parsed object is a BaseEntity, its
 * code is first passed to the abstract responseCode that each subclass defines.
 */
package com.landario.app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.landario.app.bean.BaseEntity;
import com.landario.app.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz,
                       Map<String, String> params, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            Logger.logDebug("json----->" + json);
            T t = gson.fromJson(json, clazz);

            if (BaseEntity.class.isInstance(t)) {
                responseCode(((BaseEntity) t).code);
            }

            return Response.success(
                    t,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Either failure becomes a ParseError, which Volley routes to the error listener
            // instead of the listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Logger.logInfo(e.getMessage());
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Receives the code field of any BaseEntity reply; it is called during parsing, before
     * delivery.
     */
    protected abstract void responseCode(String code);
}
