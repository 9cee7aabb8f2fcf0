/*
 * Implements the certificate data-access interface on a Room database: adapters built once in the
 * constructor turn certificate, counter, trajectory, junction and remote-key objects into INSERT
 * or UPDATE statements, and the query methods read rows back into plain and aggregate objects.
 * Reads that return certificates or trajectories make two passes over one statement. The first
 * pass collects row ids into an ArrayMap, a relationship helper fills that map through one IN
 * query, and after a reset the second pass builds each result and attaches its list from the map.
 * The two trajectory paging sources call back into this class for __db, the string-to-SortOrder
 * converter and both relationship helpers, so those members are package-visible. Sort orders are
 * stored as the text of their enum constant.
 */
package app.certificate;

import androidx.room.paging.LimitOffsetDataSource;
import androidx.paging.DataSource;
import androidx.room.util.DBUtil;
import io.reactivex.Maybe;
import androidx.room.RxRoom;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import app.media.MediaQualityObject;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import app.certificate2.CertificateRepository.SortOrder;

import androidx.collection.ArrayMap;

import io.reactivex.Observable;

import androidx.paging.PagingSource;

public final class CertificateDaoImpl implements CertificateDao {
  /**
   * Package-visible because the two paging sources open their own connections on it; every read
   * and write in this class goes through this database.
   */
  final RoomDatabase __db;

  /**
   * REPLACE variant: when a new row collides with an existing one on a unique key, the stored row
   * is removed and the new values are written.
   */
  private final EntityInsertAdapter<CertificateObject> __insertionAdapterOfCertificateObject;

  /**
   * IGNORE variant of the same insert: a colliding row keeps its stored values and the new object
   * is skipped. insertCertificatesIgnore and insertCertificatesAndGetIds use this one.
   */
  private final EntityInsertAdapter<CertificateObject> __insertionAdapterOfCertificateObject_1;

  private final EntityInsertAdapter<CertificatesCounterObject> __insertionAdapterOfCertificatesCounterObject;

  private final EntityInsertAdapter<CertificateTrajectoryObject> __insertionAdapterOfCertificateTrajectoryObject;

  private final EntityInsertAdapter<CertificateTrajectoryJunctionObject> __insertionAdapterOfCertificateTrajectoryJunctionObject;

  private final EntityInsertAdapter<CertificateTrajectoryRemoteKeyObject> __insertionAdapterOfCertificateTrajectoryRemoteKeyObject;

  /**
   * Updates a stored certificate in place, matching on its id.
   */
  private final EntityDeleteOrUpdateAdapter<CertificateObject> __updateAdapterOfCertificateObject;

  public CertificateDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCertificateObject = new EntityInsertAdapter<CertificateObject>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `certificates` (`id`,`parent_id`,`is_trajectory_certificate`,`name`,`created_at`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, CertificateObject value) {
        // Parameter positions must follow the column list in createQuery: 1 id, 2 parent_id, 3
        // is_trajectory_certificate, 4 name, 5 created_at. A null text field binds SQL NULL at its
        // position rather than leaving the position unbound.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, value.getId());
        }
        if (value.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, value.getParentId());
        }
        // The boolean is stored as an integer: true binds 1 and false binds 0, and every reader in
        // this class turns any nonzero value back into true.
        final int _tmp = value.isTrajectoryCertificate() ? 1 : 0;
        statement.bindLong(3, (long) (_tmp));
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, value.getName());
        }
        statement.bindLong(5, value.getCreatedAt());
      }
    };
    this.__insertionAdapterOfCertificateObject_1 = new EntityInsertAdapter<CertificateObject>() {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `certificates` (`id`,`parent_id`,`is_trajectory_certificate`,`name`,`created_at`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, CertificateObject value) {
        // Binding is the same as in the REPLACE adapter; only the conflict clause in createQuery
        // differs.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, value.getId());
        }
        if (value.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, value.getParentId());
        }
        final int _tmp = value.isTrajectoryCertificate() ? 1 : 0;
        statement.bindLong(3, (long) (_tmp));
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, value.getName());
        }
        statement.bindLong(5, value.getCreatedAt());
      }
    };
    this.__insertionAdapterOfCertificatesCounterObject = new EntityInsertAdapter<CertificatesCounterObject>() {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE here means a counter object that collides on a unique key overwrites
        // the stored count instead of failing.
        return "INSERT OR REPLACE INTO `certificates_counter` (`id`,`counter`) VALUES (?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, CertificatesCounterObject value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getCounter());
      }
    };
    this.__insertionAdapterOfCertificateTrajectoryObject = new EntityInsertAdapter<CertificateTrajectoryObject>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `certificates_trajectory` (`id`,`name`,`created_at`,`sort_order`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, CertificateTrajectoryObject value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, value.getName());
        }
        statement.bindLong(3, value.getCreatedAt());
        // The enum is written as its constant name through convertSortOrderToString, so a null
        // sort order throws NullPointerException there before anything is bound.
        final String _tmp = convertSortOrderToString(value.getSortOrder());
        statement.bindText(4, _tmp);
      }
    };
    this.__insertionAdapterOfCertificateTrajectoryJunctionObject = new EntityInsertAdapter<CertificateTrajectoryJunctionObject>() {
      @Override
      protected String createQuery() {
        // Each row links one trajectory id to one certificate id.
        return "INSERT OR REPLACE INTO `trajectory_join_certificates` (`trajectory_id`,`certificate_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, CertificateTrajectoryJunctionObject value) {
        if (value.getTrajectoryId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, value.getTrajectoryId());
        }
        if (value.getCertificateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, value.getCertificateId());
        }
      }
    };
    this.__insertionAdapterOfCertificateTrajectoryRemoteKeyObject = new EntityInsertAdapter<CertificateTrajectoryRemoteKeyObject>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `certificates_trajectory_remote_keys` (`sort_order`,`next_key`) VALUES (?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, CertificateTrajectoryRemoteKeyObject value) {
        // Both columns are written: the sort order as its constant name, and next_key as SQL NULL
        // when the Integer is null.
        final String _tmp = convertSortOrderToString(value.getSortOrder());
        statement.bindText(1, _tmp);
        if (value.getNextKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getNextKey());
        }
      }
    };
    this.__updateAdapterOfCertificateObject = new EntityDeleteOrUpdateAdapter<CertificateObject>() {
      @Override
      protected String createQuery() {
        // The id is both set (parameter 1) and matched (parameter 6), so the row keeps its key. OR
        // IGNORE makes SQLite skip a row whose update would break a constraint and continue with
        // the rest.
        return "UPDATE OR IGNORE `certificates` SET `id` = ?,`parent_id` = ?,`is_trajectory_certificate` = ?,`name` = ?,`created_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, CertificateObject value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, value.getId());
        }
        if (value.getParentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, value.getParentId());
        }
        final int _tmp = value.isTrajectoryCertificate() ? 1 : 0;
        statement.bindLong(3, (long) (_tmp));
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, value.getName());
        }
        statement.bindLong(5, value.getCreatedAt());
        // Parameter 6 repeats the id for the WHERE clause. A null id binds NULL, and `id` = NULL
        // is never true, so such an object updates no row.
        if (value.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, value.getId());
        }
      }
    };
  }

  @Override
  public void upsertCertificates(final List<CertificateObject> items) {
    // Delegates to the default body declared on the interface, passing this instance so that body
    // can call back into the insert and update methods of this class.
    CertificateDao.DefaultImpls.upsertCertificates(this, items);
  }

  @Override
  public void insertCertificates(final List<CertificateObject> items) {
    // Runs as a blocking write inside a transaction (read-only false, in-transaction true). The
    // whole list is therefore stored together, or rolled back if any insert throws.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertionAdapterOfCertificateObject.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insertCertificatesIgnore(final List<CertificateObject> items) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertionAdapterOfCertificateObject_1.insert(_connection, items);
      return null;
    });
  }

  @Override
  public Long[] insertCertificatesAndGetIds(final List<CertificateObject> certificates) {
    // Uses the IGNORE adapter. It returns one boxed row id per input certificate, in the order of
    // the input list.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertionAdapterOfCertificateObject_1.insertAndReturnIdsArrayBox(_connection, certificates);
    });
  }

  @Override
  public void updateCertificates(final List<CertificateObject> items) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple binds and runs the UPDATE once for each item, all within this one
      // transaction.
      __updateAdapterOfCertificateObject.handleMultiple(_connection, items);
      return null;
    });
  }

  @Override
  public void insertCounter(final CertificatesCounterObject item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertionAdapterOfCertificatesCounterObject.insert(_connection, item);
      return null;
    });
  }

  @Override
  public void insertTrajectories(final List<CertificateTrajectoryObject> items) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // INSERT OR REPLACE, so writing a trajectory list again overwrites rows that collide on a
      // unique key rather than failing.
      __insertionAdapterOfCertificateTrajectoryObject.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insertTrajectoryJoins(final List<CertificateTrajectoryJunctionObject> items) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertionAdapterOfCertificateTrajectoryJunctionObject.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void upsertRemoteKey(final CertificateTrajectoryRemoteKeyObject remoteKey) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // REPLACE semantics: a key that collides with a stored row overwrites it instead of adding a
      // second row.
      __insertionAdapterOfCertificateTrajectoryRemoteKeyObject.insert(_connection, remoteKey);
      return null;
    });
  }

  @Override
  public DataSource.Factory<Integer, CertificateDataObject> getRecentCertificates(final int limit) {
    // The statement is acquired and bound once, and every DataSource the factory creates reuses
    // it, so limit stays fixed for the life of this factory. Example: limit 20 restricts the
    // source to the 20 newest certificates by created_at.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM certificates ORDER BY created_at DESC LIMIT ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return new DataSource.Factory<Integer, CertificateDataObject>() {
      @Override
      public LimitOffsetDataSource<CertificateDataObject> create() {
        // The media-quality lookup inside convertRows runs on this connection, taken from the
        // writable database each time a source is created.
        final SQLiteConnection __connection = DBUtil.toSQLiteConnection(__db.getOpenHelper().getWritableDatabase());
        // Naming media_quality and certificates makes a write to either table invalidate the
        // source, so the attached media lists are reloaded when they change.
        return new LimitOffsetDataSource<CertificateDataObject>(__db, _statement, true, true, "media_quality", "certificates") {
          @Override
          protected List<CertificateDataObject> convertRows(final SQLiteStatement _stmt) {
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_id");
            final int _cursorIndexOfIsTrajectoryCertificate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_trajectory_certificate");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            // Keyed by certificate id. The first pass only registers keys with empty lists, so
            // duplicate ids share one list.
            final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
            while (_stmt.step()) {
              final String _tmpKey;
              if (_stmt.isNull(_cursorIndexOfId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _stmt.getText(_cursorIndexOfId);
              }
              if (_tmpKey != null) {
                if (!_collectionMediaQuality.containsKey(_tmpKey)) {
                  _collectionMediaQuality.put(_tmpKey, new ArrayList<MediaQualityObject>());
                }
              }
            }
            // Rewinds the statement so the second pass reads the same rows again after the media
            // lists are filled.
            _stmt.reset();
            // Appends to each registered list every media_quality row whose id equals that
            // certificate id.
            __fetchRelationshipmediaQualityAsMediaQualityObject(__connection, _collectionMediaQuality);
            final List<CertificateDataObject> _result = new ArrayList<CertificateDataObject>();
            while (_stmt.step()) {
              final CertificateObject _tmpCertificate;
              final String _tmpId;
              if (_stmt.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _stmt.getText(_cursorIndexOfId);
              }
              final String _tmpParentId;
              if (_stmt.isNull(_cursorIndexOfParentId)) {
                _tmpParentId = null;
              } else {
                _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
              }
              final boolean _tmpIsTrajectoryCertificate;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_cursorIndexOfIsTrajectoryCertificate));
              _tmpIsTrajectoryCertificate = _tmp != 0;
              final String _tmpName;
              if (_stmt.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_cursorIndexOfName);
              }
              final long _tmpCreatedAt;
              _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
              _tmpCertificate = new CertificateObject(_tmpId,_tmpParentId,_tmpIsTrajectoryCertificate,_tmpName,_tmpCreatedAt);
              final ArrayList<MediaQualityObject> _tmpItemsList;
              final String _tmpKey_1;
              if (_stmt.isNull(_cursorIndexOfId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _stmt.getText(_cursorIndexOfId);
              }
              // A row with a null id gets a fresh empty media list, because null keys were never
              // put in the map.
              if (_tmpKey_1 != null) {
                _tmpItemsList = _collectionMediaQuality.get(_tmpKey_1);
              } else {
                _tmpItemsList = new ArrayList<MediaQualityObject>();
              }
              _result.add(new CertificateDataObject(_tmpCertificate,_tmpItemsList));
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Observable<Integer> getCertificatesCounter() {
    final String _sql = "SELECT counter FROM certificates_counter LIMIT 1";
    // Re-runs the query whenever certificates_counter changes. The block returns the first row's
    // counter, null if that column is NULL, and null if the table is empty.
    return RxRoom.createObservable(__db, false, new String[] {"certificates_counter"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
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
        _stmt.close();
      }
    });
  }

  @Override
  public Maybe<CertificateDataObject> getLatestCertificateByParentId(final String parentId) {
    // `IS ?` rather than `= ?` lets a null parentId match certificates whose parent_id is NULL.
    // Ties on created_at go to the smallest id, so the chosen row does not depend on storage
    // order.
    final String _sql = "SELECT * FROM certificates WHERE parent_id is ? ORDER BY created_at DESC, id ASC LIMIT 1";
    // Read-only and inside a transaction, so the id scan, the media lookup and the final read all
    // see the same data.
    return RxRoom.createMaybe(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (parentId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentId);
        }
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_id");
        final int _cursorIndexOfIsTrajectoryCertificate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_trajectory_certificate");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
        // This pass walks every row, but LIMIT 1 leaves at most one, so the map ends with zero or
        // one key.
        while (_stmt.step()) {
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            if (!_collectionMediaQuality.containsKey(_tmpKey)) {
              _collectionMediaQuality.put(_tmpKey, new ArrayList<MediaQualityObject>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshipmediaQualityAsMediaQualityObject(_connection, _collectionMediaQuality);
        final CertificateDataObject _result;
        // Only one step is taken after the reset. With no row the block returns null, and the
        // Maybe completes without a value.
        if (_stmt.step()) {
          final CertificateObject _tmpCertificate;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpParentId;
          if (_stmt.isNull(_cursorIndexOfParentId)) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
          }
          final boolean _tmpIsTrajectoryCertificate;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsTrajectoryCertificate));
          _tmpIsTrajectoryCertificate = _tmp != 0;
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
          _tmpCertificate = new CertificateObject(_tmpId,_tmpParentId,_tmpIsTrajectoryCertificate,_tmpName,_tmpCreatedAt);
          final ArrayList<MediaQualityObject> _tmpItemsList;
          final String _tmpKey_1;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            _tmpItemsList = _collectionMediaQuality.get(_tmpKey_1);
          } else {
            _tmpItemsList = new ArrayList<MediaQualityObject>();
          }
          _result = new CertificateDataObject(_tmpCertificate,_tmpItemsList);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public PagingSource<Integer, CertificateTrajectoryDataObject> getTrajectoriesSortedByDate(
      final SortOrder sortOrder) {
    // The binding lambda converts sortOrder each time the paging source binds the query, so a null
    // sortOrder fails when a page loads, not when this method returns. `is ?` compares the stored
    // text with the constant's name.
    final RoomRawQuery _statement = new RoomRawQuery("SELECT * FROM certificates_trajectory WHERE sort_order is ? ORDER BY created_at DESC, id ASC", (Function1<SQLiteStatement, Unit>) (_stmt) -> {
      int _argIndex = 1;
      final String _tmp = convertSortOrderToString(sortOrder);
      _stmt.bindText(_argIndex, _tmp);
      return Unit.INSTANCE;
    });
    // Listing these three tables makes a write to any of them invalidate the source, since each
    // page draws on all three.
    return new TrajectoryByDatePagingSource(this, _statement, __db, "media_quality", "certificates_joined_trajectory_id", "certificates_trajectory");
  }

  @Override
  public PagingSource<Integer, CertificateTrajectoryDataObject> getTrajectoriesSortedByName(
      final SortOrder sortOrder) {
    // lower(name) orders names without regard to ASCII letter case, for example "apple" before
    // "Banana". id ASC breaks ties between names that compare equal.
    final RoomRawQuery _statement = new RoomRawQuery("SELECT * FROM certificates_trajectory WHERE sort_order IS ? ORDER BY lower(name) ASC, id ASC", (Function1<SQLiteStatement, Unit>) (_stmt) -> {
      int _argIndex = 1;
      final String _tmp = convertSortOrderToString(sortOrder);
      _stmt.bindText(_argIndex, _tmp);
      return Unit.INSTANCE;
    });
    return new TrajectoryByNamePagingSource(this, _statement, __db, "media_quality", "certificates_joined_trajectory_id", "certificates_trajectory");
  }

  @Override
  public Maybe<CertificateTrajectoryRemoteKeyObject> getRemoteKeys(final SortOrder sortOrder) {
    final String _sql = "SELECT * FROM certificates_trajectory_remote_keys WHERE sort_order is ?";
    // Read-only and inside a transaction. The query matches on the sort order's constant name and
    // reads at most the first row.
    return RxRoom.createMaybe(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = convertSortOrderToString(sortOrder);
        _stmt.bindText(_argIndex, _tmp);
        final int _cursorIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_order");
        final int _cursorIndexOfNextKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_key");
        final CertificateTrajectoryRemoteKeyObject _result;
        if (_stmt.step()) {
          final SortOrder _tmpSortOrder;
          final String _tmp_1;
          // sort_order is read as text and decoded. A stored value other than BY_NAME or BY_DATE
          // makes the decoder throw IllegalArgumentException.
          _tmp_1 = _stmt.getText(_cursorIndexOfSortOrder);
          _tmpSortOrder = convertStringToSortOrder(_tmp_1);
          final Integer _tmpNextKey;
          // A NULL next_key stays a null Integer rather than becoming 0.
          if (_stmt.isNull(_cursorIndexOfNextKey)) {
            _tmpNextKey = null;
          } else {
            _tmpNextKey = (int) (_stmt.getLong(_cursorIndexOfNextKey));
          }
          _result = new CertificateTrajectoryRemoteKeyObject(_tmpSortOrder,_tmpNextKey);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteRemoteKeys(final SortOrder sortOrder) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes only the rows stored for this sort order; keys for the other order are kept.
      final String _sql = "DELETE FROM certificates_trajectory_remote_keys WHERE sort_order is ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = convertSortOrderToString(sortOrder);
        _stmt.bindText(_argIndex, _tmp);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAllTrajectories() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Clears every row of certificates_trajectory. This statement does not touch
      // trajectory_join_certificates or certificates_trajectory_remote_keys.
      final String _sql = "DELETE FROM certificates_trajectory";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Maps each constant to its exact name. The strings must match what convertStringToSortOrder
   * accepts and what is already stored in sort_order columns. A null value throws
   * NullPointerException at the switch, and a constant with no case reaches the default and throws
   * IllegalArgumentException.
   */
  private String convertSortOrderToString(final SortOrder _value) {
    switch (_value) {
      case BY_NAME: {
        return "BY_NAME";
      }
      case BY_DATE: {
        return "BY_DATE";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Inverse of convertSortOrderToString, package-visible so the paging sources can decode rows.
   * Matching is exact and case-sensitive: "by_name" throws IllegalArgumentException, and a null
   * string throws NullPointerException at the switch.
   */
  final SortOrder convertStringToSortOrder(final String _value) {
    switch (_value) {
      case "BY_NAME": {
        return SortOrder.BY_NAME;
      }
      case "BY_DATE": {
        return SortOrder.BY_DATE;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Fills the caller's lists in place: for each map key it appends every media_quality row whose
   * id equals that key. Callers must register every key with a list before calling. Rows for ids
   * not in the map are dropped.
   */
  final void __fetchRelationshipmediaQualityAsMediaQualityObject(
      final SQLiteConnection _connection,
      final ArrayMap<String, ArrayList<MediaQualityObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys: return without querying, and the map is left unchanged.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // With more than 999 keys, RelationUtil.recursiveFetchArrayMap splits the map into smaller
    // batches and calls back once per batch. Each batch then takes the IN-list path below, so no
    // single query binds more than 999 keys.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (Function1<ArrayMap<String, ArrayList<MediaQualityObject>>, Unit>)(_tmpMap -> {
        __fetchRelationshipmediaQualityAsMediaQualityObject(_connection, _tmpMap);
        return Unit.INSTANCE;
      }));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`child_id`,`sub_child_id`,`owner_type`,`type`,`name`,`format`,`width`,`height`,`size`,`url` FROM `media_quality` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key. For example, keys {"a","b"} give `IN (?,?)`, bound as 1 = "a"
    // and 2 = "b" in key-set order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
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
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
      // If the result has no id column, the method returns and the lists stay as they were (empty
      // for a freshly built map); finally still closes the statement.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the SELECT column list above. Reordering that list means
      // changing these indices with it.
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
            final int _tmpWidth;
            // width and height are narrowed from long to int, and size is read as a double.
            _tmpWidth = (int) (_stmt.getLong(_cursorIndexOfWidth));
            final int _tmpHeight;
            _tmpHeight = (int) (_stmt.getLong(_cursorIndexOfHeight));
            final double _tmpSize;
            _tmpSize = _stmt.getDouble(_cursorIndexOfSize);
            final String _tmpUrl;
            if (_stmt.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
            }
            _item_1 = new MediaQualityObject(_tmpId,_tmpChildId,_tmpSubChildId,_tmpOwnerType,_tmpType,_tmpName,_tmpFormat,_tmpWidth,_tmpHeight,_tmpSize,_tmpUrl);
            // Several rows with the same id append to one list, so a key can collect several media
            // entries.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Groups rows of certificates_joined_trajectory_id by trajectory_id into the caller's lists,
   * each row becoming a CertificateDataObject that carries its own media list. The contract
   * matches the media helper: keys are registered beforehand, lists are filled in place, and maps
   * over 999 keys are split into batches.
   */
  final void __fetchRelationshipcertificatesAsCertificateDataObject(
      final SQLiteConnection _connection, final ArrayMap<String, ArrayList<CertificateDataObject>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (Function1<ArrayMap<String, ArrayList<CertificateDataObject>>, Unit>)(_tmpMap -> {
        __fetchRelationshipcertificatesAsCertificateDataObject(_connection, _tmpMap);
        return Unit.INSTANCE;
      }));
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`parent_id`,`is_trajectory_certificate`,`name`,`created_at`,`trajectory_id` FROM `certificates_joined_trajectory_id` WHERE `trajectory_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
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
      // trajectory_id selects the caller's bucket, while column 0, the certificate id, keys the
      // nested media lookup.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "trajectory_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      // Collects certificate ids across all trajectories in the batch, so one media query serves
      // every certificate.
      final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
      while (_stmt.step()) {
        final String _tmpKey;
        if (_stmt.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _stmt.getText(_cursorIndexOfId);
        }
        if (_tmpKey != null) {
          if (!_collectionMediaQuality.containsKey(_tmpKey)) {
            _collectionMediaQuality.put(_tmpKey, new ArrayList<MediaQualityObject>());
          }
        }
      }
      _stmt.reset();
      // Must run after the reset and before the second pass, which reads the filled lists.
      __fetchRelationshipmediaQualityAsMediaQualityObject(_connection, _collectionMediaQuality);
      final int _cursorIndexOfId_1 = 0;
      final int _cursorIndexOfParentId = 1;
      final int _cursorIndexOfIsTrajectoryCertificate = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfCreatedAt = 4;
      while (_stmt.step()) {
        final String _tmpKey_1;
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _stmt.getText(_itemKeyIndex);
        }
        if (_tmpKey_1 != null) {
          final ArrayList<CertificateDataObject> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final CertificateDataObject _item_1;
            final CertificateObject _tmpCertificate;
            final String _tmpId;
            if (_stmt.isNull(_cursorIndexOfId_1)) {
              _tmpId = null;
            } else {
              _tmpId = _stmt.getText(_cursorIndexOfId_1);
            }
            final String _tmpParentId;
            if (_stmt.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
            }
            final boolean _tmpIsTrajectoryCertificate;
            final int _tmp;
            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsTrajectoryCertificate));
            _tmpIsTrajectoryCertificate = _tmp != 0;
            final String _tmpName;
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
            _tmpCertificate = new CertificateObject(_tmpId,_tmpParentId,_tmpIsTrajectoryCertificate,_tmpName,_tmpCreatedAt);
            final ArrayList<MediaQualityObject> _tmpItemsList;
            final String _tmpKey_2;
            if (_stmt.isNull(_cursorIndexOfId_1)) {
              _tmpKey_2 = null;
            } else {
              _tmpKey_2 = _stmt.getText(_cursorIndexOfId_1);
            }
            if (_tmpKey_2 != null) {
              // A certificate linked to several trajectories appears once per link, and each copy
              // holds the same media list instance from this map.
              _tmpItemsList = _collectionMediaQuality.get(_tmpKey_2);
            } else {
              _tmpItemsList = new ArrayList<MediaQualityObject>();
            }
            _item_1 = new CertificateDataObject(_tmpCertificate,_tmpItemsList);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Empty because this class needs no separate converter classes; SortOrder columns are handled by
   * the two converter methods above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
