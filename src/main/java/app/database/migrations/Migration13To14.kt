/*
 * Creates the bni_initialization table for the 13-to-14 upgrade, holding a required married_code
 * and created_at text per row under an autoincrement id. IF NOT EXISTS leaves an existing table as
 * it is.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration13To14(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `bni_initialization` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "`married_code` TEXT NOT NULL," +
                    "`created_at` TEXT NOT NULL)")
    }

    companion object {
        val MIGRATION_13_14 = Migration13To14(13, 14)
    }
}
