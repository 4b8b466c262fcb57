/*
 * Part of the stand-in for the app's REST server: the discovery tab (slides, chosen themes),
 * themes by tag type, by plate and with red packets, a theme's page and contents, search by title,
 * authors' pages (details, contents, created and followed themes, followed people) and creating
 * a theme.
 */
package com.dordefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.dordefen.stubserver.Shapes.idOf;
import static com.dordefen.stubserver.TribesServer.intOf;
import static com.dordefen.stubserver.TribesServer.intParam;
import static com.dordefen.stubserver.TribesServer.objects;
import static com.dordefen.stubserver.TribesServer.page;
import static com.dordefen.stubserver.TribesServer.require;
import static com.dordefen.stubserver.TribesServer.requireUser;
import static com.dordefen.stubserver.TribesServer.stringOf;

final class DiscoveryArea {
    private DiscoveryArea() {
    }

    static void register(final TribesServer s) {
        s.route("slideShowList", (p, user) -> {
            List<JsonObject> slides = new ArrayList<JsonObject>();
            for (JsonObject slide : objects(s.list("slides"))) {
                JsonObject o = slide.deepCopy();
                o.addProperty("img_url", s.absolute(stringOf(slide, "img_url")));
                o.addProperty("link", s.absolute(stringOf(slide, "link")));
                slides.add(o);
            }
            return slides;
        });
        s.route("siftThemeList", (p, user) -> SocialArea.themes(s, page(themesOfType(s, 0, user), p), user));
        s.route("siftTheme", (p, user) ->
                SocialArea.themes(s, page(themesOfType(s, intParam(p, "type", 0), user), p), user));
        s.route("themeByThemeId", (p, user) -> Shapes.theme(s, themeParam(s, intParam(p, "theme_id", 0)), idOf(user)));
        s.route("contentListByThemeId", (p, user) -> {
            int theme = intOf(themeParam(s, intParam(p, "theme_id", 0)), "id");
            List<JsonObject> contents = new ArrayList<JsonObject>();
            for (JsonObject c : RecommendArea.visibleContents(s, idOf(user))) {
                if (intOf(c, "theme_id") == theme) {
                    contents.add(c);
                }
            }
            return RecommendArea.contents(s, page(contents, p), user);
        });
        s.route("bigThemeList", (p, user) -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject t : objects(s.list("themes"))) {
                if (p.containsKey("plate_id") ? intOf(t, "plate_id") == intParam(p, "plate_id", 0)
                        : intOf(t, "is_red_packet") == 1) {
                    rows.add(bigTheme(s, t));
                }
            }
            return page(rows, p);
        });
        s.route("search", (p, user) -> {
            String word = require(p, "contents_title").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject c : RecommendArea.visibleContents(s, idOf(user))) {
                if (stringOf(c, "title").toLowerCase(Locale.ROOT).contains(word)) {
                    found.add(Shapes.content(s, c, idOf(user)));
                }
            }
            for (JsonObject d : Shapes.newestFirst(objects(s.list("dynamics")))) {
                if (stringOf(d, "title").toLowerCase(Locale.ROOT).contains(word)) {
                    found.add(Shapes.dynamic(s, d, idOf(user)));
                }
            }
            return page(found, p);
        });

        s.route("authorDetails", (p, user) -> {
            JsonObject author = authorParam(s, p, user);
            JsonObject o = Shapes.concernUser(s, author, idOf(user));
            o.addProperty("id", intOf(author, "id"));
            o.addProperty("user_name", stringOf(author, "user_name"));
            o.addProperty("user_portrait_url", s.absolute(stringOf(author, "user_portrait_url")));
            return o;
        });
        s.route("authorContents", (p, user) -> {
            List<JsonObject> contents = Shapes.newestFirst(
                    Shapes.where(s, "contents", "author_id", intOf(authorParam(s, p, user), "id")));
            return RecommendArea.contents(s, page(contents, p), user);
        });
        s.route("myThemeList", (p, user) -> SocialArea.themes(s, page(Shapes.newestFirst(
                Shapes.where(s, "themes", "author_id", intOf(authorParam(s, p, user), "id"))), p), user));
        s.route("concernThemeList", (p, user) -> SocialArea.themes(s, page(Shapes.byIds(s, "themes",
                s.targetsOf("themeFollow", intOf(authorParam(s, p, user), "id"))), p), user));
        s.route("concernAuthorList", (p, user) -> SocialArea.followedAuthors(s, p, user));
        s.route("createTheme", (p, user) -> {
            String name = require(p, "name").trim();
            for (JsonObject t : objects(s.list("themes"))) {
                if (stringOf(t, "name").equals(name)) {
                    throw new TribesServer.ApiError("主题名称已存在");
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("name", name);
            t.addProperty("desp", require(p, "desp").trim());
            t.addProperty("image", AccountArea.ossUrl(s, require(p, "image")));
            t.addProperty("plate_id", intOf(Shapes.need(s, "plates", intParam(p, "plate_id", 0), "板块不存在"), "id"));
            t.addProperty("type", 0);
            t.addProperty("is_sift", 0);
            t.addProperty("is_red_packet", 0);
            t.addProperty("author_id", idOf(requireUser(user)));
            int id = intOf(s.insert("themes", t), "id");
            s.relate("themeFollow", idOf(user), id);
            return id;
        });
    }

    private static JsonObject themeParam(TribesServer s, int id) {
        return Shapes.need(s, "themes", id, "主题不存在");
    }

    /** The user author_id, or the caller when the param is absent. */
    private static JsonObject authorParam(TribesServer s, java.util.Map<String, String> p, JsonObject user) {
        return p.containsKey("author_id") ? Shapes.need(s, "users", intParam(p, "author_id", 0), "用户不存在")
                : requireUser(user);
    }

    /** Themes of a tag type: 0 the chosen ones (is_sift), 9999 those the caller follows; unshielded. */
    private static List<JsonObject> themesOfType(TribesServer s, int type, JsonObject user) {
        if (type == RecommendArea.TYPE_FOLLOWED) {
            return Shapes.byIds(s, "themes", s.targetsOf("themeFollow", idOf(requireUser(user))));
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : objects(s.list("themes"))) {
            if ((type == 0 ? intOf(t, "is_sift") == 1 : intOf(t, "type") == type)
                    && s.related("shieldTheme", idOf(user), intOf(t, "id")) == 0) {
                out.add(t);
            }
        }
        return out;
    }

    /** BigThemeList: a theme with the pictures of its newest contents (BigThemeListBean). */
    private static JsonObject bigTheme(TribesServer s, JsonObject t) {
        JsonArray strip = new JsonArray();
        for (JsonObject c : Shapes.newestFirst(Shapes.where(s, "contents", "theme_id", intOf(t, "id")))) {
            JsonArray ext = Shapes.ext(s, c);
            if (ext.size() > 0 && strip.size() < 4) {
                JsonObject bean = new JsonObject();
                bean.addProperty("contents_id", intOf(c, "id"));
                bean.addProperty("contents_refter_type", intOf(c, "contents_refter_type"));
                bean.addProperty("pic_link", stringOf(ext.get(0).getAsJsonObject(), "pic_link"));
                strip.add(bean);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", intOf(t, "id"));
        o.addProperty("name", stringOf(t, "name"));
        o.addProperty("image", s.absolute(stringOf(t, "image")));
        o.addProperty("is_red_packet", intOf(t, "is_red_packet"));
        o.add("contents", strip);
        return o;
    }
}
