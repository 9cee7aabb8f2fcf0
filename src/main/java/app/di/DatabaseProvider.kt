/*
 * Builds the Room database stored under the name skillcup-database.
 */
package app.di

import android.content.Context
import com.oblezo.data.persistent.SkillcupDatabase
import androidx.room.Room
import migrations.DatabaseMigrations

object DatabaseProvider {
     // Opens the local database with all schema migrations registered.
     fun createDatabase(context: Context): SkillcupDatabase {
         // When no registered migration covers an installed schema version,
         // fallbackToDestructiveMigration makes Room drop and recreate the tables, which discards
         // stored data.
         return Room
             .databaseBuilder(context, SkillcupDatabase::class.java, "skillcup-database")
             .fallbackToDestructiveMigration()
            .addMigrations(*DatabaseMigrations.getAllMigrations())
            .build()
    }
}
