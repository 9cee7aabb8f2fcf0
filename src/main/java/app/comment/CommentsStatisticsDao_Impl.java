/*
 * Room access to the comments_statistics table, whose rows are keyed by five text ids. observe
 * returns a Flowable that Room reruns whenever the table changes. countComments and every write
 * run as blocking calls on the database. Single and list inserts share one INSERT OR REPLACE
 * adapter, so a row with an existing key replaces the old one. ensureStatistics runs the
 * interface's default body inside a write transaction.
 */
package app.comment;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The comments_statistics rows of SkillcupDatabase_Impl's schema (card_id, post_id, training_id,
 * task_id and trajectory_id as the key, then the two counts), for CommentsStatisticsDao.
 */
public final class CommentsStatisticsDao_Impl implements CommentsStatisticsDao {
  /**
   * Shared by observe and countComments; bindIds fills its five placeholders in this order, so the
   * two must be changed together.
   */
  private static final String WHERE_IDS =
      " WHERE card_id = ? AND post_id = ? AND training_id = ? AND task_id = ? AND trajectory_id = ?";

  private final RoomDatabase __db;

  private final EntityInsertAdapter<CommentsStatisticsEntity> __insertionAdapter;

  public CommentsStatisticsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // One adapter serves both insert and insertAll, so both follow the same replace-on-conflict
    // rule.
    this.__insertionAdapter = new EntityInsertAdapter<CommentsStatisticsEntity>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `comments_statistics` (`card_id`,`post_id`,`training_id`,`task_id`,`trajectory_id`,`total_comments_count`,`user_comments_count`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final CommentsStatisticsEntity entity) {
        // Positions 1 to 5 are the key ids, bound as text, and positions 6 and 7 are the two
        // counts as longs, in the column order of the INSERT above.
        statement.bindText(1, entity.getCardId());
        statement.bindText(2, entity.getPostId());
        statement.bindText(3, entity.getTrainingId());
        statement.bindText(4, entity.getTaskId());
        statement.bindText(5, entity.getTrajectoryId());
        statement.bindLong(6, entity.getTotalCommentsCount());
        statement.bindLong(7, entity.getUserCommentsCount());
      }
    };
  }

  public static List<Class<?>> getEntityClasses() {
    return Collections.emptyList();
  }

  /**
   * Binds positions 1 to 5 in the card, post, training, task, trajectory order of WHERE_IDS, so
   * every query that uses it must put those conditions first.
   */
  private static void bindIds(final SQLiteStatement stmt, final String cardGuid,
      final String postGuid, final String trainingGuid, final String taskGuid,
      final String trajectoryGuid) {
    stmt.bindText(1, cardGuid);
    stmt.bindText(2, postGuid);
    stmt.bindText(3, trainingGuid);
    stmt.bindText(4, taskGuid);
    stmt.bindText(5, trajectoryGuid);
  }

  @Override
  public Flowable<CommentsStatisticsEntity> observe(final String cardGuid, final String postGuid,
      final String trainingGuid, final String taskGuid, final String trajectoryGuid) {
    // false runs the query outside a transaction; listing comments_statistics makes Room requery
    // whenever that table is written.
    return RxRoom.createFlowable(__db, false, new String[] {"comments_statistics"}, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(
          "SELECT card_id, post_id, training_id, task_id, trajectory_id, total_comments_count, user_comments_count FROM comments_statistics"
              + WHERE_IDS);
      try {
        bindIds(_stmt, cardGuid, postGuid, trainingGuid, taskGuid, trajectoryGuid);
        // When no row matches, the lambda returns null instead of an entity.
        if (!_stmt.step()) {
          return null;
        }
        // Columns are read by position in the SELECT's order; the counts are read as longs and
        // narrowed to int.
        return new CommentsStatisticsEntity(_stmt.getText(0), _stmt.getText(1), _stmt.getText(2),
            _stmt.getText(3), _stmt.getText(4), (int) _stmt.getLong(5), (int) _stmt.getLong(6));
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int countComments(final String cardGuid, final String postGuid,
      final String trainingGuid, final String taskGuid, final String trajectoryGuid) {
    // Read-only and outside a transaction, unlike the writes below, which use a write transaction.
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final SQLiteStatement _stmt =
          _connection.prepare("SELECT count(*) FROM comments_statistics" + WHERE_IDS);
      try {
        bindIds(_stmt, cardGuid, postGuid, trainingGuid, taskGuid, trajectoryGuid);
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void ensureStatistics(final String cardGuid, final String postGuid,
      final String trainingGuid, final String taskGuid, final String trajectoryGuid) {
    // The default body runs inside one write transaction, so its reads and writes on this database
    // share that transaction.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      CommentsStatisticsDao.super.ensureStatistics(cardGuid, postGuid, trainingGuid, taskGuid,
          trajectoryGuid);
      return null;
    });
  }

  @Override
  public void insert(final CommentsStatisticsEntity statistics) {
    // An existing row with the same five ids is replaced rather than rejected.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __insertionAdapter.insert(_connection, statistics);
      return null;
    });
  }

  @Override
  public void clear() {
    // Deletes every row; the statement has no placeholders, so nothing is bound.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM comments_statistics");
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insertAll(final List<CommentsStatisticsEntity> entities) {
    // All entities are inserted in one transaction, so a failure part way through rolls the whole
    // batch back.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __insertionAdapter.insert(_connection, entities);
      return null;
    });
  }
}
