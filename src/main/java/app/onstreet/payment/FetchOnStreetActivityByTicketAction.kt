/*
 * Looks up an on-street activity through the view model's repository, keyed by the ticket number
 * carried in the QRIS payment data.
 */
package app.onstreet.payment

import app.payment.QrisPaymentRequiredData
import com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentViewModel

internal suspend fun fetchOnStreetActivityByTicketAction(
    model: OnStreetQrisPaymentViewModel,
    requiredData: QrisPaymentRequiredData
) = model.repository.getOnStreetActivityByTicketNumber(requiredData.ticketNumber)
