package com.oblezo.data.persistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.attempt.AttemptObject;
import app.di.DatabaseProvider;
import app.report.ReportObject;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's database as DatabaseProvider opens it (SkillcupDatabase_Impl's schema, checked on
 * open, with the app's migrations): reports round-trip through the report DAO, and a database of
 * the previous version (293, before the attempt table) is migrated, not rebuilt, so its unsent
 * reports stay.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillcupDatabaseTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void reportsRoundTripAndOutliveTheMigrationTo294() {
        SkillcupDatabase db = DatabaseProvider.INSTANCE.createDatabase(context);
        ReportObject opened = new ReportObject(0, "c-video", "t-safety", null, null, null, null, null,
                "skillcup.video.opened", 1000L, false, "", 1);
        ReportObject completed = new ReportObject(0, "c-video", "t-safety", null, null, null, null, null,
                "skillcup.video.completed", 2000L, false, "", 1);
        io(() -> {
            db.reportDao().saveAll(List.of(opened, completed));
            return true;
        });
        List<ReportObject> unsent = io(() -> db.reportDao().getAll().blockingGet());
        assertEquals(2, unsent.size());
        ReportObject stored = unsent.get(0).getReportKey().equals("skillcup.video.opened") ? unsent.get(0) : unsent.get(1);
        assertTrue(stored.getGuid() > 0);
        assertEquals("c-video", stored.getCardGuid());
        assertEquals("t-safety", stored.getTrainingGuid());
        assertEquals(1000L, stored.getTimestamp());

        // Sent reports are marked, not deleted: they leave the unsent list.
        io(() -> {
            db.reportDao().markSent(Collections.singletonList(stored.getGuid()));
            return true;
        });
        assertEquals(1, io(() -> db.reportDao().getAll().blockingGet()).size());
        db.close();

        // The same file as version 293 left it: no attempt table yet.
        SQLiteDatabase old = openFile();
        old.execSQL("DROP TABLE `attempt`");
        old.setVersion(293);
        old.close();

        SkillcupDatabase migrated = migratedKeepingTheCompletedReport();
        io(() -> {
            migrated.attemptDao().saveAttempts(List.of(new AttemptObject("a-1", "{}", "skillcup.exam.finished", true)));
            return true;
        });
        assertEquals(List.of(new AttemptObject("a-1", "{}", "skillcup.exam.finished", true)),
                io(() -> migrated.attemptDao().loadAttempts().blockingGet()));
        migrated.close();
    }

    @Test
    public void unsentReportsOutliveTheMigrationFrom291() {
        SkillcupDatabase db = DatabaseProvider.INSTANCE.createDatabase(context);
        ReportObject completed = new ReportObject(0, "c-video", "t-safety", null, null, null, null, null,
                "skillcup.video.completed", 2000L, false, "", 1);
        io(() -> {
            db.reportDao().saveAll(List.of(completed));
            return true;
        });
        db.close();

        // The same file as version 291 left it: card with an INTEGER type and specialCSV, no
        // duel_game.isAccepted, no attempt table.
        SQLiteDatabase old = openFile();
        old.execSQL("DROP TABLE `attempt`");
        old.execSQL("DROP TABLE `card`");
        old.execSQL("CREATE TABLE `card` (`guid` TEXT NOT NULL, `type` INTEGER NOT NULL, `label` TEXT NOT NULL, `imageUrl` TEXT, `description` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `specialCSV` TEXT NOT NULL, PRIMARY KEY(`guid`))");
        old.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_card_guid_type ON card(guid, type)");
        old.execSQL("DROP TABLE `duel_game`");
        old.execSQL("CREATE TABLE `duel_game` (`guid` TEXT NOT NULL, `duelGuid` TEXT, `duelName` TEXT, `state` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `expiredAt` INTEGER NOT NULL, `isYours` INTEGER NOT NULL, `opponentFirstname` TEXT, `opponentLastname` TEXT, `opponentMiddlename` TEXT, `opponentImage` TEXT, `yourScore` INTEGER, `opponentScore` INTEGER, `hasResultFromYou` INTEGER NOT NULL, `hasOpponentResult` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
        old.setVersion(291);
        old.close();

        SkillcupDatabase migrated = migratedKeepingTheCompletedReport();
        migrated.close();
    }

    /** The database file opened directly, to put it back in an older version's form. */
    private SQLiteDatabase openFile() {
        return SQLiteDatabase.openDatabase(context.getDatabasePath("skillcup-database").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** Opens the database as the app does, which migrates it; the unsent completed report stays. */
    private SkillcupDatabase migratedKeepingTheCompletedReport() {
        SkillcupDatabase migrated = DatabaseProvider.INSTANCE.createDatabase(context);
        List<ReportObject> kept = io(() -> migrated.reportDao().getAll().blockingGet());
        assertEquals(1, kept.size());
        assertEquals("skillcup.video.completed", kept.get(0).getReportKey());
        return migrated;
    }

    /** Room keeps its blocking calls off the main thread (the test's). */
    private static <T> T io(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }
}
