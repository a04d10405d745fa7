package app.data.local;

/**
 * Room DAO of the parking_slip_payment table (Sentry span name ...base_data.local.database.dao.ParkingSlipPaymentDao). ComponentHolder kind 22 holds its adapters and statements; ParkingSlipDatabaseImpl runs the queries.
 */
public interface ParkingSlipDetailDao {
}
