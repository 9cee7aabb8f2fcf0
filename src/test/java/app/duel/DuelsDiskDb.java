package app.duel;

import static androidx.sqlite.SQLite.execSQL;

import android.content.Context;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;

import app.disk.DiskTreeDao;
import app.disk.DiskTreeDao_Impl;

/**
 * A test database with the app database's duel and disk tables (their CREATE statements as
 * SkillcupDatabase_Impl has them) and the duel rows' relation tables, for the duel and disk DAOs
 * and repositories while SkillcupDatabase itself is not in the build. In memory, on Robolectric's
 * SQLite.
 */
public final class DuelsDiskDb extends RoomDatabase {

    private static final String[] TABLES = {"favorite", "duel", "duel_game", "duel_result", "duels_stats", "likes", "media_quality", "duel_hashtag", "disk", "card_files_cross_ref", "training_files_cross_ref", "disk_tree", "disk_remote_key"};

    public static DuelsDiskDb create(Context context) {
        return DuelsDiskDbs.inMemory(context);
    }

    public DiskTreeDao diskTreeDao() {
        return new DiskTreeDao_Impl(this);
    }

    public DuelGameDao duelGameDao() {
        return new DuelGameDaoImpl(this);
    }

    public DuelResultDao duelResultDao() {
        return new DuelResultDaoImpl(this);
    }

    public DuelQuestionDao duelQuestionDao() {
        return new DuelDaoImpl(this);
    }

    public DuelsStatsStore duelsStatsStore() {
        return new DuelsStatsStoreImpl(this);
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(1, "duels-disk-test", "duels-disk-test") {
            @Override
            public void createAllTables(SQLiteConnection db) {
                execSQL(db, "CREATE TABLE IF NOT EXISTS `favorite` (`objectGuid` TEXT NOT NULL, `taskGuid` TEXT, `type` INTEGER NOT NULL, `isAdd` INTEGER NOT NULL, `isSent` INTEGER NOT NULL, `cardGuid` TEXT, `createdAt` INTEGER NOT NULL, `favorites_count` INTEGER NOT NULL, PRIMARY KEY(`objectGuid`))");
                execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_objectGuid_cardGuid_type` ON `favorite` (`objectGuid`, `cardGuid`, `type`)");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `duel` (`guid` TEXT NOT NULL, `label` TEXT, `imageUrl` TEXT, `description` TEXT, `timestamp` INTEGER NOT NULL, `blocksCSV` TEXT, `timeLimit` INTEGER NOT NULL, `favoritesCnt` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `likesCnt` INTEGER NOT NULL, `is_like` INTEGER NOT NULL, `updatedAt` INTEGER, `publishedAt` INTEGER NOT NULL, `is_shared` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `share_view_count` INTEGER NOT NULL, `is_shareable` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `duel_game` (`guid` TEXT NOT NULL, `duelGuid` TEXT, `duelName` TEXT, `state` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `expiredAt` INTEGER NOT NULL, `isYours` INTEGER NOT NULL, `opponentFirstname` TEXT, `opponentLastname` TEXT, `opponentMiddlename` TEXT, `opponentImage` TEXT, `yourScore` INTEGER, `opponentScore` INTEGER, `hasResultFromYou` INTEGER NOT NULL, `hasOpponentResult` INTEGER NOT NULL, `isAccepted` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `duel_result` (`gameGuid` TEXT NOT NULL, `gameStart` INTEGER NOT NULL, `gameEnd` INTEGER NOT NULL, `questionsJson` TEXT, `isSent` INTEGER NOT NULL, PRIMARY KEY(`gameGuid`))");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `duels_stats` (`id` INTEGER NOT NULL DEFAULT 0, `games_count` INTEGER NOT NULL, `draw_count` INTEGER NOT NULL, `expired_count` INTEGER NOT NULL, `in_progress_count` INTEGER NOT NULL, `win_count` INTEGER NOT NULL, `lose_count` INTEGER NOT NULL, `incoming_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `likes` (`objectGuid` TEXT NOT NULL, `taskGuid` TEXT, `cardGuid` TEXT, `type` INTEGER NOT NULL, `isAdd` INTEGER NOT NULL, `isSent` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, PRIMARY KEY(`objectGuid`))");
                execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_likes_objectGuid_cardGuid_type` ON `likes` (`objectGuid`, `cardGuid`, `type`)");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `media_quality` (`id` TEXT NOT NULL, `child_id` TEXT, `sub_child_id` TEXT, `owner_type` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `format` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` REAL NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`, `name`, `format`))");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `duel_hashtag` (`parentId` TEXT NOT NULL, `tag` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`parentId`, `tag`), FOREIGN KEY(`parentId`) REFERENCES `duel`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `disk` (`guid` TEXT NOT NULL, `parent_id` TEXT, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `special` TEXT NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, `viewed_at` INTEGER, `size` INTEGER NOT NULL, `is_folder` INTEGER NOT NULL, `type` TEXT NOT NULL, `extension` TEXT NOT NULL, `document_id` TEXT, `is_shareable` INTEGER NOT NULL, `is_public` INTEGER NOT NULL, `is_download_available` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `favorite_at` INTEGER, PRIMARY KEY(`guid`))");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `card_files_cross_ref` (`card_guid` TEXT NOT NULL, `file_guid` TEXT NOT NULL, PRIMARY KEY(`card_guid`, `file_guid`))");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `training_files_cross_ref` (`training_guid` TEXT NOT NULL, `file_guid` TEXT NOT NULL, PRIMARY KEY(`training_guid`, `file_guid`))");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `disk_tree` (`parent_id` TEXT NOT NULL, `child_id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`parent_id`, `child_id`))");
                execSQL(db, "CREATE TABLE IF NOT EXISTS `disk_remote_key` (`parent_id` TEXT NOT NULL, `key_timestamp` INTEGER, `key_offset` INTEGER, PRIMARY KEY(`parent_id`))");
            }

            @Override
            public void dropAllTables(SQLiteConnection db) {
                for (String table : TABLES) {
                    execSQL(db, "DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SQLiteConnection db) {
            }

            @Override
            public void onOpen(SQLiteConnection db) {
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SQLiteConnection db) {
            }

            @Override
            public void onPostMigrate(SQLiteConnection db) {
            }

            @Override
            public ValidationResult onValidateSchema(SQLiteConnection db) {
                return new ValidationResult(true, null);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        super.performClear(false, TABLES);
    }
}
