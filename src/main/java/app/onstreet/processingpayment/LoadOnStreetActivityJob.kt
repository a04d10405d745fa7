/*
 * Fetches the activity bundles for the ticket number in the view model's processing data;
 * ProcessOnStreetPaymentJob runs it on Dispatchers.IO.
 */
package app.onstreet.processingpayment

import com.selvinor.enforcer.presentation.onstreet.processingonstreetpayment.ProcessingOnStreetPaymentViewModel

class LoadOnStreetActivityJob(
    private val viewModel: ProcessingOnStreetPaymentViewModel
) {
    suspend operator fun invoke() =
        viewModel.onStreetActivityRepo.getOnStreetActivityByTicketNumber(viewModel.processingOnStreetPaymentData.ticketNumber)
}
