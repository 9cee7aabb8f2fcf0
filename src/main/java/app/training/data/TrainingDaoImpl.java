/*
 * Reads and writes rows of the training table through Room for the TrainingCategoryDao2 contract.
 * One insert adapter, built in the constructor, serves batch inserts. Every other method prepares
 * its own SQL on a connection, binds arguments, steps, and closes the statement in a finally
 * block. Blocking methods run through DBUtil.performBlocking on the caller's thread.
 * observeCategory and loadCategoryNames instead return Flowables that RxRoom re-runs when the
 * training table changes. Lookups match guid with IS, and both row readers map columns to the
 * Training2 constructor in the same way.
 */
package app.training.data;

import androidx.room.RxRoom;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrainingDaoImpl implements TrainingCategoryDao2 {
  /**
   * Database whose connections serve both the insert adapter and the hand-written statements
   * below.
   */
  private final RoomDatabase database;

  /**
   * Built once per DAO and reused by insertAll; it holds the insert SQL and the mapping from
   * Training2 getters to its sixteen placeholders.
   */
  private final EntityInsertAdapter<Training2> insertionAdapter;

  public TrainingDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertAdapter<Training2> () {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that collides on a unique key give way to the new one.
        // Re-inserting a training therefore overwrites every column, including counters such as
        // share_count, with the object's values.
        return "INSERT OR REPLACE INTO `training` (`guid`,`label`,`text`,`image`,`approxTime`,`favoriteCnt`,`is_favorite`,`cardsCSV`,`categoryGuid`,`likesCnt`,`is_shared`,`share_count`,`share_view_count`,`is_shareable`,`rating`,`rating_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Training2 client) {
        // Indices are 1-based and follow the column list in createQuery, not the getter names:
        // getThumbnailUrl goes to image and getCardGuids to cardsCSV. Reordering either side
        // silently swaps data between columns.
        if (client.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, client.getGuid());
        }
        if (client.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, client.getName());
        }
        if (client.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, client.getDescription());
        }
        if (client.getThumbnailUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, client.getThumbnailUrl());
        }
        // approxTime is bound as a full long and read back with getLong, so it keeps its range,
        // unlike the columns the readers cast to int.
        statement.bindLong(5, client.getDurationMillis());
        statement.bindLong(6, client.getPosition());
        // Booleans are stored as 1 or 0, and the readers treat any non-zero value as true.
        final int _tmp = client.isLocked() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (client.getCardGuids() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, client.getCardGuids());
        }
        if (client.getCategoryGuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, client.getCategoryGuid());
        }
        statement.bindLong(10, client.getLikesCount());
        // getTotal yields a boolean here and is stored in is_shared, column 11.
        final int _tmp_1 = client.getTotal() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        statement.bindLong(12, client.getShareCount());
        statement.bindLong(13, client.getRank());
        final int _tmp_2 = client.isCompleted() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        // rating is written as a double from getRatio, and both readers narrow it back to float.
        statement.bindDouble(15, client.getRatio());
        statement.bindLong(16, client.getLevel());
      }
    };
  }

  /**
   * Empty list: every column binds as text, long or double, so no converter classes are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<Training2> clients) {
    // Read-only false, in-transaction true: the list is inserted in one transaction and the caller
    // blocks until it finishes.
    DBUtil.performBlocking(database, false, true, _connection -> {
      insertionAdapter.insert(_connection, clients);
      return null;
    });
  }

  @Override
  public Flowable<Training2> observeCategory(final String moduleGuid) {
    // IS instead of = lets a null moduleGuid match a row whose guid is NULL; with = a NULL
    // argument would match nothing.
    final String _sql = "SELECT * FROM training WHERE guid IS ?";
    // RxRoom watches the training table and re-runs this block after changes to it, emitting a
    // fresh result each time; the block itself runs inside a transaction.
    return RxRoom.createFlowable(database, true, new String[]{"training"}, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (moduleGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, moduleGuid);
        }
        // Indices are looked up by column name because SELECT * returns columns in table order.
        // Each index takes its column from the name string, not from its variable name; for
        // example, _cursorIndexOfThumbnailUrl points at cardsCSV.
        final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndex(_stmt, "guid");
        final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndex(_stmt, "label");
        final int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndex(_stmt, "text");
        final int _cursorIndexOfImage = SQLiteStatementUtil.getColumnIndex(_stmt, "image");
        final int _cursorIndexOfDurationMillis = SQLiteStatementUtil.getColumnIndex(_stmt, "approxTime");
        final int _cursorIndexOfPosition = SQLiteStatementUtil.getColumnIndex(_stmt, "favoriteCnt");
        final int _cursorIndexOfIsLocked = SQLiteStatementUtil.getColumnIndex(_stmt, "is_favorite");
        final int _cursorIndexOfThumbnailUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "cardsCSV");
        final int _cursorIndexOfSlug = SQLiteStatementUtil.getColumnIndex(_stmt, "categoryGuid");
        final int _cursorIndexOfCount = SQLiteStatementUtil.getColumnIndex(_stmt, "likesCnt");
        final int _cursorIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndex(_stmt, "is_shared");
        final int _cursorIndexOfRank = SQLiteStatementUtil.getColumnIndex(_stmt, "share_count");
        final int _cursorIndexOfTotal = SQLiteStatementUtil.getColumnIndex(_stmt, "share_view_count");
        final int _cursorIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndex(_stmt, "is_shareable");
        final int _cursorIndexOfRatio = SQLiteStatementUtil.getColumnIndex(_stmt, "rating");
        final int _cursorIndexOfLevel = SQLiteStatementUtil.getColumnIndex(_stmt, "rating_count");
        final Training2 _result;
        // Only the first row is mapped; if more than one row matches, the rest are ignored.
        if (_stmt.step()) {
          String _tmpGuid;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
          }
          String _tmpLabel;
          if (_stmt.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_cursorIndexOfLabel);
          }
          String _tmpText;
          if (_stmt.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _stmt.getText(_cursorIndexOfText);
          }
          String _tmpImage;
          if (_stmt.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _stmt.getText(_cursorIndexOfImage);
          }
          final long _tmpDurationMillis;
          _tmpDurationMillis = _stmt.getLong(_cursorIndexOfDurationMillis);
          final int _tmpPosition;
          // Integer columns are read as long and cast to int, which keeps only the low 32 bits, so
          // a stored 4294967297 comes back as 1.
          _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
          final boolean _tmpIsLocked;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsLocked));
          // Any non-zero stored value counts as true, so a stored 2 reads the same as 1.
          _tmpIsLocked = _tmp != 0;
          String _tmpThumbnailUrl;
          if (_stmt.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _stmt.getText(_cursorIndexOfThumbnailUrl);
          }
          String _tmpSlug;
          if (_stmt.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _stmt.getText(_cursorIndexOfSlug);
          }
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_cursorIndexOfCount));
          final boolean _tmpIsEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsEnabled));
          _tmpIsEnabled = _tmp_1 != 0;
          final int _tmpRank;
          _tmpRank = (int) (_stmt.getLong(_cursorIndexOfRank));
          final int _tmpTotal;
          _tmpTotal = (int) (_stmt.getLong(_cursorIndexOfTotal));
          final boolean _tmpIsCompleted;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsCompleted));
          _tmpIsCompleted = _tmp_2 != 0;
          final float _tmpRatio;
          // The double is narrowed to float, so digits beyond roughly seven significant places are
          // lost.
          _tmpRatio = (float) (_stmt.getDouble(_cursorIndexOfRatio));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_cursorIndexOfLevel));
          // Arguments follow the constructor's order, not the column list: likesCnt (_tmpCount)
          // comes right after is_favorite and before cardsCSV and categoryGuid. Keep this order in
          // step with Training2's constructor and with the identical call in findCategory.
          _result = new Training2(_tmpGuid, _tmpLabel, _tmpText, _tmpImage, _tmpDurationMillis, _tmpPosition, _tmpIsLocked, _tmpCount, _tmpThumbnailUrl, _tmpSlug, _tmpIsEnabled, _tmpRank, _tmpTotal, _tmpIsCompleted, _tmpRatio, _tmpLevel);
        } else {
          // A missing row yields null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a bind, step or read
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteCategory(final String guid) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      // The row is kept: this only sets is_shareable to 0 for the matching guid. A guid with no
      // match changes nothing and raises no error.
      final String _sql = "UPDATE training SET is_shareable = 0 WHERE guid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, guid);
        }
        // One step executes the UPDATE; its result is not checked, so the caller learns nothing
        // about how many rows changed.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteCategoryItems(final String id) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      // Increments share_count and sets is_shared in one statement, so each call adds one to the
      // counter of every matching row; two calls add two.
      final String _sql = "UPDATE training SET share_count = share_count + 1, is_shared = 1 WHERE guid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public Flowable<List<String>> loadCategoryNames(final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The SQL is built once, outside the Flowable, because the placeholder count is fixed from the
    // size of ids at call time.
    _stringBuilder.append("SELECT guid FROM training WHERE guid IN (");
    // A null list still gets one placeholder so the SQL stays valid. It is bound to NULL below,
    // and IN (NULL) matches no row, so the result is empty.
    final int _inputSize = ids == null ? 1 : ids.size();
    // Example: ids of size 3 gives SELECT guid FROM training WHERE guid IN (?,?,?), with arguments
    // bound at 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    return RxRoom.createFlowable(database, true, new String[]{"training"}, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (ids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : ids) {
            // A null element binds as NULL, and because IN compares with =, it never matches a
            // row.
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        final List<String> _result = new ArrayList<String>();
        // Every matching row is collected. The order is whatever SQLite returns, since the query
        // has no ORDER BY, and ids absent from the table are simply missing from the list.
        while (_stmt.step()) {
          final String _item_1;
          if (_stmt.isNull(0)) {
            _item_1 = null;
          } else {
            _item_1 = _stmt.getText(0);
          }
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateProgress(final String guid, final int position, final boolean isLocked) {
    DBUtil.performBlocking(database, false, true, _connection -> {
      // Sets favoriteCnt from position and is_favorite from isLocked on the row matching guid;
      // arguments are bound to placeholders 1, 2 and 3 in that order.
      final String _sql = "UPDATE training SET favoriteCnt = ?, is_favorite = ? WHERE guid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, position);
        _argIndex = 2;
        final int _tmp = isLocked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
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
  public Training2 findCategory(final String guid) {
    // Read-only true, in-transaction true: runs one blocking read on the caller's thread, the
    // one-shot counterpart of observeCategory's query.
    return DBUtil.performBlocking(database, true, true, _connection -> {
      final String _sql = "SELECT * FROM training WHERE guid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, guid);
        }
        // Same name-based lookup and same column-to-constructor mapping as observeCategory; a
        // change to one reader must be copied to the other.
        final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndex(_stmt, "guid");
        final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndex(_stmt, "label");
        final int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndex(_stmt, "text");
        final int _cursorIndexOfImage = SQLiteStatementUtil.getColumnIndex(_stmt, "image");
        final int _cursorIndexOfDurationMillis = SQLiteStatementUtil.getColumnIndex(_stmt, "approxTime");
        final int _cursorIndexOfPosition = SQLiteStatementUtil.getColumnIndex(_stmt, "favoriteCnt");
        final int _cursorIndexOfIsLocked = SQLiteStatementUtil.getColumnIndex(_stmt, "is_favorite");
        final int _cursorIndexOfThumbnailUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "cardsCSV");
        final int _cursorIndexOfSlug = SQLiteStatementUtil.getColumnIndex(_stmt, "categoryGuid");
        final int _cursorIndexOfCount = SQLiteStatementUtil.getColumnIndex(_stmt, "likesCnt");
        final int _cursorIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndex(_stmt, "is_shared");
        final int _cursorIndexOfRank = SQLiteStatementUtil.getColumnIndex(_stmt, "share_count");
        final int _cursorIndexOfTotal = SQLiteStatementUtil.getColumnIndex(_stmt, "share_view_count");
        final int _cursorIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndex(_stmt, "is_shareable");
        final int _cursorIndexOfRatio = SQLiteStatementUtil.getColumnIndex(_stmt, "rating");
        final int _cursorIndexOfLevel = SQLiteStatementUtil.getColumnIndex(_stmt, "rating_count");
        final Training2 _result;
        // Only the first matching row is mapped, and no match returns null, so callers must handle
        // a null Training2.
        if (_stmt.step()) {
          final String _tmpGuid;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _stmt.getText(_cursorIndexOfGuid);
          }
          final String _tmpLabel;
          if (_stmt.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_cursorIndexOfLabel);
          }
          final String _tmpText;
          if (_stmt.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _stmt.getText(_cursorIndexOfText);
          }
          final String _tmpImage;
          if (_stmt.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _stmt.getText(_cursorIndexOfImage);
          }
          final long _tmpDurationMillis;
          _tmpDurationMillis = _stmt.getLong(_cursorIndexOfDurationMillis);
          final int _tmpPosition;
          _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
          final boolean _tmpIsLocked;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsLocked));
          _tmpIsLocked = _tmp != 0;
          final String _tmpThumbnailUrl;
          if (_stmt.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _stmt.getText(_cursorIndexOfThumbnailUrl);
          }
          final String _tmpSlug;
          if (_stmt.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _stmt.getText(_cursorIndexOfSlug);
          }
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_cursorIndexOfCount));
          final boolean _tmpIsEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsEnabled));
          _tmpIsEnabled = _tmp_1 != 0;
          final int _tmpRank;
          _tmpRank = (int) (_stmt.getLong(_cursorIndexOfRank));
          final int _tmpTotal;
          _tmpTotal = (int) (_stmt.getLong(_cursorIndexOfTotal));
          final boolean _tmpIsCompleted;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsCompleted));
          _tmpIsCompleted = _tmp_2 != 0;
          final float _tmpRatio;
          _tmpRatio = (float) (_stmt.getDouble(_cursorIndexOfRatio));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_cursorIndexOfLevel));
          _result = new Training2(_tmpGuid, _tmpLabel, _tmpText, _tmpImage, _tmpDurationMillis, _tmpPosition, _tmpIsLocked, _tmpCount, _tmpThumbnailUrl, _tmpSlug, _tmpIsEnabled, _tmpRank, _tmpTotal, _tmpIsCompleted, _tmpRatio, _tmpLevel);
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
