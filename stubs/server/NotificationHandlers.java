package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the user's notifications on the learning platform: the list
 * (paged, sorted, in the asked language) and marking notifications seen.
 */
final class NotificationHandlers {

    private NotificationHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.get("/v3/notifications", call -> list(s, call));
        r.patch("/v3/notifications/seen", call -> {
            String userId = str(call.user(), "id");
            List<String> ids = Store.strings(call.json().get("ids"));
            synchronized (s) {
                for (JsonObject n : s.where("notifications", n -> userId.equals(str(n, "user_id")) && ids.contains(str(n, "id")))) {
                    n.addProperty("is_seen", true);
                }
            }
            return list(s, call);
        });
    }

    private static MockResponse list(Store s, Router.Call call) {
        String userId = str(call.user(), "id");
        String language = call.query("language");
        List<JsonObject> items = s.where("notifications", n -> userId.equals(str(n, "user_id"))
                && (language == null || str(n, "language") == null || language.equalsIgnoreCase(str(n, "language"))));
        JsonObject sort = call.jsonQuery("sort");
        if (sort.has("created_at")) sort = FeedHandlers.sortBy("send_at", str(sort, "created_at"));
        items = Store.sort(items, sort.size() == 0 ? FeedHandlers.sortBy("send_at", "desc") : sort);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : items) {
            JsonObject o = Store.copy(n);
            o.remove("user_id");
            o.remove("language");
            if (!o.has("is_seen")) o.addProperty("is_seen", false);
            out.add(o);
        }
        JsonObject page = Store.page(out, call.intQuery("offset", 0), call.intQuery("per_page", 0));
        page.getAsJsonObject("meta").addProperty("unseen_count", out.stream().filter(o -> !Store.bool(o, "is_seen")).count());
        return Router.ok(page);
    }
}
