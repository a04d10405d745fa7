/*
 * Writes one parking-slip row by binding eight values into a prepared statement from a
 * DatabaseHolder and executing it inside a Room transaction. Unlike the payment writers, it reads
 * the database and statement factory from named holder fields rather than numbered slots. A Sentry
 * child span covers the query when a parent span is active, and the call returns Unit.INSTANCE.
 */
package app.data.local;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.Sentry;
import io.sentry.ISpan;
import io.sentry.SpanStatus;

import holder.DatabaseHolder;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ParkingSlipWriter implements Callable {
    public final int status;
    public final DatabaseHolder daoHolder;
    public final String plateNumber;
    public final String expiresAt;
    public final String processingId;
    public final String slipNumber;
    public final int syncStatus;
    public final String createdAt;
    public final String slipId;

    public ParkingSlipWriter(
            final DatabaseHolder daoHolder,
            final String plateNumber,
            final String processingId,
            final int status,
            final String slipNumber,
            final String expiresAt,
            final int syncStatus,
            final String createdAt,
            final String slipId) {
        this.daoHolder = daoHolder;
        this.plateNumber = plateNumber;
        this.processingId = processingId;
        this.status = status;
        this.slipNumber = slipNumber;
        this.expiresAt = expiresAt;
        this.syncStatus = syncStatus;
        this.createdAt = createdAt;
        this.slipId = slipId;
    }

    @Override
    public final Object call() {
        // Trace the query as a child of the active span, if there is one.
        final ISpan parentSpan = Sentry.getSpan();
        final ISpan span;
        if (parentSpan != null) {
            span = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipDao");
        }
        else {
            span = null;
        }
        final DatabaseHolder holder = this.daoHolder;
        final SqlStatementFactory updateStatement = (SqlStatementFactory) holder.statementFactory;
        final RoomDatabase database = (RoomDatabase) holder.database;
        // The statement is acquired before the try, and the outer finally releases it however the
        // later steps end.
        final SupportSQLiteStatement statement = updateStatement.acquire();
        // All six strings use bindString with no null branch, so each must be non-null; status and
        // syncStatus widen to long at positions three and six.
        statement.bindString(1, this.plateNumber);
        statement.bindString(2, this.processingId);
        statement.bindLong(3, this.status);
        statement.bindString(4, this.slipNumber);
        statement.bindString(5, this.expiresAt);
        statement.bindLong(6, this.syncStatus);
        statement.bindString(7, this.createdAt);
        statement.bindString(8, this.slipId);
        try {
            database.beginTransaction();
            try {
                // A thrown update skips setTransactionSuccessful, so endTransaction rolls back and
                // the span is finished with no status.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                if (span != null) {
                    span.setStatus(SpanStatus.OK);
                }
            }
            finally {
                database.endTransaction();
                if (span != null) {
                    span.finish();
                }
            }
        }
        finally {
            updateStatement.release(statement);
        }
        return Unit.INSTANCE;
    }
}
