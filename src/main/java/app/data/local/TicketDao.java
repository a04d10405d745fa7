package app.data.local;

/**
 * Room DAO of the ticket table (Sentry span name ...base_data.local.database.dao.TicketDao). Its
 * queries are run by TicketDatabaseImpl through the generated implementation, tickets.TicketDaoImpl.
 */
public interface TicketDao {
}
