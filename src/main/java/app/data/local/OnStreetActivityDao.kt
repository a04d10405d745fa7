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

    // UPDATE onstreet_activity SET checkout_time, onstreet_ticket_status, updated_at by ticket number
    suspend fun updateOnStreetActivityStatus(
        onStreetTicketNumber: String,
        checkoutTime: String,
        status: String,
        updatedAt: String
    )

    // UPDATE onstreet_activity SET total_parking_fee, sub_total_charge, applied_discount_amount,
    // parking_fee, duration_in_minutes, duration, updated_at by ticket number; the callers hand the
    // numbers in the order the activity row holds them (minutes, parking fee, discount, subtotal, total)
    suspend fun updateOnStreetAmountAndDuration(
        onStreetTicketNumber: String,
        duration: String,
        durationInMinutes: Int,
        parkingFee: Int,
        appliedDiscountAmount: Int,
        subTotalCharge: Int,
        totalParkingFee: Int,
        updatedAt: String
    )

    // UPDATE onstreet_activity SET updated_at, update_core_user_id by ticket number
    suspend fun updateUpdatorUserId(onStreetTicketNumber: String, updatorUserId: Int, updatedAt: String)
}
