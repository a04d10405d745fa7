package app.presentation.extend

import app.session.AppConstants
import com.selvinor.enforcer.presentation.onstreet.extend.AlvoZaDetailsViewModel

class ExtendPaymentSelection(
    private val model: AlvoZaDetailsViewModel,
    private val latitude: Double?,
    private val longitude: Double?
) {
    suspend fun run() {
        // SELVINOR navigates, CARD opens a dialog, and QRIS with the configured provider only shows
        // a toast; every other case saves details at once.
        if (model.paymentType == "SELVINOR") {
            model.navigationEvent.setValue(true)
        } else if (model.paymentType == "CARD") {
            model.dialogEvent.setValue(true)
        } else if (model.paymentType == "QRIS") {
            if (model.paymentProvider == AppConstants.QRIS_PROVIDER) {
                model.toastEvent.setValue(true)
            } else {
                model.saveParkingDetails(null, 0, null, null, null, null, "", latitude, longitude, null)
            }
        } else {
            model.saveParkingDetails(null, 0, null, null, null, null, "", latitude, longitude, null)
        }
    }
}
