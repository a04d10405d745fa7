/*
 * Routes on-street activity and payment storage to two DAOs backed by Room. Single saves, deletes
 * and LiveData reads go straight to the DAO. Lookups and status updates build a query or task
 * object and run it through CoroutinesRoom.execute, which suspends the caller while Room does the
 * work. The activity DAO is cast to DatabaseHolder, and the payment DAO to ComponentHolder, to
 * reach the RoomDatabase.
 */
package com.selvinor.enforcer.data.db.database

import helpers.DatabaseHolder
import app.integration.adapters.ComponentHolder
import app.util.toOnStreetCheckouts
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import com.selvinor.enforcer.data.db.entity.mapper.toOnStreetCheckoutResponses
import android.util.Log
import app.data.local.OnStreetActivityDao
import app.data.local.OnStreetActivityQuery
import app.data.local.OnStreetTicketDao
import app.data.local.OnStreetPaymentWriter
import app.data.local.PaymentUpdateTask
import app.parking.OnStreetActivityEntity
import app.parking.OnStreetActivityPaymentEntity
import app.parking.OnStreetActivityBundle

class OnStreetActivityDatabaseImpl(
    val onStreetActivityDao: OnStreetActivityDao,
    val onStreetActivityPaymentDao: OnStreetTicketDao
) : OnStreetActivityDatabase {
    override fun saveOnStreetPaymentActivity(onStreetActivityPaymentEntity: OnStreetActivityPaymentEntity) =
        onStreetActivityPaymentDao.insertPayments(onStreetActivityPaymentEntity)

    override fun saveOnStreetActivity(onStreetActivityEntity: OnStreetActivityEntity) =
        (onStreetActivityDao as DatabaseHolder).save(onStreetActivityEntity)

    override suspend fun getOnStreetActivityByTicketNumber(ticketNumber: String): List<OnStreetActivityBundle> {
        val dao = onStreetActivityDao as DatabaseHolder
        // The count 1 declares the single placeholder that bindString fills at index 1, and Room
        // bind indexes start at 1.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM onstreet_activity WHERE onstreet_ticket_number = ?",
            1
        )
        query.bindString(1, ticketNumber)
        val signal = createCancellationSignal()
        // true runs the callable inside a transaction, and the cancellation signal lets Room abort
        // the query if the coroutine is cancelled. The cast requires the callable to return this
        // list type.
        return CoroutinesRoom.execute(
            dao.database as RoomDatabase,
            true,
            signal,
            OnStreetActivityQuery(dao, query, 1)
        ) as List<OnStreetActivityBundle>
    }

    override suspend fun getAllOnStreetWithPayments(): List<OnStreetActivityBundle> {
        val dao = onStreetActivityDao as DatabaseHolder
        // With no WHERE clause, every activity row is returned, and there is nothing to bind.
        val query = RoomSQLiteQuery.acquire("SELECT * from onstreet_activity", 0)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(
            dao.database as RoomDatabase,
            true,
            signal,
            OnStreetActivityQuery(dao, query, 0)
        ) as List<OnStreetActivityBundle>
    }

    /**
     * deleteAll and saveAll share a transaction. If saveAll throws, the exception is logged and
     * rethrown, and the previous rows are kept.
     */
    override fun saveOnStreetActivityList(onStreetActivities: List<OnStreetCheckoutResponse>) {
        val dao = onStreetActivityDao as DatabaseHolder
        try {
            (dao.database as RoomDatabase).runInTransaction(Runnable {
                dao.deleteAll()
                dao.saveAll(onStreetActivities.toOnStreetCheckouts())
            })
        }catch (e: Exception){
            Log.d("alexIMPLex","EXCP-------$e")
            throw e
        }

    }

    override fun deleteOnStreetActivity(onStreetActivityEntity: OnStreetActivityEntity) {
        (onStreetActivityDao as DatabaseHolder).delete(onStreetActivityEntity)
    }

    override suspend fun updateOnStreetActivityStatus(
        id: String,
        status: String,
        updatedAt: String,
        updatedBy: String
    ) {
        val dao = onStreetActivityDao as DatabaseHolder
        val task = PaymentUpdateTask(dao, status, updatedAt, updatedBy, id, 0)
        // This overload takes no cancellation signal, and the update runs inside a transaction.
        CoroutinesRoom.execute(dao.database as RoomDatabase, true, task)
    }

    override suspend fun updateOnStreetPaymentStatus(
        id: String,
        status: String,
        updatedAt: String,
        updatedBy: String
    ) {
        val dao = onStreetActivityPaymentDao as ComponentHolder
        val task = OnStreetPaymentWriter(dao, status, updatedBy, id, updatedAt, 0)
        // For the payment DAO, the database is the holder's first component.
        CoroutinesRoom.execute(dao.first as RoomDatabase, true, task)
    }

    override fun getOnStreetActivityEntities(): LiveData<List<OnStreetActivityEntity>> {
        // Returns the DAO's LiveData of entities unmapped, unlike getOnStreetActivities below.
        return (onStreetActivityDao as DatabaseHolder).getAllOnstreetActivity()
    }

    override fun getOnStreetActivities(): LiveData<List<OnStreetCheckoutResponse>> =
        (onStreetActivityDao as DatabaseHolder).getAllOnstreetActivity()
            .map { list -> list.toOnStreetCheckoutResponses() }


}
