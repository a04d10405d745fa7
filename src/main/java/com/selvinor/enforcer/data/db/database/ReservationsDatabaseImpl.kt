/*
 * Reads and writes the reservations table through Room and hands callers ReservationsHome models.
 * Every method casts the injected Collector to ReservationsDaoImpl and uses its RoomDatabase
 * directly. Reads run the same full-table query, either once into a list or as LiveData that
 * Room's invalidation tracker re-runs when the table changes. Writes convert ActivityDataResponse
 * objects with toActivityItem and insert them through the DAO's insertion adapter inside a
 * transaction. When a Sentry span is active, each database step is wrapped in a db.sql.room child
 * span.
 */
package com.selvinor.enforcer.data.db.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse
import com.selvinor.enforcer.data.db.entity.mapper.toReservationsHome
import com.selvinor.enforcer.data.model.ReservationsHome
import io.sentry.Sentry
import io.sentry.SpanStatus
import app.data.local.Collector
import app.data.local.MultiEntityInsertAdapter
import app.data.local.SqlStatementFactory
import app.parking.ReservationsEntity
import reservations.ReservationsDaoImpl
import app.tasks.QueryCallable
import app.util.toActivityItem
import java.util.concurrent.Callable

/**
 * At runtime reservationsDao must be a ReservationsDaoImpl, because each method casts it and any
 * other Collector throws ClassCastException on first use.
 */
class ReservationsDatabaseImpl(val reservationsDao: Collector) : ReservationsDatabase {
    /**
     * Blocking read on the calling thread that returns all rows at once; an empty table gives an
     * empty list.
     */
    override fun getAllReservations(): List<ReservationsHome> {
        val dao = reservationsDao as ReservationsDaoImpl
        // Child span for Sentry's Room tracing, only when a parent span is active
        val span = Sentry.getSpan()
            ?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ReservationsDao")
        val query = RoomSQLiteQuery.acquire("SELECT * from reservations", 0)
        val database = dao.database as RoomDatabase
        // Throws if the caller is inside a suspending Room transaction, where this blocking call
        // is not allowed.
        database.assertNotSuspendingTransaction()
        // maybeCopy is false and there is no cancellation signal, so the cursor is read directly
        // and cannot be cancelled.
        val cursor = androidx.room.util.query(database, query, false, null)
        val entities: ArrayList<ReservationsEntity>
        try {
            // Indexes are looked up once by name before any row is read; a missing column throws
            // IllegalArgumentException.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val locationNameIndex = getColumnIndexOrThrow(cursor, "location_name")
            val plateNumberIndex = getColumnIndexOrThrow(cursor, "plate_number")
            val vehicleTypeIndex = getColumnIndexOrThrow(cursor, "vehicle_type")
            val checkinTimeIndex = getColumnIndexOrThrow(cursor, "checkin_time")
            val checkoutTimeIndex = getColumnIndexOrThrow(cursor, "checkout_time")
            val reservationStatusIndex = getColumnIndexOrThrow(cursor, "reservation_status")
            // Sized to the row count so the list never grows while it is filled.
            entities = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                entities.add(
                    ReservationsEntity(
                        cursor.getInt(idIndex),
                        cursor.getString(locationNameIndex),
                        cursor.getString(plateNumberIndex),
                        cursor.getString(vehicleTypeIndex),
                        cursor.getString(checkinTimeIndex),
                        cursor.getString(checkoutTimeIndex),
                        cursor.getString(reservationStatusIndex)
                    )
                )
            }
        } finally {
            // Runs on success and on failure: it closes the cursor, ends the span and returns the
            // query to Room's pool, so query must not be touched afterwards.
            cursor.close()
            span?.finish()
            query.release()
        }
        // Mapping runs after the cursor is closed, so it works only on the in-memory entities.
        return entities.map { it.toReservationsHome() }
    }

    /**
     * While the LiveData is observed, it re-queries whenever the reservations table is
     * invalidated, and map converts each emitted list on the main thread.
     */
    override fun getReservations(): LiveData<List<ReservationsHome>> {
        val dao = reservationsDao as ReservationsDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * from reservations", 0)
        return ((dao.database as RoomDatabase).invalidationTracker
            .createLiveData(arrayOf("reservations"), false, QueryCallable(6, dao, query) as Callable<List<ReservationsEntity>?>)
            as LiveData<List<ReservationsEntity>>)
            .map { it.toReservationsHome() }
    }

    /**
     * Same live query as getReservations, but it emits the raw entities without mapping them.
     */
    override fun getReservationsEntities(): LiveData<List<ReservationsEntity>> {
        val dao = reservationsDao as ReservationsDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * from reservations", 0)
        return (dao.database as RoomDatabase).invalidationTracker
            .createLiveData(arrayOf("reservations"), false, QueryCallable(6, dao, query) as Callable<List<ReservationsEntity>?>)
            as LiveData<List<ReservationsEntity>>
    }

    /**
     * An empty list still clears the table and then runs an empty insert transaction.
     */
    override fun save(reservations: List<ActivityDataResponse>) {
        val dao = reservationsDao as ReservationsDaoImpl
        // Replaces the stored reservations: the table is cleared first, then the new rows are inserted
        val deleteSpan = Sentry.getSpan()
            ?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ReservationsDao")
        val database = dao.database as RoomDatabase
        database.assertNotSuspendingTransaction()
        val deleteAllStatement: SharedSQLiteStatement = dao.deleteAllStatement as SqlStatementFactory
        val statement = deleteAllStatement.acquire()
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                // endTransaction commits only if this call has run first; an exception from the
                // delete skips it, so the delete is rolled back.
                database.setTransactionSuccessful()
                // The span gets OK status only on the success path; on failure it finishes without
                // a status.
                deleteSpan?.setStatus(SpanStatus.OK)
            } finally {
                database.endTransaction()
                deleteSpan?.finish()
            }
        } finally {
            // The shared delete statement is handed back after the transaction ends, whether or
            // not the delete threw.
            deleteAllStatement.release(statement)
        }
        // The delete has already committed here, so the inserts below run in a second, separate
        // transaction.
        val entities = reservations.map { it.toActivityItem() }
        val insertSpan = Sentry.getSpan()
            ?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ReservationsDao")
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (dao.insertionAdapter as MultiEntityInsertAdapter).insert(entities)
            database.setTransactionSuccessful()
            insertSpan?.setStatus(SpanStatus.OK)
        } finally {
            database.endTransaction()
            insertSpan?.finish()
        }
    }

    /**
     * Appends one converted row in its own transaction and does not clear existing rows.
     */
    override fun save(location: ActivityDataResponse) {
        val entities = arrayOf(location.toActivityItem())
        val dao = reservationsDao as ReservationsDaoImpl
        val span = Sentry.getSpan()
            ?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ReservationsDao")
        val database = dao.database as RoomDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (dao.insertionAdapter as MultiEntityInsertAdapter).insert(entities)
            database.setTransactionSuccessful()
            span?.setStatus(SpanStatus.OK)
        } finally {
            database.endTransaction()
            span?.finish()
        }
    }
}
