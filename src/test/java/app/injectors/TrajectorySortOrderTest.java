/*
 * Checks that the trajectories list view model keeps its sort order when it is recreated over the
 * same SavedStateHandle. RecordingDao answers every paging request with empty pages. It records
 * each getPagingSource call as "uncompleted:" or "completed:" followed by the order, so the test
 * can read which lists were asked for. checked() observes the view model's items and returns the
 * order flagged checked. awaitRequest polls the recorded requests until the wanted one appears.
 * The test switches a first view model to BY_NAME, then builds a second one from the same handle
 * and expects BY_NAME to be checked and requested.
 */
package app.injectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import com.oblezo.domain.entity.trajectory.TrajectoryItem;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItemPageHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.content.TrajectoryPagingInteractor;
import app.trajectory2.TrajectoryDao;
import app.trajectory2.TrajectoryDao.TrajectorySortOrder;
import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The Trajectories tab: the list's view model (the one the tab fragment asks ScreenCreator
 * for) keeps the chosen sort order in its saved state, so a recreated screen offers the same order
 * checked and asks the trajectory store for both lists (uncompleted, completed) in that order.
 * The default order is by deadline.
 */
@RunWith(RobolectricTestRunner.class)
public class TrajectorySortOrderTest {

    /** The trajectory store's reading side; records which lists were asked for, in which order. */
    static final class RecordingDao implements TrajectoryDao {
        /**
         * A copy-on-write list lets the test thread read and clear it while entries may still be
         * added from another thread.
         */
        final List<String> requests = new CopyOnWriteArrayList<>();

        @Override
        public DataSource.Factory<Integer, TrajectoryWithProgressItem> getPagingSource(boolean isCompleted,
                                                                                      TrajectorySortOrder sortBy) {
            // Each call adds one entry, for example getPagingSource(true, BY_NAME) adds
            // "completed:BY_NAME". The strings the test waits for rely on sortBy printing as its
            // constant name.
            requests.add((isCompleted ? "completed:" : "uncompleted:") + sortBy);
            return new DataSource.Factory<Integer, TrajectoryWithProgressItem>() {
                @Override
                public DataSource<Integer, TrajectoryWithProgressItem> create() {
                    return new PositionalDataSource<TrajectoryWithProgressItem>() {
                        @Override
                        public void loadInitial(LoadInitialParams params, LoadInitialCallback<TrajectoryWithProgressItem> callback) {
                            // The initial load gives an empty list at position 0 with a total
                            // count of 0, so each requested list is empty.
                            callback.onResult(Collections.emptyList(), 0, 0);
                        }

                        @Override
                        public void loadRange(LoadRangeParams params, LoadRangeCallback<TrajectoryWithProgressItem> callback) {
                            callback.onResult(Collections.emptyList());
                        }
                    };
                }
            };
        }

        /**
         * The other store methods answer with empty results or plain completion, so what the test
         * records comes only from getPagingSource.
         */
        @Override public Single<List<TrajectoryItem>> getTrajectoryItems(String title, int offset, int limit) { return Single.just(new ArrayList<>()); }
        @Override public Single<Integer> countTrajectories(boolean isCompleted) { return Single.just(0); }
        @Override public Single<List<String>> getTrajectoryIds(String name, int pageSize, int offset) { return Single.just(new ArrayList<>()); }
        @Override public Single<List<TrajectoryItem>> getTrajectoryItemsByIds(List<String> ids, int pageSize, int offset) { return Single.just(new ArrayList<>()); }
        @Override public Completable updateItemProgress(String guid, int isCompleted, int isAllowed, int position, Long contentsUpdatedAt) { return Completable.complete(); }
        @Override public Completable saveTrajectories(List<TrajectoryWithProgressItem> items, Function0<Unit> unitProvider) { return Completable.complete(); }
        @Override public void setShowCompleted(boolean showCompleted) { }
        @Override public Single<TrajectoryWithProgressItemPageHolder> getTrajectoryPageWithProgress(boolean isCompleted, TrajectorySortOrder sortBy, int offset, int limit) {
            return Single.just(new TrajectoryWithProgressItemPageHolder(0, limit, new ArrayList<>()));
        }
    }

    /**
     * Returns the order of the last item flagged checked, or null if none is flagged.
     * observeForever needs no lifecycle owner, and idling the main looper lets the LiveData hand
     * its current value to items before the loop reads it.
     */
    private static TrajectorySortOrder checked(TrajectoriesListViewModel viewModel) {
        AtomicReference<List<TrajectorySortOrderViewState>> items = new AtomicReference<>();
        viewModel.getItems().observeForever(items::set);
        shadowOf(Looper.getMainLooper()).idle();
        TrajectorySortOrder checked = null;
        for (TrajectorySortOrderViewState item : items.get()) {
            if (item.isChecked()) {
                checked = item.getOrder();
            }
        }
        return checked;
    }

    /**
     * Polls for up to 60 s, idling the main looper between 20 ms sleeps so that work posted to the
     * main thread can run. It then asserts that the request arrived, and a failure message lists
     * every recorded request.
     */
    private static void awaitRequest(RecordingDao dao, String request) throws InterruptedException {
        long until = System.currentTimeMillis() + 60_000;
        while (!dao.requests.contains(request) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(dao.requests + " lacks " + request, dao.requests.contains(request));
    }

    @Test
    public void chosenSortOrderOutlivesTheScreen() throws Exception {
        RecordingDao dao = new RecordingDao();
        // Both view models come from this one factory over one RecordingDao, so the requests of
        // either land in the same list.
        TrajectoriesListViewModel.Factory factory =
            new TrajectoriesListViewModel.Factory(new TrajectoryPagingInteractor(dao));
        // One handle is shared by both presenters; it plays the part of the saved state a
        // recreated screen gets back.
        SavedStateHandle handle = new SavedStateHandle();

        TrajectoriesListViewModel first = factory.createPresenter(handle);
        // With nothing saved yet, the default order, by deadline, is checked and both lists are
        // requested in it.
        assertEquals(TrajectorySortOrder.BY_DEADLINE, checked(first));
        awaitRequest(dao, "uncompleted:BY_DEADLINE");
        awaitRequest(dao, "completed:BY_DEADLINE");

        // Changing the order must request both lists again, and the handle keeps the new order for
        // the next view model.
        first.setSortOrder(TrajectorySortOrder.BY_NAME);
        awaitRequest(dao, "uncompleted:BY_NAME");
        awaitRequest(dao, "completed:BY_NAME");

        // The screen is recreated over the same saved state.
        dao.requests.clear();
        // The requests were cleared just before this, so only the second view model's requests
        // count in the checks below.
        TrajectoriesListViewModel second = factory.createPresenter(handle);
        assertEquals(TrajectorySortOrder.BY_NAME, checked(second));
        awaitRequest(dao, "uncompleted:BY_NAME");
        // The recreated view model must not ask for the default order at all, not even before it
        // reads the saved one.
        assertTrue(dao.requests.toString(), !dao.requests.contains("uncompleted:BY_DEADLINE"));
    }
}
