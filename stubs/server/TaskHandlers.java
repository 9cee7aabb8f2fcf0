package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the tasks the learning platform assigns: a task assigns a card
 * or a training; it is completed once the user's reports complete it, overdue once its due date has
 * passed, in progress otherwise. Lists filter by status and tags, sort and search; the counters
 * count each status.
 */
final class TaskHandlers {

    private TaskHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.get("/v3/tasks", call -> {
            JsonObject user = call.user();
            JsonObject filters = call.jsonQuery("filters");
            List<JsonObject> tasks = tasksOf(s, user);
            String status = str(filters, "status");
            if (status != null) tasks.removeIf(t -> !status.equals(str(t, "status")));
            List<String> tags = Store.filterList(filters, "tags");
            if (!tags.isEmpty()) tasks.removeIf(t -> Store.tagged(List.of(FeedHandlers.taskContent(s, t)), tags).isEmpty());
            String search = call.query("search");
            if (search != null) {
                tasks.removeIf(t -> FeedHandlers.searchContent(List.of(FeedHandlers.taskContent(s, t)), search).isEmpty());
            }
            JsonObject sort = call.jsonQuery("sort");
            if (sort.has("deadline")) sort = FeedHandlers.sortBy("due_date", str(sort, "deadline"));
            if (sort.has("assigned_at")) sort = FeedHandlers.sortBy("created_at", str(sort, "assigned_at"));
            tasks = Store.sort(tasks, sort.size() == 0 ? FeedHandlers.sortBy("created_at", "desc") : sort);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : tasks) {
                JsonObject o = Store.copy(t);
                for (String f : new String[]{"user_id", "status", "tags", "groups"}) o.remove(f);
                o.addProperty("due_date", Store.zoned(str(t, "due_date")));
                o.addProperty("created_at", Store.zoned(str(t, "created_at")));
                o.addProperty("completed_at", Store.zoned(str(t, "completed_at")));
                out.add(o);
            }
            return Router.ok(Store.page(out, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
        });
        r.get("/v3/tasks/cardless", call -> {
            List<JsonObject> tasks = tasksOf(s, call.user());
            JsonObject meta = new JsonObject();
            meta.addProperty("total", tasks.size());
            for (String status : new String[]{"overdue", "in_progress", "completed"}) {
                meta.addProperty(status, tasks.stream().filter(t -> status.equals(str(t, "status"))).count());
            }
            JsonObject out = new JsonObject();
            out.add("meta", meta);
            return Router.ok(out);
        });
    }

    /** The user's tasks, each with is_completed, completed_at and status worked out from the reports. */
    static List<JsonObject> tasksOf(Store s, JsonObject user) {
        String userId = str(user, "id");
        String now = Store.date(s.now());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject task : s.where("tasks", t -> userId.equals(str(t, "user_id")))) {
            JsonObject t = Store.copy(task);
            String taskId = str(t, "id");
            boolean done;
            if (t.has("card")) {
                done = CardHandlers.completed(s, userId, str(t, "card"), null, taskId, null);
            } else {
                JsonObject training = s.find("trainings", str(t, "training"));
                int[] p = training == null ? new int[]{0, 1} : TrainingHandlers.progress(s, userId, training, taskId);
                done = p[1] > 0 && p[0] == p[1];
            }
            String completedAt = null;
            if (done) {
                long last = 0;
                for (JsonObject rep : s.where("reports", x -> userId.equals(str(x, "user_id")) && taskId.equals(str(x, "task_id")))) {
                    last = Math.max(last, Store.num(rep, "timestamp", 0));
                }
                completedAt = Store.date(last * 1000);
            }
            String due = str(t, "due_date");
            t.addProperty("is_completed", done);
            t.addProperty("completed_at", completedAt);
            t.addProperty("status", done ? "completed" : due != null && due.compareTo(now) < 0 ? "overdue" : "in_progress");
            out.add(t);
        }
        return out;
    }
}
