/*
 * Registers handlers that keep sessions, codes, tokens and devices in the shared Store, and lock
 * on it while changing them. Log-in runs in three steps. login checks the credentials and sets a
 * PHPSESSID cookie. authorize turns that cookie's session into a short-lived code appended to
 * redirect_uri. token swaps the code for access and refresh tokens, adding a device row unless the
 * user's device limit is reached. A refresh token works once, and failed log-ins are counted per
 * lowercased login. Failures are thrown as Router.Failure. Recovery and device codes go out
 * through Store.send and are kept in sentCodes under keyed ids.
 */
package server;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import static server.Router.fail;
import static server.Store.bool;
import static server.Store.num;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the workspace's oauth-&lt;host&gt;: log-in with the session cookie,
 * oauth/authorize and oauth/token (codes and refresh tokens), password recovery, device
 * confirmation codes, the share-token auto-login, and the SSO identity page (a plain page that
 * redirects back with a code).
 */
final class AuthHandlers {

    private AuthHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.post("/login", call -> login(s, call));
        r.get("/oauth/authorize", call -> authorize(s, call));
        r.post("/oauth/token", call -> token(s, call));
        r.post("/recover", call -> recover(s, call));
        r.post("/recover/validate", call -> validateRecovery(s, call));
        r.post("/code/device/generate", call -> generateDeviceCode(s, call));
        r.post("/code/device/confirm", call -> confirmDeviceCode(s, call));
        r.post("/v3/share/token/resolve", call -> resolveShareToken(s, call));
        for (JsonObject w : s.list("workspaces")) {
            HttpUrl sso = HttpUrl.parse(String.valueOf(str(w, "auth_host")));
            if (sso != null) r.host(sso.host(), call -> ssoPage(s, call, w));
        }
    }

    // ---- log-in with credentials: POST login, GET oauth/authorize, POST oauth/token ----

    private static MockResponse login(Store s, Router.Call call) {
        JsonObject body = call.json();
        String username = str(body, "username");
        String namespace = str(body, "namespace");
        synchronized (s) {
            JsonObject user = checkCredentials(s, username, str(body, "password"),
                    !body.has("is_crypted") || bool(body, "is_crypted"), namespace);
            String sessionId = s.randomHex(16);
            s.webSessions.put(sessionId, str(user, "id"));
            JsonObject out = new JsonObject();
            out.addProperty("authenticated", true);
            out.addProperty("session_id", sessionId);
            return Router.ok(out).addHeader("Set-Cookie", "PHPSESSID=" + sessionId + "; Path=/; HttpOnly");
        }
    }

    /** The user of the credentials; a failure names invalid_credentials, user_is_blocked or too many attempts. */
    static JsonObject checkCredentials(Store s, String login, String password, boolean crypted, String namespace) {
        int maxAttempts = (int) s.setting("max_login_attempts", 5);
        String key = String.valueOf(login).toLowerCase();
        if (s.failedLogins.getOrDefault(key, 0) >= maxAttempts) throw loginFailure("number_of_attempts_exceeded");
        JsonObject user = s.userByLogin(login);
        boolean inWorkspace = user != null && (namespace == null
                || Store.strings(user.get("workspaces")).contains(namespace));
        if (user == null || !inWorkspace || !Passwords.matches(s, password, crypted, str(user, "password"))) {
            s.failedLogins.merge(key, 1, Integer::sum);
            s.log("log-in refused for " + login + (namespace == null ? "" : " in " + namespace));
            throw loginFailure("invalid_credentials");
        }
        if (bool(user, "blocked")) throw loginFailure("user_is_blocked");
        s.failedLogins.remove(key);
        return user;
    }

    /**
     * The errors of oauth/token, read as the app's AuthResponse: "type" is one of its ErrorType
     * names (INVALID_CREDENTIALS, USER_IS_BLOCKED, DEVICE_LIMIT, ATTEMPTS_EXCEEDED, TOKEN_EXPIRED,
     * REFRESH_TOKEN_ALREADY_USED).
     */
    static Router.Failure authFail(String type) {
        JsonObject e = Router.error(type.toLowerCase());
        e.addProperty("type", type);
        return fail(400, e);
    }

    private static Router.Failure loginFailure(String type) {
        JsonObject e = Router.error(type);
        // The e-mail log-in reads errors.error, the workspace log-in errors.authentication.
        e.addProperty("authentication", type);
        return fail(401, e);
    }

    private static MockResponse authorize(Store s, Router.Call call) {
        String redirect = call.query("redirect_uri");
        if (!"code".equals(call.query("response_type")) || redirect == null || call.query("client_id") == null) {
            throw fail(400, "invalid_request");
        }
        synchronized (s) {
            String userId = s.webSessions.get(cookie(call, "PHPSESSID"));
            if (userId == null) throw fail(401, "invalid_session");
            String code = newCode(s, userId);
            long expiresOn = s.codes.get(code).expiresAt() / 1000;
            return Router.redirect(redirect + (redirect.contains("?") ? "&" : "?")
                    + "code=" + code + "&expires_on=" + expiresOn);
        }
    }

    /** A fresh authorization code (word characters) for the user. */
    static String newCode(Store s, String userId) {
        String code = s.randomHex(20);
        s.codes.put(code, new Store.Grant(userId, s.now() + s.setting("code_lifetime", 600) * 1000));
        return code;
    }

    private static MockResponse token(Store s, Router.Call call) {
        JsonObject body = call.json();
        String grant = str(body, "grant_type");
        synchronized (s) {
            if ("authorization_code".equals(grant)) return exchangeCode(s, call, body);
            if ("refresh_token".equals(grant)) return refresh(s, body);
        }
        throw fail(400, "unsupported_grant_type");
    }

    private static MockResponse exchangeCode(Store s, Router.Call call, JsonObject body) {
        String code = str(body, "code");
        Store.Grant g = code == null ? null : s.codes.get(code);
        if (g == null) throw authFail("INVALID_CREDENTIALS");
        if (g.expiresAt() < s.now()) {
            s.codes.remove(code);
            throw authFail("TOKEN_EXPIRED");
        }
        String cookieSession = cookie(call, "PHPSESSID");
        if (cookieSession != null && !g.userId().equals(s.webSessions.get(cookieSession))) {
            throw authFail("INVALID_CREDENTIALS");
        }
        JsonObject user = s.user(g.userId());
        if (user == null) throw authFail("INVALID_CREDENTIALS");
        if (bool(user, "blocked")) throw authFail("USER_IS_BLOCKED");

        String deviceId = str(body, "identity_id");
        JsonObject device = deviceId == null ? null : s.find("devices", "device_id", deviceId);
        if (device != null && !g.userId().equals(str(device, "user_id"))) device = null;
        if (device == null) {
            long limit = num(user, "device_limit", s.setting("device_limit", 0));
            long count = s.where("devices", d -> g.userId().equals(str(d, "user_id"))).size();
            if (limit > 0 && count >= limit) {
                // The code stays valid: it is what asks for a device confirmation code.
                Router.Failure f = authFail("DEVICE_LIMIT");
                f.body.getAsJsonObject().getAsJsonObject("errors").addProperty("device_count", limit);
                s.log("device limit " + limit + " reached for " + str(user, "email"));
                throw f;
            }
            device = new JsonObject();
            device.addProperty("id", s.newId());
            device.addProperty("user_id", g.userId());
            device.addProperty("device_id", deviceId != null ? deviceId : s.newId());
            device.addProperty("created_at", Store.date(s.now()));
            s.insert("devices", device);
        }
        JsonObject info = body.has("device_info") && body.get("device_info").isJsonObject()
                ? body.getAsJsonObject("device_info") : new JsonObject();
        device.add("description", info);
        s.codes.remove(code);
        return tokens(s, g.userId(), str(device, "device_id"));
    }

    private static MockResponse refresh(Store s, JsonObject body) {
        String value = str(body, "refresh_token");
        Store.Token t = value == null ? null : s.refreshTokens.get(value);
        if (t == null) throw authFail("INVALID_TOKEN");
        if (t.used) throw authFail("REFRESH_TOKEN_ALREADY_USED");
        if (t.expiresAt < s.now()) throw authFail("TOKEN_EXPIRED");
        JsonObject user = s.user(t.userId);
        if (user == null || bool(user, "blocked")) throw authFail("USER_IS_BLOCKED");
        // A session dropped from the device list ends its refresh tokens too.
        if (t.deviceId != null && s.find("devices", "device_id", t.deviceId) == null) throw authFail("TOKEN_EXPIRED");
        t.used = true;
        return tokens(s, t.userId, t.deviceId);
    }

    /** The ResponseAuthorization body: access and refresh tokens, their expiry in seconds, the device. */
    static MockResponse tokens(Store s, String userId, String deviceId) {
        return Router.ok(tokenJson(s, userId, deviceId));
    }

    static JsonObject tokenJson(Store s, String userId, String deviceId) {
        long lifetime = s.setting("access_token_lifetime", 3600);
        String[] access = new String[1];
        String[] refresh = new String[1];
        Store.Token t = s.issue(s.accessTokens, userId, deviceId, lifetime, false, access);
        s.issue(s.refreshTokens, userId, deviceId, s.setting("refresh_token_lifetime", 30L * 24 * 3600), false, refresh);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access[0]);
        out.addProperty("refresh_token", refresh[0]);
        out.addProperty("expires_in", lifetime);
        out.addProperty("expires_on", t.expiresAt / 1000);
        out.addProperty("device_id", deviceId);
        return out;
    }

    // ---- password recovery: POST recover (send code / set password), POST recover/validate ----

    private static MockResponse recover(Store s, Router.Call call) {
        JsonObject body = call.json();
        synchronized (s) {
            if (body.has("password")) {
                JsonObject user = checkRecoveryCode(s, body);
                String password = Passwords.plain(s, str(body, "password"), !body.has("is_crypted") || bool(body, "is_crypted"));
                long minLength = s.setting("password_min_length", 6);
                if (password == null || password.length() < minLength) {
                    JsonObject e = new JsonObject();
                    e.addProperty("code", "password_short");
                    e.addProperty("required_length", minLength);
                    throw fail(400, e);
                }
                user.addProperty("password", password);
                s.sentCodes.remove("recover:" + str(user, "id"));
                s.log("password recovered for " + str(user, "email"));
                return Router.noContent();
            }
            String field = body.has("phone") ? "phone" : "email";
            JsonObject user = s.userByLogin(str(body, field));
            if (user == null) throw fail(400, field("not_found", field));
            if (bool(user, "blocked")) throw fail(400, field("user_is_blocked", "authentication"));
            String code = s.randomDigits(4);
            String id = "recover:" + str(user, "id");
            s.sentCodes.put(id, new Store.SentCode(id, str(user, "id"), code, s.now(),
                    s.now() + s.setting("recovery_code_lifetime", 900) * 1000));
            s.send(str(body, field), "Password recovery code: " + code);
            return Router.noContent();
        }
    }

    private static MockResponse validateRecovery(Store s, Router.Call call) {
        synchronized (s) {
            checkRecoveryCode(s, call.json());
        }
        return Router.noContent();
    }

    private static JsonObject checkRecoveryCode(Store s, JsonObject body) {
        String field = body.has("phone") ? "phone" : "email";
        JsonObject user = s.userByLogin(str(body, field));
        if (user == null) throw fail(400, field("not_found", field));
        Store.SentCode sent = s.sentCodes.get("recover:" + str(user, "id"));
        if (sent == null || !sent.code.equals(str(body, "code"))) throw fail(400, field("invalid_code", "code"));
        if (sent.expiresAt < s.now()) throw fail(400, field("expired_code", "code"));
        return user;
    }

    private static JsonObject field(String value, String name) {
        JsonObject e = new JsonObject();
        e.addProperty(name, value);
        return e;
    }

    // ---- device confirmation over the device limit ----

    private static MockResponse generateDeviceCode(Store s, Router.Call call) {
        JsonObject body = call.json();
        synchronized (s) {
            Store.Grant g = s.codes.get(String.valueOf(str(body, "code")));
            if (g == null || g.expiresAt() < s.now()) throw fail(400, "invalid_code");
            JsonObject user = s.user(g.userId());
            long interval = s.setting("send_interval", 60);
            Store.SentCode last = s.sentCodes.get("device-last:" + g.userId());
            long waited = last == null ? Long.MAX_VALUE : (s.now() - last.sentAt) / 1000;
            if (waited < interval) {
                JsonObject out = new JsonObject();
                out.add("endpoints", endpoints(call));
                JsonObject errors = Router.error("send_interval");
                errors.addProperty("send_interval", interval - waited);
                out.add("errors", errors);
                return Router.json(429, out);
            }
            String id = s.randomHex(12);
            String code = s.randomDigits(4);
            long lifetime = s.setting("device_code_lifetime", 300);
            Store.SentCode sent = new Store.SentCode(id, g.userId(), code, s.now(), s.now() + lifetime * 1000);
            s.sentCodes.put(id, sent);
            s.sentCodes.put("device-last:" + g.userId(), sent);
            String recipient = str(user, "email") != null ? str(user, "email") : str(user, "phone");
            s.send(recipient, "Device confirmation code: " + code);
            JsonObject codeJson = new JsonObject();
            codeJson.addProperty("send_interval", interval);
            codeJson.addProperty("id", id);
            codeJson.addProperty("expires_in", lifetime);
            JsonObject out = new JsonObject();
            out.add("endpoints", endpoints(call));
            out.add("code", codeJson);
            return Router.ok(out);
        }
    }

    private static JsonObject endpoints(Router.Call call) {
        JsonObject e = new JsonObject();
        e.addProperty("logout", call.origin() + "/logout");
        e.addProperty("oauth_token", call.origin() + "/oauth/token");
        e.addProperty("login", call.origin() + "/login");
        e.addProperty("oauth_authorization", call.origin() + "/oauth/authorize");
        return e;
    }

    private static MockResponse confirmDeviceCode(Store s, Router.Call call) {
        JsonObject body = call.json();
        synchronized (s) {
            Store.SentCode sent = s.sentCodes.get(String.valueOf(str(body, "id")));
            if (sent == null || !sent.code.equals(str(body, "code"))) throw fail(400, field("invalid_code", "code"));
            if (sent.expiresAt < s.now() || sent.confirmed) throw fail(400, field("expired_code", "code"));
            sent.confirmed = true;
            // A temporary token: it only lets the user manage the sessions that fill the limit.
            long lifetime = s.setting("temporary_token_lifetime", 600);
            String[] access = new String[1];
            Store.Token t = s.issue(s.accessTokens, sent.userId, null, lifetime, true, access);
            JsonObject out = new JsonObject();
            out.addProperty("access_token", access[0]);
            out.addProperty("expires_in", String.valueOf(lifetime));
            out.addProperty("expires_on", String.valueOf(t.expiresAt / 1000));
            return Router.ok(out);
        }
    }

    // ---- token links: POST /v3/share/token/resolve ----

    private static MockResponse resolveShareToken(Store s, Router.Call call) {
        HttpUrl url = HttpUrl.parse(String.valueOf(str(call.json(), "url")));
        if (url == null || !url.encodedPath().startsWith("/token/")) throw fail(400, "invalid_url");
        String token = url.pathSegments().get(url.pathSize() - 1);
        synchronized (s) {
            JsonObject link = s.find("token_links", "token", token);
            if (link == null) throw fail(404, "not_found");
            if (link.has("expires_at") && num(link, "expires_at", 0) * 1000 < s.now()) throw fail(400, "token_expired");
            String userId = str(link, "user_id");
            JsonObject device = new JsonObject();
            device.addProperty("id", s.newId());
            device.addProperty("user_id", userId);
            device.addProperty("device_id", s.newId());
            device.addProperty("created_at", Store.date(s.now()));
            device.add("description", new JsonObject());
            s.insert("devices", device);
            return Router.data(tokenJson(s, userId, str(device, "device_id")));
        }
    }

    // ---- the SSO identity page ----

    private static MockResponse ssoPage(Store s, Router.Call call, JsonObject workspace) {
        Map<String, String> form = new HashMap<>(call.query);
        if ("POST".equals(call.method)) {
            for (String pair : call.text().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String login = form.get("username");
        String error = "";
        if (login != null) {
            try {
                JsonObject user;
                synchronized (s) {
                    user = checkCredentials(s, login, form.get("password"), false, str(workspace, "namespace"));
                }
                String code;
                synchronized (s) {
                    code = newCode(s, str(user, "id"));
                }
                // The app catches this redirect (AuthUrlParser: a learning.example host, code and
                // response_type=sso).
                return Router.redirect("https://web.learning.example/?response_type=sso&code="
                        + URLEncoder.encode(code, StandardCharsets.UTF_8));
            } catch (Router.Failure f) {
                error = "<p>Wrong login or password.</p>";
            }
        }
        return Router.html("<html><body><h1>" + str(workspace, "name") + " sign-in</h1>" + error
                + "<form method=\"post\"><input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Sign in</button></form></body></html>");
    }

    static String cookie(Router.Call call, String name) {
        String header = call.header("Cookie");
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
        }
        return null;
    }
}
