/*
 * Reads and writes one net-sales row through Room. getNetSales exposes that row as LiveData that
 * re-runs its query whenever the net_sales table changes. save inserts a row with the fixed key 1
 * inside an explicit transaction.
 */
package com.selvinor.enforcer.data.db.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.selvinor.enforcer.data.api.response.NetSalesResponse
import com.selvinor.enforcer.data.db.entity.mapper.toNetSalesResponse
import dao.NetSalesDao
import app.parking.NetSales
import io.sentry.Sentry
import io.sentry.SpanStatus
import app.tasks.QueryCallable
import java.util.concurrent.Callable

class NetSalesDatabaseImpl(val netSalesDao: NetSalesDao) : NetSalesDatabase {
    override fun getNetSales(): LiveData<NetSalesResponse?> {
        val dao = netSalesDao
        // The query has no bind arguments, so the count is 0, and limit 1 makes only the first row
        // reach the mapping.
        val query = RoomSQLiteQuery.acquire("SELECT * from net_sales limit 1", 0)
        // Observes the net_sales table and maps each row to a response
        return dao.database.invalidationTracker
            .createLiveData(arrayOf("net_sales"), false, QueryCallable(4, dao, query) as Callable<NetSales?>)
            .map { it.toNetSalesResponse() }
    }

    override fun save(netSales: NetSalesResponse) {
        // The key is always 1, so every save aims at the same row, and what happens on conflict is
        // up to the insertion adapter.
        val entities = arrayOf(NetSales(1, netSales.netSales))
        val dao = netSalesDao
        // The insert is traced in a Sentry child span
        val parentSpan = Sentry.getSpan()
        val span = parentSpan?.startChild(
            "db.sql.room",
            "com.selvinor.enforcer.base_data.local.database.dao.NetSalesDao"
        )
        val database = dao.database
        // The order matters: endTransaction commits only if setTransactionSuccessful ran, so a
        // throwing insert rolls back. The finally block always closes the transaction and the
        // span.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            dao.insertionAdapter.insert(entities)
            database.setTransactionSuccessful()
            span?.setStatus(SpanStatus.OK)
        } finally {
            database.endTransaction()
            span?.finish()
        }
    }
}
