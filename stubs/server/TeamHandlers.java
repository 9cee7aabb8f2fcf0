package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.Router.fail;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the teams service (https://teams.learning.example): the
 * workspaces of a company code or of a user (by e-mail or phone), and the app versions.
 */
final class TeamHandlers {

    private TeamHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.get("/v1/teams/namespace/{code}", call -> {
            JsonObject w = s.find("workspaces", "namespace", call.param("code").trim().toLowerCase());
            if (w == null) throw fail(404, "team_not_found");
            JsonArray out = new JsonArray();
            out.add(team(w));
            return Router.ok(out);
        });
        // One route serves the user id, e-mail and phone forms.
        r.get("/v1/users/{user_id}/teams", call -> {
            String login = call.param("user_id");
            JsonObject user = s.user(login) != null ? s.user(login) : s.userByLogin(login);
            if (user == null) throw fail(404, "user_not_found");
            JsonArray out = new JsonArray();
            for (String ns : Store.strings(user.get("workspaces"))) {
                JsonObject w = s.find("workspaces", "namespace", ns);
                if (w != null) out.add(team(w));
            }
            return out.isEmpty() ? Router.noContent() : Router.ok(out);
        });
        r.get("/v1/versions", call -> Router.ok(s.all("versions")));
    }

    /** A ResponseTeamItem: name, domain (https://host), namespace and the SSO page ("host"). */
    private static JsonObject team(JsonObject w) {
        JsonObject t = new JsonObject();
        t.addProperty("name", str(w, "name"));
        t.addProperty("domain", str(w, "domain"));
        t.addProperty("namespace", str(w, "namespace"));
        t.addProperty("host", str(w, "auth_host"));
        return t;
    }
}
