/*
 * Robolectric tests of the request classes against the local server that the Screens.App rule
 * starts, with nobody logged in. Each test sends one request, whose callback writes into result or
 * errorCode and errorMsg. The test then waits with TestServer.await until one of those is set
 * before asserting. JUnit makes a new instance per test method, so the fields start null every
 * time.
 */
package com.dordefen.networks.rest;

import android.app.Application;

import com.dordefen.configs.model.UpdateApkInfo;
import com.dordefen.configs.model.User;
import com.dordefen.networks.BaseApi;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {
    @Rule
    public final Screens.App app = new Screens.App(0);
    /**
     * The Robolectric application serves as the context for every request.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private Object result;
    private Integer errorCode;
    private String errorMsg;

    /**
     * Generic so one recording callback serves each model class; it only stores what arrives.
     */
    private <T> GsonVolleyRequestObject.GsonRequestCallback<T> callback() {
        return new GsonVolleyRequestObject.GsonRequestCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result = data;
            }

            @Override
            public void onError(int code, String msg) {
                errorCode = code;
                errorMsg = msg;
            }
        };
    }

    @Test
    public void answerIsParsedIntoItsModel() throws Exception {
        // Sets the version the server answers with, so the parsed model can be compared with known
        // values.
        app.server.setUpdateVersion(7, "7.0");
        GsonRequestFactory.createObjectRequest(context, BaseApi.getAndroidUpdateUrl(), UpdateApkInfo.class)
                .execute(this.<UpdateApkInfo>callback(), this, null, BaseApi.buildSignedParams(context));
        // Waiting for either field stops a failed request from blocking; the cast and getters
        // below then fail instead.
        TestServer.await(() -> result != null || errorCode != null);

        UpdateApkInfo info = (UpdateApkInfo) result;
        assertEquals(7, info.getVersionCode());
        assertEquals("7.0", info.getName());
        // The download URL must point back at the server this test started.
        assertTrue(info.getUrl().startsWith(app.server.baseUrl()));
    }

    @Test
    public void serverErrorCodeReachesOnError() throws Exception {
        GsonRequestFactory.createObjectRequest(context, BaseApi.getLoginUrl(), User.class)
                .execute(this.<User>callback(), this, null,
                        BaseApi.buildParams(context, "tel", "13800000001", "password", "wrong"));
        TestServer.await(() -> result != null || errorCode != null);

        assertNull(result);
        // The code must be positive and differ from CODE_SUCCESS, and the message must not be
        // empty.
        assertTrue(errorCode != GsonVolleyRequest.CODE_SUCCESS && errorCode > 0);
        assertTrue(errorMsg.length() > 0);
    }

    @Test
    public void nativeRequestGivenADeserializerLoadsItsAnswer() throws Exception {
        // Returns the JSON object unchanged, so the test sees the raw answer of the preview
        // endpoint.
        JsonDeserializer<JsonObject> asObject = (json, type, c) -> json.getAsJsonObject();
        // The page address rides as the url query parameter, and the preview endpoint answers with
        // that page's fields.
        new GsonRequestNative<JsonObject>(context, app.server.baseUrl() + "preview?url=" + app.server.baseUrl() + "page/12",
                new TypeToken<JsonObject>() {
                }, asObject).execute(new GsonRequestNative.GsonRequestCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                result = data;
            }

            @Override
            public void onError(int code, String msg) {
                errorCode = code;
            }
        }, this);
        TestServer.await(() -> result != null || errorCode != null);

        // The title must come through exactly, Chinese text included.
        assertEquals("三分钟看懂折叠屏", ((JsonObject) result).get("title").getAsString());
    }

    @Test
    public void noServerReachesOnErrorAsNoNetwork() throws Exception {
        // Stopping the server before the request makes the connection fail, which must reach
        // onError as ERROR_NO_NETWORK rather than a server code.
        app.server.stop();
        GsonRequestFactory.createObjectRequest(context, BaseApi.getAndroidUpdateUrl(), UpdateApkInfo.class)
                .execute(this.<UpdateApkInfo>callback(), this, null, BaseApi.buildSignedParams(context));
        TestServer.await(() -> result != null || errorCode != null);

        assertNull(result);
        assertEquals(GsonVolleyRequest.ERROR_NO_NETWORK, (int) errorCode);
    }
}
