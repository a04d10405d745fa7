/*
 * Shows the payment-processing dialog, a ParkingConstants instance carrying the given payment
 * data, and marks it not cancelable by the user.
 */
package app.util

import androidx.fragment.app.FragmentManager
import app.onstreet.processingpayment.ParkingConstants
import app.onstreet.processingpayment.ProcessingOnStreetPaymentData

fun showProcessingDialog(manager: FragmentManager, processingOnStreetPaymentData: ProcessingOnStreetPaymentData) {
    val progressDialog  = ParkingConstants();
    progressDialog.isCancelable =false;
    progressDialog.paymentData = processingOnStreetPaymentData
    progressDialog.show(manager, ParkingConstants.TAG)
}
