package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Router.fail;
import static server.Store.bool;
import static server.Store.num;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the learning trajectories of the platform: the user's
 * trajectory feed (completed or not, search, sort), a trajectory's content (stages, lessons and
 * their cards or trainings), its files, and the passing statistics worked out from the user's
 * reports (a lesson is done when its cards and trainings are, a stage when its lessons are; with a
 * schedule, lesson N opens N-1 days after assignment).
 */
final class TrajectoryHandlers {

    private TrajectoryHandlers() {
    }

    private static final long DAY = 24L * 3600 * 1000;

    static void register(Router r) {
        Store s = r.store;
        r.get("/v3/trajectories/feed", call -> {
            JsonObject user = call.user();
            String userId = str(user, "id");
            JsonObject filters = call.jsonQuery("filters");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : assigned(s, user)) {
                if (filters.has("completed") && bool(filters, "completed") != isCompleted(s, userId, t)) continue;
                items.add(feedItem(s, userId, t));
            }
            items = Store.tagged(items, Store.filterList(filters, "tags"));
            items = FeedHandlers.searchContent(items, call.query("search"));
            JsonObject sort = call.jsonQuery("sort");
            items = Store.sort(items, sort.size() == 0 ? FeedHandlers.sortBy("assigned_at", "desc") : sort);
            return Router.ok(Store.page(items, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
        });
        r.get("/v3/trajectories/content/{trajectory_id}", call -> {
            JsonObject t = assignedOne(s, call.user(), call.param("trajectory_id"));
            JsonObject o = Store.copy(t);
            for (String f : new String[]{"assignments", "file_ids", "status", "groups", "certificate_image"}) o.remove(f);
            for (JsonElement st : o.has("stages") ? o.getAsJsonArray("stages") : new JsonArray()) {
                st.getAsJsonObject().remove("file_ids");
                for (JsonElement l : lessons(st.getAsJsonObject())) l.getAsJsonObject().remove("file_ids");
            }
            return Router.data(o);
        });
        r.get("/v3/trajectories/files/{trajectory_id}", call -> {
            JsonObject user = call.user();
            JsonObject t = assignedOne(s, user, call.param("trajectory_id"));
            return DiskHandlers.files(s, str(user, "id"), Store.strings(t.get("file_ids")));
        });
        r.get("/v3/trajectories/files/{trajectory_id}/stage/{stage_id}", call -> {
            JsonObject user = call.user();
            JsonObject stage = child(stages(assignedOne(s, user, call.param("trajectory_id"))), call.param("stage_id"));
            return DiskHandlers.files(s, str(user, "id"), Store.strings(stage.get("file_ids")));
        });
        r.get("/v3/trajectories/files/{trajectory_id}/lesson/{lesson_id}", call -> {
            JsonObject user = call.user();
            JsonObject t = assignedOne(s, user, call.param("trajectory_id"));
            JsonArray all = new JsonArray();
            for (JsonElement st : stages(t)) all.addAll(lessons(st.getAsJsonObject()));
            JsonObject lesson = child(all, call.param("lesson_id"));
            return DiskHandlers.files(s, str(user, "id"), Store.strings(lesson.get("file_ids")));
        });
        r.get("/v3/stats/trajectory/list", call -> {
            JsonObject user = call.user();
            String userId = str(user, "id");
            List<String> ids = Store.filterList(call.jsonQuery("filters"), "trajectories", "id", "ids");
            JsonObject data = new JsonObject();
            for (JsonObject t : Store.withIds(assigned(s, user), "id", ids)) {
                int total = 0, done = 0, available = 0;
                JsonObject stats = passing(s, userId, t);
                for (String stageId : stats.getAsJsonObject("stages").keySet()) {
                    JsonObject lessons = stats.getAsJsonObject("stages").getAsJsonObject(stageId).getAsJsonObject("lessons");
                    for (String lessonId : lessons.keySet()) {
                        total++;
                        if (bool(lessons.getAsJsonObject(lessonId), "completed")) done++;
                        if (bool(lessons.getAsJsonObject(lessonId), "allowed")) available++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("trajectory_id", str(t, "id"));
                o.addProperty("completed_lessons", done);
                o.addProperty("percentage", total == 0 ? 0 : done * 100 / total);
                o.addProperty("total_lessons", total);
                o.addProperty("available_lessons", available);
                data.add(str(t, "id"), o);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            JsonObject meta = new JsonObject();
            meta.addProperty("count", data.size());
            meta.addProperty("offset", 0);
            out.add("meta", meta);
            return Router.ok(out);
        });
        r.get("/v3/stats/trajectory/passing/{trajectory_id}", call -> {
            JsonObject user = call.user();
            JsonObject t = assignedOne(s, user, call.param("trajectory_id"));
            return Router.data(passing(s, str(user, "id"), t));
        });
    }

    /** The trajectories assigned to the user (by "assignments": [{user_id, assigned_at, deadline}]). */
    static List<JsonObject> assigned(Store s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : Store.visible(user, s.list("trajectories"))) {
            if (assignment(t, str(user, "id")) != null) out.add(t);
        }
        return out;
    }

    private static JsonObject assignedOne(Store s, JsonObject user, String id) {
        JsonObject t = s.require("trajectories", id);
        if (assignment(t, str(user, "id")) == null) throw fail(403, "trajectory_unavailable");
        return t;
    }

    static JsonObject assignment(JsonObject t, String userId) {
        for (JsonElement a : t.has("assignments") ? t.getAsJsonArray("assignments") : new JsonArray()) {
            if (userId.equals(str(a.getAsJsonObject(), "user_id"))) return a.getAsJsonObject();
        }
        return null;
    }

    static JsonArray stages(JsonObject t) {
        return t.has("stages") ? t.getAsJsonArray("stages") : new JsonArray();
    }

    static JsonArray lessons(JsonObject stage) {
        return stage.has("lessons") ? stage.getAsJsonArray("lessons") : new JsonArray();
    }

    private static JsonObject child(JsonArray items, String id) {
        for (JsonElement e : items) if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw fail(404, "not_found");
    }

    private static JsonObject feedItem(Store s, String userId, JsonObject t) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "description", "estimation_days", "created_at", "is_shareable",
                "with_schedule", "with_deadline"}) {
            if (t.has(f)) o.add(f, t.get(f));
        }
        if (t.has("image")) o.add("image", t.get("image"));
        o.add("tags", t.has("tags") ? t.get("tags") : new JsonArray());
        JsonObject a = assignment(t, userId);
        o.addProperty("assigned_at", str(a, "assigned_at"));
        o.addProperty("deadline", str(a, "deadline"));
        return o;
    }

    static boolean isCompleted(Store s, String userId, JsonObject t) {
        JsonObject stages = passing(s, userId, t).getAsJsonObject("stages");
        if (stages.size() == 0) return false;
        for (String id : stages.keySet()) if (!bool(stages.getAsJsonObject(id), "completed")) return false;
        return true;
    }

    /** A ResponseTrajectoryStatsItem: assigned_at, deadline and, per stage and lesson, completed and allowed. */
    static JsonObject passing(Store s, String userId, JsonObject t) {
        String trajectoryId = str(t, "id");
        JsonObject a = assignment(t, userId);
        long assignedAt = parse(str(a, "assigned_at"));
        boolean scheduled = bool(t, "with_schedule");
        JsonObject stagesOut = new JsonObject();
        for (JsonElement st : stages(t)) {
            JsonObject stage = st.getAsJsonObject();
            JsonObject lessonsOut = new JsonObject();
            boolean stageDone = true;
            boolean stageAllowed = false;
            for (JsonElement le : lessons(stage)) {
                JsonObject lesson = le.getAsJsonObject();
                String lessonId = str(lesson, "id");
                boolean done = lessonDone(s, userId, trajectoryId, lesson);
                long startAt = assignedAt + Math.max(0, num(lesson, "day", 1) - 1) * DAY;
                boolean allowed = !scheduled || startAt <= s.now();
                JsonObject lo = new JsonObject();
                lo.addProperty("lesson_id", lessonId);
                lo.addProperty("completed", done);
                lo.addProperty("allowed", allowed);
                lo.addProperty("start_at", Store.date(startAt));
                lessonsOut.add(lessonId, lo);
                stageDone &= done;
                stageAllowed |= allowed;
            }
            String stageId = str(stage, "id");
            boolean reported = hasEvent(s, userId, trajectoryId, "skillcup.stage.completed", "trajectory_stage_id", stageId);
            JsonObject so = new JsonObject();
            so.addProperty("stage_id", stageId);
            so.addProperty("completed", reported || (stageDone && lessonsOut.size() > 0));
            so.addProperty("allowed", stageAllowed || lessonsOut.size() == 0);
            so.addProperty("timestamp_min", assignedAt / 1000);
            so.add("lessons", lessonsOut);
            stagesOut.add(stageId, so);
        }
        JsonObject o = new JsonObject();
        o.addProperty("trajectory_id", trajectoryId);
        o.addProperty("assigned_at", str(a, "assigned_at"));
        o.addProperty("deadline", str(a, "deadline"));
        o.add("stages", stagesOut);
        return o;
    }

    private static boolean lessonDone(Store s, String userId, String trajectoryId, JsonObject lesson) {
        if (hasEvent(s, userId, trajectoryId, "skillcup.lesson.completed", "trajectory_lesson_id", str(lesson, "id"))) return true;
        JsonArray entities = lesson.has("entities") ? lesson.getAsJsonArray("entities") : new JsonArray();
        if (entities.isEmpty()) return false;
        for (JsonElement e : entities) {
            JsonObject entity = e.getAsJsonObject();
            String id = str(entity, "entity_id");
            if ("lesson_training".equals(str(entity, "type"))) {
                JsonObject training = s.find("trainings", id);
                if (training == null) return false;
                List<String> cards = new ArrayList<>();
                for (JsonElement c : training.has("cards") ? training.getAsJsonArray("cards") : new JsonArray()) {
                    cards.add(str(c.getAsJsonObject(), "id"));
                }
                for (String card : cards) {
                    if (!CardHandlers.completed(s, userId, card, id, null, trajectoryId)) return false;
                }
            } else if (!CardHandlers.completed(s, userId, id, null, null, trajectoryId)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasEvent(Store s, String userId, String trajectoryId, String event, String field, String id) {
        return !s.where("reports", rep -> userId.equals(str(rep, "user_id")) && event.equals(str(rep, "event"))
                && trajectoryId.equals(str(rep, "trajectory_id")) && id.equals(str(rep, field))).isEmpty();
    }

    private static long parse(String date) {
        if (date == null) return 0;
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return f.parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
