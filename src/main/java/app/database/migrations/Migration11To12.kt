/*
 * Adds settlement_type to onstreet_activity_payment for the 11-to-12 upgrade. Because of DEFAULT
 * '', rows already present read an empty string rather than NULL.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration11To12(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `onstreet_activity_payment` ADD COLUMN `settlement_type` TEXT DEFAULT ''")
    }

    companion object {
        val MIGRATION_11_12 = Migration11To12(11, 12)
    }
}
