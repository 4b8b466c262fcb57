/*
 * Holds the machinery shared by the JSON requests. The nested Volley request asks for gzip, reads
 * and if needed inflates the body, and parses it with one static Gson instance. toErrorInfo maps
 * Volley errors to codes and messages, and send picks GET or POST, applies tag, cache flag and
 * retry policy, and queues the request. Control runs from a subclass's execute to send, then to
 * that subclass's createRequest, then Volley calls parseNetworkResponse and finally
 * deliverResponse, which reaches the subclass listener.
 */
package com.dordefen.networks.rest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public abstract class GsonVolleyRequest<T> {
    private static final boolean ENABLED = true;
    protected static final boolean DEBUG = false;

    private static final String TAG = "GsonVolleyRequest";

    protected Context context;
    protected TypeToken      typeToken;
    protected String         url;
    private JsonDeserializer deserializer;


    /**
     * The negative codes are produced on the client by toErrorInfo and the subclass listeners.
     * CODE_SUCCESS is compared with the code field of a parsed BaseResponseData.
     */
    protected static final int ERROR_UNKNOWN    = -1000000;
    protected static final int ERROR_TIMEOUT    = -1000001;
    protected static final int ERROR_SERVER     = -1000002;
    protected static final int ERROR_NO_NETWORK = -1000003;
    protected static final int CODE_SUCCESS     = 1002;

    /**
     * Read by send when it builds the retry policy, so a subclass can change them before send
     * runs.
     */
    protected int timeoutMs = DEFAULT_TIMEOUT_MS;
    protected int maxRetries = DEFAULT_MAX_RETRIES;

    private static final int DEFAULT_TIMEOUT_MS = 5000;
    private static final int DEFAULT_MAX_RETRIES = 3;

    protected GsonVolleyRequest(Context context, String url, TypeToken typeToken, JsonDeserializer deserializer) {
        this.context = context;
        this.typeToken = typeToken;
        this.url = url;
        this.deserializer = deserializer;
        // GSON is static, so this assignment replaces the instance used by every GsonRequest,
        // including requests already queued by other objects, since parsing reads it at response
        // time.
        GSON = buildGson();
    }

    /**
     * The builder is static as well, so each adapter registered on it stays for all later create
     * calls and registrations accumulate across instances.
     */
    private static GsonBuilder gsonBuilder = new GsonBuilder();
    private static Gson GSON;

    /**
     * Creates GSON on first use. It is rebuilt only when this instance has both a deserializer and
     * a non-null adapter type, and the base getAdapterType returns null.
     */
    private Gson buildGson() {
        if (GSON == null) {
            GSON = gsonBuilder.create();
        }

        if (deserializer != null && getAdapterType() != null) {
            registerAdapter(gsonBuilder);
            GSON = gsonBuilder.create();
        }
        return GSON;
    }

    private void registerAdapter(GsonBuilder gsonBuilder) {
        gsonBuilder.registerTypeAdapter(getAdapterType(), deserializer);
    }

    protected Class getAdapterType() {
        return null;
    }

    static class ErrorInfo {
        int code;
        String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Checks TimeoutError first, then parse, auth and server failures, then NoConnectionError; any
     * other VolleyError, or null, keeps ERROR_UNKNOWN. Example: an empty body yields a ParseError,
     * which comes out as ERROR_SERVER.
     */
    static ErrorInfo toErrorInfo(VolleyError error) {
        int code = ERROR_UNKNOWN;
        String message = "未知异常";
        if (error instanceof TimeoutError) {
            code = ERROR_TIMEOUT;
            message = "网络超时";
        } else if (error instanceof ParseError
                || error instanceof AuthFailureError
                || error instanceof ServerError) {
            code = ERROR_SERVER;
            message = "数据服务出错";
        } else if (error instanceof NoConnectionError) {
            code = ERROR_NO_NETWORK;
            message = "当前无网络联系,请检查！";
        }

        return new ErrorInfo(code, message);
    }

    /**
     * getHeaders hands out the live header map, which is what lets send add caller headers after
     * the request is built.
     */
    static class GsonRequest<T> extends Request<T> {
        private final TypeToken<T> typeToken;
        private final Response.Listener<T> listener;
        private final Map<String, String> params;
        private final Map<String, String> headers;

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers != null ? headers : super.getHeaders();
        }

        public GsonRequest(String url, TypeToken<T> typeToken,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
            this(Request.Method.GET, url, typeToken, null, listener, errorListener, null);
        }

        public GsonRequest(String url, TypeToken<T> typeToken,
                           Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> params) {
            this(Request.Method.POST, url, typeToken, null, listener, errorListener, params);
        }

        public GsonRequest(int method, String url, TypeToken<T> typeToken,
                           Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> params) {
            super(method, url, errorListener);
            if (headers == null) {
                this.headers = new HashMap<>();
            } else {
                this.headers = headers;
            }
            // Goes into the map the caller passed, so a supplied headers map is changed in place.
            // readBody inflates the reply when Content-Encoding says gzip.
            this.headers.put("Accept-Encoding", "gzip");
            this.listener = listener;
            this.typeToken = typeToken;
            this.params = params;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            String jsonString = readBody(response);
            T result = null;
            try {
                // An empty body, including null from an unsupported charset, becomes a ParseError
                // without calling Gson.
                if (TextUtils.isEmpty(jsonString)) {
                    return Response.error(new ParseError());
                }
                String trim = jsonString.trim();

                // Any exception from Gson falls to the catch and, like a null result from a body
                // of just null, ends as a ParseError.
                result = GSON.fromJson(trim, typeToken.getType());
                if (result != null) {
                    return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                }
            } catch (Exception e) {
            }
            return Response.error(new ParseError());
        }

        @Override
        protected void deliverResponse(T response) {
            listener.onResponse(response);
        }
    }

    /**
     * Inflates only when Content-Encoding is exactly gzip, compared case-sensitively. Otherwise it
     * decodes the bytes with the Content-Type charset as Volley's parser reads it, and an
     * unsupported charset leaves body null.
     */
    private static String readBody(NetworkResponse response) {
        String body = null;
        String contentEncoding = response.headers.get("Content-Encoding");
        if (contentEncoding != null && contentEncoding.equals("gzip")) {
            body = decompressGzip(response);
        } else {
            try {
                body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return body;
    }

    /**
     * Appends a newline after each line, so CRLF endings become LF and the text ends in a newline
     * that parseNetworkResponse trims. On a corrupt stream it logs the error and returns the lines
     * read so far.
     */
    private static String decompressGzip(NetworkResponse response) {
        BufferedReader reader = null;
        Reader inputReader = null;
        GZIPInputStream is = null;
        StringBuilder sb = new StringBuilder();
        try {
            is = new GZIPInputStream(new ByteArrayInputStream(response.data));
            inputReader = new InputStreamReader(is, HttpHeaderParser.parseCharset(response.headers));
            reader = new BufferedReader(inputReader, 16384);

            String readed;
            while ((readed = reader.readLine()) != null) {
                sb.append(readed).append("\n");
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
        }

        return sb.toString();

    }

    protected abstract GsonVolleyRequest.GsonRequest<T> createRequest();

    protected abstract GsonVolleyRequest.GsonRequest<T> createRequest(Map<String, String> params);

    protected void send(Object tag, Map<String, String> headers, boolean shouldCache) {
        this.send(tag, headers, null, shouldCache);
    }

    protected void send(Object tag, Map<String, String> headers, Map<String, String> params, boolean shouldCache) {
        // A null or empty url queues nothing and fires no callback.
        if (!TextUtils.isEmpty(url)) {
            GsonVolleyRequest.GsonRequest<T> request = null;
            if (params == null) {
                request = createRequest();
            } else {
                request = createRequest(params);
            }
            // With the defaults the first attempt waits 5000 ms. With multiplier 1.0, Volley adds
            // the current timeout to itself after each failure, so the three retries wait 10000,
            // 20000 and 40000 ms.
            request.setTag(tag).setShouldCache(shouldCache).setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
            // Caller headers go into the request's live header map. When headers is null, both
            // this merge and the params copy inside it are skipped.
            if (headers != null) {
                try {
                    request.getHeaders().putAll(headers);
                    if (params != null) {
                        request.getParams().putAll(params);
                    }
                } catch (AuthFailureError e) {
                    e.printStackTrace();
                }
            }
            VolleySingleQueue.getInstance().getRequestQueue().add(request);
        }
    }
}
