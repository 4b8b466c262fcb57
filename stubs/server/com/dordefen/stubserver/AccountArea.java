/*
 * Part of the stand-in for the app's REST server: accounts and the start flow. Phone login,
 * register, password reset, verification codes (sendCode / verifyCode), phone and third-party
 * binding, third-party login and the caller's info (userInfo), profile changes, the OSS settings
 * handed to uploads (ossConfig, pullopus), feedback and the splash ad (firingPic).
 */
package com.dordefen.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.dordefen.stubserver.TribesServer.intOf;
import static com.dordefen.stubserver.TribesServer.intParam;
import static com.dordefen.stubserver.TribesServer.objects;
import static com.dordefen.stubserver.TribesServer.require;
import static com.dordefen.stubserver.TribesServer.requireUser;
import static com.dordefen.stubserver.TribesServer.stringOf;

final class AccountArea {
    private AccountArea() {
    }

    static void register(final TribesServer s) {
        s.route("login", (p, user) -> {
            JsonObject u = byTel(s, require(p, "tel").trim());
            if (u == null) {
                throw new TribesServer.ApiError("该手机号还没有注册");
            }
            if (!stringOf(u, "password").equals(require(p, "password"))) {
                throw new TribesServer.ApiError("密码错误");
            }
            u.addProperty("last_login_type", "tel");
            return reply(s, u);
        });
        s.route("sendCode", (p, user) -> {
            String tel = telParam(p);
            JsonObject owner = byTel(s, tel);
            int type = intParam(p, "type", 0);
            if ((type == 1 || type == 2) && owner == null) {
                throw new TribesServer.ApiError("该手机号还没有注册");
            }
            if (type != 1 && type != 2 && owner != null && owner != user) {
                throw new TribesServer.ApiError("该手机号已被使用");
            }
            s.newCode(tel);
            return new JsonObject();
        });
        s.route("verifyCode", (p, user) -> {
            String tel = telParam(p);
            if (!s.checkCode(tel, require(p, "code").trim())) {
                throw new TribesServer.ApiError("验证码错误");
            }
            s.object("verified").addProperty(tel, intParam(p, "type", 0));
            return new JsonObject();
        });
        s.route("register", (p, user) -> {
            String tel = telParam(p);
            if (byTel(s, tel) != null) {
                throw new TribesServer.ApiError("该手机号已注册");
            }
            String password = passwordParam(p);
            codeOrVerified(s, tel, p.get("code"));
            JsonObject u = new JsonObject();
            u.addProperty("user_name", "部落" + tel.substring(tel.length() - 4));
            u.addProperty("tel", tel);
            u.addProperty("password", password);
            u.addProperty("introduce", "");
            u.addProperty("user_portrait_url", "img/portrait_new.png");
            u.addProperty("base_url", s.baseUrl());
            u.addProperty("is_author", 0);
            u.addProperty("gender", 0);
            u.addProperty("user_type", "1");
            u.addProperty("open_id", "");
            u.addProperty("wx_openid", "");
            u.addProperty("qq_openid", "");
            u.addProperty("user_sina_url", "");
            u.addProperty("last_login_type", "tel");
            u.addProperty("ip", 2130706433L);
            u.addProperty("add_time", TribesServer.now());
            return reply(s, s.insert("users", u));
        });
        s.route("resetPwd", (p, user) -> {
            String tel = telParam(p);
            JsonObject u = byTel(s, tel);
            if (u == null) {
                throw new TribesServer.ApiError("该手机号还没有注册");
            }
            String password = passwordParam(p);
            codeOrVerified(s, tel, p.get("code"));
            u.addProperty("password", password);
            return reply(s, u);
        });
        s.route("bindPhone", (p, user) -> {
            String tel = telParam(p);
            JsonObject u = user != null ? user : byOpenId(s, require(p, "openid"));
            if (u == null) {
                throw new TribesServer.ApiError("用户不存在");
            }
            String password = passwordParam(p);
            codeOrVerified(s, tel, p.get("code"));
            u.addProperty("tel", tel);
            u.addProperty("password", password);
            return reply(s, u);
        });
        s.route("updatePhone", (p, user) -> {
            String tel = telParam(p);
            JsonObject u = user != null ? user : Shapes.need(s, "users", intParam(p, "id", 0), "用户不存在");
            JsonObject owner = byTel(s, tel);
            if (owner != null && owner != u) {
                throw new TribesServer.ApiError("该手机号已被使用");
            }
            codeOrVerified(s, tel, p.get("code"));
            u.addProperty("tel", tel);
            return reply(s, u);
        });
        s.route("bindAccount", (p, user) -> {
            JsonObject u = user != null ? user : Shapes.need(s, "users", intParam(p, "id", 0), "用户不存在");
            String key = openKey(intParam(p, "type", 0));
            String openId = require(p, "openid");
            JsonObject owner = byOpenId(s, key, openId);
            if (owner != null && owner != u) {
                throw new TribesServer.ApiError("该账号已绑定其他用户");
            }
            u.addProperty(key, openId);
            return reply(s, u);
        });
        s.route("userInfo", (p, user) -> {
            if (!p.containsKey("screen_name") && !p.containsKey("type")) {
                return reply(s, requireUser(user));
            }
            String key = openKey(intParam(p, "type", 0));
            String openId = require(p, "id");
            JsonObject u = byOpenId(s, key, openId);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("user_name", require(p, "screen_name"));
                u.addProperty("tel", "");
                u.addProperty("password", "");
                u.addProperty("introduce", "");
                u.addProperty("user_portrait_url", p.containsKey("profile_image_url")
                        ? p.get("profile_image_url") : "img/portrait_new.png");
                u.addProperty("base_url", s.baseUrl());
                u.addProperty("is_author", 0);
                u.addProperty("gender", "m".equals(p.get("gender")) ? 1 : "f".equals(p.get("gender")) ? 2 : 0);
                u.addProperty("user_type", String.valueOf(intParam(p, "reg_type", 1)));
                u.addProperty("open_id", "");
                u.addProperty("wx_openid", "");
                u.addProperty("qq_openid", "");
                u.addProperty(key, openId);
                u.addProperty("user_sina_url", "");
                u.addProperty("ip", 2130706433L);
                u.addProperty("add_time", TribesServer.now());
                s.insert("users", u);
            }
            u.addProperty("last_login_type", key);
            return reply(s, u);
        });
        s.route("updateUserMessage", (p, user) -> {
            JsonObject u = requireUser(user);
            if (p.containsKey("user_name")) {
                if (p.get("user_name").trim().isEmpty()) {
                    throw new TribesServer.ApiError("昵称不能为空");
                }
                u.addProperty("user_name", p.get("user_name").trim());
            }
            if (p.containsKey("introduce")) {
                u.addProperty("introduce", p.get("introduce"));
            }
            if (p.containsKey("user_portrait_url")) {
                u.addProperty("user_portrait_url", ossUrl(s, require(p, "user_portrait_url")));
            }
            return reply(s, u);
        });
        s.route("clearRedis", (p, user) -> new JsonObject());
        s.route("ossConfig", (p, user) -> oss(s, requireUser(user)));
        s.route("pullopus", (p, user) -> oss(s, requireUser(user)));
        s.route("feedback", (p, user) -> {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", Shapes.idOf(user));
            f.addProperty("question", require(p, "question"));
            return intOf(s.insert("feedbacks", f), "id");
        });
        s.route("firingPic", (p, user) -> {
            JsonObject splash = s.object("splash");
            String now = TribesServer.now();
            JsonObject o = new JsonObject();
            if (splash.has("pic_url") && stringOf(splash, "online_time").compareTo(now) <= 0
                    && (stringOf(splash, "offline_time").isEmpty() || stringOf(splash, "offline_time").compareTo(now) > 0)) {
                o = splash.deepCopy();
                o.addProperty("pic_url", s.absolute(stringOf(splash, "pic_url")));
                o.addProperty("outside_url", s.absolute(stringOf(splash, "outside_url")));
            }
            return o;
        });
    }

    /** A user as the app's User, with the wallet (count, money) of InfoByUserId too. */
    static JsonObject reply(TribesServer s, JsonObject u) {
        JsonObject o = TribesServer.publicUser(u);
        o.addProperty("user_portrait_url", s.absolute(stringOf(u, "user_portrait_url")));
        o.addProperty("base_url", s.baseUrl());
        o.addProperty("count", SocialArea.gold(s, intOf(u, "id")));
        o.addProperty("money", SocialArea.money(s, intOf(u, "id")));
        return o;
    }

    /** The OSS settings: uploads go to <base>/<bucket>/<key> on this server. */
    static JsonObject oss(TribesServer s, JsonObject user) {
        JsonObject cfg = s.object("oss");
        String bucket = stringOf(cfg, "bucket");
        JsonObject o = new JsonObject();
        o.addProperty("AccessKeyId", stringOf(cfg, "AccessKeyId"));
        o.addProperty("AccessKeySecret", stringOf(cfg, "AccessKeySecret"));
        o.addProperty("bucket", bucket);
        o.addProperty("ossByluoBucket", bucket);
        o.addProperty("ossBuLuoUrl", s.baseUrl() + bucket + "/");
        o.addProperty("dirPath", stringOf(cfg, "dirPath") + intOf(user, "id") + "/");
        o.addProperty("is_author", String.valueOf(intOf(user, "is_author")));
        return o;
    }

    /** An uploaded object key as its URL on this server; full URLs stay. */
    static String ossUrl(TribesServer s, String keyOrUrl) {
        if (keyOrUrl.matches("(?i)[a-z]+://.*") || keyOrUrl.startsWith("/storage")) {
            return keyOrUrl;
        }
        return s.baseUrl() + stringOf(s.object("oss"), "bucket") + "/" + keyOrUrl;
    }

    static JsonObject byTel(TribesServer s, String tel) {
        for (JsonObject u : objects(s.list("users"))) {
            if (!tel.isEmpty() && stringOf(u, "tel").equals(tel)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this open id under one platform key (open_id, qq_openid, wx_openid). */
    static JsonObject byOpenId(TribesServer s, String key, String openId) {
        for (JsonObject u : objects(s.list("users"))) {
            if (!openId.isEmpty() && stringOf(u, key).equals(openId)) {
                return u;
            }
        }
        return null;
    }

    static JsonObject byOpenId(TribesServer s, String openId) {
        for (String key : new String[]{"open_id", "qq_openid", "wx_openid"}) {
            JsonObject u = byOpenId(s, key, openId);
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    /** Third-party type (1 Sina, 2 QQ, 3 WeChat) to the user's key for its open id. */
    static String openKey(int type) {
        switch (type) {
            case 1:
                return "open_id";
            case 2:
                return "qq_openid";
            case 3:
                return "wx_openid";
            default:
                throw new TribesServer.ApiError("不支持的登录方式");
        }
    }

    private static String telParam(Map<String, String> p) {
        String tel = require(p, "tel").trim();
        if (!tel.matches("1\\d{10}")) {
            throw new TribesServer.ApiError("请输入正确的手机号");
        }
        return tel;
    }

    private static String passwordParam(Map<String, String> p) {
        String password = require(p, "password");
        if (password.length() < 6) {
            throw new TribesServer.ApiError("密码不能少于6位");
        }
        return password;
    }

    /** The code sent to tel, or a verifyCode passed for it before; either is used up. */
    private static void codeOrVerified(TribesServer s, String tel, String code) {
        JsonObject verified = s.object("verified");
        if (verified.has(tel)) {
            verified.remove(tel);
        } else if (!s.checkCode(tel, code == null ? null : code.trim())) {
            throw new TribesServer.ApiError("验证码错误");
        }
    }
}
