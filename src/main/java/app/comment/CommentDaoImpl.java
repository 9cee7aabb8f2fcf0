/*
 * Implements CommentDao on Room's connection API. Each method builds its SQL, wraps the work in a
 * block run by RxRoom, and returns an RxJava type that runs that block when subscribed. insert
 * writes a CardComment2 through an insert adapter that replaces rows on conflict,
 * deleteByResourceGuids removes the rows whose resourceGuid appears in a given list, and
 * getComments reads the whole comment table back into CardComment2 objects. Every prepared
 * statement is closed in a finally block, so a failing bind or step still releases it.
 */
package app.comment;

import androidx.room.RxRoom;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentDaoImpl implements CommentDao {
  private final RoomDatabase __db;

  // Created once per DAO and reused for every insert, so the INSERT text and its binding order are
  // defined in one place.
  private final EntityInsertAdapter<CardComment2> __insertionAdapterOfCardComment2;

  public CommentDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardComment2 = new EntityInsertAdapter<CardComment2>() {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE replaces a row that breaks a uniqueness constraint instead of failing
        // the insert. nullif(?, 0) turns a guid of 0, which is what a CardComment2 holds when
        // setGuid was never called, into NULL, so the stored guid then follows the column's own
        // rules instead of being 0.
        return "INSERT OR REPLACE INTO `comment` (`type`,`taskGuid`,`trainingGuid`,`postGuid`,`resourceGuid`,`author`,`avatar`,`text`,`specialCSV`,`guid`,`trajectoryGuid`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final CardComment2 entity) {
        // Placeholder positions follow the column list in createQuery, with guid bound tenth and
        // trajectoryGuid eleventh; reordering either list without the other writes values into the
        // wrong columns.
        statement.bindLong(1, entity.getType());
        // Each String field is bound as NULL when null and as text otherwise, while type and guid
        // are primitives and always go in as longs.
        if (entity.getTaskGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTaskGuid());
        }
        if (entity.getTrainingGuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTrainingGuid());
        }
        if (entity.getPostGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPostGuid());
        }
        if (entity.getResourceGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getResourceGuid());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getAuthor());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getAvatar());
        }
        if (entity.getText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getText());
        }
        if (entity.getSpecialCSV() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSpecialCSV());
        }
        statement.bindLong(10, entity.getGuid());
        if (entity.getTrajectoryGuid() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getTrajectoryGuid());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a long or a String.
    return Collections.emptyList();
  }

  @Override
  public Completable deleteByResourceGuids(final List<String> resourceGuids) {
    final StringBuilder __stringBuilder = new StringBuilder();
    __stringBuilder.append("DELETE FROM comment WHERE resourceGuid IN (");
    // A null list still gets one placeholder, bound to NULL below, which gives resourceGuid IN
    // (NULL) and matches no row because a comparison with NULL is never true. Otherwise there is
    // one placeholder per element, so three guids give IN (?,?,?).
    final int _inputSize = resourceGuids == null ? 1 : resourceGuids.size();
    StringUtil.appendPlaceholders(__stringBuilder, _inputSize);
    __stringBuilder.append(")");
    final String _sql = __stringBuilder.toString();
    // The flags request a writable connection inside a transaction; the SQL text is built once
    // outside the block, and only binding happens inside it.
    return RxRoom.createCompletable(__db, false, true,
        _connection -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            int _argIndex = 1;
            try {
              if (resourceGuids == null) {
                _stmt.bindNull(_argIndex);
              } else {
                for (String _item : resourceGuids) {
                  // A null element binds NULL, which matches nothing; _argIndex still advances, so
                  // later elements keep their positions.
                  if (_item == null) {
                    _stmt.bindNull(_argIndex);
                  } else {
                    _stmt.bindText(_argIndex, _item);
                  }
                  _argIndex++;
                }
              }
              // A DELETE yields no rows, so one step runs it, and the Completable completes once
              // the block returns.
              _stmt.step();
              return Unit.INSTANCE;
            } finally {
              _stmt.close();
            }
        });
  }

  @Override
  public Completable insert(final CardComment2 comment) {
    // The adapter prepares, binds and runs its INSERT on the connection passed to this block,
    // inside the transaction RxRoom opens.
    return RxRoom.createCompletable(__db, false, true, _connection -> {
      __insertionAdapterOfCardComment2.insert(_connection, comment);
      return Unit.INSTANCE;
    });
  }

  @Override
  public Maybe<List<CardComment2>> getComments() {
    final String _sql = "SELECT * FROM comment";
    // Uses a read-only connection in a transaction. The block always returns a list and never
    // null, so the Maybe emits that list even when the table is empty.
    return RxRoom.createMaybe(__db, true, true,
        _connection -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
              // Column positions are looked up by name once before the loop, so the column order
              // of SELECT * does not matter, and a missing column throws instead of reading the
              // wrong index.
              final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
              final int _columnIndexOfTaskGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "taskGuid");
              final int _columnIndexOfTrainingGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trainingGuid");
              final int _columnIndexOfPostGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postGuid");
              final int _columnIndexOfResourceGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resourceGuid");
              final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "author");
              final int _columnIndexOfAvatar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avatar");
              final int _columnIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
              final int _columnIndexOfSpecialCSV = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "specialCSV");
              final int _columnIndexOfGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "guid");
              final int _columnIndexOfTrajectoryGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trajectoryGuid");
              final List<CardComment2> _result = new ArrayList<CardComment2>();
              while (_stmt.step()) {
                final int _tmpType;
                // Narrowed from long to int, so a stored value outside the int range wraps.
                _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
                final String _tmpTaskGuid;
                if (_stmt.isNull(_columnIndexOfTaskGuid)) {
                  _tmpTaskGuid = null;
                } else {
                  _tmpTaskGuid = _stmt.getText(_columnIndexOfTaskGuid);
                }
                final String _tmpTrainingGuid;
                if (_stmt.isNull(_columnIndexOfTrainingGuid)) {
                  _tmpTrainingGuid = null;
                } else {
                  _tmpTrainingGuid = _stmt.getText(_columnIndexOfTrainingGuid);
                }
                final String _tmpPostGuid;
                if (_stmt.isNull(_columnIndexOfPostGuid)) {
                  _tmpPostGuid = null;
                } else {
                  _tmpPostGuid = _stmt.getText(_columnIndexOfPostGuid);
                }
                final String _tmpResourceGuid;
                if (_stmt.isNull(_columnIndexOfResourceGuid)) {
                  _tmpResourceGuid = null;
                } else {
                  _tmpResourceGuid = _stmt.getText(_columnIndexOfResourceGuid);
                }
                final String _tmpAuthor;
                if (_stmt.isNull(_columnIndexOfAuthor)) {
                  _tmpAuthor = null;
                } else {
                  _tmpAuthor = _stmt.getText(_columnIndexOfAuthor);
                }
                final String _tmpAvatar;
                if (_stmt.isNull(_columnIndexOfAvatar)) {
                  _tmpAvatar = null;
                } else {
                  _tmpAvatar = _stmt.getText(_columnIndexOfAvatar);
                }
                final String _tmpText;
                if (_stmt.isNull(_columnIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _stmt.getText(_columnIndexOfText);
                }
                final String _tmpSpecialCSV;
                if (_stmt.isNull(_columnIndexOfSpecialCSV)) {
                  _tmpSpecialCSV = null;
                } else {
                  _tmpSpecialCSV = _stmt.getText(_columnIndexOfSpecialCSV);
                }
                final String _tmpTrajectoryGuid;
                if (_stmt.isNull(_columnIndexOfTrajectoryGuid)) {
                  _tmpTrajectoryGuid = null;
                } else {
                  _tmpTrajectoryGuid = _stmt.getText(_columnIndexOfTrajectoryGuid);
                }
                final CardComment2 _item = new CardComment2(_tmpType,_tmpTaskGuid,_tmpTrainingGuid,_tmpPostGuid,_tmpResourceGuid,_tmpAuthor,_tmpAvatar,_tmpText,_tmpSpecialCSV,_tmpTrajectoryGuid);
                final long _tmpGuid;
                // guid is applied after construction because the constructor has no guid
                // parameter.
                _tmpGuid = _stmt.getLong(_columnIndexOfGuid);
                _item.setGuid(_tmpGuid);
                _result.add(_item);
              }
              return _result;
            } finally {
              _stmt.close();
            }
        });
  }
}
