/*
 * Binds five integers and three strings to a shared eight-placeholder update statement taken from
 * the database holder, then runs it once inside a Room transaction and returns Kotlin's Unit. When
 * a Sentry span is active, the update is traced as a child span that is marked OK only after the
 * transaction is flagged successful. The statement is acquired before the transaction and released
 * last, so it is handed back even when the update throws.
 */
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
 * Runs an eight-argument shared update statement of the on-street activity DAO in a
 * transaction, traced as a child of the current Sentry span.
 */
public final class OnStreetActivityUpdateTask implements Callable {

    public final DatabaseHolder database;

    public final int intArg1;

    public final int intArg2;

    public final int intArg3;

    public final int intArg4;

    public final int intArg5;

    public final String ticketNumber;

    public final String updatedAt;

    /**
     * The only value allowed to be null; ticketNumber and updatedAt go through bindString, which
     * rejects null.
     */
    public final String checkoutTime;

    /**
     * The five integers are bound as arguments 1 to 5, followed by the ticket number,
     * the update time and the nullable last argument.
     */
    public OnStreetActivityUpdateTask(
        DatabaseHolder database,
        int intArg1,
        int intArg2,
        int intArg3,
        int intArg4,
        int intArg5,
        String ticketNumber,
        String updatedAt,
        String checkoutTime) {
        this.database = database;

        this.intArg1 = intArg1;

        this.intArg2 = intArg2;

        this.intArg3 = intArg3;

        this.intArg4 = intArg4;

        this.intArg5 = intArg5;

        this.ticketNumber = ticketNumber;

        this.updatedAt = updatedAt;

        this.checkoutTime = checkoutTime;
    }

    @Override
    public final Object call() {
        // With no active span this stays null and the update runs untraced.
        final ISpan parentSpan = Sentry.getSpan();

        ISpan span = null;
        if (parentSpan != null) {
            span = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityDao");
        }

        final DatabaseHolder holder = this.database;

        final SharedSQLiteStatement sharedStatement = (SqlStatementFactory) holder.ticketStatementFactory;

        final RoomDatabase roomDatabase = (RoomDatabase) holder.database;

        final SupportSQLiteStatement statement = sharedStatement.acquire();

        statement.bindLong(1, intArg1);

        statement.bindLong(2, intArg2);

        statement.bindLong(3, intArg3);

        statement.bindLong(4, intArg4);

        statement.bindLong(5, intArg5);

        statement.bindString(6, this.ticketNumber);

        statement.bindString(7, this.updatedAt);

        final String lastArg;

        // A null value is bound as SQL NULL because bindString does not accept null.
        if ((lastArg = this.checkoutTime) == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, lastArg);
        }

        try {

            roomDatabase.beginTransaction();

            try {

                statement.executeUpdateDelete();

                // Must come before endTransaction, or the finally block rolls the update back,
                // which is also what happens when executeUpdateDelete throws.
                roomDatabase.setTransactionSuccessful();

                if (span != null) {

                    span.setStatus(SpanStatus.OK);
                }

            } finally {

                roomDatabase.endTransaction();

                if (span != null) {

                    span.finish();
                }
            }

        } finally {

            // Released in the outer finally so the shared statement can be reused by later calls
            // even if beginning the transaction fails.
            sharedStatement.release(statement);
        }

        return kotlin.Unit.INSTANCE;
    }
}
