/*
 * Creates two tables for the 12-to-13 upgrade: onstreet_activity_request and
 * onstreet_activity_payment_request, linked by onstreet_ticket_number. The activity table keeps
 * its payments as text in payments_json. SQLite checks that a foreign key's parent column is
 * unique only when rows are written with foreign keys enforced, not when the table is created. So
 * the parent's unique index can follow the child table, but it must exist before payment rows are
 * inserted.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration12To13(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Every column except id and location_zone_id is NOT NULL with no default, so an insert
        // that leaves any of them out fails. Only location_zone_id may be NULL, matching the
        // column Migration10To11 adds to onstreet_activity.
        database.execSQL("CREATE TABLE IF NOT EXISTS `onstreet_activity_request` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`activity_id` INTEGER NOT NULL," +
                "`created_at` TEXT NOT NULL," +
                "`updated_at` TEXT NOT NULL," +
                "`deleted_at` TEXT NOT NULL," +
                "`creator_core_user_id` INTEGER NOT NULL," +
                "`update_core_user_id` INTEGER NOT NULL," +
                "`checkin_time` TEXT NOT NULL," +
                "`checkout_time` TEXT NOT NULL," +
                "`duration` TEXT NOT NULL," +
                "`duration_in_minutes` INTEGER NOT NULL," +
                "`location_id` INTEGER NOT NULL," +
                "`location_name` TEXT NOT NULL," +
                "`parking_fee` INTEGER NOT NULL," +
                "`onstreet_ticket_number` TEXT NOT NULL," +
                "`onstreet_ticket_status` TEXT NOT NULL," +
                "`onstreet_ticket_type` TEXT NOT NULL," +
                "`vehicle_type` TEXT NOT NULL," +
                "`vehicle_plate_number` TEXT NOT NULL, " +
                "`vehicle_plate_number_image` TEXT NOT NULL, " +
                "`applied_discount_amount` INTEGER NOT NULL," +
                "`sub_total_charge` INTEGER NOT NULL, " +
                "`mdr_fee` INTEGER NOT NULL," +
                "`convenience_fee` INTEGER NOT NULL," +
                "`slot_number` TEXT NOT NULL," +
                "`synchronized_at` TEXT NOT NULL," +
                "`total_parking_fee` INTEGER NOT NULL," +
                "`location_zone_id` INTEGER," +
                "`payments_json` TEXT NOT NULL)")

        // Its columns match onstreet_activity_payment as built up to version 12. Only
        // payment_token and payment_customer_type, which the 14-to-15 step adds, are absent. ON
        // DELETE CASCADE removes a ticket's payment rows with its request row, and ON UPDATE
        // CASCADE carries a changed ticket number over to them.
        database.execSQL("CREATE TABLE IF NOT EXISTS `onstreet_activity_payment_request` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`amount` INTEGER NOT NULL," +
                "`applied_discount_amount` INTEGER NOT NULL," +
                "`convenience_fee` INTEGER NOT NULL," +
                "`coupon_category` TEXT," +
                "`coupon_code` TEXT," +
                "`coupon_id` INTEGER," +
                "`coupon_source` TEXT," +
                "`created_at` TEXT," +
                "`deleted_at` TEXT," +
                "`updated_at` TEXT," +
                "`discount_amount` INTEGER NOT NULL," +
                "`discount_type` TEXT," +
                "`identifier` TEXT," +
                "`checkin_time` TEXT, " +
                "`checkout_time` TEXT, " +
                "`log` TEXT," +
                "`mdr_fee` INTEGER NOT NULL," +
                "`mid` TEXT," +
                "`tid` TEXT," +
                "`transaction_type` TEXT," +
                "`status_message` TEXT," +
                "`onstreet_ticket_number` TEXT, " +
                "`payment_status` TEXT, " +
                "`payment_method` TEXT, " +
                "`payment_method_type` TEXT, " +
                "`reference_number` TEXT, " +
                "`internal_device_id` TEXT, " +
                "`card_number` TEXT, " +
                "`sub_amount` INTEGER NOT NULL, " +
                "`total_amount` INTEGER NOT NULL," +
                "`latitude` REAL," +
                "`longitude` REAL," +
                "`location_zone_id` INTEGER," +
                "`creator_core_user_id` INTEGER, " +
                "`settlement_type` TEXT," +
                "FOREIGN KEY(`onstreet_ticket_number`) REFERENCES `onstreet_activity_request`(`onstreet_ticket_number`) ON UPDATE CASCADE ON DELETE CASCADE " +
                ")")

        // Gives the foreign key above a unique parent key and limits onstreet_activity_request to
        // one row per ticket number.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_onstreet_activity_request_onstreet_ticket_number` ON `onstreet_activity_request` (`onstreet_ticket_number`)")
        // At most one payment request per ticket and checkout_time. A ticket may have payments at
        // two different checkout times, but a second row repeating both values breaks the index.
        // Rows with NULL in either column never clash, since SQLite treats each NULL as distinct.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_onstreet_activity_payment_request_onstreet_ticket_number_checkout_time` ON `onstreet_activity_payment_request` (`onstreet_ticket_number`, `checkout_time`)")
    }

    companion object {
        val MIGRATION_12_13 = Migration12To13(12, 13)
    }
}
