/*
 * Builds a suspend block that sets the vehicle type on the current QR code and re-emits that code
 * as retryEvent.
 */
package app.barcodescan

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanViewModel
import kotlinx.coroutines.CoroutineScope

fun setVehicleType(viewModel: BarcodeScanViewModel, vehicleType: String): suspend CoroutineScope.() -> Unit = {
    try {
        viewModel.currentQrCode?.vehicleType = vehicleType
        // When currentQrCode is null, the !! throws and the catch signals navigationCompleteEvent
        // instead.
        viewModel.retryEvent.value = viewModel.currentQrCode!!
    } catch (e: Exception) {
        e.printStackTrace()
        viewModel.navigationCompleteEvent.value = true
    }
}
