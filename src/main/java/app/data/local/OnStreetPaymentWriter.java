/*
 * Runs one parameterized update on a Room database as a Callable, picking one of two prepared
 * statements from a shared ComponentHolder by the variant field. Both branches follow the same
 * path. They open a Sentry child span when a span is active, acquire a statement, bind processing
 * id, receipt hash, payment id and activity id to positions one to four, execute inside a
 * transaction, and release the statement. The branches differ in which holder slot supplies the
 * statement and in whether a null activity id is accepted. Each call returns Unit.INSTANCE, so
 * callers never see the affected row count.
 */
package app.data.local;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.Sentry;
import io.sentry.ISpan;
import io.sentry.SpanStatus;

import app.integration.adapters.ComponentHolder;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class OnStreetPaymentWriter implements Callable {
    /**
     * Selects the statement: 0 uses the holder's third slot, and any other value uses the fourth.
     */
    public final int variant;
    public final ComponentHolder daoHolder;
    public final String paymentId;
    public final String activityId;
    public final String processingId;
    public final String receiptHash;

    /**
     * Parameter order differs from field and bind order, so callers pass processingId and
     * receiptHash before paymentId and activityId.
     */
    public OnStreetPaymentWriter(
            final ComponentHolder daoHolder,
            final String processingId,
            final String receiptHash,
            final String paymentId,
            final String activityId,
            final int variant) {
        this.variant = variant;
        this.daoHolder = daoHolder;
        this.processingId = processingId;
        this.receiptHash = receiptHash;
        this.paymentId = paymentId;
        this.activityId = activityId;
    }

    @Override
    public final Object call() {
        // Only 0 has its own case; every other value, negative ones included, runs the default
        // branch.
        switch (this.variant) {
            default: {
                // Trace the query as a child of the active span, if there is one.
                final ISpan parentSpan = Sentry.getSpan();
                final ISpan span;
                if (parentSpan != null) {
                    span = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityPaymentDao");
                }
                else {
                    span = null;
                }
                final ComponentHolder holder = this.daoHolder;
                // The default branch takes its statement factory from the fourth slot and, like
                // case 0, the database from the first.
                final SqlStatementFactory updateStatement = (SqlStatementFactory) holder.getFourth();
                final RoomDatabase database = (RoomDatabase) holder.getFirst();
                // The acquired statement is handed back through release in the outer finally, even
                // when binding later steps or the update throws.
                final SupportSQLiteStatement statement = updateStatement.acquire();
                statement.bindString(1, this.processingId);
                statement.bindString(2, this.receiptHash);
                final String paymentId = this.paymentId;
                // A null payment id is bound as SQL NULL through bindNull rather than passed to
                // bindString.
                if (paymentId == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, paymentId);
                }
                // Unlike case 0, this branch binds the activity id with no null branch, so it
                // expects a non-null id.
                statement.bindString(4, this.activityId);
                try {
                    // beginTransaction sits inside the outer try so the statement is still
                    // released if opening the transaction fails.
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Marking success lets endTransaction commit; if executeUpdateDelete
                        // throws, this and the OK status are skipped, endTransaction rolls back
                        // and the span finishes with no status set.
                        database.setTransactionSuccessful();
                        if (span != null) {
                            span.setStatus(SpanStatus.OK);
                        }
                    }
                    finally {
                        // Runs on both success and failure, so the transaction is always closed
                        // and the span always finished.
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
            case 0: {
                final ISpan parentSpan = Sentry.getSpan();
                ISpan span;
                if (parentSpan != null) {
                    span = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityPaymentDao");
                }
                else {
                    span = null;
                }
                final ComponentHolder holder = this.daoHolder;
                // Case 0 draws its statement from the third slot, so the two variants run
                // different SQL against the same database.
                final SqlStatementFactory updateStatement = (SqlStatementFactory) holder.getThird();
                final RoomDatabase database = (RoomDatabase) holder.getFirst();
                final SupportSQLiteStatement statement = updateStatement.acquire();
                statement.bindString(1, this.processingId);
                statement.bindString(2, this.receiptHash);
                final String paymentId = this.paymentId;
                if (paymentId == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, paymentId);
                }
                final String activityId = this.activityId;
                // Here a null activity id is also allowed and binds as SQL NULL at position four.
                if (activityId == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, activityId);
                }
                try {
                    database.beginTransaction();
                    try {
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
    }
}
