/*
 * Suspends while the view model's parking slip repository looks up the slip for one ticket number.
 */
package app.payment.slip

import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingViewModel

suspend fun lookupParkingSlip(model: TeltaToProcessingViewModel, ticketNumber: String) =
    model.parkingSlipRepo.getParkingSlipByTicketNumber(ticketNumber)
