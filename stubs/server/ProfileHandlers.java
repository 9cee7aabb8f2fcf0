package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static server.Router.fail;
import static server.Store.bool;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the user's own account on the learning platform: the profile
 * and its edits, the password change, the avatar upload, the push registration of the device and
 * the log-in sessions (list, drop one, drop all), which the device limit counts.
 */
final class ProfileHandlers {

    private ProfileHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.get("/v3/user/profile", call -> Router.data(profile(call.user())));
        r.patch("/v3/user/profile", call -> {
            JsonObject user = call.user();
            JsonObject body = call.json();
            synchronized (s) {
                for (String f : new String[]{"firstname", "middlename", "lastname"}) {
                    if (body.has(f) && !body.get(f).isJsonNull()) user.addProperty(f, str(body, f));
                }
                if (body.has("image") && !body.get("image").isJsonNull()) {
                    JsonObject image = new JsonObject();
                    image.addProperty("id", s.newId());
                    image.addProperty("type", "image");
                    image.addProperty("url", body.get("image").isJsonObject()
                            ? str(body.getAsJsonObject("image"), "url") : str(body, "image"));
                    image.addProperty("has_versions", false);
                    user.add("image", image);
                }
            }
            return Router.noContent();
        });
        r.put("/v3/user/password", call -> {
            JsonObject user = call.user();
            JsonObject body = call.json();
            boolean crypted = !body.has("is_crypted") || bool(body, "is_crypted");
            synchronized (s) {
                String newPassword = Passwords.plain(s, str(body, "password_new"), crypted);
                if (newPassword == null || newPassword.isEmpty()) throw passwordError("New password can't be empty");
                if (!Passwords.matches(s, str(body, "password_old"), crypted, str(user, "password"))) {
                    throw passwordError("Old password does not match");
                }
                long min = s.setting("password_min_length", 6);
                if (newPassword.length() < min) throw passwordError("Password can't be less than " + min + " symbols long");
                user.addProperty("password", newPassword);
            }
            return Router.noContent();
        });
        r.post("/v3/resources/upload", call -> {
            call.user();
            JsonObject body = call.json();
            String ext = str(body, "extension") == null ? "bin" : str(body, "extension");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(String.valueOf(str(body, "body")));
            } catch (IllegalArgumentException e) {
                throw fail(400, "invalid_body");
            }
            if (bytes.length == 0) throw fail(400, "invalid_body");
            synchronized (s) {
                JsonObject res = new JsonObject();
                res.addProperty("path", "/resources/" + s.newId() + "." + ext);
                res.addProperty("content_base64", Base64.getEncoder().encodeToString(bytes));
                res.addProperty("content_type", "jpg".equals(ext) || "jpeg".equals(ext) ? "image/jpeg" : "image/" + ext);
                s.insert("resources", res);
                JsonObject out = new JsonObject();
                out.addProperty("link", "https://storage.learning.example" + str(res, "path"));
                return Router.ok(out);
            }
        });
        r.post("/v3/devices/push-token", call -> {
            JsonObject user = call.user();
            JsonObject body = call.json();
            if (str(body, "push_token") == null) throw fail(400, "invalid_push_token");
            synchronized (s) {
                String deviceId = str(body, "device_id") != null ? str(body, "device_id") : call.deviceId();
                JsonObject device = deviceId == null ? null : s.find("devices", "device_id", deviceId);
                if (device == null || !str(user, "id").equals(str(device, "user_id"))) throw fail(404, "device_not_found");
                device.addProperty("push_token", str(body, "push_token"));
                device.addProperty("platform_type", str(body, "platform_type"));
                device.addProperty("language", call.header("Accept-Language"));
                JsonObject out = new JsonObject();
                out.addProperty("id", str(device, "device_id"));
                return Router.data(out);
            }
        });
        r.delete("/v3/devices/push-token/{device_id}", call -> {
            JsonObject user = call.user();
            synchronized (s) {
                JsonObject device = s.find("devices", "device_id", call.param("device_id"));
                if (device == null || !str(user, "id").equals(str(device, "user_id"))) throw fail(404, "device_not_found");
                device.remove("push_token");
            }
            return Router.noContent();
        });

        r.get("/v3/sessions/list", call -> {
            String userId = str(call.userOrTemporary(), "id");
            List<JsonObject> sessions = s.where("devices", d -> userId.equals(str(d, "user_id")));
            sessions = Store.withIds(sessions, "device_id", Store.filterList(call.jsonQuery("filters"), "id", "ids", "device_id"));
            JsonObject sort = call.jsonQuery("sort");
            sessions = Store.sort(sessions, sort.size() == 0 ? FeedHandlers.sortBy("created_at", "desc") : sort);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : sessions) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(d, "id"));
                o.addProperty("device_id", str(d, "device_id"));
                // The devices list shows it through TimeFormatter, which reads a zone.
                o.addProperty("created_at", Store.zoned(str(d, "created_at")));
                o.add("description", d.has("description") ? d.get("description") : new JsonObject());
                out.add(o);
            }
            return Router.ok(Store.page(out, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
        });
        r.delete("/v3/sessions/device/{device_id}", call -> dropSessions(s, str(call.user(), "id"), call.param("device_id")));
        r.patch("/v3/sessions/clear/{device_id}", call -> dropSessions(s, str(call.userOrTemporary(), "id"), call.param("device_id")));
        r.patch("/v3/sessions/devices/clear", call -> dropSessions(s, str(call.userOrTemporary(), "id"), null));
    }

    /** The reason under errors.current, where the app's ProfileRepositoryImpl reads it (ChangePasswordError). */
    private static Router.Failure passwordError(String message) {
        JsonObject errors = new JsonObject();
        errors.addProperty("current", message);
        return fail(400, errors);
    }

    /** Ends the user's session on the device (given by session or device id), or all of them. */
    private static MockResponse dropSessions(Store s, String userId, String id) {
        synchronized (s) {
            List<String> devices = new ArrayList<>();
            for (JsonObject d : s.where("devices", d -> userId.equals(str(d, "user_id"))
                    && (id == null || id.equals(str(d, "device_id")) || id.equals(str(d, "id"))))) {
                devices.add(str(d, "device_id"));
            }
            if (devices.isEmpty() && id != null) throw fail(404, "session_not_found");
            s.remove("devices", d -> userId.equals(str(d, "user_id")) && devices.contains(str(d, "device_id")));
            s.accessTokens.values().removeIf(t -> userId.equals(t.userId) && devices.contains(t.deviceId));
            s.log("sessions ended for " + userId + ": " + devices);
        }
        return Router.noContent();
    }

    /** A ResponseProfileItem. */
    static JsonObject profile(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "email", "phone", "firstname", "middlename", "lastname", "position",
                "location", "department"}) {
            o.addProperty(f, str(user, f) == null && !f.equals("position") && !f.equals("location")
                    && !f.equals("department") ? "" : str(user, f));
        }
        if (user.has("image")) o.add("image", user.get("image"));
        o.add("roles", user.has("roles") ? user.get("roles") : new com.google.gson.JsonArray());
        o.add("groups", user.has("groups") ? user.get("groups") : new com.google.gson.JsonArray());
        return o;
    }
}
