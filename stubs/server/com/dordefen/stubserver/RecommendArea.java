/*
 * Part of the stand-in for the app's REST server: the home feed (tags, contents by type, message
 * badge), contents (likes, collects, status, shielding, reports, view tracking), their comments
 * (lists, threads, replies, comment likes) and sharing (forwarding into a dynamic, and the link
 * preview the share screen asks for). Also serves the pages contents link to: GET /page/<id>
 * (a content, or a record of "pages" by key) and GET /preview?url=<page url> -> {"title","icon"}.
 */
package com.dordefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.dordefen.stubserver.Shapes.CommentKind.CONTENTS;
import static com.dordefen.stubserver.Shapes.idOf;
import static com.dordefen.stubserver.TribesServer.intOf;
import static com.dordefen.stubserver.TribesServer.intParam;
import static com.dordefen.stubserver.TribesServer.objects;
import static com.dordefen.stubserver.TribesServer.page;
import static com.dordefen.stubserver.TribesServer.requireUser;
import static com.dordefen.stubserver.TribesServer.stringOf;

final class RecommendArea {
    /** The tag type of the feed of followed themes. */
    static final int TYPE_FOLLOWED = 9999;

    private RecommendArea() {
    }

    static void register(final TribesServer s) {
        s.route("tagCloud", (p, user) -> objects(s.list("tags")));
        s.route("messageCount", (p, user) -> SocialArea.unread(s, idOf(user)));
        s.route("contentListByType", (p, user) -> {
            int type = intParam(p, "type", 0);
            List<JsonObject> feed = new ArrayList<JsonObject>();
            for (JsonObject c : visibleContents(s, idOf(user))) {
                JsonObject theme = s.find("themes", intOf(c, "theme_id"));
                if (type == 0 || (type == TYPE_FOLLOWED ? s.related("themeFollow", idOf(user), intOf(c, "theme_id")) == 1
                        : theme != null && intOf(theme, "type") == type)) {
                    feed.add(c);
                }
            }
            return contents(s, page(feed, p), user);
        });
        s.route("updateContentsPraise", (p, user) ->
                s.toggle("praise", idOf(requireUser(user)), contentParam(s, p)));
        s.route("updateContentsCollect", (p, user) ->
                s.toggle("collect", idOf(requireUser(user)), contentParam(s, p)));
        s.route("contentsStatus", (p, user) -> {
            JsonObject c = Shapes.content(s, Shapes.need(s, "contents", contentParam(s, p), "内容不存在"), idOf(user));
            JsonObject o = new JsonObject();
            for (String key : new String[]{"likes_count", "comment_count", "is_praise", "is_collect"}) {
                o.add(key, c.get(key));
            }
            return o;
        });
        s.route("shieldContents", (p, user) -> s.relate("shieldContent", idOf(requireUser(user)), contentParam(s, p)));
        s.route("shieldThemes", (p, user) -> s.relate("shieldTheme", idOf(requireUser(user)),
                intOf(Shapes.need(s, "themes", intParam(p, "theme_id", 0), "主题不存在"), "id")));
        s.route("addInformant", (p, user) -> {
            JsonObject r = new JsonObject();
            r.addProperty("user_id", idOf(requireUser(user)));
            r.addProperty("informant_id", intParam(p, "informant_id", 0));
            r.addProperty("type", intParam(p, "type", 0));
            r.addProperty("mime_type", intParam(p, "mime_type", 0));
            return intOf(s.insert("informants", r), "id");
        });
        s.route("track", (p, user) -> track(s, "view", p));
        s.route("trackDiss", (p, user) -> track(s, "diss", p));

        s.route("contentsPCommentsList", (p, user) ->
                CONTENTS.page(s, contentParam(s, p), p, idOf(user)));
        s.route("addContentsComments", (p, user) -> CONTENTS.add(s, intParam(p, "contents_id", 0),
                p.get("content"), intParam(p, "pid", 0), user));
        s.route("contentsCommentsByCommentsId", (p, user) ->
                CONTENTS.thread(s, intParam(p, "comments_id", 0), p, idOf(user)));
        s.route("updateContentsCommentsPraise", (p, user) ->
                CONTENTS.praise(s, intParam(p, "comments_id", 0), user));

        s.route("addDynamic", (p, user) -> SocialArea.postDynamic(s, p, requireUser(user)));
        s.rawRoute("page", (rest, q) -> {
            JsonObject page = pageOf(s, rest);
            return page == null ? null : new TribesServer.RawReply("text/html; charset=utf-8", html(s, page));
        });
        s.rawRoute("preview", (rest, q) -> {
            JsonObject preview = preview(s, q.get("url"));
            return preview == null ? null
                    : new TribesServer.RawReply("application/json; charset=utf-8", preview.toString());
        });
    }

    /** The contents the user has not shielded (nor their themes), newest first. */
    static List<JsonObject> visibleContents(TribesServer s, int me) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : objects(s.list("contents"))) {
            if (s.related("shieldContent", me, intOf(c, "id")) == 0
                    && s.related("shieldTheme", me, intOf(c, "theme_id")) == 0) {
                out.add(c);
            }
        }
        return Shapes.newestFirst(out);
    }

    /** Contents as RecommendEntity for the caller. */
    static List<JsonObject> contents(final TribesServer s, List<JsonObject> items, JsonObject user) {
        final int me = idOf(user);
        return Shapes.shape(items, c -> Shapes.content(s, c, me));
    }

    private static int contentParam(TribesServer s, Map<String, String> p) {
        return intOf(Shapes.need(s, "contents", intParam(p, "contents_id", 0), "内容不存在"), "id");
    }

    /** Records a view / "not interested" of content cid; answers how many the content has. */
    private static int track(TribesServer s, String kind, Map<String, String> p) {
        JsonObject t = new JsonObject();
        t.addProperty("kind", kind);
        t.addProperty("cid", intParam(p, "cid", 0));
        t.addProperty("uid", intParam(p, "uid", 0));
        s.insert("tracks", t);
        return Shapes.where(s, "tracks", "cid", intParam(p, "cid", 0)).size();
    }

    /** The page /page/<rest>: a "pages" record with this key, or the content with this id. */
    static JsonObject pageOf(TribesServer s, String rest) {
        for (JsonObject page : objects(s.list("pages"))) {
            if (stringOf(page, "key").equals(rest)) {
                return page;
            }
        }
        if (!rest.matches("\\d+")) {
            return null;
        }
        JsonObject c = s.find("contents", Integer.parseInt(rest));
        if (c == null) {
            return null;
        }
        JsonObject page = new JsonObject();
        page.addProperty("title", stringOf(c, "title"));
        page.addProperty("body", stringOf(c, "desp"));
        JsonArray ext = Shapes.ext(s, c);
        if (ext.size() > 0) {
            page.addProperty("icon", stringOf(ext.get(0).getAsJsonObject(), "pic_link"));
            page.add("pictures", ext);
        }
        if (intOf(c, "media_type") == 2) {
            page.addProperty("stream_url", s.baseUrl() + "media/" + intOf(c, "id") + ".mp4");
        }
        return page;
    }

    private static String html(TribesServer s, JsonObject page) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">\n<title>")
                .append(escape(stringOf(page, "title"))).append("</title>\n");
        if (page.has("stream_url")) {
            sb.append("<script>var video = {\n\"stream_url\": \"").append(stringOf(page, "stream_url")).append("\"\n};</script>\n");
        }
        sb.append("</head><body>\n<h1>").append(escape(stringOf(page, "title"))).append("</h1>\n<p>")
                .append(escape(stringOf(page, "body"))).append("</p>\n");
        if (page.has("pictures")) {
            for (JsonObject pic : objects(page.getAsJsonArray("pictures"))) {
                sb.append("<img src=\"").append(stringOf(pic, "pic_link")).append("\">\n");
            }
        } else if (page.has("icon")) {
            sb.append("<img src=\"").append(s.absolute(stringOf(page, "icon"))).append("\">\n");
        }
        return sb.append("</body></html>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** {"title","icon"} of a page this server serves (the link preview), or null. */
    static JsonObject preview(TribesServer s, String url) {
        if (url == null) {
            return null;
        }
        URI uri;
        try {
            uri = URI.create(url.trim().matches("(?i)[a-z]+://.*") ? url.trim() : "http://" + url.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (!("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost()))
                || uri.getPort() != s.getPort() || !path.startsWith("/page/")) {
            return null;
        }
        JsonObject page = pageOf(s, path.substring("/page/".length()));
        if (page == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", stringOf(page, "title"));
        o.addProperty("icon", s.absolute(page.has("icon") ? stringOf(page, "icon") : "img/link.png"));
        return o;
    }
}
