package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * Part of the stand-in of the learning-platform server (see StandInServer): its store. The content
 * comes from the seed data file (JSON, records in the shapes the app reads); what the app changes
 * (sessions, tokens, codes, likes, favourites, comments, reports, games, ...) is kept here while the
 * stand-in runs. The codes the real server would send by e-mail or SMS are written to the log.
 */
public final class Store {

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = new ArrayList<>();
    private final Map<String, String> messages = new HashMap<>();

    /** Failed log-ins by login, until one succeeds. */
    final Map<String, Integer> failedLogins = new HashMap<>();
    /** PHPSESSID cookie value -> user id. */
    final Map<String, String> webSessions = new HashMap<>();
    /** Authorization code -> grant. */
    final Map<String, Grant> codes = new HashMap<>();
    final Map<String, Token> accessTokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    /** Recovery and device-confirmation codes by id (a device code) or recipient (recovery). */
    final Map<String, SentCode> sentCodes = new HashMap<>();

    record Grant(String userId, long expiresAt) {
    }

    static final class Token {
        final String userId;
        final String deviceId;
        final long expiresAt;
        final boolean temporary;
        boolean used;

        Token(String userId, String deviceId, long expiresAt, boolean temporary) {
            this.userId = userId;
            this.deviceId = deviceId;
            this.expiresAt = expiresAt;
            this.temporary = temporary;
        }
    }

    static final class SentCode {
        final String id;
        final String userId;
        final String code;
        final long sentAt;
        final long expiresAt;
        boolean confirmed;

        SentCode(String id, String userId, String code, long sentAt, long expiresAt) {
            this.id = id;
            this.userId = userId;
            this.code = code;
            this.sentAt = sentAt;
            this.expiresAt = expiresAt;
        }
    }

    Store(JsonObject seed) {
        this.seed = seed;
    }

    static Store load(Path file) throws IOException {
        JsonElement e = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
        return new Store(e.getAsJsonObject());
    }

    // ---- log ----

    synchronized void log(String line) {
        log.add(line);
        System.out.println("[stand-in] " + line);
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** Writes what the real server would send to the recipient (e-mail or phone) to the log. */
    synchronized void send(String recipient, String text) {
        messages.put(recipient, text);
        log("sent to " + recipient + ": " + text);
    }

    /** The last message "sent" to the e-mail address or phone number, or null. */
    public synchronized String lastMessageTo(String recipient) {
        return messages.get(recipient);
    }

    // ---- seed collections ----

    public synchronized JsonObject settings() {
        return seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
    }

    long setting(String name, long fallback) {
        JsonObject s = settings();
        return s.has(name) ? s.get(name).getAsLong() : fallback;
    }

    /** The records of a collection of the seed (created empty when the seed has none). */
    public synchronized JsonArray all(String collection) {
        if (!seed.has(collection)) seed.add(collection, new JsonArray());
        return seed.getAsJsonArray(collection);
    }

    public synchronized List<JsonObject> list(String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(collection)) out.add(e.getAsJsonObject());
        return out;
    }

    public synchronized List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(collection)) if (test.test(o)) out.add(o);
        return out;
    }

    public synchronized JsonObject find(String collection, String id) {
        return find(collection, "id", id);
    }

    public synchronized JsonObject find(String collection, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : list(collection)) {
            if (value.equals(str(o, field))) return o;
        }
        return null;
    }

    /** find(), or a 404 failure naming the collection. */
    public JsonObject require(String collection, String id) {
        JsonObject o = find(collection, id);
        if (o == null) throw Router.fail(404, "not_found");
        return o;
    }

    public synchronized void insert(String collection, JsonObject record) {
        all(collection).add(record);
    }

    public synchronized boolean remove(String collection, Predicate<JsonObject> test) {
        JsonArray a = all(collection);
        boolean removed = false;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (test.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    // ---- users and tokens ----

    public synchronized JsonObject user(String id) {
        return find("users", id);
    }

    /** The user whose e-mail, phone (digits compared) or login is the given value. */
    public synchronized JsonObject userByLogin(String login) {
        if (login == null || login.isBlank()) return null;
        String digits = login.replaceAll("[^0-9]", "");
        for (JsonObject u : list("users")) {
            if (login.equalsIgnoreCase(str(u, "email")) || login.equals(str(u, "login"))) return u;
            String phone = str(u, "phone");
            if (!digits.isEmpty() && phone != null && digits.equals(phone.replaceAll("[^0-9]", ""))
                    && !login.contains("@")) {
                return u;
            }
        }
        return null;
    }

    synchronized Token issue(Map<String, Token> into, String userId, String deviceId, long lifetimeSeconds,
                             boolean temporary, String[] value) {
        long now = now();
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", userId);
        claims.addProperty("jti", randomHex(16));
        claims.addProperty("iat", now / 1000);
        claims.addProperty("exp", now / 1000 + lifetimeSeconds);
        if (deviceId != null) claims.addProperty("device_id", deviceId);
        // The app reads the access token as one Base64 blob of JSON (AuthorizationToken.decode).
        value[0] = Base64.getEncoder().encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Token t = new Token(userId, deviceId, now + lifetimeSeconds * 1000, temporary);
        into.put(value[0], t);
        return t;
    }

    /** The user of a "Bearer ..." header value; throws 401 when it is missing, unknown or expired. */
    synchronized JsonObject userOfToken(String authorization, boolean allowTemporary) {
        Token t = token(authorization);
        if (t == null || (t.temporary && !allowTemporary)) throw Router.fail(401, "invalid_token");
        if (t.expiresAt < now()) throw Router.fail(401, "token_expired");
        JsonObject u = user(t.userId);
        if (u == null) throw Router.fail(401, "invalid_token");
        if (bool(u, "blocked")) throw Router.fail(401, "user_is_blocked");
        return u;
    }

    synchronized String deviceOfToken(String authorization) {
        Token t = token(authorization);
        return t == null ? null : t.deviceId;
    }

    private Token token(String authorization) {
        if (authorization == null) return null;
        String value = authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : authorization.trim();
        return accessTokens.get(value);
    }

    /** Makes every access token issued so far expired, as time passing would. */
    public synchronized void expireAccessTokens() {
        List<String> keys = new ArrayList<>(accessTokens.keySet());
        for (String k : keys) {
            Token t = accessTokens.get(k);
            accessTokens.put(k, new Token(t.userId, t.deviceId, 0, t.temporary));
        }
    }

    // ---- what a user may see ----

    /**
     * Why the user can't open the item ("not_published", "unavailable"), or null when they can: an
     * item is unpublished by its "status", and unavailable when it names "groups" the user is in none of.
     */
    static String accessProblem(JsonObject user, JsonObject item) {
        String status = str(item, "status");
        if ("not_published".equals(status) || "unpublished".equals(status)) return "not_published";
        if ("blocked".equals(status) || "unavailable".equals(status)) return "unavailable";
        List<String> groups = strings(item.get("groups"));
        if (groups.isEmpty()) return null;
        for (String g : strings(user.get("groups"))) if (groups.contains(g)) return null;
        return "unavailable";
    }

    static List<JsonObject> visible(JsonObject user, List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) if (accessProblem(user, o) == null) out.add(o);
        return out;
    }

    /** The records whose field is one of the ids (all records when ids is empty). */
    static List<JsonObject> withIds(List<JsonObject> items, String field, List<String> ids) {
        if (ids.isEmpty()) return items;
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            for (JsonObject o : items) if (id.equals(str(o, field))) out.add(o);
        }
        return out;
    }

    /** The first list a filter object carries under any of the names. */
    static List<String> filterList(JsonObject filters, String... names) {
        for (String n : names) {
            if (filters.has(n) && !filters.get(n).isJsonNull()) return strings(filters.get(n));
        }
        return new ArrayList<>();
    }

    // ---- small helpers ----

    long now() {
        return System.currentTimeMillis();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    synchronized String newId() {
        return java.util.UUID.randomUUID().toString();
    }

    /** "yyyy-MM-dd HH:mm:ss" in UTC, the date form of the seed and of the app's converters without a zone. */
    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /**
     * A store date ("yyyy-MM-dd HH:mm:ss", UTC) in the "yyyy-MM-dd HH:mm:ssZ" form that the app's
     * converters with a zone (ValueConverter.parseDateTimeWithZone, TimeFormatter) read.
     */
    static String zoned(String date) {
        if (date == null) return null;
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US);
            out.setTimeZone(TimeZone.getTimeZone("UTC"));
            return out.format(in.parse(date));
        } catch (java.text.ParseException e) {
            return date;
        }
    }

    /** The address of an image's first version (its url template filled in), or its plain url. */
    static String imageUrl(JsonObject image) {
        String url = str(image, "url");
        JsonArray versions = image.has("versions") ? image.getAsJsonArray("versions") : new JsonArray();
        if (url == null || versions.isEmpty()) return url;
        JsonObject v = versions.get(0).getAsJsonObject();
        JsonObject ext = v.has("ext") && v.get("ext").isJsonObject() ? v.getAsJsonObject("ext") : new JsonObject();
        String e = ext.keySet().isEmpty() ? "png" : ext.keySet().iterator().next();
        return url.replace("{{version}}", String.valueOf(str(v, "version"))).replace("{{ext}}", e);
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static long num(JsonObject o, String field, long fallback) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? fallback : e.getAsLong();
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        } else {
            out.add(e.getAsString());
        }
        return out;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** A deep copy, so that an answer can add the caller's own fields without changing the store. */
    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    // ---- lists: search, sort, page ----

    /** Keeps the records whose name (or the given fields) contain the search text, ignoring case. */
    static List<JsonObject> search(List<JsonObject> items, String text, String... fields) {
        if (text == null || text.isBlank()) return items;
        String needle = text.toLowerCase(Locale.ROOT).trim();
        String[] names = fields.length == 0 ? new String[]{"name"} : fields;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            for (String f : names) {
                String v = str(o, f);
                if (v != null && v.toLowerCase(Locale.ROOT).contains(needle)) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    /** Keeps the records that carry at least one of the tags (all records when tags is empty). */
    static List<JsonObject> tagged(List<JsonObject> items, List<String> tags) {
        if (tags.isEmpty()) return items;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            for (String t : strings(o.get("tags"))) {
                if (tags.contains(t)) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * Sorts by the sort object the app sends ({"name": "asc"}, {"created_at": "desc"}, ...); numbers
     * compare as numbers, everything else as text, missing values last.
     */
    static List<JsonObject> sort(List<JsonObject> items, JsonObject sortSpec) {
        List<JsonObject> out = new ArrayList<>(items);
        for (String field : sortSpec.keySet()) {
            boolean desc = "desc".equalsIgnoreCase(str(sortSpec, field));
            Comparator<JsonObject> c = (a, b) -> compare(a.get(field), b.get(field));
            out.sort(desc ? c.reversed() : c);
            break;
        }
        return out;
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean na = a == null || a.isJsonNull(), nb = b == null || b.isJsonNull();
        if (na || nb) return na == nb ? 0 : na ? 1 : -1;
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber()
                && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.getAsString().compareToIgnoreCase(b.getAsString());
    }

    /** {"data": [page], "meta": {"count": total, "offset": offset}}: the PageResponse shape. */
    static JsonObject page(List<? extends JsonElement> items, int offset, int perPage) {
        int from = Math.max(0, Math.min(offset, items.size()));
        int to = perPage <= 0 ? items.size() : Math.min(items.size(), from + perPage);
        JsonObject o = new JsonObject();
        o.add("data", array(items.subList(from, to)));
        JsonObject meta = new JsonObject();
        meta.addProperty("count", items.size());
        meta.addProperty("offset", offset);
        o.add("meta", meta);
        return o;
    }
}
