/*
 * Stores and reads duel results in the duel_result table through one shared Room database.
 * insertResult blocks and writes inside a transaction. getAllResults, getResult and markResultSent
 * return Rx types whose database work runs only when subscribed. The isSent flag, written as 1 or
 * 0, links them: getAllResults returns only rows still at 0, and markResultSent sets a row to 1 so
 * later reads skip it.
 */
package app.duel;

import androidx.room.RxRoom;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.SQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DuelResultDaoImpl implements DuelResultDao {
  private final RoomDatabase database;

  // Holds the insert text and the binding for one result. It is created once and reused by
  // insertResult.
  private final EntityInsertAdapter<DuelResult2> insertionAdapter;

  public DuelResultDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertAdapter<DuelResult2>() {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE overwrites a row that clashes on a unique or primary key, including
        // its isSent flag. Reinserting a result with isSent false therefore makes it appear in
        // getAllResults again.
        return "INSERT OR REPLACE INTO `duel_result` (`gameGuid`,`gameStart`,`gameEnd`,`questionsJson`,`isSent`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final DuelResult2 entity) {
        // A null guid or null JSON text is bound as SQL NULL. The two times are primitives and are
        // always bound as numbers.
        if (entity.getGameGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGameGuid());
        }
        statement.bindLong(2, entity.getGameStart());
        statement.bindLong(3, entity.getGameEnd());
        if (entity.getQuestionsJson() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getQuestionsJson());
        }
        // isSent is stored as 1 or 0 and read back as true for any non-zero value.
        final int _tmp = entity.getIsSent() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Maybe<List<DuelResult2>> getAllResults() {
    // A read-only query inside a transaction that returns only rows with isSent 0. With no such
    // rows the list is empty rather than null, so the Maybe emits an empty list instead of
    // completing empty.
    return RxRoom.createMaybe(database, true, true, _connection -> {
      final String _sql = "SELECT * FROM duel_result WHERE isSent IS 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are found by name once, before the loop; a missing column throws.
        final int _cursorIndexOfGameGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gameGuid");
        final int _cursorIndexOfGameStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gameStart");
        final int _cursorIndexOfGameEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gameEnd");
        final int _cursorIndexOfQuestionsJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questionsJson");
        final int _cursorIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSent");
        final List<DuelResult2> _result = new ArrayList<DuelResult2>();
        // Each step maps one row to a DuelResult2, using the constructor's positional argument
        // order.
        while (_stmt.step()) {
          final DuelResult2 _item;
          final String _tmpGameGuid;
          if (_stmt.isNull(_cursorIndexOfGameGuid)) {
            _tmpGameGuid = null;
          } else {
            _tmpGameGuid = _stmt.getText(_cursorIndexOfGameGuid);
          }
          final long _tmpGameStart;
          _tmpGameStart = _stmt.getLong(_cursorIndexOfGameStart);
          final long _tmpGameEnd;
          _tmpGameEnd = _stmt.getLong(_cursorIndexOfGameEnd);
          final String _tmpQuestionsJson;
          if (_stmt.isNull(_cursorIndexOfQuestionsJson)) {
            _tmpQuestionsJson = null;
          } else {
            _tmpQuestionsJson = _stmt.getText(_cursorIndexOfQuestionsJson);
          }
          final boolean _tmpIsSent;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsSent));
          _tmpIsSent = _tmp != 0;
          _item = new DuelResult2(_tmpGameGuid,_tmpGameStart,_tmpGameEnd,_tmpQuestionsJson,_tmpIsSent);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Completable markResultSent(final String gameGuid) {
    // Writes inside a transaction, running only when the Completable is subscribed. An unknown
    // gameGuid updates no rows and the Completable still completes.
    return RxRoom.createCompletable(database, false, true, _connection -> {
      // IS also matches a NULL gameGuid when the argument is null.
      final String _sql = "UPDATE duel_result SET isSent = 1 WHERE gameGuid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (gameGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, gameGuid);
        }
        _stmt.step();
        // Unit.INSTANCE is returned because the block must yield a value, even though an UPDATE
        // has none.
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insertResult(final DuelResult2 result) {
    // Blocks the calling thread until the row is written.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      insertionAdapter.insert(_connection, result);
      return null;
    });
  }

  @Override
  public Maybe<DuelResult2> getResult(final String gameGuid) {
    // Looks up one result by gameGuid. When no row matches, the block returns null and the Maybe
    // completes without a value.
    return RxRoom.createMaybe(database, true, true, _connection -> {
      final String _sql = "SELECT * FROM duel_result WHERE gameGuid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (gameGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, gameGuid);
        }
        final int _cursorIndexOfGameGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gameGuid");
        final int _cursorIndexOfGameStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gameStart");
        final int _cursorIndexOfGameEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gameEnd");
        final int _cursorIndexOfQuestionsJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questionsJson");
        final int _cursorIndexOfIsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSent");
        final DuelResult2 _result;
        // Only the first row is read; any further matches for the same gameGuid are ignored.
        if (_stmt.step()) {
          final String _tmpGameGuid;
          if (_stmt.isNull(_cursorIndexOfGameGuid)) {
            _tmpGameGuid = null;
          } else {
            _tmpGameGuid = _stmt.getText(_cursorIndexOfGameGuid);
          }
          final long _tmpGameStart;
          _tmpGameStart = _stmt.getLong(_cursorIndexOfGameStart);
          final long _tmpGameEnd;
          _tmpGameEnd = _stmt.getLong(_cursorIndexOfGameEnd);
          final String _tmpQuestionsJson;
          if (_stmt.isNull(_cursorIndexOfQuestionsJson)) {
            _tmpQuestionsJson = null;
          } else {
            _tmpQuestionsJson = _stmt.getText(_cursorIndexOfQuestionsJson);
          }
          final boolean _tmpIsSent;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsSent));
          _tmpIsSent = _tmp != 0;
          _result = new DuelResult2(_tmpGameGuid,_tmpGameStart,_tmpGameEnd,_tmpQuestionsJson,_tmpIsSent);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
