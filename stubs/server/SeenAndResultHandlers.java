package server;

import com.google.gson.JsonObject;

import static server.Router.fail;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for what the profile screens call beyond the other areas:
 * marking all of the user's notifications seen ("hide all" in the notifications menu) and the task
 * result a completed task sends.
 */
final class SeenAndResultHandlers {

    private SeenAndResultHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.patch("/v3/notifications/allseen", call -> {
            String userId = str(call.user(), "id");
            synchronized (s) {
                for (JsonObject n : s.where("notifications", n -> userId.equals(str(n, "user_id")))) {
                    n.addProperty("is_seen", true);
                }
            }
            return Router.noContent();
        });
        r.patch("/v3/tasks/patch/{task_id}", call -> {
            String userId = str(call.user(), "id");
            JsonObject body = call.json();
            synchronized (s) {
                JsonObject task = s.find("tasks", call.param("task_id"));
                if (task == null || !userId.equals(str(task, "user_id"))) throw fail(404, "task_not_found");
                task.add("result", body.get("is_completed"));
            }
            return Router.noContent();
        });
    }
}
