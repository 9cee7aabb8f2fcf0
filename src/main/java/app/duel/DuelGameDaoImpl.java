/*
 * Persists and queries duel games in the duel_game table through one Room database that every
 * method shares. The write methods (insertAll, markResultFromYou and the three deletes) block the
 * calling thread and run inside a transaction. countActiveGames returns a Single that runs its
 * read only when subscribed. The three list queries return paging factories whose sources read
 * pages by limit and offset and watch duel_game, so a write to that table invalidates them. Rows
 * map to DuelGame column by column, with booleans stored as 1 or 0 and nullable text or scores
 * stored as NULL.
 */
package app.duel;

import androidx.room.RxRoom;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;

import androidx.paging.DataSource;

import androidx.sqlite.SQLiteStatement;

import io.reactivex.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DuelGameDaoImpl implements DuelGameDao {
  // Every method runs through this single database. The write methods, the Single and each paged
  // source all take their connections from it.
  private final RoomDatabase database;

  // Holds the insert statement text and the binding for one DuelGame. insertAll reuses it for
  // every row of a list.
  private final EntityInsertAdapter<DuelGame> insertionAdapter;

  // Needs an open RoomDatabase. Only the insert adapter is set up here; each query method prepares
  // its own statement per call.
  public DuelGameDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertAdapter<DuelGame>() {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means a row that clashes with a stored row on a unique or primary key
        // replaces that row instead of failing the batch. The 16 column names follow the same
        // order as bind indexes 1 to 16 below, so adding a column means changing both.
        return "INSERT OR REPLACE INTO `duel_game` (`guid`,`duelGuid`,`duelName`,`state`,`createdAt`,`expiredAt`,`isYours`,`opponentFirstname`,`opponentLastname`,`opponentMiddlename`,`opponentImage`,`yourScore`,`opponentScore`,`hasResultFromYou`,`hasOpponentResult`,`isAccepted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 16 for one game. insertAll calls this once per list item.
      @Override
      protected void bind(final SQLiteStatement statement,
          final DuelGame entity) {
        // When a getter returns null, its text column is bound as SQL NULL. The queries' IS
        // comparisons then see a real NULL.
        if (entity.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGuid());
        }
        if (entity.getDuelGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDuelGuid());
        }
        if (entity.getDuelName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDuelName());
        }
        // state and the two timestamps are primitives, so they are always bound as numbers and are
        // never NULL.
        statement.bindLong(4, entity.getState());
        // Timestamps are bound exactly as stored. Their unit is whatever the caller put into
        // DuelGame.
        statement.bindLong(5, entity.getCreatedAt());
        statement.bindLong(6, entity.getExpiredAt());
        // Booleans are written as 1 or 0. The filters use IS 0 and IS 1, and the readers treat any
        // non-zero value as true.
        final int _tmp = entity.getIsYours() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.getOpponentFirstname() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getOpponentFirstname());
        }
        if (entity.getOpponentLastname() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getOpponentLastname());
        }
        if (entity.getOpponentMiddlename() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getOpponentMiddlename());
        }
        if (entity.getOpponentImage() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getOpponentImage());
        }
        // A null score is kept as NULL. A present Integer is widened to long, so a score of 0 and
        // no score stay distinct.
        if (entity.getYourScore() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getYourScore());
        }
        if (entity.getOpponentScore() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getOpponentScore());
        }
        // The remaining three flags use the same 1 or 0 encoding as isYours.
        final int _tmp_1 = entity.getHasResultFromYou() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        final int _tmp_2 = entity.getHasOpponentResult() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        final int _tmp_3 = entity.getIsAccepted() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
      }
    };
  }

  // Returns an empty list because every column is plain text or integer and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<DuelGame> games) {
    // Blocks the caller and runs as a write in one transaction. A list is therefore stored whole
    // or, if any row fails, not at all. An empty list writes nothing.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // The adapter binds and executes the statement once per game, in list order.
      insertionAdapter.insert(_connection, games);
      // Returns null because the write produces no result.
      return null;
    });
  }

  @Override
  public Single<Integer> countActiveGames(final long currentTime) {
    // Runs read-only and outside a transaction. Nothing runs until the Single is subscribed, and
    // each subscription runs the count again.
    return RxRoom.createSingle(database, true, false, _connection -> {
      // Counts open games (state 0) that have no result from you, are not accepted, and have an
      // expiredAt strictly later than currentTime. For example, with currentTime 1000, a row
      // expiring at 1000 is left out and a row expiring at 1001 is counted.
      final String _sql = "SELECT COUNT(*) FROM duel_game WHERE state IS 0 AND hasResultFromYou IS 0 AND isAccepted IS 0 AND expiredAt > ? ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // This is the only placeholder. currentTime must use the same unit as the stored expiredAt
        // values for the comparison to hold.
        _stmt.bindLong(_argIndex, currentTime);
        final Integer _result;
        // COUNT(*) yields one row. Its value is read from column 0 and narrowed from long to int.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when binding or stepping throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void markResultFromYou(final String guid) {
    // A blocking write inside a transaction, like insertAll.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Sets the flag on the game whose guid matches. IS also matches a NULL guid when the
      // argument is null, and an unknown guid updates no rows without error. Once set, the game
      // drops out of countActiveGames and getPendingGames, because both require hasResultFromYou
      // IS 0.
      final String _sql = "UPDATE duel_game SET hasResultFromYou = 1 WHERE guid IS ?";
      // The statement is prepared per call and closed in finally, so no statement outlives the
      // transaction.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, guid);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public DataSource.Factory<Integer, DuelGame> getPendingGames() {
    // Selects open games (state 0) without your result and not accepted. This is the
    // countActiveGames filter without the expiry check, so expired games still appear. There is no
    // ORDER BY, so page order is whatever SQLite returns.
    final String _sql = "SELECT * FROM duel_game WHERE state IS 0 AND hasResultFromYou IS 0 AND isAccepted IS 0";
    // The query has no placeholders, which matches the 0 argument count. The one RoomSQLiteQuery object
    // is shared by every source this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // create() is called again each time a source is invalidated, giving a fresh source over the
    // same SQL.
    return new DataSource.Factory<Integer, DuelGame>(){
      @Override
      public LimitOffsetDataSource<DuelGame> create() {
        // Each source reads pages of the shared query inside a transaction and registers a watch
        // on duel_game. Any insert, update or delete on that table therefore invalidates the
        // source.
        return new LimitOffsetDataSource<DuelGame>(database, _statement, true, true, "duel_game") {
          @Override
          @SuppressWarnings("deprecation")
          protected List<DuelGame> convertRows(final SQLiteStatement _stmt) {
            // Column positions are looked up by name once per page rather than once per row. A
            // missing column throws instead of reading the wrong field.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
            final int _cursorIndexOfDuelGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duelGuid");
            final int _cursorIndexOfDuelName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duelName");
            final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
            final int _cursorIndexOfExpiredAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiredAt");
            final int _cursorIndexOfIsYours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isYours");
            final int _cursorIndexOfOpponentFirstname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentFirstname");
            final int _cursorIndexOfOpponentLastname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentLastname");
            final int _cursorIndexOfOpponentMiddlename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentMiddlename");
            final int _cursorIndexOfOpponentImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentImage");
            final int _cursorIndexOfYourScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yourScore");
            final int _cursorIndexOfOpponentScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentScore");
            final int _cursorIndexOfHasResultFromYou = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasResultFromYou");
            final int _cursorIndexOfHasOpponentResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasOpponentResult");
            final int _cursorIndexOfIsAccepted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAccepted");
            // Collects only the rows of this page; an empty page returns an empty list.
            final List<DuelGame> _result = new ArrayList<DuelGame>();
            // Each step moves to the next row until the page's rows run out.
            while (_stmt.step()) {
              final DuelGame _item;
              final String _tmpGuid;
              // Each text column is null-checked first, so a stored NULL comes back as a Java
              // null.
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
              }
              final String _tmpDuelGuid;
              if (_stmt.isNull(_cursorIndexOfDuelGuid)) {
                _tmpDuelGuid = null;
              } else {
                _tmpDuelGuid = _stmt.getText(_cursorIndexOfDuelGuid);
              }
              final String _tmpDuelName;
              if (_stmt.isNull(_cursorIndexOfDuelName)) {
                _tmpDuelName = null;
              } else {
                _tmpDuelName = _stmt.getText(_cursorIndexOfDuelName);
              }
              final int _tmpState;
              // state, createdAt and expiredAt are read without a null check because the adapter
              // always writes them as numbers.
              _tmpState = (int) (_stmt.getLong(_cursorIndexOfState));
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              final long _tmpExpiredAt;
              _tmpExpiredAt = _stmt.getLong(_cursorIndexOfExpiredAt);
              final boolean _tmpIsYours;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsYours));
              // Any non-zero value reads as true, matching the 1 or 0 the adapter writes.
              _tmpIsYours = _tmp != 0;
              final String _tmpOpponentFirstname;
              if (_stmt.isNull(_cursorIndexOfOpponentFirstname)) {
                _tmpOpponentFirstname = null;
              } else {
                _tmpOpponentFirstname = _stmt.getText(_cursorIndexOfOpponentFirstname);
              }
              final String _tmpOpponentLastname;
              if (_stmt.isNull(_cursorIndexOfOpponentLastname)) {
                _tmpOpponentLastname = null;
              } else {
                _tmpOpponentLastname = _stmt.getText(_cursorIndexOfOpponentLastname);
              }
              final String _tmpOpponentMiddlename;
              if (_stmt.isNull(_cursorIndexOfOpponentMiddlename)) {
                _tmpOpponentMiddlename = null;
              } else {
                _tmpOpponentMiddlename = _stmt.getText(_cursorIndexOfOpponentMiddlename);
              }
              final String _tmpOpponentImage;
              if (_stmt.isNull(_cursorIndexOfOpponentImage)) {
                _tmpOpponentImage = null;
              } else {
                _tmpOpponentImage = _stmt.getText(_cursorIndexOfOpponentImage);
              }
              final Integer _tmpYourScore;
              // Scores keep the null check so a missing score stays null rather than becoming 0. A
              // present value is narrowed from long to int.
              if (_stmt.isNull(_cursorIndexOfYourScore)) {
                _tmpYourScore = null;
              } else {
                _tmpYourScore = (int) (_stmt.getLong(_cursorIndexOfYourScore));
              }
              final Integer _tmpOpponentScore;
              if (_stmt.isNull(_cursorIndexOfOpponentScore)) {
                _tmpOpponentScore = null;
              } else {
                _tmpOpponentScore = (int) (_stmt.getLong(_cursorIndexOfOpponentScore));
              }
              final boolean _tmpHasResultFromYou;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfHasResultFromYou));
              _tmpHasResultFromYou = _tmp_1 != 0;
              final boolean _tmpHasOpponentResult;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfHasOpponentResult));
              _tmpHasOpponentResult = _tmp_2 != 0;
              final boolean _tmpIsAccepted;
              final int _tmp_3;
              _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsAccepted));
              _tmpIsAccepted = _tmp_3 != 0;
              // Values go in by position, so this argument order must match the DuelGame
              // constructor exactly.
              _item = new DuelGame(_tmpGuid,_tmpDuelGuid,_tmpDuelName,_tmpState,_tmpCreatedAt,_tmpExpiredAt,_tmpIsYours,_tmpOpponentFirstname,_tmpOpponentLastname,_tmpOpponentMiddlename,_tmpOpponentImage,_tmpYourScore,_tmpOpponentScore,_tmpHasResultFromYou,_tmpHasOpponentResult,_tmpIsAccepted);
              _result.add(_item);
            }
            // Returned as this page's items; the source handles the offsets and counts.
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, DuelGame> getCompletedGames() {
    // Completed games are states 1, 2, 3 and 4, so state 0 never appears here. A state outside 0
    // to 4 would appear neither in this list nor in the open lists.
    final String _sql = "SELECT * FROM duel_game WHERE state IN (1,2,3,4)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, DuelGame>(){
      @Override
      public LimitOffsetDataSource<DuelGame> create() {
        // The same transactional, table-watching source as in getPendingGames; only the SQL
        // differs.
        return new LimitOffsetDataSource<DuelGame>(database, _statement, true, true, "duel_game") {
          @Override
          @SuppressWarnings("deprecation")
          protected List<DuelGame> convertRows(final SQLiteStatement _stmt) {
            // Column lookup and row mapping match getPendingGames field for field.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
            final int _cursorIndexOfDuelGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duelGuid");
            final int _cursorIndexOfDuelName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duelName");
            final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
            final int _cursorIndexOfExpiredAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiredAt");
            final int _cursorIndexOfIsYours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isYours");
            final int _cursorIndexOfOpponentFirstname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentFirstname");
            final int _cursorIndexOfOpponentLastname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentLastname");
            final int _cursorIndexOfOpponentMiddlename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentMiddlename");
            final int _cursorIndexOfOpponentImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentImage");
            final int _cursorIndexOfYourScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yourScore");
            final int _cursorIndexOfOpponentScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentScore");
            final int _cursorIndexOfHasResultFromYou = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasResultFromYou");
            final int _cursorIndexOfHasOpponentResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasOpponentResult");
            final int _cursorIndexOfIsAccepted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAccepted");
            final List<DuelGame> _result = new ArrayList<DuelGame>();
            while (_stmt.step()) {
              final DuelGame _item;
              final String _tmpGuid;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
              }
              final String _tmpDuelGuid;
              if (_stmt.isNull(_cursorIndexOfDuelGuid)) {
                _tmpDuelGuid = null;
              } else {
                _tmpDuelGuid = _stmt.getText(_cursorIndexOfDuelGuid);
              }
              final String _tmpDuelName;
              if (_stmt.isNull(_cursorIndexOfDuelName)) {
                _tmpDuelName = null;
              } else {
                _tmpDuelName = _stmt.getText(_cursorIndexOfDuelName);
              }
              final int _tmpState;
              _tmpState = (int) (_stmt.getLong(_cursorIndexOfState));
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              final long _tmpExpiredAt;
              _tmpExpiredAt = _stmt.getLong(_cursorIndexOfExpiredAt);
              final boolean _tmpIsYours;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsYours));
              _tmpIsYours = _tmp != 0;
              final String _tmpOpponentFirstname;
              if (_stmt.isNull(_cursorIndexOfOpponentFirstname)) {
                _tmpOpponentFirstname = null;
              } else {
                _tmpOpponentFirstname = _stmt.getText(_cursorIndexOfOpponentFirstname);
              }
              final String _tmpOpponentLastname;
              if (_stmt.isNull(_cursorIndexOfOpponentLastname)) {
                _tmpOpponentLastname = null;
              } else {
                _tmpOpponentLastname = _stmt.getText(_cursorIndexOfOpponentLastname);
              }
              final String _tmpOpponentMiddlename;
              if (_stmt.isNull(_cursorIndexOfOpponentMiddlename)) {
                _tmpOpponentMiddlename = null;
              } else {
                _tmpOpponentMiddlename = _stmt.getText(_cursorIndexOfOpponentMiddlename);
              }
              final String _tmpOpponentImage;
              if (_stmt.isNull(_cursorIndexOfOpponentImage)) {
                _tmpOpponentImage = null;
              } else {
                _tmpOpponentImage = _stmt.getText(_cursorIndexOfOpponentImage);
              }
              final Integer _tmpYourScore;
              if (_stmt.isNull(_cursorIndexOfYourScore)) {
                _tmpYourScore = null;
              } else {
                _tmpYourScore = (int) (_stmt.getLong(_cursorIndexOfYourScore));
              }
              final Integer _tmpOpponentScore;
              if (_stmt.isNull(_cursorIndexOfOpponentScore)) {
                _tmpOpponentScore = null;
              } else {
                _tmpOpponentScore = (int) (_stmt.getLong(_cursorIndexOfOpponentScore));
              }
              final boolean _tmpHasResultFromYou;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfHasResultFromYou));
              _tmpHasResultFromYou = _tmp_1 != 0;
              final boolean _tmpHasOpponentResult;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfHasOpponentResult));
              _tmpHasOpponentResult = _tmp_2 != 0;
              final boolean _tmpIsAccepted;
              final int _tmp_3;
              _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsAccepted));
              _tmpIsAccepted = _tmp_3 != 0;
              _item = new DuelGame(_tmpGuid,_tmpDuelGuid,_tmpDuelName,_tmpState,_tmpCreatedAt,_tmpExpiredAt,_tmpIsYours,_tmpOpponentFirstname,_tmpOpponentLastname,_tmpOpponentMiddlename,_tmpOpponentImage,_tmpYourScore,_tmpOpponentScore,_tmpHasResultFromYou,_tmpHasOpponentResult,_tmpIsAccepted);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public void deleteCompletedGames() {
    // Blocks the caller and deletes inside a transaction, like the other writes.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Removes exactly the rows getCompletedGames lists, states 1 to 4. The change invalidates
      // any open completed-games source.
      final String _sql = "DELETE FROM duel_game WHERE state IN (1,2,3,4)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE returns no rows, so one step runs it. The statement is closed in finally even
        // if the step throws.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, DuelGame> getOwnOpenGames() {
    // Selects open games created by you (state 0, isYours 1), whatever their accepted or result
    // flags. A game can therefore appear both here and in getPendingGames.
    final String _sql = "SELECT * FROM duel_game WHERE state IS 0 AND isYours IS 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, DuelGame>(){
      @Override
      public LimitOffsetDataSource<DuelGame> create() {
        // Watches duel_game like the other paged sources, so deleteOwnOpenGames or insertAll
        // invalidates it.
        return new LimitOffsetDataSource<DuelGame>(database, _statement, true, true, "duel_game") {
          @Override
          @SuppressWarnings("deprecation")
          protected List<DuelGame> convertRows(final SQLiteStatement _stmt) {
            // Uses the same name-based column lookup and mapping as the other two list queries.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
            final int _cursorIndexOfDuelGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duelGuid");
            final int _cursorIndexOfDuelName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duelName");
            final int _cursorIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
            final int _cursorIndexOfExpiredAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiredAt");
            final int _cursorIndexOfIsYours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isYours");
            final int _cursorIndexOfOpponentFirstname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentFirstname");
            final int _cursorIndexOfOpponentLastname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentLastname");
            final int _cursorIndexOfOpponentMiddlename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentMiddlename");
            final int _cursorIndexOfOpponentImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentImage");
            final int _cursorIndexOfYourScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yourScore");
            final int _cursorIndexOfOpponentScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opponentScore");
            final int _cursorIndexOfHasResultFromYou = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasResultFromYou");
            final int _cursorIndexOfHasOpponentResult = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasOpponentResult");
            final int _cursorIndexOfIsAccepted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAccepted");
            final List<DuelGame> _result = new ArrayList<DuelGame>();
            while (_stmt.step()) {
              final DuelGame _item;
              final String _tmpGuid;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpGuid = null;
              } else {
                _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
              }
              final String _tmpDuelGuid;
              if (_stmt.isNull(_cursorIndexOfDuelGuid)) {
                _tmpDuelGuid = null;
              } else {
                _tmpDuelGuid = _stmt.getText(_cursorIndexOfDuelGuid);
              }
              final String _tmpDuelName;
              if (_stmt.isNull(_cursorIndexOfDuelName)) {
                _tmpDuelName = null;
              } else {
                _tmpDuelName = _stmt.getText(_cursorIndexOfDuelName);
              }
              final int _tmpState;
              _tmpState = (int) (_stmt.getLong(_cursorIndexOfState));
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              final long _tmpExpiredAt;
              _tmpExpiredAt = _stmt.getLong(_cursorIndexOfExpiredAt);
              final boolean _tmpIsYours;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsYours));
              _tmpIsYours = _tmp != 0;
              final String _tmpOpponentFirstname;
              if (_stmt.isNull(_cursorIndexOfOpponentFirstname)) {
                _tmpOpponentFirstname = null;
              } else {
                _tmpOpponentFirstname = _stmt.getText(_cursorIndexOfOpponentFirstname);
              }
              final String _tmpOpponentLastname;
              if (_stmt.isNull(_cursorIndexOfOpponentLastname)) {
                _tmpOpponentLastname = null;
              } else {
                _tmpOpponentLastname = _stmt.getText(_cursorIndexOfOpponentLastname);
              }
              final String _tmpOpponentMiddlename;
              if (_stmt.isNull(_cursorIndexOfOpponentMiddlename)) {
                _tmpOpponentMiddlename = null;
              } else {
                _tmpOpponentMiddlename = _stmt.getText(_cursorIndexOfOpponentMiddlename);
              }
              final String _tmpOpponentImage;
              if (_stmt.isNull(_cursorIndexOfOpponentImage)) {
                _tmpOpponentImage = null;
              } else {
                _tmpOpponentImage = _stmt.getText(_cursorIndexOfOpponentImage);
              }
              final Integer _tmpYourScore;
              if (_stmt.isNull(_cursorIndexOfYourScore)) {
                _tmpYourScore = null;
              } else {
                _tmpYourScore = (int) (_stmt.getLong(_cursorIndexOfYourScore));
              }
              final Integer _tmpOpponentScore;
              if (_stmt.isNull(_cursorIndexOfOpponentScore)) {
                _tmpOpponentScore = null;
              } else {
                _tmpOpponentScore = (int) (_stmt.getLong(_cursorIndexOfOpponentScore));
              }
              final boolean _tmpHasResultFromYou;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfHasResultFromYou));
              _tmpHasResultFromYou = _tmp_1 != 0;
              final boolean _tmpHasOpponentResult;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfHasOpponentResult));
              _tmpHasOpponentResult = _tmp_2 != 0;
              final boolean _tmpIsAccepted;
              final int _tmp_3;
              _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsAccepted));
              _tmpIsAccepted = _tmp_3 != 0;
              _item = new DuelGame(_tmpGuid,_tmpDuelGuid,_tmpDuelName,_tmpState,_tmpCreatedAt,_tmpExpiredAt,_tmpIsYours,_tmpOpponentFirstname,_tmpOpponentLastname,_tmpOpponentMiddlename,_tmpOpponentImage,_tmpYourScore,_tmpOpponentScore,_tmpHasResultFromYou,_tmpHasOpponentResult,_tmpIsAccepted);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public void deleteUnacceptedOpponentGames() {
    // Runs as a blocking write inside a transaction; the statement is closed in finally.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Deletes open opponent games that you have not accepted. Together with deleteOwnOpenGames,
      // it leaves only open games that are not yours and are accepted. For example, a row with
      // state 0, isYours 0 and isAccepted 1 survives both calls.
      final String _sql = "DELETE FROM duel_game WHERE state IS 0 AND isYours IS 0 AND isAccepted is 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteOwnOpenGames() {
    // A blocking delete inside a transaction; any open getOwnOpenGames source is invalidated
    // afterwards.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Deletes the same rows getOwnOpenGames lists (state 0 and isYours 1), regardless of
      // acceptance or results.
      final String _sql = "DELETE FROM duel_game WHERE state IS 0 AND isYours IS 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }
}
