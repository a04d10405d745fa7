/*
 * Wraps a single suspend repository call that checks an on-street payment by the reference number
 * given at construction.
 */
package app.onstreet.processingpayment

import com.selvinor.enforcer.presentation.onstreet.processingonstreetpayment.ProcessingOnStreetPaymentViewModel

class CheckOnStreetPaymentJob(
    private val viewmodel: ProcessingOnStreetPaymentViewModel,
    private val refNumber: String,
) {
    suspend operator fun invoke() = viewmodel.onStreetActivityRepo.checkOnStreetPayment(refNumber)
}
