package com.oblezo.delivery.screens.scorm;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.ScormCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.duel.SignedIn;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StandInServer;

/**
 * The seed's SCORM card through the app's own view models as the SCORM screens get them
 * (the app's view model factory), against the server stand-in: the card opens its content, the
 * player's launch address carries the user's tokens and workspace and the stand-in's SCORM player
 * answers it for that user; and the rule that a terminating session ends only after the card's
 * last report was looked up.
 */
@RunWith(RobolectricTestRunner.class)
public class ScormTest {

    private StandInServer server;
    private DaggerAppComponent app;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        app = SignedIn.as("anna@acme.example", "secret1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theCardOpensThePlayerWithTheUsersSession() throws Exception {
        ScormCard card = (ScormCard) app.cardRepository().loadCards(Collections.singletonList("c-scorm")).blockingGet().get(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScormCardViewModel scorm = new ViewModelProvider(host, app.viewModelFactory()).get(ScormCardViewModel.class);
        List<ScormCardViewModel.ScormViewModelEvent> events = new ArrayList<>();
        scorm.getOpenEvents().subscribe(events::add);
        scorm.bind(card, new CompositeDisposable());
        scorm.trackScormOpened(card);
        scorm.loadAttempts();
        until(() -> !events.isEmpty());
        ScormCardViewModel.ScormViewModelEvent.OpenContentEvent open =
                (ScormCardViewModel.ScormViewModelEvent.OpenContentEvent) events.get(0);
        assertEquals("c-scorm", open.getCardIds().getCardId());
        until(() -> !reports("skillcup.scorm.opened").isEmpty());

        ScormSessionViewModel session = new ViewModelProvider(host, app.viewModelFactory()).get(ScormSessionViewModel.class);
        Uri launch = Uri.parse(session.buildLaunchUrl(open.getCardIds(), 1_700_000_000_123L));
        assertEquals("scorm.learnhub.example", launch.getHost());
        assertEquals(app.authTokenStore().getToken().getAccessToken(), launch.getQueryParameter("access_token"));
        assertEquals("acme.learning.example", launch.getQueryParameter("company"));
        assertEquals("c-scorm", launch.getQueryParameter("card_id"));
        assertEquals("1700000000", launch.getQueryParameter("timestamp_min"));

        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(launch.toString()).build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("Fire safety course"));
        }
    }

    @Test
    public void aTerminatingSessionEndsOnceTheCardsLastReportWasLookedUp() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScormSessionViewModel session = new ViewModelProvider(host, app.viewModelFactory()).get(ScormSessionViewModel.class);
        List<ScormSessionViewModel.SessionState> states = new ArrayList<>();
        session.getStates().subscribe(states::add);

        completedOnTheServer();
        session.requestCommit(new CompositeId("c-scorm", null, null, null, null, null, null), null);
        // The player's page signals the end (again, until the view model listens: it subscribes on the io thread).
        until(() -> {
            session.emitTerminating(true);
            return states.contains(ScormSessionViewModel.SessionState.TERMINATED);
        });
        assertEquals(ScormSessionViewModel.SessionState.NONE, states.get(0));
        assertEquals(ScormSessionViewModel.SessionState.TERMINATING, states.get(1));
    }

    /** The SCORM player reported the course completed (as the player's page does, to the server). */
    private void completedOnTheServer() {
        JsonObject report = new JsonObject();
        report.addProperty("user_id", server.store().userByLogin("anna@acme.example").get("id").getAsString());
        report.addProperty("namespace", "acme");
        report.addProperty("version", 1);
        report.addProperty("card_id", "c-scorm");
        report.addProperty("event", "skillcup.scorm.completed");
        report.addProperty("timestamp", 1767690000);
        server.store().insert("reports", report);
    }

    private List<JsonObject> reports(String event) {
        return server.store().where("reports", r -> event.equals(r.get("event").getAsString())
                && r.has("card_id") && "c-scorm".equals(r.get("card_id").getAsString()));
    }
}
