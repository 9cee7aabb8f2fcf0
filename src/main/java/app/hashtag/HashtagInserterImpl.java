/*
 * Implements HashtagInserter over Room. The constructor builds one EntityInsertAdapter per hashtag
 * table, each with its own INSERT statement and a binder that copies the entity's getters into the
 * three placeholders. Each public method hands its list to the matching adapter inside
 * DBUtil.performBlocking, so the calling thread waits until the write finishes. The four tables
 * share the columns parentId, tag and position, and the adapters differ only in table name and
 * entity type.
 */
package app.hashtag;

import app.duel.model.DuelHashTag;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.SQLiteStatement;

public final class HashtagInserterImpl implements HashtagInserter {

    /**
     * The database that performBlocking uses for every insert.
     */
    private final RoomDatabase db;
    private final EntityInsertAdapter<CardHashTagObject> cardHashtagInserter;
    private final EntityInsertAdapter<DuelHashTag> duelHashtagInserter;
    private final EntityInsertAdapter<TrainingHashTagObject> trainingHashtagInserter;
    private final EntityInsertAdapter<TrajectoryHashTagObject> trajectoryHashtagInserter;

    public HashtagInserterImpl(RoomDatabase __db) {
        this.db = __db;
        this.cardHashtagInserter = new EntityInsertAdapter<CardHashTagObject>() {
            @Override
            protected String createQuery() {
                // With INSERT OR REPLACE, SQLite deletes any existing row that conflicts on a
                // unique or primary key and then inserts the new one, so writing the same row
                // again overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `card_hashtag` (`parentId`,`tag`,`position`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement stmt, CardHashTagObject value) {
                // Placeholder indexes are 1-based; a null parentId or tag is bound as SQL NULL
                // rather than passed to bindText.
                if (value.getParentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindText(1, value.getParentId());
                }
                if (value.getHashTag() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindText(2, value.getHashTag());
                }
                // position is bound with bindLong, so it is stored as an SQLite integer.
                stmt.bindLong(3, value.getPosition());
            }
        };
        this.duelHashtagInserter = new EntityInsertAdapter<DuelHashTag>() {
            @Override
            protected String createQuery() {
                // Same statement shape as the card table, aimed at duel_hashtag.
                return "INSERT OR REPLACE INTO `duel_hashtag` (`parentId`,`tag`,`position`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement stmt, DuelHashTag value) {
                // Null handling matches the card binder: a missing parentId or tag becomes NULL.
                if (value.getParentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindText(1, value.getParentId());
                }
                if (value.getHashTag() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindText(2, value.getHashTag());
                }
                stmt.bindLong(3, value.getPosition());
            }
        };
        this.trainingHashtagInserter = new EntityInsertAdapter<TrainingHashTagObject>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `training_hashtag` (`parentId`,`tag`,`position`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement stmt, TrainingHashTagObject value) {
                if (value.getParentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindText(1, value.getParentId());
                }
                if (value.getHashTag() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindText(2, value.getHashTag());
                }
                stmt.bindLong(3, value.getPosition());
            }
        };
        this.trajectoryHashtagInserter = new EntityInsertAdapter<TrajectoryHashTagObject>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `trajectory_hashtag` (`parentId`,`tag`,`position`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement stmt, TrajectoryHashTagObject value) {
                if (value.getParentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindText(1, value.getParentId());
                }
                if (value.getHashTag() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindText(2, value.getHashTag());
                }
                stmt.bindLong(3, value.getPosition());
            }
        };
    }

    /**
     * Returns an empty list because none of these entities need a Room type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Each insert runs on a writable connection inside a transaction.
    @Override
    public void insertCardHashtags(final List<CardHashTagObject> cards) {
        // The whole list goes through one transaction, so a failure part way rolls back the rows
        // this call has already written; the lambda returns null because the block has no result.
        DBUtil.performBlocking(this.db, false, true, (_connection) -> {
            cardHashtagInserter.insert(_connection, cards);
            return null;
        });
    }

    @Override
    public void insertTrajectoryHashtags(final List<TrajectoryHashTagObject> trajectories) {
        // Works like insertCardHashtags, only against trajectory_hashtag.
        DBUtil.performBlocking(this.db, false, true, (_connection) -> {
            trajectoryHashtagInserter.insert(_connection, trajectories);
            return null;
        });
    }

    @Override
    public void insertDuelHashtags(final List<DuelHashTag> duels) {
        // Works like insertCardHashtags, only against duel_hashtag.
        DBUtil.performBlocking(this.db, false, true, (_connection) -> {
            duelHashtagInserter.insert(_connection, duels);
            return null;
        });
    }

    @Override
    public void insertTrainingHashtags(final List<TrainingHashTagObject> trainings) {
        // Works like insertCardHashtags, only against training_hashtag.
        DBUtil.performBlocking(this.db, false, true, (_connection) -> {
            trainingHashtagInserter.insert(_connection, trainings);
            return null;
        });
    }
}
