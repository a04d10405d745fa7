/*
 * Adds a nullable integer location_zone_id column to onstreet_activity for the 10-to-11 upgrade;
 * rows already present get NULL there.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration10To11(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `onstreet_activity` ADD COLUMN `location_zone_id` INTEGER")
    }

    companion object {
        val MIGRATION_10_11 = Migration10To11(10, 11)
    }
}
