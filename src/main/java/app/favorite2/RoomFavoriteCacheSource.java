/*
 * Reads the favorite state of a single feed, duel or training entry from the Room database as a
 * stream that re-emits when the entry's table or the favorite table changes. Each query left-joins
 * the entry table to the favorite table on the entry guid, so the entry's own favorite flag and
 * count come back together with any matching cache record. The three methods share the same
 * row-to-object mapping. They differ in the table, the count column and whether a child id is
 * selected.
 */
package app.favorite2;

import androidx.room.RxRoom;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.SQLiteStatement;

import io.reactivex.Flowable;

public final class RoomFavoriteCacheSource implements FavoriteCacheSource {

    /**
     * The database whose table invalidations drive every flowable built here; the same instance is
     * used for all three queries.
     */
    private final RoomDatabase database;

    public RoomFavoriteCacheSource(RoomDatabase database) {
        this.database = database;
    }

    /**
     * No type converters are needed because every column is read directly as text or as an
     * integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Flowable<FavoriteStateObject> observeFeedFavorite(String guid) {
        // Room re-runs the lambda in a transaction whenever the feed or favorite table is
        // invalidated, so a change on either side of the join produces a new emission.
        return RxRoom.createFlowable(database, true, new String[]{"feed", "favorite"},
                (connection) -> {
                    // IS instead of = lets a null guid match rows whose guid is NULL, where = with
                    // a NULL argument would match nothing. The LEFT JOIN keeps the feed row even
                    // when no favorite row exists for it.
                    final String _sql = "SELECT feed.guid as parent_id, feed.cardGuid as child_id, feed.is_favorite as is_favorite, feed.favorites as favorites_count, f.isSent as cache_is_synced, f.isAdd as cache_is_favorite, f.favorites_count as cache_favorites_count FROM feed LEFT JOIN favorite AS f ON feed.guid == f.objectGuid WHERE feed.guid IS ?";
                    final SQLiteStatement _stmt = connection.prepare(_sql);
                    try {
                        // SQLite parameters are 1-based, so the single ? is bound at index 1.
                        int _argIndex = 1;
                        if (guid == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, guid);
                        }
                        // These indices follow the SELECT list order from parent_id at 0 to
                        // cache_favorites_count at 6; reordering or adding columns in the query
                        // requires updating them.
                        final int _cursorIndexOfParentId = 0;
                        final int _cursorIndexOfChildId = 1;
                        final int _cursorIndexOfIsFavorite = 2;
                        final int _cursorIndexOfFavoritesCount = 3;
                        final int _cursorIndexOfCacheIsSynced = 4;
                        final int _cursorIndexOfCacheIsFavorite = 5;
                        final int _cursorIndexOfCacheFavoritesCount = 6;
                        final FavoriteStateObject _result;
                        // Only the first row is read, so if the join yields several rows for one
                        // guid the rest are ignored. When no row matches, the result is null.
                        if (_stmt.step()) {
                            final String _tmpParentId;
                            if (_stmt.isNull(_cursorIndexOfParentId)) {
                                _tmpParentId = null;
                            } else {
                                _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
                            }
                            final String _tmpChildId;
                            if (_stmt.isNull(_cursorIndexOfChildId)) {
                                _tmpChildId = null;
                            } else {
                                _tmpChildId = _stmt.getText(_cursorIndexOfChildId);
                            }
                            final boolean _tmpIsFavorite;
                            final int _tmp;
                            // Integer flags become booleans by a non-zero test: 1 gives true, 0
                            // gives false, and a NULL column reads as 0 and so false.
                            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                            _tmpIsFavorite = _tmp != 0;
                            final int _tmpFavoritesCount;
                            // The long is narrowed to int, keeping only its low 32 bits.
                            _tmpFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfFavoritesCount));
                            final FavoriteCacheState _tmpCache;
                            // All three cache columns are NULL when the LEFT JOIN found no
                            // favorite row, or when such a row holds NULL in all three. Then the
                            // cache is null. If only some of them are NULL, those read as 0 and
                            // false.
                            if (_stmt.isNull(_cursorIndexOfCacheIsSynced) && _stmt.isNull(_cursorIndexOfCacheIsFavorite) && _stmt.isNull(_cursorIndexOfCacheFavoritesCount)) {
                                _tmpCache = null;
                            } else {
                                final boolean _tmpCacheIsSynced;
                                final int _tmp_1;
                                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfCacheIsSynced));
                                _tmpCacheIsSynced = _tmp_1 != 0;
                                final boolean _tmpCacheIsFavorite;
                                final int _tmp_2;
                                _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfCacheIsFavorite));
                                _tmpCacheIsFavorite = _tmp_2 != 0;
                                final int _tmpCacheFavoritesCount;
                                _tmpCacheFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfCacheFavoritesCount));
                                _tmpCache = new FavoriteCacheState(_tmpCacheIsSynced, _tmpCacheIsFavorite, _tmpCacheFavoritesCount);
                            }
                            // The parent id comes from the feed guid and the child id from
                            // cardGuid; the cache part may be null as decided above.
                            _result = new FavoriteStateObject(_tmpParentId, _tmpChildId, _tmpIsFavorite, _tmpFavoritesCount, _tmpCache);
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // Closing in finally releases the statement even when a read throws.
                        _stmt.close();
                    }
                });
    }

    @Override
    public Flowable<FavoriteStateObject> observeDuelFavorite(String guid) {
        // Same pattern as the feed query, but re-run when the duel or favorite table changes.
        return RxRoom.createFlowable(database, true, new String[]{"duel", "favorite"},
                (connection) -> {
                    // child_id is selected as a literal NULL, so duel results never carry a child
                    // id; the count comes from favoritesCnt.
                    final String _sql = "SELECT d.guid as parent_id, null as child_id, d.is_favorite as is_favorite, d.favoritesCnt as favorites_count, f.isSent as cache_is_synced, f.isAdd as cache_is_favorite, f.favorites_count as cache_favorites_count FROM duel AS d LEFT JOIN favorite AS f ON d.guid == f.objectGuid WHERE d.guid IS ?";
                    final SQLiteStatement _stmt = connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        if (guid == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, guid);
                        }
                        final int _cursorIndexOfParentId = 0;
                        final int _cursorIndexOfChildId = 1;
                        final int _cursorIndexOfIsFavorite = 2;
                        final int _cursorIndexOfFavoritesCount = 3;
                        final int _cursorIndexOfCacheIsSynced = 4;
                        final int _cursorIndexOfCacheIsFavorite = 5;
                        final int _cursorIndexOfCacheFavoritesCount = 6;
                        final FavoriteStateObject _result;
                        if (_stmt.step()) {
                            final String _tmpParentId;
                            if (_stmt.isNull(_cursorIndexOfParentId)) {
                                _tmpParentId = null;
                            } else {
                                _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
                            }
                            final String _tmpChildId;
                            // This always takes the null branch, because the query selects a NULL
                            // literal for this column.
                            if (_stmt.isNull(_cursorIndexOfChildId)) {
                                _tmpChildId = null;
                            } else {
                                _tmpChildId = _stmt.getText(_cursorIndexOfChildId);
                            }
                            final boolean _tmpIsFavorite;
                            final int _tmp;
                            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                            _tmpIsFavorite = _tmp != 0;
                            final int _tmpFavoritesCount;
                            _tmpFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfFavoritesCount));
                            final FavoriteCacheState _tmpCache;
                            // Same cache-presence rule as for feed: all three cache columns NULL
                            // yields no cache state.
                            if (_stmt.isNull(_cursorIndexOfCacheIsSynced) && _stmt.isNull(_cursorIndexOfCacheIsFavorite) && _stmt.isNull(_cursorIndexOfCacheFavoritesCount)) {
                                _tmpCache = null;
                            } else {
                                final boolean _tmpCacheIsSynced;
                                final int _tmp_1;
                                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfCacheIsSynced));
                                _tmpCacheIsSynced = _tmp_1 != 0;
                                final boolean _tmpCacheIsFavorite;
                                final int _tmp_2;
                                _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfCacheIsFavorite));
                                _tmpCacheIsFavorite = _tmp_2 != 0;
                                final int _tmpCacheFavoritesCount;
                                _tmpCacheFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfCacheFavoritesCount));
                                _tmpCache = new FavoriteCacheState(_tmpCacheIsSynced, _tmpCacheIsFavorite, _tmpCacheFavoritesCount);
                            }
                            _result = new FavoriteStateObject(_tmpParentId, _tmpChildId, _tmpIsFavorite, _tmpFavoritesCount, _tmpCache);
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
    public Flowable<FavoriteStateObject> observeTrainingFavorite(String guid) {
        // Re-run when the training or favorite table changes.
        return RxRoom.createFlowable(database, true, new String[]{"training", "favorite"},
                (connection) -> {
                    // Mirrors the duel query on the training table, with a NULL child id; the
                    // count column here is favoriteCnt, unlike the duel table's favoritesCnt.
                    final String _sql = "SELECT t.guid as parent_id, null as child_id, t.is_favorite as is_favorite, t.favoriteCnt as favorites_count, f.isSent as cache_is_synced, f.isAdd as cache_is_favorite, f.favorites_count as cache_favorites_count FROM training AS t LEFT JOIN favorite AS f ON t.guid == f.objectGuid WHERE t.guid IS ?";
                    final SQLiteStatement _stmt = connection.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        if (guid == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, guid);
                        }
                        final int _cursorIndexOfParentId = 0;
                        final int _cursorIndexOfChildId = 1;
                        final int _cursorIndexOfIsFavorite = 2;
                        final int _cursorIndexOfFavoritesCount = 3;
                        final int _cursorIndexOfCacheIsSynced = 4;
                        final int _cursorIndexOfCacheIsFavorite = 5;
                        final int _cursorIndexOfCacheFavoritesCount = 6;
                        final FavoriteStateObject _result;
                        if (_stmt.step()) {
                            final String _tmpParentId;
                            if (_stmt.isNull(_cursorIndexOfParentId)) {
                                _tmpParentId = null;
                            } else {
                                _tmpParentId = _stmt.getText(_cursorIndexOfParentId);
                            }
                            final String _tmpChildId;
                            // As with duels, the child id is always null here.
                            if (_stmt.isNull(_cursorIndexOfChildId)) {
                                _tmpChildId = null;
                            } else {
                                _tmpChildId = _stmt.getText(_cursorIndexOfChildId);
                            }
                            final boolean _tmpIsFavorite;
                            final int _tmp;
                            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                            _tmpIsFavorite = _tmp != 0;
                            final int _tmpFavoritesCount;
                            _tmpFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfFavoritesCount));
                            final FavoriteCacheState _tmpCache;
                            if (_stmt.isNull(_cursorIndexOfCacheIsSynced) && _stmt.isNull(_cursorIndexOfCacheIsFavorite) && _stmt.isNull(_cursorIndexOfCacheFavoritesCount)) {
                                _tmpCache = null;
                            } else {
                                final boolean _tmpCacheIsSynced;
                                final int _tmp_1;
                                _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfCacheIsSynced));
                                _tmpCacheIsSynced = _tmp_1 != 0;
                                final boolean _tmpCacheIsFavorite;
                                final int _tmp_2;
                                _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfCacheIsFavorite));
                                _tmpCacheIsFavorite = _tmp_2 != 0;
                                final int _tmpCacheFavoritesCount;
                                _tmpCacheFavoritesCount = (int) (_stmt.getLong(_cursorIndexOfCacheFavoritesCount));
                                _tmpCache = new FavoriteCacheState(_tmpCacheIsSynced, _tmpCacheIsFavorite, _tmpCacheFavoritesCount);
                            }
                            // Built the same way as the feed and duel results, with a null child
                            // id and a cache that is null or populated by the same rule.
                            _result = new FavoriteStateObject(_tmpParentId, _tmpChildId, _tmpIsFavorite, _tmpFavoritesCount, _tmpCache);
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
