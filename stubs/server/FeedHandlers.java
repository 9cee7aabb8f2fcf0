package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static server.Store.bool;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the news feed of the learning platform: the feed (filters by
 * post ids, tags, pinned state and card types, search), the cards behind posts and trainings (in
 * the {"card", "special"} form the app's card deserializer reads), and the hashtag lists of every
 * content kind.
 */
final class FeedHandlers {

    private FeedHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.get("/v3/feed", call -> {
            JsonObject user = call.user();
            JsonObject filters = call.jsonQuery("filters");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : Store.visible(user, s.list("posts"))) {
                JsonObject card = s.find("cards", str(p, "card_id"));
                if (card != null) posts.add(withCard(p, card));
            }
            List<String> ids = Store.filterList(filters, "posts", "id", "ids");
            posts = Store.withIds(posts, "id", ids);
            posts = Store.tagged(posts, Store.filterList(filters, "tags"));
            List<String> types = Store.filterList(filters, "types");
            if (filters.has("is_pinned") && ids.isEmpty()) {
                boolean pinned = bool(filters, "is_pinned");
                posts.removeIf(p -> bool(p, "is_pinned") != pinned);
            }
            if (!types.isEmpty()) posts.removeIf(p -> !types.contains(str(p, "type")));
            posts = searchContent(posts, call.query("search"));
            if (ids.isEmpty()) posts = Store.sort(posts, sortBy("published_at", "desc"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : posts) out.add(feedItem(s, str(user, "id"), p));
            return Router.ok(Store.page(out, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
        });
        r.get("/v3/cards", call -> {
            JsonObject user = call.user();
            List<String> ids = Store.filterList(call.jsonQuery("filters"), "id", "ids", "cards");
            List<JsonObject> cards = Store.withIds(s.list("cards"), "id", ids);
            JsonArray out = new JsonArray();
            for (JsonObject c : cards) out.add(cardItem(s, str(user, "id"), c));
            return Router.ok(Store.page(asList(out), 0, 0));
        });
        for (String[] kind : new String[][]{{"feed", "cards"}, {"training", "trainings"}, {"duel", "duels"},
                {"task", "tasks"}, {"disk", "disk"}, {"trajectory", "trajectories"}}) {
            r.get("/v3/tags/" + kind[0], call -> {
                call.user();
                Set<String> tags = new LinkedHashSet<>();
                for (JsonObject o : s.list(kind[1])) tags.addAll(Store.strings(o.get("tags")));
                if ("tasks".equals(kind[1])) {
                    for (JsonObject t : s.list("tasks")) tags.addAll(Store.strings(taskContent(s, t).get("tags")));
                }
                String search = call.query("search");
                List<JsonObject> found = new ArrayList<>();
                for (String t : tags) {
                    if (search == null || t.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT).replace("#", ""))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", t);
                        found.add(o);
                    }
                }
                found = Store.sort(found, sortBy("name", "asc"));
                JsonObject page = Store.page(found, call.intQuery("offset", 0), call.intQuery("per_page", 0));
                JsonArray names = new JsonArray();
                for (var e : page.getAsJsonArray("data")) names.add(e.getAsJsonObject().get("name"));
                page.add("data", names);
                return Router.ok(page);
            });
        }
    }

    static JsonObject sortBy(String field, String order) {
        JsonObject o = new JsonObject();
        o.addProperty(field, order);
        return o;
    }

    private static List<JsonObject> asList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (var e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** The card or training a task assigns. */
    static JsonObject taskContent(Store s, JsonObject task) {
        JsonObject c = task.has("card") ? s.find("cards", str(task, "card")) : s.find("trainings", str(task, "training"));
        return c == null ? new JsonObject() : c;
    }

    /** The post with its card's name, description, type and tags beside it (for filters and search). */
    private static JsonObject withCard(JsonObject post, JsonObject card) {
        JsonObject o = Store.copy(post);
        o.addProperty("name", str(card, "name"));
        o.addProperty("description", str(card, "description"));
        o.addProperty("type", str(card, "type"));
        o.add("tags", card.has("tags") ? card.get("tags") : new JsonArray());
        return o;
    }

    /** Keeps items whose name or description contains the text, or that carry it as a tag. */
    static List<JsonObject> searchContent(List<JsonObject> items, String text) {
        if (text == null || text.isBlank()) return items;
        String tag = text.trim().replace("#", "");
        List<JsonObject> out = new ArrayList<>(Store.search(items, text, "name", "description"));
        for (JsonObject o : items) {
            if (!out.contains(o)) {
                for (String t : Store.strings(o.get("tags"))) {
                    if (t.equalsIgnoreCase(tag)) {
                        out.add(o);
                        break;
                    }
                }
            }
        }
        return out;
    }

    /** A ResponseFeedItem. */
    private static JsonObject feedItem(Store s, String userId, JsonObject post) {
        JsonObject o = SocialHandlers.decorate(s, userId, post, "posts", true);
        JsonObject card = new JsonObject();
        card.addProperty("id", str(post, "card_id"));
        card.addProperty("type", str(post, "type"));
        card.addProperty("name", str(post, "name"));
        o.add("card", card);
        o.addProperty("is_share", SocialHandlers.has(s, "shares", userId, "posts", str(post, "id")));
        for (String f : new String[]{"card_id", "type", "name", "description", "tags", "status", "groups"}) o.remove(f);
        return o;
    }

    /** A ResponseCardItem: {"card": body, "special": the type's special object}. */
    static JsonObject cardItem(Store s, String userId, JsonObject card) {
        JsonObject body = Store.copy(card);
        for (String f : new String[]{"special", "file_ids", "status", "groups"}) body.remove(f);
        String id = str(card, "id");
        JsonObject post = s.find("posts", "card_id", id);
        int likes = 0;
        int favorites = SocialHandlers.count(s, "favorites", "cards", id);
        if (post != null) {
            likes = SocialHandlers.count(s, "likes", "posts", str(post, "id"));
            favorites += SocialHandlers.count(s, "favorites", "posts", str(post, "id"));
        }
        body.addProperty("likes_count", likes);
        body.addProperty("favorites_count", favorites);
        if (!body.has("is_shareable")) body.addProperty("is_shareable", true);
        body.addProperty("is_share", SocialHandlers.has(s, "shares", userId, "cards", id));
        JsonObject o = new JsonObject();
        o.add("card", body);
        if (card.has("special")) o.add("special", card.get("special"));
        return o;
    }
}
