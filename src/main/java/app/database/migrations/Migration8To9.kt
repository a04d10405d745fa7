/*
 * Adds latitude and longitude as REAL and creator_core_user_id as INTEGER to
 * onstreet_activity_payment for the 8-to-9 upgrade. None has a default, so rows already present
 * hold NULL in all three.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8To9(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `onstreet_activity_payment` ADD COLUMN `latitude` REAL")
        database.execSQL("ALTER TABLE `onstreet_activity_payment` ADD COLUMN `longitude` REAL")
        database.execSQL("ALTER TABLE `onstreet_activity_payment` ADD COLUMN `creator_core_user_id` INTEGER")
    }

    companion object {
        val MIGRATION_8_9 = Migration8To9(8, 9)
    }
}
