/*
 * Pairs a lost-ticket fee amount with its fee type.
 */
package app.fee

import com.selvinor.enforcer.data.model.LostTicketFeeType

data class LostTicketFeeV2(
    val lostTicketFee: Long,
    val lostTicketFeeType: LostTicketFeeType
)
