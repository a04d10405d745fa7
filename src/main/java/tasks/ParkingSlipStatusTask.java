package tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import holder.DatabaseHolder;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.Callable;

/**
 * Sets a parking slip's status and update time by its slip number, in a transaction traced as a
 * child of the current Sentry span, as Room's generated suspend update of the parking slip DAO
 * does: UPDATE parking_slip SET parking_slip_status = ?, updated_at = ? WHERE parking_slip_number = ?
 */
public final class ParkingSlipStatusTask implements Callable<kotlin.Unit> {
    public final DatabaseHolder dao;

    public final String status;

    public final String updatedAt;

    public final String slipNumber;

    // The task number the caller gives this update (4 for the slip status).
    public final int taskId;

    public ParkingSlipStatusTask(DatabaseHolder dao, String status, String updatedAt, String slipNumber, int taskId) {
        this.dao = dao;
        this.status = status;
        this.updatedAt = updatedAt;
        this.slipNumber = slipNumber;
        this.taskId = taskId;
    }

    @Override
    public final kotlin.Unit call() {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null
                ? parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipDao")
                : null;
        RoomDatabase roomDatabase = (RoomDatabase) dao.database;
        SharedSQLiteStatement sharedStatement = (SharedSQLiteStatement) dao.ticketStatementFactory;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, status);
        statement.bindString(2, updatedAt);
        if (slipNumber == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, slipNumber);
        }
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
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
            sharedStatement.release(statement);
        }
        return kotlin.Unit.INSTANCE;
    }
}
