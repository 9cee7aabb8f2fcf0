package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static server.Router.fail;
import static server.Store.num;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the platform's web hosts: the file storage (presigned disk
 * files, uploaded resources, the seed's images) and the SCORM web player, a plain page that shows
 * which course or disk file it plays once the tokens in its address are valid.
 */
final class WebHandlers {

    private WebHandlers() {
    }

    static final List<String> STORAGE_HOSTS = List.of("storage.learning.example", "storage.example", "cdn.example");
    static final List<String> SCORM_HOSTS = List.of("scorm.learnhub.example", "scorm.learning-platform.example",
            "scorm.platform.example");

    static void register(Router r) {
        Store s = r.store;
        for (String host : STORAGE_HOSTS) r.host(host, call -> storage(s, call));
        for (String host : SCORM_HOSTS) r.host(host, call -> scormPlayer(s, call));
    }

    /** The bytes of a disk file or media record: "content_base64", or "content" as UTF-8 text. */
    static byte[] content(JsonObject f) {
        if (f.has("content_base64")) return Base64.getDecoder().decode(str(f, "content_base64"));
        String text = str(f, "content");
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    private static String contentType(JsonObject f) {
        String t = str(f, "content_type");
        return t != null ? t : "application/octet-stream";
    }

    private static MockResponse storage(Store s, Router.Call call) {
        if (!"GET".equals(call.method)) throw fail(405, "method_not_allowed");
        String[] parts = call.path.split("/");
        if (parts.length >= 3 && "files".equals(parts[1])) {
            JsonObject link = s.find("presigned", "signature", parts[2]);
            if (link == null) throw fail(403, "invalid_signature");
            if (num(link, "expires_at", 0) < s.now() / 1000) throw fail(403, "link_expired");
            JsonObject file = s.require("disk", str(link, "file_id"));
            return Router.bytes(contentType(file), content(file))
                    .setHeader("Content-Disposition", "attachment; filename=\"" + str(file, "name") + "\"");
        }
        if (parts.length >= 3 && "resources".equals(parts[1])) {
            JsonObject res = s.find("resources", "path", call.path);
            if (res == null) throw fail(404, "not_found");
            return Router.bytes(contentType(res), content(res));
        }
        for (JsonObject media : s.list("media")) {
            if (Store.strings(media.get("paths")).contains(call.path)) return Router.bytes(contentType(media), content(media));
        }
        throw fail(404, "not_found");
    }

    private static MockResponse scormPlayer(Store s, Router.Call call) {
        String token = call.query("access_token");
        JsonObject user = s.userOfToken(token == null ? null : "Bearer " + token, false);
        String diskId = call.query("disk_id");
        if (diskId != null) {
            JsonObject file = s.find("disk", diskId);
            if (file == null || Store.bool(file, "is_dir")) throw fail(404, "not_found");
            if (Store.accessProblem(user, file) != null || DiskHandlers.locked(user, file)) {
                // The app's preview hears this through the page's androidMessages interface.
                return Router.html("<html><head><title>Locked</title></head><body>"
                        + "<script>androidMessages.onError('no_permission');</script></body></html>");
            }
            return Router.html("<html><head><title>" + str(file, "name") + "</title></head><body><h1>"
                    + str(file, "name") + "</h1></body></html>");
        }
        String cardId = call.query("card_id");
        JsonObject card = cardId == null ? null : s.find("cards", cardId);
        String name = card == null ? "SCORM course" : str(card, "name");
        return Router.html("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1>"
                + "<p>SCORM player of " + String.valueOf(call.query("company")) + "</p></body></html>");
    }
}
