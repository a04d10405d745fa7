package app.data.local;

/**
 * Room DAO of the reservations table (Sentry span name ...base_data.local.database.dao.ReservationsDao). Its queries run in ReservationsDatabaseImpl on the generated implementation, which also serves the language screen's OnstreetActivityDao (variant 15).
 */
public interface Collector {
}
