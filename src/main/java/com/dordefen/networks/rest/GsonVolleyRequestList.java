/*
 * Sends a request whose body parses into BaseResponseData<List<T>> and reports the list to a
 * callback. execute stores the callback and calls GsonVolleyRequest.send, which uses
 * createRequest() for GET and createRequest(params) for POST. Each listener unwraps the envelope
 * by checking its code against CODE_SUCCESS. The two paths report a failing code differently, so
 * the same server reply can reach onError with different codes.
 */
package com.dordefen.networks.rest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordefen.networks.BaseResponseData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonVolleyRequestList<T> extends GsonVolleyRequest<T> {

    private static final String TAG = "GsonVolleyRequestList";

    public interface GsonRequestCallback<T> {
        void onSuccess(List<T> data);

        void onError(int code, String msg);
    }

    /**
     * Replaced on every execute, so an earlier request on the same instance reports to whichever
     * callback is current when its result arrives.
     */
    private GsonRequestCallback<T> callback;

    /**
     * GsonRequestFactory.createListRequest builds these with a BaseResponseData<List<...>> token,
     * the type these listeners depend on.
     */
    protected GsonVolleyRequestList(Context context, String url, TypeToken typeToken) {
        super(context, url, typeToken, null);
    }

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
    protected GsonRequest createRequest() {
        return new GsonRequest<BaseResponseData<List<T>>>(
                Request.Method.GET, url, typeToken, new HashMap<String, String>(),
                new Response.Listener<BaseResponseData<List<T>>>() {
                    @Override
                    public void onResponse(BaseResponseData<List<T>> response) {
                        if (callback != null) {
                            // On the GET path a null envelope is reported as ERROR_SERVER, not
                            // ERROR_UNKNOWN.
                            if (response == null) {
                                callback.onError(ERROR_SERVER, "未知异常");
                                return;
                            }

                            int code = response.code;
                            // A non-success code is replaced by ERROR_SERVER while the server's
                            // msg is kept. Example: a reply with code 2001 reaches onError as
                            // -1000002.
                            if (code != CODE_SUCCESS) {
                                callback.onError(ERROR_SERVER, response.msg);
                                return;
                            }

                            // data is passed on as parsed, without a null check.
                            callback.onSuccess(response.data);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            // Transport and parse failures share toErrorInfo's mapping on both the
                            // GET and POST paths.
                            ErrorInfo errorInfo = toErrorInfo(error);
                            callback.onError(errorInfo.code, errorInfo.message);
                        }
                    }
                }, null);
    }

    @Override
    protected GsonRequest createRequest(Map params) {
        // The params map becomes the form body through GsonRequest.getParams.
        return new GsonRequest<BaseResponseData<List<T>>>(
                Request.Method.POST, url, typeToken, new HashMap<String, String>(),
                new Response.Listener<BaseResponseData<List<T>>>() {
                    @Override
                    public void onResponse(BaseResponseData<List<T>> response) {
                        if (callback != null) {
                            if (response == null) {
                                callback.onError(ERROR_UNKNOWN, "未知异常");
                                return;
                            }

                            int code = response.code;
                            // The POST path passes the server's own code through. Example: a reply
                            // with code 2001 reaches onError as 2001, where GET would give
                            // -1000002, and a null envelope here is ERROR_UNKNOWN.
                            if (code == CODE_SUCCESS) {
                                callback.onSuccess(response.data);
                            } else {
                                callback.onError(code, response.msg);
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            ErrorInfo errorInfo = toErrorInfo(error);
                            callback.onError(errorInfo.code, errorInfo.message);
                        }
                    }
                }, params);
    }
}
