package app.data.local

import app.parking.OnStreetActivityPaymentEntity

/**
 * Room DAO of the onstreet_activity_payment table (Sentry span name
 * ...base_data.local.database.dao.OnStreetActivityPaymentDao), with the calls OnStreetActivityRepoImpl
 * makes. ComponentHolder kind 21 implements it with its insertion adapter and shared statements
 * (third: the status update, fourth: the reference-number update).
 */
interface OnStreetTicketDao {
    fun insertPayments(vararg payments: OnStreetActivityPaymentEntity)

    // UPDATE onstreet_activity_payment SET payment_status, updated_at by ticket number and
    // payment_method_type
    suspend fun updateOnStreetPaymentStatus(
        onStreetTicketNumber: String,
        paymentStatus: String,
        paymentMethodType: String,
        updatedAt: String
    )

    // UPDATE onstreet_activity_payment SET reference_number, updated_at by ticket number and
    // checkout_time
    suspend fun updateOnStreetPaymentRefNumber(
        onStreetTicketNumber: String,
        refNumber: String,
        checkoutTime: String,
        updatedAt: String
    )
}
