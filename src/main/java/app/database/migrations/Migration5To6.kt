/*
 * Creates onstreet_activity_payment for the 5-to-6 upgrade and links it to onstreet_activity by
 * onstreet_ticket_number, cascading updates and deletes from an activity row to its payments. It
 * expects onstreet_activity to exist already, because the last statement builds an index on it.
 * That parent index comes after the child table, which works because SQLite checks parent
 * uniqueness only when rows are written.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5To6(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `onstreet_activity_payment` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`amount` INTEGER NOT NULL, " +
                    "`applied_discount_amount` INTEGER NOT NULL, " +
                    "`convenience_fee` INTEGER NOT NULL, " +
                    "`coupon_category` TEXT, " +
                    "`coupon_code` TEXT, " +
                    "`coupon_id` INTEGER, " +
                    "`coupon_source` TEXT, " +
                    "`created_at` TEXT, " +
                    "`deleted_at` TEXT, " +
                    "`updated_at` TEXT, " +
                    "`discount_amount` INTEGER NOT NULL, " +
                    "`discount_type` TEXT, " +
                    "`identifier` TEXT, " +
                    "`checkin_time` TEXT, " +
                    "`checkout_time` TEXT, " +
                    "`log` TEXT, " +
                    "`mdr_fee` INTEGER NOT NULL, " +
                    "`mid` TEXT, " +
                    "`tid` TEXT, " +
                    "`transaction_type` TEXT, " +
                    "`status_message` TEXT, " +
                    "`onstreet_ticket_number` TEXT, " +
                    "`payment_status` TEXT, " +
                    "`payment_method` TEXT, " +
                    "`payment_method_type` TEXT, " +
                    "`reference_number` TEXT, " +
                    "`sub_amount` INTEGER NOT NULL, " +
                    "`total_amount` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`onstreet_ticket_number`) REFERENCES `onstreet_activity`(`onstreet_ticket_number`) ON UPDATE CASCADE ON DELETE CASCADE" +
                    ")"
        )

        // One payment per ticket and checkout_time; a NULL in either column never clashes.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_onstreet_activity_payment_onstreet_ticket_number_checkout_time` ON `onstreet_activity_payment` (`onstreet_ticket_number`, `checkout_time`)")

        // If onstreet_activity already holds two rows with the same ticket number, building this
        // unique index fails, and so does the migration.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_onstreet_activity_onstreet_ticket_number` ON `onstreet_activity` (`onstreet_ticket_number`)")
    }

    companion object {
        val MIGRATION_5_6 = Migration5To6(5, 6)
    }
}
