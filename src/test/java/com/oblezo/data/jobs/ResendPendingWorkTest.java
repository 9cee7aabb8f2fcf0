package com.oblezo.data.jobs;

import static app.login.Screens.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.reports.ReportIdentityParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.duel.PlayDuelTest;
import app.duel.SignedIn;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import server.StandInServer;
import testing.WorkManagers;

/**
 * What the user does is kept until a sync sends it. A like is stored as pending and the app
 * asks for a sync; the Application's watch enqueues ResendPendingWork (WorkScheduler), WorkManager
 * makes it with the app's PendingWorkerFactory, and its SyncCoordinator sends the like to the
 * server stand-in, after which the stored like is no longer pending.
 */
@RunWith(RobolectricTestRunner.class)
public class ResendPendingWorkTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        WorkManagers.online(ApplicationProvider.getApplicationContext());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPendingLikeIsSentByTheResendWorker() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        String anna = server.store().userByLogin("anna@acme.example").get("id").getAsString();
        DuelCard duel = PlayDuelTest.duelCard(app, "d-products");

        app.likeInteractor().toggleLike(duel).subscribeOn(Schedulers.io()).blockingAwait();

        until(() -> !server.store().where("likes", like -> anna.equals(like.get("user_id").getAsString())
                && "d-products".equals(like.get("entity_id").getAsString())).isEmpty());
        until(() -> app.skillcupDatabase().likeDao().getUnsentLikes().subscribeOn(Schedulers.io())
                .blockingGet().isEmpty());
    }

    /** A sync that fails offline before its task step leaves the next sync free to send a done task. */
    @Test
    public void aDoneTaskIsSentByTheSyncAfterAnOfflineOne() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        Completable.fromAction(() -> {
            app.taskManager().cacheTasks(app.taskRepository().fetchTasksByIds(Collections.singletonList("task-safety"))
                    .blockingGet()).blockingAwait();
            app.taskRepository().deleteTask("task-safety");
        }).andThen(app.reportRepository().saveReports(Collections.singletonList(app.reportFactory().createTestOpened(
                ReportIdentityParams.Companion.create(null, "c-test", null, null, null, null, null, null, 0L),
                System.currentTimeMillis(), false)))).subscribeOn(Schedulers.io()).blockingAwait();
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.syncCoordinator().sync(false).onErrorComplete().subscribeOn(Schedulers.io()).blockingAwait();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.syncCoordinator().sync(false).subscribeOn(Schedulers.io()).blockingAwait();

        assertTrue(server.store().find("tasks", "task-safety").has("result"));
    }
}
