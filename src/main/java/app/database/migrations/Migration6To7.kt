/*
 * Adds internal_device_id and card_number to onstreet_activity_payment for the 6-to-7 upgrade, one
 * ALTER per column. DEFAULT '' gives rows already present an empty string instead of NULL.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration6To7(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `onstreet_activity_payment` ADD COLUMN `internal_device_id` TEXT DEFAULT ''")
        database.execSQL("ALTER TABLE `onstreet_activity_payment` ADD COLUMN `card_number` TEXT DEFAULT ''")
    }

    companion object {
        val MIGRATION_6_7 = Migration6To7(6, 7)
    }
}
