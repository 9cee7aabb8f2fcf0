/*
 * Writes TrainingLocator rows into the trainingsCategories table through Room. The constructor
 * builds an insert adapter whose SQL column order and bind indices must agree. insert runs that
 * adapter over the whole list inside one blocking write transaction on the given database.
 */
package app.training.data;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class TrainingCategoryDaoImpl implements CategoryDao {
  private final RoomDatabase database;

  private final EntityInsertAdapter<TrainingLocator> insertionAdapter;

  public TrainingCategoryDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertAdapter<TrainingLocator>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `trainingsCategories` (`categoryGuid`,`trainingGuid`,`position`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TrainingLocator locator) {
        // Null ids are bound as SQL NULL instead of failing the bind, while position is a
        // primitive and is bound on every row.
        if (locator.getCategoryId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, locator.getCategoryId());
        }
        if (locator.getTrainingId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, locator.getTrainingId());
        }
        statement.bindLong(3, locator.getPosition());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final List<TrainingLocator> locators) {
    // The flags are read-only false and in-transaction true, so the whole list is written in one
    // transaction and the calling thread waits for it.
    DBUtil.performBlocking(database, false, true, _connection -> {
      insertionAdapter.insert(_connection, locators);
      return null;
    });
  }
}
