/*
 * Writes card objects into the `card` table through Room. The constructor builds an insert adapter
 * whose statement replaces any conflicting row and whose bind step fills the seven placeholders in
 * column order. saveCards then runs that adapter over the whole list inside one blocking database
 * call.
 */
package app.card;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.SQLiteStatement;

public final class RoomCardWriter implements CardWriter {

	private final RoomDatabase database;
	private final EntityInsertAdapter<CardObject> insertionAdapter;

	/**
	 * Returns an empty list, so this table needs no type converters.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	public RoomCardWriter(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertAdapter<CardObject>() {
			@Override
			protected String createQuery() {
				return "INSERT OR REPLACE INTO `card` (`guid`,`type`,`label`,`imageUrl`,`description`,`timestamp`,`special`) VALUES (?,?,?,?,?,?,?)";
			}

			@Override
			protected void bind(SQLiteStatement stmt, CardObject value) {
				if (value.getGuid() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindText(1, value.getGuid());
				}
				String tmp = value.getType();
				if ((tmp == null)) {
					stmt.bindNull(2);
				} else {
					stmt.bindText(2, tmp);
				}
				if (value.getLabel() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindText(3, value.getLabel());
				}
				if (value.getImageUrl() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindText(4, value.getImageUrl());
				}
				if (value.getDescription() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindText(5, value.getDescription());
				}
				// The timestamp is bound as a long with no null check, while each text column
				// binds SQL NULL when its getter returns null.
				stmt.bindLong(6, value.getTimestamp());
				if (value.getSpecial() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindText(7, value.getSpecial());
				}
			}
		};
	}

	@Override
	public void saveCards(List<CardObject> cards) {
		// The flags ask for a writable connection inside a transaction, so the list is written as
		// one unit.
		DBUtil.performBlocking(this.database, false, true, (__db) -> {
			this.insertionAdapter.insert(__db, cards);
			return null;
		});
	}
}
