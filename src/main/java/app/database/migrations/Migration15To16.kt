/*
 * For the 15-to-16 upgrade, copies payment_method into settlement_type on
 * onstreet_activity_payment_request rows whose payment_method_type equals 'CARD'. The match is
 * case-sensitive, and all other rows, as well as onstreet_activity_payment, stay unchanged.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration15To16(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "UPDATE `onstreet_activity_payment_request`" +
                    " SET `settlement_type` = `payment_method`" +
                    " WHERE `payment_method_type` = 'CARD';"
        )
    }

    companion object {
        val MIGRATION_15_16 = Migration15To16(15, 16)
    }
}
