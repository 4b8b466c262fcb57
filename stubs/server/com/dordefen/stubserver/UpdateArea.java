/*
 * Part of the stand-in for the app's REST server: the app update check (BaseApi.getAndroidUpdateUrl,
 * POST /androidUpdate, answered as an UpdateApkInfo from the "update" record of the data file).
 */
package com.dordefen.stubserver;

import com.google.gson.JsonObject;

final class UpdateArea {
    private UpdateArea() {
    }

    static void register(final TribesServer server) {
        server.route("androidUpdate", (params, user) -> {
            JsonObject record = server.object("update");
            JsonObject info = new JsonObject();
            info.addProperty("update", TribesServer.intOf(record, "update"));
            info.addProperty("down_content", TribesServer.stringOf(record, "down_content"));
            info.addProperty("versionName", TribesServer.stringOf(record, "versionName"));
            info.addProperty("versionCode", TribesServer.intOf(record, "versionCode"));
            info.addProperty("down_url", server.absolute(TribesServer.stringOf(record, "down_url")));
            info.addProperty("test_url", server.absolute(TribesServer.stringOf(record, "test_url")));
            return info;
        });
    }
}
