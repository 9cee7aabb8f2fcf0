package app.hashtag;

import app.duel.model.DuelHashTag;

import e2.c0_2;
import e2.k_2;

import java.util.Collections;
import java.util.List;

import sqlite.d_2;

/**
 * Writes hashtag rows into four tables that share the columns parentId, tag and position. One
 * statement object per table is built once in the constructor and reused for every call.
 */
public final class HashtagInserterImpl implements HashtagInserter {

    private final c0_2 db;
    private final k_2<CardHashTagObject> cardHashtagInserter;
    private final k_2<DuelHashTag> duelHashtagInserter;
    private final k_2<TrainingHashTagObject> trainingHashtagInserter;
    private final k_2<TrajectoryHashTagObject> trajectoryHashtagInserter;

    public HashtagInserterImpl(c0_2 __db) {
        this.db = __db;
        this.cardHashtagInserter = new k_2<CardHashTagObject>() {
            @Override
            protected String b() {
                // With INSERT OR REPLACE, a row that clashes with an existing one on a unique or
                // primary key replaces that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `card_hashtag` (`parentId`,`tag`,`position`) VALUES (?,?,?)";
            }

            @Override
            protected void a(d_2 stmt, CardHashTagObject value) {
                // Indexes 1 to 3 follow the column order in the SQL text, so changing that list
                // means renumbering here. A null parentId or tag takes its own call instead of
                // being passed on.
                if (value.getParentId() == null) {
                    stmt.I(1);
                } else {
                    stmt.g0(1, value.getParentId());
                }
                if (value.getHashTag() == null) {
                    stmt.I(2);
                } else {
                    stmt.g0(2, value.getHashTag());
                }
                // position has no null branch and is always bound as a value.
                stmt.D(3, value.getPosition());
            }
        };
        // Same column order and null handling as the card statement; only the table name differs.
        this.duelHashtagInserter = new k_2<DuelHashTag>() {
            @Override
            protected String b() {
                return "INSERT OR REPLACE INTO `duel_hashtag` (`parentId`,`tag`,`position`) VALUES (?,?,?)";
            }

            @Override
            protected void a(d_2 stmt, DuelHashTag value) {
                if (value.getParentId() == null) {
                    stmt.I(1);
                } else {
                    stmt.g0(1, value.getParentId());
                }
                if (value.getHashTag() == null) {
                    stmt.I(2);
                } else {
                    stmt.g0(2, value.getHashTag());
                }
                stmt.D(3, value.getPosition());
            }
        };
        // Same binding as the card statement, aimed at training_hashtag.
        this.trainingHashtagInserter = new k_2<TrainingHashTagObject>() {
            @Override
            protected String b() {
                return "INSERT OR REPLACE INTO `training_hashtag` (`parentId`,`tag`,`position`) VALUES (?,?,?)";
            }

            @Override
            protected void a(d_2 stmt, TrainingHashTagObject value) {
                if (value.getParentId() == null) {
                    stmt.I(1);
                } else {
                    stmt.g0(1, value.getParentId());
                }
                if (value.getHashTag() == null) {
                    stmt.I(2);
                } else {
                    stmt.g0(2, value.getHashTag());
                }
                stmt.D(3, value.getPosition());
            }
        };
        // Same binding as the card statement, aimed at trajectory_hashtag.
        this.trajectoryHashtagInserter = new k_2<TrajectoryHashTagObject>() {
            @Override
            protected String b() {
                return "INSERT OR REPLACE INTO `trajectory_hashtag` (`parentId`,`tag`,`position`) VALUES (?,?,?)";
            }

            @Override
            protected void a(d_2 stmt, TrajectoryHashTagObject value) {
                if (value.getParentId() == null) {
                    stmt.I(1);
                } else {
                    stmt.g0(1, value.getParentId());
                }
                if (value.getHashTag() == null) {
                    stmt.I(2);
                } else {
                    stmt.g0(2, value.getHashTag());
                }
                stmt.D(3, value.getPosition());
            }
        };
    }

    /**
     * These statements need no type converters, so the list is empty and cannot be modified.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Each insert runs on a writable connection inside a transaction.
    @Override
    public void insertCardHashtags(final List<CardHashTagObject> cards) {
        // The whole list goes to one statement call. The lambda returns null because there is no
        // result to hand back.
        l2.b_2.d(this.db, false, true, (_connection) -> {
            cardHashtagInserter.c(_connection, cards);
            return null;
        });
    }

    @Override
    public void insertTrajectoryHashtags(final List<TrajectoryHashTagObject> trajectories) {
        l2.b_2.d(this.db, false, true, (_connection) -> {
            trajectoryHashtagInserter.c(_connection, trajectories);
            return null;
        });
    }

    @Override
    public void insertDuelHashtags(final List<DuelHashTag> duels) {
        l2.b_2.d(this.db, false, true, (_connection) -> {
            duelHashtagInserter.c(_connection, duels);
            return null;
        });
    }

    @Override
    public void insertTrainingHashtags(final List<TrainingHashTagObject> trainings) {
        l2.b_2.d(this.db, false, true, (_connection) -> {
            trainingHashtagInserter.c(_connection, trainings);
            return null;
        });
    }
}
