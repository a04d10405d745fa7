package app.data.local

import onstreet.activity.OnStreetActivityRequestEntity
import onstreet.activity.OnStreetActivityRequestHolder

/**
 * Room DAO of the onstreet_activity_request table (Sentry span name
 * ...base_data.local.database.dao.OnStreetActivityRequestDao), with the calls OnStreetActivityRepoImpl
 * makes. Its implementation holds the request insertion adapter and shared statements.
 */
interface Consumer {
    suspend fun fetchAllRequests(): List<OnStreetActivityRequestHolder>

    suspend fun insert(vararg requests: OnStreetActivityRequestEntity)

    suspend fun delete(vararg requests: OnStreetActivityRequestEntity)
}
