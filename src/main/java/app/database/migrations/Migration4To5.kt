/*
 * Creates parking_slip and parking_slip_payment for the 4-to-5 upgrade, with payments tied to
 * slips through parking_slip_number. The slip table and its unique index on that column come
 * first, giving the payment table's foreign key the unique parent key SQLite demands once foreign
 * keys are enforced. Each statement uses IF NOT EXISTS, so an existing table or index is left
 * unchanged rather than reshaped.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4To5(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Apart from id, every INTEGER column here is NOT NULL, as are agent_uuid, created_at and
        // parking_slip_type. All other TEXT columns may be NULL, so an insert must supply at least
        // the required values or it fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS `parking_slip`" +
                " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`agent_uuid` TEXT NOT NULL, " +
                "`applied_discount_amount` INTEGER NOT NULL, " +
                "`card_number` TEXT, " +
                "`checkin_time` TEXT, " +
                "`checkout_time` TEXT, " +
                "`core_user_id` INTEGER NOT NULL, " +
                "`created_at` TEXT NOT NULL, " +
                "`deleted_at` TEXT, " +
                "`digital_ticket` INTEGER NOT NULL, " +
                "`duration` TEXT, " +
                "`duration_in_minutes` INTEGER NOT NULL, " +
                "`entry_location_gate_id` INTEGER NOT NULL, " +
                "`entry_photo` TEXT, " +
                "`entry_photos` TEXT, " +
                "`exit_location_gate_id` INTEGER NOT NULL, " +
                "`exit_photo` TEXT, " +
                "`exit_photos` TEXT, " +
                "`grace_period_entry` INTEGER NOT NULL, " +
                "`grace_period_pay` INTEGER NOT NULL, " +
                "`link_parking_slip_id` TEXT, " +
                "`location_id` INTEGER NOT NULL, " +
                "`location_price` TEXT, " +
                "`location_zone_id` INTEGER NOT NULL, " +
                "`membership_id` TEXT, " +
                "`membership_product_type` TEXT, " +
                "`parking_fee` INTEGER NOT NULL, " +
                "`parking_slip_number` TEXT, " +
                "`parking_slip_status` TEXT, " +
                "`parking_slip_type` TEXT NOT NULL, " +
                "`qiqo_identifier` TEXT, " +
                "`reference_ticket_id` TEXT, " +
                "`remaining_grace_period_entry` TEXT, " +
                "`shift_id` TEXT, " +
                "`updated_at` TEXT, " +
                "`vehicle_plate_number` TEXT, " +
                "`vehicle_type` TEXT, " +
                "`verified_by` TEXT, " +
                "`verified_date` TEXT, " +
                "`zone_history` TEXT)")

        // Any non-null parking_slip_number may appear only once. Rows with NULL there never clash,
        // since SQLite treats each NULL as distinct. The payment table's foreign key relies on
        // this index.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_parking_slip_parking_slip_number` ON `parking_slip` (`parking_slip_number`)")

        // ON DELETE CASCADE deletes a slip's payments along with the slip, and ON UPDATE CASCADE
        // carries a changed parking_slip_number over to them. Unlike the onstreet payment tables,
        // coupon_id is TEXT here, and locationId keeps its camel-case name.
        database.execSQL("CREATE TABLE IF NOT EXISTS `parking_slip_payment` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`amount` INTEGER NOT NULL, " +
                "`applied_discount_amount` INTEGER NOT NULL, " +
                "`convenience_fee` INTEGER NOT NULL, " +
                "`coupon_category` TEXT, " +
                "`coupon_code` TEXT, " +
                "`coupon_id` TEXT, " +
                "`coupon_source` TEXT, " +
                "`created_at` TEXT NOT NULL, " +
                "`deleted_at` TEXT, " +
                "`discount_amount` INTEGER NOT NULL, " +
                "`discount_type` TEXT, " +
                "`identifier` TEXT, " +
                "`locationId` INTEGER NOT NULL, " +
                "`log` TEXT, " +
                "`lost_ticket_fee` INTEGER NOT NULL, " +
                "`mdr_fee` INTEGER NOT NULL, " +
                "`mid` TEXT, " +
                "`overnight_fee` INTEGER NOT NULL, " +
                "`selvinor_reference_number` TEXT, " +
                "`parking_slip_number` TEXT, " +
                "`parking_slip_payment_status` TEXT NOT NULL, " +
                "`payment_method` TEXT, " +
                "`payment_method_type` TEXT, " +
                "`reference_number` TEXT, " +
                "`sub_amount` INTEGER NOT NULL, " +
                "`tid` TEXT, " +
                "`total_amount` INTEGER NOT NULL, " +
                "`updated_at` TEXT, " +
                "`use_points` INTEGER," +
                " FOREIGN KEY(`parking_slip_number`) REFERENCES `parking_slip`(`parking_slip_number`) ON UPDATE CASCADE ON DELETE CASCADE " +
                ")")

        // Allows one payment per slip for each payment_method_type. A slip may have one 'CARD' row
        // and one row of another type, but a second 'CARD' row for the same slip breaks the index.
        // Rows with a NULL slip number or NULL type are not limited.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_parking_slip_payment_parking_slip_number_payment_method_type`" +
                " ON `parking_slip_payment`" +
                " (`parking_slip_number`, `payment_method_type`)")
    }

    companion object {
        val MIGRATION_4_5 = Migration4To5(4, 5)
    }
}
