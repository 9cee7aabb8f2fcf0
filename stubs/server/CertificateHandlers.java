package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Router.fail;
import static server.Store.bool;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the certificates of the learning platform: the user's
 * certificates, grouped by trajectory (with the stage certificates), one trajectory's or stage's
 * certificate; a trajectory or stage "with_certificate" awards one when its completion is reported,
 * or once the user's reports complete it (its lessons done, as the passing statistics count them).
 */
final class CertificateHandlers {

    private CertificateHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.get("/v3/certificates", call -> {
            String userId = str(call.user(), "id");
            awardEarned(s, call.user());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Store.sort(mine(s, userId), FeedHandlers.sortBy("created_at", "desc"))) out.add(item(c));
            return Router.ok(Store.page(out, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
        });
        r.get("/v3/certificates/trajectories", call -> {
            String userId = str(call.user(), "id");
            awardEarned(s, call.user());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.list("trajectories")) {
                String tid = str(t, "id");
                List<JsonObject> certs = s.where("certificates", c -> userId.equals(str(c, "user_id")) && tid.equals(str(c, "trajectory_id")));
                if (certs.isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", tid);
                o.addProperty("name", str(t, "name"));
                if (t.has("image")) o.add("image", t.get("image"));
                JsonArray stages = new JsonArray();
                String latest = "";
                for (JsonObject c : certs) {
                    if (String.valueOf(str(c, "created_at")).compareTo(latest) > 0) latest = str(c, "created_at");
                    if (str(c, "stage_id") == null) {
                        o.add("certificate", item(c));
                        continue;
                    }
                    JsonObject st = new JsonObject();
                    st.addProperty("id", str(c, "stage_id"));
                    st.add("certificate", item(c));
                    for (JsonElement e : TrajectoryHandlers.stages(t)) {
                        if (str(c, "stage_id").equals(str(e.getAsJsonObject(), "id"))) st.addProperty("name", str(e.getAsJsonObject(), "name"));
                    }
                    stages.add(st);
                }
                o.add("stages", stages);
                o.addProperty("created_at", latest);
                out.add(o);
            }
            JsonObject sort = call.jsonQuery("sort");
            out = Store.sort(out, sort.size() == 0 ? FeedHandlers.sortBy("created_at", "desc") : sort);
            for (JsonObject o : out) o.remove("created_at");
            return Router.ok(Store.page(out, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
        });
        r.get("/v3/certificates/trajectory/{trajectory_id}", call -> one(s, call.user(), call.param("trajectory_id"), null));
        r.get("/v3/certificates/trajectory/{trajectory_id}/stage/{stage_id}",
                call -> one(s, call.user(), call.param("trajectory_id"), call.param("stage_id")));
    }

    private static List<JsonObject> mine(Store s, String userId) {
        return s.where("certificates", c -> userId.equals(str(c, "user_id")));
    }

    private static okhttp3.mockwebserver.MockResponse one(Store s, JsonObject user, String trajectoryId, String stageId) {
        awardEarned(s, user);
        String userId = str(user, "id");
        for (JsonObject c : mine(s, userId)) {
            if (trajectoryId.equals(str(c, "trajectory_id")) && java.util.Objects.equals(stageId, str(c, "stage_id"))) {
                return Router.data(item(c));
            }
        }
        throw fail(404, "not_found");
    }

    /** A ResponseCertificateItem: id, image, created_at. */
    private static JsonObject item(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        if (c.has("image")) o.add("image", c.get("image"));
        // ResponseCertificateItemConverter reads it with a zone.
        o.addProperty("created_at", Store.zoned(str(c, "created_at")));
        return o;
    }

    /** Awards the certificates of the user's trajectories and stages that the user's reports have completed. */
    private static void awardEarned(Store s, JsonObject user) {
        String userId = str(user, "id");
        synchronized (s) {
            for (JsonObject t : TrajectoryHandlers.assigned(s, user)) {
                JsonObject stages = TrajectoryHandlers.passing(s, userId, t).getAsJsonObject("stages");
                for (String stageId : stages.keySet()) {
                    if (bool(stages.getAsJsonObject(stageId), "completed")) award(s, userId, str(t, "id"), stageId);
                }
                if (TrajectoryHandlers.isCompleted(s, userId, t)) award(s, userId, str(t, "id"), null);
            }
        }
    }

    /** Awards the certificate of a completed trajectory (stageId null) or stage, once. */
    static void award(Store s, String userId, String trajectoryId, String stageId) {
        JsonObject t = s.find("trajectories", trajectoryId);
        if (t == null) return;
        JsonObject owner = t;
        if (stageId != null) {
            owner = null;
            for (JsonElement e : TrajectoryHandlers.stages(t)) {
                if (stageId.equals(str(e.getAsJsonObject(), "id"))) owner = e.getAsJsonObject();
            }
        }
        if (owner == null || !bool(owner, "with_certificate")) return;
        boolean has = !s.where("certificates", c -> userId.equals(str(c, "user_id")) && trajectoryId.equals(str(c, "trajectory_id"))
                && java.util.Objects.equals(stageId, str(c, "stage_id"))).isEmpty();
        if (has) return;
        JsonObject c = new JsonObject();
        c.addProperty("id", s.newId());
        c.addProperty("user_id", userId);
        c.addProperty("trajectory_id", trajectoryId);
        if (stageId != null) c.addProperty("stage_id", stageId);
        if (t.has("certificate_image")) c.add("image", t.get("certificate_image"));
        c.addProperty("created_at", Store.date(s.now()));
        s.insert("certificates", c);
        s.log("certificate awarded to " + userId + " for " + trajectoryId + (stageId == null ? "" : " stage " + stageId));
    }
}
