package app.comment;

import androidx.room.g_2;

import ap.h0_2;

import e2.c0_2;
import e2.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l2.m_2;
import l2.q_2;

import sqlite.d_2;

import un.b_2;
import un.j_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentDaoImpl implements CommentDao {
  private final c0_2 __db;

  // Built once in the constructor and reused for every insert of a CardComment2.
  private final k_2<CardComment2> __insertionAdapterOfCardComment2;

  public CommentDaoImpl(final c0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardComment2 = new k_2<CardComment2>() {
      @Override
      protected String b() {
        // INSERT OR REPLACE overwrites a row that collides on a key instead of failing. nullif(?,
        // 0) stores a guid of 0, the value of a comment whose guid was never set, as NULL rather
        // than as 0.
        return "INSERT OR REPLACE INTO `comment` (`type`,`taskGuid`,`trainingGuid`,`postGuid`,`resourceGuid`,`author`,`avatar`,`text`,`specialCSV`,`guid`,`trajectoryGuid`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      // Binding positions 1 to 11 must follow the column list of the insert text. Type and guid
      // are primitives and are bound directly; every String column binds NULL when the getter
      // returns null.
      @Override
      protected void a(final d_2 statement,
          final CardComment2 entity) {
        statement.D(1, entity.getType());
        if (entity.getTaskGuid() == null) {
          statement.I(2);
        } else {
          statement.g0(2, entity.getTaskGuid());
        }
        if (entity.getTrainingGuid() == null) {
          statement.I(3);
        } else {
          statement.g0(3, entity.getTrainingGuid());
        }
        if (entity.getPostGuid() == null) {
          statement.I(4);
        } else {
          statement.g0(4, entity.getPostGuid());
        }
        if (entity.getResourceGuid() == null) {
          statement.I(5);
        } else {
          statement.g0(5, entity.getResourceGuid());
        }
        if (entity.getAuthor() == null) {
          statement.I(6);
        } else {
          statement.g0(6, entity.getAuthor());
        }
        if (entity.getAvatar() == null) {
          statement.I(7);
        } else {
          statement.g0(7, entity.getAvatar());
        }
        if (entity.getText() == null) {
          statement.I(8);
        } else {
          statement.g0(8, entity.getText());
        }
        if (entity.getSpecialCSV() == null) {
          statement.I(9);
        } else {
          statement.g0(9, entity.getSpecialCSV());
        }
        // Position 10 is the nullif placeholder, so a guid of 0 reaches the table as NULL.
        statement.D(10, entity.getGuid());
        if (entity.getTrajectoryGuid() == null) {
          statement.I(11);
        } else {
          statement.g0(11, entity.getTrajectoryGuid());
        }
      }
    };
  }

  // Empty because every column maps to an int, a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public b_2 deleteByResourceGuids(final List<String> resourceGuids) {
    final StringBuilder __stringBuilder = new StringBuilder();
    __stringBuilder.append("DELETE FROM comment WHERE resourceGuid IN (");
    // A null list still yields one placeholder, bound to NULL further down. IN (NULL) matches no
    // row, so a null list deletes nothing.
    final int _inputSize = resourceGuids == null ? 1 : resourceGuids.size();
    q_2.a(__stringBuilder, _inputSize);
    __stringBuilder.append(")");
    final String _sql = __stringBuilder.toString();
    return g_2.a(__db, false, true,
        _connection -> {
            final d_2 _stmt = _connection.D1(_sql);
            int _argIndex = 1;
            try {
              if (resourceGuids == null) {
                _stmt.I(_argIndex);
              } else {
                for (String _item : resourceGuids) {
                  // A null entry binds NULL, which never equals any resourceGuid, so it removes
                  // nothing.
                  if (_item == null) {
                    _stmt.I(_argIndex);
                  } else {
                    _stmt.g0(_argIndex, _item);
                  }
                  // The placeholder index advances once per element, so argument N lands in the
                  // Nth slot of the IN list.
                  _argIndex++;
                }
              }
              _stmt.z1();
              return h0_2.a;
            } finally {
              // Closed in finally so the statement is released even when binding or execution
              // throws.
              _stmt.close();
            }
        });
  }

  @Override
  public j_2<List<CardComment2>> getComments() {
    final String _sql = "SELECT * FROM comment";
    return g_2.c(__db, true, true,
        _connection -> {
            final d_2 _stmt = _connection.D1(_sql);
            try {
              // Columns are looked up by name once, before any row is read, so the order of SELECT
              // * does not matter.
              final int _columnIndexOfType = m_2.d(_stmt, "type");
              final int _columnIndexOfTaskGuid = m_2.d(_stmt, "taskGuid");
              final int _columnIndexOfTrainingGuid = m_2.d(_stmt, "trainingGuid");
              final int _columnIndexOfPostGuid = m_2.d(_stmt, "postGuid");
              final int _columnIndexOfResourceGuid = m_2.d(_stmt, "resourceGuid");
              final int _columnIndexOfAuthor = m_2.d(_stmt, "author");
              final int _columnIndexOfAvatar = m_2.d(_stmt, "avatar");
              final int _columnIndexOfText = m_2.d(_stmt, "text");
              final int _columnIndexOfSpecialCSV = m_2.d(_stmt, "specialCSV");
              final int _columnIndexOfGuid = m_2.d(_stmt, "guid");
              final int _columnIndexOfTrajectoryGuid = m_2.d(_stmt, "trajectoryGuid");
              final List<CardComment2> _result = new ArrayList<CardComment2>();
              while (_stmt.z1()) {
                final int _tmpType;
                // Read as a long and cast to int; values outside the int range wrap.
                _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
                final String _tmpTaskGuid;
                if (_stmt.isNull(_columnIndexOfTaskGuid)) {
                  _tmpTaskGuid = null;
                } else {
                  _tmpTaskGuid = _stmt.n1(_columnIndexOfTaskGuid);
                }
                final String _tmpTrainingGuid;
                if (_stmt.isNull(_columnIndexOfTrainingGuid)) {
                  _tmpTrainingGuid = null;
                } else {
                  _tmpTrainingGuid = _stmt.n1(_columnIndexOfTrainingGuid);
                }
                final String _tmpPostGuid;
                if (_stmt.isNull(_columnIndexOfPostGuid)) {
                  _tmpPostGuid = null;
                } else {
                  _tmpPostGuid = _stmt.n1(_columnIndexOfPostGuid);
                }
                final String _tmpResourceGuid;
                if (_stmt.isNull(_columnIndexOfResourceGuid)) {
                  _tmpResourceGuid = null;
                } else {
                  _tmpResourceGuid = _stmt.n1(_columnIndexOfResourceGuid);
                }
                final String _tmpAuthor;
                if (_stmt.isNull(_columnIndexOfAuthor)) {
                  _tmpAuthor = null;
                } else {
                  _tmpAuthor = _stmt.n1(_columnIndexOfAuthor);
                }
                final String _tmpAvatar;
                if (_stmt.isNull(_columnIndexOfAvatar)) {
                  _tmpAvatar = null;
                } else {
                  _tmpAvatar = _stmt.n1(_columnIndexOfAvatar);
                }
                final String _tmpText;
                if (_stmt.isNull(_columnIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _stmt.n1(_columnIndexOfText);
                }
                final String _tmpSpecialCSV;
                if (_stmt.isNull(_columnIndexOfSpecialCSV)) {
                  _tmpSpecialCSV = null;
                } else {
                  _tmpSpecialCSV = _stmt.n1(_columnIndexOfSpecialCSV);
                }
                final String _tmpTrajectoryGuid;
                if (_stmt.isNull(_columnIndexOfTrajectoryGuid)) {
                  _tmpTrajectoryGuid = null;
                } else {
                  _tmpTrajectoryGuid = _stmt.n1(_columnIndexOfTrajectoryGuid);
                }
                // guid is not a constructor argument, so it is set on the built object straight
                // after.
                final CardComment2 _item = new CardComment2(_tmpType,_tmpTaskGuid,_tmpTrainingGuid,_tmpPostGuid,_tmpResourceGuid,_tmpAuthor,_tmpAvatar,_tmpText,_tmpSpecialCSV,_tmpTrajectoryGuid);
                final long _tmpGuid;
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
