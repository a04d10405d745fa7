package com.selvinor.enforcer.presentation.bni_initialization

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.data.local.MultiRoleAdapter
import app.parking.BniInitializationEntity
import app.tasks.QueryCallable

/**
 * The bni_initialization table through its DAO ([dao]: the database in secondary, the insert
 * adapter in primary).
 */
class BniInitializationDataSource(val dao: MultiRoleAdapter) {

    /**
     * Every saved initialization, in table order.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAll(): List<BniInitializationEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM bni_initialization", 0)
        return CoroutinesRoom.execute(
            dao.secondary as RoomDatabase, false, CancellationSignal(), QueryCallable(3, dao, query)
        ) as List<BniInitializationEntity>
    }
}
