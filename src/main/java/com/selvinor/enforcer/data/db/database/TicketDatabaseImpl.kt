/*
 * Stores parking tickets in Room's ticket table and reads them back by status. Every method casts
 * the injected TicketDao to TicketDaoImpl to reach its RoomDatabase, insertion adapter and shared
 * update statements. findByStatus runs a parameterised query and builds a TicketEntity from every
 * row by column position. save builds one TicketEntity from a Ticket model with fresh timestamps
 * and inserts it in a transaction, and the two update methods bind values into prepared shared
 * statements and run them in a transaction. When a Sentry span is active, each operation records a
 * db.sql.room child span that is marked OK only after the transaction is marked successful.
 */
package com.selvinor.enforcer.data.db.database

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import io.sentry.Sentry
import io.sentry.SpanStatus
import app.data.local.MultiEntityInsertAdapter
import app.data.local.SqlStatementFactory
import app.data.local.TicketDao
import model.Ticket
import app.parking.TicketEntity
import tickets.TicketDaoImpl
import java.util.Calendar

/**
 * At runtime ticketDatabaseDao must be a TicketDaoImpl, because each method casts it and throws
 * ClassCastException otherwise.
 */
class TicketDatabaseImpl(
    val ticketDatabaseDao: TicketDao
) :
    TicketDatabase {

    /**
     * Returns the rows whose status column equals status under SQL equality; no match gives an
     * empty list. It blocks on the calling thread and throws inside a suspending Room transaction.
     */
    override fun findByStatus(status: String): List<TicketEntity> {
        val dao = ticketDatabaseDao as TicketDaoImpl
        // Child span for Sentry's Room tracing, only when a parent span is active
        val span = Sentry.getSpan()
            ?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.TicketDao")
        val query = RoomSQLiteQuery.acquire("SELECT * from ticket where status =?", 1)
        // The single placeholder is bound at index 1, so status is passed as a value and never
        // spliced into the SQL text.
        query.bindString(1, status)
        val database = dao.database as RoomDatabase
        database.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(database, query, false, null)
        val entities: ArrayList<TicketEntity>
        try {
            // All 27 column indexes are resolved by name before iterating; any missing column
            // throws IllegalArgumentException before a row is read.
            val localIdIndex = getColumnIndexOrThrow(cursor, "local_id")
            val remoteIdIndex = getColumnIndexOrThrow(cursor, "remote_id")
            val statusIndex = getColumnIndexOrThrow(cursor, "status")
            val createdAtIndex = getColumnIndexOrThrow(cursor, "created_at")
            val deletedAtIndex = getColumnIndexOrThrow(cursor, "deleted_at")
            val updatedAtIndex = getColumnIndexOrThrow(cursor, "updated_at")
            val accountIdIndex = getColumnIndexOrThrow(cursor, "account_id")
            val officerIdIndex = getColumnIndexOrThrow(cursor, "officer_id")
            val checkinTimeIndex = getColumnIndexOrThrow(cursor, "checkin_time")
            val checkoutTimeIndex = getColumnIndexOrThrow(cursor, "checkout_time")
            val gracePeriodIndex = getColumnIndexOrThrow(cursor, "grace_period")
            val locationGateIndex = getColumnIndexOrThrow(cursor, "location_gate")
            val locationIdIndex = getColumnIndexOrThrow(cursor, "location_id")
            val parkingFeeIndex = getColumnIndexOrThrow(cursor, "parking_fee")
            val parkingLocationIndex = getColumnIndexOrThrow(cursor, "parking_location")
            val reservationIdIndex = getColumnIndexOrThrow(cursor, "reservation_id")
            val ticketNumberIndex = getColumnIndexOrThrow(cursor, "ticket_number")
            val ticketStatusIndex = getColumnIndexOrThrow(cursor, "ticket_status")
            val paymentStatusIndex = getColumnIndexOrThrow(cursor, "payment_status")
            val vehiclePlateNumberIndex = getColumnIndexOrThrow(cursor, "vehicle_plate_number")
            val vehicleTypeIndex = getColumnIndexOrThrow(cursor, "vehicle_type")
            val totalParkingFeeIndex = getColumnIndexOrThrow(cursor, "total_parking_fee")
            val priceRuleIndex = getColumnIndexOrThrow(cursor, "price_rule")
            val overnightFeeIndex = getColumnIndexOrThrow(cursor, "overnight_fee")
            val maxDailyPriceIndex = getColumnIndexOrThrow(cursor, "max_daily_price")
            val paymentMethodIndex = getColumnIndexOrThrow(cursor, "payment_method")
            val paymentRefNumberIndex = getColumnIndexOrThrow(cursor, "payment_ref_number")
            // Presized to the row count so the list does not grow during the loop.
            entities = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // Arguments are positional and must follow TicketEntity's constructor order; the
                // five time columns are read as longs, ids and amounts as ints, and text fields as
                // strings.
                entities.add(
                    TicketEntity(
                        cursor.getInt(localIdIndex),
                        cursor.getInt(remoteIdIndex),
                        cursor.getString(statusIndex),
                        cursor.getLong(createdAtIndex),
                        cursor.getLong(deletedAtIndex),
                        cursor.getLong(updatedAtIndex),
                        cursor.getInt(accountIdIndex),
                        cursor.getInt(officerIdIndex),
                        cursor.getLong(checkinTimeIndex),
                        cursor.getLong(checkoutTimeIndex),
                        cursor.getInt(gracePeriodIndex),
                        cursor.getInt(locationGateIndex),
                        cursor.getInt(locationIdIndex),
                        cursor.getInt(parkingFeeIndex),
                        cursor.getString(parkingLocationIndex),
                        cursor.getInt(reservationIdIndex),
                        cursor.getString(ticketNumberIndex),
                        cursor.getString(ticketStatusIndex),
                        cursor.getString(paymentStatusIndex),
                        cursor.getString(vehiclePlateNumberIndex),
                        cursor.getString(vehicleTypeIndex),
                        cursor.getInt(totalParkingFeeIndex),
                        cursor.getString(priceRuleIndex),
                        cursor.getInt(overnightFeeIndex),
                        cursor.getInt(maxDailyPriceIndex),
                        cursor.getString(paymentMethodIndex),
                        cursor.getString(paymentRefNumberIndex)
                    )
                )
            }
        } finally {
            // Always runs: it closes the cursor, finishes the span and returns the pooled query,
            // which must not be used after release.
            cursor.close()
            span?.finish()
            query.release()
        }
        return entities
    }

    override fun save(ticket: Ticket) {
        // Epoch milliseconds; because the two clock reads are separate, updatedAt can be a few
        // milliseconds later than createdAt.
        val createdAt = Calendar.getInstance().time.time
        val updatedAt = Calendar.getInstance().time.time
        // Local ids, deleted_at, account, gate and reservation start at 0; the parking fee also fills total_parking_fee
        val ticketEntities = arrayOf(
            TicketEntity(
                0,
                0,
                ticket.status,
                createdAt,
                0L,
                updatedAt,
                0,
                ticket.officerId,
                ticket.checkinTime,
                ticket.checkoutTime,
                ticket.gracePeriod,
                0,
                ticket.locationId,
                ticket.parkingFee,
                ticket.parkingLocation,
                0,
                ticket.ticketNumber,
                ticket.ticketStatus,
                ticket.paymentStatus,
                ticket.vehiclePlateNumber,
                ticket.vehicleType,
                ticket.parkingFee,
                ticket.priceRule,
                ticket.overnightFee,
                ticket.maxDailyPrice,
                ticket.paymentMethod,
                ticket.paymentRefNumber
            )
        )
        val dao = ticketDatabaseDao as TicketDaoImpl
        val span = Sentry.getSpan()
            ?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.TicketDao")
        val database = dao.database as RoomDatabase
        database.assertNotSuspendingTransaction()
        // A blocking insert in one transaction, which throws if called from inside a suspending
        // Room transaction.
        database.beginTransaction()
        try {
            (dao.insertionAdapter as MultiEntityInsertAdapter).insert(ticketEntities)
            // Without this call, endTransaction rolls the insert back; an exception from the
            // adapter skips it, so nothing is stored and the span ends without OK status.
            database.setTransactionSuccessful()
            span?.setStatus(SpanStatus.OK)
        } finally {
            database.endTransaction()
            span?.finish()
        }
    }

    /**
     * Binds status and localId into the DAO's shared update statement and executes it in its own
     * transaction.
     */
    override fun updateStatusByLocalId(status: String, localId: Int) {
        val dao = ticketDatabaseDao as TicketDaoImpl
        val span = Sentry.getSpan()
            ?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.TicketDao")
        val database = dao.database as RoomDatabase
        database.assertNotSuspendingTransaction()
        // Room's SharedSQLiteStatement hands out its cached statement when it is free and
        // otherwise compiles a new one; release returns it for reuse.
        val updateStatement: SharedSQLiteStatement = dao.updateStatusByLocalIdStatement as SqlStatementFactory
        val statement = updateStatement.acquire()
        // Index 1 takes the new status and index 2 takes localId widened to long, since SQLite
        // binds integers as 64-bit values.
        statement.bindString(1, status)
        statement.bindLong(2, localId.toLong())
        try {
            database.beginTransaction()
            try {
                // The count of affected rows is ignored, so an id that matches no row completes
                // without error.
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                span?.setStatus(SpanStatus.OK)
            } finally {
                // When setTransactionSuccessful was not reached, ending the transaction rolls back
                // any change the statement made.
                database.endTransaction()
                span?.finish()
            }
        } finally {
            // The statement is released only after the transaction has ended, on both success and
            // failure.
            updateStatement.release(statement)
        }
    }

    /**
     * The whole update runs in one transaction, so every affected row changes together or, on
     * failure, none does.
     */
    override fun updateStatusByStatus(oldStatus: String, newStatus: String) {
        val dao = ticketDatabaseDao as TicketDaoImpl
        val span = Sentry.getSpan()
            ?.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.TicketDao")
        val database = dao.database as RoomDatabase
        database.assertNotSuspendingTransaction()
        val updateStatement: SharedSQLiteStatement = dao.updateStatusByStatusStatement as SqlStatementFactory
        val statement = updateStatement.acquire()
        // Binding order is the reverse of the parameter order: updateStatusByStatus("pending",
        // "synced") binds "synced" at index 1 and "pending" at index 2.
        statement.bindString(1, newStatus)
        statement.bindString(2, oldStatus)
        try {
            database.beginTransaction()
            try {
                // Affected rows are not counted; when no row has oldStatus, the call still
                // succeeds and commits.
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                span?.setStatus(SpanStatus.OK)
            } finally {
                database.endTransaction()
                span?.finish()
            }
        } finally {
            // Returns the shared statement after the transaction has finished, whether or not the
            // update threw.
            updateStatement.release(statement)
        }
    }
}
