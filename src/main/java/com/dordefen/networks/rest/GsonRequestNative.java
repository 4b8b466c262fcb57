/*
 * Sends a GET request whose whole response body is parsed straight into T, with no
 * BaseResponseData wrapper and no status-code check. An execute overload stores the callback and
 * hands off to GsonVolleyRequest.send. The listeners built in createRequest later report either
 * the parsed value or an error mapped by toErrorInfo.
 */
package com.dordefen.networks.rest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The typeToken must describe T itself, because Gson's result is handed to onSuccess unchanged.
 */
public class GsonRequestNative<T> extends GsonVolleyRequest<T> {

    private final static String TAG = "GsonVolleyRequestObject";

    /**
     * Written by each execute before send and read when Volley delivers the response, so a second
     * execute on the same instance sends any earlier in-flight result to the newer callback.
     */
    private GsonRequestCallback<T> callback;

    public interface GsonRequestCallback<T> {

        void onSuccess(T t);

        void onError(int errorCode, String errorMsg);
    }

    public GsonRequestNative(Context context, String url, TypeToken typeToken) {
        this(context, url, typeToken, null);
    }

    /**
     * The deserializer takes effect only if a subclass overrides getAdapterType to return a
     * non-null type, which this class does not do.
     */
    public GsonRequestNative(Context context, String url, TypeToken typeToken, JsonDeserializer deserializer) {
        super(context, url, typeToken, deserializer);
    }

    /**
     * Defaults to shouldCache = true and no extra headers.
     */
    public void execute(GsonRequestCallback<T> callback, Object tag) {
        execute(callback, tag, true);
    }

    public void execute(GsonRequestCallback<T> callback, Object tag, boolean shouldCache) {
        execute(callback, tag, null, shouldCache);
    }

    public void execute(GsonRequestCallback<T> callback, Object tag, Map<String, String> headers, boolean shouldCache) {
        this.callback = callback;
        send(tag, headers, shouldCache);
    }

    public void execute(GsonRequestCallback<T> callback, Object tag, Map<String, String> headers, Map<String, String> params) {
        execute(callback, tag, headers, params, true);
    }

    public void execute(GsonRequestCallback<T> callback, Object tag, Map<String, String> headers, Map<String, String> params, boolean shouldCache) {
        this.callback = callback;
        send(tag, headers, params, shouldCache);
    }

    @Override
    protected GsonVolleyRequest.GsonRequest createRequest() {
        return new GsonRequest<T>(
                Request.Method.GET, url, typeToken, new HashMap<String, String>(),
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        if (callback != null) {
                            // A null result is reported as ERROR_UNKNOWN. Parse failures never
                            // arrive here, because parseNetworkResponse turns them into a
                            // ParseError for the error listener.
                            if (response == null) {
                                callback.onError(ERROR_UNKNOWN, "未知异常");
                                return;
                            }
                            callback.onSuccess(response);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            // Volley failures, including a ParseError from an unparseable body,
                            // become one of the negative ERROR_ codes with a fixed message.
                            ErrorInfo errorInfo = toErrorInfo(error);
                            callback.onError(errorInfo.code, errorInfo.message);
                        }
                    }
                }, null);
    }

    @Override
    protected GsonVolleyRequest.GsonRequest<T> createRequest(Map<String, String> params) {
        return null;
    }
}
