/*
 * Builds a suspend block that routes a scanned code only on the view model's first load.
 */
package app.barcodescan

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanViewModel
import kotlinx.coroutines.CoroutineScope

fun validateQrCode(viewModel: BarcodeScanViewModel, qrCode: String): suspend CoroutineScope.() -> Unit = {
    if (viewModel.isFirstLoad) {
        // The flag is cleared before dispatch, so later calls do nothing.
        viewModel.isFirstLoad = false
        // A 13-character code goes to checkout, while a 14-character one goes to
        // checkTicketStatus.
        if (qrCode.length <= 13) {
            viewModel.checkout(qrCode)
        } else {
            viewModel.checkTicketStatus(qrCode)
        }
    }
}
