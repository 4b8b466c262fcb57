/*
 * Part of the stand-in for the app's REST server: users' dynamics (feed, details, comments, likes,
 * delete), publishing (pictures, links, links into a theme, link parsing), follows of themes and
 * authors, collections, private messages, the news centre (likes, comments, new fans), daily
 * check-in, and the wallet (辣条 gold, money, red packets, withdrawal, records).
 */
package com.dordefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dordefen.stubserver.Shapes.CommentKind.CONTENTS;
import static com.dordefen.stubserver.Shapes.CommentKind.DYNAMIC;
import static com.dordefen.stubserver.Shapes.idOf;
import static com.dordefen.stubserver.TribesServer.intOf;
import static com.dordefen.stubserver.TribesServer.intParam;
import static com.dordefen.stubserver.TribesServer.objects;
import static com.dordefen.stubserver.TribesServer.page;
import static com.dordefen.stubserver.TribesServer.require;
import static com.dordefen.stubserver.TribesServer.requireUser;
import static com.dordefen.stubserver.TribesServer.stringOf;

final class SocialArea {
    /** Money one must have to withdraw. */
    static final double WITHDRAW_MIN = 30;

    private SocialArea() {
    }

    static void register(final TribesServer s) {
        dynamics(s);
        follows(s);
        messages(s);
        news(s);
        wallet(s);
    }

    // ---------------------------------------------------------------- dynamics and publishing

    private static void dynamics(final TribesServer s) {
        s.route("dynamicList", (p, user) -> dynamicsOf(s, page(Shapes.newestFirst(objects(s.list("dynamics"))), p), user));
        s.route("dynamicDetail", (p, user) -> Shapes.dynamic(s, dynamicParam(s, p, "dynamic_id"), idOf(user)));
        s.route("dynamicComments", (p, user) ->
                DYNAMIC.page(s, intOf(dynamicParam(s, p, "user_dynamic_id"), "id"), p, idOf(user)));
        TribesServer.Handler addComment = (p, user) -> DYNAMIC.add(s, intParam(p, "user_dynamic_id", 0),
                p.get("content"), intParam(p, "pid", 0), user);
        s.route("publishComment", addComment);
        s.route("addDynamicComments", addComment);
        s.route("dynamicCommentsByCommentsId", (p, user) ->
                DYNAMIC.thread(s, intParam(p, "dynamic_comments_id", 0), p, idOf(user)));
        s.route("updateDynamicCommentsPraise", (p, user) ->
                DYNAMIC.praise(s, intParam(p, "dynamic_comments_id", 0), user));
        s.route("updateDynamicPraise", (p, user) ->
                s.toggle("dynamicPraise", idOf(requireUser(user)), intOf(dynamicParam(s, p, "user_dynamic_id"), "id")));
        s.route("deleteDynamic", (p, user) -> {
            JsonObject d = dynamicParam(s, p, "dynamic_id");
            if (intOf(d, "user_id") != idOf(requireUser(user))) {
                throw new TribesServer.ApiError("只能删除自己的动态");
            }
            s.list("dynamics").remove(d);
            return intOf(d, "id");
        });
        s.route("publishDynamic", (p, user) -> p.containsKey("theme_id")
                ? postToTheme(s, p, requireUser(user)) : postDynamic(s, p, requireUser(user)));
        s.route("parseLink", (p, user) -> {
            JsonObject preview = RecommendArea.preview(s, require(p, "pic_link"));
            if (preview == null) {
                throw new TribesServer.ApiError("暂不支持该链接");
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", stringOf(preview, "title"));
            o.addProperty("ext_pic_link", stringOf(preview, "icon"));
            return o;
        });
    }

    private static JsonObject dynamicParam(TribesServer s, Map<String, String> p, String key) {
        return Shapes.need(s, "dynamics", intParam(p, key, 0), "动态不存在");
    }

    static List<JsonObject> dynamicsOf(final TribesServer s, List<JsonObject> items, JsonObject user) {
        final int me = idOf(user);
        return Shapes.shape(items, d -> Shapes.dynamic(s, d, me));
    }

    /**
     * Stores a dynamic from title, media_type, pic_link, pic_link_title, ext_pic_link (comma
     * separated picture URLs), upload_type, forwarded_dynamic_id; answers it as a RecommendEntity.
     * A link without pictures gets the linked page's icon; a link to a content here keeps its id.
     */
    static JsonObject postDynamic(TribesServer s, Map<String, String> p, JsonObject user) {
        String title = p.containsKey("title") ? p.get("title").trim() : "";
        String link = p.containsKey("pic_link") ? p.get("pic_link").trim() : "";
        JsonArray ext = Shapes.extOf(s, p.containsKey("ext_pic_link") ? p.get("ext_pic_link") : "");
        if (title.isEmpty() && link.isEmpty() && ext.size() == 0) {
            throw new TribesServer.ApiError("请说两句吧");
        }
        int mediaType = intParam(p, "media_type", link.isEmpty() ? 1 : 3);
        if (mediaType == 3 && link.isEmpty()) {
            throw new TribesServer.ApiError("请输入正确的网址链接");
        }
        if (mediaType == 3 && ext.size() == 0) {
            JsonObject preview = RecommendArea.preview(s, link);
            ext = Shapes.extOf(s, preview != null ? stringOf(preview, "icon") : "img/link.png");
        }
        JsonObject d = new JsonObject();
        d.addProperty("user_id", idOf(user));
        d.addProperty("title", title);
        d.addProperty("media_type", mediaType);
        d.addProperty("pic_link", link);
        d.addProperty("pic_link_title", p.containsKey("pic_link_title") ? p.get("pic_link_title") : "");
        d.addProperty("upload_type", intParam(p, "upload_type", 1));
        d.addProperty("forwarded_dynamic_id", intParam(p, "forwarded_dynamic_id", 0));
        String contentsPage = s.baseUrl() + "page/";
        d.addProperty("contents_id", link.startsWith(contentsPage) && link.substring(contentsPage.length()).matches("\\d+")
                ? Integer.parseInt(link.substring(contentsPage.length())) : 0);
        d.add("ext", ext);
        return Shapes.dynamic(s, s.insert("dynamics", d), idOf(user));
    }

    /** Stores a link (pic_link) as a content of a theme (theme_id); answers it as a RecommendEntity. */
    private static JsonObject postToTheme(TribesServer s, Map<String, String> p, JsonObject user) {
        JsonObject theme = Shapes.need(s, "themes", intParam(p, "theme_id", 0), "主题不存在");
        JsonObject preview = RecommendArea.preview(s, require(p, "pic_link"));
        if (preview == null) {
            throw new TribesServer.ApiError("暂不支持该链接");
        }
        JsonObject c = new JsonObject();
        c.addProperty("theme_id", intOf(theme, "id"));
        c.addProperty("author_id", idOf(user));
        c.addProperty("title", stringOf(preview, "title"));
        c.addProperty("desp", "");
        c.addProperty("media_type", 3);
        c.addProperty("contents_refter_type", 1);
        c.addProperty("pic_link", p.get("pic_link").trim());
        c.addProperty("pic_link_title", stringOf(preview, "title"));
        c.addProperty("platform", "部落");
        c.add("ext", Shapes.extOf(s, stringOf(preview, "icon")));
        return Shapes.content(s, s.insert("contents", c), idOf(user));
    }

    // ---------------------------------------------------------------- follows and collections

    private static void follows(final TribesServer s) {
        s.route("updateThemeAttention", (p, user) -> s.toggle("themeFollow", idOf(requireUser(user)),
                intOf(Shapes.need(s, "themes", intParam(p, "theme_id", 0), "主题不存在"), "id")));
        TribesServer.Handler followAuthor = (p, user) -> {
            int author = intOf(Shapes.need(s, "users", intParam(p, "author_id", 0), "用户不存在"), "id");
            if (author == idOf(requireUser(user))) {
                throw new TribesServer.ApiError("不能关注自己");
            }
            return s.toggle("authorFollow", idOf(user), author);
        };
        s.route("updateAuthorAttention", followAuthor);
        s.route("concernAuthor", followAuthor);
        s.route("myAttention", (p, user) -> themes(s, page(Shapes.byIds(s, "themes",
                s.targetsOf("themeFollow", idOf(requireUser(user)))), p), user));
        s.route("contentsCollectByUserId", (p, user) -> RecommendArea.contents(s, page(Shapes.byIds(s, "contents",
                s.targetsOf("collect", idOf(requireUser(user)))), p), user));
        // with author_id: the themes he follows; without: the caller's fans
        s.route("concernList", (p, user) -> p.containsKey("author_id")
                ? themes(s, page(Shapes.byIds(s, "themes", s.targetsOf("themeFollow", intParam(p, "author_id", 0))), p), user)
                : fans(s, p, requireUser(user)));
        s.route("concernCollect", (p, user) -> fans(s, p, requireUser(user)));
        s.route("authorConcernList", (p, user) -> followedAuthors(s, p, user));
    }

    /** Themes as SiftThemeList / MyAttentionList / MyConcernList rows for the caller. */
    static List<JsonObject> themes(final TribesServer s, List<JsonObject> items, JsonObject user) {
        final int me = idOf(user);
        return Shapes.shape(items, t -> Shapes.theme(s, t, me));
    }

    /** Users as MyConcernList rows for the caller. */
    static List<JsonObject> users(final TribesServer s, List<JsonObject> items, JsonObject user) {
        final int me = idOf(user);
        return Shapes.shape(items, u -> Shapes.concernUser(s, u, me));
    }

    private static List<JsonObject> fans(TribesServer s, Map<String, String> p, JsonObject user) {
        return users(s, page(Shapes.byIds(s, "users", s.usersOf("authorFollow", idOf(user))), p), user);
    }

    /** The users author_id (default: the caller) follows. */
    static List<JsonObject> followedAuthors(TribesServer s, Map<String, String> p, JsonObject user) {
        int author = intParam(p, "author_id", idOf(user));
        return users(s, page(Shapes.byIds(s, "users", s.targetsOf("authorFollow", author)), p), user);
    }

    // ---------------------------------------------------------------- messages

    private static void messages(final TribesServer s) {
        s.route("messageList", (p, user) -> {
            int me = idOf(requireUser(user));
            if (p.containsKey("author_id")) {
                int other = intParam(p, "author_id", 0);
                List<JsonObject> thread = new ArrayList<JsonObject>();
                for (JsonObject m : mine(s, me)) {
                    if (otherOf(m, me) == other) {
                        thread.add(m);
                        if (intOf(m, "receive_user_id") == me) {
                            m.addProperty("is_read", 1);
                        }
                    }
                }
                return messagesOf(s, page(thread, p), 0);
            }
            Map<Integer, JsonObject> latest = new LinkedHashMap<Integer, JsonObject>();
            for (JsonObject m : mine(s, me)) {
                if (!latest.containsKey(otherOf(m, me))) {
                    latest.put(otherOf(m, me), m);
                }
            }
            return messagesOf(s, page(new ArrayList<JsonObject>(latest.values()), p), me);
        });
        s.route("sendMessage", (p, user) -> {
            int other = intOf(Shapes.need(s, "users", intParam(p, "author_id", 0), "用户不存在"), "id");
            String text = require(p, "message_text").trim();
            int type = intParam(p, "message_text_type", 1);
            JsonObject m = new JsonObject();
            m.addProperty("send_user_id", idOf(requireUser(user)));
            m.addProperty("receive_user_id", other);
            m.addProperty("message_text", type == 2 ? AccountArea.ossUrl(s, text) : text);
            m.addProperty("message_text_type", type);
            m.addProperty("pid", intParam(p, "pid", 0));
            m.addProperty("is_read", 0);
            return messagesOf(s, Collections.singletonList(s.insert("messages", m)), 0).get(0);
        });
        s.route("deleteMessage", (p, user) -> {
            int me = idOf(requireUser(user));
            int other = intParam(p, "send_user_id", 0);
            int removed = 0;
            for (JsonObject m : mine(s, me)) {
                if (otherOf(m, me) == other) {
                    if (!m.has("deleted_by")) {
                        m.add("deleted_by", new JsonArray());
                    }
                    m.getAsJsonArray("deleted_by").add(me);
                    removed++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", removed);
            o.addProperty("money", money(s, me));
            return o;
        });
    }

    /** The messages sent or received by me that I have not deleted, newest first. */
    private static List<JsonObject> mine(TribesServer s, int me) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : objects(s.list("messages"))) {
            if ((intOf(m, "send_user_id") == me || intOf(m, "receive_user_id") == me) && !deletedFor(m, me)) {
                out.add(m);
            }
        }
        return Shapes.newestFirst(out);
    }

    private static boolean deletedFor(JsonObject m, int me) {
        if (m.has("deleted_by")) {
            for (JsonElement e : m.getAsJsonArray("deleted_by")) {
                if (e.getAsInt() == me) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int otherOf(JsonObject m, int me) {
        return intOf(m, "send_user_id") == me ? intOf(m, "receive_user_id") : intOf(m, "send_user_id");
    }

    /**
     * Messages as MessageList. asSeenBy > 0 (the conversation list): the row names the other
     * party as sender, so a tap opens the thread with him.
     */
    private static List<JsonObject> messagesOf(TribesServer s, List<JsonObject> items, int asSeenBy) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : items) {
            int sender = asSeenBy > 0 ? otherOf(m, asSeenBy) : intOf(m, "send_user_id");
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(m, "id"));
            o.addProperty("send_user_id", sender);
            o.addProperty("receive_user_id", asSeenBy > 0 ? asSeenBy : intOf(m, "receive_user_id"));
            o.addProperty("send_user_name", Shapes.userName(s, sender));
            o.addProperty("send_user_portrait_url", Shapes.portrait(s, sender));
            o.addProperty("message_text", stringOf(m, "message_text"));
            o.addProperty("message_text_type", intOf(m, "message_text_type"));
            o.addProperty("created_at", stringOf(m, "created_at"));
            o.addProperty("timestamp_at", TribesServer.seconds(stringOf(m, "created_at")));
            out.add(o);
        }
        return out;
    }

    /** Messages to the user he has not read. */
    static int unread(TribesServer s, int me) {
        int n = 0;
        for (JsonObject m : mine(s, me)) {
            n += intOf(m, "receive_user_id") == me && intOf(m, "is_read") == 0 ? 1 : 0;
        }
        return n;
    }

    // ---------------------------------------------------------------- news

    private static void news(final TribesServer s) {
        s.route("likeList", (p, user) -> {
            int me = idOf(requireUser(user));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            likes(s, me, "dynamicPraise", "dynamics", "title", rows);
            likes(s, me, "commentPraise", "comments", "content", rows);
            likes(s, me, "dynamicCommentPraise", "dynamicComments", "content", rows);
            return page(Shapes.newestFirst(rows), p);
        });
        s.route("newsCommentList", (p, user) -> {
            int me = idOf(requireUser(user));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject c : objects(s.list("comments"))) {
                JsonObject content = s.find("contents", intOf(c, "contents_id"));
                JsonObject replied = s.find("comments", intOf(c, "pid"));
                boolean toMe = replied != null ? intOf(replied, "user_id") == me
                        : content != null && intOf(content, "author_id") == me;
                if (toMe && content != null && intOf(c, "user_id") != me) {
                    JsonObject o = CONTENTS.sub(s, c, me);
                    o.addProperty("contents_title", stringOf(content, "title"));
                    o.addProperty("from_user_name", stringOf(o, "user_name"));
                    o.addProperty("id", intOf(c, "id"));
                    rows.add(o);
                }
            }
            List<JsonObject> out = page(Shapes.newestFirst(rows), p);
            for (JsonObject o : out) {
                o.addProperty("created_at", stringOf(o, "created_at").substring(0, 10));
            }
            return out;
        });
    }

    /** News of others liking my records of one kind: NewsLikeList rows. */
    private static void likes(TribesServer s, int me, String kind, String area, String titleKey, List<JsonObject> rows) {
        for (JsonObject r : s.relations(kind, -1, -1)) {
            JsonObject target = s.find(area, intOf(r, "target"));
            int liker = intOf(r, "user_id");
            if (target != null && intOf(target, "user_id") == me && liker != me) {
                JsonObject o = new JsonObject();
                o.addProperty("handle_user_id", liker);
                o.addProperty("handle_user_name", Shapes.userName(s, liker));
                o.addProperty("handle_user_portrait_url", Shapes.portrait(s, liker));
                o.addProperty("title", stringOf(target, titleKey));
                o.addProperty("created_at", stringOf(r, "created_at"));
                rows.add(o);
            }
        }
    }

    // ---------------------------------------------------------------- check-in and wallet

    private static void wallet(final TribesServer s) {
        s.route("userSignInfo", (p, user) -> signInfo(s, idOf(requireUser(user))));
        s.route("signIn", (p, user) -> {
            int me = idOf(requireUser(user));
            JsonObject info = signInfo(s, me);
            if (intOf(info, "status") == 3) {
                throw new TribesServer.ApiError(1004, "今天已经签到过了");
            }
            int days = intOf(info, "days_num") % 7 + 1;
            JsonObject r = new JsonObject();
            r.addProperty("user_id", me);
            r.addProperty("days_num", days);
            s.insert("signIns", r);
            JsonObject gold = new JsonObject();
            gold.addProperty("user_id", me);
            gold.addProperty("increase", days * 10);
            gold.addProperty("decrease", 0);
            gold.addProperty("desc", "连续签到第" + days + "天");
            gold.addProperty("type_name", "签到");
            s.insert("goldRecords", gold);
            return days;
        });
        s.route("redPacket", (p, user) -> {
            int me = idOf(requireUser(user));
            String uuid = require(p, "uuid");
            for (JsonObject packet : objects(s.list("redPackets"))) {
                JsonArray taken = packet.getAsJsonArray("taken");
                boolean mineTaken = false;
                for (JsonObject t : objects(taken)) {
                    mineTaken |= intOf(t, "user_id") == me || stringOf(t, "uuid").equals(uuid);
                }
                if (!mineTaken && taken.size() < intOf(packet, "count")) {
                    JsonObject t = new JsonObject();
                    t.addProperty("user_id", me);
                    t.addProperty("uuid", uuid);
                    t.addProperty("created_at", TribesServer.now());
                    taken.add(t);
                    moneyRecord(s, me, Double.parseDouble(stringOf(packet, "money")), 0, stringOf(packet, "title"), "红包");
                    return Double.parseDouble(stringOf(packet, "money"));
                }
            }
            throw new TribesServer.ApiError(1004, "红包已经领完了");
        });
        s.route("withdraw", (p, user) -> {
            int me = idOf(requireUser(user));
            double amount;
            try {
                amount = Double.parseDouble(require(p, "money"));
            } catch (NumberFormatException e) {
                throw new TribesServer.ApiError("金额错误");
            }
            if (!p.containsKey("user_truename") || p.get("user_truename").trim().isEmpty()) {
                throw new TribesServer.ApiError("请输入真实姓名");
            }
            if (amount < WITHDRAW_MIN) {
                throw new TribesServer.ApiError("满30元可提现");
            }
            if (amount > Double.parseDouble(money(s, me)) + 0.001) {
                throw new TribesServer.ApiError("余额不足");
            }
            moneyRecord(s, me, 0, amount, "提现到" + p.get("user_truename").trim(), "提现");
            return money(s, me);
        });
        s.route("detailed", (p, user) ->
                page(Shapes.newestFirst(Shapes.where(s, "moneyRecords", "user_id", idOf(requireUser(user)))), p));
        s.route("goldDetailed", (p, user) ->
                page(Shapes.newestFirst(Shapes.where(s, "goldRecords", "user_id", idOf(requireUser(user)))), p));
    }

    /** UserSignInfo: days_num of the running streak; status 3 when signed in today, else 1. */
    private static JsonObject signInfo(TribesServer s, int me) {
        List<JsonObject> records = Shapes.newestFirst(Shapes.where(s, "signIns", "user_id", me));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = day.format(new Date());
        String yesterday = day.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        String last = records.isEmpty() ? "" : stringOf(records.get(0), "created_at");
        JsonObject o = new JsonObject();
        o.addProperty("days_num", last.startsWith(today) || last.startsWith(yesterday) ? intOf(records.get(0), "days_num") : 0);
        o.addProperty("status", last.startsWith(today) ? 3 : 1);
        return o;
    }

    private static void moneyRecord(TribesServer s, int me, double increase, double decrease, String desc, String type) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", me);
        r.addProperty("increase", String.format(Locale.US, "%.2f", increase));
        r.addProperty("decrease", String.format(Locale.US, "%.2f", decrease));
        r.addProperty("desc", desc);
        r.addProperty("type_name", type);
        s.insert("moneyRecords", r);
    }

    /** The user's 辣条 (gold records summed). */
    static int gold(TribesServer s, int userId) {
        int sum = 0;
        for (JsonObject r : Shapes.where(s, "goldRecords", "user_id", userId)) {
            sum += intOf(r, "increase") - intOf(r, "decrease");
        }
        return sum;
    }

    /** The user's money (money records summed) as "0.00". */
    static String money(TribesServer s, int userId) {
        double sum = 0;
        for (JsonObject r : Shapes.where(s, "moneyRecords", "user_id", userId)) {
            sum += Double.parseDouble(stringOf(r, "increase")) - Double.parseDouble(stringOf(r, "decrease"));
        }
        return String.format(Locale.US, "%.2f", sum);
    }
}
