/*
 * Sends a request whose body parses into BaseResponseData<T> and hands the unwrapped payload to a
 * callback. execute stores the callback and calls GsonVolleyRequest.send. send calls
 * createRequest() for a GET when params are null and createRequest(params) for a POST otherwise.
 * Both listeners report a null envelope as ERROR_UNKNOWN and pass any other code but CODE_SUCCESS,
 * with the server's msg, straight to onError. Volley failures go through toErrorInfo instead.
 */
package com.dordefen.networks.rest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordefen.networks.BaseResponseData;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class GsonVolleyRequestObject<T> extends GsonVolleyRequest<T> {

    private final static String TAG = "GsonVolleyRequestObject";

    /**
     * Set by each execute just before send, so a later execute on the same instance also takes
     * over the results of earlier in-flight requests.
     */
    private GsonRequestCallback<T> callback;

    public interface GsonRequestCallback<T> {

        void onSuccess(T t);

        void onError(int errorCode, String errorMsg);
    }

    /**
     * Protected, so outside this package instances come from
     * GsonRequestFactory.createObjectRequest or a subclass. The token must describe
     * BaseResponseData<T> for the listener types to hold.
     */
    protected GsonVolleyRequestObject(Context context, String url, TypeToken typeToken) {
        this(context, url, typeToken, null);
    }

    /**
     * The deserializer is registered only when a subclass returns a non-null getAdapterType.
     */
    protected GsonVolleyRequestObject(Context context, String url, TypeToken typeToken, JsonDeserializer deserializer) {
        super(context, url, typeToken, deserializer);
    }

    /**
     * Shortest form: GET, cached, and no extra headers.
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

    /**
     * Non-null params switch send to the POST path, and shouldCache defaults to true here as well.
     */
    public void execute(GsonRequestCallback<T> callback, Object tag, Map<String, String> headers, Map<String, String> params) {
        execute(callback, tag, headers, params, true);
    }

    public void execute(GsonRequestCallback<T> callback, Object tag, Map<String, String> headers, Map<String, String> params, boolean shouldCache) {
        this.callback = callback;
        send(tag, headers, params, shouldCache);
    }

    @Override
    protected GsonVolleyRequest.GsonRequest createRequest() {
        return new GsonRequest<BaseResponseData<T>>(
                Request.Method.GET, url, typeToken, new HashMap<String, String>(),
                new Response.Listener<BaseResponseData<T>>() {
                    @Override
                    public void onResponse(BaseResponseData<T> response) {
                        if (callback != null) {
                            if (response == null) {
                                callback.onError(ERROR_UNKNOWN, "未知异常");
                                return;
                            }

                            int statusCode = response.code;
                            // Example: a reply with code 2001 and a msg reaches onError as 2001
                            // with that msg. Only CODE_SUCCESS reaches onSuccess, and data is
                            // passed on without a null check.
                            if(statusCode != CODE_SUCCESS){
                                callback.onError(statusCode, response.msg);
                                return;
                            }
                            callback.onSuccess(response.data);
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
                }, null);
    }

    @Override
    protected GsonVolleyRequest.GsonRequest createRequest(Map<String, String> params) {
        // POST with params as form body. Its success check matches the GET path, so both report
        // the same codes for the same reply.
        return new GsonRequest<BaseResponseData<T>>(
                Request.Method.POST, url, typeToken, new HashMap<String, String>(),
                new Response.Listener<BaseResponseData<T>>() {
                    @Override
                    public void onResponse(BaseResponseData<T> response) {
                        if (callback != null) {
                            if (response == null) {
                                callback.onError(ERROR_UNKNOWN, "未知异常");
                                return;
                            }
                            int code = response.code;
                            if(code == CODE_SUCCESS){
                                callback.onSuccess(response.data);
                            }else {
                                callback.onError(response.code, response.msg);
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
