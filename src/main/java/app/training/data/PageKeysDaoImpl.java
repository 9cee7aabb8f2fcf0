package app.training.data;

import androidx.room.g_2;

import java.util.Collections;
import java.util.List;

import e2.Database;
import e2.RoomAdapter;
import l2.CursorUtil;
import l2.DbUtil;
import sqlite.Statement;
import un.Flow;

/**
 * Room-backed store for per-category paging offsets, read and written through prepared statements
 * on the database's connection.
 */
public final class PageKeysDaoImpl implements TrainingStore {
	private final Database database;
	private final RoomAdapter<TrainingCategoryPageKey> insertionAdapter;

	@Override
	public void insertTrainings(final List<TrainingCategoryPageKey> pageKeys) {
		DbUtil.performBlocking(database, false, true, connection -> {
			insertionAdapter.insert(connection, pageKeys);
			return null;
		});
	}

	@Override
	public void deleteAllTrainings() {
		DbUtil.performBlocking(database, false, true, connection -> {
			Statement statement = connection.prepare("delete from training_category_page_keys");
			try {
				statement.step();
				return null;
			} finally {
				statement.close();
			}
		});
	}

	@Override
	public Flow<TrainingCategoryPageKey> observeTraining(final String categoryId) {
		return g_2.c(database, true, false, connection -> {
			TrainingCategoryPageKey pageKey;
			Statement statement = connection.prepare("select * from training_category_page_keys where category_id = ?");
			try {
				// A null id binds NULL, and "category_id = NULL" matches no row, so the result is
				// then null.
				if (categoryId == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, categoryId);
				}
				int columnIndexOfCursor = CursorUtil.getColumnIndexOrThrow(statement, "category_id");
				int columnIndexOfCursor2 = CursorUtil.getColumnIndexOrThrow(statement, "current_offset");
				int columnIndexOfCursor3 = CursorUtil.getColumnIndexOrThrow(statement, "next_offset");
				// Only the first matching row is read; with no match the emitted value is null.
				if (statement.step()) {
					String text = statement.isNull(columnIndexOfCursor) ? null : statement.getString(columnIndexOfCursor);
					// Offsets are stored as 64-bit integers but narrowed to int, so stored values
					// must stay within int range.
					int currentOffset = (int) statement.getLong(columnIndexOfCursor2);
					// A NULL next_offset stays null rather than becoming 0.
					Integer nextOffset = !statement.isNull(columnIndexOfCursor3) ? Integer.valueOf((int) statement.getLong(columnIndexOfCursor3)) : null;
					pageKey = new TrainingCategoryPageKey(text, currentOffset, nextOffset);
				} else {
					pageKey = null;
				}
				return pageKey;
			} finally {
				statement.close();
			}
		});
	}

	public PageKeysDaoImpl(Database database) {
		this.insertionAdapter = new RoomAdapter<TrainingCategoryPageKey>() {
			@Override
			protected String createQuery() {
				// A row that conflicts on a unique key is replaced, so re-inserting a category's
				// page key overwrites it instead of failing.
				return "INSERT OR REPLACE INTO `training_category_page_keys` (`category_id`,`current_offset`,`next_offset`) VALUES (?,?,?)";
			}

			@Override
			protected void bind(Statement statement, final TrainingCategoryPageKey trainingCategoryPageKey) {
				if (trainingCategoryPageKey.getCategoryId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, trainingCategoryPageKey.getCategoryId());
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
