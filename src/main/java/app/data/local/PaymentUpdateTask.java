/*
 * Runs one four-placeholder update on a shared Room statement inside a transaction and returns
 * Kotlin's Unit, choosing the holder and statement by queryType. Type 0 expects a DatabaseHolder
 * and uses its payment statement, with only the fourth value nullable. Any other type expects a
 * ComponentHolder, taking the database from getFirst and the statement from getThird, with the
 * third and fourth values nullable. Both branches trace the work as a child of the current Sentry
 * span when one exists and release the statement after the transaction ends.
 */
package app.data.local;

import app.integration.adapters.ComponentHolder;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import holder.DatabaseHolder;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.Callable;

/**
 * Runs a four-argument shared update statement in a transaction, traced as a child of
 * the current Sentry span. Query type 0 uses the on-street activity DAO, any other
 * type the parking slip payment DAO.
 */
public final class PaymentUpdateTask implements Callable {

    public final int queryType;

    /**
     * Its runtime type must match queryType; a mismatch fails with a ClassCastException in call
     * before anything is bound.
     */
    public final Object dao;

    public final String firstArg;

    public final String secondArg;

    public final String thirdArg;

    public final String fourthArg;

    public PaymentUpdateTask(
            Object dao,
            String firstArg,
            String secondArg,
            String thirdArg,
            String fourthArg,
            int queryType
    ) {
        this.queryType = queryType;
        this.dao = dao;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final Object call() {
        // Only 0 is special: 1, 2 or -1 all take the default branch.
        switch (queryType) {

            case 0: {
                final ISpan parentSpan = Sentry.getSpan();
                ISpan item = null;

                if (parentSpan != null) {
                    item = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityDao");
                }

                DatabaseHolder holder = (DatabaseHolder) this.dao;
                SharedSQLiteStatement sharedStatement = (SqlStatementFactory) holder.paymentStatementFactory;
                RoomDatabase roomDatabase = (RoomDatabase) holder.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();

                // These three are bound with bindString, so in this branch they must not be null.
                statement.bindString(1, this.firstArg);

                statement.bindString(2, this.secondArg);

                statement.bindString(3, this.thirdArg);

                String fourth = this.fourthArg;

                if (fourth == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, fourth);
                }

                // The statement is released in the outer finally so it can be reused even when the
                // transaction cannot begin.
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Marks the transaction for commit; if executeUpdateDelete throws, this is
                        // skipped, endTransaction rolls the update back and the span is finished
                        // without an OK status.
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
                    sharedStatement.release(statement);
                }

                return kotlin.Unit.INSTANCE;
            }

            // Same flow as type 0, but with a different holder, a different DAO name for the span
            // and different null rules.
            default: {
                final ISpan parentSpan = Sentry.getSpan();

                ISpan item = null;

                if (parentSpan != null) {
                    item = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipPaymentDao");
                }

                ComponentHolder holder = (ComponentHolder) this.dao;
                SharedSQLiteStatement sharedStatement = (SqlStatementFactory) holder.getThird();
                RoomDatabase roomDatabase = (RoomDatabase) holder.getFirst();
                SupportSQLiteStatement statement = sharedStatement.acquire();

                statement.bindString(1, this.firstArg);

                statement.bindString(2, this.secondArg);

                // Unlike type 0, the third value may be null here and is bound as SQL NULL.
                String third = this.thirdArg;

                if (third == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, third);
                }

                String fourth = this.fourthArg;
                if (fourth == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, fourth);
                }

                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        if (item != null) {
                            item.setStatus(SpanStatus.OK);
                        }
                    } finally {

                        // Ends the transaction before finishing the span, so the span covers the
                        // commit or rollback.
                        roomDatabase.endTransaction();

                        if (item != null) {
                            item.finish();
                        }

                    }
                } finally {
                    sharedStatement.release(statement);
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
