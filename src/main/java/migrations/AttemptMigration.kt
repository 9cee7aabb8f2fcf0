/*
 * Room migration from schema version 293 to 294 that adds the empty attempt table, keyed by uuid,
 * inside its own transaction before committing.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttemptMigration : Migration(293, 294) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.beginTransaction()

        db.execSQL("CREATE TABLE IF NOT EXISTS `attempt` (`uuid` TEXT NOT NULL, `report_id_params` TEXT NOT NULL, `termination_report_key` TEXT NOT NULL, `is_stop_lesson_report` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")

        db.setTransactionSuccessful()
        db.endTransaction()
    }
}
