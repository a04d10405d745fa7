/*
 * Reacts to the outcome of a barcode scan, picked by the type code given at construction. Codes 0,
 * 1 and 2, and every code outside 0–3, each show a short error toast on the fragment's context.
 * Code 3 sends each scanned ticket number to the view model for validation.
 */
package app.barcodescan

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.enforcerViewModel
import app.scan.ticket
import app.scan.ticketNumber
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.scan.ScanResult
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment
import kotlinx.coroutines.launch

class BarcodeScanCallback(
    private val fragment: BarcodeScanTicketFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(
        it: Any?
    ) {
        when (type) {
            1 ->
                Toast.makeText(
                    fragment.requireContext(),
                    "error : Cant Decrypt",
                    Toast.LENGTH_SHORT
                ).show()
            2 ->
                Toast.makeText(
                    fragment.requireContext(),
                    "error : Ticket Null",
                    Toast.LENGTH_SHORT
                ).show()
            3 -> {
                // This cast does not check the element type, so a wrong element type fails only
                // when an item's ticket is read.
                it as List<ScanResult>

                // Each scanned code with a ticket number is checked by the view model
                it.forEach { item ->
                    val result = item.ticket.ticketNumber()

                    if (result != null) {
                        val model = fragment.enforcerViewModel
                        // Each ticket gets its own coroutine in the view model's scope, so the
                        // work is cancelled when the view model is cleared rather than when this
                        // callback returns.
                        model.viewModelScope.launch {
                            // validateQrCode returns a function, which is then called with the
                            // launched coroutine's scope.
                            validateQrCode(model,
                                result
                            )(this)
                        }
                    }
                }
            }
            0 ->
                Toast.makeText(
                    fragment.requireContext(),
                    "error : Unknown error",
                    Toast.LENGTH_SHORT
                ).show()
            else ->
                Toast.makeText(
                    fragment.requireContext(),
                    "error : Expired Time",
                    Toast.LENGTH_SHORT
                ).show()
        }
    }
}
