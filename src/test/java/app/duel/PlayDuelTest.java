package app.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.DuelsStats;
import com.oblezo.domain.entity.cards.DuelCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.content.DuelRepository;
import io.reactivex.schedulers.Schedulers;
import server.StandInServer;

/**
 * A signed-in user plays a duel through the app's duels interactor (DuelRepository over
 * the games, results and stats stores in the app database, the app's content API) against the server stand-in: the
 * opponent is found, the game created and started, the answers stored and uploaded - and when the
 * phone is offline the upload fails, the answers stay unsent and the next sync sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDuelTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A duel card as the app gets it: fetched into the app database's duel rows, then read back. */
    public static DuelCard duelCard(DaggerAppComponent app, String id) {
        DuelRepository duels = app.duelsInteractor();
        duels.syncDuelCards(Collections.singletonList(id)).subscribeOn(Schedulers.io()).blockingAwait();
        return duels.getDuelCard(id).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static void network(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void playADuelAndResendAnswersAfterGoingOnline() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        SkillcupDatabase db = app.skillcupDatabase();
        DuelRepository duels = app.duelsInteractor();
        DuelCard card = duelCard(app, "d-products");
        assertFalse(card.getItems().isEmpty());

        // Opponent search, then the game is created with that opponent and started.
        String opponentId = app.apiService().getDuelOpponent(card.getGuid()).blockingGet().getOpponent().getId();
        assertNotNull(opponentId);
        DuelGameItem game = duels.getGameForCard(card, opponentId).blockingGet();
        assertNotNull(server.store().find("games", "id", game.getGuid()));
        long start = System.currentTimeMillis();
        duels.updateGameTime(game.getGuid(), start).blockingAwait();

        // Every question answered correctly, stored on a background thread as the screen does.
        List<DuelCard.DuelAnswer> answers = new ArrayList<>();
        List<Long> timers = new ArrayList<>();
        for (DuelCard.DuelQuestion question : card.getItems()) {
            DuelCard.DuelAnswer pick = question.getAnswers().get(0);
            for (DuelCard.DuelAnswer answer : question.getAnswers()) if (answer.isCorrect()) pick = answer;
            answers.add(pick);
            timers.add(1500L);
        }
        duels.submitAnswers(game, card, answers, start, start + 5000, timers, false)
                .subscribeOn(Schedulers.io()).blockingAwait();
        assertFalse(db.duelResultDao().getResult(game.getGuid()).blockingGet().getIsSent());

        // Offline: the upload fails quietly and the answers stay unsent.
        network(false);
        duels.uploadAnswers().blockingAwait();
        assertFalse(db.duelResultDao().getResult(game.getGuid()).blockingGet().getIsSent());
        assertFalse(answered(game.getGuid()));

        // Back online, the next sync sends them and the server scores them.
        network(true);
        duels.uploadAnswers().blockingAwait();
        assertTrue(db.duelResultDao().getResult(game.getGuid()).blockingGet().getIsSent());
        assertTrue(answered(game.getGuid()));
        assertTrue(db.duelResultDao().getAllResults().blockingGet().isEmpty());

        // The sent answers bring the stats up to date in the local store.
        DuelsStats stats = duels.getDuelStats().blockingFirst();
        assertTrue(stats.getGamesCount() > 0);
    }

    private boolean answered(String gameId) {
        JsonObject game = server.store().find("games", "id", gameId);
        for (com.google.gson.JsonElement player : game.getAsJsonArray("players")) {
            JsonObject p = player.getAsJsonObject();
            if ("u-anna".equals(p.get("user_id").getAsString())) {
                return p.has("has_results") && p.get("has_results").getAsBoolean();
            }
        }
        return false;
    }
}
