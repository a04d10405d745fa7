/*
 * One list row: ticket, update time, payment text and its source record.
 */
package app.onstreet2

import onstreet.activity.OnStreetActivityRequestHolder

data class SyncOnStreetDataModel(
    val ticketNumber: String?,
    val updateAt: String?,
    val payment: String?,
    val logEntity: OnStreetActivityRequestHolder
)
