package app.data.local

import androidx.lifecycle.LiveData
import app.parking.OnStreetActivityBundle
import app.parking.OnStreetActivityEntity

/**
 * Room DAO of the onstreet_activity table (Sentry span name
 * ...base_data.local.database.dao.OnStreetActivityDao), with the calls OnStreetActivityRepoImpl makes.
 * The database builds its implementation (holder.DatabaseHolder, kind 14) from the insertion and
 * delete/update adapters and the shared statements of this table.
 */
interface OnStreetActivityDao {
    fun deleteAll()

    fun insertAllActivities(activities: List<OnStreetActivityEntity>)

    fun insertActivities(vararg activities: OnStreetActivityEntity)

    fun deleteActivity(activity: OnStreetActivityEntity)

    fun getOnStreetActivities(): LiveData<List<OnStreetActivityEntity>>

    suspend fun getOnStreetActivityByTicketNumber(onStreetTicketNumber: String): List<OnStreetActivityBundle>

    suspend fun getAllWithPayments(): List<OnStreetActivityBundle>

    suspend fun updateOnStreetActivityStatus(
        status: String,
        checkoutTime: String,
        transactionType: String,
        onStreetTicketNumber: String
    )

    suspend fun updateOnStreetAmountAndDuration(
        totalAmount: String,
        checkoutTime: String,
        durMinutes: Int,
        durHours: Int,
        durDays: Int,
        durWeeks: Int,
        durMonths: Int,
        onStreetTicketNumber: String
    )

    suspend fun updateUpdatorUserId(updatorUserId: String, updatedAt: Int, onStreetTicketNumber: String)
}
