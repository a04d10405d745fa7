/*
 * Stores parking slips and their payments through two Room DAOs. Single-entity inserts and deletes
 * run synchronously in an explicit transaction wrapped in a Sentry child span. Queries and field
 * updates run as suspend calls through CoroutinesRoom.execute, using query or task objects built
 * against the DAO. The slip DAO is cast to DatabaseHolder, and the payment DAO to ComponentHolder,
 * whose first component serves as the RoomDatabase and whose second serves as the insert adapter.
 */
package com.selvinor.enforcer.data.db.database

import activity.DatabaseHolder
import app.integration.adapters.ComponentHolder
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import tasks.ParkingSlipStatusTask
import io.sentry.Sentry
import io.sentry.SpanStatus
import app.data.local.MultiEntityDeleteUpdateAdapter
import app.data.local.MultiEntityInsertAdapter
import dao.ParkingSlipDao
import app.data.local.ParkingSlipDetailDao
import app.data.local.ParkingSlipQueryTask
import app.data.local.ParkingSlipWriter
import app.data.local.ParkingSlipPaymentWriter
import app.data.local.PaymentUpdateTask
import app.parking.ParkingSlipEntity
import app.parking.ParkingSlipPaymentEntity
import app.parking.ParkingSlipHolder

class ParkingSlipDatabaseImpl(
    private val parkingSlipDao: ParkingSlipDao,
    private val parkingSlipPaymentDao: ParkingSlipDetailDao
) : ParkingSlipDatabase {
    override fun saveParkingSlipPaymentToLocal(parkingSlipPaymentEntity: ParkingSlipPaymentEntity) {
        // The entity is wrapped in a one-element array because the insert adapter takes an array
        // of entities.
        val entities = arrayOf(parkingSlipPaymentEntity)
        val dao = parkingSlipPaymentDao as ComponentHolder
        // The insert is traced in a Sentry child span
        val parentSpan = Sentry.getSpan()
        // When Sentry has no active span, span is null, so the safe calls skip tracing while the
        // insert still runs.
        val span = parentSpan?.startChild(
            "db.sql.room",
            "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipPaymentDao"
        )
        val database = dao.first as RoomDatabase
        database.assertNotSuspendingTransaction()
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so a failing insert rolls back, and the span then finishes without the OK
        // status.
        database.beginTransaction()
        try {
            (dao.second as MultiEntityInsertAdapter).insert(entities)
            database.setTransactionSuccessful()
            span?.setStatus(SpanStatus.OK)
        } finally {
            database.endTransaction()
            span?.finish()
        }
    }


    override suspend fun getParkingSlipByParkingSlipNumber(slipNumber: String): List<ParkingSlipHolder?> {
        val dao = parkingSlipDao as DatabaseHolder
        // The bind count 1 matches the single placeholder that bindString fills at index 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM parking_slip WHERE parking_slip_number = ?", 1)
        query.bindString(1, slipNumber)
        val signal = createCancellationSignal()
        // Returns a list, so every row sharing the slip number comes back, each typed as nullable.
        return CoroutinesRoom.execute(dao.database as RoomDatabase, true, signal, ParkingSlipQueryTask(dao, query, 0)) as List<ParkingSlipHolder?>
    }

    override suspend fun checkIfQiqoIdentifierIsExist(qiqoIdentifier: String): Int {
        val dao = parkingSlipDao as DatabaseHolder
        // COUNT() gives the number of matching rows, so 0 means no slip has this identifier.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT() FROM parking_slip WHERE qiqo_identifier = ?", 1)
        query.bindString(1, qiqoIdentifier)
        val signal = createCancellationSignal()
        // Unlike the other reads here, this passes false, so the single count query runs without a
        // surrounding transaction.
        return CoroutinesRoom.execute(dao.database as RoomDatabase, false, signal, ParkingSlipQueryTask(dao, query, 2)) as Int
    }

    override suspend fun updateParkingSlipStatus(
        id: String,
        status: String,
        updatedAt: String
    ) {
        val dao = parkingSlipDao as DatabaseHolder
        val task = ParkingSlipStatusTask(dao, status, updatedAt, id, 4)
        // The status update runs inside a transaction, and writes pass no cancellation signal.
        CoroutinesRoom.execute(dao.database as RoomDatabase, true, task)
    }

    override fun saveParkingSlipToLocal(parkingSlipEntity: ParkingSlipEntity) {
        val entities = arrayOf(parkingSlipEntity)
        val dao = parkingSlipDao as DatabaseHolder
        // The insert is traced in a Sentry child span
        val parentSpan = Sentry.getSpan()
        val span = parentSpan?.startChild(
            "db.sql.room",
            "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipDao"
        )
        val database = dao.database as RoomDatabase
        // Uses the same assert, begin, insert, commit and finally order as the payment insert, but
        // on the slip DAO's database and its insertion adapter.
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

    override fun deleteParkingSlipFromLocal(parkingSlipPaymentEntity: ParkingSlipEntity) {
        val dao = parkingSlipDao as DatabaseHolder
        // The delete is traced in a Sentry child span
        val parentSpan = Sentry.getSpan()
        val span = parentSpan?.startChild(
            "db.sql.room",
            "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipDao"
        )
        val database = dao.database as RoomDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (dao.deletionAdapter as MultiEntityDeleteUpdateAdapter).handle(parkingSlipPaymentEntity)
            database.setTransactionSuccessful()
            span?.setStatus(SpanStatus.OK)
        } finally {
            database.endTransaction()
            span?.finish()
        }
    }

    override suspend fun updatePaymentStatus(
        id: String,
        status: String,
        updatedAt: String,
        updatedBy: String
    ) {
        val dao = parkingSlipPaymentDao as ComponentHolder
        val task = PaymentUpdateTask(dao, status, updatedBy, id, updatedAt, 1)
        // The payment update runs on the payment holder's first component as its database, inside
        // a transaction.
        CoroutinesRoom.execute(dao.first as RoomDatabase, true, task)
    }


    override suspend fun updateCheckOutParkingSlip(
        id: String,
        status: String,
        updatedBy: String,
        amount: Int,
        gate: String,
        total: Int,
        parkingCheckOutDateTime: String,
        maxCheckOutDate: String
    ) {
        val dao = parkingSlipDao as DatabaseHolder
        // The task takes its values by position in this order, which is not the method's parameter
        // order, so any change to either must keep each value in its slot.
        val task = ParkingSlipWriter(
            dao,
            status,
            updatedBy,
            amount,
            parkingCheckOutDateTime,
            gate,
            total,
            maxCheckOutDate,
            id
        )
        CoroutinesRoom.execute(dao.database as RoomDatabase, true, task)
    }


    override suspend fun updateCouponAndTotal(
        status: String,
        fee: Int,
        discount: Int,
        total: Int,
        couponAmount: Int,
        estimateCheckoutDate: String,
        maxCheckoutDate: String,
        paidAt: String,
        qiqoIdentifier: String
    ) {
        val dao = parkingSlipPaymentDao as ComponentHolder
        // These values are also passed by position, in an order unlike the parameter list, so any
        // reordering must keep each value matched to its slot.
        val task = ParkingSlipPaymentWriter(
            dao,
            maxCheckoutDate,
            total,
            couponAmount,
            discount,
            fee,
            estimateCheckoutDate,
            qiqoIdentifier,
            status,
            paidAt
        )
        CoroutinesRoom.execute(dao.first as RoomDatabase, true, task)
    }

    override suspend fun getAllParkingSlipFromLocal(): List<ParkingSlipHolder?> {
        val dao = parkingSlipDao as DatabaseHolder
        // With no filter, every slip row is returned through the query task.
        val query = RoomSQLiteQuery.acquire("SELECT * from parking_slip", 0)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(dao.database as RoomDatabase, true, signal, ParkingSlipQueryTask(dao, query, 1)) as List<ParkingSlipHolder?>
    }

}
