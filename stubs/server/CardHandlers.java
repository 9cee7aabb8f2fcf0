/*
 * Registers handlers that store comments and learning reports as rows of the shared Store and read
 * them back filtered by card and context ids. A comment is accepted only for cards of type
 * openquestion, survey, case or test. Each report is copied, tagged with the caller's id and, on a
 * trajectory or stage completion, passed to CertificateHandlers.award. The raw, last-report and
 * exam-attempt reads all start from reports(), which keeps only the caller's rows that match the
 * filter lists. The last-report and exam-attempt reads then group those rows by card, post,
 * training, task and trajectory ids.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import static server.Router.fail;
import static server.Store.num;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for what the learning platform keeps about cards: comments on a
 * card (in a training, task or trajectory), comment statistics, the learning reports the app sends
 * (stored per user and read back raw, last per card, or as exam attempts).
 */
final class CardHandlers {

    private CardHandlers() {
    }

    /** Report context fields: a report or comment belongs to its card in these contexts. */
    static final String[] CONTEXT = {"post_id", "training_id", "task_id", "trajectory_id"};

    static void register(Router r) {
        Store s = r.store;
        String card = "/v3/comments/card/{card_id}";
        r.get(card, call -> comments(s, call));
        r.post(card, call -> postComment(s, call));
        r.get(card + "/task/{task_id}", call -> comments(s, call));
        r.get(card + "/training/{training_id}", call -> comments(s, call));
        r.get(card + "/trajectory/{trajectory_id}", call -> comments(s, call));
        r.get(card + "/training/{training_id}/task/{task_id}", call -> comments(s, call));
        r.get(card + "/training/{training_id}/trajectory/{trajectory_id}", call -> comments(s, call));
        r.get("/v3/comments/stats/card", call -> commentStats(s, call));

        r.post("/v3/stats/raw/events", call -> storeReports(s, call));
        r.get("/v3/stats/events/raw", call -> {
            List<JsonObject> reports = reports(s, call.user(), call.jsonQuery("filters"));
            JsonObject sort = call.jsonQuery("sort");
            reports = Store.sort(reports, sort.size() == 0 ? FeedHandlers.sortBy("timestamp", "asc") : sort);
            return reportList(reports);
        });
        r.get("/v3/stats/events/raw/last", call -> {
            Map<String, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject rep : reports(s, call.user(), call.jsonQuery("filters"))) {
                String key = str(rep, "card_id") + "|" + str(rep, "post_id") + "|" + str(rep, "training_id")
                        + "|" + str(rep, "task_id") + "|" + str(rep, "trajectory_id");
                JsonObject prev = last.get(key);
                if (prev == null || num(rep, "timestamp", 0) >= num(prev, "timestamp", 0)) last.put(key, rep);
            }
            return reportList(new ArrayList<>(last.values()));
        });
        r.get("/v3/stats/exam/attempts", call -> {
            Map<String, JsonObject> attempts = new LinkedHashMap<>();
            for (JsonObject rep : reports(s, call.user(), call.jsonQuery("filters"))) {
                if (!"skillcup.exam.started".equals(str(rep, "event"))) continue;
                String key = str(rep, "card_id") + "|" + str(rep, "post_id") + "|" + str(rep, "training_id")
                        + "|" + str(rep, "task_id") + "|" + str(rep, "trajectory_id");
                JsonObject a = attempts.computeIfAbsent(key, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("card_id", str(rep, "card_id"));
                    for (String f : CONTEXT) o.addProperty(f, str(rep, f));
                    o.addProperty("attempts_count", 0);
                    return o;
                });
                a.addProperty("attempts_count", a.get("attempts_count").getAsInt() + 1);
            }
            return Router.ok(Store.page(new ArrayList<>(attempts.values()), 0, 0));
        });
    }

    // ---- comments ----

    private static List<JsonObject> commentsOf(Store s, String cardId, Map<String, String> context) {
        return s.where("comments", c -> {
            if (!cardId.equals(str(c, "card_id"))) return false;
            for (Map.Entry<String, String> e : context.entrySet()) {
                if (e.getValue() != null && !e.getValue().equals(str(c, e.getKey()))) return false;
            }
            return true;
        });
    }

    private static MockResponse comments(Store s, Router.Call call) {
        call.user();
        String cardId = call.param("card_id");
        s.require("cards", cardId);
        Map<String, String> context = new LinkedHashMap<>();
        for (String f : new String[]{"training_id", "task_id", "trajectory_id"}) context.put(f, call.param(f));
        List<JsonObject> found = Store.sort(commentsOf(s, cardId, context), FeedHandlers.sortBy("created_at", "desc"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : found) out.add(commentItem(s, c));
        return Router.ok(Store.page(out, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
    }

    /** A ResponseCommentItem: author, content, created_at {date}, special and the card's comment type. */
    private static JsonObject commentItem(Store s, JsonObject c) {
        JsonObject user = s.user(str(c, "user_id"));
        JsonObject author = new JsonObject();
        author.addProperty("firstname", str(user, "firstname"));
        author.addProperty("lastname", str(user, "lastname"));
        author.addProperty("middlename", str(user, "middlename"));
        author.addProperty("image", user != null && user.has("image") ? Store.imageUrl(user.getAsJsonObject("image")) : null);
        JsonObject created = new JsonObject();
        created.addProperty("date", str(c, "created_at"));
        JsonObject o = new JsonObject();
        o.add("author", author);
        o.addProperty("content", str(c, "content"));
        o.add("created_at", created);
        o.add("special", c.has("special") ? c.get("special") : new JsonObject());
        o.addProperty("type", str(c, "type"));
        return o;
    }

    private static MockResponse postComment(Store s, Router.Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String text = str(body, "text");
        if (text == null || text.isBlank()) throw fail(400, "empty_comment");
        synchronized (s) {
            JsonObject card = s.require("cards", call.param("card_id"));
            String type = switch (String.valueOf(str(card, "type"))) {
                case "openquestion" -> "open_question";
                case "survey", "case", "test" -> str(card, "type");
                default -> throw fail(400, "comments_not_allowed");
            };
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("card_id", str(card, "id"));
            c.addProperty("user_id", str(user, "id"));
            c.addProperty("content", text);
            c.addProperty("type", type);
            c.addProperty("created_at", Store.date(s.now()));
            for (String f : new String[]{"post_id", "training_id", "task_id", "trajectory_id", "trajectory_stage_id",
                    "trajectory_lesson_id"}) {
                if (str(body, f) != null) c.addProperty(f, str(body, f));
            }
            s.insert("comments", c);
        }
        return Router.noContent();
    }

    private static MockResponse commentStats(Store s, Router.Call call) {
        String userId = str(call.user(), "id");
        JsonObject filters = call.jsonQuery("filters");
        List<String> cards = Store.filterList(filters, "cards");
        List<String> trainings = Store.filterList(filters, "trainings");
        List<String> tasks = Store.filterList(filters, "tasks");
        List<String> trajectories = Store.filterList(filters, "trajectories");
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            Map<String, String> context = new LinkedHashMap<>();
            context.put("training_id", i < trainings.size() ? trainings.get(i) : null);
            context.put("task_id", i < tasks.size() ? tasks.get(i) : null);
            context.put("trajectory_id", i < trajectories.size() ? trajectories.get(i) : null);
            List<JsonObject> all = commentsOf(s, cards.get(i), context);
            JsonObject o = new JsonObject();
            o.addProperty("card_id", cards.get(i));
            for (Map.Entry<String, String> e : context.entrySet()) o.addProperty(e.getKey(), e.getValue());
            o.addProperty("user_comments_count", all.stream().filter(c -> userId.equals(str(c, "user_id"))).count());
            o.addProperty("total_comments_count", all.size());
            out.add(o);
        }
        return Router.ok(Store.page(out, 0, 0));
    }

    // ---- learning reports ----

    private static MockResponse storeReports(Store s, Router.Call call) {
        JsonObject user = call.user();
        JsonElement body = call.jsonBody();
        if (!body.isJsonArray()) throw fail(400, "invalid_json");
        synchronized (s) {
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject rep = e.getAsJsonObject().deepCopy();
                if (str(rep, "event") == null || !rep.has("timestamp")) throw fail(400, "invalid_report");
                rep.addProperty("user_id", str(user, "id"));
                JsonObject b = rep.has("body") && rep.get("body").isJsonObject() ? rep.getAsJsonObject("body") : null;
                if (b != null) {
                    for (String f : new String[]{"percentage", "completed", "total"}) {
                        if (b.has(f) && !rep.has(f)) rep.add(f, b.get(f));
                    }
                }
                s.insert("reports", rep);
                onReport(s, user, rep);
            }
        }
        return Router.noContent();
    }

    /** What a report changes beyond itself: a completed trajectory earns its certificate. */
    private static void onReport(Store s, JsonObject user, JsonObject rep) {
        String event = str(rep, "event");
        if ("skillcup.trajectory.completed".equals(event)) {
            CertificateHandlers.award(s, str(user, "id"), str(rep, "trajectory_id"), null);
        } else if ("skillcup.stage.completed".equals(event)) {
            CertificateHandlers.award(s, str(user, "id"), str(rep, "trajectory_id"), str(rep, "trajectory_stage_id"));
        }
    }

    /** The user's reports that the ReportFilter (cards, posts, trainings, tasks, trajectories, event, timestamp_min) keeps. */
    static List<JsonObject> reports(Store s, JsonObject user, JsonObject filters) {
        String userId = str(user, "id");
        Map<String, List<String>> lists = new LinkedHashMap<>();
        lists.put("card_id", Store.filterList(filters, "cards"));
        lists.put("post_id", Store.filterList(filters, "posts"));
        lists.put("training_id", Store.filterList(filters, "trainings"));
        lists.put("task_id", Store.filterList(filters, "tasks"));
        lists.put("trajectory_id", Store.filterList(filters, "trajectories"));
        String event = str(filters, "event");
        long since = num(filters, "timestamp_min", 0);
        List<JsonObject> out = s.where("reports", rep -> {
            if (!userId.equals(str(rep, "user_id"))) return false;
            if (event != null && !event.equals(str(rep, "event"))) return false;
            if (num(rep, "timestamp", 0) < since) return false;
            for (Map.Entry<String, List<String>> e : lists.entrySet()) {
                if (!e.getValue().isEmpty() && !e.getValue().contains(str(rep, e.getKey()))) return false;
            }
            return true;
        });
        if (filters.has("best_result") && Store.bool(filters, "best_result")) {
            out = Store.sort(out, FeedHandlers.sortBy("percentage", "desc"));
        }
        return out;
    }

    private static MockResponse reportList(List<JsonObject> reports) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rep : reports) {
            JsonObject o = rep.deepCopy();
            o.remove("user_id");
            if (!o.has("body")) o.add("body", com.google.gson.JsonNull.INSTANCE);
            out.add(o);
        }
        return Router.ok(Store.page(out, 0, 0));
    }

    /** Whether the user has a completion report of the card (in the given context, where not null). */
    static boolean completed(Store s, String userId, String cardId, String trainingId, String taskId, String trajectoryId) {
        return !s.where("reports", rep -> userId.equals(str(rep, "user_id"))
                && cardId.equals(str(rep, "card_id"))
                && String.valueOf(str(rep, "event")).endsWith(".completed")
                && (trainingId == null || trainingId.equals(str(rep, "training_id")))
                && (taskId == null || taskId.equals(str(rep, "task_id")))
                && (trajectoryId == null || trajectoryId.equals(str(rep, "trajectory_id")))).isEmpty();
    }
}
