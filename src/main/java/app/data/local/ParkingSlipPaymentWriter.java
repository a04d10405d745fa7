/*
 * Writes one parking-slip payment through a prepared statement taken from the fourth slot of a
 * shared ComponentHolder, using the Room database from the first slot. Nine values are bound by
 * position, the update runs in its own transaction, and a Sentry child span records the query when
 * a parent span is active. The call returns Unit.INSTANCE, so the affected row count is dropped.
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

public final class ParkingSlipPaymentWriter implements Callable {
    public final ComponentHolder daoHolder;
    public final String slipNumber;
    public final int amount;
    public final int paidAmount;
    public final int changeAmount;
    public final int paymentStatus;
    public final String paymentMethod;
    public final String paidAt;
    public final String operatorId;
    public final String paymentId;

    public ParkingSlipPaymentWriter(
            final ComponentHolder daoHolder,
            final String slipNumber,
            final int amount,
            final int paidAmount,
            final int changeAmount,
            final int paymentStatus,
            final String paymentMethod,
            final String paidAt,
            final String operatorId,
            final String paymentId) {
        this.daoHolder = daoHolder;
        this.slipNumber = slipNumber;
        this.amount = amount;
        this.paidAmount = paidAmount;
        this.changeAmount = changeAmount;
        this.paymentStatus = paymentStatus;
        this.paymentMethod = paymentMethod;
        this.paidAt = paidAt;
        this.operatorId = operatorId;
        this.paymentId = paymentId;
    }

    @Override
    public final Object call() {
        // Trace the query as a child of the active span, if there is one.
        final ISpan parentSpan = Sentry.getSpan();
        final ISpan span;
        if (parentSpan != null) {
            span = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipPaymentDao");
        }
        else {
            span = null;
        }
        final ComponentHolder holder = this.daoHolder;
        final SqlStatementFactory updateStatement = (SqlStatementFactory) holder.getFourth();
        final RoomDatabase database = (RoomDatabase) holder.getFirst();
        // Positions must match the SQL held by the factory: slip number first, payment id ninth;
        // swapping two binds of the same type writes values into the wrong columns without any
        // error.
        final SupportSQLiteStatement statement = updateStatement.acquire();
        statement.bindString(1, this.slipNumber);
        // The int amounts widen losslessly to long; for example amount 5000, paid 6000 and change
        // 1000 reach positions two to four unchanged.
        statement.bindLong(2, this.amount);
        statement.bindLong(3, this.paidAmount);
        statement.bindLong(4, this.changeAmount);
        statement.bindLong(5, this.paymentStatus);
        // The four remaining strings go through bindString with no null branch, so payment method,
        // paid time, operator id and payment id must all be non-null.
        statement.bindString(6, this.paymentMethod);
        statement.bindString(7, this.paidAt);
        statement.bindString(8, this.operatorId);
        statement.bindString(9, this.paymentId);
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped, endTransaction
            // rolls back, and the span finishes without an OK status.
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
            // Releasing in the outer finally returns the statement to its factory whether or not
            // the transaction committed.
            updateStatement.release(statement);
        }
        return Unit.INSTANCE;
    }
}
