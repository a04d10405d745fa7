package tickets;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.data.local.MultiEntityInsertAdapter;
import app.data.local.SqlStatementFactory;
import app.data.local.TicketDao;

/**
 * Room-generated implementation of TicketDao: the database, the ticket insertion adapter and the
 * two shared status updates. TicketDatabaseImpl runs the queries on them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketDaoImpl implements TicketDao {
    public final RoomDatabase database;

    // INSERT OR REPLACE INTO `ticket` (the adapter's default case).
    public final EntityInsertionAdapter insertionAdapter;

    // UPDATE ticket SET status=? WHERE status=?
    public final SharedSQLiteStatement updateStatusByStatusStatement;

    // UPDATE ticket SET status=? WHERE local_id=?
    public final SharedSQLiteStatement updateStatusByLocalIdStatement;

    public TicketDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MultiEntityInsertAdapter(database, 11);
        this.updateStatusByStatusStatement = new SqlStatementFactory(database, 11);
        this.updateStatusByLocalIdStatement = new SqlStatementFactory(database, 12);
    }
}
