/*
 * Supplies the SQL for a Room shared statement, which compiles the query once and hands the same
 * statement out through acquire and release.
 */
package app.data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared Room update and delete statements; the query is chosen by the index given at construction.
 */
public final class SqlStatementFactory extends SharedSQLiteStatement {
    /**
     * Fixed for the object's life, so each instance always yields the same query text.
     */
    public final int queryIndex;

    public SqlStatementFactory(RoomDatabase database, int queryIndex) {
        super(database);
        this.queryIndex = queryIndex;
    }

    @Override
    public final String createQuery() {
        // Indexes 0 to 12 each select one query; any other value, such as 13 or -1, falls to the
        // default and deletes every ticket row.
        switch (queryIndex) {
            case 0:
                // Callers bind values in placeholder order, so here the ticket number is the
                // fourth value, after checkout time, status and update time.
                return "UPDATE onstreet_activity SET checkout_time = ?, onstreet_ticket_status = ? ,updated_at = ? WHERE onstreet_ticket_number = ?";
            case 1:
                // Eight placeholders: seven set values followed by the ticket number in the WHERE
                // clause.
                return "UPDATE onstreet_activity SET total_parking_fee =?,sub_total_charge = ?,applied_discount_amount = ?,parking_fee = ?,duration_in_minutes = ?,duration = ? ,updated_at = ? WHERE onstreet_ticket_number = ?";
            case 2:
                return "UPDATE onstreet_activity SET updated_at =?,update_core_user_id = ? WHERE onstreet_ticket_number = ?";
            case 3:
                // Takes no arguments and removes all on-street activity rows.
                return "DELETE FROM onstreet_activity";
            case 4:
                return "UPDATE onstreet_activity_payment SET payment_status = ? ,updated_at = ? WHERE onstreet_ticket_number = ? AND payment_method_type = ?";
            case 5:
                return "UPDATE onstreet_activity_payment SET reference_number = ? ,updated_at = ? WHERE onstreet_ticket_number = ? AND checkout_time = ?";
            case 6:
                return "UPDATE parking_slip SET vehicle_type = ? ,location_price = ? ,parking_fee = ? ,checkout_time = ? ,duration = ? ,duration_in_minutes = ? ,updated_at = ? WHERE parking_slip_number = ?";
            case 7:
                return "UPDATE parking_slip SET parking_slip_status = ? ,updated_at = ? WHERE parking_slip_number = ?";
            case 8:
                return "UPDATE parking_slip_payment SET parking_slip_payment_status = ? ,updated_at = ? WHERE parking_slip_number = ? AND payment_method_type = ?";
            case 9:
                // Nine placeholders, the last two being the slip number and the payment method
                // type.
                return "UPDATE parking_slip_payment SET payment_method = ?,amount = ? ,overnight_fee = ? ,sub_amount = ? ,total_amount = ? ,coupon_code = ? ,updated_at = ? WHERE parking_slip_number = ? AND payment_method_type = ?";
            case 10:
                return "DELETE FROM reservations";
            case 11:
                return "UPDATE ticket SET status=? WHERE status=?";
            case 12:
                return "UPDATE ticket SET status=? WHERE local_id=?";
            default:
                return "DELETE FROM ticket";
        }
    }
}
