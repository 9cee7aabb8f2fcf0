/*
 * Stores and reads rows of the `duel` table through a Room database. For paged and single-row
 * reads it also attaches the matching rows from the likes, favorite, media_quality and
 * duel_hashtag tables. Writes run through DBUtil.performBlocking, and inserts go through one
 * insert adapter kept for the life of the object. Relational reads make two passes over one
 * statement: the first collects each guid as a map key, the four private fetch methods fill those
 * maps with batched IN queries, and after a reset the second pass builds one DuelDataObject per
 * row. Results come back as a paging factory, an RxJava Maybe or Flowable, or from blocking calls.
 */
package app.duel;

import androidx.collection.ArrayMap;

import androidx.paging.DataSource;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.duel.model.DuelHashTag;
import app.favorite2.FavoriteObject;
import app.like.LikeObject;
import app.media.MediaQualityObject;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Implements DuelQuestionDao over a single RoomDatabase. All SQL is written inline, and columns
 * are read by name or by fixed position, so a change to the `duel` schema or to a related table
 * must be made in every query and binder below that names that column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DuelDaoImpl implements DuelQuestionDao {

  // The database every method runs against. Blocking writes, Rx reads and the paging source all
  // open their connections or transactions through it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertQuestions. It holds the INSERT statement
  // text and the binding from a DuelQuestion to its 17 positional parameters.
  private final EntityInsertAdapter<DuelQuestion> __insertionAdapterOfDuelQuestion;

  // Only stores the database and builds the insert adapter. No query runs here, so constructing
  // the object does not touch the database.
  public DuelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDuelQuestion = new EntityInsertAdapter<DuelQuestion>() {
      @Override
      protected String createQuery() {
        // OR REPLACE means that a new row clashing with an existing row on a unique or primary key
        // constraint deletes the old row and inserts the new one, rather than failing. The 17
        // listed columns must stay in the same order as the 17 positions bound below.
        return "INSERT OR REPLACE INTO `duel` (`guid`,`label`,`imageUrl`,`description`,`timestamp`,`blocksCSV`,`timeLimit`,`favoritesCnt`,`is_favorite`,`likesCnt`,`is_like`,`updatedAt`,`publishedAt`,`is_shared`,`share_count`,`share_view_count`,`is_shareable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions are 1-based and follow the column list above. Text and nullable Long values bind
      // NULL when the getter returns null, while primitive longs, ints and booleans are always
      // bound as numbers.
      @Override
      protected void bind(final SQLiteStatement statement, final DuelQuestion entity) {
        // The guid goes to position 1, the `guid` column. A null guid is stored as SQL NULL, not
        // as the string "null".
        if (entity.getGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGuid());
        }
        // Position 2 is the `label` column, so the value from getDuelGuid is what ends up in
        // `label`, and position 3 (`imageUrl`) gets getQuestionGuid. Readers below take these
        // columns back by name.
        if (entity.getDuelGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDuelGuid());
        }
        if (entity.getQuestionGuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getQuestionGuid());
        }
        // Position 4 is `description`, filled from getImageUrl, and position 6 (`blocksCSV`) gets
        // getQuestionText.
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getImageUrl());
        }
        // Position 5 is `timestamp`. It is filled from getStartTime, a primitive that is never
        // null, so no null check is needed.
        statement.bindLong(5, entity.getStartTime());
        if (entity.getQuestionText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getQuestionText());
        }
        // Positions 7 and 8 (`timeLimit`, `favoritesCnt`) get getEndTime and getIndex.
        statement.bindLong(7, entity.getEndTime());
        statement.bindLong(8, entity.getIndex());
        // SQLite has no boolean type, so true is stored as 1 and false as 0 in `is_favorite`. The
        // readers below treat any non-zero value as true.
        final int _tmp = entity.getAnswered() ? 1 : 0;
        statement.bindLong(9, _tmp);
        // Position 10 (`likesCnt`) gets getTimeLimit, and position 11 (`is_like`) gets getFlagged
        // as 1 or 0.
        statement.bindLong(10, entity.getTimeLimit());
        final int _tmp_1 = entity.getFlagged() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        // getAnsweredAt returns a boxed Long that may be null. Null becomes SQL NULL in
        // `updatedAt`, which the readers turn back into a null Long rather than 0.
        if (entity.getAnsweredAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getAnsweredAt());
        }
        // Positions 13 to 17 (`publishedAt`, `is_shared`, `share_count`, `share_view_count`,
        // `is_shareable`) take score, completed as 1/0, choiceCount, rank and revealed as 1/0, in
        // that order.
        statement.bindLong(13, entity.getScore());
        final int _tmp_2 = entity.getCompleted() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        statement.bindLong(15, entity.getChoiceCount());
        statement.bindLong(16, entity.getRank());
        final int _tmp_3 = entity.getRevealed() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
      }
    };
  }

  // Fills each list in the map with the media_quality rows whose `id` equals that list's key.
  // Callers key the map by duel guid and pass it in with empty lists. Rows are appended to the
  // lists already in the map, so the caller sees the results through its own references.
  private void __fetchRelationshipmediaQualityAsappDuelMediaQualityObject(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<MediaQualityObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys the IN list would have no placeholders, so the method returns early and leaves
    // the map unchanged.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound parameters per statement, traditionally to 999. For larger maps
    // RelationUtil splits the keys into smaller maps and calls this method on each one, so each
    // query stays under the limit. With 2500 keys, for example, the work runs as several batched
    // queries instead of one statement with 2500 placeholders.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (ArrayMap<String, ArrayList<MediaQualityObject>> _tmpInnerMap) -> {
        __fetchRelationshipmediaQualityAsappDuelMediaQualityObject(_connection, _tmpInnerMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _sb = new StringBuilder();
    // Selects the 11 media_quality columns in a fixed order. The hard-coded column positions below
    // depend on this order.
    _sb.append("SELECT `id`,`child_id`,`sub_child_id`,`owner_type`,`type`,`name`,`format`,`width`,`height`,`size`,`url` FROM `media_quality` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one "?" per key, separated by commas. Three keys give "IN (?,?,?)", and the bind
    // loop must then bind exactly three values.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    // Binds the keys in the key set's iteration order, starting at parameter 1. The callers never
    // put a null key in the map, but a null key would be bound as NULL, and `id IN (NULL)` matches
    // no row.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // Looks up the position of the key column in the result. If the column is missing it returns
      // -1 and the method exits with every list left empty; the finally block still closes the
      // statement.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions mirror the SELECT list above (id is 0, url is 10), so reordering that list
      // means renumbering here.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfChildId = 1;
      final int _cursorIndexOfSubChildId = 2;
      final int _cursorIndexOfOwnerType = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfName = 5;
      final int _cursorIndexOfFormat = 6;
      final int _cursorIndexOfWidth = 7;
      final int _cursorIndexOfHeight = 8;
      final int _cursorIndexOfSize = 9;
      final int _cursorIndexOfUrl = 10;
      // Each step reads one media_quality row. A row is used only when its key is non-null and is
      // present in the map, so rows for other ids are skipped.
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<MediaQualityObject> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MediaQualityObject _item_1;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId);
            }
            final String _tmpChildId;
            if (_stmt.isNull(_cursorIndexOfChildId)) {
              _tmpChildId = null;
            } else {
              _tmpChildId = _stmt.getText(_cursorIndexOfChildId);
            }
            final String _tmpSubChildId;
            if (_stmt.isNull(_cursorIndexOfSubChildId)) {
              _tmpSubChildId = null;
            } else {
              _tmpSubChildId = _stmt.getText(_cursorIndexOfSubChildId);
            }
            final String _tmpOwnerType;
            if (_stmt.isNull(_cursorIndexOfOwnerType)) {
              _tmpOwnerType = null;
            } else {
              _tmpOwnerType = _stmt.getText(_cursorIndexOfOwnerType);
            }
            final String _tmpType;
            if (_stmt.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _stmt.getText(_cursorIndexOfType);
            }
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            final String _tmpFormat;
            if (_stmt.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _stmt.getText(_cursorIndexOfFormat);
            }
            // Width and height are read as longs and narrowed to int, keeping the low 32 bits. A
            // stored 4294967297 reads as 1, and a NULL reads as 0, because SQLite returns 0 for a
            // NULL read as an integer.
            final int _tmpWidth;
            _tmpWidth = (int) (_stmt.getLong(_cursorIndexOfWidth));
            final int _tmpHeight;
            _tmpHeight = (int) (_stmt.getLong(_cursorIndexOfHeight));
            final double _tmpSize;
            // Size is read as a floating-point value. A NULL size comes back as 0.0, since there
            // is no null check here.
            _tmpSize = (double) (_stmt.getDouble(_cursorIndexOfSize));
            final String _tmpUrl;
            if (_stmt.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
            }
            // The constructor's argument order matches the SELECT order: three ids, owner type,
            // type, name, format, width, height, size, url.
            _item_1 = new MediaQualityObject(_tmpId,_tmpChildId,_tmpSubChildId,_tmpOwnerType,_tmpType,_tmpName,_tmpFormat,_tmpWidth,_tmpHeight,_tmpSize,_tmpUrl);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closing in finally frees the statement on every path out of the method, including the
      // early return when the key column is missing and any exception during the steps.
      _stmt.close();
    }
  }

  // Reports the type converter classes this DAO needs. An empty list means every column maps to a
  // built-in SQLite type.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the duel_hashtag rows whose `parentId` equals that list's key.
  // It follows the same empty check, batching over 999 keys, placeholder building and key-lookup
  // steps as the media quality fetcher.
  private void __fetchRelationshipduelHashTagAsappDuelModelDuelHashTag(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<DuelHashTag>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (ArrayMap<String, ArrayList<DuelHashTag>> _tmpInnerMap) -> {
        __fetchRelationshipduelHashTagAsappDuelModelDuelHashTag(_connection, _tmpInnerMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _sb = new StringBuilder();
    // Three columns are selected, and parentId is both the match key and the first constructor
    // argument. No ORDER BY is given, so tags are appended in whatever order SQLite returns them,
    // whatever their `position` values.
    _sb.append("SELECT `parentId`,`tag`,`position` FROM `duel_hashtag` WHERE `parentId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // If `parentId` is not in the result, the tag lists stay empty and the statement is still
      // closed by the finally block.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfParentId = 0;
      final int _cursorIndexOfTag = 1;
      final int _cursorIndexOfPosition = 2;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<DuelHashTag> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DuelHashTag _item_1;
            final String _tmpParentId;
            if (_stmt.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
            }
            final String _tmpTag;
            if (_stmt.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _stmt.getText(_cursorIndexOfTag);
            }
            final int _tmpPosition;
            // Position is narrowed from long to int, and a NULL position becomes 0.
            _tmpPosition = (int) (_stmt.getLong(_cursorIndexOfPosition));
            _item_1 = new DuelHashTag(_tmpParentId,_tmpTag,_tmpPosition);
            // Appending to the list taken from the map means a duel listed twice in the caller
            // gets its tags in the single list the two rows share.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Fills each list in the map with favorite rows whose `objectGuid` equals that list's key. It
  // follows the same empty check, batching over 999 keys and two-step key lookup as the other
  // fetchers.
  private void __fetchRelationshipfavoriteAsappFavoriteFavoriteObject(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<FavoriteObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (ArrayMap<String, ArrayList<FavoriteObject>> _tmpInnerMap) -> {
        __fetchRelationshipfavoriteAsappFavoriteFavoriteObject(_connection, _tmpInnerMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _sb = new StringBuilder();
    // Selects eight favorite columns. The fixed positions 0 to 7 below follow this order, with
    // cardGuid at position 5.
    _sb.append("SELECT `objectGuid`,`taskGuid`,`type`,`isAdd`,`isSent`,`cardGuid`,`createdAt`,`favorites_count` FROM `favorite` WHERE `objectGuid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // A missing `objectGuid` column makes the method return with no favorites added, leaving
      // each duel's favorite list empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "objectGuid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfObjectGuid = 0;
      final int _cursorIndexOfTaskGuid = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfIsAdd = 3;
      final int _cursorIndexOfIsSent = 4;
      final int _cursorIndexOfCardGuid = 5;
      final int _cursorIndexOfCreatedAt = 6;
      final int _cursorIndexOfFavoritesCount = 7;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<FavoriteObject> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final FavoriteObject _item_1;
            final String _tmpObjectGuid;
            if (_stmt.isNull(_cursorIndexOfObjectGuid)) {
              _tmpObjectGuid = null;
            } else {
              _tmpObjectGuid = _stmt.getText(_cursorIndexOfObjectGuid);
            }
            final String _tmpTaskGuid;
            if (_stmt.isNull(_cursorIndexOfTaskGuid)) {
              _tmpTaskGuid = null;
            } else {
              _tmpTaskGuid = _stmt.getText(_cursorIndexOfTaskGuid);
            }
            final int _tmpType;
            // Type is an int code read from a long column. Values outside the int range keep only
            // their low 32 bits.
            _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
            final boolean _tmpIsAdd;
            final int _tmp;
            // isAdd and isSent are stored as integers; 0 reads as false and any other value, such
            // as 1 or 2, reads as true.
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsAdd));
            _tmpIsAdd = _tmp != 0;
            final boolean _tmpIsSent;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsSent));
            _tmpIsSent = _tmp_1 != 0;
            final String _tmpCardGuid;
            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
              _tmpCardGuid = null;
            } else {
              _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
            }
            final long _tmpCreatedAt;
            // createdAt keeps its full 64-bit value, unlike the int fields around it, and a NULL
            // reads as 0.
            _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            final int _tmpFavoritesCount;
            _tmpFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfFavoritesCount));
            // The argument order follows the SELECT order above. Moving a column in the query
            // without also changing this call would pass values to the wrong parameters.
            _item_1 = new FavoriteObject(_tmpObjectGuid,_tmpTaskGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCardGuid,_tmpCreatedAt,_tmpFavoritesCount);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Fills each list in the map with rows from the `likes` table whose `objectGuid` equals that
  // list's key. It works like the favorite fetcher.
  private void __fetchRelationshiplikesAsappLikeLikeObject(final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<LikeObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (ArrayMap<String, ArrayList<LikeObject>> _tmpInnerMap) -> {
        __fetchRelationshiplikesAsappLikeLikeObject(_connection, _tmpInnerMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _sb = new StringBuilder();
    // Unlike the favorite query, cardGuid comes third here, before type. The fixed positions below
    // match this order, not the favorite one.
    _sb.append("SELECT `objectGuid`,`taskGuid`,`cardGuid`,`type`,`isAdd`,`isSent`,`createdAt`,`likes_count` FROM `likes` WHERE `objectGuid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // If `objectGuid` is missing the method returns early and every like list stays empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "objectGuid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 7 follow the SELECT list above, with likes_count last at 7.
      final int _cursorIndexOfObjectGuid = 0;
      final int _cursorIndexOfTaskGuid = 1;
      final int _cursorIndexOfCardGuid = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfIsAdd = 4;
      final int _cursorIndexOfIsSent = 5;
      final int _cursorIndexOfCreatedAt = 6;
      final int _cursorIndexOfLikesCount = 7;
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<LikeObject> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final LikeObject _item_1;
            final String _tmpObjectGuid;
            if (_stmt.isNull(_cursorIndexOfObjectGuid)) {
              _tmpObjectGuid = null;
            } else {
              _tmpObjectGuid = _stmt.getText(_cursorIndexOfObjectGuid);
            }
            final String _tmpTaskGuid;
            if (_stmt.isNull(_cursorIndexOfTaskGuid)) {
              _tmpTaskGuid = null;
            } else {
              _tmpTaskGuid = _stmt.getText(_cursorIndexOfTaskGuid);
            }
            final String _tmpCardGuid;
            if (_stmt.isNull(_cursorIndexOfCardGuid)) {
              _tmpCardGuid = null;
            } else {
              _tmpCardGuid = _stmt.getText(_cursorIndexOfCardGuid);
            }
            final int _tmpType;
            _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
            final boolean _tmpIsAdd;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsAdd));
            _tmpIsAdd = _tmp != 0;
            final boolean _tmpIsSent;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsSent));
            _tmpIsSent = _tmp_1 != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            final int _tmpLikesCount;
            _tmpLikesCount = (int) (_stmt.getLong(_cursorIndexOfLikesCount));
            // The argument order matches the SELECT order: objectGuid, taskGuid, cardGuid, type,
            // isAdd, isSent, createdAt, likes_count.
            _item_1 = new LikeObject(_tmpObjectGuid,_tmpTaskGuid,_tmpCardGuid,_tmpType,_tmpIsAdd,_tmpIsSent,_tmpCreatedAt,_tmpLikesCount);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  // Inserts or replaces every question in the list through the shared adapter, blocking the
  // calling thread until done. The call runs on a writable connection inside a transaction, so the
  // batch is committed as a whole or rolled back together if any insert throws.
  @Override
  public void insertQuestions(final List<DuelQuestion> questions) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each element is bound with the adapter's bind method and executed with INSERT OR REPLACE,
      // so a question whose guid clashes with a stored row replaces that row.
      __insertionAdapterOfDuelQuestion.insert(_connection, questions);
      return null;
    });
  }

  // Removes every row from `duel`. The likes, favorite, media_quality and duel_hashtag tables are
  // not touched here.
  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM duel";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE; it returns no rows, so the result of step is not needed.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Removes no row: it sets `is_shareable` to 0 for the rows whose guid matches. Those rows stay
  // in the table and are still returned by the readers.
  @Override
  public void deleteByDuelGuid(final String duelGuid) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // IS rather than = lets a null argument match rows whose guid is NULL, because `guid IS
      // NULL` is true for them while `guid = NULL` never is.
      final String _sql = "UPDATE duel SET is_shareable = 0 WHERE guid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (duelGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, duelGuid);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Keeps the row and instead adds 1 to `share_count` and sets `is_shared` to 1. A row with
  // share_count 4 ends with 5, and each call adds 1 more.
  @Override
  public void deleteQuestion(final String questionGuid) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The increment is done in SQL, so the new count comes from the value stored at that moment,
      // not from a copy held in memory. A NULL share_count stays NULL, because NULL + 1 is NULL.
      final String _sql = "UPDATE duel SET share_count = share_count + 1, is_shared = 1 WHERE guid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (questionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, questionGuid);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Returns a paging factory whose sources load `duel` rows newest first by publishedAt. Each
  // page's rows come with their likes, favorites, media qualities and hashtags.
  @Override
  public DataSource.Factory<Integer, DuelDataObject> getSummaries() {
    final String _sql = "SELECT * FROM duel ORDER BY publishedAt DESC";
    // The query takes no arguments, so it is acquired with 0 bind slots. The one query object is
    // shared by every data source this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, DuelDataObject>() {
      @Override
      public LimitOffsetDataSource<DuelDataObject> create() {
        // A connection taken from the writable database when each source is created. The four
        // relation fetches for every page run on it.
        final SQLiteConnection _conn = DBUtil.toSQLiteConnection(__db.getOpenHelper().getWritableDatabase());
        // The listed tables are watched. A change to `duel` or to any of the four related tables
        // invalidates the source, so the pager reloads and sees the changed relations too.
        return new LimitOffsetDataSource<DuelDataObject>(__db, _statement, true, true, "likes", "favorite", "media_quality", "duel_hashtag", "duel") {
          @Override
          protected List<DuelDataObject> convertRows(final SQLiteStatement _stmt) {
            // OrThrow throws when a column is missing, unlike the -1 check in the relation
            // fetchers, so a schema without one of these 17 columns fails instead of loading
            // partial rows.
            final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
            final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
            final int _cursorIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
            final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            final int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
            final int _cursorIndexOfBlocksCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blocksCSV");
            final int _cursorIndexOfTimeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeLimit");
            final int _cursorIndexOfFavoritesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favoritesCnt");
            final int _cursorIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
            final int _cursorIndexOfLikesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
            final int _cursorIndexOfIsLike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
            final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
            final int _cursorIndexOfPublishedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAt");
            final int _cursorIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
            final int _cursorIndexOfShareCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
            final int _cursorIndexOfShareViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
            final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
            // One map per relation, keyed by duel guid. Pass one puts an empty list under each
            // guid, the fetchers fill those lists, and pass two hands the same list objects to
            // each DuelDataObject.
            final ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new ArrayMap<String, ArrayList<LikeObject>>();
            final ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorite = new ArrayMap<String, ArrayList<FavoriteObject>>();
            final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
            final ArrayMap<String, ArrayList<DuelHashTag>> _collectionHashTags = new ArrayMap<String, ArrayList<DuelHashTag>>();
            // First pass over the page: it only collects guids, and builds no objects yet.
            while (_stmt.step()) {
              final String _tmpKey;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey = null;
              } else {
                _tmpKey = _stmt.getText(_cursorIndexOfGuid);
              }
              // The containsKey check keeps one list per guid. If two rows on a page share a guid,
              // the second does not replace the first row's list, and both rows later get the same
              // list.
              if (_tmpKey != null && !_collectionLikes.containsKey(_tmpKey)) {
                _collectionLikes.put(_tmpKey, new ArrayList<LikeObject>());
              }
              final String _tmpKey_1;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_1 != null && !_collectionFavorite.containsKey(_tmpKey_1)) {
                _collectionFavorite.put(_tmpKey_1, new ArrayList<FavoriteObject>());
              }
              final String _tmpKey_2;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_2 != null && !_collectionMediaQuality.containsKey(_tmpKey_2)) {
                _collectionMediaQuality.put(_tmpKey_2, new ArrayList<MediaQualityObject>());
              }
              final String _tmpKey_3;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_3 != null && !_collectionHashTags.containsKey(_tmpKey_3)) {
                _collectionHashTags.put(_tmpKey_3, new ArrayList<DuelHashTag>());
              }
            }
            // Reset rewinds the statement so the second loop starts again at the first row of the
            // same page.
            _stmt.reset();
            // All four relations are loaded before the second pass, so each lookup there finds a
            // list that is already filled. Each fetch issues at least one IN query for all the
            // page's guids, not one query per row.
            __fetchRelationshiplikesAsappLikeLikeObject(_conn, _collectionLikes);
            __fetchRelationshipfavoriteAsappFavoriteFavoriteObject(_conn, _collectionFavorite);
            __fetchRelationshipmediaQualityAsappDuelMediaQualityObject(_conn, _collectionMediaQuality);
            __fetchRelationshipduelHashTagAsappDuelModelDuelHashTag(_conn, _collectionHashTags);
            final List<DuelDataObject> _result = new ArrayList<DuelDataObject>();
            // Second pass: builds a DuelQuestion from each row's columns and joins it with its
            // four relation lists.
            while (_stmt.step()) {
              final DuelDataObject _item;
              final DuelQuestion _tmpQuestion;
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
              final String _tmpImageUrl;
              if (_stmt.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl);
              }
              // The `description` column is read into the question text, and `timestamp` becomes
              // the start time.
              final String _tmpQuestionText;
              if (_stmt.isNull(_cursorIndexOfDescription)) {
                _tmpQuestionText = null;
              } else {
                _tmpQuestionText = _stmt.getText(_cursorIndexOfDescription);
              }
              final long _tmpStartTime;
              _tmpStartTime = _stmt.getLong(_cursorIndexOfTimestamp);
              final String _tmpBlocksCSV;
              if (_stmt.isNull(_cursorIndexOfBlocksCSV)) {
                _tmpBlocksCSV = null;
              } else {
                _tmpBlocksCSV = _stmt.getText(_cursorIndexOfBlocksCSV);
              }
              // The `timeLimit` column is read into the end time, `favoritesCnt` into score, and
              // `is_favorite` into answered.
              final long _tmpEndTime;
              _tmpEndTime = _stmt.getLong(_cursorIndexOfTimeLimit);
              final int _tmpScore;
              _tmpScore = (int) (_stmt.getLong(_cursorIndexOfFavoritesCnt));
              final boolean _tmpAnswered;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
              _tmpAnswered = _tmp != 0;
              // `likesCnt` is read into rank and `is_like` into flagged. Both use the same 1/0
              // convention as the insert binder.
              final int _tmpRank;
              _tmpRank = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
              final boolean _tmpFlagged;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
              _tmpFlagged = _tmp_1 != 0;
              // `updatedAt` is nullable, so it is read into a boxed Long that stays null for SQL
              // NULL instead of becoming 0.
              final Long _tmpAnsweredAt;
              if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpAnsweredAt = null;
              } else {
                _tmpAnsweredAt = _stmt.getLong(_cursorIndexOfUpdatedAt);
              }
              // `publishedAt`, the column this query sorts on, is read into index.
              final long _tmpIndex;
              _tmpIndex = _stmt.getLong(_cursorIndexOfPublishedAt);
              final boolean _tmpCompleted;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
              _tmpCompleted = _tmp_2 != 0;
              // `share_count` becomes choiceCount, `share_view_count` becomes timeLimit, and
              // `is_shareable` becomes revealed (1 is true, 0 is false).
              final int _tmpChoiceCount;
              _tmpChoiceCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
              final int _tmpTimeLimit;
              _tmpTimeLimit = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
              final boolean _tmpRevealed;
              final int _tmp_3;
              _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
              _tmpRevealed = _tmp_3 != 0;
              // The constructor order differs from the column order: blocksCSV is passed twelfth,
              // after flagged, even though it is read sixth. Any change in the DuelQuestion
              // constructor must be matched here and in the two other readers.
              _tmpQuestion = new DuelQuestion(_tmpGuid,_tmpLabel,_tmpImageUrl,_tmpQuestionText,_tmpStartTime,_tmpEndTime,_tmpAnsweredAt,_tmpScore,_tmpAnswered,_tmpRank,_tmpFlagged,_tmpBlocksCSV,_tmpIndex,_tmpCompleted,_tmpChoiceCount,_tmpTimeLimit,_tmpRevealed);
              final ArrayList<LikeObject> _tmpLikesCollection;
              final String _tmpKey_4;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
              }
              // A row with a NULL guid was never put in the maps, so it gets a new empty list
              // instead of a lookup that would return null.
              if (_tmpKey_4 != null) {
                _tmpLikesCollection = _collectionLikes.get(_tmpKey_4);
              } else {
                _tmpLikesCollection = new ArrayList<LikeObject>();
              }
              final ArrayList<FavoriteObject> _tmpFavoriteCollection;
              final String _tmpKey_5;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_5 != null) {
                _tmpFavoriteCollection = _collectionFavorite.get(_tmpKey_5);
              } else {
                _tmpFavoriteCollection = new ArrayList<FavoriteObject>();
              }
              final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
              final String _tmpKey_6;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_6 != null) {
                _tmpMediaQualityCollection = _collectionMediaQuality.get(_tmpKey_6);
              } else {
                _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
              }
              final ArrayList<DuelHashTag> _tmpTagsCollection;
              final String _tmpKey_7;
              if (_stmt.isNull(_cursorIndexOfGuid)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _stmt.getText(_cursorIndexOfGuid);
              }
              if (_tmpKey_7 != null) {
                _tmpTagsCollection = _collectionHashTags.get(_tmpKey_7);
              } else {
                _tmpTagsCollection = new ArrayList<DuelHashTag>();
              }
              // Each object holds the same list instances as the relation maps, so rows sharing a
              // guid share their lists as well.
              _item = new DuelDataObject(_tmpQuestion,_tmpLikesCollection,_tmpFavoriteCollection,_tmpMediaQualityCollection,_tmpTagsCollection);
              _result.add(_item);
            }
            // The raw cast turns the typed list into the List type that convertRows must return;
            // the elements are all DuelDataObject.
            return (List) _result;
          }
        };
      }
    };
  }

  // Returns the guids from the given list that exist in `duel`, as a Maybe that runs the query
  // when subscribed.
  @Override
  public Maybe<List<String>> getGuidsIn(final List<String> guidList) {
    // The number of placeholders is fixed here, when the method is called. The values are bound
    // later, when the Maybe is subscribed. The list must keep the same size until then, or the
    // bind loop will not match the placeholder count.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT guid FROM duel WHERE guid IN (");
    // A null list is given one placeholder, which is then bound to NULL. `guid IN (NULL)` matches
    // nothing, so the Maybe gets an empty list, not an error.
    final int _inputSize = guidList == null ? 1 : guidList.size();
    // The placeholder count is the list size at call time. Passing more than the database's
    // bound-parameter limit makes the statement fail, as this method does no batching.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // Runs as a read-only query inside a transaction each time the Maybe is subscribed, with the
    // SQL text built above reused.
    return RxRoom.createMaybe(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (guidList == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Binds every element in list order. A null element binds NULL and matches no row.
          for (String _item : guidList) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        final List<String> _result = new ArrayList<String>();
        // Collects the first column of each matching row. There is no ORDER BY, so the order is
        // whatever SQLite returns, and a guid passed twice still yields its row only once.
        while (_stmt.step()) {
          final String _item_1;
          if (_stmt.isNull(0)) {
            _item_1 = null;
          } else {
            _item_1 = _stmt.getText(0);
          }
          _result.add(_item_1);
        }
        // The result may be an empty list when nothing matches; it is never null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Writes rank into `likesCnt` and revealed into `is_like` (1 or 0) for the rows whose guid
  // matches.
  @Override
  public void updateScore(final String guid, final int rank, final boolean revealed) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE duel SET likesCnt = ?, is_like = ? WHERE guid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The parameters are bound in the order they appear in the SQL: rank, then the 1/0 flag,
        // then the guid in the WHERE clause.
        _stmt.bindLong(_argIndex, rank);
        _argIndex = 2;
        final int _tmp = revealed ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        // A null guid binds NULL, and with IS that updates rows whose guid is NULL.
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

  // Loads one duel by guid with its four relation lists, as a Maybe. The two-pass steps match the
  // paging reader, but only one result is built.
  @Override
  public Maybe<DuelDataObject> getSummary(final String guid) {
    return RxRoom.createMaybe(__db, true, true, (_connection) -> {
      // IS lets a null guid match a row with a NULL guid.
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM duel WHERE guid IS ?");
      try {
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, guid);
        }
        // Column positions are looked up by name before stepping, and a missing column throws
        // before any row is read.
        final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _cursorIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _cursorIndexOfBlocksCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blocksCSV");
        final int _cursorIndexOfTimeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeLimit");
        final int _cursorIndexOfFavoritesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favoritesCnt");
        final int _cursorIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
        final int _cursorIndexOfLikesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
        final int _cursorIndexOfIsLike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
        final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _cursorIndexOfPublishedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAt");
        final int _cursorIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
        final int _cursorIndexOfShareCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
        final int _cursorIndexOfShareViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
        final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
        final ArrayMap<String, ArrayList<LikeObject>> _collectionLikes = new ArrayMap<String, ArrayList<LikeObject>>();
        final ArrayMap<String, ArrayList<FavoriteObject>> _collectionFavorite = new ArrayMap<String, ArrayList<FavoriteObject>>();
        final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
        final ArrayMap<String, ArrayList<DuelHashTag>> _collectionHashTags = new ArrayMap<String, ArrayList<DuelHashTag>>();
        // First pass: collects every matching guid, even though only the first row is built later,
        // so the relation maps hold lists for all rows the query returns.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey != null && !_collectionLikes.containsKey(_tmpKey)) {
            _collectionLikes.put(_tmpKey, new ArrayList<LikeObject>());
          }
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_1 != null && !_collectionFavorite.containsKey(_tmpKey_1)) {
            _collectionFavorite.put(_tmpKey_1, new ArrayList<FavoriteObject>());
          }
          final String _tmpKey_2;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_2 != null && !_collectionMediaQuality.containsKey(_tmpKey_2)) {
            _collectionMediaQuality.put(_tmpKey_2, new ArrayList<MediaQualityObject>());
          }
          final String _tmpKey_3;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_3 != null && !_collectionHashTags.containsKey(_tmpKey_3)) {
            _collectionHashTags.put(_tmpKey_3, new ArrayList<DuelHashTag>());
          }
        }
        // Rewinds the statement after the key pass so the row can be read again once the relations
        // are loaded.
        _stmt.reset();
        // The fetches run on the Maybe's own connection, inside the same transaction as the main
        // query.
        __fetchRelationshiplikesAsappLikeLikeObject(_connection, _collectionLikes);
        __fetchRelationshipfavoriteAsappFavoriteFavoriteObject(_connection, _collectionFavorite);
        __fetchRelationshipmediaQualityAsappDuelMediaQualityObject(_connection, _collectionMediaQuality);
        __fetchRelationshipduelHashTagAsappDuelModelDuelHashTag(_connection, _collectionHashTags);
        final DuelDataObject _result;
        // Only the first matching row is built. If several rows share the guid, the others take
        // part in the key pass but are not returned.
        if (_stmt.step()) {
          final DuelDataObject _item;
          final DuelQuestion _tmpQuestion;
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
          final String _tmpImageUrl;
          if (_stmt.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl);
          }
          final String _tmpQuestionText;
          if (_stmt.isNull(_cursorIndexOfDescription)) {
            _tmpQuestionText = null;
          } else {
            _tmpQuestionText = _stmt.getText(_cursorIndexOfDescription);
          }
          final long _tmpStartTime;
          _tmpStartTime = _stmt.getLong(_cursorIndexOfTimestamp);
          final String _tmpBlocksCSV;
          if (_stmt.isNull(_cursorIndexOfBlocksCSV)) {
            _tmpBlocksCSV = null;
          } else {
            _tmpBlocksCSV = _stmt.getText(_cursorIndexOfBlocksCSV);
          }
          final long _tmpEndTime;
          _tmpEndTime = _stmt.getLong(_cursorIndexOfTimeLimit);
          final int _tmpScore;
          _tmpScore = (int) (_stmt.getLong(_cursorIndexOfFavoritesCnt));
          final boolean _tmpAnswered;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
          _tmpAnswered = _tmp != 0;
          final int _tmpRank;
          _tmpRank = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
          final boolean _tmpFlagged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
          _tmpFlagged = _tmp_1 != 0;
          final Long _tmpAnsweredAt;
          if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpAnsweredAt = null;
          } else {
            _tmpAnsweredAt = _stmt.getLong(_cursorIndexOfUpdatedAt);
          }
          final long _tmpIndex;
          _tmpIndex = _stmt.getLong(_cursorIndexOfPublishedAt);
          final boolean _tmpCompleted;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
          _tmpCompleted = _tmp_2 != 0;
          final int _tmpChoiceCount;
          _tmpChoiceCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
          final int _tmpTimeLimit;
          _tmpTimeLimit = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
          final boolean _tmpRevealed;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
          _tmpRevealed = _tmp_3 != 0;
          _tmpQuestion = new DuelQuestion(_tmpGuid,_tmpLabel,_tmpImageUrl,_tmpQuestionText,_tmpStartTime,_tmpEndTime,_tmpAnsweredAt,_tmpScore,_tmpAnswered,_tmpRank,_tmpFlagged,_tmpBlocksCSV,_tmpIndex,_tmpCompleted,_tmpChoiceCount,_tmpTimeLimit,_tmpRevealed);
          final ArrayList<LikeObject> _tmpLikesCollection;
          final String _tmpKey_4;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_4 != null) {
            _tmpLikesCollection = _collectionLikes.get(_tmpKey_4);
          } else {
            _tmpLikesCollection = new ArrayList<LikeObject>();
          }
          final ArrayList<FavoriteObject> _tmpFavoriteCollection;
          final String _tmpKey_5;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_5 != null) {
            _tmpFavoriteCollection = _collectionFavorite.get(_tmpKey_5);
          } else {
            _tmpFavoriteCollection = new ArrayList<FavoriteObject>();
          }
          final ArrayList<MediaQualityObject> _tmpMediaQualityCollection;
          final String _tmpKey_6;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_6 != null) {
            _tmpMediaQualityCollection = _collectionMediaQuality.get(_tmpKey_6);
          } else {
            _tmpMediaQualityCollection = new ArrayList<MediaQualityObject>();
          }
          final ArrayList<DuelHashTag> _tmpTagsCollection;
          final String _tmpKey_7;
          if (_stmt.isNull(_cursorIndexOfGuid)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _stmt.getText(_cursorIndexOfGuid);
          }
          if (_tmpKey_7 != null) {
            _tmpTagsCollection = _collectionHashTags.get(_tmpKey_7);
          } else {
            _tmpTagsCollection = new ArrayList<DuelHashTag>();
          }
          // The result holds the same relation list objects that the fetchers filled.
          _item = new DuelDataObject(_tmpQuestion,_tmpLikesCollection,_tmpFavoriteCollection,_tmpMediaQualityCollection,_tmpTagsCollection);
          _result = _item;
        } else {
          // RxJava does not allow null as a value. When no row matches, the Maybe ends empty, without a
          // DuelDataObject.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Streams the question with the given guid as a Flowable, without loading any related tables.
  @Override
  public Flowable<DuelQuestion> findQuestion(final String guid) {
    // The query is run again whenever the `duel` table changes. Changes to likes or favorites
    // alone do not trigger it.
    return RxRoom.createFlowable(__db, true, new String[]{"duel"}, __connection -> {
      final String _sql = "SELECT * FROM duel WHERE guid IS ?";
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (guid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, guid);
        }
        // Positions are looked up by name, and a missing column throws inside the stream.
        final int _cursorIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
        final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _cursorIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _cursorIndexOfBlocksCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blocksCSV");
        final int _cursorIndexOfTimeLimit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeLimit");
        final int _cursorIndexOfFavoritesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favoritesCnt");
        final int _cursorIndexOfIsFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favorite");
        final int _cursorIndexOfLikesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "likesCnt");
        final int _cursorIndexOfIsLike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_like");
        final int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _cursorIndexOfPublishedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishedAt");
        final int _cursorIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shared");
        final int _cursorIndexOfShareCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_count");
        final int _cursorIndexOfShareViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_view_count");
        final int _cursorIndexOfIsShareable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_shareable");
        final DuelQuestion _result;
        // Only the first matching row is mapped, with the same column-to-field readings used in
        // the paging reader.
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
          final String _tmpImageUrl;
          if (_stmt.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl);
          }
          final String _tmpQuestionText;
          if (_stmt.isNull(_cursorIndexOfDescription)) {
            _tmpQuestionText = null;
          } else {
            _tmpQuestionText = _stmt.getText(_cursorIndexOfDescription);
          }
          final long _tmpStartTime;
          _tmpStartTime = _stmt.getLong(_cursorIndexOfTimestamp);
          final String _tmpBlocksCSV;
          if (_stmt.isNull(_cursorIndexOfBlocksCSV)) {
            _tmpBlocksCSV = null;
          } else {
            _tmpBlocksCSV = _stmt.getText(_cursorIndexOfBlocksCSV);
          }
          final long _tmpEndTime;
          _tmpEndTime = _stmt.getLong(_cursorIndexOfTimeLimit);
          final int _tmpScore;
          _tmpScore = (int) (_stmt.getLong(_cursorIndexOfFavoritesCnt));
          final boolean _tmpAnswered;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
          _tmpAnswered = _tmp != 0;
          final int _tmpRank;
          _tmpRank = (int) (_stmt.getLong(_cursorIndexOfLikesCnt));
          final boolean _tmpFlagged;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsLike));
          _tmpFlagged = _tmp_1 != 0;
          final Long _tmpAnsweredAt;
          if (_stmt.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpAnsweredAt = null;
          } else {
            _tmpAnsweredAt = _stmt.getLong(_cursorIndexOfUpdatedAt);
          }
          final long _tmpIndex;
          _tmpIndex = _stmt.getLong(_cursorIndexOfPublishedAt);
          final boolean _tmpCompleted;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsShared));
          _tmpCompleted = _tmp_2 != 0;
          final int _tmpChoiceCount;
          _tmpChoiceCount = (int) (_stmt.getLong(_cursorIndexOfShareCount));
          final int _tmpTimeLimit;
          _tmpTimeLimit = (int) (_stmt.getLong(_cursorIndexOfShareViewCount));
          final boolean _tmpRevealed;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsShareable));
          _tmpRevealed = _tmp_3 != 0;
          // Arguments follow the DuelQuestion constructor order used by the other readers, with
          // blocksCSV twelfth.
          _result = new DuelQuestion(_tmpGuid,_tmpLabel,_tmpImageUrl,_tmpQuestionText,_tmpStartTime,_tmpEndTime,_tmpAnsweredAt,_tmpScore,_tmpAnswered,_tmpRank,_tmpFlagged,_tmpBlocksCSV,_tmpIndex,_tmpCompleted,_tmpChoiceCount,_tmpTimeLimit,_tmpRevealed);
        } else {
          // With no matching row the query returns null instead of a DuelQuestion.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Writes score into `favoritesCnt` and answered into `is_favorite` (1 or 0) for the rows whose
  // guid matches.
  @Override
  public void updateRank(final String guid, final int score, final boolean answered) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE duel SET favoritesCnt = ?, is_favorite = ? WHERE guid IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The parameters are bound in the order they appear in the SQL: score, the 1/0 flag, then
        // the guid.
        _stmt.bindLong(_argIndex, score);
        _argIndex = 2;
        final int _tmp = answered ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        // With a null guid, IS NULL updates the rows whose guid is NULL. If no row matches,
        // nothing changes and no error is raised.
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
}
