package fee

import com.selvinor.enforcer.data.model.LostTicketFeeType

/** The lost-ticket charge of a location price: its amount and how it combines with the parking fee. */
data class LostTicketFee(val amount: Long, val type: LostTicketFeeType)
