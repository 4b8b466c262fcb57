/*
 * Stands in for the app's REST server (the base_url the app calls, which cannot be had here)
 * and for Aliyun OSS (path-style PUT/GET of objects). A small server on the JDK's
 * com.sun.net.httpserver: state in memory, loaded at start from tribes-data.json; every answer is
 * computed from that state and the request. Endpoints are added area by area (see UpdateArea).
 */
package com.dordefen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TribesServer {
    public static final int DEFAULT_PORT = 8089;
    public static final int CODE_SUCCESS = 1002;
    public static final int CODE_ERROR = 1001;
    public static final int PAGE_SIZE = 10;
    /** The base address the data file is written with; replaced by this server's own. */
    static final String DATA_BASE_URL = "http://127.0.0.1:8089/";
    static final Charset UTF8 = Charset.forName("UTF-8");

    /** One endpoint: takes the merged params and the caller (null when unknown), answers the data. */
    public interface Handler {
        Object handle(Map<String, String> params, JsonObject user);
    }

    /** A plain GET page under /prefix/...: answers the reply, or null for 404. */
    public interface RawHandler {
        RawReply handle(String rest, Map<String, String> query);
    }

    /** A reply sent as it is (no envelope). */
    public static class RawReply {
        final String type;
        final byte[] body;

        public RawReply(String type, String text) {
            this.type = type;
            this.body = text.getBytes(UTF8);
        }
    }

    /** An answer with a code other than 1002. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public ApiError(String msg) {
            this(CODE_ERROR, msg);
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, RawHandler> rawRoutes = new HashMap<String, RawHandler>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] placeholderPng = Placeholders.png(64, 64, 0x8FA9C4);
    private final byte[] updatePackage = Placeholders.updatePackage();
    private JsonObject state;

    /** A server on 127.0.0.1:port (0 = any free port) with the data file from the class path. */
    public TribesServer(int port) throws IOException {
        this(port, null);
    }

    /** A server on 127.0.0.1:port with the data read from dataFile (null = class path /tribes-data.json). */
    public TribesServer(int port, File dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "tribes-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        state = loadData(dataFile);
        http.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                exchange.close();
            }
        });
        UpdateArea.register(this);
        AccountArea.register(this);
        RecommendArea.register(this);
        SocialArea.register(this);
        DiscoveryArea.register(this);
    }

    public void start() {
        http.start();
        System.out.println("[TribesServer] listening on " + baseUrl());
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = args.length > 1 ? new File(args[1]) : null;
        final TribesServer server = new TribesServer(port, data);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                server.stop();
            }
        }));
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- state

    private JsonObject loadData(File dataFile) throws IOException {
        InputStream in = dataFile != null ? new FileInputStream(dataFile)
                : TribesServer.class.getResourceAsStream("/tribes-data.json");
        if (in == null) {
            throw new IOException("tribes-data.json not found on the class path");
        }
        String text;
        try {
            text = new String(readAll(in), UTF8);
        } finally {
            in.close();
        }
        return new JsonParser().parse(text.replace(DATA_BASE_URL, baseUrl())).getAsJsonObject();
    }

    /** The live state (top-level object of the data file); lock the server while changing it. */
    public synchronized JsonObject state() {
        return state;
    }

    /** The array of one area ("users", "themes", ...), created empty if absent. */
    public synchronized JsonArray list(String area) {
        JsonElement e = state.get(area);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            state.add(area, e);
        }
        return e.getAsJsonArray();
    }

    /** The object of one area (e.g. "update", "splash"), created empty if absent. */
    public synchronized JsonObject object(String area) {
        JsonElement e = state.get(area);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            state.add(area, e);
        }
        return e.getAsJsonObject();
    }

    /** The item of an area with this "id", or null. */
    public synchronized JsonObject find(String area, int id) {
        for (JsonElement e : list(area)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** The next free "id" of an area. */
    public synchronized int nextId(String area) {
        int max = 0;
        for (JsonElement e : list(area)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) {
                max = Math.max(max, o.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    /** A user as others see him: all fields but the password. */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Sets the update record: versionCode above the app's (1) means a newer version. */
    public synchronized void setUpdateVersion(int versionCode, String versionName) {
        JsonObject update = object("update");
        update.addProperty("versionCode", versionCode);
        update.addProperty("versionName", versionName);
    }

    /** Whether the update record forces the update (update = 1). */
    public synchronized void setUpdateForced(boolean forced) {
        object("update").addProperty("update", forced ? 1 : 0);
    }

    // ---------------------------------------------------------------- helpers for the areas

    /** Adds (or replaces) the endpoint /name. */
    public synchronized void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** Adds (or replaces) the plain GET pages /prefix and /prefix/rest (html, unwrapped json). */
    public synchronized void rawRoute(String prefix, RawHandler handler) {
        rawRoutes.put(prefix, handler);
    }

    /** A path of this server ("img/a.png") as a full URL; full URLs and "" stay. */
    public String absolute(String url) {
        if (url == null || url.isEmpty() || url.matches("(?i)[a-z]+://.*")) {
            return url == null ? "" : url;
        }
        return baseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") as seconds since 1970, 0 when unreadable. */
    public static int seconds(String time) {
        String pattern = time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return (int) (new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Adds an item to an area with the next free id and created_at = now; answers it. */
    public synchronized JsonObject insert(String area, JsonObject item) {
        item.addProperty("id", nextId(area));
        if (!item.has("created_at")) {
            item.addProperty("created_at", now());
        }
        list(area).add(item);
        return item;
    }

    // ---------------------------------------------------------------- relations
    // One list "relations" of {kind, user_id, target, created_at}: praise, collect, follow, ...

    private JsonObject relation(String kind, int userId, int target) {
        for (JsonObject r : objects(list("relations"))) {
            if (stringOf(r, "kind").equals(kind) && intOf(r, "user_id") == userId && intOf(r, "target") == target) {
                return r;
            }
        }
        return null;
    }

    /** Whether the user has this relation to the target (0 when userId is 0). */
    public synchronized int related(String kind, int userId, int target) {
        return relation(kind, userId, target) != null ? 1 : 0;
    }

    /** Sets the relation (kept if there); answers 1. */
    public synchronized int relate(String kind, int userId, int target) {
        if (relation(kind, userId, target) == null) {
            JsonObject r = new JsonObject();
            r.addProperty("kind", kind);
            r.addProperty("user_id", userId);
            r.addProperty("target", target);
            r.addProperty("created_at", now());
            list("relations").add(r);
        }
        return 1;
    }

    /** Flips the relation; answers the new state, 0 or 1. */
    public synchronized int toggle(String kind, int userId, int target) {
        JsonObject r = relation(kind, userId, target);
        if (r == null) {
            return relate(kind, userId, target);
        }
        list("relations").remove(r);
        return 0;
    }

    /** How many users have this relation to the target. */
    public synchronized int countRelated(String kind, int target) {
        return relations(kind, -1, target).size();
    }

    /** The targets of the user's relations of a kind, newest first. */
    public synchronized List<Integer> targetsOf(String kind, int userId) {
        List<Integer> out = new ArrayList<Integer>();
        for (JsonObject r : relations(kind, userId, -1)) {
            out.add(intOf(r, "target"));
        }
        return out;
    }

    /** The users having a relation of a kind to the target, newest first. */
    public synchronized List<Integer> usersOf(String kind, int target) {
        List<Integer> out = new ArrayList<Integer>();
        for (JsonObject r : relations(kind, -1, target)) {
            out.add(intOf(r, "user_id"));
        }
        return out;
    }

    /** The relations of a kind (userId / target -1 = any), newest first. */
    public synchronized List<JsonObject> relations(String kind, int userId, int target) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : objects(list("relations"))) {
            if (stringOf(r, "kind").equals(kind) && (userId < 0 || intOf(r, "user_id") == userId)
                    && (target < 0 || intOf(r, "target") == target)) {
                out.add(0, r);
            }
        }
        return out;
    }

    /** One page (param "page", 1-based, default 1) of PAGE_SIZE items. */
    public static <T> List<T> page(List<T> all, Map<String, String> params) {
        int page = Math.max(1, intParam(params, "page", 1));
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** The JSON array as a list of objects (for page, sorting, filtering). */
    public static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** An int field of an item, 0 when absent. */
    public static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    /** A string field of an item, "" when absent. */
    public static String stringOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public static int intParam(Map<String, String> params, String key, int fallback) {
        String v = params.get(key);
        if (v == null || v.trim().isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误: " + key);
        }
    }

    /** The value of a param that must be there. */
    public static String require(Map<String, String> params, String key) {
        String v = params.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError("缺少参数: " + key);
        }
        return v;
    }

    /** The caller, who must be logged in. */
    public static JsonObject requireUser(JsonObject user) {
        if (user == null) {
            throw new ApiError("请先登录");
        }
        return user;
    }

    /** A new random 6-digit code for this phone, printed on the console. */
    public String newCode(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel, code);
        System.out.println("[TribesServer] verification code for " + tel + ": " + code);
        return code;
    }

    /** The last code sent to this phone, or null. */
    public String lastCode(String tel) {
        return codes.get(tel);
    }

    /** Whether the code is the last one sent to this phone; a right code is used up. */
    public boolean checkCode(String tel, String code) {
        return code != null && codes.remove(tel, code);
    }

    /** The bytes stored by an OSS upload to bucket/key, or null. */
    public byte[] uploaded(String bucket, String key) {
        return objects.get("/" + bucket + "/" + key);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String name = path.length() > 1 ? path.substring(1) : "";
        if ("PUT".equals(method)) {
            putObject(ex, path);
            return;
        }
        boolean isGet = "GET".equals(method) || "HEAD".equals(method);
        String prefix = name.contains("/") ? name.substring(0, name.indexOf('/')) : name;
        if (isGet && rawHandler(prefix) != null) {
            raw(ex, rawHandler(prefix), name.length() > prefix.length() ? name.substring(prefix.length() + 1) : "");
        } else if (isGet && path.startsWith("/img/")) {
            send(ex, 200, "image/png", placeholderPng, null);
        } else if (isGet && path.equals("/download/tribes.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", updatePackage, null);
        } else if (isGet && objects.containsKey(path)) {
            send(ex, 200, contentType(path), objects.get(path), null);
        } else if (isGet && path.matches("(?i).+\\.(png|jpe?g|gif|webp)")) {
            send(ex, 200, "image/png", placeholderPng, null);
        } else if (!name.contains("/") && handler(name) != null) {
            api(ex, handler(name));
        } else {
            sendJson(ex, 404, envelope(CODE_ERROR, "未知接口: " + path, null));
        }
    }

    private synchronized Handler handler(String name) {
        return routes.get(name);
    }

    private synchronized RawHandler rawHandler(String prefix) {
        return rawRoutes.get(prefix);
    }

    private void raw(HttpExchange ex, RawHandler handler, String rest) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        RawReply reply;
        synchronized (this) {
            reply = handler.handle(rest, query);
        }
        if (reply == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><head><title>404</title></head></html>".getBytes(UTF8), null);
        } else {
            send(ex, 200, reply.type, reply.body, "no-cache");
        }
    }

    private void api(HttpExchange ex, Handler handler) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(new String(readAll(ex.getRequestBody()), UTF8), params);
        }
        JsonObject reply;
        try {
            Object data;
            synchronized (this) {
                data = handler.handle(params, caller(params));
            }
            reply = envelope(CODE_SUCCESS, "success", data == null ? new JsonObject() : data);
        } catch (ApiError e) {
            reply = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = envelope(CODE_ERROR, "服务器错误: " + e, null);
        }
        sendJson(ex, 200, reply);
    }

    /** The user named by the "token" param (his id), or null. */
    private JsonObject caller(Map<String, String> params) {
        String token = params.get("token");
        if (token == null || !token.trim().matches("\\d+")) {
            return null;
        }
        return find("users", Integer.parseInt(token.trim()));
    }

    private JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    private void putObject(HttpExchange ex, String path) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String raw = ex.getRequestURI().toString();
        if (raw.startsWith("//")) {
            // The OSS SDK on an IP endpoint puts to /<key> (read as "//<key>") without the bucket: ours.
            path = "/" + stringOf(object("oss"), "bucket") + java.net.URI.create(raw.substring(1)).getPath();
        }
        // Every PUT is stored as sent, with no look at its Authorization or Content-MD5 headers.
        // Aliyun OSS instead rejects a request whose signature does not match, or whose body does
        // not match its Content-MD5.
        objects.put(path, body);
        ex.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(random.nextLong()));
        ex.sendResponseHeaders(200, -1);
    }

    /** Written with its nulls: an error envelope's "data" is null. */
    private void sendJson(HttpExchange ex, int status, JsonObject reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(UTF8), "no-cache");
    }

    private void send(HttpExchange ex, int status, String type, byte[] body, String cache) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cache != null) {
            ex.getResponseHeaders().set("Cache-Control", cache);
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
