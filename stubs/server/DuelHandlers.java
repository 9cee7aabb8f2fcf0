package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;


import static server.Router.fail;
import static server.Store.bool;
import static server.Store.num;
import static server.Store.str;

/**
 * Stand-in (see StandInServer) for the duels of the learning platform: the duel list, the user's
 * games (by state, initiator, started), finding an opponent, creating, starting and answering a
 * game (scored against the duel's correct answers; the game ends when every player has answered,
 * and expires at its deadline), and the duel statistics.
 */
final class DuelHandlers {

    private DuelHandlers() {
    }

    static void register(Router r) {
        Store s = r.store;
        r.get("/v3/duels", call -> {
            JsonObject user = call.user();
            List<JsonObject> duels = Store.visible(user, s.list("duels"));
            JsonObject filters = call.jsonQuery("filters");
            duels = Store.withIds(duels, "id", Store.filterList(filters, "id", "ids"));
            duels = Store.tagged(duels, Store.filterList(filters, "tags"));
            duels = FeedHandlers.searchContent(duels, call.query("search"));
            JsonObject sort = call.jsonQuery("sort");
            duels = Store.sort(duels, sort.size() == 0 ? FeedHandlers.sortBy("published_at", "desc") : sort);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : duels) {
                JsonObject o = SocialHandlers.decorate(s, str(user, "id"), d, "duels", true);
                o.addProperty("is_share", SocialHandlers.has(s, "shares", str(user, "id"), "duels", str(d, "id")));
                o.remove("status");
                o.remove("groups");
                // DuelCardResponseConverter reads the duel's dates with a zone.
                for (String f : new String[]{"created_at", "published_at", "updated_at"}) o.addProperty(f, Store.zoned(str(d, f)));
                out.add(o);
            }
            return Router.ok(Store.page(out, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
        });
        r.get("/v3/games", call -> {
            String userId = str(call.user(), "id");
            JsonObject f = call.jsonQuery("filters");
            List<String> states = Store.filterList(f, "state");
            List<String> ids = Store.filterList(f, "id", "ids");
            List<JsonObject> games = new ArrayList<>();
            for (JsonObject g : gamesOf(s, userId)) {
                JsonObject me = player(g, userId);
                if (!states.isEmpty() && !states.contains(str(g, "state"))) continue;
                if (f.has("initiator") && bool(f, "initiator") != userId.equals(str(g, "initiator_id"))) continue;
                if (f.has("started") && bool(f, "started") != (me.has("game_start") && !me.get("game_start").isJsonNull())) continue;
                if (!ids.isEmpty() && !ids.contains(str(g, "id")) && !ids.contains(str(g, "duel_id"))) continue;
                games.add(g);
            }
            games = Store.sort(games, FeedHandlers.sortBy("created_at", "desc"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : games) out.add(game(s, g));
            return Router.ok(Store.page(out, call.intQuery("offset", 0), call.intQuery("per_page", 0)));
        });
        r.get("/v3/duels/{duel_id}/games/opponent", call -> {
            JsonObject user = call.user();
            JsonObject duel = s.require("duels", call.param("duel_id"));
            List<String> workspaces = Store.strings(user.get("workspaces"));
            JsonObject best = null;
            int fewest = Integer.MAX_VALUE;
            for (JsonObject u : s.list("users")) {
                if (u == user || bool(u, "blocked")) continue;
                boolean colleague = Store.strings(u.get("workspaces")).stream().anyMatch(workspaces::contains);
                if (!colleague) continue;
                int open = (int) gamesOf(s, str(u, "id")).stream()
                        .filter(g -> str(duel, "id").equals(str(g, "duel_id")) && "in_progress".equals(str(g, "state"))).count();
                if (open < fewest) {
                    fewest = open;
                    best = u;
                }
            }
            if (best == null) throw fail(404, "opponent_not_found");
            return Router.data(person(best));
        });
        r.post("/v3/duels/{duel_id}/games", call -> {
            JsonObject user = call.user();
            synchronized (s) {
                JsonObject duel = s.require("duels", call.param("duel_id"));
                JsonObject opponent = s.user(str(call.json(), "opponent"));
                if (opponent == null || opponent == user) throw fail(400, "invalid_opponent");
                JsonObject g = new JsonObject();
                g.addProperty("id", s.newId());
                g.addProperty("duel_id", str(duel, "id"));
                g.addProperty("state", "in_progress");
                g.addProperty("initiator_id", str(user, "id"));
                JsonArray players = new JsonArray();
                for (JsonObject u : new JsonObject[]{user, opponent}) {
                    JsonObject p = new JsonObject();
                    p.addProperty("id", s.newId());
                    p.addProperty("user_id", str(u, "id"));
                    p.addProperty("has_results", false);
                    players.add(p);
                }
                g.add("players", players);
                g.addProperty("created_at", Store.date(s.now()));
                g.addProperty("expired_at", Store.date(s.now() + s.setting("duel_game_lifetime", 86400) * 1000));
                s.insert("games", g);
                return Router.ok(game(s, g));
            }
        });
        r.post("/v3/games/{game_id}/start", call -> {
            String userId = str(call.user(), "id");
            synchronized (s) {
                JsonObject g = openGame(s, call.param("game_id"), userId);
                player(g, userId).addProperty("game_start", num(call.json(), "game_start", s.now() / 1000));
            }
            return Router.noContent();
        });
        r.post("/v3/games/{game_id}/answers", call -> {
            String userId = str(call.user(), "id");
            JsonObject body = call.json();
            synchronized (s) {
                JsonObject g = openGame(s, call.param("game_id"), userId);
                JsonObject me = player(g, userId);
                if (bool(me, "has_results")) throw gameError("results_already_sent");
                JsonObject duel = s.require("duels", str(g, "duel_id"));
                int score = 0;
                for (JsonElement q : body.has("questions") ? body.getAsJsonArray("questions") : new JsonArray()) {
                    JsonObject question = q.getAsJsonObject();
                    JsonObject answer = question.has("answer") ? question.getAsJsonObject("answer") : null;
                    if (answer != null && correct(duel, str(question, "id"), str(answer, "id"))) score++;
                }
                me.addProperty("score", score);
                me.addProperty("game_start", num(body, "game_start", num(me, "game_start", 0)));
                me.addProperty("game_end", num(body, "game_end", s.now() / 1000));
                me.addProperty("has_results", true);
                finishIfDone(g);
            }
            return Router.noContent();
        });
        r.get("/v3/stats/duels", call -> {
            String userId = str(call.user(), "id");
            int draw = 0, expired = 0, inProgress = 0, win = 0, lose = 0, incoming = 0, outgoing = 0, completed = 0;
            for (JsonObject g : gamesOf(s, userId)) {
                String state = str(g, "state");
                boolean mine = userId.equals(str(g, "initiator_id"));
                switch (String.valueOf(state)) {
                    case "draw" -> draw++;
                    case "expired" -> expired++;
                    case "in_progress" -> {
                        inProgress++;
                        if (mine) outgoing++;
                        else incoming++;
                    }
                    default -> {
                        completed++;
                        if (userId.equals(str(g, "winner_id"))) win++;
                        else lose++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("draw_count", draw);
            o.addProperty("expired_count", expired);
            o.addProperty("in_progress_count", inProgress);
            o.addProperty("win_count", win);
            o.addProperty("lose_count", lose);
            o.addProperty("incoming_count", incoming);
            o.addProperty("outgoing_count", outgoing);
            o.addProperty("completed_count", completed + draw);
            return Router.data(o);
        });
    }

    private static Router.Failure gameError(String error) {
        JsonArray errors = new JsonArray();
        errors.add(error);
        return new Router.Failure(400, Router.errorsOf(400, errors));
    }

    /** The user's games, with those past their deadline turned expired. */
    private static List<JsonObject> gamesOf(Store s, String userId) {
        String now = Store.date(s.now());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.list("games")) {
            if ("in_progress".equals(str(g, "state")) && str(g, "expired_at") != null && str(g, "expired_at").compareTo(now) < 0) {
                g.addProperty("state", "expired");
            }
            for (JsonElement p : g.getAsJsonArray("players")) {
                if (userId.equals(str(p.getAsJsonObject(), "user_id"))) {
                    out.add(g);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonObject openGame(Store s, String gameId, String userId) {
        JsonObject g = s.require("games", gameId);
        gamesOf(s, userId);
        if (player(g, userId) == null) throw fail(403, "not_a_player");
        if (!"in_progress".equals(str(g, "state"))) throw gameError("game_" + str(g, "state"));
        return g;
    }

    private static JsonObject player(JsonObject g, String userId) {
        for (JsonElement p : g.getAsJsonArray("players")) {
            if (userId.equals(str(p.getAsJsonObject(), "user_id"))) return p.getAsJsonObject();
        }
        return null;
    }

    private static boolean correct(JsonObject duel, String questionId, String answerId) {
        for (JsonElement b : duel.has("blocks") ? duel.getAsJsonArray("blocks") : new JsonArray()) {
            JsonObject block = b.getAsJsonObject();
            if (!String.valueOf(questionId).equals(str(block, "id"))) continue;
            for (JsonElement a : block.getAsJsonArray("answers")) {
                if (String.valueOf(answerId).equals(str(a.getAsJsonObject(), "id"))) return bool(a.getAsJsonObject(), "is_correct");
            }
        }
        return false;
    }

    private static void finishIfDone(JsonObject g) {
        JsonObject best = null;
        boolean tie = false;
        for (JsonElement e : g.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            if (!bool(p, "has_results")) return;
            if (best == null || num(p, "score", 0) > num(best, "score", 0)) {
                best = p;
                tie = false;
            } else if (num(p, "score", 0) == num(best, "score", 0)) {
                tie = true;
            }
        }
        g.addProperty("state", tie ? "draw" : "completed");
        if (!tie && best != null) g.addProperty("winner_id", str(best, "user_id"));
    }

    /** A ResponseDuelGameItem. */
    private static JsonObject game(Store s, JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(g, "id"));
        o.addProperty("state", str(g, "state"));
        JsonObject duel = s.find("duels", str(g, "duel_id"));
        JsonObject d = new JsonObject();
        d.addProperty("id", str(g, "duel_id"));
        d.addProperty("name", str(duel, "name"));
        o.add("duel", d);
        o.add("initiator", person(s.user(str(g, "initiator_id"))));
        JsonArray players = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.add("user", person(s.user(str(p, "user_id"))));
            p.remove("user_id");
            players.add(p);
            if (str(e.getAsJsonObject(), "user_id").equals(str(g, "winner_id"))) o.add("winner", p);
        }
        o.add("players", players);
        // DuelGameConverter reads both with a zone.
        o.addProperty("created_at", Store.zoned(str(g, "created_at")));
        o.addProperty("expired_at", Store.zoned(str(g, "expired_at")));
        return o;
    }

    /** The user form a duel shows: id, image, names. */
    static JsonObject person(JsonObject u) {
        JsonObject o = new JsonObject();
        if (u == null) return o;
        o.addProperty("id", str(u, "id"));
        if (u.has("image")) o.add("image", u.get("image"));
        o.addProperty("firstname", str(u, "firstname"));
        o.addProperty("lastname", str(u, "lastname"));
        o.addProperty("middlename", str(u, "middlename"));
        return o;
    }
}
