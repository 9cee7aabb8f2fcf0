/*
 * Keeps duel statistics in the duels_stats table through Room. saveStats inserts or replaces a
 * whole DuelsStatsObject, clearStats deletes all rows, and observeStats wraps a read of the first
 * row in a Flowable that Room re-runs when duels_stats is invalidated. Both writes block the
 * calling thread on a writable connection inside a transaction, and all three methods go through
 * the RoomDatabase given to the constructor.
 */
package app.duel;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;

/**
 * DuelsStatsStore over the one-row duels_stats table that SkillcupDatabase_Impl creates and names
 * this class for, in the style of the Room DAO implementations beside it.
 */
public final class DuelsStatsStoreImpl implements DuelsStatsStore {
  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused by every save.
   */
  private final EntityInsertAdapter<DuelsStatsObject> insertionAdapter;

  public DuelsStatsStoreImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertAdapter<DuelsStatsObject>() {
      @Override
      protected String createQuery() {
        // OR REPLACE turns a uniqueness conflict, such as saving a key already present, into
        // replacing the old row instead of raising an error.
        return "INSERT OR REPLACE INTO `duels_stats` (`id`,`games_count`,`draw_count`,`expired_count`,`in_progress_count`,`win_count`,`lose_count`,`incoming_count`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final DuelsStatsObject entity) {
        // Placeholders are 1-based and follow the column list above, so index 1 is id and index 8
        // is incoming_count.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getGamesCount());
        statement.bindLong(3, entity.getDrawCount());
        statement.bindLong(4, entity.getExpiredCount());
        statement.bindLong(5, entity.getInProgressCount());
        statement.bindLong(6, entity.getWinCount());
        statement.bindLong(7, entity.getLoseCount());
        statement.bindLong(8, entity.getIncomingCount());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveStats(final DuelsStatsObject duelsStatsObject) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      insertionAdapter.insert(_connection, duelsStatsObject);
      return null;
    });
  }

  // Emits the stored row each time duels_stats changes; nothing while the table is empty.
  @Override
  public Flowable<DuelsStatsObject> observeStats() {
    return RxRoom.createFlowable(database, false, new String[] {"duels_stats"}, (_connection) -> {
      // LIMIT 1 without ORDER BY takes whichever row SQLite returns first if the table ever holds
      // more than one.
      final SQLiteStatement _stmt = _connection.prepare("SELECT `id`, `games_count`, `draw_count`, `expired_count`, `in_progress_count`, `win_count`, `lose_count`, `incoming_count` FROM duels_stats LIMIT 1");
      try {
        if (!_stmt.step()) {
          return null;
        }
        // Columns are read 0-based in SELECT order and cast to int, so a stored value outside the
        // int range would wrap, and the constructor argument order must match the column order.
        return new DuelsStatsObject((int) _stmt.getLong(0), (int) _stmt.getLong(1), (int) _stmt.getLong(2),
            (int) _stmt.getLong(3), (int) _stmt.getLong(4), (int) _stmt.getLong(5), (int) _stmt.getLong(6),
            (int) _stmt.getLong(7));
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearStats() {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM duels_stats");
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }
}
