/*
 * Loads one page of trajectories filtered by sort order and ordered by creation date, attaching to
 * each row its media-quality list and its linked certificates. LimitOffsetPagingSource supplies
 * the page query. convertRows runs it in a read-only transaction: one scan registers trajectory
 * ids, the DAO's two relationship helpers fill both maps, and a second scan after a reset builds
 * the results. The DAO instance supplies the database, the sort-order decoder and the helpers.
 */
package app.certificate;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;

import kotlin.coroutines.Continuation;

import androidx.room.paging.LimitOffsetPagingSource;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;

import app.media.MediaQualityObject;

import androidx.sqlite.SQLiteStatement;

import app.certificate2.CertificateRepository.SortOrder;

import androidx.collection.ArrayMap;

@SuppressWarnings({"unchecked", "deprecation"})
class TrajectoryByDatePagingSource extends LimitOffsetPagingSource<CertificateTrajectoryDataObject> {
  // Supplies __db, convertStringToSortOrder and both relationship helpers.
  private final CertificateDaoImpl dao;

  TrajectoryByDatePagingSource(CertificateDaoImpl dao, RoomRawQuery query, RoomDatabase db,
      String... tables) {
    super(query, db, tables);
    this.dao = dao;
  }

  // bindingQuery is the page query from the base class. Its binding function binds every argument
  // onto the newly prepared statement before the first step.
  @Override
  protected Object convertRows(final RoomRawQuery bindingQuery, final int limit,
      final Continuation<? super List<? extends CertificateTrajectoryDataObject>> $completion) {
    return DBUtil.performSuspending(dao.__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(bindingQuery.getSql());
      bindingQuery.getBindingFunction().invoke(_stmt);
      try {
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final int _cursorIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_order");
        final ArrayMap<String, ArrayList<MediaQualityObject>> _collectionMediaQuality = new ArrayMap<String, ArrayList<MediaQualityObject>>();
        // Both maps are keyed by trajectory id: the first for media rows whose media_quality.id
        // equals it, the second for certificates whose trajectory_id equals it.
        final ArrayMap<String, ArrayList<CertificateDataObject>> _collectionCertificateDataObject = new ArrayMap<String, ArrayList<CertificateDataObject>>();
        while (_stmt.step()) {
          if (!_stmt.isNull(_cursorIndexOfId)) {
            final String _tmpKey = _stmt.getText(_cursorIndexOfId);
            if (!_collectionMediaQuality.containsKey(_tmpKey)) {
              _collectionMediaQuality.put(_tmpKey, new ArrayList<MediaQualityObject>());
            }
          }
          if (!_stmt.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1 = _stmt.getText(_cursorIndexOfId);
            if (!_collectionCertificateDataObject.containsKey(_tmpKey_1)) {
              _collectionCertificateDataObject.put(_tmpKey_1, new ArrayList<CertificateDataObject>());
            }
          }
        }
        // Rewinds so the build pass sees the same page rows after both helpers have filled the
        // maps.
        _stmt.reset();
        dao.__fetchRelationshipmediaQualityAsMediaQualityObject(_connection, _collectionMediaQuality);
        dao.__fetchRelationshipcertificatesAsCertificateDataObject(_connection, _collectionCertificateDataObject);
        final List<CertificateTrajectoryDataObject> _result = new ArrayList<CertificateTrajectoryDataObject>();
        while (_stmt.step()) {
          final CertificateTrajectoryDataObject _item_1;
          final CertificateTrajectoryObject _tmpCertificateTrajectory;
          final String _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_cursorIndexOfCreatedAt);
          final SortOrder _tmpSortOrder;
          final String _tmp;
          _tmp = _stmt.getText(_cursorIndexOfSortOrder);
          // If a row holds sort_order text the decoder does not know, it throws and the whole page
          // load fails.
          _tmpSortOrder = dao.convertStringToSortOrder(_tmp);
          _tmpCertificateTrajectory = new CertificateTrajectoryObject(_tmpId,_tmpName,_tmpCreatedAt,_tmpSortOrder);
          final List<MediaQualityObject> _tmpMediaQualityObjectsList;
          final String _tmpKey_2;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _stmt.getText(_cursorIndexOfId);
          }
          // A null trajectory id gets fresh empty lists, because null keys were never registered
          // in either map.
          if (_tmpKey_2 != null) {
            _tmpMediaQualityObjectsList = _collectionMediaQuality.get(_tmpKey_2);
          } else {
            _tmpMediaQualityObjectsList = new ArrayList<MediaQualityObject>();
          }
          final List<CertificateDataObject> _tmpCertificatesList;
          final String _tmpKey_3;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _stmt.getText(_cursorIndexOfId);
          }
          if (_tmpKey_3 != null) {
            _tmpCertificatesList = _collectionCertificateDataObject.get(_tmpKey_3);
          } else {
            _tmpCertificatesList = new ArrayList<CertificateDataObject>();
          }
          _item_1 = new CertificateTrajectoryDataObject(_tmpCertificateTrajectory,_tmpMediaQualityObjectsList,_tmpCertificatesList);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }
}
