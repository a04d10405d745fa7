/*
 * Adds a nullable integer location_zone_id column to onstreet_activity_payment for the 9-to-10
 * upgrade; existing payment rows get NULL there.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9To10(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `onstreet_activity_payment` ADD COLUMN `location_zone_id` INTEGER")
    }

    companion object {
        val MIGRATION_9_10 = Migration9To10(9, 10)
    }
}
