/*
 * Handles values from the scanner's LiveData, with kind choosing the action. Kind 0 sends each
 * scanned barcode's raw value to the view model for decryption and validation. Kinds 1, 2 and any
 * other value show a short error toast.
 */
package entrygate2

import d2.a
import d2.d
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import d2.a_2
import kotlinx.coroutines.launch

class ScanResultHandler(private val owner: EntryGateScannerFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        when (kind) {
            0 -> {
                value as List<a_2>
                for (i in value) {
                    val model = owner.viewModel
                    val rawValue = i.a.d()
                    // Launches one coroutine per item in viewModelScope, so several codes in one
                    // list are validated independently.
                    model.viewModelScope.launch { model.decryptAndValidateQr(rawValue) }
                }
            }

            1 -> {
                Toast.makeText(owner.requireContext(), "error : Expired Time", Toast.LENGTH_SHORT).show()
            }

            2 -> {
                Toast.makeText(
                    owner.requireContext(),
                    "error : User already check in",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

            else -> Toast.makeText(owner.requireContext(), "error : Cant Decrypt", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
