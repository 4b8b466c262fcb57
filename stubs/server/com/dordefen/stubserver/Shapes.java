/*
 * Part of the stand-in for the app's REST server: turns stored records into the JSON shapes the
 * app's models read (RecommendEntity, SiftThemeList, MyConcernList, comment models, ...), computing
 * counts and the caller's own states (liked, collected, followed) from the relations.
 */
package com.dordefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.dordefen.stubserver.TribesServer.intOf;
import static com.dordefen.stubserver.TribesServer.objects;
import static com.dordefen.stubserver.TribesServer.stringOf;

final class Shapes {
    private Shapes() {
    }

    /** The id of a caller, 0 when nobody is logged in. */
    static int idOf(JsonObject user) {
        return user == null ? 0 : intOf(user, "id");
    }

    /** The items of an area whose key equals value. */
    static List<JsonObject> where(TribesServer s, String area, String key, int value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : objects(s.list(area))) {
            if (intOf(o, key) == value) {
                out.add(o);
            }
        }
        return out;
    }

    /** The items of an area with these ids, in the order of the ids; missing ones left out. */
    static List<JsonObject> byIds(TribesServer s, String area, List<Integer> ids) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int id : ids) {
            JsonObject o = s.find(area, id);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    /** Sorts by created_at, newest first (then by id, highest first). */
    static List<JsonObject> newestFirst(List<JsonObject> items) {
        Collections.sort(items, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int c = stringOf(b, "created_at").compareTo(stringOf(a, "created_at"));
                return c != 0 ? c : intOf(b, "id") - intOf(a, "id");
            }
        });
        return items;
    }

    /** The record named by a param, or an error with the message. */
    static JsonObject need(TribesServer s, String area, int id, String missing) {
        JsonObject o = s.find(area, id);
        if (o == null) {
            throw new TribesServer.ApiError(missing);
        }
        return o;
    }

    static String userName(TribesServer s, int id) {
        JsonObject u = s.find("users", id);
        return u == null ? "" : stringOf(u, "user_name");
    }

    static String portrait(TribesServer s, int id) {
        JsonObject u = s.find("users", id);
        return u == null ? "" : s.absolute(stringOf(u, "user_portrait_url"));
    }

    /** Picture records (pic_link, width, height, video_ticket, ...) with full URLs. */
    static JsonArray ext(TribesServer s, JsonObject item) {
        JsonArray out = new JsonArray();
        if (item.has("ext")) {
            for (JsonElement e : item.getAsJsonArray("ext")) {
                JsonObject pic = e.getAsJsonObject().deepCopy();
                for (String key : new String[]{"pic_link", "bigpic_link", "video_ticket"}) {
                    if (pic.has(key)) {
                        pic.addProperty(key, s.absolute(stringOf(pic, key)));
                    }
                }
                out.add(pic);
            }
        }
        return out;
    }

    /** Picture records for comma-separated picture URLs (as publishing sends them). */
    static JsonArray extOf(TribesServer s, String commaUrls) {
        JsonArray out = new JsonArray();
        for (String url : commaUrls.split(",")) {
            if (!url.trim().isEmpty()) {
                JsonObject pic = new JsonObject();
                pic.addProperty("contents_ext_id", out.size() + 1);
                pic.addProperty("pic_link", s.absolute(url.trim()));
                out.add(pic);
            }
        }
        return out;
    }

    /** A content as a RecommendEntity for the caller me. */
    static JsonObject content(TribesServer s, JsonObject c, int me) {
        int id = intOf(c, "id");
        JsonObject theme = s.find("themes", intOf(c, "theme_id"));
        JsonObject o = new JsonObject();
        o.addProperty("contents_id", id);
        o.addProperty("user_dynamic_id", 0);
        o.addProperty("user_id", intOf(c, "author_id"));
        o.addProperty("user_name", userName(s, intOf(c, "author_id")));
        o.addProperty("user_portrait_url", portrait(s, intOf(c, "author_id")));
        o.addProperty("title", stringOf(c, "title"));
        o.addProperty("desp", stringOf(c, "desp"));
        o.addProperty("media_type", intOf(c, "media_type"));
        o.addProperty("contents_refter_type", intOf(c, "contents_refter_type"));
        o.addProperty("pic_link", s.absolute(c.has("pic_link") ? stringOf(c, "pic_link") : "page/" + id));
        o.addProperty("pic_link_title", stringOf(c, "pic_link_title"));
        o.addProperty("platform", stringOf(c, "platform"));
        o.addProperty("platform_icon", s.absolute(stringOf(c, "platform_icon")));
        o.addProperty("theme_id", intOf(c, "theme_id"));
        o.addProperty("name", theme == null ? "" : stringOf(theme, "name"));
        o.addProperty("theme_image", theme == null ? "" : s.absolute(stringOf(theme, "image")));
        o.addProperty("likes_count", s.countRelated("praise", id));
        o.addProperty("comment_count", where(s, "comments", "contents_id", id).size());
        o.addProperty("is_praise", s.related("praise", me, id));
        o.addProperty("is_collect", s.related("collect", me, id));
        o.addProperty("is_attention", s.related("themeFollow", me, intOf(c, "theme_id")));
        o.addProperty("status", 1);
        times(o, c);
        o.add("ext", ext(s, c));
        return o;
    }

    /** A user's dynamic (post) as a RecommendEntity for the caller me. */
    static JsonObject dynamic(TribesServer s, JsonObject d, int me) {
        int id = intOf(d, "id");
        int author = intOf(d, "user_id");
        JsonObject o = new JsonObject();
        o.addProperty("user_dynamic_id", id);
        o.addProperty("contents_id", intOf(d, "contents_id"));
        o.addProperty("forwarded_dynamic_id", intOf(d, "forwarded_dynamic_id"));
        o.addProperty("user_id", author);
        o.addProperty("user_name", userName(s, author));
        o.addProperty("user_portrait_url", portrait(s, author));
        o.addProperty("name", userName(s, author));
        o.addProperty("title", stringOf(d, "title"));
        o.addProperty("desp", stringOf(d, "desp"));
        o.addProperty("media_type", intOf(d, "media_type"));
        o.addProperty("contents_refter_type", intOf(d, "contents_refter_type"));
        if (!stringOf(d, "pic_link").isEmpty()) {
            o.addProperty("pic_link", s.absolute(stringOf(d, "pic_link")));
        }
        o.addProperty("pic_link_title", stringOf(d, "pic_link_title"));
        o.addProperty("platform", stringOf(d, "platform"));
        o.addProperty("theme_id", intOf(d, "theme_id"));
        o.addProperty("likes_count", s.countRelated("dynamicPraise", id));
        o.addProperty("comment_count", where(s, "dynamicComments", "user_dynamic_id", id).size());
        o.addProperty("is_praise", s.related("dynamicPraise", me, id));
        o.addProperty("is_collect", 0);
        o.addProperty("is_attention", s.related("authorFollow", me, author));
        o.addProperty("status", 1);
        times(o, d);
        o.add("ext", ext(s, d));
        return o;
    }

    private static void times(JsonObject o, JsonObject item) {
        String created = stringOf(item, "created_at");
        o.addProperty("created_at", created);
        o.addProperty("updated_at", item.has("updated_at") ? stringOf(item, "updated_at") : created);
        o.addProperty("timestamp_at", TribesServer.seconds(created));
    }

    static int fans(TribesServer s, JsonObject theme) {
        return s.countRelated("themeFollow", intOf(theme, "id"));
    }

    /** A theme as SiftThemeList (theme_id) / ThemeContent (id) / MyThemeList, MyAttentionList (theme_name). */
    static JsonObject theme(TribesServer s, JsonObject t, int me) {
        int id = intOf(t, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("theme_id", id);
        o.addProperty("name", stringOf(t, "name"));
        o.addProperty("theme_name", stringOf(t, "name"));
        o.addProperty("desp", stringOf(t, "desp"));
        o.addProperty("image", s.absolute(stringOf(t, "image")));
        o.addProperty("fans", fans(s, t));
        o.addProperty("is_attention", s.related("themeFollow", me, id));
        o.addProperty("is_sift", intOf(t, "is_sift"));
        o.addProperty("is_red_packet", intOf(t, "is_red_packet"));
        o.addProperty("theme_refter_type", intOf(t, "type"));
        return o;
    }

    /** A user as a MyConcernList row (handle_user_*; is_attention = whether me follows him). */
    static JsonObject concernUser(TribesServer s, JsonObject u, int me) {
        int id = intOf(u, "id");
        JsonObject o = new JsonObject();
        o.addProperty("handle_user_id", id);
        o.addProperty("handle_user_name", stringOf(u, "user_name"));
        o.addProperty("handle_user_portrait_url", s.absolute(stringOf(u, "user_portrait_url")));
        o.addProperty("introduce", stringOf(u, "introduce"));
        o.addProperty("fans", s.countRelated("authorFollow", id));
        o.addProperty("is_attention", s.related("authorFollow", me, id));
        return o;
    }

    /** Lists of items shaped by one function. */
    interface Shape {
        JsonObject of(JsonObject item);
    }

    static List<JsonObject> shape(List<JsonObject> items, Shape shape) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject item : items) {
            out.add(shape.of(item));
        }
        return out;
    }

    // ---------------------------------------------------------------- comments

    /**
     * One kind of comments: on contents (area "comments", key contents_id, id sent as comments_id)
     * or on dynamics (area "dynamicComments", key user_dynamic_id, id sent as dynamic_comments_id).
     * A stored comment: {id, <parentKey>, user_id, content, pid (0 = top level), created_at}.
     */
    static final class CommentKind {
        static final CommentKind CONTENTS = new CommentKind("comments", "contents", "contents_id", "comments_id",
                "commentPraise");
        static final CommentKind DYNAMIC = new CommentKind("dynamicComments", "dynamics", "user_dynamic_id",
                "dynamic_comments_id", "dynamicCommentPraise");
        final String area;
        final String parentArea;
        final String parentKey;
        final String idKey;
        final String praiseKind;

        private CommentKind(String area, String parentArea, String parentKey, String idKey, String praiseKind) {
            this.area = area;
            this.parentArea = parentArea;
            this.parentKey = parentKey;
            this.idKey = idKey;
            this.praiseKind = praiseKind;
        }

        /** The replies to a comment, oldest first. */
        List<JsonObject> replies(TribesServer s, int commentId) {
            return where(s, area, "pid", commentId);
        }

        /** ContentSubBean: one comment with both id keys and both parent keys. */
        JsonObject sub(TribesServer s, JsonObject c, int me) {
            JsonObject o = new JsonObject();
            o.addProperty("comments_id", 0);
            o.addProperty("dynamic_comments_id", 0);
            o.addProperty("contents_id", 0);
            o.addProperty("user_dynamic_id", 0);
            o.addProperty(idKey, intOf(c, "id"));
            o.addProperty(parentKey, intOf(c, parentKey));
            o.addProperty("pid", intOf(c, "pid"));
            o.addProperty("user_id", intOf(c, "user_id"));
            o.addProperty("user_name", userName(s, intOf(c, "user_id")));
            o.addProperty("user_portrait_url", portrait(s, intOf(c, "user_id")));
            o.addProperty("content", stringOf(c, "content"));
            o.addProperty("created_at", stringOf(c, "created_at"));
            o.addProperty("format_date", stringOf(c, "created_at"));
            o.addProperty("praise", s.countRelated(praiseKind, intOf(c, "id")));
            o.addProperty("is_parise", s.related(praiseKind, me, intOf(c, "id")));
            return o;
        }

        /** ContentDetailsList: a top-level comment with its first three replies and their count. */
        JsonObject top(TribesServer s, JsonObject c, int me) {
            JsonObject o = sub(s, c, me);
            List<JsonObject> replies = replies(s, intOf(c, "id"));
            JsonArray sub = new JsonArray();
            for (JsonObject r : replies.subList(0, Math.min(3, replies.size()))) {
                sub.add(sub(s, r, me));
            }
            o.addProperty("sub_count", replies.size());
            o.add("sub", sub);
            return o;
        }

        /** One page of the top-level comments on a content / dynamic, newest first. */
        List<JsonObject> page(TribesServer s, int parentId, java.util.Map<String, String> params, int me) {
            List<JsonObject> tops = new ArrayList<JsonObject>();
            for (JsonObject c : where(s, area, parentKey, parentId)) {
                if (intOf(c, "pid") == 0) {
                    tops.add(c);
                }
            }
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject c : TribesServer.page(newestFirst(tops), params)) {
                out.add(top(s, c, me));
            }
            return out;
        }

        /** Stores a comment (pid > 0: a reply, whose parent key comes from the replied comment). */
        JsonObject add(TribesServer s, int parentId, String content, int pid, JsonObject user) {
            TribesServer.requireUser(user);
            if (content == null || content.trim().isEmpty()) {
                throw new TribesServer.ApiError("评论内容不能为空");
            }
            if (pid > 0) {
                parentId = intOf(need(s, area, pid, "评论不存在"), parentKey);
            }
            need(s, parentArea, parentId, "评论的内容不存在");
            JsonObject c = new JsonObject();
            c.addProperty(parentKey, parentId);
            c.addProperty("user_id", idOf(user));
            c.addProperty("content", content.trim());
            c.addProperty("pid", Math.max(0, pid));
            return sub(s, s.insert(area, c), idOf(user));
        }

        /** CommentDetailsInfo: the comment (parentComments) and one page of its replies (childComments). */
        JsonObject thread(TribesServer s, int commentId, java.util.Map<String, String> params, int me) {
            JsonObject parent = need(s, area, commentId, "评论不存在");
            JsonArray children = new JsonArray();
            for (JsonObject r : TribesServer.page(replies(s, commentId), params)) {
                children.add(sub(s, r, me));
            }
            JsonObject o = new JsonObject();
            o.add("parentComments", sub(s, parent, me));
            o.add("childComments", children);
            return o;
        }

        /** Flips the caller's like of a comment; answers 0 or 1. */
        int praise(TribesServer s, int commentId, JsonObject user) {
            TribesServer.requireUser(user);
            need(s, area, commentId, "评论不存在");
            return s.toggle(praiseKind, idOf(user), commentId);
        }
    }
}
