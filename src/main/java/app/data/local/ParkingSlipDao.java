package app.data.local;

/**
 * Room DAO of the parking_slip table (Sentry span name ...base_data.local.database.dao.ParkingSlipDao). ParkingSlipDatabaseImpl runs its queries on the generated implementation's database and statements.
 */
public interface ParkingSlipDao {
}
