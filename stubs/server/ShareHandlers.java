package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import static server.Store.str;

/**
 * Stand-in (see StandInServer) for sharing on the learning platform: share links of cards,
 * trainings, categories, duels and disk items (https://&lt;namespace&gt;.academy.example/&lt;kind&gt;/&lt;id&gt;),
 * resolving such a link back to its content, and the content access checks of deep links and
 * notifications (unpublished, unavailable to the user, not found).
 */
final class ShareHandlers {

    private ShareHandlers() {
    }

    /** Share route segment -> {collection, link path kind, error prefix of the app's block types}. */
    private static final Map<String, String[]> SHARE = Map.of(
            "cards", new String[]{"cards", "post", "card"},
            "trainings", new String[]{"trainings", "training", "training"},
            "categories", new String[]{"categories", "category", "category"},
            "duels", new String[]{"duels", "duel", "duel"},
            "disk", new String[]{"disk", "disk", "object"});

    /** Link path kind -> collection. */
    private static final Map<String, String[]> LINKS = Map.of(
            "post", new String[]{"posts", "card"}, "training", new String[]{"trainings", "training"},
            "category", new String[]{"categories", "category"}, "duel", new String[]{"duels", "duel"},
            "trajectory", new String[]{"trajectories", "trajectory"}, "disk", new String[]{"disk", "object"});

    static void register(Router r) {
        Store s = r.store;
        for (Map.Entry<String, String[]> e : SHARE.entrySet()) {
            String[] kind = e.getValue();
            r.get("/v3/share/" + e.getKey() + "/{id}", call -> {
                JsonObject user = call.user();
                String id = call.param("id");
                JsonObject item = s.find(kind[0], id);
                if (item == null) throw Router.fail(404, typed("not_found"));
                String problem = Store.accessProblem(user, item);
                if (problem != null) throw Router.fail(403, typed(kind[2] + "_" + problem));
                if (item.has("is_shareable") && !Store.bool(item, "is_shareable")) {
                    throw Router.fail(403, typed(kind[2] + "_unavailable"));
                }
                String linkId = id;
                if ("cards".equals(kind[0])) {
                    JsonObject post = s.find("posts", "card_id", id);
                    if (post != null) linkId = str(post, "id");
                }
                synchronized (s) {
                    String type = "cards".equals(kind[0]) ? "posts" : kind[0];
                    String entity = linkId;
                    if (!SocialHandlers.has(s, "shares", str(user, "id"), type, entity)) {
                        JsonObject share = new JsonObject();
                        share.addProperty("user_id", str(user, "id"));
                        share.addProperty("type", type);
                        share.addProperty("entity_id", entity);
                        s.insert("shares", share);
                        item.addProperty("referral_shares_count", Store.num(item, "referral_shares_count", 0) + 1);
                    }
                }
                String namespace = Store.strings(user.get("workspaces")).isEmpty() ? "www" : Store.strings(user.get("workspaces")).get(0);
                JsonObject out = new JsonObject();
                out.addProperty("url", "https://" + namespace + ".academy.example/" + kind[1] + "/" + linkId);
                return Router.data(out);
            });
        }
        r.post("/v3/share/resolve", call -> {
            JsonObject user = call.user();
            HttpUrl url = HttpUrl.parse(String.valueOf(str(call.json(), "url")));
            List<String> path = url == null ? List.of() : url.pathSegments();
            if (url == null || !url.host().contains("academy.example") || path.size() < 2 || !LINKS.containsKey(path.get(0))) {
                throw Router.fail(404, typed("not_found"));
            }
            String[] kind = LINKS.get(path.get(0));
            String id = path.get(path.size() - 1);
            JsonObject item = s.find(kind[0], id);
            if (item == null) throw Router.fail(404, typed("not_found"));
            String problem = Store.accessProblem(user, item);
            if (problem != null) throw Router.fail(403, typed(kind[1] + "_" + problem));
            synchronized (s) {
                item.addProperty("referral_views_count", Store.num(item, "referral_views_count", 0) + 1);
            }
            JsonObject out = new JsonObject();
            out.addProperty("type", path.get(0));
            out.addProperty("id", id);
            return Router.data(out);
        });
        for (String[] kind : new String[][]{{"duel", "duels"}, {"training", "trainings"}, {"trajectory", "trajectories"},
                {"post", "posts"}, {"task", "tasks"}}) {
            r.get("/v3/content/access/" + kind[0] + "/{content_id}", call -> access(s, call, kind[0], kind[1]));
        }
    }

    private static MockResponse access(Store s, Router.Call call, String prefix, String collection) {
        JsonObject user = call.user();
        String userId = str(user, "id");
        JsonObject item = s.find(collection, call.param("content_id"));
        if (item == null) throw Router.fail(404, typed("not_found"));
        String problem = Store.accessProblem(user, item);
        if (problem == null && "tasks".equals(collection) && !userId.equals(str(item, "user_id"))) problem = "unavailable";
        if (problem == null && "trajectories".equals(collection) && TrajectoryHandlers.assignment(item, userId) == null) {
            problem = "unavailable";
        }
        if (problem != null) throw Router.fail(403, typed(prefix + "_" + problem));
        return Router.noContent();
    }

    /** {"type": ...}: the errors object the app's access and share errors read. */
    private static JsonObject typed(String type) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        return e;
    }
}
