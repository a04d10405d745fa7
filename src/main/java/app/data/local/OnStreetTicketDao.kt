package app.data.local

import app.parking.OnStreetActivityPaymentEntity

/**
 * Room DAO of the onstreet_activity_payment table (Sentry span name
 * ...base_data.local.database.dao.OnStreetActivityPaymentDao), with the calls OnStreetActivityRepoImpl
 * makes. ComponentHolder kind 21 holds its insertion adapter and shared statements.
 */
interface OnStreetTicketDao {
    fun insertPayments(vararg payments: OnStreetActivityPaymentEntity)

    suspend fun updateOnStreetPaymentStatus(
        onStreetTicketNumber: String,
        paymentStatus: String,
        updatedAt: String,
        refNumber: String
    )

    suspend fun updateOnStreetPaymentRefNumber(
        onStreetTicketNumber: String,
        paymentStatus: String,
        updatedAt: String,
        refNumber: String
    )
}
