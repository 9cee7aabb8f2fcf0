/*
 * Follows card progress in both directions between the app and the server. The first test starts
 * the video player for a video card through its companion start method, then builds the player
 * from the intent that was started. It waits for the server to hold an opened report for the card
 * carrying the signed-in user's id, and then for the app's stored reports to be gone. The second
 * test updates the progress of a card within one training and reads it back: observed for that
 * training it is true, and for another training it is false.
 */
package app.reports.sync;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.evmevio.EvmeVioPlayerActivity;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.VideoCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.duel.SignedIn;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import server.StandInServer;

/**
 * A report a card makes goes through the event hub to the Application's reports stream,
 * is stored in the app's database and sent with POST /v3/stats/raw/events; the stored copy is then
 * marked sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReportReachesServerTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aCardsOpenedReportReachesTheServer() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        VideoCard card = new VideoCard("c-video", "Welcome to Acme", null, "", 0L, 0, 0,
                "https://vk.com/video-22822305_456241864", true, "-22822305_456241864", "vk-video");
        // A bare Activity serves only as the context that start() needs; the intent it was asked
        // to start is then used to build the player.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EvmeVioPlayerActivity.Companion.start(screen, card);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Robolectric.buildActivity(EvmeVioPlayerActivity.class, intent).setup();

        // opened() filters the server's stored reports by event name and card id. Once one exists,
        // its user_id is compared with the id the server keeps for the signed-in login.
        until(() -> !opened("c-video").isEmpty());
        JsonObject report = opened("c-video").get(0);
        assertEquals(server.store().userByLogin("anna@acme.example").get("id").getAsString(),
                report.get("user_id").getAsString());
        // The wait ends once getAll, run on an io thread, returns no rows, meaning no stored
        // report remains in the app's database.
        until(() -> app.skillcupDatabase().reportDao().getAll().subscribeOn(Schedulers.io())
                .blockingGet().isEmpty());
    }

    /** A card done elsewhere: its completed report comes from the server, and the card shows done. */
    @Test
    public void aCardCompletedOnTheServerShowsDone() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        ReportsInteractor reports = app.reportsInteractor();
        CompositeId video = new CompositeId("c-video", null, "t-safety", null, null, null, null);

        reports.updateProgress(null, null, "t-safety", null, "c-video", 0L).subscribeOn(Schedulers.io()).blockingAwait();

        // The timeouts turn a stream that emits nothing into false. The 10 s wait applies where
        // true is expected and 1 s where false is expected, so a missing value fails the first
        // check and passes the second.
        assertEquals(Boolean.TRUE, reports.observeProgress(video, 0L).subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS, Observable.just(false)).blockingFirst());
        assertEquals(Boolean.FALSE, reports.observeProgress(new CompositeId("c-video", null, "t-other", null, null, null, null), 0L)
                .subscribeOn(Schedulers.io()).timeout(1, TimeUnit.SECONDS, Observable.just(false)).blockingFirst());
    }

    /**
     * r.has filters out reports without a card_id first, since Gson's get returns null for a
     * missing member and getAsString would then fail.
     */
    private List<JsonObject> opened(String cardId) {
        return server.store().where("reports", r -> "skillcup.video.opened".equals(r.get("event").getAsString())
                && r.has("card_id") && cardId.equals(r.get("card_id").getAsString()));
    }
}
