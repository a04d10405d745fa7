/*
 * Passes a payment id to the view model's repository check call and returns whatever it gives
 * back.
 */
package app.onstreet.payment

import com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentViewModel

private suspend fun checkOnStreetPaymentAction(model: OnStreetQrisPaymentViewModel, paymentId: String) =
    model.repository.checkOnStreetPayment(paymentId)
