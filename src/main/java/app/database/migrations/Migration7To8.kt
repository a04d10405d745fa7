/*
 * Creates the report table for the 7-to-8 upgrade.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7To8(startVersion: Int, endVersion: Int): Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Only id and report_id are required. report_id has no unique index, so two rows may share
        // it, and images_json, like every other column, is plain nullable text. IF NOT EXISTS
        // leaves an existing report table untouched.
        database.execSQL("CREATE TABLE IF NOT EXISTS `report` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`report_id` INTEGER NOT NULL, " +
                "`created_at` TEXT, " +
                "`updated_at` TEXT, " +
                "`deleted_at` TEXT, " +
                "`location_id` INTEGER, " +
                "`location_name` TEXT, " +
                "`created_by` TEXT, " +
                "`plate_number` TEXT, " +
                "`date_reported` TEXT, " +
                "`slot_number` TEXT, " +
                "`category` TEXT, " +
                "`details` TEXT, " +
                "`images_json` TEXT" +
                ")")
    }

    companion object {
        val MIGRATION_7_8 = Migration7To8(7, 8)
    }
}
