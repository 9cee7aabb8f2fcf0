package app.card;

import e2.c0_2;
import e2.k_2;

import java.util.Collections;
import java.util.List;

import sqlite.d_2;

public final class RoomCardWriter implements CardWriter {

	private final c0_2 database;
	private final k_2<CardObject> insertionAdapter;

	/**
	 * Always empty: no type converters are needed for these columns.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	public RoomCardWriter(c0_2 database) {
		this.database = database;
		this.insertionAdapter = new k_2<CardObject>() {
			@Override
			protected String b() {
				// A conflicting row is replaced instead of raising a constraint error.
				return "INSERT OR REPLACE INTO `card` (`guid`,`type`,`label`,`imageUrl`,`description`,`timestamp`,`special`) VALUES (?,?,?,?,?,?,?)";
			}

			@Override
			protected void a(d_2 stmt, CardObject value) {
				if (value.getGuid() == null) {
					stmt.I(1);
				} else {
					stmt.g0(1, value.getGuid());
				}
				String tmp = value.getType();
				if ((tmp == null)) {
					stmt.I(2);
				} else {
					stmt.g0(2, tmp);
				}
				if (value.getLabel() == null) {
					stmt.I(3);
				} else {
					stmt.g0(3, value.getLabel());
				}
				if (value.getImageUrl() == null) {
					stmt.I(4);
				} else {
					stmt.g0(4, value.getImageUrl());
				}
				if (value.getDescription() == null) {
					stmt.I(5);
				} else {
					stmt.g0(5, value.getDescription());
				}
				// Timestamp is a primitive, so it is always bound as a number.
				stmt.D(6, value.getTimestamp());
				if (value.getSpecial() == null) {
					stmt.I(7);
				} else {
					stmt.g0(7, value.getSpecial());
				}
			}
		};
	}

	@Override
	public void saveCards(List<CardObject> cards) {
		l2.b_2.d(this.database, false, true, (__db) -> {
			this.insertionAdapter.c(__db, cards);
			return null;
		});
	}
}
