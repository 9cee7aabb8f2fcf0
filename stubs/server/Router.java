package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * Part of the stand-in of the learning-platform server (see StandInServer): the small router that
 * hands each request to the handler an area file registered for its method and path (or, for web
 * pages, its host), and the helpers the handlers answer with.
 */
public final class Router extends Dispatcher {

    public interface Handler {
        MockResponse handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer with an error status and body. */
    public static final class Failure extends RuntimeException {
        final int status;
        final JsonElement body;

        public Failure(int status, JsonElement body) {
            super("HTTP " + status + " " + body);
            this.status = status;
            this.body = body;
        }
    }

    private record Route(String method, String host, String[] segments, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    final Store store;

    Router(Store store) {
        this.store = store;
    }

    public void get(String pattern, Handler handler) {
        add("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        add("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        add("PUT", pattern, handler);
    }

    public void patch(String pattern, Handler handler) {
        add("PATCH", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        add("DELETE", pattern, handler);
    }

    /** A path pattern such as "/v3/disk/directory/{directory_id}"; a leading slash is optional. */
    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, null, split(pattern), handler));
    }

    /** Every request to the host (any method and path), e.g. a web page the app opens. */
    public void host(String host, Handler handler) {
        routes.add(new Route(null, host.toLowerCase(), null, handler));
    }

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.isEmpty() ? new String[0] : p.split("/", -1);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            // The https listener is a tunnelling proxy: the TLS handshake follows this answer.
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        Call call = Call.of(request, store);
        MockResponse response;
        try {
            response = route(call);
        } catch (Failure f) {
            response = json(f.status, f.body);
        } catch (Exception e) {
            store.log("error in " + call.method + " " + call.path + ": " + e);
            JsonObject body = new JsonObject();
            body.addProperty("error", String.valueOf(e));
            response = json(500, body);
        }
        store.log(call.method + " " + call.host + call.path + " -> " + response.getStatus());
        return response;
    }

    private MockResponse route(Call call) throws Exception {
        for (Route r : routes) {
            if (r.host != null && r.host.equals(call.host)) {
                return r.handler.handle(call);
            }
        }
        String[] parts = split(call.path);
        boolean pathKnown = false;
        for (Route r : routes) {
            if (r.host != null || r.segments.length != parts.length) continue;
            Map<String, String> params = match(r.segments, parts);
            if (params == null) continue;
            pathKnown = true;
            if (!r.method.equals(call.method)) continue;
            call.params.putAll(params);
            return r.handler.handle(call);
        }
        return json(pathKnown ? 405 : 404, error(pathKnown ? "method_not_allowed" : "not_found"));
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                if (parts[i].isEmpty()) return null;
                // Path segments are percent-decoded; a '+' stays a '+'.
                params.put(p.substring(1, p.length() - 1),
                        java.net.URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8));
            } else if (!p.equals(parts[i])) {
                return null;
            }
        }
        return params;
    }

    // ---- answers ----

    public static MockResponse json(int status, JsonElement body) {
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    public static MockResponse ok(JsonElement body) {
        return json(200, body);
    }

    /** {"data": ...}: the AbsResponse shape. */
    public static MockResponse data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return ok(o);
    }

    public static MockResponse noContent() {
        return new MockResponse().setResponseCode(204);
    }

    public static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location);
    }

    public static MockResponse html(String page) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
    }

    public static MockResponse bytes(String contentType, byte[] content) {
        return new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(content));
    }

    /** {"code": status, "errors": {"error": type}}: the error shape the app's ApiResponse reads. */
    public static Failure fail(int status, String type) {
        return new Failure(status, errors(status, error(type)));
    }

    public static Failure fail(int status, JsonObject errors) {
        return new Failure(status, errors(status, errors));
    }

    public static JsonObject errors(int status, JsonObject errors) {
        return errorsOf(status, errors);
    }

    public static JsonObject errorsOf(int status, JsonElement errors) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.add("errors", errors);
        return o;
    }

    public static JsonObject error(String type) {
        JsonObject e = new JsonObject();
        e.addProperty("error", type);
        return e;
    }

    /** One request as the handlers see it. */
    public static final class Call {
        public final String method;
        /** The host the app addressed (the Host header; proxied requests keep the app's host). */
        public final String host;
        public final String path;
        public final boolean https;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Headers headers;
        public final byte[] body;
        private final Store store;

        private Call(String method, String host, String path, boolean https, Headers headers, byte[] body, Store store) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.https = https;
            this.headers = headers;
            this.body = body;
            this.store = store;
        }

        static Call of(RecordedRequest request, Store store) {
            // A request through the http proxy names the whole URL in its request line.
            String line = request.getRequestLine();
            String target = line.split(" ").length > 1 ? line.split(" ")[1] : "/";
            String hostHeader = request.getHeader("Host");
            HttpUrl url = target.startsWith("http://") || target.startsWith("https://")
                    ? HttpUrl.parse(target)
                    : HttpUrl.parse("http://" + (hostHeader == null ? "localhost" : hostHeader) + target);
            boolean https = request.getHandshake() != null;
            String host = url == null ? "" : url.host().toLowerCase();
            Call call = new Call(request.getMethod(), host, url == null ? "/" : url.encodedPath(), https,
                    request.getHeaders(), request.getBody().readByteArray(), store);
            if (url != null) {
                for (String name : url.queryParameterNames()) {
                    call.query.put(name, url.queryParameter(name));
                }
            }
            return call;
        }

        public String header(String name) {
            return headers.get(name);
        }

        public String query(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        public int intQuery(String name, int fallback) {
            String v = query(name);
            try {
                return v == null ? fallback : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw fail(400, "invalid_" + name);
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement jsonBody() {
            String t = text().trim();
            if (t.isEmpty()) return new JsonObject();
            try {
                return JsonParser.parseString(t);
            } catch (RuntimeException e) {
                throw fail(400, "invalid_json");
            }
        }

        public JsonObject json() {
            JsonElement e = jsonBody();
            if (!e.isJsonObject()) throw fail(400, "invalid_json");
            return e.getAsJsonObject();
        }

        /** The JSON object a query parameter (filters, sort) carries; empty when absent. */
        public JsonObject jsonQuery(String name) {
            String v = query(name);
            if (v == null) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(v);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw fail(400, "invalid_" + name);
            }
        }

        /** The signed-in user of the bearer token; 401 when it is missing, unknown or expired. */
        public JsonObject user() {
            return store.userOfToken(header("Authorization"), false);
        }

        /** Like user(), but also accepts the temporary token of a confirmed device code. */
        public JsonObject userOrTemporary() {
            return store.userOfToken(header("Authorization"), true);
        }

        /** The device id the bearer token was issued for. */
        public String deviceId() {
            return store.deviceOfToken(header("Authorization"));
        }

        public String origin() {
            return (https ? "https://" : "http://") + host;
        }
    }
}
