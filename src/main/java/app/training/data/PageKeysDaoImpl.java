/*
 * Stores and reads per-category paging offsets in the training_category_page_keys table through
 * Room. The two write methods run synchronously on the calling thread inside a write transaction,
 * while the lookup is deferred into an RxJava Maybe that runs a read-only query when subscribed.
 * Both inserting and reading map the three columns category_id, current_offset and next_offset to
 * a TrainingCategoryPageKeyObject, with NULL standing for a missing category id or next offset.
 */
package app.training.data;

import androidx.room.RxRoom;

import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import io.reactivex.Maybe;

public final class PageKeysDaoImpl implements TrainingCategoryPageKeyDao {
	private final RoomDatabase database;
	private final EntityInsertAdapter<TrainingCategoryPageKeyObject> insertionAdapter;

	@Override
	public void insertTrainings(final List<TrainingCategoryPageKeyObject> pageKeys) {
		// The whole list goes through one transaction, so a failure part-way leaves none of it
		// written.
		DBUtil.performBlocking(database, false, true, connection -> {
			insertionAdapter.insert(connection, pageKeys);
			return null;
		});
	}

	@Override
	public void deleteAllTrainings() {
		DBUtil.performBlocking(database, false, true, connection -> {
			// There is no where clause, so this clears the keys of every category, not just one.
			SQLiteStatement statement = connection.prepare("delete from training_category_page_keys");
			try {
				statement.step();
				return null;
			} finally {
				statement.close();
			}
		});
	}

	@Override
	public Maybe<TrainingCategoryPageKeyObject> observeTraining(final String categoryId) {
		return RxRoom.createMaybe(database, true, false, connection -> {
			TrainingCategoryPageKeyObject pageKey;
			SQLiteStatement statement = connection.prepare("select * from training_category_page_keys where category_id = ?");
			try {
				if (categoryId == null) {
					statement.bindNull(1);
				} else {
					statement.bindText(1, categoryId);
				}
				// Columns are looked up by name because the query selects *, so a change in column
				// order does not matter, but a missing column throws.
				int columnIndexOfCursor = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
				int columnIndexOfCursor2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "current_offset");
				int columnIndexOfCursor3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "next_offset");
				// Only the first matching row is read; any further rows are ignored.
				if (statement.step()) {
					String text = statement.isNull(columnIndexOfCursor) ? null : statement.getText(columnIndexOfCursor);
					int currentOffset = (int) statement.getLong(columnIndexOfCursor2);
					// A NULL next_offset becomes a null Integer rather than 0.
					Integer nextOffset = !statement.isNull(columnIndexOfCursor3) ? Integer.valueOf((int) statement.getLong(columnIndexOfCursor3)) : null;
					pageKey = new TrainingCategoryPageKeyObject(text, currentOffset, nextOffset);
				} else {
					pageKey = null;
				}
				return pageKey;
			} finally {
				statement.close();
			}
		});
	}

	public PageKeysDaoImpl(RoomDatabase database) {
		this.insertionAdapter = new EntityInsertAdapter<TrainingCategoryPageKeyObject>() {
			@Override
			protected String createQuery() {
				// A row that clashes on a unique key is replaced, so inserting a category again
				// overwrites its offsets.
				return "INSERT OR REPLACE INTO `training_category_page_keys` (`category_id`,`current_offset`,`next_offset`) VALUES (?,?,?)";
			}

			@Override
			protected void bind(SQLiteStatement statement, final TrainingCategoryPageKeyObject trainingCategoryPageKey) {
				if (trainingCategoryPageKey.getCategoryId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindText(1, trainingCategoryPageKey.getCategoryId());
				}
				statement.bindLong(2, trainingCategoryPageKey.getOffset());
				if (trainingCategoryPageKey.getNextOffset() == null) {
					statement.bindNull(3);
				} else {
					statement.bindLong(3, trainingCategoryPageKey.getNextOffset().intValue());
				}
			}
		};
		this.database = database;
	}

	public static List<Class<?>> getConverterClasses() {
		return Collections.emptyList();
	}
}
