package app.data.local

import onstreet.activity.OnStreetActivityPaymentRequestEntity

/**
 * Room DAO of the onstreet_activity_payment_request table (Sentry span name
 * ...base_data.local.database.dao.OnStreetActivityPaymentRequestDao), with the call
 * OnStreetActivityRepoImpl makes. io.sentry.internal.debugmeta.c, built with the database, holds its
 * insertion adapter.
 */
interface OnStreetDao {
    suspend fun insert(vararg requests: OnStreetActivityPaymentRequestEntity)
}
