package app.data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import holder.DatabaseHolder;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.Callable;

/**
 * Runs a shared update statement of the on-street activity DAO in a transaction,
 * traced as a child of the current Sentry span.
 */
public final class ParkingUpdateTask implements Callable {

    public final DatabaseHolder database;

    public final String ticketId;

    public final int statusCode;

    public final String note;

    /**
     * @param database Holder of the Room database and its statements
     * @param ticketId Bound as the first argument
     * @param statusCode Bound as the second argument
     * @param note Bound as the third argument, may be null
     */
    public ParkingUpdateTask(
            DatabaseHolder database,
            String ticketId,
            int statusCode,
            String note
    ) {
        this.database = database;
        this.ticketId = ticketId;
        this.statusCode = statusCode;
        this.note = note;
    }

    @Override
    public final Object call() {

        // Without a current span no child span is created, but the update still runs.
        final ISpan parentSpan = Sentry.getSpan();
        ISpan item = null;
        if (parentSpan != null) {
            item = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityDao");
        }

        DatabaseHolder holder = this.database;

        SharedSQLiteStatement sharedStatement = (SqlStatementFactory) holder.statementFactory;

        RoomDatabase roomDatabase = (RoomDatabase) holder.database;

        SupportSQLiteStatement statement = sharedStatement.acquire();

        // Positions are 1-based and must match the placeholder order of the shared query.
        statement.bindString(1, ticketId);

        statement.bindLong(2, statusCode);

        String noteValue = this.note;

        // bindString does not accept null, so a null note is bound with bindNull.
        if (noteValue == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, noteValue);
        }

        try {
            roomDatabase.beginTransaction();
            // The transaction is marked successful only after the update returns. endTransaction
            // in the finally then commits it, or rolls it back if the update threw. The span gets
            // OK status only on success but is finished in both cases.
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                if (item != null) {
                    item.setStatus(SpanStatus.OK);
                }
            } finally {
                roomDatabase.endTransaction();

                if (item != null) {
                    item.finish();
                }

            }
        } finally {
            // Releasing in the outer finally returns the shared statement for reuse after the
            // transaction has ended, whether or not the update succeeded.
            sharedStatement.release(statement);
        }
        return kotlin.Unit.INSTANCE;
    }
}
