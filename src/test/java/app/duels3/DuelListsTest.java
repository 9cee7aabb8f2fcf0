package app.duels3;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;

import androidx.paging.PagedList;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.DuelsStats;
import com.oblezo.domain.entity.PageHolderMetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.content.DuelRepository;
import app.duel.SignedIn;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import server.StandInServer;

/**
 * The duel lists and statistics a signed-in user sees, through the app's own stats-tab
 * view model (app.duels3.DuelsViewModel with its finished and unfinished pagers) and duels
 * interactor against the server stand-in: finished games (won, draw) and the user's own open
 * games are paged from the server into the local games cache, and the stats header counts come
 * from GET /v3/stats/duels into the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class DuelListsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void finishedGamesListAndStats() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        DuelRepository duels = app.duelsInteractor();

        // The finished tab: its pager fetches the first page and the list is read from the cache.
        DuelsViewModel stats = new DuelsViewModel(duels);
        AtomicReference<Integer> finishedCount = new AtomicReference<>();
        AtomicReference<PagedList<DuelGameItem>> finished = new AtomicReference<>();
        List<Disposable> subscriptions = new ArrayList<>();
        subscriptions.add(stats.observeFinishedCount().subscribe(finishedCount::set));
        subscriptions.add(stats.getFinishedList().subscribe(finished::set));
        stats.refreshFinished();
        until(() -> finishedCount.get() != null && finished.get() != null && finished.get().size() == 2);
        assertEquals(2, (int) finishedCount.get());
        List<String> ids = new ArrayList<>();
        for (DuelGameItem game : finished.get()) ids.add(game.getGuid());
        assertEquals(2, ids.size());
        assertEquals(true, ids.contains("g-won") && ids.contains("g-draw"));

        // The user's own open games (none in the seed) and the incoming one, which is not the
        // user's, come from the in-progress pages.
        PageHolderMetaData own = duels.getUncompletedGamesPage(0, 20, true).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(0, own.getCount());
        PageHolderMetaData active = duels.getActiveGamesPage(0, 20, true).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, active.getCount());

        // The stats header: counts from the server, kept in the local store.
        duels.uploadPendingGames().subscribeOn(Schedulers.io()).blockingAwait();
        DuelsStats counts = duels.getDuelStats().blockingFirst();
        assertEquals(1, counts.getWinCount());
        assertEquals(1, counts.getDrawCount());
        assertEquals(1, counts.getInProgressCount());
        assertEquals(1, counts.getIncomingCount());
        for (Disposable d : subscriptions) d.dispose();
    }
}
