/*
 * Builds a suspend block that looks up the ticket number for the current QR code through
 * parkingSlipRepo and stores it in the shared ticketNumber reference. The block returns that
 * number, or null on any exception.
 */
package app.barcodescan

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

fun fetchTicketNumber(
    ticketNumber: Ref.ObjectRef<Any?>,
    viewModel: BarcodeScanViewModel,
): suspend CoroutineScope.() -> Any? = {
    try {
        ticketNumber.element = viewModel.parkingSlipRepo.getTicketNumberByQiqoIdentifier(
            viewModel.currentQrCode?.qiqoIdentifier.toString()
        )
        ticketNumber.element
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
