/*
 * Adds nullable payment_token and payment_customer_type text columns to onstreet_activity_payment
 * for the 14-to-15 upgrade; existing rows hold NULL in both.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration14To15(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE `onstreet_activity_payment`" +
                    " ADD COLUMN `payment_token` TEXT"
        )

        // SQLite adds one column per ALTER TABLE, hence a second statement.
        database.execSQL(
            "ALTER TABLE `onstreet_activity_payment`" +
                    " ADD COLUMN `payment_customer_type` TEXT"
        )
    }

    companion object {
        val MIGRATION_14_15 = Migration14To15(14, 15)
    }
}
