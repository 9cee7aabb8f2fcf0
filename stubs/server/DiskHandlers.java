package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static server.Router.fail;
import static server.Store.bool;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the company file disk of the learning platform: the folder tree
 * (root, a directory), favourite and recently opened files, search by name and tags, one object,
 * the files attached to cards, and presigned download links that WebHandlers serves the file's
 * bytes from.
 */
final class DiskHandlers {

    private DiskHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.get("/v3/disk/root", call -> list(s, call, "folder", null));
        r.get("/v3/disk/directory/{directory_id}", call -> {
            JsonObject dir = s.require("disk", call.param("directory_id"));
            if (!bool(dir, "is_dir")) throw fail(400, "not_a_directory");
            return list(s, call, "folder", str(dir, "id"));
        });
        r.get("/v3/disk/favorites", call -> list(s, call, "favorites", null));
        r.get("/v3/disk/files/last", call -> list(s, call, "last", null));
        r.get("/v3/disk/search", call -> list(s, call, "search", null));
        r.get("/v3/disk/object/{id}", call -> object(s, call));
        r.get("/v3/disk/object/user/{id}", call -> object(s, call));
        r.get("/v3/cards/files/{card_id}", call -> {
            String userId = str(call.user(), "id");
            JsonObject card = s.require("cards", call.param("card_id"));
            return files(s, userId, Store.strings(card.get("file_ids")));
        });
        r.get("/v3/disk/file/presign/generate/{document_id}", call -> {
            JsonObject user = call.user();
            String doc = call.param("document_id");
            JsonObject file = s.find("disk", "document", doc);
            if (file == null) file = s.find("disk", doc);
            if (file == null || bool(file, "is_dir")) throw fail(404, "not_found");
            String problem = Store.accessProblem(user, file);
            if (problem != null) throw fail(403, problem);
            if (locked(user, file)) throw fail(403, "no_permission");
            synchronized (s) {
                long lifetime = s.setting("presign_lifetime", 300);
                String signature = s.randomHex(16);
                long expiresAt = s.now() / 1000 + lifetime;
                JsonObject link = new JsonObject();
                link.addProperty("signature", signature);
                link.addProperty("file_id", str(file, "id"));
                link.addProperty("expires_at", expiresAt);
                s.insert("presigned", link);
                markOpened(s, str(user, "id"), str(file, "id"));
                JsonObject presign = new JsonObject();
                presign.addProperty("expires_at", expiresAt);
                presign.addProperty("expires_in", lifetime);
                presign.addProperty("url", "https://storage.learning.example/files/" + signature + "/"
                        + java.net.URLEncoder.encode(String.valueOf(str(file, "name")), java.nio.charset.StandardCharsets.UTF_8)
                        .replace("+", "%20"));
                JsonObject holder = new JsonObject();
                holder.add("presign_link", presign);
                return Router.data(holder);
            }
        });
    }

    /** Whether the file's content is closed to the user: it names "content_groups" the user is in none of. */
    static boolean locked(JsonObject user, JsonObject file) {
        List<String> groups = Store.strings(file.get("content_groups"));
        if (groups.isEmpty()) return false;
        for (String g : Store.strings(user.get("groups"))) if (groups.contains(g)) return false;
        return true;
    }

    private static void markOpened(Store s, String userId, String fileId) {
        s.remove("opened", o -> userId.equals(str(o, "user_id")) && fileId.equals(str(o, "entity_id")));
        JsonObject o = new JsonObject();
        o.addProperty("user_id", userId);
        o.addProperty("entity_id", fileId);
        o.addProperty("opened_at", Store.date(s.now()));
        s.insert("opened", o);
    }

    private static MockResponse object(Store s, Router.Call call) {
        JsonObject user = call.user();
        JsonObject item = s.require("disk", call.param("id"));
        String problem = Store.accessProblem(user, item);
        if (problem != null) throw fail(403, "object_" + problem);
        return Router.data(item(s, str(user, "id"), item));
    }

    /** The disk items with these ids, as a page of ResponseDiskItem. */
    static MockResponse files(Store s, String userId, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        // Content with no files has none (withIds reads no ids as no filter at all).
        if (!ids.isEmpty()) for (JsonObject f : Store.withIds(s.list("disk"), "id", ids)) out.add(item(s, userId, f));
        return Router.ok(Store.page(out, 0, 0));
    }

    private static MockResponse list(Store s, Router.Call call, String kind, String parentId) {
        JsonObject user = call.user();
        String userId = str(user, "id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : Store.visible(user, s.list("disk"))) items.add(item(s, userId, f));
        switch (kind) {
            case "folder" -> items.removeIf(f -> parentId == null ? str(f, "parent_id") != null
                    : !parentId.equals(str(f, "parent_id")));
            case "favorites" -> items.removeIf(f -> !bool(f, "is_favorite"));
            case "last" -> items.removeIf(f -> str(f, "opened_at") == null || bool(f, "is_dir"));
            default -> {
                items.removeIf(f -> bool(f, "is_dir"));
                items = FeedHandlers.searchContent(items, call.query("search"));
            }
        }
        JsonObject filters = call.jsonQuery("filters");
        items = Store.tagged(items, Store.filterList(filters, "tags"));
        List<String> types = Store.filterList(filters, "type", "types");
        if (!types.isEmpty()) items.removeIf(f -> !bool(f, "is_dir") && !types.contains(str(f, "type")));
        JsonObject sort = call.jsonQuery("sort");
        if (sort.size() == 0) {
            sort = "last".equals(kind) ? FeedHandlers.sortBy("opened_at", "desc")
                    : "favorites".equals(kind) ? FeedHandlers.sortBy("favorite_at", "desc")
                    : FeedHandlers.sortBy("name", "asc");
        }
        items = Store.sort(items, sort);
        if (!"last".equals(kind)) {
            // Folders before files, each group in the asked order.
            List<JsonObject> dirs = new ArrayList<>(), files = new ArrayList<>();
            for (JsonObject f : items) (bool(f, "is_dir") ? dirs : files).add(f);
            dirs.addAll(files);
            items = dirs;
        }
        return Router.ok(Store.page(items, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
    }

    /** A ResponseDiskItem with the caller's favourite, opened and shared state. */
    static JsonObject item(Store s, String userId, JsonObject f) {
        JsonObject o = Store.copy(f);
        for (String x : new String[]{"content", "content_base64", "content_type", "status", "groups", "content_groups"}) o.remove(x);
        String id = str(f, "id");
        List<JsonObject> fav = s.where("favorites", x -> userId.equals(str(x, "user_id")) && "files".equals(str(x, "type"))
                && id.equals(str(x, "entity_id")));
        o.addProperty("is_favorite", !fav.isEmpty());
        o.addProperty("favorite_at", fav.isEmpty() ? null : str(fav.get(0), "created_at"));
        JsonObject opened = null;
        for (JsonObject x : s.list("opened")) {
            if (userId.equals(str(x, "user_id")) && id.equals(str(x, "entity_id"))) opened = x;
        }
        o.addProperty("opened_at", opened == null ? null : str(opened, "opened_at"));
        o.addProperty("is_shared", SocialHandlers.has(s, "shares", userId, "disk", id));
        // ResponseDiskItemMapper reads every date with a zone.
        for (String d : new String[]{"created_at", "updated_at", "opened_at", "favorite_at"}) o.addProperty(d, Store.zoned(str(o, d)));
        if (!o.has("size") && !bool(f, "is_dir")) o.addProperty("size", WebHandlers.content(f).length);
        return o;
    }
}
