package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the trainings of the learning platform: trainings by id, the
 * catalogue feed (tags, search), the unfinished ones, the categories, a training's files and the
 * progress computed from the user's reports.
 */
final class TrainingHandlers {

    private TrainingHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.get("/v3/trainings", call -> {
            String userId = str(call.user(), "id");
            List<String> ids = Store.filterList(call.jsonQuery("filters"), "id", "ids", "trainings");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Store.withIds(s.list("trainings"), "id", ids)) out.add(training(s, userId, t));
            return Router.ok(Store.page(out, 0, 0));
        });
        r.get("/v3/trainings/feed", call -> {
            JsonObject user = call.user();
            List<JsonObject> items = Store.visible(user, s.list("trainings"));
            items = Store.tagged(items, Store.filterList(call.jsonQuery("filters"), "tags"));
            items = FeedHandlers.searchContent(items, call.query("search"));
            items = Store.sort(items, FeedHandlers.sortBy("published_at", "desc"));
            return Router.ok(ids(items, call));
        });
        r.get("/v3/trainings/unfinished", call -> {
            JsonObject user = call.user();
            String userId = str(user, "id");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : Store.visible(user, s.list("trainings"))) {
                int[] p = progress(s, userId, t, null);
                boolean opened = !s.where("reports", rep -> userId.equals(str(rep, "user_id"))
                        && str(t, "id").equals(str(rep, "training_id"))).isEmpty();
                if (opened && p[0] < p[1]) items.add(t);
            }
            return Router.ok(ids(items, call));
        });
        r.get("/v3/trainings/categories", call -> {
            JsonObject user = call.user();
            List<String> ids = Store.filterList(call.jsonQuery("filters"), "categoryIds", "category_ids", "id", "ids");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Store.withIds(Store.visible(user, s.list("categories")), "id", ids)) {
                JsonObject o = Store.copy(c);
                JsonArray trainings = new JsonArray();
                for (JsonObject t : Store.visible(user, s.list("trainings"))) {
                    if (Store.strings(t.get("category_ids")).contains(str(c, "id"))) trainings.add(str(t, "id"));
                }
                o.add("trainings", trainings);
                out.add(o);
            }
            int perPage = call.intQuery("per_page", 0);
            return Router.ok(Store.page(out, call.intQuery("offset", 0), perPage < 0 ? 0 : perPage));
        });
        r.get("/v3/trainings/files/{training_id}", call -> {
            String userId = str(call.user(), "id");
            JsonObject t = s.require("trainings", call.param("training_id"));
            return DiskHandlers.files(s, userId, Store.strings(t.get("file_ids")));
        });
        r.get("/v3/stats/training/events/raw", call -> {
            String userId = str(call.user(), "id");
            JsonObject filters = call.jsonQuery("filters");
            List<String> tasks = Store.filterList(filters, "tasks");
            List<JsonObject> out = new ArrayList<>();
            for (String id : Store.filterList(filters, "trainings")) {
                JsonObject t = s.find("trainings", id);
                if (t == null) continue;
                for (String task : tasks.isEmpty() ? java.util.Collections.<String>singletonList(null) : tasks) {
                    int[] p = progress(s, userId, t, task);
                    JsonObject o = new JsonObject();
                    o.addProperty("training_id", id);
                    o.addProperty("task_id", task);
                    o.addProperty("completed", p[0]);
                    o.addProperty("total", p[1]);
                    o.addProperty("percentage", p[1] == 0 ? 0 : p[0] * 100 / p[1]);
                    out.add(o);
                }
            }
            return Router.ok(Store.page(out, 0, 0));
        });
    }

    private static JsonObject ids(List<JsonObject> items, Router.Call call) {
        List<JsonPrimitive> ids = new ArrayList<>();
        for (JsonObject t : items) ids.add(new JsonPrimitive(str(t, "id")));
        return Store.page(ids, call.intQuery("offset", 0), call.intQuery("per_page", 0));
    }

    /** {completed cards, total cards} of the training for the user (within the task, when given). */
    static int[] progress(Store s, String userId, JsonObject training, String taskId) {
        List<String> cards = new ArrayList<>();
        if (training.has("cards")) {
            for (var c : training.getAsJsonArray("cards")) cards.add(str(c.getAsJsonObject(), "id"));
        }
        int done = 0;
        for (String card : cards) {
            if (CardHandlers.completed(s, userId, card, str(training, "id"), taskId, null)) done++;
        }
        return new int[]{done, cards.size()};
    }

    /** A ResponseTrainingItem with the caller's likes and favourites. */
    static JsonObject training(Store s, String userId, JsonObject t) {
        JsonObject o = SocialHandlers.decorate(s, userId, t, "trainings", true);
        o.addProperty("is_share", SocialHandlers.has(s, "shares", userId, "trainings", str(t, "id")));
        for (String f : new String[]{"file_ids", "category_ids", "status", "groups"}) o.remove(f);
        return o;
    }
}
