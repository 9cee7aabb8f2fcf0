package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import static server.Router.fail;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the likes and favourites of the learning platform: like and
 * unlike posts and duels, add and remove favourites (posts, trainings, duels, files), the
 * favourites list and its count. The other areas use decorate() to give each item the caller's own
 * is_liked / is_favorite and the counts.
 */
final class SocialHandlers {

    private SocialHandlers() {
    }

    /** Favourite path segment -> the collection its entities live in. */
    private static final Map<String, String> FAVORITE_KINDS = Map.of(
            "posts", "posts", "trainings", "trainings", "duels", "duels", "files", "disk");

    static void register(Router r) {
        Store s = r.store;
        for (String kind : List.of("posts", "duels")) {
            r.post("/v3/likes/" + kind, call -> like(s, call, kind, str(call.json(), "entity_id"), true));
            r.delete("/v3/likes/" + kind + "/{id}", call -> like(s, call, kind, call.param("id"), false));
        }
        r.get("/v3/favorites/counts", call -> {
            String userId = str(call.user(), "id");
            JsonObject counts = new JsonObject();
            int total = 0;
            for (String kind : FAVORITE_KINDS.keySet()) {
                int n = s.where("favorites", f -> userId.equals(str(f, "user_id")) && kind.equals(str(f, "type"))).size();
                counts.addProperty(kind + "_count", n);
                total += n;
            }
            counts.addProperty("total_count", total);
            return Router.data(counts);
        });
        r.get("/v3/favorites", call -> {
            String userId = str(call.user(), "id");
            List<JsonObject> items = s.where("favorites",
                    f -> userId.equals(str(f, "user_id")) && !"files".equals(str(f, "type")));
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject f : items) out.add(favoriteItem(s, f));
            JsonObject sort = call.jsonQuery("sort");
            if (sort.size() == 0) sort.addProperty("created_at", "desc");
            if (sort.has("favorite_at")) sort = renamed(sort, "favorite_at", "created_at");
            out = Store.sort(out, sort);
            return Router.ok(Store.page(out, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
        });
        r.post("/v3/favorites/files", call -> favorite(s, call, "files", str(call.json(), "entity_id"), true));
        r.delete("/v3/favorites/files/{id}", call -> favorite(s, call, "files", call.param("id"), false));
        r.post("/v3/favorites/{endpoint}", call -> favorite(s, call, call.param("endpoint"), str(call.json(), "entity_id"), true));
        r.delete("/v3/favorites/{endpoint}/{id}", call -> favorite(s, call, call.param("endpoint"), call.param("id"), false));
    }

    private static JsonObject renamed(JsonObject sort, String from, String to) {
        JsonObject o = new JsonObject();
        o.add(to, sort.get(from));
        return o;
    }

    /** A ResponseFavoriteItem: type, entity_id, created_at, the counts and, for a post, its card. */
    private static JsonObject favoriteItem(Store s, JsonObject f) {
        JsonObject o = new JsonObject();
        String kind = str(f, "type");
        String id = str(f, "entity_id");
        o.addProperty("type", kind.substring(0, kind.length() - 1)); // the app reads post, training, duel
        o.addProperty("entity_id", id);
        o.addProperty("created_at", str(f, "created_at"));
        o.addProperty("likes_count", count(s, "likes", kind, id));
        o.addProperty("favorites_count", count(s, "favorites", kind, id));
        JsonObject post = "posts".equals(kind) ? s.find("posts", id) : null;
        o.addProperty("card_id", post == null ? null : str(post, "card_id"));
        return o;
    }

    private static MockResponse like(Store s, Router.Call call, String kind, String id, boolean on) {
        String userId = str(call.user(), "id");
        synchronized (s) {
            s.require(kind, id);
            s.remove("likes", l -> userId.equals(str(l, "user_id")) && kind.equals(str(l, "type")) && id.equals(str(l, "entity_id")));
            if (on) {
                JsonObject l = new JsonObject();
                l.addProperty("user_id", userId);
                l.addProperty("type", kind);
                l.addProperty("entity_id", id);
                s.insert("likes", l);
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("likes_count", count(s, "likes", kind, id));
            return Router.ok(out);
        }
    }

    private static MockResponse favorite(Store s, Router.Call call, String kind, String id, boolean on) {
        String collection = FAVORITE_KINDS.get(kind);
        if (collection == null) throw fail(404, "not_found");
        String userId = str(call.user(), "id");
        synchronized (s) {
            s.require(collection, id);
            boolean had = s.remove("favorites", f -> userId.equals(str(f, "user_id")) && kind.equals(str(f, "type"))
                    && id.equals(str(f, "entity_id")));
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            if (on) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", userId);
                f.addProperty("type", kind);
                f.addProperty("entity_id", id);
                f.addProperty("created_at", Store.date(s.now()));
                s.insert("favorites", f);
                // FavoriteResultMapper reads it with a zone.
                out.addProperty("created_at", Store.zoned(str(f, "created_at")));
            } else if (!had) {
                throw fail(404, "not_found");
            }
            return Router.ok(out);
        }
    }

    static int count(Store s, String collection, String kind, String id) {
        return s.where(collection, x -> kind.equals(str(x, "type")) && id.equals(str(x, "entity_id"))).size();
    }

    static boolean has(Store s, String collection, String userId, String kind, String id) {
        return !s.where(collection, x -> userId.equals(str(x, "user_id")) && kind.equals(str(x, "type"))
                && id.equals(str(x, "entity_id"))).isEmpty();
    }

    /** Adds the caller's is_liked / is_favorite and the like and favourite counts to a copy of the item. */
    static JsonObject decorate(Store s, String userId, JsonObject item, String kind, boolean likeable) {
        JsonObject o = Store.copy(item);
        String id = str(item, "id");
        o.addProperty("is_favorite", has(s, "favorites", userId, kind, id));
        o.addProperty("favorites_count", count(s, "favorites", kind, id));
        if (likeable) {
            o.addProperty("is_liked", has(s, "likes", userId, kind, id));
            o.addProperty("likes_count", count(s, "likes", kind, id));
        }
        return o;
    }
}
