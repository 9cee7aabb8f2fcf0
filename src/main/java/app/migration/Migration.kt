package app.migration

import ap.p_2
import sqlite.b_2
import app.sqlite.c_2

abstract class Migration(val startVersion: Int, val endVersion: Int) {
    /**
     * Runs the migration on the given connection.
     *
     * By default this only works for connections that wrap a database and hands the work
     * to the database based [migrate]; any other connection requires overriding this method.
     *
     * @param connection The connection to migrate.
     */
    open fun migrate(connection: b_2) {
        // Only r2.a_2 connections reach the database overload; any other connection type needs
        // this method overridden.
        if (connection !is r2.a_2) {
            throw p_2("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.")
        }
        migrate(connection.a())
    }

    /**
     * Both defaults throw, so a subclass must override at least one migrate overload.
     */
    open fun migrate(db: c_2) {
        throw p_2("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding" + " the migrate(SupportSQLiteDatabase) function.")
    }
}
